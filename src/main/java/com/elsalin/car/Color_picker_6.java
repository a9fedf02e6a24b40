/*
 * Builds the palette at run time from two parallel arrays, with one button per colour, each sized
 * through the screen-scaling helper and painted in its own colour. A press on any button writes
 * that colour and the chosen flag through the preference helper, raises the static change flag on
 * Preference_6 and ends the activity.
 */
package com.elsalin.car;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A palette of backlight colours. Touching one stores it as the light colour of the dashboard and
 * the wheel, marks it as chosen so that it replaces the per-background tint, and closes.
 */
public class Color_picker_6 extends Activity {

	/**
	 * colors_6 and names_6 are read by the same index, so they must keep the same length and
	 * order; SettingsTest expects index 1 to be red.
	 */
	private int[] colors_6 = {Color.WHITE, Color.RED, Color.rgb(255, 140, 0), Color.YELLOW,
			Color.GREEN, Color.CYAN, Color.rgb(64, 128, 255), Color.MAGENTA};
	private String[] names_6 = {"White", "Red", "Orange", "Yellow", "Green", "Cyan", "Blue", "Magenta"};
	private Buttons_6 butt = new Buttons_6(this);
	private PrefClass_6 p = new PrefClass_6(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.color_picker_6);
		butt.start();
		p.start();
		LinearLayout palette_6 = (LinearLayout) findViewById(R.id.palette_6);
		for (int i = 0; i < colors_6.length; i++) {
			Button b = new Button(this);
			palette_6.addView(b, new LinearLayout.LayoutParams((int) butt.scaleToScreen(200),
					(int) butt.scaleToScreen(40)));
			butt.setText_6(b, butt.scaleToScreen(18), Color.BLACK, names_6[i], Gravity.CENTER);
			b.setBackgroundColor(colors_6[i]);
			clickListener_6(b, colors_6[i]);
		}
	}

	void clickListener_6(View button, final int color) {
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN acts, so one press stores the colour once; returning false
				// leaves the rest of the gesture to the button.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					p.setLightColor(color);
					p.setnewColor(true);
					Preference_6.newSettings_6 = true;
					finish();
				}
				return false;
			}
		});
	}
}
