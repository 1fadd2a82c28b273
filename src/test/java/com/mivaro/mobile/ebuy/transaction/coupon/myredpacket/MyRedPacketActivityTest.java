package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.transaction.coupon.QuietStatistics;
import com.mivaro.mobile.ebuy.transaction.coupon.CouponPageRouter;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.CashAvailableBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.ui.CashOutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.BackendServer;

/**
 * My red packets: page 272412 opens the screen, which shows the balance the stand-in keeps; the
 * cash-out button checks with the stand-in and opens the cash-out page with what it answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class MyRedPacketActivityTest {

    private BackendServer server;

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
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void routeOpensBalanceAndCashOutOpensCashOutPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new CouponPageRouter().route(host, 0, 272412, null));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MyRedPacketActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<MyRedPacketActivity> controller = Robolectric.buildActivity(MyRedPacketActivity.class, opened);
        // the screens are AppCompat activities: the app's theme
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        final MyRedPacketActivity screen = controller.setup().get();
        final TextView amount = (TextView) screen.findViewById(R.id.text_title_cash);
        // the stand-in's starting account: 8.88 + 5.00 + 12.50 received, 3.00 cashed out
        assertSoon(() -> "23.38".equals(amount.getText().toString()));

        screen.findViewById(R.id.ts_coupon_cash_out_btn).performClick();
        assertSoon(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CashOutActivity.class.getName(), next.getComponent().getClassName());
        CashAvailableBean bean = next.getParcelableExtra("CASH_BEAN");
        assertNotNull(bean);
        assertEquals("23.38", bean.getAvailableAmount());
        assertEquals("1.00", bean.getMinAmount());
        assertEquals("Mivaro user", bean.getNickName());
    }
}
