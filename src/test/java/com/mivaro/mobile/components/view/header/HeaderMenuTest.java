/*
 * Before each test a BackendServer is started and the member is signed in through the
 * application's user service. The test then opens page 1031 through the page router and opens the
 * header's menu by clicking the action icon's parent. It reads the menu back as Robolectric's
 * latest popup window. It checks the title and a laid-out close button, closes the menu, reopens
 * it, taps the feedback entry and inspects the intent the screen started.
 */
package com.mivaro.mobile.components.view.header;

import static com.mivaro.mobile.TestSupport.openPage;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.mivaro.mobile.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

/**
 * The "More" menu of the base screen's header, on the order list as a member opens it: its title
 * and close button, and its feedback item opening the back end's feedback page.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaderMenuTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // Comes after the server is up, since signIn waits for the login callback, which needs the
        // server's answer.
        signIn(SuningApplication.getInstance().getUserService());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static PopupWindow openMore(Activity screen) {
        ((View) screen.findViewById(R.id.iv_action_icon).getParent()).performClick();
        ShadowLooper.idleMainLooper();
        // The latest popup of the whole application: on the second call this is the newly shown
        // menu, not the one closed before.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no menu", menu);
        assertTrue(menu.isShowing());
        return menu;
    }

    @Test
    public void moreMenuShowsItsTitleClosesAndOpensFeedbackOnTheBackEnd() throws Exception {
        Activity orders = openPage(1031, new Bundle());

        PopupWindow menu = openMore(orders);
        View content = menu.getContentView();
        assertTrue(showsText(content, "More"));
        // Sizes above zero show that the views were laid out with a size, not just present in the
        // tree.
        assertTrue(content.findViewById(R.id.tv_title0).getHeight() > 0);
        View close = content.findViewById(R.id.close);
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
        close.performClick();
        assertFalse(menu.isShowing());

        menu = openMore(orders);
        // tap matches the whole shown text and climbs to the nearest clickable parent before it
        // clicks.
        tap(menu.getContentView(), "Rate the app");
        assertFalse(menu.isShowing());
        Intent web = shadowOf(orders).getNextStartedActivity();
        assertNotNull("no page opened", web);
        assertEquals("com.mivaro.mobile.ucwv.ui.WebViewActivity", web.getComponent().getClassName());
        // the feedback page stays on the configured back end, not rewritten to https
        assertEquals(SuningUrl.UEIP_SUNING_COM + "wap/index.htm", web.getStringExtra("background"));
        assertTrue(web.getStringExtra("background").startsWith(SuningUrl.getBackend() + "/"));
    }
}
