/*
 * Opens the guide through the page router as id 100003, with a BackendServer running, clicks its
 * start button, and checks that the home screen is started at tab 0 and that the guide finishes.
 */
package com.mivaro.mobile.snsm.host.guide.ui;

import static com.mivaro.mobile.TestSupport.openPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** The guide (page 100003): "Start shopping" leaves it for the home page. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startShoppingLeavesTheGuideForTheHomePage() throws Exception {
        Activity guide = openPage(100003, null);

        guide.findViewById(R.id.btn_start).performClick();

        // The started intent is read from the application's shadow, the same place the router's
        // routes are read from.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Index 0 is the Home tab, the same tab the router table expects for ids 1001 and 100001.
        assertEquals(0, home.getIntExtra("main_tab_index", -1));
        assertTrue(guide.isFinishing());
    }
}
