/*
 * Robolectric tests of the settings screens: the toggle boxes and buttons of Preference_6, the
 * background stepper, the indicator spinners, the position-and-size editor in both orientations,
 * the colour palette and the wallpaper-settings hand-off. Each test seeds or reads PrefClass_6
 * through HomeTest's helper, opens the activity fully laid out through open(), and acts by touches
 * or spinner selection. It then checks the stored values and the static Preference_6.newSettings_6
 * flag, which the screens raise on a change.
 */
package com.elsalin.car;

import static com.elsalin.car.HomeTest.prefs;
import static com.elsalin.car.HomeTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /**
     * The flag is static, so it is reset before each test instead of carrying whatever an earlier
     * test set.
     */
    @Before
    public void noNewSettings() {
        Preference_6.newSettings_6 = false;
    }

    /**
     * Makes the window visible, gives it focus and drains the main looper, so views have real
     * sizes and posted work has run before the test touches them.
     */
    static <T extends Activity> T open(Class<T> c) {
        T a = Robolectric.buildActivity(c).setup().visible().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * There is one move between down and up; the editor is expected to shift the view by exactly
     * the move's offset, and the up at the same point adds nothing.
     */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void preferenceBoxesFlipStoredTogglesAndButtonsOpenScreens() {
        PrefClass_6 p = prefs();
        Preference_6.newSettings_6 = true;
        Preference_6 a = open(Preference_6.class);
        // The flag was set to true just before and comes back false, so opening the screen clears
        // it.
        assertFalse(Preference_6.newSettings_6);
        int[] boxes = {R.id.showthischeck_6, R.id.soundcheck_6, R.id.wheel_check_6, R.id.pedal_check_6,
                R.id.clock_check_6, R.id.format24h_check_6};
        Function<PrefClass_6, boolean[]> stored = q -> new boolean[]{q.getShowthis(), q.getSound(), q.getwheel(),
                q.getpedal(), q.getclock(), q.getformat24h()};
        for (int i = 0; i < boxes.length; i++) {
            // With fresh preferences each of the six stored toggles starts true; one press flips
            // the value and its drawable, and a second press restores both.
            assertTrue(stored.apply(p)[i]);
            touch(a, boxes[i]);
            assertFalse(stored.apply(p)[i]);
            assertEquals(R.drawable.checkno_6, shadowOf(a.findViewById(boxes[i]).getBackground()).getCreatedFromResId());
            assertTrue(Preference_6.newSettings_6);
            Preference_6.newSettings_6 = false;
            touch(a, boxes[i]);
            assertTrue(stored.apply(p)[i]);
            assertEquals(R.drawable.checkyes_6, shadowOf(a.findViewById(boxes[i]).getBackground()).getCreatedFromResId());
        }
        int[] buttons = {R.id.setback_6, R.id.chooseindicator_6, R.id.pos_and_size_6, R.id.lights_6};
        Class<?>[] screens = {Choosbacku_6.class, ChooseInd_6.class, Pos_and_size_6.class, Color_picker_6.class};
        // Each button opens the screen at the same index in screens.
        for (int i = 0; i < buttons.length; i++) {
            touch(a, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backgroundStepsWithWrapAroundAndSetStoresIt() throws Exception {
        PrefClass_6 p = prefs();
        // From stored index 10, one step right shows land1_6.jpg and one step left returns to
        // land11_6.jpg, so the stepper wraps; pixel (2,2) matches the shown image against the
        // decoded asset.
        p.setBackInd(10);
        p.setnewColor(true);
        Choosbacku_6 a = open(Choosbacku_6.class);
        touch(a, R.id.destra_6);
        assertEquals(color("land1_6.jpg"), shown(a));
        touch(a, R.id.sinistra_6);
        assertEquals(color("land11_6.jpg"), shown(a));
        // Setting while back on land11 leaves the colour flag true.
        touch(a, R.id.choosebackground_6);
        assertTrue(p.getnewColor());
        assertTrue(Preference_6.newSettings_6);
        assertTrue(a.isFinishing());

        a = open(Choosbacku_6.class);
        // Two steps right from land11 end at stored index 1, and this time the colour flag is
        // cleared.
        touch(a, R.id.destra_6);
        touch(a, R.id.destra_6);
        touch(a, R.id.choosebackground_6);
        assertEquals(1, p.getBackInd());
        assertFalse(p.getnewColor());
    }

    /**
     * Samples pixel (2,2) of a decoded asset so the shown image can be matched by colour.
     */
    private static int color(String asset) throws Exception {
        return BitmapFactory.decodeStream(org.robolectric.RuntimeEnvironment.getApplication().getAssets().open(asset))
                .getPixel(2, 2);
    }

    private static int shown(Activity a) {
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.scene_6)).getDrawable()).getBitmap();
        return b.getPixel(2, 2);
    }

    @Test
    public void indicatorChoicesAreStoredAndDefaultsRestored() {
        PrefClass_6 p = prefs();
        ChooseInd_6 a = open(ChooseInd_6.class);
        int[] spinners = {R.id.whats_on_temperature_6, R.id.whats_on_fuel_6, R.id.whats_on_mph_6, R.id.whats_on_rpm_6};
        // The flag is reset before each spinner is set to 3, so each spinner must raise it on its
        // own.
        for (int i = 0; i < 4; i++) {
            Preference_6.newSettings_6 = false;
            ((Spinner) a.findViewById(spinners[i])).setSelection(3);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Preference_6.newSettings_6);
        }
        assertEquals(3, p.getTemp());
        assertEquals(3, p.getFuel());
        assertEquals(3, p.getMph());
        assertEquals(3, p.getRpm());
        // The defaults are 0, 1, 2 and 4, and after the reset each spinner's shown item must be in
        // white text.
        touch(a, R.id.set_defaults_6);
        shadowOf(Looper.getMainLooper()).idle();
        int[] defaults = {0, 1, 2, 4};
        assertEquals(0, p.getTemp());
        assertEquals(1, p.getFuel());
        assertEquals(2, p.getMph());
        assertEquals(4, p.getRpm());
        for (int i = 0; i < 4; i++) {
            Spinner s = a.findViewById(spinners[i]);
            assertEquals(defaults[i], s.getSelectedItemPosition());
            assertEquals(Color.WHITE, ((TextView) s.getChildAt(0)).getCurrentTextColor());
        }
    }

    @Test
    public void dashboardWheelAndPedalAreDraggedZoomedAndSetForPortrait() {
        PrefClass_6 p = prefs();
        p.setXposLanddash(0.3f);
        Pos_and_size_6 a = open(Pos_and_size_6.class);
        float w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;
        int[] items = {R.id.pos_dash_6, R.id.pos_wheel_6, R.id.pos_pedal_6};
        for (int i = 0; i < 3; i++) {
            View v = a.findViewById(items[i]);
            float tx = v.getTranslationX(), ty = v.getTranslationY();
            // Item i is dragged 8(i+1) pixels right and 5(i+1) up: the dash 8 and 5, the wheel 16
            // and 10, the pedal 24 and 15.
            drag(v, 10, 10, 10 + 8 * (i + 1), 10 - 5 * (i + 1));
            assertEquals(tx + 8 * (i + 1), v.getTranslationX(), 0.01f);
            assertEquals(ty - 5 * (i + 1), v.getTranslationY(), 0.01f);
        }
        // Forty presses each drive the scales to their limits: the dash up, the wheel down, the
        // pedal up.
        for (int i = 0; i < 40; i++) {
            touch(a, R.id.zin_dash_6);
            touch(a, R.id.zout_wheel_6);
            touch(a, R.id.zin_pedal_6);
        }
        View dash = a.findViewById(R.id.pos_dash_6);
        // The dash's scale is compared with 1.55 of the screen width over a quarter of its height,
        // within 0.06 of that unit.
        assertEquals(1.55f * w / (0.25f * h), dash.getScaleX(), 0.06f * w / (0.25f * h));
        touch(a, R.id.set_position_6);
        assertTrue(a.isFinishing());
        assertTrue(Preference_6.newSettings_6);
        // Stored positions are fractions of the screen: the default 0.5 plus the drag in widths,
        // such as 0.5 + 8/1080 ≈ 0.5074 on a 1080-pixel width. Upward drags lower the y value, as
        // in 0.38 − 5/h.
        assertEquals(0.5f + 8 / w, p.getXposPortdash(), 0.001f);
        assertEquals(0.38f - 5 / h, p.getYposPortdash(), 0.001f);
        assertEquals(0.5f + 16 / w, p.getXposPortwheel(), 0.001f);
        assertEquals(0.64f - 15 / h, p.getYposPortpedal(), 0.001f);
        assertEquals(1.55f / 0.85f, p.getSizePortdash(), 0.06f);
        assertEquals(0.08f / 0.88f, p.getSizePortwheel(), 0.025f);
        assertEquals(0.24f, p.getSizePortpedal(), 0.011f);
        // Only portrait values change here; the seeded landscape x of 0.3 must survive the set.
        assertEquals(0.3f, p.getXposLanddash(), 0);

        a = open(Pos_and_size_6.class);
        // Reset restores the defaults of both orientations, landscape x included, and closes the
        // screen.
        touch(a, R.id.reset_default_6);
        assertTrue(a.isFinishing());
        assertEquals(0.5f, p.getXposPortdash(), 0);
        assertEquals(1.2f, p.getSizePortdash(), 0);
        assertEquals(0.5f, p.getXposLanddash(), 0);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeZoomHasItsOwnBoundsAndSetStoresLandscapeOnly() {
        PrefClass_6 p = prefs();
        Pos_and_size_6 a = open(Pos_and_size_6.class);
        // Presses opposite to the portrait test reach the other limits: the dash about 0.35/0.85,
        // the wheel 0.42/0.88, the pedal 0.03.
        for (int i = 0; i < 40; i++) {
            touch(a, R.id.zout_dash_6);
            touch(a, R.id.zin_wheel_6);
            touch(a, R.id.zout_pedal_6);
        }
        touch(a, R.id.set_position_6);
        assertEquals(0.35f / 0.85f, p.getSizeLanddash(), 0.025f);
        assertEquals(0.42f / 0.88f, p.getSizeLandwheel(), 0.025f);
        assertEquals(0.03f, p.getSizeLandpedal(), 0.011f);
        assertEquals(0.5f, p.getXposLanddash(), 0.001f);
        assertEquals(1.2f, p.getSizePortdash(), 0);
        assertEquals(0.3f, p.getSizePortwheel(), 0);
    }

    @Test
    public void colorPickerStoresTheLightColor() {
        PrefClass_6 p = prefs();
        Color_picker_6 a = open(Color_picker_6.class);
        LinearLayout palette = a.findViewById(R.id.palette_6);
        // Child 1 is the second palette entry, which is red in the picker's colour order.
        palette.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(Color.RED, p.getLightColor());
        assertTrue(p.getnewColor());
        assertTrue(Preference_6.newSettings_6);
        assertTrue(a.isFinishing());
    }

    @Test
    public void wallpaperSettingsEntryHandsOverToPreferences() {
        // The wallpaper-settings entry starts Preference_6 during setup and finishes itself.
        MyPreferencesActivity a = Robolectric.buildActivity(MyPreferencesActivity.class).setup().get();
        assertEquals(Preference_6.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
