package com.mivaro.mobile.ebuy.category;

import static com.mivaro.mobile.TestSupport.hasText;
import static com.mivaro.mobile.TestSupport.startModule;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.CategoryModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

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
        startModule(35, CategoryModule::new);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void categoryListShowsTheTopCategories() throws Exception {
        ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class));
        CategoryActivity activity = controller.setup().get();
        ListView first = (ListView) activity.findViewById(R.id.list_view_channel_first_category);
        assertNotNull(first);
        waitFor(() -> first.getAdapter() != null && first.getAdapter().getCount() > 0);
        assertNotNull("no categories", first.getAdapter());
        assertEquals(2, first.getAdapter().getCount());
        assertTrue(hasText(first.getAdapter().getView(1, null, first), "Home appliances"));
    }
}
