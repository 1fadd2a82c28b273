/*
 * Opens the review list, review pictures, favourites and review publishing screens by routing page
 * ids from a bare host activity through BaseModule.pageRouter. Each started screen is then built
 * with its intent and worked with taps, touch drags and text checks, against a BackendServer that
 * setUp starts and tearDown stops. The favourites tests change the server's saved list, through
 * the screen or through AddSpeedFavoriteRequest, then check the screen or reopen it to see the
 * result. openPublish packs an order item id into the adId extra for page 1105, and the publish
 * tests rate, type, submit and read the result the page sets.
 */
package com.mivaro.mobile.ebuy.community;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.holdsText;
import static com.mivaro.mobile.TestSupport.idleFor;
import static com.mivaro.mobile.TestSupport.run;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.tap;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.commodity.home.favorite.AddSpeedFavoriteRequest;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.collect.ui.widget.CollectRecyclerView;
import com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.activity.CmtySwitcherNewActivity;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.CommodityEvaluateActivity;
import com.mivaro.mobile.module.BaseModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/**
 * The review and favourite pages on the app's own application, opened by their page ids as a
 * link in an app screen does, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPageRouterTest {

    /**
     * Started anew for each test, so favourites and reviews changed by one test don't carry over
     * to the next.
     */
    private BackendServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Routes the page id from the host screen as a link in it does and opens the screen it started. */
    private <T extends Activity> T open(int page, Bundle extras, Class<T> type) throws Exception {
        BaseModule.pageRouter(host, 0, page, extras);
        Intent started = shadowOf(host).getNextStartedActivity();
        // Fails naming the page id when routing started nothing.
        assertNotNull("page " + page + " started nothing", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup() takes the screen through create, start and resume with the routed intent.
        T screen = Robolectric.buildActivity(type, started).setup().get();
        idleFor(300);
        return screen;
    }

    private PublishMoreProEvaActivity openPublish(String omsOrderItemId) throws Exception {
        Bundle extras = new Bundle();
        // One underscore-joined string; only the order item id part changes: I100 has products
        // waiting for a review and I999 has none.
        extras.putString("adId", "S100_SI100_O100_" + omsOrderItemId + "_000000010002_0_0_0070000001");
        // The publish test expects the page to finish with result code 7, the same number.
        extras.putInt("requestCode", 7);
        return open(1105, extras, PublishMoreProEvaActivity.class);
    }

    /** The first shown view of that id under root. */
    private static View shown(View root, int id) {
        // Depth-first, first match in child order; a hidden root still has its children searched,
        // but they fail isShown too, so only shown views come back.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap at the given share of the view's width, at its middle height. */
    private static void tapAt(View view, float share) throws Exception {
        long now = SystemClock.uptimeMillis();
        // share picks the point across the width: on a 500 px rating bar 0.95 taps at x = 475,
        // near the last star, and 0.3 at x = 150.
        float x = view.getWidth() * share;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(300);
    }

    @Test
    public void page301123ListsTheProductsReviews() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("productCode", "000000010001");
        extras.putString("shopId", "0070000001");
        // Page 301123 is given productCode and shopId.
        CommodityEvaluateActivity page = open(301123, extras, CommodityEvaluateActivity.class);
        final View root = page.getWindow().getDecorView();
        assertSoon(() -> showsText(root, "The lid broke after a week."));
        assertTrue(showsText(root, "With pictures(2)"));
        // The list takes the page's whole height under the title, so more than one review shows.
        assertEquals(page.findViewById(R.id.root_view).getHeight(),
                page.findViewById(R.id.commodity_eva_recycle_new1).getHeight());
    }

    @Test
    public void aReviewsPhotoOpensTheReviewPicturesPage() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("productCode", "000000010001");
        extras.putString("shopId", "0070000001");
        CommodityEvaluateActivity list = open(301123, extras, CommodityEvaluateActivity.class);
        final View root = list.getWindow().getDecorView();
        // Waiting for a review photo to show means the list has loaded.
        assertSoon(() -> shown(root, R.id.rl_container) != null);
        shown(root, R.id.rl_container).performClick();
        idleFor(300);
        // The photo's link goes to page 300015.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CmtySwitcherNewActivity.class.getName(), started.getComponent().getClassName());
        CmtySwitcherNewActivity pictures = Robolectric.buildActivity(CmtySwitcherNewActivity.class, started).setup().get();
        View screen = pictures.getWindow().getDecorView();
        assertSoon(() -> showsText(screen, "The lid broke after a week."));
        assertTrue(showsText(screen, "1/1"));
        View back = pictures.findViewById(R.id.backIv);
        assertTrue(back.getWidth() < screen.getWidth() / 2);
        back.performClick();
        // The back button finishes the pictures screen rather than starting another.
        assertTrue(pictures.isFinishing());
    }

    @Test
    public void page300006ListsTheSavedProductsTwoOfWhichEditRemoves() throws Exception {
        CollectActivity page = open(300006, new Bundle(), CollectActivity.class);
        final View root = page.getWindow().getDecorView();
        assertSoon(() -> showsText(root, "Stainless kettle 1.7 L") && showsText(root, "Electric kettle 1.5 L"));
        // the bar to remove them shows in edit mode only
        assertFalse(showsText(root, "Remove from favourites"));
        tap(root, "Edit");
        tap(root, "Stainless kettle 1.7 L");
        tap(root, "Electric kettle 1.5 L");
        tap(root, "Remove from favourites");
        // After removing both, the empty text shows, so these two were all the saved products.
        assertSoon(() -> showsText(root, "You have no favourites yet"));
        // Reopening loads the list from the server again, which shows the removal reached it and
        // not just the screen.
        final View reopened = open(300006, new Bundle(), CollectActivity.class).getWindow().getDecorView();
        assertSoon(() -> showsText(reopened, "You have no favourites yet"));
        assertFalse(showsText(reopened, "kettle"));
    }

    @Test
    public void page300006LoadsTheNextFavouritesOnAPullAtTheEnd() throws Exception {
        // 20 more favourites than the stand-in's two make a full first page of 20 and a second of 2
        String[] codes = {"100000001", "100000002", "100000003", "100000004", "100000005", "100000006",
                "100000007", "100000008", "100000010", "100000011", "100000012", "100000013", "100000014",
                "100000015", "100000016", "100000017", "100000018", "101", "201", "202"};
        for (String code : codes) {
            AddSpeedFavoriteRequest add = new AddSpeedFavoriteRequest();
            // Codes 201 and 202 are saved for shop 0000000003, the rest for 0000000001, each add
            // sent through run.
            add.setParams(code, "201".equals(code) || "202".equals(code) ? "0000000003" : "0000000001", "", "");
            assertTrue(run(add).isSuccess());
        }
        CollectActivity page = open(300006, new Bundle(), CollectActivity.class);
        final View root = page.getWindow().getDecorView();
        assertSoon(() -> showsText(root, "Stainless kettle 1.7 L"));
        CollectRecyclerView pull = (CollectRecyclerView) shown(root, R.id.prlr_fragment_good_category);
        // The pull wrapper's inner list is scrolled to its last item, so the drag starts at the
        // end of the list.
        final RecyclerView list = pull.getContentView();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleFor(300);
        // a drag upwards at the end of the list asks for the next page
        long now = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        // The drag goes from 80% of the height up in six 10% steps to 20%: on an 800 px view y
        // runs 640, 560, … 160, an upward swipe of 480 px.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, pull.getHeight() * 0.8f, 0));
        for (int i = 1; i <= 6; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, pull.getHeight() * (0.8f - i * 0.1f), 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, pull.getHeight() * 0.2f, 0));
        assertSoon(() -> {
            // Each poll scrolls to the new end, since rows added by the next page start off
            // screen.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return showsText(root, "Lumo 65 inch 4K tv");
        });
    }

    @Test
    public void page1105PublishesARatedReview() throws Exception {
        final PublishMoreProEvaActivity page = openPublish("I100");
        final View root = page.getWindow().getDecorView();
        // The I100 item has two products to review; the test goes on only once both are loaded.
        waitFor(() -> page.getDataManager().getPublishWaitItems().size() == 2);
        idleFor(300);
        assertTrue(showsText(root, "Write reviews"));
        // A tap at 95% of the bar's width gives the top rating, labelled "Very good".
        tapAt(shown(root, R.id.rbar_pro_star), 0.95f);
        assertTrue(showsText(root, "Very good"));
        EditText text = (EditText) shown(root, R.id.edt_pro_content);
        assertTrue(text.getWidth() > 0);
        text.setText("Heats up in two minutes");
        page.findViewById(R.id.tv_right_btn).performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        // The result code matches requestCode 7, and the result intent carries isRefresh set to
        // true.
        assertEquals(7, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("isRefresh", false));
    }

    @Test
    public void anItemWithoutAReviewToWriteClosesThePublishPage() throws Exception {
        final PublishMoreProEvaActivity page = openPublish("I999");
        // With nothing to review, the page closes by itself and leaves the wait list empty.
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertTrue(page.getDataManager().getPublishWaitItems().isEmpty());
    }

    @Test
    public void aLowRatingWithoutWordsIsNotSent() throws Exception {
        final PublishMoreProEvaActivity page = openPublish("I100");
        final View root = page.getWindow().getDecorView();
        waitFor(() -> page.getDataManager().getPublishWaitItems().size() == 2);
        idleFor(300);
        // A tap at 30% of the width gives a low rating; with no text, submitting is refused with a
        // toast and the page stays open.
        tapAt(shown(root, R.id.rbar_pro_star), 0.3f);
        page.findViewById(R.id.tv_right_btn).performClick();
        idleFor(400);
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        assertTrue(holdsText(toast.getView(), "3 stars or less"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void publishingWithoutAnOrderStartsNothing() {
        // An empty bundle carries no order data, so route returns false for page 1105 and starts
        // nothing.
        assertFalse(new CommunityPageRouter().route(host, 0, 1105, new Bundle()));
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
