/*
 * Preference activity that only forwards. It loads the prefs_6 preference resource and reads the
 * display size, then starts Preference_6 and finishes itself, so it leaves no screen of its own on
 * the back stack.
 */
package com.elsalin.car;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.DisplayMetrics;

public class MyPreferencesActivity extends PreferenceActivity{
	private DisplayMetrics metrics = new DisplayMetrics();
	float H,W;
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.prefs_6); 
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		H=metrics.heightPixels;
		W=metrics.widthPixels;
		Intent intent2=new Intent();
		intent2.setClass(this, Preference_6.class);
		startActivity(intent2);
		finish();
	}

}
