package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.coupon.CouponPageRouter;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.adapter.CouponPagerAdapter;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.ui.CashOutActivity;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.ui.CashSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.BackendServer;

/**
 * My red packets: page 272412 opens the screen with the balance the stand-in keeps, its tabs and
 * records; its cash-out button leads to the cash-out page, where 5 yuan are cashed out.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRedPacketActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // the real application: its start registered the services and modules
        signIn(SuningApplication.getInstance().getUserService());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen that the intent names, in the app's theme. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // the screens are AppCompat activities: the app's theme
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    /** The screen the given one starts next, which must be of that type. */
    public static Activity next(Activity from, Class<? extends Activity> type) throws Exception {
        assertSoon(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    /** Page 272412 as a link opens it, once the balance is shown. */
    public static MyRedPacketActivity openRedPackets() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new CouponPageRouter().route(host, 0, 272412, null));
        MyRedPacketActivity screen = (MyRedPacketActivity) next(host, MyRedPacketActivity.class);
        TextView amount = (TextView) screen.findViewById(R.id.text_title_cash);
        // the stand-in's starting account: 8.88 + 5.00 + 12.50 received, 3.00 cashed out
        assertSoon(() -> "23.38".equals(amount.getText().toString()) && amount.isShown());
        return screen;
    }

    /** The red packet page's cash-out button, tapped, opens the cash-out page. */
    public static CashOutActivity openCashOut() throws Exception {
        MyRedPacketActivity screen = openRedPackets();
        Button cashOut = (Button) screen.findViewById(R.id.ts_coupon_cash_out_btn);
        assertEquals("Cash out", cashOut.getText().toString());
        assertTrue(cashOut.isShown() && cashOut.getHeight() > 0);
        cashOut.performClick();
        return (CashOutActivity) next(screen, CashOutActivity.class);
    }

    @Test
    public void cashingOutFiveFromTheRedPacketPage() throws Exception {
        MyRedPacketActivity screen = openRedPackets();
        // the balance sits over the record tabs and their records
        assertTrue(showsText(screen.getWindow().getDecorView(), "Received"));
        assertSoon(() -> showsText(screen.getWindow().getDecorView(), "Cash out to WeChat"));
        screen.findViewById(R.id.ts_coupon_cash_out_btn).performClick();
        CashOutActivity cashOut = (CashOutActivity) next(screen, CashOutActivity.class);
        assertTrue(showsText(cashOut.getWindow().getDecorView(), "23.38 yuan can be cashed out"));

        ((EditText) cashOut.findViewById(R.id.edit_money)).setText("5");
        Button cash = (Button) cashOut.findViewById(R.id.btn_cash);
        assertEquals("Cash out", cash.getText().toString());
        cash.performClick();
        Activity success = next(cashOut, CashSuccessActivity.class);
        assertTrue(showsText(success.getWindow().getDecorView(), "5.00 yuan is on its way to your WeChat wallet"));
        assertTrue(cashOut.isFinishing());
    }

    @Test
    public void aTabWhoseRecordsFailedToLoadLoadsThemWhenShownAgain() throws Exception {
        MyRedPacketActivity screen = openRedPackets();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.red_packet_viewpager);
        View received = ((CouponPagerAdapter) pager.getAdapter()).getItem(1).getView();
        // the network is gone when the Received tab first loads
        BackendServer gone = BackendServer.start();
        gone.stop();
        pager.setCurrentItem(1, false);
        assertSoon(() -> showsText(received, "No red packet records yet"));
        // back online, the user goes to All and again to Received
        server.pointApp();
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(1, false);
        assertSoon(() -> showsText(received, "Sign-in reward"));
    }
}
