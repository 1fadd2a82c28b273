/*
 * Checks under Robolectric that routing page id 1078 through the router answers true. It also
 * checks that the route starts ChatActivity marked as coming from a third-party chat page, with
 * the caller's store flag replaced.
 */
package com.mivaro.mobile.snsm.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The chat pages' page ids, as a link in the app routes them.
 */
@RunWith(RobolectricTestRunner.class)
public class YunxinPageRouterTest {

    @Test
    public void pageIdOpensTheChatScreenAsAPlainThirdPartyChat() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCStore", true);
        // The route gets request code 0 and a bundle whose isCStore is true, so a false extra on
        // the started intent shows the router writes that flag itself.
        assertTrue(new YunxinPageRouter().route(app, 0, 1078, bundle));

        // Robolectric records each started activity on the application's shadow; null here would
        // mean the route returned true without starting anything.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.mivaro.mobile.yunxin.activity.ChatActivity", started.getComponent().getClassName());
        assertEquals("b2cThirdParty", started.getStringExtra("comeFrompage"));
        // the bundle's store flag is overridden
        assertFalse(started.getBooleanExtra("isCStore", true));
    }
}
