/*
 * Drives RedPacketPageRouter from a plain host activity to the wait-to-share page, with a
 * BackendServer started before and stopped after each test and SuningCaller initialised on the
 * test application. The first test checks the two amounts the page shows once the backend answers.
 * The second follows a packet's click through the rules dialog to the share intent and its path.
 * The third checks that a show listener on the page's dialog fragment fires once. Network results
 * arrive asynchronously, so the tests poll with waitFor before asserting.
 */
package com.mivaro.mobile.redpacket;

import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.redpacket.redpacketshared.RedPacketWaitSharedActivity;
import com.mivaro.mobile.redpacket.redpacketshared.view.CustomDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class RedPacketPageRouterTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Starting the server before SuningCaller.init and stopping it in tearDown gives each test
        // a fresh backend for the page's requests.
        server = BackendServer.start();
        SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void page500001OpensTheWaitToSharePageWithTheAmountsToSendAndReceived() throws Exception {
        // the member's red packet balance shows as received
        signIn(((TestServicesApp) RuntimeEnvironment.getApplication()).getUserService());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // route returns true for 500001 and starts the page through the host, so the started
        // intent is read from the host's shadow.
        assertTrue(new RedPacketPageRouter().route(host, 0, 500001, null));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(RedPacketWaitSharedActivity.class.getName(), started.getComponent().getClassName());

        RedPacketWaitSharedActivity page = Robolectric.buildActivity(RedPacketWaitSharedActivity.class, started).setup().get();
        TextView toSend = (TextView) page.findViewById(R.id.tv_wait_share_packet);
        TextView received = (TextView) page.findViewById(R.id.tv_my_packet);
        // The amounts fill in after the asynchronous calls return, so the assertions below wait
        // until both texts match.
        waitFor(() -> "¥9.50".equals(toSend.getText().toString()) && "¥23.38".equals(received.getText().toString()));
        // three packets of 2.50 and two of 1.00 wait to be shared; the member's balance shows beside
        assertEquals("¥9.50", toSend.getText().toString());
        assertEquals("¥23.38", received.getText().toString());
    }

    @Test
    public void sharingAPacketAfterTheRulesOpensTheShareWithItsLink() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new RedPacketPageRouter().route(host, 0, 500001, null);
        RedPacketWaitSharedActivity page = Robolectric.buildActivity(RedPacketWaitSharedActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> page.getWindow().getDecorView().findViewById(R.id.tv_red_packet_money) != null);
        View packet = page.getWindow().getDecorView().findViewById(R.id.tv_red_packet_money);
        // the packet's own view takes the click
        while (!packet.hasOnClickListeners()) {
            packet = (View) packet.getParent();
        }
        packet.performClick();
        // Idling the main looper lets the posted dialog show before the test reads
        // ShadowDialog.getLatestDialog().
        ShadowLooper.idleMainLooper();
        // the sharing rules come first
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cdialog_right).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        // The share is started from the wait page itself, and its path extra holds the receive
        // link with the packet's token and order id as query parameters.
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals("redpacket/receive?token=10001-1&orderId=10001&activityCode=exclusive-red",
                share.getStringExtra("path"));
    }

    @Test
    public void aShowListenerSetOnTheDialogIsToldWhenItShows() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new RedPacketPageRouter().route(host, 0, 500001, null);
        RedPacketWaitSharedActivity page = Robolectric.buildActivity(RedPacketWaitSharedActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        CustomDialogFragment dialog = new CustomDialogFragment.CustomDialogBuilder()
                .setMessage("Share the packet?").setRightButton("OK", null).build();
        final int[] shown = new int[1];
        // The listener counts its calls in a one-element array so the test can assert it ran
        // exactly once.
        dialog.setShowListener(d -> shown[0]++);
        page.showDialog(dialog);
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(1, shown[0]);
    }
}
