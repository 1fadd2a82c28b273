package com.mivaro.mobile.ebuy.transaction.coupon.myticket.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.transaction.coupon.CouponPageRouter;
import com.mivaro.mobile.ebuy.transaction.coupon.QuietStatistics;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.service.ebuy.service.user.UserService;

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

import standin.backend.BackendServer;

/**
 * My coupons: page 1028 opens the screen, whose first tab lists the usable coupons the stand-in
 * keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class MyCouponActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
        // as the app's start does: the module manager hands the application on, statistics are set up
        ModuleManager manager = new ModuleBuilder().setModuleManager(new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            public void buildModules() {
            }
        }).build();
        TestServicesApp services = (TestServicesApp) RuntimeEnvironment.getApplication();
        manager.registerService("user", services.getUserService());
        manager.registerService("location", services.getLocationService());
        QuietStatistics.install();
        // my coupons are a signed-in page: sign in through the stand-in first
        final boolean[] done = new boolean[1];
        services.getUserService().login("13800000000", "secret", "", "", "", new UserService.LoginCallback() {
            @Override
            public void onLoginResult(boolean ok, Bundle data) {
                done[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void routeOpensTheUsableCoupons() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new CouponPageRouter().route(host, 0, 1028, null));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MyCouponActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<MyCouponActivity> controller = Robolectric.buildActivity(MyCouponActivity.class, opened);
        // the screens are AppCompat activities: the app's theme
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        MyCouponActivity screen = controller.setup().get();
        View root = screen.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (!shows(root, "Store-wide 10 off 99") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(shows(root, "Store-wide 10 off 99"));
        assertTrue(shows(root, "Appliances 30 off 299"));
        // a used coupon is not among the usable ones
        assertFalse(shows(root, "Groceries 20 off 199"));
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
        long end = System.currentTimeMillis() + 10000;
        while (!shows(root, "Store-wide 10 off 99") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(shows(root, "Store-wide 10 off 99"));
        // the stand-in sends "-1" for the open upper end: only the lower limit is told
        assertTrue(shows(root, "Orders from 99 yuan"));
    }
}
