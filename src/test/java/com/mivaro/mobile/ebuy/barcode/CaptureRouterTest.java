/*
 * Calls CaptureRouter.route directly, with a plain activity or the application as the context. It
 * checks the return value and the intent that Robolectric recorded as started.
 */
package com.mivaro.mobile.ebuy.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Page 1103 (an old page id, without the module in it) opens the scan screen on the tab the ad
 * names; other pages are not the router's.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureRouterTest {

    @Test
    public void page1103OpensTheScanScreenOnTheAdsTabAndOtherPagesAreNotOurs() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        // The adId value is expected back on the scan screen's intent as selectIndex.
        bundle.putString("adId", "2");
        assertTrue(new CaptureRouter().route(from, 0, 1103, bundle));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("selectIndex"));

        // A null bundle is passed here; for this page the router must answer false without needing
        // one.
        assertFalse(new CaptureRouter().route(from, 0, 1104, null));
    }

    @Test
    public void page1103FromTheApplicationOpensTheScanScreenInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new CaptureRouter().route(app, 0, 1103, new Bundle()));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
        // Starting from the application instead of an activity must set the new-task flag bit.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
