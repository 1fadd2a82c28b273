package com.mivaro.mobile.ebuy.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.CategoryModule;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;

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
 * The category screen lists the stand-in's top categories.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class CategoryActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        TestServicesApp app = (TestServicesApp) RuntimeEnvironment.getApplication();
        SuningCaller.getInstance().init(app);
        ModuleManager manager = new ModuleBuilder().setModuleManager(new ModuleManager(app) {
            @Override
            public void buildModules() {
                registerModule(35, new CategoryModule());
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
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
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
    public void categoryListShowsTheTopCategories() throws Exception {
        ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class));
        CategoryActivity activity = controller.setup().get();
        ListView first = (ListView) activity.findViewById(R.id.list_view_channel_first_category);
        assertNotNull(first);
        long end = System.currentTimeMillis() + 10000;
        while ((first.getAdapter() == null || first.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no categories", first.getAdapter());
        assertEquals(2, first.getAdapter().getCount());
        assertTrue(showsText(first.getAdapter().getView(1, null, first), "Home appliances"));
    }
}
