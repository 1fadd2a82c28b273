/*
 * Checks the category screen end to end under Robolectric with native graphics, so text layouts
 * are really measured. Routing page 350000 through BaseModule.pageRouter starts CategoryActivity,
 * whose first-level list fills from the local BackendServer. The recursive leaf helper finds a
 * third-level cell by its name. The test measures that name's layout, taps the cell and follows
 * the started Intent into NewSearchResultActivity, whose results must then appear. Loads finish
 * asynchronously, so each exact check waits through assertSoon first.
 */
package com.mivaro.mobile.ebuy.category;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.hasText;
import static com.mivaro.mobile.TestSupport.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.search.ui.NewSearchResultActivity;
import com.mivaro.mobile.module.BaseModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.backend.BackendServer;

/**
 * The category screen, opened by its page on the app, lists the stand-in's top categories, and a
 * tap on a leaf searches that category. Native graphics measure the leaf names' text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryActivityTest {

    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The leaf cell's tap target (layout_third_category) whose name is the text. */
    private static View leaf(View view, String name) {
        // A match needs both the leaf id and the name. The name check reads the
        // tv_third_category_name child, so any view carrying the leaf id must contain that
        // TextView.
        if (view.getId() == R.id.layout_third_category
                && name.equals(((TextView) view.findViewById(R.id.tv_third_category_name)).getText().toString())) {
            return view;
        }
        // Depth-first in child order, so the first matching cell is returned, and null if none is
        // found anywhere under view.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = leaf(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aLeafOfTheTopCategoryListSearchesItsProducts() throws Exception {
        BaseModule.pageRouter(app, 0, 350000, new Bundle());
        // pageRouter only records the Intent it starts. It is popped from the application shadow
        // and used to build and set up the activity.
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView first = (ListView) activity.findViewById(R.id.list_view_channel_first_category);
        // Waits only until the list is non-empty, then requires exactly two rows.
        assertSoon(() -> first.getAdapter() != null && first.getAdapter().getCount() > 0);
        assertEquals(2, first.getAdapter().getCount());
        // Row 1 is the second top category, so this also checks the list's order.
        assertTrue(hasText(first.getAdapter().getView(1, null, first), "Home appliances"));

        View root = activity.getWindow().getDecorView();
        assertSoon(() -> leaf(root, "Smart phones") != null);
        // The name takes two lines across its narrow cell and reads whole.
        Layout name = ((TextView) leaf(root, "Smart phones").findViewById(R.id.tv_third_category_name)).getLayout();
        // The line count is asserted first, so the ellipsis read at line index 1 is known to
        // exist.
        assertEquals(2, name.getLineCount());
        assertEquals(0, name.getEllipsisCount(0) + name.getEllipsisCount(1));
        leaf(root, "Smart phones").performClick();
        // The tap must start the search from the activity itself, not through the application.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NewSearchResultActivity.class.getName(), started.getComponent().getClassName());
        // "20001" is the pcCi that CategoryInfoTaskTest reads for the "Smart phones" third-level
        // category.
        assertEquals("20001", started.getStringExtra("categoryCi"));

        NewSearchResultActivity results = Robolectric.buildActivity(NewSearchResultActivity.class, started).setup().get();
        View list = results.getWindow().getDecorView();
        assertSoon(() -> showsText(list, "Mivo X1 smart phone 128G"));
        assertTrue(showsText(list, "Orin A5 smart phone"));
    }
}
