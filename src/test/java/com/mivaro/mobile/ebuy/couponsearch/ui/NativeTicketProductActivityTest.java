package com.mivaro.mobile.ebuy.couponsearch.ui;

import static com.mivaro.mobile.TestSupport.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.transaction.coupon.QuietStatistics;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;

import java.util.concurrent.TimeUnit;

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
 * The coupon products page: page 340005 of the search module opens it for a coupon, and it shows
 * the products the stand-in keeps under that coupon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class NativeTicketProductActivityTest {

    private BackendServer server;
    private Application app;
    // the screen that open() built
    private ActivityController<NativeTicketProductActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        SuningCaller.getInstance().init(app);
        // the search module registered as the app's module registry does
        ModuleManager manager = new ModuleBuilder().setModuleManager(new ModuleManager(app) {
            @Override
            public void buildModules() {
                registerModule(34, new SearchModule());
            }
        }).setDatabaseHelper(DatabaseHelper.create(app, "test")).build();
        manager.build();
        TestServicesApp services = (TestServicesApp) app;
        manager.registerService("user", services.getUserService());
        manager.registerService("location", services.getLocationService());
        QuietStatistics.install();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private NativeTicketProductActivity open(String adId) {
        Bundle bundle = new Bundle();
        bundle.putString("adId", adId);
        Module.pageRouter(app, 34, 340005, bundle);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NativeTicketProductActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(NativeTicketProductActivity.class, intent);
        // the screens are AppCompat activities: the app's theme
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    private static boolean waitShows(NativeTicketProductActivity screen, String text) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (!showsText(root, text) && System.currentTimeMillis() < end) {
            // lets the frames run too, so the list lays out what it was handed
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return showsText(root, text);
    }

    @Test
    public void couponPageShowsItsProducts() throws Exception {
        NativeTicketProductActivity screen = open("T2001_");
        assertTrue(waitShows(screen, "Rice cooker"));
        // the coupon's products, the catalogue's kitchen ones, and the list's load-more footer
        assertTrue(showsText(screen.getWindow().getDecorView(), "Electric kettle 1.5 L"));
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.id_recycleview);
        assertTrue(list.getAdapter().getItemCount() > 2);
        // the coupon's head leaves the small window room for the list: the first product is on it
        View first = list.getChildAt(0);
        int[] place = new int[2];
        first.getLocationInWindow(place);
        assertTrue("first product at " + place[1], place[1] + first.getHeight() <= screen.getWindow().getDecorView().getHeight());
        // the coupon's amount, "¥20": every digit in the large size of the first
        Spanned amount = (Spanned) ((TextView) screen.findViewById(R.id.tv_coupon_money)).getText();
        AbsoluteSizeSpan[] firstDigit = amount.getSpans(1, 2, AbsoluteSizeSpan.class);
        AbsoluteSizeSpan[] lastDigit = amount.getSpans(amount.length() - 1, amount.length(), AbsoluteSizeSpan.class);
        assertEquals(1, lastDigit.length);
        assertEquals(firstDigit[0].getSize(), lastDigit[0].getSize());
    }

    @Test
    public void searchingTheCouponNarrowsTheProducts() throws Exception {
        NativeTicketProductActivity screen = open("T2001_");
        assertTrue(waitShows(screen, "Rice cooker"));
        // a keyword typed into the page's search field, sent with the keyboard's search key
        EditText input = (EditText) screen.findViewById(R.id.et_coupon_input);
        input.setText("kettle");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the kettle was on the page already: wait for the rice cooker to leave it
        View root = screen.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 10000;
        while (showsText(root, "Rice cooker") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertFalse(showsText(root, "Rice cooker"));
        assertTrue(showsText(root, "Electric kettle 1.5 L"));
    }

    @Test
    public void unknownCouponSaysSo() throws Exception {
        NativeTicketProductActivity screen = open("T9999_");
        assertTrue(waitShows(screen, "This coupon was not found"));
        // no products are asked for without a coupon: the list holds only its footer
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.id_recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void unknownCouponPageTakesACityChosenElsewhere() throws Exception {
        NativeTicketProductActivity screen = open("T9999_");
        assertTrue(waitShows(screen, "This coupon was not found"));
        // the user leaves the page, picks another city, and comes back
        controller.pause().stop();
        Province province = new Province("Beijing", "010", "010", "", 0);
        SNAddress beijing = new SNAddress(new District(new City(province, "Beijing", "9264", "010", "", 0), "Dongcheng", "11001", "0100101", "", 0));
        ((TestServicesApp) app).getLocationService().updateAddress(beijing);
        controller.restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertTrue(showsText(screen.getWindow().getDecorView(), "This coupon was not found"));
    }
}
