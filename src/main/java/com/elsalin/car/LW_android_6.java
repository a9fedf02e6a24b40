package com.elsalin.car;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The live wallpaper service. The dashboard takes touches (pedal, double tap), so the backend
 * passes touch events on to the wallpaper.
 */
public class LW_android_6 extends AndroidLiveWallpaperService {

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.getTouchEventsForLiveWallpaper = true;
		initialize(new LW_Starter_6(), config);
	}
}
