/*
 * Drives the search result screen under Robolectric against a BackendServer that is started before
 * each test and stopped after it. The search helper reaches the screen the way a user does: it
 * routes to the search page, types a keyword, clicks the button and builds the result activity
 * from the intent that click started. The results helper then waits until the list's adapter has
 * loaded at least one page. Tests read the adapter's items and page count, the texts on screen and
 * the intents started, and settle lets the filter drawer finish sliding before its views are
 * checked or tapped.
 */
package com.mivaro.mobile.ebuy.search.ui;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.mivaro.mobile.TestSupport;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.custom.PagedRecyclerAdapter;
import com.mivaro.mobile.ebuy.search.custom.PullLoadRecycleView;
import com.mivaro.mobile.ebuy.search.model.GoodsInfo;
import com.mivaro.mobile.module.BaseModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import standin.backend.BackendServer;

/**
 * The result screen as a user reaches it on the app: the search page (the category tab's search
 * bar opens page 340002), a typed keyword and the Search button. It shows the stand-in's products
 * with their own price or stock, opens a product's page when it is tapped, pages on when scrolled,
 * offers the categories found and narrows by a price range in the filter drawer, and shows the
 * no-result page when the search fails. A category link (page 1005, the category's id in adId)
 * lists that category.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewSearchResultActivityTest {

    /**
     * Started fresh for each test; the no-result test stops it before searching so that the search
     * request fails.
     */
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

    /** Opens the search page as the category tab's search bar does, types the word and taps Search. */
    private NewSearchResultActivity search(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("fromType", "0");
        // pageRouter starts the search page from the application, so its intent is read from the
        // application's shadow rather than from an activity.
        BaseModule.pageRouter(app, 0, 340002, bundle);
        NewSearchActivity page = Robolectric.buildActivity(NewSearchActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) page.findViewById(R.id.et_search_input)).setText(keyword);
        page.findViewById(R.id.tv_search_input_btn).performClick();
        // The Search click starts the result page from the search activity, so this intent comes
        // from that activity's shadow.
        Intent started = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(NewSearchResultActivity.class, started).setup().get();
    }

    private static PagedRecyclerAdapter<?> results(NewSearchResultActivity activity) throws Exception {
        RecyclerView list = ((PullLoadRecycleView) activity.findViewById(R.id.pull_search_list_view)).getRecycleView();
        // getPage() > 0 means a first answer has been applied; checking the adapter type alone
        // could pass before any request finished, and the casts rely on the instanceof test.
        assertSoon(() -> list.getAdapter() instanceof PagedRecyclerAdapter
                && ((PagedRecyclerAdapter<?>) list.getAdapter()).getPage() > 0);
        return (PagedRecyclerAdapter<?>) list.getAdapter();
    }

    /**
     * Two seconds of frames: the clock moves and the window is drawn, as a device does, so that
     * the drawer's slide (which moves on as it is drawn) comes to its end.
     */
    private static void settle(NewSearchResultActivity activity) {
        View window = activity.getWindow().getDecorView();
        // The bitmap is sized to the laid-out decor view, and drawing into it on each step is what
        // moves the animation on; 40 steps of 50 ms make the two seconds.
        Bitmap frame = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            window.draw(new Canvas(frame));
        }
    }

    @Test
    public void eachProductShowsItsOwnPriceOrStock() throws Exception {
        NewSearchResultActivity activity = search("smart phone");
        // Ten is the size of the first page the server returns for this keyword; the paging test
        // builds on the same count.
        assertEquals(10, results(activity).items.size());
        View root = activity.getWindow().getDecorView();
        // Polls for the first price because binding and layout of the rows can trail the adapter's
        // data.
        assertSoon(() -> showsText(root, "¥1999.00"));
        // Orin A5 is the only one of the first three out of stock
        assertTrue(showsText(root, "Mivo X1 Pro smart phone 256G"));
        assertTrue(showsText(root, "¥2999.00"));
        assertTrue(showsText(root, "Orin A5 smart phone"));
        assertTrue(showsText(root, "Out of stock"));
    }

    @Test
    public void tappingAProductOpensItsPage() throws Exception {
        NewSearchResultActivity activity = search("smart phone");
        PagedRecyclerAdapter<?> adapter = results(activity);
        RecyclerView list = ((PullLoadRecycleView) activity.findViewById(R.id.pull_search_list_view)).getRecycleView();
        // Waiting on the first child's text makes sure rows are laid out and row 0 is bound to
        // item 0 before it is clicked.
        assertSoon(() -> list.getChildCount() > 0 && showsText(list.getChildAt(0), "Mivo X1 smart phone 128G"));
        list.getChildAt(0).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mivaro.mobile.ebuy.commodity.CommodityMainActivity", started.getComponent().getClassName());
        // The product page is keyed by the partnumber of the adapter's first item, which is the
        // tapped row.
        assertEquals(((GoodsInfo) adapter.items.get(0)).partnumber, started.getStringExtra("productCode"));
    }

    @Test
    public void scrollingToTheEndLoadsTheSecondPage() throws Exception {
        NewSearchResultActivity activity = search("smart phone");
        PagedRecyclerAdapter<?> adapter = results(activity);
        RecyclerView list = ((PullLoadRecycleView) activity.findViewById(R.id.pull_search_list_view)).getRecycleView();
        // The scroll sits inside the poll, so it is repeated 2000 px at a time until the adapter
        // reports page 2, whatever the row heights.
        waitFor(() -> {
            list.scrollBy(0, 2000);
            return adapter.getPage() == 2;
        });
        assertEquals(2, adapter.getPage());
        // Page 2 adds one item to the ten of page 1, so the new item sits at index 10 and has
        // partnumber "112".
        assertEquals(11, adapter.items.size());
        assertEquals("112", ((GoodsInfo) adapter.items.get(10)).partnumber);
    }

    @Test
    public void aPriceRangeFromTheFilterDrawerNarrowsTheList() throws Exception {
        NewSearchResultActivity activity = search("smart phone");
        results(activity);
        activity.findViewById(R.id.layout_new_search_filter_sort).performClick();
        settle(activity);
        // the drawer asks the stand-in for the price bands of the phones found
        GridView prices = (GridView) activity.findViewById(R.id.grid_view_new_price_select);
        // Both conditions are polled because the bands arrive with an answer that follows the
        // drawer opening.
        assertSoon(() -> prices.getVisibility() == View.VISIBLE && prices.getChildCount() == 4);
        int band = -1;
        // Finds the cell that shows the 3000-4000 band; its index then serves as position and id
        // in the item click.
        for (int i = 0; i < prices.getChildCount(); i++) {
            if (TestSupport.holdsText(prices.getChildAt(i), "3000-4000")) {
                band = i;
            }
        }
        prices.performItemClick(prices.getChildAt(band), band, band);
        // Confirm applies the chosen band; settle runs the frames after it before the list is read
        // again.
        activity.findViewById(R.id.ll_new_search_btn_confirm).performClick();
        settle(activity);

        // The adapter is fetched again in case the narrowed search set a different one, and the
        // size wait covers the new answer arriving.
        PagedRecyclerAdapter<?> adapter = results(activity);
        assertSoon(() -> adapter.items.size() == 1);
        assertEquals("110", ((GoodsInfo) adapter.items.get(0)).partnumber);
        View root = activity.getWindow().getDecorView();
        assertSoon(() -> showsText(root, "Lumo Note Max smart phone"));
        // A phone from the unfiltered first page must no longer be on screen.
        assertFalse(showsText(root, "Mivo X1 smart phone 128G"));
    }

    @Test
    public void theFilterDrawerOffersTheCategoriesOfTheProductsFound() throws Exception {
        // "lumo" finds products of more than one category, which is what fills the category
        // section.
        NewSearchResultActivity activity = search("lumo");
        results(activity);
        activity.findViewById(R.id.layout_new_search_filter_sort).performClick();
        settle(activity);
        // Lumo makes phones, televisions and kettles
        View categories = activity.findViewById(R.id.new_search_category_layout);
        assertSoon(() -> showsText(categories, "Televisions"));
        assertTrue(showsText(categories, "Smart phones"));
        assertTrue(activity.findViewById(R.id.layout_search_open_all_category).isShown());
    }

    @Test
    public void aCategoryLinkListsTheProductsOfThatCategory() throws Exception {
        Bundle bundle = new Bundle();
        // Category 20101 has two products at the server, one of them the television checked below.
        bundle.putString("adId", "20101");
        BaseModule.pageRouter(app, 0, 1005, bundle);
        // Routed from the application as in search, so the intent comes from the application's
        // shadow.
        NewSearchResultActivity activity = Robolectric.buildActivity(NewSearchResultActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        PagedRecyclerAdapter<?> adapter = results(activity);
        assertSoon(() -> adapter.items.size() == 2);
        View root = activity.getWindow().getDecorView();
        assertSoon(() -> showsText(root, "Lumo 55 inch 4K tv"));
        assertFalse(showsText(root, "Mivo X1 smart phone 128G"));
    }

    @Test
    public void aFailedSearchShowsTheNoResultPage() throws Exception {
        server.stop();
        NewSearchResultActivity activity = search("mivo x1");
        View noResult = activity.findViewById(R.id.search_no_result_layout);
        waitFor(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noResult.getVisibility());
        // The failed request leaves the adapter with no items.
        assertTrue(((PagedRecyclerAdapter<?>) ((PullLoadRecycleView) activity.findViewById(R.id.pull_search_list_view))
                .getRecycleView().getAdapter()).items.isEmpty());
    }
}
