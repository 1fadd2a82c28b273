package com.mivaro.mobile.snjsbhome.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void homeTabShowsTheCategoriesAndProductsLoaded() throws Exception {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        HostActivity host = controller.setup().get();
        SNJsbHomeFragment fragment = new SNJsbHomeFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.tabhost, fragment, "home").commitNow();
        View root = fragment.getView();
        long end = System.currentTimeMillis() + 15000;
        while (!(showsText(root, "Kitchen") && showsText(root, "Desk lamp")) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Thread.sleep(10);
        }
        // the second category's tab (the tab floor), the third product, and the search floor's word
        assertTrue(showsText(root, "Kitchen"));
        assertTrue(showsText(root, "Desk lamp"));
        assertEquals("Rice cooker", ((TextView) root.findViewById(R.id.txt_combile_title_b_to_search)).getText().toString());
    }
}
