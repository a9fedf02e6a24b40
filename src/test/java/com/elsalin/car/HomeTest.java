package com.elsalin.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeOpensFullScreenWithScaledButtonsAndHiddenAd() {
        Begini_6 home = Robolectric.buildActivity(Begini_6.class).setup().get();
        float h = home.getResources().getDisplayMetrics().heightPixels;
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Button set = home.findViewById(R.id.set_6);
        assertEquals("Set", set.getText().toString());
        assertEquals((int) (110 * 2.8f * h / 1920), set.getLayoutParams().width);
        assertEquals((int) (34 * 2.8f * h / 1920), home.findViewById(R.id.share_6).getLayoutParams().width);
        for (int id : new int[]{R.id.more_6, R.id.settings_6}) {
            assertEquals((int) (90 * 2.8f * h / 1920), home.findViewById(id).getLayoutParams().width);
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        assertEquals("Settings", ((TextView) home.findViewById(R.id.settings_6)).getText().toString());
        for (int id : new int[]{R.id.container_hyrja_6, R.id.ad_image_hyrja_6, R.id.ad_text_hyrja_6})
            assertNotEquals(View.VISIBLE, home.findViewById(id).getVisibility());
    }
}
