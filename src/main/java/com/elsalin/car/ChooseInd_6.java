/*
 * Settings screen where each of four indicators (temperature, fuel, MPH, RPM) is assigned one of
 * five data sources from a shared list. onCreate loads the current choices from a PrefClass_6
 * object into four spinners. It then attaches one listener that writes each new selection back by
 * position and raises Preference_6.newSettings_6. The layout is built in code: a zero-width anchor
 * at the top center splits the screen into a label column on its left and a spinner column on its
 * right, with all sizes scaled from screen height. A Default values button restores a fixed
 * mapping.
 */
package com.elsalin.car;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;

public class ChooseInd_6 extends Activity {

	private DisplayMetrics metrics = new DisplayMetrics();
	private float screenHeight;
    private TextView central_6,rpm_6,mph_6,fuel_6,temperature_6,comment_6;
    private Spinner spinner_rpm_6,spinner_mph_6,spinner_fuel_6,spinner_temp_6;
    private Button defaults_6;
    /**
     * Spinner positions index into this array, and those positions are what get stored, so
     * reordering or inserting entries changes the meaning of saved values.
     */
    private String[] items={"RAM","Battery","CPU","Temperature","RPM Pedal"};
    
    private PrefClass_6 p;
    private Typeface typface_6;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.chooseind_6);
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		p = new PrefClass_6(this);
		p.start();
		// Every size below derives from this height, so topx and dptoh must not run before it is
		// set.
		screenHeight = metrics.heightPixels;
		typface_6=Typeface.create("sans-serif-light", Typeface.NORMAL);
		central_6 = (TextView) findViewById(R.id.central_6);
		comment_6= (TextView) findViewById(R.id.comment_6);
		temperature_6 = (TextView) findViewById(R.id.temperature_6);
		fuel_6 = (TextView) findViewById(R.id.fuel_6);
		mph_6 = (TextView) findViewById(R.id.mph_6);
		rpm_6 = (TextView) findViewById(R.id.rpm_6);
		spinner_temp_6=(Spinner) findViewById(R.id.whats_on_temperature_6);
		spinner_fuel_6=(Spinner) findViewById(R.id.whats_on_fuel_6);
		spinner_mph_6=(Spinner) findViewById(R.id.whats_on_mph_6);
		spinner_rpm_6=(Spinner) findViewById(R.id.whats_on_rpm_6);
		defaults_6 =(Button) findViewById(R.id.set_defaults_6);
		zoomOutEffect(defaults_6);
		// One adapter serves all four spinners, so they always offer the same five entries in the
		// same order.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line,items);
		spinner_temp_6.setAdapter(adapter);
		spinner_temp_6.setSelection(p.getTemp());
		spinner_fuel_6.setAdapter(adapter);
		spinner_fuel_6.setSelection(p.getFuel());
		spinner_mph_6.setAdapter(adapter);
		spinner_mph_6.setSelection(p.getMph());
		spinner_rpm_6.setAdapter(adapter);
		// Each stored value is used directly as a position in items. The shared listener is
		// attached only after all four selections are applied.
		spinner_rpm_6.setSelection(p.getRpm());
		spinner_temp_6.setOnItemSelectedListener(spinnerListener_6);
		spinner_fuel_6.setOnItemSelectedListener(spinnerListener_6);
		spinner_mph_6.setOnItemSelectedListener(spinnerListener_6);
		spinner_rpm_6.setOnItemSelectedListener(spinnerListener_6);
		// Label text size is topx(15) pixels. At a screen height of 1080 that is 2.8 * 15 * 1080 /
		// 1920 = 23.625 px.
		sizeColorStringTEXTII_6(temperature_6,topx(15),Color.WHITE,"On Temperature:");
		sizeColorStringTEXTII_6(fuel_6,topx(15),Color.WHITE,"On Fuel:");
		sizeColorStringTEXTII_6(mph_6,topx(15),Color.WHITE,"On MPH:");
		sizeColorStringTEXTII_6(rpm_6,topx(15),Color.WHITE,"On RPM:");
		sizeColorStringTEXTII_6(defaults_6,topx(15),Color.WHITE,"Default values");
		sizeColorStringTEXTII_6(comment_6,topx(19),Color.WHITE,"Choose what do you want to have on each indicator");

		set_layout();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	void zoomOutEffect(View button){
		button.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				// Acts on ACTION_DOWN. Only the Default values button has a branch; any other view
				// gets just the press animation.
				case MotionEvent.ACTION_DOWN:{
					clickEffectdown_6(v);
					switch(v.getId()){
					case R.id.set_defaults_6:{
						
						// Default mapping by position in items: temperature shows RAM (0), fuel
						// Battery (1), MPH CPU (2) and RPM RPM Pedal (4), so Temperature (3) is
						// not used by default. Values are saved first, then the spinners are moved
						// to match.
						p.setTemp(0);
						p.setFuel(1);
						p.setMph(2);
						p.setRpm(4);
						spinner_temp_6.setSelection(0);
						spinner_fuel_6.setSelection(1);
						spinner_mph_6.setSelection(2);
						spinner_rpm_6.setSelection(4);
					}
						break;
					}
					
					
					break;
				}
			
				}
				return false;
			}
		});
		
	}
	/**
	 * Snaps the view to 75% scale at once and restores it after 50 ms, a quick press cue.
	 */
	void clickEffectdown_6(View but) {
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
	void set_layout() {

		// Zero width makes central_6 an invisible anchor at the top center. Labels sit LEFT_OF it
		// and spinners RIGHT_OF it, so the two columns meet at the screen's middle with a 2.5-unit
		// gap on each side.
		LayoutParams central_params_6 = new RelativeLayout.LayoutParams(0,
				LayoutParams.WRAP_CONTENT);
		central_params_6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		central_params_6.addRule(RelativeLayout.CENTER_HORIZONTAL);
		central_6.setLayoutParams(central_params_6);

		LayoutParams comment_params_6 = new RelativeLayout.LayoutParams(
				dptoh(330), LayoutParams.WRAP_CONTENT);
		comment_params_6.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		comment_params_6.addRule(RelativeLayout.CENTER_HORIZONTAL);
		comment_params_6.topMargin=dptoh(18);
		comment_6.setLayoutParams(comment_params_6);
		
		LayoutParams temper_params_6 = new RelativeLayout.LayoutParams(
				dptoh(170), dptoh(39.2f));
		// Labels chain downward: temperature sits below the comment, then each label below the
		// previous one. All share the same height and top margin, so each row lines up with its
		// spinner.
		temper_params_6.addRule(RelativeLayout.BELOW,R.id.comment_6);
		temper_params_6.topMargin=dptoh(20);
		temper_params_6.rightMargin=dptoh(2.5f);
		temper_params_6.addRule(RelativeLayout.LEFT_OF,R.id.central_6);
		temperature_6.setLayoutParams(temper_params_6);
		
		
		LayoutParams fuel_params_6 = new RelativeLayout.LayoutParams(
				dptoh(170), dptoh(39.2f));
		fuel_params_6.addRule(RelativeLayout.BELOW,R.id.temperature_6);
		fuel_params_6.topMargin=dptoh(20);
		fuel_params_6.rightMargin=dptoh(2.5f);
		fuel_params_6.addRule(RelativeLayout.LEFT_OF,R.id.central_6);
		fuel_6.setLayoutParams(fuel_params_6);
		
		LayoutParams mph_params_6 = new RelativeLayout.LayoutParams(
				dptoh(170), dptoh(39.2f));
		mph_params_6.addRule(RelativeLayout.BELOW,R.id.fuel_6);
		mph_params_6.topMargin=dptoh(20);
		mph_params_6.rightMargin=dptoh(2.5f);
		mph_params_6.addRule(RelativeLayout.LEFT_OF,R.id.central_6);
		mph_6.setLayoutParams(mph_params_6);
		
		LayoutParams rpm_params_6 = new RelativeLayout.LayoutParams(
				dptoh(170), dptoh(39.2f));
		rpm_params_6.addRule(RelativeLayout.BELOW,R.id.mph_6);
		rpm_params_6.topMargin=dptoh(20);
		rpm_params_6.rightMargin=dptoh(2.5f);
		rpm_params_6.addRule(RelativeLayout.LEFT_OF,R.id.central_6);
		rpm_6.setLayoutParams(rpm_params_6);
		
		LayoutParams sp_temp_params_6 = new RelativeLayout.LayoutParams(
				dptoh(170), dptoh(39.2f));
		// Spinners chain the same way as the labels, starting below the comment, which keeps row
		// heights and margins equal across both columns.
		sp_temp_params_6.addRule(RelativeLayout.BELOW,R.id.comment_6);
		sp_temp_params_6.topMargin=dptoh(20);
		sp_temp_params_6.leftMargin=dptoh(2.5f);
		sp_temp_params_6.addRule(RelativeLayout.RIGHT_OF,R.id.central_6);
		spinner_temp_6.setLayoutParams(sp_temp_params_6);
		
		LayoutParams sp_fuel_params_6 = new RelativeLayout.LayoutParams(
				dptoh(170), dptoh(39.2f));
		sp_fuel_params_6.addRule(RelativeLayout.BELOW,R.id.whats_on_temperature_6);
		sp_fuel_params_6.topMargin=dptoh(20);
		sp_fuel_params_6.leftMargin=dptoh(2.5f);
		sp_fuel_params_6.addRule(RelativeLayout.RIGHT_OF,R.id.central_6);
		spinner_fuel_6.setLayoutParams(sp_fuel_params_6);
		
		LayoutParams sp_mph_params_6 = new RelativeLayout.LayoutParams(
				dptoh(170), dptoh(39.2f));
		sp_mph_params_6.addRule(RelativeLayout.BELOW,R.id.whats_on_fuel_6);
		sp_mph_params_6.topMargin=dptoh(20);
		sp_mph_params_6.leftMargin=dptoh(2.5f);
		sp_mph_params_6.addRule(RelativeLayout.RIGHT_OF,R.id.central_6);
		spinner_mph_6.setLayoutParams(sp_mph_params_6);
		
		LayoutParams sp_rpm_params_6 = new RelativeLayout.LayoutParams(
				dptoh(170), dptoh(39.2f));
		sp_rpm_params_6.addRule(RelativeLayout.BELOW,R.id.whats_on_mph_6);
		sp_rpm_params_6.topMargin=dptoh(20);
		sp_rpm_params_6.leftMargin=dptoh(2.5f);
		sp_rpm_params_6.addRule(RelativeLayout.RIGHT_OF,R.id.central_6);
		spinner_rpm_6.setLayoutParams(sp_rpm_params_6);
		
		LayoutParams default_params_6 = new RelativeLayout.LayoutParams(
				dptoh(170), dptoh(39.2f));
		// Placed below the last spinner and centered horizontally, not tied to either column.
		default_params_6.addRule(RelativeLayout.BELOW,R.id.whats_on_rpm_6);
		default_params_6.topMargin=dptoh(20);
		default_params_6.addRule(RelativeLayout.CENTER_HORIZONTAL);
		defaults_6.setLayoutParams(default_params_6);
		
	}
	/**
	 * Converts a design font size to pixels in proportion to screen height, against a 1920 px
	 * reference scaled by 2.8. For example, topx(15) gives 42 px on a 1920 px screen.
	 */
	float topx(float old_values) {
		return (2.8f * old_values * screenHeight) / 1920f;
	}
	
	/**
	 * Scales a design unit to pixels as a share of a 640-unit screen height, truncating. For
	 * example, dptoh(170) at 1080 px is 183600 / 640 = 286.875, so 286 px.
	 */
	int dptoh(float dp){
		return (int)(screenHeight*dp/640f);
	}
	void sizeColorStringTEXTII_6(TextView text,float size,int color,String string){
		// Sizes are given in raw pixels, so values from topx are used unchanged.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
		text.setText(string);
		text.setTextColor(color);
		text.setGravity(Gravity.CENTER);
		text.setTypeface(typface_6, Typeface.NORMAL);		
	}
	
	/**
	 * One listener serves all four spinners; the parent's id decides which preference receives the
	 * position.
	 */
	private OnItemSelectedListener spinnerListener_6 = new OnItemSelectedListener() {
		// On each selection this restyles the spinner's displayed item (child 0, a TextView from
		// the platform one-line layout) to match the white, pixel-sized labels. It then stores pos
		// under the setting for that spinner.
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			
			((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
	        ((TextView) parent.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_PX,topx(15));
	        ((TextView) parent.getChildAt(0)).setGravity(Gravity.CENTER);
	        ((TextView) parent.getChildAt(0)).setTypeface(typface_6, Typeface.NORMAL);
			
			// Every matched branch also marks new settings; an unmatched parent id only gets the
			// restyling.
			switch (parent.getId()){
			case R.id.whats_on_temperature_6:{
				
				p.setTemp(pos);
				Preference_6.newSettings_6=true;
				break;
			}
			
			case R.id.whats_on_fuel_6:{
				
				p.setFuel(pos);
				Preference_6.newSettings_6=true;
				break;
			}
			case R.id.whats_on_mph_6:{
				
				p.setMph(pos);
				Preference_6.newSettings_6=true;
				break;
			}
			case R.id.whats_on_rpm_6:{
				
				p.setRpm(pos);
				Preference_6.newSettings_6=true;
				break;
			}
	         
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	
}
