/*
 * Builds a ModuleManager whose buildModules registers only a CategoryModule under id 35, with a
 * DatabaseHelper named "test". It then checks that routing page 350000 of module 35 through
 * Module.pageRouter starts CategoryActivity. The route helper returns the Intent recorded by the
 * application shadow, or null when nothing was started.
 */
package com.mivaro.mobile.ebuy.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.CategoryModule;
import com.mivaro.mobile.ebuy.snsdk.database.DatabaseHelper;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The category module registered as the app's module registry does (id 35), and its page id
 * opening the category screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryModuleRouteTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ModuleManager manager = new ModuleBuilder().setModuleManager(new ModuleManager(app) {
            @Override
            public void buildModules() {
                registerModule(35, new CategoryModule());
            }
        }).setDatabaseHelper(DatabaseHelper.create(app, "test")).build();
        // Building the manager comes before every test, so id 35 has its module in place before
        // any route call.
        manager.build();
    }

    private Intent route(int pageId, Bundle bundle) {
        Module.pageRouter(app, 35, pageId, bundle);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void categoryPageOpensTheCategoryScreen() {
        Intent intent = route(350000, new Bundle());
        // If routing started nothing, intent is null and this line throws rather than failing an
        // assertion.
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
    }
}
