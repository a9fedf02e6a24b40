/*
 * Runs the launcher screen of a live wallpaper. onCreate sizes the Set, Share, More and Settings
 * buttons and a hidden ad block through Buttons_6, scaling every value by screen height, then
 * requests a native ad. Touches on the buttons open the wallpaper picker, a share sheet, a store
 * search or the preference screen. When the ad loads, its title and cover image fill the block,
 * and the block is shown only after the title has been measured. Back presses update an open
 * counter in PrefClass_6 and may open Rate_us_6, whose result decides whether this screen closes.
 */
package com.elsalin.car;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

public class Begini_6 extends Activity {
    private Activity thisactivity = this;
    /**
     * Filled by getMetrics in onCreate; its heightPixels becomes screenHeight, the base of
     * scaleToScreen.
     */
    private DisplayMetrics metrics = new DisplayMetrics();
    private int screenHeight;

    private RelativeLayout entryback_6;
    /**
     * Slots 0 to 3 hold the Set, Share, More and Settings buttons; slot 4 is the container drawn
     * behind the ad image and title.
     */
    private Button[] b = new Button[5];
    /**
     * Both helpers get this activity as their context at field initialisation, before onCreate, so
     * their start() calls in onCreate must run before they are used.
     */
    private Buttons_6 butt = new Buttons_6(this);// all buttons methods
    private PrefClass_6 p = new PrefClass_6(this);
    /**
     * Becomes true once the ad block has been resized and shown; it stops repeat resizing and
     * decides whether a returning rating screen shows the block again.
     */
    private boolean adShown = false;
    private MisTextView_6 tx;
    private ImageView im;
    private NetCheck netcheck;

    static Bitmap bit;

    private Typeface typface_6;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        setContentView(R.layout.hyrja_6);
        netcheck = new NetCheck(this);
        // Must be set before the first scaleToScreen call, or every scaled size would be zero; on
        // a 1920-pixel-tall screen, 110 becomes 110 * 2.8 = 308 px.
        screenHeight = metrics.heightPixels;
        float set_dim = 110, butt_dim = 90;
        // Buttons_6 keeps its own screen height for the margins and text sizes it scales inside
        // crView, so skipping start() would turn those into zero.
        butt.start();
        p.start();
        typface_6 = Typeface.create("sans-serif-light", Typeface.NORMAL);
        entryback_6 = (RelativeLayout) findViewById(R.id.entryback_03);
        b[0] = (Button) findViewById(R.id.set_6);
        b[1] = (Button) findViewById(R.id.share_6);
        b[2] = (Button) findViewById(R.id.more_6);
        b[3] = (Button) findViewById(R.id.settings_6);
        b[4]= (Button)findViewById(R.id.container_hyrja_6);
        tx = (MisTextView_6) findViewById(R.id.ad_text_hyrja_6);
        im=(ImageView)findViewById(R.id.ad_image_hyrja_6);
        // Width and height are scaled here, while the margins and text size are passed raw because
        // crView scales them itself; on a 1920 px screen the button is 308 px wide and (int) 290.9
        // = 290 px tall.
        butt.crView(b[0], "Set", 24, Color.WHITE, Gravity.TOP | Gravity.CENTER_HORIZONTAL, scaleToScreen(set_dim),
                scaleToScreen(0.9444f * set_dim), 0, 100, 0, 0, true);
        clickListener_6(b[0]);
        // The share button is sized with no text, so its look comes from the layout resource.
        butt.crView(b[1], scaleToScreen(34), scaleToScreen(33), 0, 45, 0, 0, true);
        clickListener_6(b[1]);
        // More and Settings share the 90-unit width and the 0.425 height ratio; the left margin on
        // More and the right margin on Settings mirror each other.
        butt.crView(b[2], "More", 19, Color.WHITE, Gravity.CENTER, scaleToScreen(butt_dim),
                scaleToScreen(0.425f * butt_dim), 14, 0, 0, 13, true);
        clickListener_6(b[2]);
        butt.crView(b[3], "Settings", 19, Color.WHITE, Gravity.CENTER, scaleToScreen(butt_dim),
                scaleToScreen(0.425f * butt_dim), 0, 0, 14, 13, true);
        clickListener_6(b[3]);

        // The container, image and title start invisible and appear only through filloanim, after
        // an ad has loaded and laid out.
        butt.crView(b[4], scaleToScreen(350), scaleToScreen(330), 0, 100, 0, 0, false);
		butt.crView(im, scaleToScreen(338), scaleToScreen(175), 0, 9, 0, 0, false);
		clickListener_6(im);
      // WRAP_CONTENT is passed unscaled, so the title's height follows its text.
      butt.crView(tx, scaleToScreen(338), RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 2, 0, 0, false);

