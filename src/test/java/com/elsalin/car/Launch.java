package com.elsalin.car;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.badlogic.gdx.graphics.g2d.Sprite;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this machine, with Robolectric as the Android host: opens the home screen as
 * the launcher would, prints its visible views and writes a screenshot to target/home.png; then
 * starts the live wallpaper LW_android_6 as the system would (see Dashboard), draws frames, presses
 * and releases the pedal and prints what the dashboard shows.
 * Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Begini_6 home = Robolectric.buildActivity(Begini_6.class).setup().visible().get();
        View root = home.getWindow().getDecorView();
        System.out.println("Home screen (" + root.getWidth() + "x" + root.getHeight() + "):");
        print(root);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(new File("target", "home.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() != View.NO_ID && v.getId() > 0x7f000000) {
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            System.out.println("  " + v.getResources().getResourceEntryName(v.getId()) + text + " "
                    + v.getWidth() + "x" + v.getHeight() + " at " + v.getLeft() + "," + v.getTop());
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
    }

    @Test
    public void wallpaper() throws Exception {
        Dashboard d = new Dashboard(1080, 1920);
        System.out.println("Wallpaper 1080x1920, drawing " + d.frame());
        show(d, "at rest");
        float x = 0.83f * 1080, y = 0.64f * 1920;
        d.touch(MotionEvent.ACTION_DOWN, x, y);
        d.frames(1500);
        show(d, "pedal held 1.5 s");
        d.touch(MotionEvent.ACTION_UP, x, y);
        d.frames(300);
        show(d, "0.3 s after release");
        d.frames(2500);
        show(d, "2.8 s after release");
    }

    static void show(Dashboard d, String when) {
        System.out.printf("  %-20s needles %s  rpm %.3f  speed %.3f  wheel %.0f deg%n", when,
                Arrays.toString((float[]) d.get("needleAngle_6")), (float) d.get("k_rpm"), (float) d.get("k_mph"),
                ((Sprite) d.get("gomma_6")).getRotation());
    }
}
