package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.ui;

import static com.mivaro.mobile.TestSupport.holdsText;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.MyRedPacketActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/**
 * Cash out, opened from the red packet page: an amount over the balance is flagged as it is typed
 * and refused by the stand-in; an empty amount is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CashOutActivityTest {

    private BackendServer server;
    private CashOutActivity screen;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // the real application: its start registered the services and modules
        signIn(SuningApplication.getInstance().getUserService());
        screen = MyRedPacketActivityTest.openCashOut();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types the amount and taps cash out; the toast's text, if one came. */
    private String cashOut(String amount) throws Exception {
        ((EditText) screen.findViewById(R.id.edit_money)).setText(amount);
        screen.findViewById(R.id.btn_cash).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        assertNull("no success page", shadowOf(screen).getNextStartedActivity());
        assertNotNull("a toast", ShadowToast.getLatestToast());
        return ShadowToast.getLatestToast().getView() == null ? ShadowToast.getTextOfLatestToast() : null;
    }

    @Test
    public void amountOverBalanceIsFlaggedAndRefused() throws Exception {
        cashOut("500");
        assertTrue(showsText(screen.getWindow().getDecorView(), "You can cash out at most 23.38 yuan"));
        assertTrue(holdsText(ShadowToast.getLatestToast().getView(), "The amount is over the balance of 23.38 yuan"));
    }

    @Test
    public void emptyAmountIsNotSent() throws Exception {
        cashOut("");
        assertTrue(showsText(screen.getWindow().getDecorView(), "Cash out at least 1.00 yuan"));
        assertTrue(holdsText(ShadowToast.getLatestToast().getView(), "请输入提现金额"));
    }
}
