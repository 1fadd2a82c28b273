package com.mivaro.mobile.snjsbhome.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.snjsbhome.JsbHomeModule;
import com.mivaro.mobile.snjsbhome.home.task.JsbHomeDataTask;
import com.mivaro.mobile.snjsbhome.home.view.dialog.ImageAdDialog;
import com.mivaro.mobile.snjsbhome.home.view.dialog.PrivacyInfoDialog;
import com.mivaro.mobile.snjsbhome.home.view.dialog.PrivacyNoticeDialog;
import com.mivaro.mobile.snjsbhome.util.JsbHomeSP;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.HomeRemindStatEvent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

/**
 * The home tab shows the floors, category tabs and products that the stand-in sends (not the
 * bundled fallback page, which has one tab and two products).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class SNJsbHomeFragmentTest {

    /** Holds the tab in a frame with the tab host's id, as the main screen does. */
    public static class HostActivity extends SuningBaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout tabHost = new FrameLayout(this);
            tabHost.setId(android.R.id.tabhost);
            setContentView(tabHost);
        }
    }

    private BackendServer server;
    private ActivityController<HostActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        TestServicesApp app = (TestServicesApp) RuntimeEnvironment.getApplication();
        SuningCaller.getInstance().init(app);
        ModuleManager manager = new ModuleBuilder().setModuleManager(new ModuleManager(app) {
            @Override
            public void buildModules() {
                registerModule(37, new JsbHomeModule());
            }
        }).setDatabaseHelper(app.getSuningDBHelper()).build();
        manager.registerService("location", app.getLocationService());
        manager.registerService("user", app.getUserService());
        manager.registerService("sale", app.getSaleService());
        manager.build();
        // no page cached by an earlier test: the tab shows the stand-in's page once it has loaded it
        JsbHomeSP.getInstance().putPreferencesVal(JsbHomeDataTask.cacheKey, (String) null);
    }

    @After
    public void tearDown() {
        // the tab of this test stops taking events (the next test's reminders) and requests
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean showsText(View view, String text) {
        return findText(view, text) != null;
    }

    /** Opens the home tab and waits until it shows the given text. */
    private View openHome(String text) throws Exception {
        controller = Robolectric.buildActivity(HostActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        HostActivity host = controller.setup().get();
        SNJsbHomeFragment fragment = new SNJsbHomeFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.tabhost, fragment, "home").commitNow();
        View root = fragment.getView();
        waitForText(root, text);
        return root;
    }

    /** Runs the looper and lays the tab out until it shows the given text. */
    private static void waitForText(View root, String text) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!showsText(root, text) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Thread.sleep(10);
        }
    }

    @Test
    public void homeTabShowsTheCategoriesAndProductsLoaded() throws Exception {
        View root = openHome("Desk lamp");
        // the second category's tab (the tab floor), the third product, and the search floor's word
        assertTrue(showsText(root, "Kitchen"));
        assertTrue(showsText(root, "Desk lamp"));
        assertEquals("Rice cooker", ((TextView) root.findViewById(R.id.txt_combile_title_b_to_search)).getText().toString());
        // no empty view over the loaded page
        assertEquals(View.GONE, root.findViewById(R.id.jsb_home_main_err_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.pin_home_new_err_view).getVisibility());
    }

    @Test
    public void aCategoryTabShowsItsSubCategories() throws Exception {
        View root = openHome("Desk lamp");
        View tab = findText(root, "Kitchen");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        waitForText(root, "Popular");
        // the sub-categories the stand-in gives the tab's category
        assertTrue(showsText(root, "Popular"));
        assertTrue(showsText(root, "New"));
    }

    @Test
    public void aFailedHomeRequestShowsTheBundledPage() throws Exception {
        server.stop();
        View root = openHome("Kettle");
        // the bundled page: one category, so no tab bar, and its two products
        assertTrue(showsText(root, "Kettle"));
        assertEquals(View.GONE, root.findViewById(R.id.tab_container).getVisibility());
        assertFalse(showsText(root, "Desk lamp"));
    }

    /** Logs the customer in and waits for the user info that carries the customer's number. */
    private static void logIn() throws Exception {
        final boolean[] done = new boolean[1];
        UserService users = ((TestServicesApp) RuntimeEnvironment.getApplication()).getUserService();
        users.login("13800000000", "secret", "", "", "", new UserService.LoginCallback() {
            @Override
            public void onLoginResult(boolean ok, Bundle data) {
                done[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 15000;
        while (!(done[0] && !users.getLoginCustNum().isEmpty()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The main screen opens the home's reminders once its own are done. */
    private static void openReminders() {
        HomeRemindStatEvent gate = new HomeRemindStatEvent();
        gate.setCheckPrivacyDialog(true);
        EventBusProvider.postSticky(gate);
    }

    private static Dialog waitForDialog(Class<? extends Dialog> type) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!type.isInstance(ShadowDialog.getLatestDialog()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(type.isInstance(ShadowDialog.getLatestDialog()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aCustomerAgreesToThePrivacyNoticeThenGetsTheNewCustomerRedPacket() throws Exception {
        openHome("Desk lamp");
        logIn();
        openReminders();
        waitForDialog(PrivacyInfoDialog.class).findViewById(R.id.jsb_home_txt_privacy_sure).performClick();
        waitForDialog(ImageAdDialog.class);
    }

    @Test
    public void refusingThePrivacyNoticeShowsTheRetainNoticeThenTheNoticeAgain() throws Exception {
        logIn();
        openHome("Desk lamp");
        openReminders();
        Dialog notice = waitForDialog(PrivacyInfoDialog.class);
        notice.findViewById(R.id.jsb_home_txt_privacy_unsure).performClick();
        waitForDialog(PrivacyNoticeDialog.class).findViewById(R.id.jsb_home_txt_notice_knew).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(notice.isShowing());
    }
}
