package com.elsalin.car;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Exit screen opened by Begini_6 for request 12. With a fetched picture it shows that picture,
 * which opens the advertised app in the store; otherwise it asks the user to rate this app. Exit
 * returns 123 so that Begini_6 closes too; back only closes this screen.
 */
public class Rate_us_6 extends Activity {

	private Buttons_6 butt = new Buttons_6(this);
	private PrefClass_6 p = new PrefClass_6(this);
	private ImageView pic_6;
	private TextView ask_6;
	private Button rate_6, exit_6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.rate_us_6);
		butt.start();
		p.start();
		pic_6 = (ImageView) findViewById(R.id.pic_rate_6);
		ask_6 = (TextView) findViewById(R.id.ask_rate_6);
		rate_6 = (Button) findViewById(R.id.rate_6);
		exit_6 = (Button) findViewById(R.id.exit_6);

		if (p.picReady()) {
			// The picture's size comes from the site with it and is scaled like every other size.
			pic_6.setImageBitmap(Begini_6.bit);
			butt.crView(pic_6, butt.scaleToScreen(p.getWidth()), butt.scaleToScreen(p.getHeight()), 0, 60, 0, 0, true);
			ask_6.setVisibility(View.GONE);
			rate_6.setVisibility(View.GONE);
		} else {
			pic_6.setVisibility(View.GONE);
			butt.crView(ask_6, "Do you like this wallpaper? Rate it!", 22, Color.WHITE,
					butt.scaleToScreen(330), ViewGroup.LayoutParams.WRAP_CONTENT, 0, 120, 0, 0, true);
			butt.crView(rate_6, "Rate", 22, Color.WHITE, Gravity.CENTER, butt.scaleToScreen(150),
					butt.scaleToScreen(45), 0, 30, 0, 0, true);
		}
		butt.crView(exit_6, "Exit", 22, Color.WHITE, Gravity.CENTER, butt.scaleToScreen(150),
				butt.scaleToScreen(45), 0, 0, 0, 30, true);
		clickListener_6(pic_6);
		clickListener_6(rate_6);
		clickListener_6(exit_6);
	}

	void clickListener_6(View button) {
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					switch (v.getId()) {
					case R.id.pic_rate_6:
						openStore_6(p.getAdPackage());
						break;
					case R.id.rate_6:
						// State 3 with the ignore flag stops home from asking again, until the
						// site sends a new control number.
						p.setStato(3);
						p.setIgnore(true);
						openStore_6(getPackageName());
						break;
					case R.id.exit_6:
						setResult(123);
						finish();
						break;
					default:
						break;
					}
				}
				return false;
			}
		});
	}

	/**
	 * The store app is tried first, and the web page is used when no app handles market: links.
	 */
	void openStore_6(String pkg) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
		} catch (ActivityNotFoundException e) {
			Begini_6.openBrowser_6(this, "https://play.google.com/store/apps/details?id=" + pkg);
		}
	}
}
