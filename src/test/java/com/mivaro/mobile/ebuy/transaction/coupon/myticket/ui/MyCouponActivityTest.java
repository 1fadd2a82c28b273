package com.mivaro.mobile.ebuy.transaction.coupon.myticket.ui;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.hasText;
import static com.mivaro.mobile.TestSupport.openStarted;
import static com.mivaro.mobile.TestSupport.run;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.startModule;
import static com.mivaro.mobile.TestSupport.tap;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.transaction.coupon.CouponPageRouter;
import com.mivaro.mobile.ebuy.transaction.coupon.QuietStatistics;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.GsonUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.MyRedPacketActivityTest;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.adapter.MyCouponAdapter2;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.MyCouponBean;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketrequest.CouponListTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

/**
 * My coupons: page 1028 opens the screen, whose first tab lists the usable coupons the stand-in
 * keeps; a coupon's Use now opens the page of its products.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class MyCouponActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // as the app's start does: the module manager hands the application on, statistics are set up;
        // the search module opens a coupon's products (page 340005)
        startModule(34, SearchModule::new);
        TestServicesApp services = (TestServicesApp) RuntimeEnvironment.getApplication();
        QuietStatistics.install();
        // my coupons are a signed-in page: sign in through the stand-in first
        signIn(services.getUserService());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void routeOpensTheUsableCouponsWhoseUseNowShowsTheirProducts() throws Exception {
        MyCouponActivity screen = openMyCoupons();
        View root = screen.getWindow().getDecorView();
        // each coupon tells its type, its amount and the order it needs
        assertTrue(showsText(root, "Type: Discount coupon Store-wide 10 off 99"));
        assertTrue(showsText(root, "Type: Discount coupon Appliances 30 off 299"));
        assertTrue(hasText(root, "10.00"));
        assertTrue(hasText(root, "30.00"));
        assertTrue(showsText(root, "Orders from 299 yuan"));
        assertFalse(showsText(root, "null"));
        // a used coupon is not among the usable ones
        assertFalse(showsText(root, "Groceries 20 off 199"));

        // the first coupon's Use now opens its products, the whole catalogue's
        tap(root, "Use now");
        View products = openStarted(screen).getWindow().getDecorView();
        assertSoon(() -> showsText(products, "Stainless kettle 1.7 L"));
        assertTrue(showsText(products, "Store-wide 10 off 99"));
    }

    @Test
    public void detailShowsTheCouponAndItsOrderLimit() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        // serial, template and balance, as a link to the coupon's detail carries them
        bundle.putString("adId", "C1001_R501_10.00");
        assertTrue(new CouponPageRouter().route(host, 0, 1070, bundle));
        ActivityController<TicketDetailActivity> controller = Robolectric.buildActivity(TicketDetailActivity.class,
                shadowOf(host).getNextStartedActivity());
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        View root = controller.setup().get().getWindow().getDecorView();
        waitFor(() -> showsText(root, "Store-wide 10 off 99"));
        assertTrue(showsText(root, "Store-wide 10 off 99"));
        // the stand-in sends "-1" for the open upper end: only the lower limit is told
        assertTrue(showsText(root, "Orders from 99 yuan"));
    }

    /** Page 1028 as a link opens My coupons, once its usable coupons are shown. */
    private static MyCouponActivity openMyCoupons() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new CouponPageRouter().route(host, 0, 1028, null));
        MyCouponActivity screen = (MyCouponActivity) MyRedPacketActivityTest.next(host, MyCouponActivity.class);
        assertSoon(() -> showsText(screen.getWindow().getDecorView(), "Store-wide 10 off 99"));
        return screen;
    }

    /** The shown coupon row that shows the text. */
    private static View couponRow(View view, String text) {
        if (view.getId() == R.id.layout_item && view.isShown() && showsText(view, text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = couponRow(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    @Test
    public void aLongPressedCouponShowsItsMenuAndStaysOnTheList() throws Exception {
        MyCouponActivity screen = openMyCoupons();
        View row = couponRow(screen.getWindow().getDecorView(), "Store-wide 10 off 99");
        assertNotNull(row);
        float x = row.getWidth() / 2f;
        float y = row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
        assertTrue(showsText(menu.getContentView(), "Delete"));
        // the row's tap, which opens the coupon's page, does not follow the long press
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void theTabsTellHowManyCouponsEachHolds() throws Exception {
        View root = openMyCoupons().getWindow().getDecorView();
        // the stand-in keeps three usable coupons and one used
        assertSoon(() -> showsText(root, "Usable (3)"));
        assertTrue(showsText(root, "Used (1)"));
    }

    @Test
    public void theMoreMenuReachesDeletingSeveralCoupons() throws Exception {
        MyCouponActivity screen = openMyCoupons();
        View more = screen.findViewById(R.id.image_more);
        assertTrue(more.isShown() && more.getWidth() > 0);
        more.performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
        View items = menu.getContentView();
        assertTrue(showsText(items, "Feedback") && showsText(items, "Add a coupon"));
        tap(items, "Delete several");
        assertFalse(menu.isShowing());
        // the list is now choosing coupons to delete: none chosen yet
        assertTrue(hasText(screen.getWindow().getDecorView(), "Delete (0)"));
    }

    @Test
    public void aCountdownRunsOnAfterAnotherCouponsCountdownEnds() throws Exception {
        MyCouponActivity host = openMyCoupons();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        // two usable coupons of a counted-down type: one ends in three seconds, one in an hour
        MyCouponBean bean = GsonUtils.createGson().fromJson("{countdownCouponType:'1',countdownThreshold:'24',couponList:["
                + "{couponId:'C1',couponType:'1',couponStatus:'2',endTime:'" + format.format(new Date(now + 3000)) + "'},"
                + "{couponId:'C2',couponType:'1',couponStatus:'2',endTime:'" + format.format(new Date(now + 3600000)) + "'}]}",
                MyCouponBean.class);
        MyCouponAdapter2 adapter = new MyCouponAdapter2(host, "2", bean.getCouponList(), bean,
                R.layout.ts_coupon_item_coupon_list_ebuy_coupon_new);
        ListView list = new ListView(host);
        adapter.getView(0, null, list);
        TextView seconds = adapter.getView(1, null, list).findViewById(R.id.tv_group_time_second);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        String shown = seconds.getText().toString();
        // the first countdown has ended; the second one still ticks
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotEquals(shown, seconds.getText().toString());
    }

    @Test
    public void aPageOfCouponsCanBeSerialized() throws Exception {
        CouponListTask task = new CouponListTask("2", "");
        task.setPageNo("1");
        MyCouponBean page = (MyCouponBean) run(task).getData();
        assertFalse(page.getCouponList().isEmpty());
        // the page is Serializable, its coupons with it
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(page);
    }
}
