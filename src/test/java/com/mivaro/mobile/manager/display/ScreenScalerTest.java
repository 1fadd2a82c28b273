/*
 * Checks under Robolectric, with the device in landscape, that ScreenScaler reports the display's
 * portrait width and maps a full 720-unit design width onto that whole width.
 */
package com.mivaro.mobile.manager.display;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Views sized in 720-wide design units by ScreenScaler. */
@RunWith(RobolectricTestRunner.class)
public class ScreenScalerTest {

    @Test
    @Config(qualifiers = "land")
    public void aPhoneMeasuredInLandscapeGivesADesignWidthViewTheWholePortraitWidth() {
        Context context = RuntimeEnvironment.getApplication();
        View banner = new View(context);
        banner.setLayoutParams(new ViewGroup.LayoutParams(0, 0));

        // Passing 720, the whole design width, lets the test expect exactly the screen width in
        // the layout params, with no rounding to allow for.
        ScreenScaler scaler = ScreenScaler.getInstance(context);
        scaler.setWidth(banner, 720);

        // the phone is laid out in portrait: its short side is the width
        assertEquals(context.getResources().getDisplayMetrics().heightPixels, scaler.getScreenWidth());
        assertEquals(scaler.getScreenWidth(), banner.getLayoutParams().width);
    }
}
