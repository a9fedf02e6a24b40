/*
 * Builds a full-screen settings screen with six on/off checkboxes and four buttons that open other
 * settings screens, and shows one native ad card once it has loaded. onCreate reads the screen
 * height first, because every size passes through scaleToScreen. It then binds each view, sizes it
 * through butt, and draws each checkbox from the value stored in p. A touch on a checkbox flips
 * the stored value, redraws it and sets the static newSettings_6 flag. The ad views stay hidden
 * until onAdLoaded has sized them and the title has been laid out.
 */
package com.elsalin.car;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

public class Preference_6 extends Activity {

	private ImageView ad_image_6, container_6;
	private MisTextView_6 ads_text_6;
	/**
	 * Filled in onCreate before any view is sized; screenHeight is copied out of it.
	 */
	private DisplayMetrics metrics = new DisplayMetrics();
	/**
	 * Stays 0 until onCreate reads the metrics, so any scaleToScreen call made earlier returns 0.
	 */
	private float screenHeight;
	private Button wheelbut_6, soundbut_6, pedalbut_6, clockbut_6, format24but_6, showthisbut_6, wheelcheck_6, soundcheck_6,
			pedalcheck_6, clockcheck_6, format24hcheck_6, showthischeck_6, setback_6, chooseindicator_6, pos_and_size_6, lights_6;
	private Typeface typface_6;
	private Buttons_6 butt = new Buttons_6(this);
	/**
	 * Makes the ad layout and reveal in the layout callback run once, even if the title is laid
	 * out again.
	 */
	private boolean adShown = false;
	private NativeAd nativeAd;
	private PrefClass_6 p;

