/*
 * Test helper: starts the wallpaper LW_android_6 through the libGDX backend as the system would,
 * then draws its frames and hands it touches. The phone's GPU is a stand-in here: a Mockito GL20
 * (Gdx.gl) and GL10 that draw nothing, answer "" for strings, a non-zero id for every gen and
 * create call and success for shader compile and program link.
 */
package com.elsalin.car;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.spy;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FileTextureData;

import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

final class Dashboard {

    /** Names of the textures that the last frame drew. */
    final Set<String> drawn = new HashSet<>();

    final WallpaperService.Engine engine;
    final AndroidGraphics graphics;
    final GL10 gl10 = mock(GL10.class);

    Dashboard(int width, int height) {
        LW_android_6 service = Robolectric.setupService(LW_android_6.class);
        engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        graphics = (AndroidGraphics) service.getLiveWallpaper().getGraphics();
        Gdx.gl = Gdx.gl20 = mock(GL20.class, inv -> {
            String name = inv.getMethod().getName();
            Class<?> type = inv.getMethod().getReturnType();
            if (type == String.class) return "";
            if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") ? 1 : 0;
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                    && ((int) inv.getArgument(1) == GL20.GL_COMPILE_STATUS || (int) inv.getArgument(1) == GL20.GL_LINK_STATUS))
                ((IntBuffer) inv.getArgument(2)).put(0, 1);
            return RETURNS_DEFAULTS.answer(inv);
        });
        // The host's side: the three engine clips, the sticky battery broadcast and the memory info.
        for (int clip : new int[]{R.raw.base_6, R.raw.repeat_6, R.raw.reverse_6})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.elsalin.car/" + clip),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        if (service.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)) == null)
            battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING, 300);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 25;
        memory.totalMem = 100;
        shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        resize(width, height);
    }

    static void battery(int level, int status, int temperature) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
    }

    void resize(int width, int height) {
        graphics.onSurfaceChanged(gl10, width, height);
    }

    /** Draws one frame and returns the names of the textures it drew. */
    Set<String> frame() {
        drawn.clear();
        SpriteBatch batch = get("batch");
        if (!mockingDetails(batch).isSpy()) {
            batch = spy(batch);
            doAnswer(inv -> {
                drawn.add(((FileTextureData) ((Texture) inv.getArgument(0)).getTextureData()).getFileHandle().name());
                return inv.callRealMethod();
            }).when(batch).draw(any(Texture.class), any(float[].class), anyInt(), anyInt());
            ReflectionHelpers.setField(car(), "batch", batch);
        }
        graphics.onDrawFrame(gl10);
        return drawn;
    }

    /** Draws frames for about the given time. */
    void frames(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10)) frame();
    }

    void touch(int action, float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    Car_6 car() {
        return (Car_6) ((Game) Gdx.app.getApplicationListener()).getScreen();
    }

    <T> T get(String field) {
        return ReflectionHelpers.getField(car(), field);
    }
}
