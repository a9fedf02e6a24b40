/*
 * Full-screen picker that lets the user step through eleven bundled background images and save
 * one. onCreate reads the saved index from a PrefClass_6 object. The image is first drawn when the
 * window gains focus, once the ImageView has a size. The left and right buttons move the shared
 * index with wrap-around and redraw. The Set button stores the index, raises
 * Preference_6.newSettings_6 and closes the activity.
 */
package com.elsalin.car;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class Choosbacku_6 extends Activity{
	private ImageView scene_6;
	private PrefClass_6 p;
	private int ind;
	/**
	 * Asset file names under assets/. ind indexes this array, so it must stay within 0 to 10.
	 */
	private String[] backgr_6 = {"land1_6.jpg","land2_6.jpg","land3_6.jpg","land4_6.jpg","land5_6.jpg","land6_6.jpg","land7_6.jpg","land8_6.jpg","land9_6.jpg","land10_6.jpg","land11_6.jpg"};
	private DisplayMetrics metrics = new DisplayMetrics();
	
 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  setContentView(R.layout.zgjidhbck_6);
  WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
  wm.getDefaultDisplay().getMetrics(metrics);
  p = new PrefClass_6(this);
  p.start();
  ind = p.getBackInd();
  Button destra_6 = (Button) findViewById(R.id.destra_6);
  zoomOutEffect(destra_6);
  scene_6 = (ImageView) findViewById(R.id.scene_6);
  Button sinistra_6 = (Button) findViewById(R.id.sinistra_6);
  zoomOutEffect(sinistra_6);
  Button but = (Button) findViewById(R.id.choosebackground_6);
  zoomOutEffect(but);
  sizeColorStringTEXT_6(but,22,Color.BLACK,"Set");
  
 }
 
 @Override
 public void onWindowFocusChanged(boolean hasFocus) {
 	super.onWindowFocusChanged(hasFocus);
 	// This runs here rather than in onCreate because the ImageView's width and height are only
 	// known after layout. Each focus change reloads the image.
 	setback_6();
 }
	 void setback_6(){
	  scene_6.setImageBitmap(getScaledBitmap(backgr_6[ind],scene_6.getWidth(),scene_6.getHeight()));
	  System.gc();
	 }
	 /**
	  * Resets the global ImageLoader and initializes it again with a fresh configuration on every
	  * call. It then decodes the asset synchronously on the calling thread, sized toward desW by
	  * desH pixels truncated to int.
	  */
	 Bitmap getScaledBitmap(String assetPath,float desW,float desH) {
			
			if(ImageLoader.getInstance().isInited()){
			 ImageLoader.getInstance().destroy();
			}
			ImageLoader imageLoader = ImageLoader.getInstance();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
	        .memoryCacheSize(200*1024) // 200 Kb
	        .memoryCacheSizePercentage(13)
	        .build();
			   
			imageLoader.init(config);
			ImageSize targetSize = new ImageSize((int)desW, (int)desH);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
	        .cacheInMemory(true)
	        .cacheOnDisk(true)
	        .bitmapConfig(Bitmap.Config.ARGB_8888)
	        .build();
			 return imageLoader.loadImageSync("assets://"+assetPath,targetSize,options);
		}
 void zoomOutEffect(View button){
	 button.setOnTouchListener(new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			// Actions fire on ACTION_DOWN, before the finger lifts, and the press animation plays
			// first for every button.
			case MotionEvent.ACTION_DOWN:{
				clickEffectdownBut(v);
				
				switch(v.getId()){
				
				case R.id.choosebackground_6:
				{
					// setnewColor(false) is called only when the chosen index differs from the
					// stored one, so pressing Set on the same background leaves that setting
					// alone.
					if(ind!=p.getBackInd()){
					p.setnewColor(false);
					}
					p.setBackInd(ind);
					Preference_6.newSettings_6=true;
					finish();	
					break;
				}
				case R.id.destra_6:
				{
					ind +=1;
					// Wraps forward: with 11 images, index 10 becomes 11 and is reset to 0.
					if(ind==backgr_6.length){ind=0;}
					setback_6();
					break;
				}
				case R.id.sinistra_6:
				{				
					// Wraps backward: index 0 is raised to 11 before the decrement, giving 10, the
					// last image.
					if(ind==0){ind=backgr_6.length;}
					ind -=1;
					setback_6();
					break;
				}
				}
				
				break;
			}
				
			}
			// Returning false leaves the event unconsumed, so the button's own touch handling
			// still runs.
			return false;
		}
	});
	 }
 /**
  * Snaps the view to 75% scale instantly, then back to full size after a 50 ms delay, for a brief
  * pressed look.
  */
 void clickEffectdownBut(View but) {
		but.clearAnimation();
	    AnimatorSet downUp, down, up;
		downUp = new AnimatorSet();
		down = new AnimatorSet();
		up = new AnimatorSet();

		down.playTogether(ObjectAnimator.ofFloat(but, "scaleX", .75f),
				ObjectAnimator.ofFloat(but, "scaleY", .75f));
		down.setDuration(0);

		up.playTogether(ObjectAnimator.ofFloat(but, "scaleX", 1f),
				ObjectAnimator.ofFloat(but, "scaleY", 1f));
		up.setDuration(0);
		up.setStartDelay(50);

		downUp.playSequentially(down, up);

		downUp.start();
	}
 
 void sizeColorStringTEXT_6(TextView text,int size,int color,String string){
		// The int overload takes scaled pixels (sp), unlike the raw pixel sizes used in
		// ChooseInd_6.
		text.setTextSize(size);
		text.setText(string);
		text.setTextColor(color);
		text.setGravity(Gravity.CENTER);
		Typeface typface=Typeface.create("sans-serif-light", Typeface.NORMAL);
		text.setTypeface(typface, Typeface.NORMAL);		
	}
 @Override
 public void onBackPressed() {
	
	// Drops the bitmap from the ImageView before the activity closes.
	scene_6.setImageDrawable(null);
	System.gc();  
  super.onBackPressed();
 }
}
