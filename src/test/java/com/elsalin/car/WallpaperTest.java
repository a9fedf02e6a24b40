/*
 * Runs the live wallpaper through the Dashboard helper, which is built at a screen size and driven
 * with frame(), frames(), touch() and resize(). Each frame returns the set of texture file names
 * drawn, and d.get reads named fields such as needle angles. The tests change settings on the
 * shared PrefClass_6, then either resize or raise the static Preference_6.newSettings_6 flag so
 * the next frame rebuilds from them. The helpers below turn a dial fraction into a needle angle
 * and read the shown clock text back out of the glyph layout.
 */
package com.elsalin.car;

import static com.elsalin.car.HomeTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** The wallpaper as the backend runs it: LW_android_6, LW_Starter_6 and Car_6 (see Dashboard). */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private final PrefClass_6 p = prefs();

    @Before
    public void noNewSettings() {
        // The flag is static and shared across tests, so a leftover true would rebuild the first
        // frame of the next test.
        Preference_6.newSettings_6 = false;
    }

    /**
     * Linear from max at 0 to min at 1; for example, angle(0.5, 127, -135) = 127 - 262 × 0.5 = -4.
     */
    static float angle(float percent, float max, float min) {
        return max - (max - min) * percent;
    }

    static float centreX(Sprite s) {
        return s.getX() + s.getWidth() / 2;
    }

    /**
     * Rebuilds the shown time by turning each glyph id in every run of glyphLayout_ora back into
     * its character.
     */
    static String clock(Dashboard d) {
        StringBuilder text = new StringBuilder();
        for (GlyphLayout.GlyphRun run : ((GlyphLayout) d.get("glyphLayout_ora")).runs)
            for (BitmapFont.Glyph glyph : run.glyphs) text.append((char) glyph.id);
        return text.toString();
    }

    static String time(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    @Test
    public void sceneIsBuiltFromTheSettingsForEachOrientation() {
        // Background index 2 is expected to draw port3_6.jpg, and index 4 port5_6.jpg later on:
        // index n maps to file n+1.
        p.setBackInd(2);
        p.setXposPortdash(0.25f);
        p.setSizePortdash(1f);
        p.setXposLandwheel(0.4f);
        Dashboard d = new Dashboard(480, 800);
        assertTrue(d.frame().containsAll(Arrays.asList("port3_6.jpg", "cruscot_6.png", "pedal_6.png", "gomma_6.png",
                "sfond_ora_6.png", "font_6.png")));
        Sprite dash = d.get("cruscot_6");
        // The expected values trace as centre x = 0.25 × 480 = 120, centre y = 800 - 0.38 × 800 =
        // 496, and width 0.85 × 480 = 408 at size 1.
        assertEquals(0.25f * 480, centreX(dash), 0.5f);
        assertEquals(800 - 0.38f * 800, dash.getY() + dash.getHeight() / 2, 0.5f);
        assertEquals(480 * 0.85f, dash.getWidth(), 0.5f);
        assertEquals(26 / 255f, ((Sprite) d.get("cruscot_light_6")).getColor().r, 0.01f);
        assertEquals(time("H:mm"), clock(d));

        // A custom green light colour is expected to tint the lights g=1 and r=0, replacing the
        // default red of 26/255.
        p.setnewColor(true);
        p.setLightColor(Color.rgb(0, 255, 0));
        p.setpedal(false);
        p.setwheel(false);
        p.setformat24h(false);
        // Swapping both sides rebuilds the scene, so the settings above take effect without
        // newSettings_6.
        d.resize(800, 480);
        Set<String> drawn = d.frame();
        assertTrue(drawn.contains("land3_6.jpg"));
        assertFalse(drawn.contains("pedal_6.png") || drawn.contains("gomma_6.png"));
        // The wheel is still placed at 0.4 × 800 = 320 even though it is not drawn.
        assertEquals(0.4f * 800, centreX(d.get("gomma_6")), 0.5f);
        assertEquals(1f, ((Sprite) d.get("gomma_light_6")).getColor().g, 0.01f);
        assertEquals(0f, ((Sprite) d.get("cruscot_light_6")).getColor().r, 0.01f);
        assertEquals(time("h:mm"), clock(d));

        p.setclock(false);
        // The flagged frame applies the change, and the assertion looks at the frame after it.
        Preference_6.newSettings_6 = true;
        d.frame();
        drawn = d.frame();
        assertFalse(drawn.contains("sfond_ora_6.png") || drawn.contains("font_6.png"));
    }

    @Test
    public void twelveHourClockShowsTwelveInTheNoonHour() {
        TimeZone zone = TimeZone.getDefault();
        // A zone in which it is now 12:30.
        LocalTime utc = LocalTime.now(ZoneOffset.UTC);
        // The offset in seconds is (750 - minutes past UTC midnight) × 60. At 09:10 UTC that is
        // (750 - 550) × 60 = 12000 s, or +03:20, which makes local time 12:30. The range -11:29 to
        // +12:30 stays within ZoneOffset's limits.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((12 * 60 + 30 - utc.getHour() * 60 - utc.getMinute()) * 60)));
        try {
            p.setformat24h(false);
            assertEquals("12", clock(new Dashboard(480, 800)).split(":")[0]);
        } finally {
            // The default zone is JVM-wide, so it is restored even when the assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void needlesShowTheSourceChosenForEachDial() {
        p.setTemp(3);
        p.setFuel(0);
        p.setMph(1);
        p.setRpm(4);
        // The expected angles trace as: k[0] = -225 - 87 × (35 × 0.0154 ≈ 0.539) ≈ -271.9; k[1] =
        // -135 + 87 × 0.75 = -69.75; k[2] = 127 - 262 × 0.5 = -4; and k[3] sits at 127, the
        // zero-fraction angle.
        Dashboard.battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 350);
        Dashboard d = new Dashboard(480, 800);
        d.frame();
        float[] k = d.get("needleAngle_6");
        assertEquals(angle(35 * 0.0154f, -225, -312), k[0], 0.01f);
        assertEquals(angle(0.75f, -135, -48), k[1], 0.01f);
        assertEquals(angle(0.5f, 127, -135), k[2], 0.01f);
        assertEquals(127, k[3], 0.01f);
    }

    @Test
    public void pedalRaisesRpmAndSpeedAndReleaseBringsThemBack() throws Exception {
        Dashboard d = new Dashboard(480, 800);
        // A press at (10,10) is off the pedal, so rpm must stay 0.
        d.touch(MotionEvent.ACTION_DOWN, 10, 10);
        d.frames(300);
        assertEquals(0f, (float) d.get("k_rpm"), 0);
        d.touch(MotionEvent.ACTION_UP, 10, 10);
        d.frames(300);

        // The pedal point is (0.83 × 480, 0.64 × 800) = (398.4, 512).
        d.touch(MotionEvent.ACTION_DOWN, 0.83f * 480, 0.64f * 800);
        d.frames(500);
        float rpm = d.get("k_rpm"), speed = d.get("k_mph");
        assertTrue(rpm > 0.03f && speed > 0.03f);
        assertEquals(angle(speed, 127, -135), ((float[]) d.get("needleAngle_6"))[2], 0.01f);
        assertEquals(angle(rpm, 127, -130), ((float[]) d.get("needleAngle_6"))[3], 0.01f);
        assertTrue(d.frame().contains("mph_6.png"));
        assertNotEquals(0f, ((Sprite) d.get("gomma_6")).getRotation(), 0);

        d.touch(MotionEvent.ACTION_UP, 0.83f * 480, 0.64f * 800);
        // After release, this runs up to 500 batches of 10 frames until speed decays to 0.
        for (int i = 0; i < 500 && (float) d.get("k_mph") > 0; i++) d.frames(10);
        assertEquals(0f, (float) d.get("k_rpm"), 0);
        assertEquals(0f, (float) d.get("k_mph"), 0);
        assertTrue(d.frame().contains("cpu_6.png"));
    }

    @Test
    public void batteryIconTintBlinkAndChargingIcon() throws Exception {
        // At 90 % and discharging, the fuel icon is tinted r=0.2, g=1 and no charging icon is
        // drawn.
        Dashboard.battery(90, BatteryManager.BATTERY_STATUS_DISCHARGING, 300);
        Dashboard d = new Dashboard(480, 800);
        assertFalse(d.frame().contains("karikim_6.png"));
        Sprite fuel = d.get("fuel_6");
        assertEquals(0.2f, fuel.getColor().r, 0.01f);
        assertEquals(1f, fuel.getColor().g, 0.01f);

        Dashboard.battery(10, BatteryManager.BATTERY_STATUS_DISCHARGING, 300);
        ReflectionHelpers.setField(d.car(), "time_mem_6", 0L);
        int shown = 0, frames = 0;
        // For 1.8 s at 10 %, the fuel icon must appear in some frames but not all, and its tint
        // turns to g=0.2.
        for (long end = System.currentTimeMillis() + 1800; System.currentTimeMillis() < end; frames++)
            if (d.frame().contains("fuel_6.png")) shown++;
        assertTrue(shown > 0 && shown < frames);
        assertEquals(0.2f, fuel.getColor().g, 0.01f);

        Dashboard.battery(10, BatteryManager.BATTERY_STATUS_CHARGING, 300);
        ReflectionHelpers.setField(d.car(), "time_mem_6", 0L);
        // While charging, both the fuel and charging icons appear in every one of 30 frames.
        for (int i = 0; i < 30; i++) assertTrue(d.frame().containsAll(Arrays.asList("fuel_6.png", "karikim_6.png")));
    }

    @Test
    public void engineSoundFollowsThePedal() throws Exception {
        Dashboard d = new Dashboard(480, 800);
        // Holding the pedal walks the sounds in order: base_6 starts, then after 700 ms of looper
        // time repeat1_6 starts and 350 frames later base_6 has stopped. repeat2_6 then follows in
        // the same way. Releasing stops repeat2_6 and starts reverse_6.
        d.touch(MotionEvent.ACTION_DOWN, 0.83f * 480, 0.64f * 800);
        d.frame();
        assertTrue(Car_6.base_6.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        d.frame();
        assertTrue(Car_6.repeat1_6.isPlaying());
        d.frames(350);
        assertFalse(Car_6.base_6.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        d.frame();
        assertTrue(Car_6.repeat2_6.isPlaying());
        d.frames(350);
        assertFalse(Car_6.repeat1_6.isPlaying());
        d.touch(MotionEvent.ACTION_UP, 0.83f * 480, 0.64f * 800);
        d.frame();
        assertFalse(Car_6.repeat2_6.isPlaying());
        assertTrue(Car_6.reverse_6.isPlaying());

        // Turning sound off and applying it with the flag must null the static players.
        p.setSound(false);
        Preference_6.newSettings_6 = true;
        d.frame();
        assertNull(Car_6.base_6);
        assertNull(Car_6.reverse_6);
    }

    @Test
    public void doubleTapOpensSettingsOnlyWhenShowThisIsOn() {
        Dashboard d = new Dashboard(480, 800);
        // Two press-release pairs at the same point make a double tap; the next frame must start
        // Preference_6.
        for (int i = 0; i < 2; i++) {
            d.touch(MotionEvent.ACTION_DOWN, 100, 100);
            d.touch(MotionEvent.ACTION_UP, 100, 100);
        }
        d.frame();
        assertEquals(Preference_6.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        // With ShowThis off, applied by a flagged frame, the same double tap starts no activity.
        p.setShowThis(false);
        Preference_6.newSettings_6 = true;
        d.frame();
        for (int i = 0; i < 2; i++) {
            d.touch(MotionEvent.ACTION_DOWN, 100, 100);
            d.touch(MotionEvent.ACTION_UP, 100, 100);
        }
        d.frame();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void newSettingsRebuildTheNextFrameButAOneSidedResizeDoesNot() {
        Dashboard d = new Dashboard(480, 800);
        p.setBackInd(4);
        // Changing only the height keeps the scene, so the earlier backInd 4 stays unapplied and
        // port1_6.jpg is still drawn until the flag is raised.
        d.resize(480, 600);
        assertTrue(d.frame().contains("port1_6.jpg"));
        Preference_6.newSettings_6 = true;
        d.frame();
        assertFalse(Preference_6.newSettings_6);
        assertTrue(d.frame().contains("port5_6.jpg"));
    }

    @Test
    public void cpuNeedleCountsUserTime() throws Exception {
        Dashboard d = new Dashboard(480, 800);
        long end = System.currentTimeMillis() + 2500;
        // Two threads spin for 2.5 s so that user CPU time climbs during the three frames.
        Runnable busy = () -> {
            while (System.currentTimeMillis() < end) Math.sqrt(Math.random());
        };
        new Thread(busy).start();
        new Thread(busy).start();
        // Each read of /proc/stat then runs within its frame.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Three frames 370 ms apart each need a CPU reading above 0.5; the speed needle must then
        // sit below 127, its zero angle.
        for (int i = 0; i < 3; i++) {
            d.frame();
            assertTrue((float) d.get("cpu_read_6") > 0.5f);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(370);
        }
        assertTrue(((float[]) d.get("needleAngle_6"))[2] < 120);
    }
}
