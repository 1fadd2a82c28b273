package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.CashAvailableBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.RedPacketDetailBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/**
 * Cash out: the amount typed goes to the stand-in, which books it (the success page follows) or
 * refuses it with its reason.
 */
@RunWith(RobolectricTestRunner.class)
public class CashOutActivityTest {

    private BackendServer server;
    private CashOutActivity screen;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
        // what the red packet page hands on from the stand-in's answer
        CashAvailableBean bean = new CashAvailableBean();
        bean.setUserAmount("23.38");
        bean.setRemainingMonthAmount("200.00");
        bean.setLowestAmount("1.00");
        bean.setNickname("Mivaro user");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashOutActivity.class);
        intent.putExtra("CASH_BEAN", bean);
        screen = Robolectric.buildActivity(CashOutActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent cashOut(String amount) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.edit_money)).setText(amount);
        screen.findViewById(R.id.btn_cash).performClick();
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void bookedCashOutOpensSuccessPage() throws Exception {
        Intent next = cashOut("5");
        assertEquals(CashSuccessActivity.class.getName(), next.getComponent().getClassName());
        RedPacketDetailBean result = (RedPacketDetailBean) next.getSerializableExtra("CASH_OUT_BEAN");
        assertEquals("1", result.getErrorCode());
        assertTrue(result.getArriveTip().startsWith("5.00 yuan"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void amountOverBalanceShowsTheRefusal() throws Exception {
        Intent next = cashOut("500");
        assertNull(next);
        assertEquals("The amount is over the balance of 23.38 yuan", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAmountIsNotSent() throws Exception {
        Intent next = cashOut("");
        assertNull(next);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
    }
}
