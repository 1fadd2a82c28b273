/*
 * Drives the product pages under Robolectric against a BackendServer that setUp starts fresh for
 * each test and tearDown stops. Pages are reached either from the launcher activity's home tab or
 * by handing page ids and extras to BaseModule.pageRouter or CommodityPageRouter.route from a bare
 * host activity. The helper open checks the class of the Intent that a router or click started,
 * then builds that screen with it. Other helpers search the view tree for shown text or send
 * synthetic touch pairs. A few tests check the parcelling, copying and response parsing of data
 * classes without any screen.
 */
package com.mivaro.mobile.ebuy.commodity;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.hasText;
import static com.mivaro.mobile.TestSupport.holdsText;
import static com.mivaro.mobile.TestSupport.idleFor;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.tapText;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.commodity.home.ui.CommodityImageActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.AuthResult;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CouponsInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.FirstGoodEveluateInfo;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.adapter.CommodityImageVPagerAdapter;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.request.PromotionCouponsRequest;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.coupon.coupon.CouponDialog;
import com.mivaro.mobile.ebuy.community.evaluate.ui.CommodityEvaluateActivity;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.snsm.host.version.ui.VersionUpdateActivity;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.UserEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/**
 * The product page on the app's own application: opened from the home tab or by its page ids as
 * a link in the app does, against the back-end stand-in's shared catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class CommodityPageRouterTest {

    /**
     * Started anew in setUp and stopped in tearDown, so each test begins from the same catalogue;
     * the page 1205 test also builds an image URL from its base URL.
     */
    private BackendServer server;
    /**
     * A plain resumed activity that pages are routed from; the intents it started are read back
     * from its shadow.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed or not, so one test's server never outlives it.
        server.stop();
    }

    /** Starts the intent's screen, as the system does for the app. */
    private static <T extends Activity> T open(Intent intent, Class<T> type) throws Exception {
        // Fails with a message when the router or click started nothing, and checks the target
        // class before building, so a wrong screen fails here rather than in a later cast.
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume with the started intent, so it
        // reads its extras as it would when the system starts it.
        T page = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the tasks the screen posted while starting, so views filled in by them are there on
        // return.
        ShadowLooper.idleMainLooper();
        return page;
    }

    /** The product page of a link to page 252013, once its detail (or the dialog that tells it has none) is there. */
    private CommodityMainActivity openDetail(String productCode, String shopCode) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("productCode", productCode);
        extras.putString("shopCode", shopCode);
        // Routes page 252013 from host with 0 as the second argument; the intent this starts is
        // then taken from host's shadow.
        BaseModule.pageRouter(host, 0, 252013, extras);
        CommodityMainActivity page = open(shadowOf(host).getNextStartedActivity(), CommodityMainActivity.class);
        // Waits for either outcome: goods info filled in by the detail load, or a dialog for a
        // product with no detail, so the missing-product test also gets its page back.
        waitFor(() -> page.getProductData().goodsInfo != null || ShadowDialog.getLatestDialog() != null);
        // Extra idle time lets the modules that are laid out after the detail arrives settle
        // before the test measures them.
        idleFor(600);
        return page;
    }

    private static View find(Activity page, int id) {
        return page.findViewById(id);
    }

    /**
     * Depth-first search for the first shown TextView whose text contains the string, in child
     * order; a hidden view cuts off its whole subtree. It returns null when nothing matches, and
     * "10" would also match longer text such as a coupon rule, so the first match found wins.
     */
    private static TextView shownText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap as a finger gives it: down and up at the view's middle. */
    private static void tap(View view) throws Exception {
        // Both events share the down time, with the up event 50 ms later, so the view gets one
        // short press; the point is the view's centre in its own coordinates, e.g. a 1080 by 600
        // view is touched at (540, 300).
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleFor(300);
    }

    @Test
    public void aProductOfTheHomeTabShowsItsPageWithTheModulesOneUnderAnother() throws Exception {
        // The launcher intent of the application under test names the activity to build, so this
        // test starts where a user does.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        View home = main.getWindow().getDecorView();
        assertSoon(() -> showsText(home, "Desk lamp"));
        // a moment after the home tab has loaded, the app offers the stand-in's newer version: the user puts it off
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The version screen is built and its dialog dismissed before the home item is tapped, so
        // that dialog is not the latest one afterwards.
        open(shadowOf(main).getNextStartedActivity(), VersionUpdateActivity.class);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remind me next time");
        View item = shownText(home, "Desk lamp");
        // The matched TextView may not take clicks itself; climbing its parents reaches the first
        // clickable ancestor, which handles the tap.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        idleFor(300);
        // The click starts the product page from main, so the intent is read from main's shadow
        // rather than host's.
        CommodityMainActivity page = open(shadowOf(main).getNextStartedActivity(), CommodityMainActivity.class);
        View root = page.getWindow().getDecorView();
        assertSoon(() -> showsText(root, "Desk lamp"));
        idleFor(600);

        TextView price = (TextView) find(page, R.id.tv_ord_price_value);
        TextView name = (TextView) find(page, R.id.tv_goodsdetail_goods_name);
        assertEquals("¥89", price.getText().toString());
        // The name sits in the window, under the price, and the title bar covers only its own strip.
        int[] at = new int[2];
        name.getLocationInWindow(at);
        // A positive width and a left edge inside the decor view show that the name is laid out
        // within the window.
        assertTrue(name.getWidth() > 0 && at[0] < root.getWidth());
        int[] priceAt = new int[2];
        price.getLocationInWindow(priceAt);
        // A larger window y for the name than for the price means the name sits lower on screen.
        assertTrue(at[1] > priceAt[1]);
        // The service header must be under a quarter of the window height, e.g. under 480 px of a
        // 1920 px window.
        assertTrue(find(page, R.id.icd_commodity_service_header).getHeight() < root.getHeight() / 4);
        assertTrue(showsText(root, "1 piece(s)"));
        assertTrue(showsText(root, "Purchase now"));
    }

    @Test
    public void buyNowOnTheProductPageOpensTheOrderOfTheNewCart() throws Exception {
        // The member is signed in before the page opens, unlike the coupon test, which expects a
        // login screen when nobody is signed in.
        signIn(Module.getUserService());
        CommodityMainActivity page = openDetail("000000000100000002", "0000000001");
        // Clears intents already queued at application level, so the one read after the click is
        // the one the click started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        View buy = find(page, R.id.ll_goodsdetail_buy_now);
        // isShown together with a non-zero size makes sure the button is laid out and visible, not
        // just present in the tree.
        assertTrue(buy.isShown() && buy.getWidth() > 0 && buy.getHeight() > 0);
        assertTrue(hasText(buy, "Purchase now"));
        buy.performClick();
        // The order screen may start only after a server round trip, so the test waits until an
        // intent is queued.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(order);
        assertEquals("com.mivaro.mobile.ebuy.transaction.shopcart2.ConfirmOrderInfoActivityNew", order.getComponent().getClassName());
        // Only the C2 prefix of the cart2_no extra is checked, not the full cart number.
        assertTrue(order.getStringExtra("cart2_no").startsWith("C2"));
    }

    @Test
    public void theSpecRowOpensTheSheetWithTheProductAndItsQuantity() throws Exception {
        CommodityMainActivity page = openDetail("000000010001", "0070000001");
        View row = find(page, R.id.tv_goodsdetail_cluster_content);
        assertEquals("1 piece(s)", ((TextView) row).getText().toString());
        ((View) row.getParent()).performClick();
        idleFor(500);
        // The most recently shown dialog, which here is the spec sheet opened by the click.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        View content = sheet.getWindow().getDecorView();
        assertTrue(showsText(content, "Stainless kettle 1.7 L"));
        assertTrue(showsText(content, "¥129"));
        assertTrue(showsText(content, "Quantity"));
    }

    @Test
    public void plusOnAClearedQuantityOfTheSpecSheetGivesOnePiece() throws Exception {
        CommodityMainActivity page = openDetail("000000010001", "0070000001");
        View content = sheetOf((View) find(page, R.id.tv_goodsdetail_cluster_content).getParent());
        // The field and the plus button are looked up in the sheet's decor view, because the sheet
        // is its own window apart from the page.
        EditText amount = (EditText) content.findViewById(R.id.amount_edit);
        // An empty field leaves plus nothing to add to; the expected "1" shows that it counts as
        // nothing before the add.
        amount.setText("");
        content.findViewById(R.id.add_bt).performClick();
        // Read straight after the click with no idling, so the field must be updated inside the
        // click handler itself.
        assertEquals("1", amount.getText().toString());
    }

    /** The sheet that a tap on the view opens, once it shows. */
    private static View sheetOf(View view) throws Exception {
        // Shared by the spec, coupon and service rows; the returned decor view is the root the
        // callers search for text.
        view.performClick();
        idleFor(500);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        return sheet.getWindow().getDecorView();
    }

    @Test
    public void theOffersRowShowsTheCouponsOfTheShopAndTakingOneAsksToSignIn() throws Exception {
        CommodityMainActivity page = openDetail("000000000100000003", "0000000001");
        View root = page.getWindow().getDecorView();
        // The row fills only once the shop's coupons have loaded, so the test waits for the first
        // coupon's rule text.
        assertSoon(() -> showsText(root, "¥10 off orders over ¥99"));
        View row = find(page, R.id.cmody_coupon_enter_view);
        assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
        View content = sheetOf(row);
        assertTrue(showsText(content, "Coupons"));
        // 10 and 30 are the amounts of the shop's two coupons, as shown in the sheet.
        assertTrue(showsText(content, "10"));
        assertTrue(showsText(content, "30"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The first shown text containing "10" is taken, then walked up to its clickable row as in
        // the home tab test.
        View coupon = shownText(content, "10");
        while (!coupon.isClickable()) {
            coupon = (View) coupon.getParent();
        }
        coupon.performClick();
        idleFor(300);
        // Nobody is signed in, so taking a coupon starts a screen whose class name ends in
        // .LoginActivity.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(login);
        assertTrue(login.getComponent().getClassName().endsWith(".LoginActivity"));
    }

    @Test
    public void aSignedInMemberSeesTheCouponsTheyHoldUsableNowOrLater() throws Exception {
        signIn(Module.getUserService());
        CommodityMainActivity page = openDetail("000000000100000003", "0000000001");
        View row = find(page, R.id.cmody_coupon_enter_view);
        // The entry row shows only after the coupons load, so the test waits for it before
        // clicking.
        assertSoon(row::isShown);
        View content = sheetOf(row);
        assertTrue(showsText(content, "Coupons you can use"));
        assertTrue(showsText(content, "Not usable yet"));
        // the one that starts later shows its rule
        assertTrue(showsText(content, "¥30 off orders over ¥299"));
    }

    @Test
    public void aCouponThatAsksForAnSmsCodeSendsItToTheNumberTheCheckNamesOrElseLooksUpTheMembers() throws Exception {
        signIn(Module.getUserService());
        CommodityMainActivity page = openDetail("000000000100000003", "0000000001");
        // Records the source passed to each onVerifyCancel, so the test can count cancellations.
        final List<String> cancels = new ArrayList<>();
        // The other callbacks stay empty; the test watches only cancellations, toasts and dialogs.
        CouponDialog check = new CouponDialog(page, new CouponDialog.ResultCallback() {
            public void onVerifyCancel(String source) {
                cancels.add(source);
            }

            public void onVerifiedWithToken(String token, String slideCode, String smsCode, String imageCode, String imageCodeId) {
            }

            public void onVerifiedWithCoupon(String couponId, String code, String codeId, boolean isSlide) {
            }

            public void onVerifiedWithSeries(String slideCode, String smsCode, String imageCode, String imageCodeId, String seriesId) {
            }

            public void onButtonClick(int type) {
            }
        });
        // The check asks for an SMS code and names no number: the member's own is looked up, so
        // the member is not told to add one. The stand-in's member record doesn't mark that number
        // checked, so the check's own message shows and it is cancelled.
        check.showResult(new AuthResult(new JSONObject().put("resultCode", "2004").put("mobileNum", "")), "C1", 0, "", "");
        // Waits for the first cancellation before reading the toast that goes with it.
        assertSoon(() -> !cancels.isEmpty());
        idleFor(300);
        assertTrue(holdsText(ShadowToast.getLatestToast().getView(), "Check by SMS code"));
        // It names the number: the code dialog opens for that number.
        check.showResult(new AuthResult(new JSONObject().put("resultCode", "2004").put("mobileNum", "138****0000")), "C1", 0, "", "");
        idleFor(300);
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code.isShowing());
        assertTrue(showsText(code.getWindow().getDecorView(), "A code was sent to 138****0000"));
        assertEquals(1, cancels.size());
    }

    @Test
    public void theServicesRowOpensTheSheetOfTheShopsServices() throws Exception {
        CommodityMainActivity page = openDetail("000000000000000203", "0000000002");
        View labels = find(page, R.id.commodity_server_block_view);
        assertSoon(() -> showsText(labels, "7-day returns"));
        // this shop hands out no coupons
        View offers = find(page, R.id.cmody_coupon_enter_view);
        // The coupon row is either left out of the layout or hidden; both count as no offers.
        assertTrue(offers == null || !offers.isShown());
        // The services sheet opens from the labels' parent row, not from the labels themselves.
        View content = sheetOf((View) labels.getParent());
        assertTrue(showsText(content, "Services"));
        assertTrue(showsText(content, "Return it within 7 days of delivery, no reason needed."));
    }

    @Test
    public void aProductTheServerDoesNotHaveGetsTheErrorDialog() throws Exception {
        // The server has no product under this code; openDetail returns as soon as the error
        // dialog shows.
        CommodityMainActivity page = openDetail("000000099999", "0000000001");
        // goodsInfo staying null shows that no detail was loaded.
        assertNull(page.getProductData().goodsInfo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(holdsText(dialog.getWindow().getDecorView(), "There is no information about this product"));
        assertFalse(hasText(page.getWindow().getDecorView(), "Stainless kettle 1.7 L"));
    }

    @Test
    public void tappingThePictureOfTheProductShowsItsPicturesFullScreen() throws Exception {
        CommodityMainActivity page = openDetail("000000010001", "0070000001");
        // The counter reads position over total: the first of three pictures.
        assertEquals("1/3", ((TextView) find(page, R.id.tv_commdoity_content_pager)).getText().toString());
        View pictures = find(page, R.id.vp_commodity_image_show);
        // Each picture shows its placeholder until it has loaded.
        ImageView first = (ImageView) ((ViewGroup) pictures).getChildAt(0).findViewById(R.id.iv_goods_image_item);
        assertNotNull(first.getDrawable());
        assertTrue(first.getWidth() > 0 && first.getHeight() > 0);
        // A touch pair is sent rather than performClick, so the tap goes through the pager's own
        // touch handling.
        tap(pictures);
        // The full-screen viewer is started from the product page, so its intent is on the page's
        // shadow.
        CommodityImageActivity big = open(shadowOf(page).getNextStartedActivity(), CommodityImageActivity.class);
        // The viewer opens at the same picture, the first of three.
        assertEquals("1/3", ((TextView) big.findViewById(R.id.tv_image_count)).getText().toString());
        ImageView shown = (ImageView) big.findViewById(R.id.pview_image_item);
        assertNotNull(shown.getDrawable());
        assertTrue(shown.getWidth() > 0 && shown.getHeight() > 0);
    }

    @Test
    public void newPicturesOfTheProductPagerTakeThePlaceOfTheOldOnes() {
        ViewPager pager = new ViewPager(host);
        host.setContentView(pager);
        // Built with no arguments and filled through setPages, which is called again below with a
        // new list.
        CommodityImageVPagerAdapter adapter = new CommodityImageVPagerAdapter();
        List<View> old = Arrays.asList(new View(host), new View(host));
        adapter.setPages(old);
        pager.setAdapter(adapter);
        ShadowLooper.idleMainLooper();
        // Both pages are attached because ViewPager's default offscreen limit of 1 keeps the
        // neighbour of page 0 as well.
        assertEquals(2, pager.getChildCount());
        adapter.setPages(Arrays.asList(new View(host), new View(host)));
        ShadowLooper.idleMainLooper();
        // After the second setPages the old views have no parent, so the adapter took them out of
        // the pager instead of leaving them beside the new ones; the count stays at 2.
        assertNull(old.get(0).getParent());
        assertNull(old.get(1).getParent());
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void aCouponActivityKeepsItsLinkThatAlreadyHasAScheme() throws Exception {
        // Two activities: one link with an https scheme and one with no scheme.
        JSONArray activities = new JSONArray()
                .put(new JSONObject().put("activityId", "1").put("actUrl", "https://m.example/coupon/1"))
                .put(new JSONObject().put("activityId", "2").put("actUrl", "m.example/coupon/2"));
        // parseResponse is called directly on a built reply with resultFlag 1, with no network
        // involved; getData gives the coupons in the order of the activities.
        List<?> coupons = (List<?>) new PromotionCouponsRequest("1,2").parseResponse(
                new JSONObject().put("resultFlag", "1").put("activityList", activities)).getData();
        assertEquals("https://m.example/coupon/1", ((CouponsInfo) coupons.get(0)).getEndTime());
        assertEquals("http://m.example/coupon/2", ((CouponsInfo) coupons.get(1)).getEndTime());
    }

    @Test
    public void page1205ShowsTheImageOfTheLinkFullScreen() throws Exception {
        Bundle extras = new Bundle();
        // The image link goes in the adId extra, built on the server's base URL so the screen can
        // load it.
        extras.putString("adId", server.baseUrl() + "/kettle.png_800_600");
        BaseModule.pageRouter(host, 0, 1205, extras);
        CommodityImageActivity page = open(shadowOf(host).getNextStartedActivity(), CommodityImageActivity.class);
        // A single link gives a single picture: 1/1.
        assertEquals("1/1", ((TextView) page.findViewById(R.id.tv_image_count)).getText().toString());
        // The image of a link is fitted to the screen; a page without one gets the stretched placeholder.
        assertEquals(ImageView.ScaleType.FIT_CENTER, ((ImageView) page.findViewById(R.id.pview_image_item)).getScaleType());
    }

    @Test
    public void page252014OpensTheProductForAResult() {
        Bundle extras = new Bundle();
        extras.putString("productCode", "000000010001");
        extras.putInt("requestCode", 7);
        // route is called directly; true means it handled page 252014.
        assertTrue(new CommodityPageRouter().route(host, 0, 252014, extras));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The requestCode extra, 7 here, becomes the request code of startActivityForResult.
        assertEquals(7, started.requestCode);
        assertEquals(CommodityMainActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void theReviewsEntryOfTheProductPageOpensItsReviewList() throws Exception {
        CommodityMainActivity page = openDetail("000000010001", "0070000001");
        View root = page.getWindow().getDecorView();
        // The summary count appears once the product's reviews have loaded.
        assertSoon(() -> showsText(root, "Reviews (3)"));
        assertTrue(showsText(root, "The lid broke after a week."));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        find(page, R.id.ll_eva_all).performClick();
        Intent reviews = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommodityEvaluateActivity.class.getName(), reviews.getComponent().getClassName());
        // The page passes the 12-digit product code padded on the left with zeros to 18 digits:
        // 000000010001 becomes 000000000000010001.
        assertEquals("000000000000010001", reviews.getStringExtra("productCode"));
    }

    @Test
    public void cancellingTheLoginThatALikeAsksForLeavesTheReviewUnliked() throws Exception {
        CommodityMainActivity page = openDetail("000000010001", "0070000001");
        assertSoon(() -> showsText(page.getWindow().getDecorView(), "Reviews (3)"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        find(page, R.id.ll_eva_all).performClick();
        // The review list is started through the application, so its intent is taken from the
        // application's shadow.
        CommodityEvaluateActivity reviews = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(),
                CommodityEvaluateActivity.class);
        View root = reviews.getWindow().getDecorView();
        assertSoon(() -> showsText(root, "The lid broke after a week."));
        View row = rowOf(root, "The lid broke after a week.");
        // The like counter's id comes from the communitygoods module's R class, not this
        // package's.
        TextView likes = (TextView) row.findViewById(com.mivaro.mobile.ebuy.communitygoods.R.id.commodity_img_zan);
        assertSoon(() -> "0".equals(likes.getText().toString()));
        // a guest likes the review, is asked to sign in, and goes back without signing in
        assertFalse(reviews.isLogin());
        row.findViewById(com.mivaro.mobile.ebuy.communitygoods.R.id.v_zan).performClick();
        // Posting TYPE_LOGIN_CANCEL through EventBusProvider plays the user backing out of the
        // login that the like asked for.
        EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGIN_CANCEL));
        idleFor(600);
        // The count stays at 0, so a like is not applied when its login is cancelled.
        assertEquals("0", likes.getText().toString());
    }

    /** The list row that holds the text. */
    private static View rowOf(View root, String text) {
        // Climbs from the matched text to the view directly under the RecyclerView, which is the
        // list row; it returns null when the text is not shown.
        View view = shownText(root, text);
        while (view != null && !(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aProductLinkWithoutAProductCodeStartsNothing() {
        Bundle extras = new Bundle();
        extras.putString("shopCode", "0070000001");
        // With only a shop code, route returns false for page 1013 and starts no screen.
        assertFalse(new CommodityPageRouter().route(host, 0, 1013, extras));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aCouponCopiedOverAnotherTakesAllItsTerms() {
        // taken sets every term below, while shown starts with other values for some of them.
        CouponsInfo taken = new CouponsInfo();
        taken.setUseRule("¥30 off orders over ¥299");
        taken.setStatus(1);
        taken.setRemark("Shop 0000000001 coupon");
        taken.setShopName("10001");
        taken.setShopId("0000000001");
        taken.setBrandName("1");
        taken.setBrandId("30");
        taken.setEndTime2("1");
        CouponsInfo shown = new CouponsInfo();
        shown.setUseRule("¥10 off orders over ¥99");
        shown.setStatus(2);
        shown.setShopId("0070000001");
        shown.setBrandName("2");
        // copyFrom has to overwrite shown's own values too, not just fill in the ones it lacks.
        shown.copyFrom(taken);
        Parcel original = Parcel.obtain();
        taken.writeToParcel(original, 0);
        Parcel copied = Parcel.obtain();
        shown.writeToParcel(copied, 0);
        // Byte-equal parcels mean every field that writeToParcel writes matches after the copy.
        assertArrayEquals(original.marshall(), copied.marshall());
        assertEquals("1", shown.getEndTime2());
        original.recycle();
        copied.recycle();
    }

    @Test
    public void aFirstReviewPassedThroughAParcelKeepsItsAuthor() {
        FirstGoodEveluateInfo review = new FirstGoodEveluateInfo();
        review.setUserName("Anna");
        review.setTags(new ArrayList<>(Arrays.asList("anna-1", "anna-2")));
        Parcel parcel = Parcel.obtain();
        review.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound to 0 before the CREATOR reads.
        parcel.setDataPosition(0);
        FirstGoodEveluateInfo read = FirstGoodEveluateInfo.CREATOR.createFromParcel(parcel);
        assertEquals("Anna", read.getUserName());
        // The tag lists are compared with equals, element by element and in order.
        assertEquals(review.getTags(), read.getTags());
        parcel.recycle();
    }
}