        // The ad is requested only after every view is sized, because onAdLoaded resizes tx and im
        // again.
        runads_6();
    }

    /**
     * The action runs on ACTION_DOWN, not on release, and is chosen by view id; the ad image's id
     * matches no case, so touching it only plays the press animation.
     */
    void clickListener_6(View button) {

        button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        clickAnim_6(v);

                        switch (v.getId()) {
                            case R.id.set_6: {
                                Intent i = new Intent();
                                // Tries in order: open this app's wallpaper service directly, then
                                // the general live wallpaper chooser, then a vendor-specific
                                // wallpaper action, and finally show a toast; each step runs only
                                // if the one before threw ActivityNotFoundException.
                                try {
                                    // Live Wallpapers Intent.
                                    String pkg = LW_android_6.class.getPackage().getName();
                                    String cls = LW_android_6.class.getCanonicalName();
                                    i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                    i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                            new ComponentName(pkg, cls));
                                    startActivityForResult(i, 0);
                                } catch (ActivityNotFoundException e) {
                                    try {
                                        // Live wallpaper chooser Intent.
                                        Intent i2 = new Intent(
                                                WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                                        startActivityForResult(i2, 0);
                                        // The chooser lists every live wallpaper, so the toast
                                        // tells the user which one to pick.
                                        Toast.makeText(
                                                getApplicationContext(),
                                                "Choose " + getString(R.string.app_name)
                                                        + " from list",
                                                Toast.LENGTH_LONG).show();
                                    } catch (ActivityNotFoundException e2) {
                                        try {
                                            // NOOK Wallpapers Intent.
                                            Intent i3 = new Intent();
                                            i3.setAction("com.bn.nook.CHANGE_WALLPAPER");
                                            startActivityForResult(i3, 0);
                                        } catch (ActivityNotFoundException e3) {
                                            // Couldn't find anything.
                                            Toast.makeText(
                                                    getApplicationContext(),
                                                    "No live wallpaper picker", Toast.LENGTH_LONG)
                                                    .show();
                                        }
                                    }
                                }
                            }
                            break;
                            case R.id.share_6: {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                // The shared text is the store page address built from this app's
                                // package name.
                                shareIntent.setType("text/plain");
                                shareIntent
                                        .putExtra(
                                                Intent.EXTRA_TEXT,
                                                "https://play.google.com/store/apps/details?id="
                                                        + getApplicationContext().getPackageName());
                                startActivity(Intent.createChooser(shareIntent, "Share..."));
                            }
                            break;
                            case R.id.settings_6: {
                                Intent intent2 = new Intent();
                                intent2.setClass(getApplicationContext(), Preference_6.class);
                                startActivity(intent2);
                            }
                            break;
                            case R.id.more_6:
                                // A store name of a single space counts as not yet known, and the
                                // user gets the no-internet message instead of a search.
                                if (p.getStoreName().matches(" ")) {
                                    Toast.makeText(getApplicationContext(),
                                            "No internet,try again", Toast.LENGTH_LONG).show();
                                } else {
                                    try {
                                        // The market scheme needs a store app; when none handles
                                        // it, the catch opens the developer's web page through
                                        // openBrowser_6.
                                        thisactivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://search?q=pub:"
                                                        + p.getStoreName())));
                                    } catch (ActivityNotFoundException e) {
                                        openBrowser_6(
                                                thisactivity,
                                                "https://play.google.com/store/apps/developer?id="
                                                        + p.getStoreName());
                                    }
                                }
                                break;
                            default:
                                break;

                        }
                    }
                    break;
                    default:
                        break;
                }

                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after the animation and action.
                return false;
            }
        });
    }

    /**
     * resolveActivity checks for a handler first, so with no browser installed the call does
     * nothing instead of throwing.
     */
    public static void openBrowser_6(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    void runads_6() {

            justFacebook();

    }

    /**
     * Converts design units laid out for a 1920-pixel-tall screen and multiplies them by 2.8; on a
     * 1280 px screen, 110 becomes 110 * 2.8 * 1280 / 1920 ≈ 205.3.
     */
    float scaleToScreen(float old_values) {
        return old_values * 2.8f * screenHeight / 1920;

    }

    /**
     * Press feedback: both sets have zero duration, so the view jumps to 75% size and jumps back
     * to full size 51 ms later, because playSequentially starts up only after down.
     */
    void clickAnim_6(View but) {

        but.clearAnimation();
        AnimatorSet downUp = new AnimatorSet(),
                down = new AnimatorSet(),
                up = new AnimatorSet();
        down.playTogether(ObjectAnimator.ofFloat(but, "scaleX", 0.75f),
                ObjectAnimator.ofFloat(but, "scaleY", 0.75f));
        down.setDuration(0);
        up.playTogether(ObjectAnimator.ofFloat(but, "scaleX", 1f),
                ObjectAnimator.ofFloat(but, "scaleY", 1f));
        up.setDuration(0);
        up.setStartDelay(51);
        downUp.playSequentially(down, up);
        downUp.start();
    }

    /**
     * Uses pixel units, so the caller passes a size that is already scaled to the screen.
     */
    void setText_6(TextView text,float size,int color,String string){
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
        text.setText(string);
        text.setTextColor(color);
        text.setGravity(Gravity.CENTER);
        text.setTypeface(typface_6,Typeface.NORMAL);
    }

    /**
     * Shows the title, image and container together; it is called from the title's layout callback
     * and when the rating screen returns without closing this one.
     */
    void filloanim() {
        tx.setVisibility(View.VISIBLE);
                im.setVisibility(View.VISIBLE);
                    b[4].setVisibility(View.VISIBLE);
    }

    /**
     * GONE also removes the views from layout; each view is checked for null before use.
     */
    void setInvisible(){
        if(b[4]!=null) b[4].setVisibility(View.GONE);
        if(im!=null) im.setVisibility(View.GONE);
        if(tx!=null) tx.setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {
        // The counter rises only while it is below 9; with the count read back as stored, 1 exits,
        // 2 opens the rating screen, and once it reaches 9, which is odd, every later press exits.
        if(p.getNrOpen() < 9) p.setNrOpen(p.getNrOpen() + 1);
        // A state of 3 skips the rating screen altogether and always leaves.
        if (p.getStato() != 3){
            if(p.getNrOpen() % 2 == 0){
                Intent i1 = new Intent(this, Rate_us_6.class);
                startActivityForResult(i1, 12);
                setInvisible();
            }else {
                // Drops the background and image drawables and asks for garbage collection before
                // the normal back handling finishes the activity.
                if (entryback_6 != null) entryback_6.setBackground(null);
                if (im != null) im.setImageDrawable(null);
                if (b != null)
                    for (Button bb : b) bb.setBackground(null);
                System.gc();
                super.onBackPressed();
            }

        }else {
            if (entryback_6 != null) entryback_6.setBackground(null);
            if (im != null) im.setImageDrawable(null);
            if (b != null)
                for (Button bb : b) bb.setBackground(null);
            System.gc();
            super.onBackPressed();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 123 from the rating screen closes this screen; any other result keeps it
        // open and shows the ad block again if an ad was shown.
        if (resultCode == 123 && requestCode == 12) {
            if (entryback_6 != null) entryback_6.setBackground(null);
            if (im != null) im.setImageDrawable(null);
            if (b != null)
                for (Button bb : b) bb.setBackground(null);
            System.gc();
            finish();
        } else if (requestCode == 12 && adShown) filloanim();

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Kept as a field so onAdLoaded can check that the callback belongs to this ad object.
     */
    private NativeAd nativeAd;

    private void justFacebook() {
        // Both flags are cleared before the network check task starts.
        p.setSiteState(false);
        p.setPicState(false);
        netcheck.execute(new String[]{"http://site.example/"});
        this.nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        // onError and onAdClicked do nothing, so a failed load leaves the ad block in the
        // invisible state set in onCreate.
        this.nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The identity check ignores callbacks for any ad object other than the current
                // one.
                if (ad != null && ad == nativeAd) {

                    if (tx != null) {
                        // Lays out the title again with a 2.5-unit top margin, scaled inside
                        // crView, before its text is set.
                        butt.crView(tx, scaleToScreen(338f), RelativeLayout.LayoutParams.WRAP_CONTENT, 0, 2.5f, 0, 0, false);
                        setText_6(tx, scaleToScreen(21), Color.parseColor("#0e6368"),
                                 nativeAd.getAdTitle() + "");
                    }
                    if (im != null) {
                        NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), im);

                        // Registering the image hands taps on it to the ad SDK.
                        nativeAd.registerViewForInteraction(im);
                    }
                    if (tx != null) {
                        // The container height depends on the title's rendered height, so sizing
                        // waits for MisTextView_6 to report that layout is done.
                        tx.setOnLayoutListener(new MisTextView_6.OnLayoutListener() {
                            @Override
                            public void onLayouted(TextView view) {
                                if (!adShown) {
                                    // On a 1920 px screen, scaleToScreen(215) is 602, so a 60 px
                                    // title gives a 662 px container.
                                    int cont_size_6 = (int) scaleToScreen(190 + 25) + view.getHeight();

                                    butt.crView(b[4], scaleToScreen(350), cont_size_6, 0, 70, 0, 0, false);
                                    butt.crView(im, scaleToScreen(338), scaleToScreen(200), 0, 4, 0, 0, false);
                                    filloanim();
                                    // Set after showing, so later layout passes of the title
                                    // change nothing.
                                    adShown = true;

                                }
                            }
                        });
                    }


                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        this.nativeAd.loadAd();
    }
}
