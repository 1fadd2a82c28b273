package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.ui;

import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.transaction.coupon.QuietStatistics;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.CashAvailableBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.RedPacketDetailBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/**
 * Cash out: the amount typed goes to the stand-in, which books it (the success page follows) or
 * refuses it with its reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class CashOutActivityTest {

    private BackendServer server;
    private CashOutActivity screen;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
        // as the app's start does: the module manager hands the application on, statistics are set up
        new ModuleBuilder().setModuleManager(new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            public void buildModules() {
            }
        }).build();
        QuietStatistics.install();
        // what the red packet page hands on from the stand-in's answer
        CashAvailableBean bean = new CashAvailableBean();
        bean.setUserAmount("23.38");
        bean.setRemainingMonthAmount("200.00");
        bean.setLowestAmount("1.00");
        bean.setNickname("Mivaro user");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashOutActivity.class);
        intent.putExtra("CASH_BEAN", bean);
        ActivityController<CashOutActivity> controller = Robolectric.buildActivity(CashOutActivity.class, intent);
        // the screens are AppCompat activities: the app's theme
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        screen = controller.setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent cashOut(String amount) throws Exception {
        ((EditText) screen.findViewById(R.id.edit_money)).setText(amount);
        screen.findViewById(R.id.btn_cash).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The app's toasts carry their text in a view of their own. */
    private static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        while (view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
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
        assertEquals("The amount is over the balance of 23.38 yuan", toastText());
    }

    @Test
    public void emptyAmountIsNotSent() throws Exception {
        Intent next = cashOut("");
        assertNull(next);
        assertEquals("请输入提现金额", toastText());
    }
}
