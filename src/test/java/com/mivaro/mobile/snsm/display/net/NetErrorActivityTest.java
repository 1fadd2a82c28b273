/*
 * Builds the offline page directly with Robolectric's activity controller instead of routing to
 * it. It checks two buttons: the settings button starts the system's app-details settings for this
 * package, and the back button finishes the page.
 */
package com.mivaro.mobile.snsm.display.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.mivaro.mobile.snsm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NetErrorActivityTest {

    private NetErrorActivity open() {
        ActivityController<NetErrorActivity> controller = Robolectric.buildActivity(NetErrorActivity.class);
        // The theme goes on the activity before setup(), because setup runs onCreate, where the
        // layout is inflated with whatever theme is then in force.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    @Test
    public void theOfflinePageOpensThisAppsSystemSettings() {
        NetErrorActivity page = open();

        page.findViewById(R.id.go_setting).performClick();

        // getNextStartedActivity removes and returns the oldest intent the page started, so this
        // is the one the settings click produced.
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is a package URI: the "package:" scheme followed by this app's own package
        // name, so the settings screen is for this app and no other.
        assertEquals("package:" + page.getPackageName(), settings.getData().toString());
    }

    @Test
    public void backClosesTheOfflinePage() {
        NetErrorActivity page = open();

        page.findViewById(R.id.back).performClick();

        assertTrue(page.isFinishing());
    }
}
