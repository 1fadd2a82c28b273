package com.mivaro.mobile.snjsbhome.home;

import static com.mivaro.mobile.TestSupport.hasText;
import static com.mivaro.mobile.TestSupport.startModule;
import static com.mivaro.mobile.TestSupport.tap;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.snjsbhome.JsbHomeModule;
import com.mivaro.mobile.snjsbhome.home.task.JsbHomeDataTask;
import com.mivaro.mobile.snjsbhome.util.JsbHomeSP;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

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
        startModule(37, JsbHomeModule::new);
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
        waitFor(() -> {
            layOut(root);
            return hasText(root, text);
        });
    }

    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The product list of the tab's page on show. */
    private static RecyclerView shownList(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView && view.getId() == R.id.jsb_home_recycler_view) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger pulling the view down from near its top, and letting go. */
    private static void pullDown(View view) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 40, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, 40 + 60 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, 640, 0));
    }

    @Test
    public void homeTabShowsTheCategoriesAndProductsLoaded() throws Exception {
        View root = openHome("Desk lamp");
        // the second category's tab (the tab floor), the third product, and the search floor's word
        assertTrue(hasText(root, "Kitchen"));
        // the two tabs share the bar, and a tab's label keeps to one line
        TextView kitchen = (TextView) findText(root, "Kitchen");
        assertEquals(root.findViewById(R.id.tab).getWidth() / 2, ((View) kitchen.getParent()).getWidth());
        assertEquals(1, kitchen.getLineCount());
        assertTrue(hasText(root, "Desk lamp"));
        assertEquals("Rice cooker", ((TextView) root.findViewById(R.id.txt_combile_title_b_to_search)).getText().toString());
        // no empty view over the loaded page, and no scan button for a signed-out user
        assertEquals(View.GONE, root.findViewById(R.id.jsb_home_main_err_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.pin_home_new_err_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.pin_layout_scan_code).getVisibility());
    }

    @Test
    public void aCategoryTabShowsItsSubCategoriesAndPopularListsItsProducts() throws Exception {
        View root = openHome("Desk lamp");
        View tab = findText(root, "Kitchen");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        waitForText(root, "Popular");
        // the sub-categories the stand-in gives the tab's category
        assertTrue(hasText(root, "Popular"));
        assertTrue(hasText(root, "New"));
        // Popular lists the kitchen products, the most sold first
        tap(root, "Popular");
        waitForText(root, "Thermos bottle");
        assertTrue(hasText(root, "Thermos bottle"));
    }

    @Test
    public void aFailedHomeRequestShowsTheBundledPageUntilPulledToRefresh() throws Exception {
        server.stop();
        View root = openHome("Kettle");
        // the bundled page: one category, so no tab bar, and its two products
        assertTrue(hasText(root, "Kettle"));
        assertEquals(View.GONE, root.findViewById(R.id.tab_container).getVisibility());
        assertFalse(hasText(root, "Desk lamp"));

        // the network is back: pulling the list down shows the stand-in's page
        server = BackendServer.start();
        pullDown((View) shownList(root).getParent());
        waitForText(root, "Desk lamp");
        assertTrue(hasText(root, "Desk lamp"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tab_container).getVisibility());
    }

    @Test
    public void scrollingToTheEndOfTheHomeListLoadsItsNextPage() throws Exception {
        View root = openHome("Desk lamp");
        RecyclerView list = shownList(root);
        // the first page holds ten products; the last two come with the next page
        assertFalse(hasText(root, "Thermos bottle"));
        // a finger flings the list on until the next page's last product shows
        waitFor(() -> {
            if (list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                list.smoothScrollBy(0, 20000);
            }
            layOut(root);
            return hasText(root, "Thermos bottle");
        });
        assertTrue(hasText(root, "Thermos bottle"));
    }
}
