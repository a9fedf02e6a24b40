/*
 * Robolectric tests of the home screen Begini_6 and the exit screen Rate_us_6. Each test builds
 * the activity, presses views with a bare ACTION_DOWN, then checks the intents started, the
 * toasts, the stored preferences and the layout sizes. A PrefClass_6 made on the application
 * context both seeds stored values before an activity opens and reads back what the activity
 * wrote, so each test runs in the order seed, build, press, read. Expected sizes come from
 * scaled(), which the assertions hold equal to the layouts' sizes.
 */
package com.elsalin.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * A single ACTION_DOWN dispatched straight to the view reaches its touch listener, and the
     * listeners shown act on that action alone.
     */
    static void touch(Activity a, int id) {
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /**
     * start() runs before any getter or setter. The tests rely on this instance sharing stored
     * values with the activities, so they can seed values and read them back.
     */
    static PrefClass_6 prefs() {
        PrefClass_6 p = new PrefClass_6(RuntimeEnvironment.getApplication());
        p.start();
        return p;
    }

    static Begini_6 home() {
        return Robolectric.buildActivity(Begini_6.class).setup().get();
    }

    /**
     * Expected pixel size for a design value is v × 2.8 × screen height / 1920. On a
     * 1920-pixel-high screen, 110 gives 308; the assertions cast to int before comparing.
     */
    static float scaled(Activity a, float v) {
        return v * 2.8f * a.getResources().getDisplayMetrics().heightPixels / 1920;
    }

    @Test
    public void homeOpensFullScreenWithScaledButtonsAndHiddenAd() {
        Begini_6 home = home();
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Button set = home.findViewById(R.id.set_6);
        assertEquals("Set", set.getText().toString());
        assertEquals((int) scaled(home, 110), set.getLayoutParams().width);
        assertEquals((int) scaled(home, 34), home.findViewById(R.id.share_6).getLayoutParams().width);
        for (int id : new int[]{R.id.more_6, R.id.settings_6}) {
            assertEquals((int) scaled(home, 90), home.findViewById(id).getLayoutParams().width);
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        assertEquals("Settings", ((TextView) home.findViewById(R.id.settings_6)).getText().toString());
        // The ad box, image and title must not be visible before any ad has loaded.
        for (int id : new int[]{R.id.container_hyrja_6, R.id.ad_image_hyrja_6, R.id.ad_text_hyrja_6})
            assertNotEquals(View.VISIBLE, home.findViewById(id).getVisibility());
    }

    @Test
    public void setAsksForThisWallpaperThenFallsBackToNoPicker() {
        Begini_6 home = home();
        touch(home, R.id.set_6);
        Intent set = shadowOf(home).getNextStartedActivity();
        // The first press asks the system to preview this app's own wallpaper service, named by
        // component.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, set.getAction());
        assertEquals(new ComponentName("com.elsalin.car", "com.elsalin.car.LW_android_6"),
                set.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // checkActivities(true) makes Robolectric refuse intents that no activity resolves, so the
        // second press takes the fallback: a toast and no started activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        touch(home, R.id.set_6);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("No live wallpaper picker", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheStoreLink() {
        Begini_6 home = home();
        touch(home, R.id.share_6);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.elsalin.car",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreNeedsTheFetchedStoreName() {
        Begini_6 home = home();
        touch(home, R.id.more_6);
        assertEquals("No internet,try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The trailing space is kept verbatim in the search URI, so the name is not trimmed.
        prefs().setStoreName("Big Shop ");
        touch(home, R.id.more_6);
        assertEquals("market://search?q=pub:Big Shop ", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsOpensPreferences() {
        Begini_6 home = home();
        touch(home, R.id.settings_6);
        assertEquals(Preference_6.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backCountsOpensAndAsksForRatingOnEvenCounts() {
        PrefClass_6 p = prefs();
        Begini_6 home = home();
        // With nothing stored, the first back counts open 1 and closes home outright.
        home.onBackPressed();
        assertEquals(1, p.getNrOpen());
        assertTrue(home.isFinishing());

        home = home();
        // The second back reaches an even count, so home stays open, starts Rate_us_6 for request
        // 12 and hides its ad box.
        home.onBackPressed();
        assertEquals(2, p.getNrOpen());
        assertFalse(home.isFinishing());
        ShadowActivity.IntentForResult rate = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Rate_us_6.class.getName(), rate.intent.getComponent().getClassName());
        assertEquals(12, rate.requestCode);
        assertEquals(View.GONE, home.findViewById(R.id.container_hyrja_6).getVisibility());
        // Only result 123 closes home; a cancelled result, as the back key on Rate_us_6 gives,
        // leaves it open.
        shadowOf(home).receiveResult(rate.intent, Activity.RESULT_CANCELED, null);
        assertFalse(home.isFinishing());
        shadowOf(home).receiveResult(rate.intent, 123, null);
        assertTrue(home.isFinishing());

        // State 3 is what the rate button stores, and with it back closes home at once.
        p.setStato(3);
        p.setNrOpen(3);
        home = home();
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // State 0 with count 9 shows that back does not always advance the count.
        p.setStato(0);
        p.setNrOpen(9);
        home = home();
        home.onBackPressed();
        assertEquals(9, p.getNrOpen());
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateScreenShowsFetchedPictureThatOpensTheAdvertisedApp() {
        PrefClass_6 p = prefs();
        // These flags, the stored size and package, and the static bitmap on Begini_6 put
        // Rate_us_6 into its picture branch.
        p.setSiteState(true);
        p.setPicState(true);
        p.setWidth(300);
        p.setHeight(200);
        p.setAdPackage("com.other.app");
        // The bitmap is 30×20 while the stored size is 300×200, so the asserted width shows that
        // the view takes the stored size, not the bitmap's.
        Begini_6.bit = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        Rate_us_6 rate = Robolectric.buildActivity(Rate_us_6.class).setup().get();
        ImageView pic = rate.findViewById(R.id.pic_rate_6);
        assertEquals(Begini_6.bit, ((BitmapDrawable) pic.getDrawable()).getBitmap());
        assertEquals((int) scaled(rate, 300), pic.getLayoutParams().width);
        assertEquals(View.GONE, rate.findViewById(R.id.rate_6).getVisibility());
        touch(rate, R.id.pic_rate_6);
        assertEquals("market://details?id=com.other.app", shadowOf(rate).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateScreenAsksForRatingAndExitReturns123() {
        PrefClass_6 p = prefs();
        // No picture flags are seeded here, so the screen shows the question and the Rate button.
        Rate_us_6 rate = Robolectric.buildActivity(Rate_us_6.class).setup().get();
        assertEquals(View.GONE, rate.findViewById(R.id.pic_rate_6).getVisibility());
        touch(rate, R.id.rate_6);
        assertEquals("market://details?id=com.elsalin.car", shadowOf(rate).getNextStartedActivity().getDataString());
        assertEquals(3, p.getStato());
        assertTrue(p.getIgnore());
        touch(rate, R.id.exit_6);
        assertEquals(123, shadowOf(rate).getResultCode());
        assertTrue(rate.isFinishing());
    }

    @Test
    public void loadedAdIsSizedAfterItsTitleLayoutThenShown() {
        Bitmap cover = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // Queues the title and cover that the next loaded ad delivers.
        NativeAd.setNextAd("Great game", cover);
        ActivityController<Begini_6> c = Robolectric.buildActivity(Begini_6.class).setup().visible();
        // Drains work posted to the main looper, so the ad and the layout that follows it are in
        // place before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        Begini_6 home = c.get();
        TextView title = home.findViewById(R.id.ad_text_hyrja_6);
        assertEquals("Great game", title.getText().toString());
        assertEquals(cover, ((BitmapDrawable) ((ImageView) home.findViewById(R.id.ad_image_hyrja_6)).getDrawable()).getBitmap());
        View box = home.findViewById(R.id.container_hyrja_6);
        // The box height is the scaled base 215 plus the title's laid-out height, so it can only
        // be set after the title is laid out. At a 1920-pixel screen height with a 50-pixel title,
        // that gives 602 + 50 = 652.
        assertEquals((int) scaled(home, 215) + title.getHeight(), box.getLayoutParams().height);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(View.VISIBLE, title.getVisibility());

        NativeAd.setNextAd("Settings ad", cover);
        Preference_6 prefs = Robolectric.buildActivity(Preference_6.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView prefTitle = prefs.findViewById(R.id.ad_text_prefs_6);
        assertEquals("Settings ad", prefTitle.getText().toString());
        // The preferences screen uses the same rule with a base of 190.
        assertEquals((int) scaled(prefs, 190) + prefTitle.getHeight(),
                prefs.findViewById(R.id.container_prefs_6).getLayoutParams().height);
        assertEquals(View.VISIBLE, prefs.findViewById(R.id.container_prefs_6).getVisibility());
    }
}
