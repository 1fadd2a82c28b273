/*
 * Drives the captcha flow against a local back-end server that is started before each test and
 * stopped after it. Calling init with a ticket should fetch a captcha type and show a
 * CaptchaDialog that carries the texts set beforehand. A finishing activity should get no dialog
 * at all.
 */
package com.mivaro.captcha;

import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SnCaptchaAppTest {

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
    public void ticketOpensTheCaptchaDialogOfTheServedType() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SnCaptchaApp app = SnCaptchaApp.getInstance();
        // The texts are set before init, because the dialog shown afterwards is expected to carry
        // them.
        app.setDialogTextView("Security check", "Slide the piece into place");

        app.init(activity, "ticket-7", 0, 0, "PRD");
        // init returns before the dialog appears, so the test polls until one exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertTrue(dialog instanceof CaptchaDialog && dialog.isShowing());
        // The type comes from the server's answer rather than from the test.
        assertEquals("jigsaw", CaptchaConfig.getType());
        assertEquals("Security check", ((TextView) dialog.findViewById(R.id.tv1)).getText().toString());
        // The ticket passed to init must end up as a query parameter in the captcha URL.
        assertTrue(CaptchaConfig.getUrl().contains("ticket=ticket-7"));
    }

    @Test
    public void finishingActivityGetsNoDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the activity already finishing, showCaptcha has to check its state and show
        // nothing.
        activity.finish();

        new CaptchaDialogController(activity).showCaptcha();

        assertNull(ShadowDialog.getLatestDialog());
    }
}