	/**
	 * Static, so it is shared by every instance of this screen. It is cleared on each onCreate and
	 * set only by checkbox toggles, not by the four navigation buttons.
	 */
	static boolean newSettings_6 = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.preferencat_6);

		// Must run before the first crView call, since every width and height below comes from
		// scaleToScreen(screenHeight).
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;

		// p is created here, before any checkbox setter runs, because each setter both reads and
		// writes through it.
		p = new PrefClass_6(this);
		p.start();
		butt.start();

		typface_6 = Typeface.create("sans-serif-light", Typeface.NORMAL);

		ads_text_6 = (MisTextView_6) findViewById(R.id.ad_text_prefs_6);
		ad_image_6 = (ImageView) findViewById(R.id.ad_image_prefs_6);
		container_6 = (ImageView) findViewById(R.id.container_prefs_6);

		// The ad views start hidden and are shown only by filloanim once the ad is loaded and laid
		// out.
		ads_text_6.setVisibility(View.INVISIBLE);
		ad_image_6.setVisibility(View.INVISIBLE);
		container_6.setVisibility(View.INVISIBLE);

		wheelcheck_6 = (Button) findViewById(R.id.wheel_check_6);
		soundcheck_6 = (Button) findViewById(R.id.soundcheck_6);
		pedalcheck_6 = (Button) findViewById(R.id.pedal_check_6);
		clockcheck_6 = (Button) findViewById(R.id.clock_check_6);
		format24hcheck_6 = (Button) findViewById(R.id.format24h_check_6);
		showthischeck_6 = (Button) findViewById(R.id.showthischeck_6);
		wheelbut_6 = (Button) findViewById(R.id.wheel_6);
		soundbut_6 = (Button) findViewById(R.id.soundbutt_6);
		pedalbut_6 = (Button) findViewById(R.id.pedal_6);
		clockbut_6 = (Button) findViewById(R.id.clock_6);
		format24but_6 = (Button) findViewById(R.id.format24h_6);
		showthisbut_6 = (Button) findViewById(R.id.showthisbut_6);
		setback_6 = (Button) findViewById(R.id.setback_6);
		chooseindicator_6 = (Button) findViewById(R.id.chooseindicator_6);
		pos_and_size_6 = (Button) findViewById(R.id.pos_and_size_6);
		lights_6 = (Button) findViewById(R.id.lights_6);

		// Resets the change flag each time the screen is created, so only toggles made during this
		// visit set it.
		newSettings_6 = false;

		butt.crView(showthisbut_6, " Show this on double click", 18, Color.WHITE, Gravity.START | Gravity.CENTER_VERTICAL,
					scaleToScreen(275), scaleToScreen(35), 0, 10, 0, 0, true);
		// Every checkbox uses the same 28 by 28 scaled size, paired with its text button above.
		butt.crView(showthischeck_6, scaleToScreen(28), scaleToScreen(28), 0, 0, 7, 3.5F, true);
		clickListener_6(showthischeck_6);
		// Draws the checkbox from the stored value. The setter also writes that same value back to
		// p, so at startup the stored state is unchanged.
		setShowthisCheckbox(p.getShowthis());

		butt.crView(soundbut_6, " Sound", 18, Color.WHITE, Gravity.START | Gravity.CENTER_VERTICAL, 
				scaleToScreen(110), scaleToScreen(35), 2, 10, 2, 0, true);
		butt.crView(soundcheck_6, scaleToScreen(28), scaleToScreen(28), 0, 0, 7, 3.5F, true);
		clickListener_6(soundcheck_6);
		setSoundCheckbox(p.getSound());

		butt.crView(wheelbut_6, " Wheel", 18, Color.WHITE, Gravity.START | Gravity.CENTER_VERTICAL,
				scaleToScreen(110), scaleToScreen(35), 0, 10, 2, 0, true);
		butt.crView(wheelcheck_6, scaleToScreen(28), scaleToScreen(28), 0, 0, 7, 3.5F, true);
		clickListener_6(wheelcheck_6);
		setwheelCheckbox(p.getwheel());

		butt.crView(pedalbut_6, " Pedal", 18, Color.WHITE, Gravity.START | Gravity.CENTER_VERTICAL,
				scaleToScreen(110), scaleToScreen(35), 2, 10, 0, 0, true);
		butt.crView(pedalcheck_6, scaleToScreen(28), scaleToScreen(28), 0, 0, 7, 3.5F, true);
		clickListener_6(pedalcheck_6);
		setpedalCheckbox(p.getpedal());

		butt.crView(clockbut_6, " Clock", 18, Color.WHITE, Gravity.START | Gravity.CENTER_VERTICAL,
				scaleToScreen(150), scaleToScreen(35), 0, 10, 5, 0, true);
		butt.crView(clockcheck_6, scaleToScreen(28), scaleToScreen(28), 0, 0, 7, 3.5F, true);
		clickListener_6(clockcheck_6);
		setClockCheckbox(p.getclock());

		butt.crView(format24but_6, " Format 24h", 18, Color.WHITE, Gravity.START | Gravity.CENTER_VERTICAL,
				scaleToScreen(150), scaleToScreen(35), 5, 10, 0, 0, true);
		butt.crView(format24hcheck_6, scaleToScreen(28), scaleToScreen(28), 0, 0, 7, 3.5F, true);
		clickListener_6(format24hcheck_6);
		setFormat24hCheckbox(p.getformat24h());
		// nextSettings

		butt.crView(setback_6, "Background", 18, Color.WHITE, Gravity.CENTER, scaleToScreen(130), scaleToScreen(35), 0, 10, 7, 0,
				true);
		clickListener_6(setback_6);
		butt.crView(chooseindicator_6, "Indicators", 18, Color.WHITE, Gravity.CENTER, scaleToScreen(130), scaleToScreen(35), 7, 10, 0,
				0, true);
		clickListener_6(chooseindicator_6);

		butt.crView(pos_and_size_6, "Position and size", 18, Color.WHITE, Gravity.CENTER, scaleToScreen(215), scaleToScreen(35), 0, 10,
				0, 0, true);
		clickListener_6(pos_and_size_6);

		butt.crView(lights_6, "Backlight color", 18, Color.WHITE, Gravity.CENTER, scaleToScreen(215), scaleToScreen(35), 0, 10, 0, 0, true);
		clickListener_6(lights_6);

		runads_6();

	}

	// scales a size designed for a 1920px high screen to the current screen height
	float scaleToScreen(float old_values) {

		// Worked example: on a 1080 px high screen, scaleToScreen(110) is 2.8 × 110 × 1080 / 1920
		// = 173.25 px. On a 1920 px screen the result is always 2.8 times the input.
		return 2.8F * old_values * screenHeight / 1920.0F;
	}

	/**
	 * Each checkbox setter follows the same pattern: swap the yes/no drawable, then store the
	 * value in p, so the picture and the stored setting stay together.
	 */
	void setwheelCheckbox(boolean val) {
		wheelcheck_6.setBackgroundResource(val ? R.drawable.checkyes_6 : R.drawable.checkno_6);
		p.setwheel(val);
	}

	void setpedalCheckbox(boolean val) {
		pedalcheck_6.setBackgroundResource(val ? R.drawable.checkyes_6 : R.drawable.checkno_6);
		p.setpedal(val);
	}

	void setSoundCheckbox(boolean val) {
		soundcheck_6.setBackgroundResource(val ? R.drawable.checkyes_6 : R.drawable.checkno_6);
		p.setSound(val);
	}

	void setShowthisCheckbox(boolean val) {
		showthischeck_6.setBackgroundResource(val ? R.drawable.checkyes_6 : R.drawable.checkno_6);
		p.setShowThis(val);
	}

	void setClockCheckbox(boolean val) {
		clockcheck_6.setBackgroundResource(val ? R.drawable.checkyes_6 : R.drawable.checkno_6);
		p.setclock(val);
	}

	void setFormat24hCheckbox(boolean val) {
		format24hcheck_6.setBackgroundResource(val ? R.drawable.checkyes_6 : R.drawable.checkno_6);
		p.setformat24h(val);
	}

	void clickListener_6(View button) {
		// The action runs on ACTION_DOWN, so a toggle or screen change happens on press, not on
		// release. Returning false leaves the touch unconsumed for the view's own handling.
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					clickAnim_6(v);
					// Checkboxes are toggled by negating the value read back from p, not a local
					// copy, so the stored setting is the single source of truth.
					switch (v.getId()) {
					case R.id.wheel_check_6:
						setwheelCheckbox(!p.getwheel());
						newSettings_6 = true;
						break;
					case R.id.soundcheck_6:
						setSoundCheckbox(!p.getSound());
						newSettings_6 = true;
						break;
					case R.id.pedal_check_6:
						setpedalCheckbox(!p.getpedal());
						newSettings_6 = true;
						break;
					case R.id.showthischeck_6:
						setShowthisCheckbox(!p.getShowthis());
						newSettings_6 = true;
						break;
					case R.id.clock_check_6:
						setClockCheckbox(!p.getclock());
						newSettings_6 = true;
						break;
					case R.id.format24h_check_6:
						setFormat24hCheckbox(!p.getformat24h());
						newSettings_6 = true;
						break;
					// The four navigation buttons only start another screen and leave
					// newSettings_6 untouched.
					case R.id.setback_6:
						startActivity(new Intent().setClass(getApplicationContext(), Choosbacku_6.class));
						break;
					case R.id.chooseindicator_6:
						startActivity(new Intent().setClass(getApplicationContext(), ChooseInd_6.class));
						break;
					case R.id.pos_and_size_6:
						startActivity(new Intent().setClass(getApplicationContext(), Pos_and_size_6.class));
						break;
					case R.id.lights_6:
						startActivity(new Intent().setClass(getApplicationContext(), Color_picker_6.class));
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
				return false;
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	void clickAnim_6(View but) {

		// Scales the view to 0.75 at once, since the duration is 0. After a 50 ms delay it snaps
		// back to 1, which gives a short press flash.
		but.clearAnimation();
		AnimatorSet downUp = new AnimatorSet();
		AnimatorSet down = new AnimatorSet();
		AnimatorSet up = new AnimatorSet();
		down.playTogether(ObjectAnimator.ofFloat(but, "scaleX", 0.75f), ObjectAnimator.ofFloat(but, "scaleY", 0.75f));
		down.setDuration(0);
		up.playTogether(ObjectAnimator.ofFloat(but, "scaleX", 1f), ObjectAnimator.ofFloat(but, "scaleY", 1f));
		up.setDuration(0);
		up.setStartDelay(50);
		downUp.playSequentially(down, up);
		downUp.start();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// nativeAd is null only if runads_6 never ran; otherwise it is released here.
		if (nativeAd != null) nativeAd.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

		// Drops the drawables of most buttons and of the ad views after the back navigation has
		// started, then asks the runtime for a collection.
		wheelcheck_6.setBackground(null);
		soundcheck_6.setBackground(null);
		pedalcheck_6.setBackground(null);
		showthischeck_6.setBackground(null);
		wheelbut_6.setBackground(null);
		soundbut_6.setBackground(null);
		pedalbut_6.setBackground(null);
		showthisbut_6.setBackground(null);
		setback_6.setBackground(null);
		chooseindicator_6.setBackground(null);
		pos_and_size_6.setBackground(null);
		container_6.setBackground(null);
		ad_image_6.setBackground(null);

		System.gc();

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Sets the size in raw pixels, so callers pass a value already run through scaleToScreen.
	 */
	void setText_6(TextView text, float size, int align, int color, String str) {
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		text.setText(str);
		text.setTextColor(color);
		text.setGravity(align);
		text.setTypeface(typface_6, Typeface.NORMAL);

	}

	void runads_6() {

		nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
		nativeAd.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError error) {

			}

			@Override
			public void onAdLoaded(Ad ad) {

				// Ignores a callback for any ad other than the one held in nativeAd.
				if (ad == null || ad != nativeAd) {
					return;
				}

				// Returns early if any of the three ad views was not found, since all three are
				// resized below.
				if (ads_text_6 == null || ad_image_6 == null || container_6 == null) {
					return;
				}
//задаём вид текста с нужным цветом
				setText_6(ads_text_6, scaleToScreen(21), Gravity.CENTER, Color.WHITE, nativeAd.getAdTitle());
// грузим рекламное изображение
				NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), ad_image_6);

				nativeAd.registerViewForInteraction(ad_image_6);
// задаём LayoutParams для ads_text и ждём его отрисовки
				LayoutParams lp = ads_text_6.getLayoutParams();
				// The casts to RelativeLayout.LayoutParams here and below require these views to
				// sit directly in a RelativeLayout; any other parent throws ClassCastException.
				lp.width = (int) scaleToScreen(310);
				lp.height = LayoutParams.WRAP_CONTENT;
				((RelativeLayout.LayoutParams) lp).topMargin = (int) scaleToScreen(2);
				ads_text_6.setLayoutParams(lp);

				// The card height depends on the title's real height, which is known only after
				// layout, so sizing waits for this callback.
				ads_text_6.setOnLayoutListener(new MisTextView_6.OnLayoutListener() {

					@Override
					public void onLayouted(TextView title) {
						if (!adShown) {
							// Card height is a fixed scaled 190 plus the wrapped title height. For
							// example, a title 60 px high on a 1920 px screen gives 2.8 × 190 + 60
							// = 592 px.
							int cont_size_6 = (int) scaleToScreen(190) + title.getHeight();

							LayoutParams lp = container_6.getLayoutParams();
							lp.width = (int) scaleToScreen(326);
							lp.height = cont_size_6;
							((RelativeLayout.LayoutParams) lp).topMargin = (int) scaleToScreen(15);
							container_6.setLayoutParams(lp);

							float ad_imagesize = 310f;
							LayoutParams lp1 = ad_image_6.getLayoutParams();
							lp1.width = (int) scaleToScreen(ad_imagesize);
							// The height is 0.56 of the width, so before scaling the image is 310
							// by 173.6.
							lp1.height = (int) scaleToScreen(ad_imagesize * 0.56f);
							((RelativeLayout.LayoutParams) lp1).topMargin = (int) scaleToScreen(6);
							ad_image_6.setLayoutParams(lp1);

							// Reveals the views only after all sizes are set. adShown then blocks
							// a later layout pass from running this again.
							filloanim();
							adShown = true;

						}

					}

				});

			}

			@Override
			public void onAdClicked(Ad ad) {
				
			}
		});
		// Starts the request; results come back only through the listener set above.
		nativeAd.loadAd();

	}

	@SuppressWarnings("deprecation")
	void filloanim() {
		// Makes visible the three ad views that onCreate hid.
		container_6.setVisibility(View.VISIBLE);
		ad_image_6.setVisibility(View.VISIBLE);
		ads_text_6.setVisibility(View.VISIBLE);

	}

}
