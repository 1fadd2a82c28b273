package com.mivaro.captcha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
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
        app.setDialogTextView("Security check", "Slide the piece into place");

        app.init(activity, "ticket-7", 0, 0, "PRD");
        Dialog dialog = null;
        for (int i = 0; i < 200 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
            Thread.sleep(25);
        }

        assertTrue(dialog instanceof CaptchaDialog && dialog.isShowing());
        assertEquals("jigsaw", CaptchaConfig.getType());
        assertEquals("Security check", ((TextView) dialog.findViewById(R.id.tv1)).getText().toString());
        assertTrue(CaptchaConfig.getUrl().contains("ticket=ticket-7"));
    }

    @Test
    public void finishingActivityGetsNoDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.finish();

        new CaptchaDialogController(activity).showCaptcha();

        assertNull(ShadowDialog.getLatestDialog());
    }
}
