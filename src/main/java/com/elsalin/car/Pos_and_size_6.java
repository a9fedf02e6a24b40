/*
 * Shows a full-screen background with dash, wheel and pedal images that the user can drag and
 * resize, then saves each image's centre and size to PrefClass_6 for the current orientation.
 * onCreate reads the screen size, loads the stored fractions and turns them into pixel
 * translations and scales, and sets up the buttons and images through Buttons_6.crView.
 * clickListener_6 gives every active control a touch listener that shares the activity's fields.
 * ACTION_DOWN either starts a drag or runs a button action, ACTION_MOVE moves any image whose flag
 * is set, and ACTION_UP clears all the flags. Set and Reset both raise Preference_6.newSettings_6
 * and finish the activity.
 */
package com.elsalin.car;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class Pos_and_size_6 extends Activity {
    
    /**
     * Holds the background bitmap, which is decoded to the screen size in onCreate and released in
     * onBackPressed.
     */
    private RelativeLayout rootLayout;
    
    /**
     * Screen size in pixels. Every stored position is a fraction of these values, so a save and a
     * later load on the same screen give back the same pixels.
     */
    private float screenHeight, screenWidth;

    private DisplayMetrics metrics = new DisplayMetrics();
    
    /**
     * Built with this activity. start() is called in onCreate before any crView call.
     */
    private Buttons_6 buttonFactory = new Buttons_6(this);
    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Index 0 is Set and 1 is Reset. Indices 2, 9 and 10 are the size labels; 3 and 4 zoom the
     * dash, 5 and 6 the wheel, and 7 and 8 the pedal.
     */
    private Button[] buttonViews;
    private ImageView dash_6, pedal_6, wheel_6; 
    /**
     * Each move flag is set on ACTION_DOWN on its own image, and all three are cleared together on
     * ACTION_UP. landscape_6 is true when width >= height, so a square screen counts as landscape.
     */
    private boolean move_dash_6 = false, move_pedal_6 = false, move_wheel_6 = false, landscape_6;
    /**
     * tx/ty are the starting translations (top-left corner) worked out from the stored centres.
     * dx/dy hold the gap between the raw touch point and the view's translation at touch-down, so
     * the image keeps its grip point instead of jumping.
     */
    private float tx_dash_6,ty_dash_6, dx_dash_6,dy_dash_6, dx_wheel_6,dy_wheel_6,tx_wheel_6,ty_wheel_6,tx_pedal_6,ty_pedal_6,dx_pedal_6,dy_pedal_6;    
    /**
     * The dash size is a fraction of screenWidth, while the wheel and pedal sizes are fractions of
     * screenHeight. The dash and wheel values are multiplied by 0.85 and 0.88 on load and divided
     * by the same factors on save.
     */
    private float dashSize_6, wheelSize_6, pedalSize_6;
    /**
     * Layout size in pixels given to crView. The displayed scale is always
     * size*screenDimension/initSize.
     */
    private float init_wheel_size_6,init_pedal_size_6,init_dash_size_6;
    
    private PrefClass_6 prefs;
   
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buttonViews = new Button[11];
        
        // Must come before setContentView, otherwise the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pos_and_size_6);
        
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        
        buttonFactory.start();

        landscape_6 = screenWidth >= screenHeight;

        prefs = new PrefClass_6(this);
        prefs.start();
        // Indexes pic_land_6 and pic_port_6, which hold 11 entries each, so it must be in 0..10.
        backgroundIndex = prefs.getBackInd();

        rootLayout = (RelativeLayout) findViewById(R.id.p_and_s_layout_6 );

        // Picks the file for the current orientation and decodes it at screen size, synchronously,
        // on this thread.
        rootLayout.setBackground(new BitmapDrawable(getResources(), getScaledBitmap(landscape_6 ? pic_land_6[backgroundIndex] 
                : pic_port_6[backgroundIndex], screenWidth, screenHeight)));

        dash_6 = (ImageView) findViewById(R.id.pos_dash_6);
        pedal_6 = (ImageView) findViewById(R.id.pos_pedal_6);
        wheel_6 = (ImageView) findViewById(R.id.pos_wheel_6);
        
        // Portrait example with a 1080x1920 screen and a stored dash centre fraction of 0.5,0.5:
        // init_dash_size_6 = 480, tx = 540-240 = 300 and ty = 960-240 = 720. Subtracting half the
        // size turns the stored centre into a top-left translation.
        if (!landscape_6){
        	dashSize_6 = 0.85f*prefs.getSizePortdash(); wheelSize_6= 0.88f*prefs.getSizePortwheel(); pedalSize_6 = prefs.getSizePortpedal();
	        // The initial sizes scale with screenHeight only, so the image's layout box stays
	        // square.
	        init_dash_size_6 = 0.25f *screenHeight; init_pedal_size_6 = 0.10f *screenHeight; init_wheel_size_6 = 0.15f * screenHeight;
	        tx_dash_6= prefs.getXposPortdash()*screenWidth-init_dash_size_6*0.5f; ty_dash_6= prefs.getYposPortdash()*screenHeight-init_dash_size_6*0.5f;
	        tx_wheel_6= prefs.getXposPortwheel()*screenWidth-init_wheel_size_6*0.5f; ty_wheel_6= prefs.getYposPortwheel()*screenHeight-init_wheel_size_6*0.5f;
	        tx_pedal_6= prefs.getXposPortpedal()*screenWidth-init_pedal_size_6*0.5f; ty_pedal_6= prefs.getYposPortpedal()*screenHeight-init_pedal_size_6*0.5f;
        } else {
	        dashSize_6 = 0.85f*prefs.getSizeLanddash(); wheelSize_6= 0.88f*prefs.getSizeLandwheel(); pedalSize_6 = prefs.getSizeLandpedal();
	        init_dash_size_6 = 0.35f *screenHeight; init_pedal_size_6 = 0.13f *screenHeight; init_wheel_size_6 = 0.23f * screenHeight;
	        tx_dash_6= prefs.getXposLanddash()*screenWidth-init_dash_size_6*0.5f; ty_dash_6= prefs.getYposLanddash()*screenHeight-init_dash_size_6*0.5f;
	        tx_wheel_6= prefs.getXposLandwheel()*screenWidth-init_wheel_size_6*0.5f; ty_wheel_6= prefs.getYposLandwheel()*screenHeight-init_wheel_size_6*0.5f;
	        tx_pedal_6= prefs.getXposLandpedal()*screenWidth-init_pedal_size_6*0.5f; ty_pedal_6= prefs.getYposLandpedal()*screenHeight-init_pedal_size_6*0.5f;
        }
        
        	// Array slots do not follow layout order; the wheel and pedal labels sit at 9 and 10.
        	buttonViews[0] = (Button) findViewById(R.id.set_position_6);
        	buttonViews[1] = (Button) findViewById(R.id.reset_default_6);
        	buttonViews[2] = (Button) findViewById(R.id.dashSizeBut_6);buttonViews[2].setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        	buttonViews[9] = (Button) findViewById(R.id.wheelSizeBut_6);buttonViews[9].setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        	buttonViews[10] = (Button) findViewById(R.id.pedalSizeBut_6);buttonViews[10].setGravity(Gravity.TOP);
        	buttonViews[3] = (Button) findViewById(R.id.zin_dash_6);
        	buttonViews[4] = (Button) findViewById(R.id.zout_dash_6);
        	buttonViews[5] = (Button) findViewById(R.id.zin_wheel_6);
        	buttonViews[6] = (Button) findViewById(R.id.zout_wheel_6);
        	buttonViews[7] = (Button) findViewById(R.id.zin_pedal_6);
        	buttonViews[8] = (Button) findViewById(R.id.zout_pedal_6);
        	
        	Toast.makeText(this, "Touch elements to move them", Toast.LENGTH_LONG).show();
        	
        	// Only Set, Reset, the six zoom buttons and the three images get touch listeners. The
        	// size labels at 2, 9 and 10 stay passive.
        	buttonFactory.crView(buttonViews[0], "Set", 25f, Color.WHITE, Gravity.CENTER, scaleToScreen(180),  scaleToScreen(40), 0, 0,0,10, true);
        	clickListener_6(buttonViews[0]);
        	buttonFactory.crView(buttonViews[1], "Reset default", 25f, Color.WHITE, Gravity.CENTER, scaleToScreen(180),  scaleToScreen(40), 0, 0,0,10, true);
        	clickListener_6(buttonViews[1]);
        	buttonFactory.crView(buttonViews[2], "Dashb. size", 18f, Color.WHITE, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 
        			scaleToScreen( (landscape_6 ? 220 : 120) ), scaleToScreen( (landscape_6 ? 120 : 70) ), 0, 0, 0,0, true);
        	buttonFactory.crView(buttonViews[9], "Wheel size", 18f, Color.WHITE, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 
        			scaleToScreen( (landscape_6 ? 220 : 120) ), scaleToScreen( (landscape_6 ? 120 : 70) ), 0, 0, 0,0, true);
        	buttonFactory.crView(buttonViews[10], "Pedal size", 18f, Color.WHITE, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 
        			scaleToScreen( (landscape_6 ? 220 : 120) ), scaleToScreen( (landscape_6 ? 120 : 70) ), 0, 0, 0,0, true);
        
        if (!landscape_6) {
        
        	// Zoom buttons are 35 scaled units in portrait and 70 in landscape. The four trailing
        	// numbers differ per button and place each button in its layout.
        	buttonFactory.crView(buttonViews[3], scaleToScreen(35), scaleToScreen(35), 20, 30, 0,0, true);
        	clickListener_6(buttonViews[3]);
        	buttonFactory.crView(buttonViews[4], scaleToScreen(35), scaleToScreen(35), 10, 30, 0,0, true);
        	clickListener_6(buttonViews[4]);
        	buttonFactory.crView(buttonViews[5], scaleToScreen(35), scaleToScreen(35), 0, 30, 5,0, true);
        	clickListener_6(buttonViews[5]);
        	buttonFactory.crView(buttonViews[6], scaleToScreen(35), scaleToScreen(35), 5, 30, 0, 0,true);
        	clickListener_6(buttonViews[6]);
        	buttonFactory.crView(buttonViews[8], scaleToScreen(35), scaleToScreen(35), 0, 30, 20, 0,true);
        	clickListener_6(buttonViews[8]);
        	buttonFactory.crView(buttonViews[7], scaleToScreen(35), scaleToScreen(35), 0, 30, 10, 0,true);
        	clickListener_6(buttonViews[7]);
       
        } else {
     // Landscape mode:
        	buttonFactory.crView(buttonViews[3], scaleToScreen(70), scaleToScreen(70), 30, 45, 0, 0,true);
        	clickListener_6(buttonViews[3]);
        	buttonFactory.crView(buttonViews[4], scaleToScreen(70), scaleToScreen(70), 20, 45, 0,0, true);
        	clickListener_6(buttonViews[4]);
        	buttonFactory.crView(buttonViews[5], scaleToScreen(70), scaleToScreen(70), 0, 45, 10,0, true);
        	clickListener_6(buttonViews[5]);
        	buttonFactory.crView(buttonViews[6], scaleToScreen(70), scaleToScreen(70), 10, 45, 0, 0,true);
        	clickListener_6(buttonViews[6]);
        	buttonFactory.crView(buttonViews[8], scaleToScreen(70), scaleToScreen(70), 0, 45, 30, 0,true);
        	clickListener_6(buttonViews[8]);
        	buttonFactory.crView(buttonViews[7], scaleToScreen(70), scaleToScreen(70), 0, 45, 20, 0,true);
        	clickListener_6(buttonViews[7]);
        }
        	// The dash's target size uses screenWidth, while the wheel and pedal use screenHeight,
        	// matching the formulas in the zoom handlers.
        	buttonFactory.crView(dash_6, "cruscot_6.png", init_dash_size_6, init_dash_size_6, dashSize_6*screenWidth, dashSize_6*screenWidth, 
        			tx_dash_6,ty_dash_6, true);
        	clickListener_6(dash_6);
        	buttonFactory.crView(wheel_6, "gomma_6.png", init_wheel_size_6, init_wheel_size_6, wheelSize_6*screenHeight, wheelSize_6*screenHeight, 
        			tx_wheel_6,ty_wheel_6, true);
        	clickListener_6(wheel_6);
        	buttonFactory.crView(pedal_6, "pedal_6.png", init_pedal_size_6, init_pedal_size_6, pedalSize_6*screenHeight, pedalSize_6*screenHeight, 
        			tx_pedal_6,ty_pedal_6, true);
        	clickListener_6(pedal_6);
    }
    
    /**
     * Both arrays share backgroundIndex, so they must keep the same length and order.
     */
    private String[] pic_land_6 = { "land1_6.jpg","land2_6.jpg","land3_6.jpg","land4_6.jpg","land5_6.jpg","land6_6.jpg",
    		"land7_6.jpg","land8_6.jpg","land9_6.jpg","land10_6.jpg","land11_6.jpg" };
    private String[] pic_port_6 = { "port1_6.jpg","port2_6.jpg","port3_6.jpg","port4_6.jpg","port5_6.jpg","port6_6.jpg",
    		"port7_6.jpg","port8_6.jpg","port9_6.jpg","port10_6.jpg","port11_6.jpg" };
    private int backgroundIndex;
    
    /**
     * Scales a value against a 1920-pixel-high reference, times 2.8. For example, 180 gives 504 at
     * a height of 1920 and 283.5 at 1080.
     */
    float scaleToScreen(float old_values){
	  return 2.8f*old_values*screenHeight/1920f;
    }
    
    @SuppressLint("ClickableViewAccessibility")
	void clickListener_6(View button){
    	// Returning true claims the gesture, so this view keeps receiving the MOVE and UP events
    	// that follow its DOWN.
    	button.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					switch (v.getId()) {
						case R.id.pos_wheel_6:{
							move_wheel_6 = true; 
							// Example: a raw X of 500 with a translation of 300 gives dx = 200. A
							// later move to a raw X of 650 then sets the translation to 450.
							dx_wheel_6 = event.getRawX() - wheel_6.getTranslationX();
							dy_wheel_6 = event.getRawY() - wheel_6.getTranslationY();
						} break;
						case R.id.pos_dash_6:{
							move_dash_6=true;
							dx_dash_6 = event.getRawX() - dash_6.getTranslationX();
							dy_dash_6 = event.getRawY() - dash_6.getTranslationY();
						} break;
						case R.id.pos_pedal_6:{
							move_pedal_6 = true;
							dx_pedal_6 = event.getRawX() - pedal_6.getTranslationX();
							dy_pedal_6 = event.getRawY() - pedal_6.getTranslationY();						
						} break;
						// Restores the stored defaults and closes without saving the current
						// layout.
						case R.id.reset_default_6: {
							clickAnimation_6(v);
							prefs.resetDefault();
							Preference_6.newSettings_6 = true;
							finish();
						} break;
						case R.id.set_position_6: {
							clickAnimation_6(v);
							
							if(!landscape_6){
								// With the default centre pivot, scaling leaves the visual centre
								// at translation + half the unscaled width. So the saved centre is
								// right at any zoom, and onCreate's load formula is its exact
								// inverse.
								prefs.setXposPortdash((dash_6.getTranslationX()+dash_6.getWidth()*0.5f)/screenWidth);
				        		prefs.setYposPortdash((dash_6.getTranslationY()+dash_6.getHeight()*0.5f)/screenHeight);
				        		// Dividing by 0.85 undoes the factor applied on load, so repeated
				        		// open-and-save cycles do not shrink the dash.
				        		prefs.setSizePortdash(dashSize_6/0.85f);
				        		
				        		prefs.setXposPortpedal((pedal_6.getTranslationX()+pedal_6.getWidth()*0.5f)/screenWidth);
				        		prefs.setYposPortpedal((pedal_6.getTranslationY()+pedal_6.getHeight()*0.5f)/screenHeight);
				        		prefs.setSizePortpedal(pedalSize_6);
				        		
				        		prefs.setXposPortwheel((wheel_6.getTranslationX()+wheel_6.getWidth()*0.5f)/screenWidth);
				        		prefs.setYposPortwheel((wheel_6.getTranslationY()+wheel_6.getHeight()*0.5f)/screenHeight);
				        		prefs.setSizePortwheel(wheelSize_6/0.88f);
				        		
							} else{
								prefs.setXposLanddash((dash_6.getTranslationX()+dash_6.getWidth()*0.5f)/screenWidth);
				        		prefs.setYposLanddash((dash_6.getTranslationY()+dash_6.getHeight()*0.5f)/screenHeight);
				        		prefs.setSizeLanddash(dashSize_6/0.85f);
				        		
				        		prefs.setXposLandpedal((pedal_6.getTranslationX()+pedal_6.getWidth()*0.5f)/screenWidth);
				        		prefs.setYposLandpedal((pedal_6.getTranslationY()+pedal_6.getHeight()*0.5f)/screenHeight);
				        		prefs.setSizeLandpedal(pedalSize_6);
				        		
				        		prefs.setXposLandwheel((wheel_6.getTranslationX()+wheel_6.getWidth()*0.5f)/screenWidth);
				        		prefs.setYposLandwheel((wheel_6.getTranslationY()+wheel_6.getHeight()*0.5f)/screenHeight);
				        		prefs.setSizeLandwheel(wheelSize_6/0.88f);
							}
							Preference_6.newSettings_6 = true;
							finish();
						} break;
						case R.id.zin_dash_6: {
							clickAnimation_6(v);
							// The limit is checked before the step, so portrait can go to about
							// 1.55 and landscape to about 0.99. Example: 0.5*1080/480 gives a
							// scale of 1.125.
							if(!landscape_6) {
								if(dashSize_6<=1.5f)
								dashSize_6=dashSize_6+0.05f;
								if(dash_6!=null){
									dash_6.setScaleX(dashSize_6*screenWidth/init_dash_size_6);
									dash_6.setScaleY(dashSize_6*screenWidth/init_dash_size_6);
								}
							} else {
								if(dashSize_6<=0.97f)
								dashSize_6=dashSize_6+0.02f;
								if(dash_6!=null){
									dash_6.setScaleX(dashSize_6*screenWidth/init_dash_size_6);
									dash_6.setScaleY(dashSize_6*screenWidth/init_dash_size_6);
								}
							}
						} break;
						case R.id.zout_dash_6: {
							clickAnimation_6(v);
							// The check comes before the step, so portrait can fall to about 0.65
							// and landscape to about 0.35.
							if(!landscape_6) {
								if(dashSize_6>=0.7f)
									dashSize_6=dashSize_6-0.05f;
								if(dash_6!=null){
									dash_6.setScaleX(dashSize_6*screenWidth/init_dash_size_6);
									dash_6.setScaleY(dashSize_6*screenWidth/init_dash_size_6);
								}
							} else {
								if(dashSize_6>=0.37f)
									dashSize_6=dashSize_6-0.02f;
								if(dash_6!=null){
									dash_6.setScaleX(dashSize_6*screenWidth/init_dash_size_6);
									dash_6.setScaleY(dashSize_6*screenWidth/init_dash_size_6);
								}
							}
						} break;
						case R.id.zin_wheel_6: {
							clickAnimation_6(v);
							// Portrait stops near 0.48 and landscape near 0.42, since the check
							// runs before the 0.02 step.
							if(!landscape_6) {
								if(wheelSize_6<=0.46f)
									wheelSize_6=wheelSize_6+0.02f;
								if(wheel_6!=null){
									wheel_6.setScaleX(wheelSize_6*screenHeight/init_wheel_size_6);
									wheel_6.setScaleY(wheelSize_6*screenHeight/init_wheel_size_6);
								}
							} else{
								if(wheelSize_6<=0.4f)
									wheelSize_6=wheelSize_6+0.02f;
								if(wheel_6!=null){
									wheel_6.setScaleX(wheelSize_6*screenHeight/init_wheel_size_6);
									wheel_6.setScaleY(wheelSize_6*screenHeight/init_wheel_size_6);
								}
							}
						} break;
						case R.id.zout_wheel_6: {
							clickAnimation_6(v);
							// Portrait can fall to about 0.08 and landscape to about 0.06.
							if(!landscape_6) {
								if(wheelSize_6>=0.1f)
									wheelSize_6=wheelSize_6-0.02f;
								if(wheel_6!=null){
									wheel_6.setScaleX(wheelSize_6*screenHeight/init_wheel_size_6);
									wheel_6.setScaleY(wheelSize_6*screenHeight/init_wheel_size_6);
								}
							} else {
								if(wheelSize_6>=0.08f)
									wheelSize_6=wheelSize_6-0.02f;
								if(wheel_6!=null){
									wheel_6.setScaleX(wheelSize_6*screenHeight/init_wheel_size_6);
									wheel_6.setScaleY(wheelSize_6*screenHeight/init_wheel_size_6);
								}
							}
						} break;
						case R.id.zout_pedal_6: {
							clickAnimation_6(v);
							// Both orientations use the same bound and step here, so the size can
							// fall to about 0.03.
							if(!landscape_6) {
								if(pedalSize_6>=0.04f)
									pedalSize_6=pedalSize_6-0.01f;
								if(pedal_6!=null){
									pedal_6.setScaleX(pedalSize_6*screenHeight/init_pedal_size_6);
									pedal_6.setScaleY(pedalSize_6*screenHeight/init_pedal_size_6);
								}
							} else{
								if(pedalSize_6>=0.04f)
									pedalSize_6=pedalSize_6-0.01f;
								if(pedal_6!=null){
									pedal_6.setScaleX(pedalSize_6*screenHeight/init_pedal_size_6);
									pedal_6.setScaleY(pedalSize_6*screenHeight/init_pedal_size_6);
								}
							}
						} break;
						case R.id.zin_pedal_6: {
							clickAnimation_6(v);
							// Both orientations allow growth up to about 0.24.
							if(!landscape_6) {
								if(pedalSize_6<=0.23f)
									pedalSize_6=pedalSize_6+0.01f;
								if(pedal_6!=null){
									pedal_6.setScaleX(pedalSize_6*screenHeight/init_pedal_size_6);
									pedal_6.setScaleY(pedalSize_6*screenHeight/init_pedal_size_6);
								}
							} else {
								if(pedalSize_6<=0.23f)
									pedalSize_6=pedalSize_6+0.01f;
								if(pedal_6!=null){
									pedal_6.setScaleX(pedalSize_6*screenHeight/init_pedal_size_6);
									pedal_6.setScaleY(pedalSize_6*screenHeight/init_pedal_size_6);
								}
							}
						} break;
					} 
				} break;
				// An UP on any control ends every drag at once.
				case MotionEvent.ACTION_UP: { 
	        		  move_dash_6 = false; move_wheel_6 = false; move_pedal_6 = false; 
				} break;
				// Each image moves only while its flag is set, following the raw screen
				// coordinates minus the offset taken at touch-down.
				case MotionEvent.ACTION_MOVE: {
					if (move_dash_6) {
	        			dash_6.setTranslationX(event.getRawX()-dx_dash_6);
	        			dash_6.setTranslationY(event.getRawY()-dy_dash_6);  
	        		  } 
					if (move_wheel_6) {
	        			wheel_6.setTranslationX(event.getRawX()-dx_wheel_6);
	        			wheel_6.setTranslationY(event.getRawY()-dy_wheel_6);  
	        		  } 
					if (move_pedal_6) {
	        			pedal_6.setTranslationX(event.getRawX()-dx_pedal_6);
	        			pedal_6.setTranslationY(event.getRawY()-dy_pedal_6);  
	        		  } 
				} 
				default: break;
				} return true;
			}});
    }
    
    /**
     * Sets the view's scale to 0.75 at once, then back to 1 after a 50 ms delay, as a press cue.
     * clearAnimation runs first to stop any running view animation.
     */
    void clickAnimation_6(View view) {
        view.clearAnimation();
        AnimatorSet animation_set = new AnimatorSet();
        AnimatorSet down = new AnimatorSet();
        AnimatorSet up = new AnimatorSet();
        down.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.75f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.75f));
        down.setDuration(0);
        up.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f));
        up.setDuration(0); up.setStartDelay(50);
        animation_set.playSequentially(down, up);
        animation_set.start();
    }
    
    /**
     * Builds and initialises the ImageLoader configuration on each call, then loads the asset
     * synchronously, blocking the caller until the bitmap is decoded.
     */
    Bitmap getScaledBitmap(String assetPath, float desW, float desH){
    	// Ottengo il DisplayImageOptions-----------------------------------------------------------------
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
         .memoryCacheSize(200 * 1024).memoryCacheSizePercentage(13).build();
        imageLoader.init(config);
        // The float sizes are truncated to int pixels. The loader fits the decoded bitmap to this
        // size.
        ImageSize targetSize = new ImageSize( (int)desW,(int) desH ); // result Bitmap will be fit to this size
        DisplayImageOptions options = new DisplayImageOptions.Builder()
          .cacheInMemory(true)
          .cacheOnDisk(true)
          .bitmapConfig(Bitmap.Config.ARGB_8888)
          .build(); // Build display options  -------------------------------------------------------------
        return imageLoader.loadImageSync("assets://" + assetPath, targetSize, options);
    }
    
    @Override
    public void onBackPressed() {
    	// Drops the image, background and button drawables before leaving so their bitmaps can be
    	// reclaimed. System.gc only asks the runtime to collect.
    	dash_6.setImageDrawable(null); wheel_6.setImageDrawable(null); pedal_6.setImageDrawable(null);
    	rootLayout.setBackground(null);
    	for(Button bn : buttonViews){
    		bn.setBackground(null);
    	}
    	System.gc();
    	super.onBackPressed();
      }
}
