/*
 * Builds a ModuleManager whose only module is a SearchModule under id 34, the way the app's
 * registry does, then checks that page ids routed through Module.pageRouter start the expected
 * screens. route passes the module id and page id and returns the intent Robolectric recorded.
 */
package com.mivaro.mobile.ebuy.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.ui.NewSearchActivity;
import com.mivaro.mobile.ebuy.search.ui.NewSearchResultActivity;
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
 * The search module registered as the app's module registry does (id 34), and its page ids
 * opening the search and result screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchModuleRouteTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Overriding buildModules limits registration to this single module.
        ModuleManager manager = new ModuleBuilder().setModuleManager(new ModuleManager(app) {
            @Override
            public void buildModules() {
                registerModule(34, new SearchModule());
            }
        }).setDatabaseHelper(DatabaseHelper.create(app, "test")).build();
        // build() must run before routing, or no module answers id 34.
        manager.build();
    }

    private Intent route(int prId, int pageId, Bundle bundle) {
        Module.pageRouter(app, prId, pageId, bundle);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void searchPageOpensTheSearchScreen() {
        Intent intent = route(34, 340002, new Bundle());
        assertEquals(NewSearchActivity.class.getName(), intent.getComponent().getClassName());
        // Routing from the application context adds FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void resultPageKeepsTheKeyword() {
        Bundle bundle = new Bundle();
        bundle.putString("keyword", "tv");
        Intent intent = route(34, 340000, bundle);
        assertEquals(NewSearchResultActivity.class.getName(), intent.getComponent().getClassName());
        // The bundle's keyword string is carried over as an intent extra of the same name.
        assertEquals("tv", intent.getStringExtra("keyword"));
    }
}
