/*
 * Drives the order screens under Robolectric the way a signed-in member uses them. setUp starts a
 * BackendServer and signs in through the application's user service; each test then opens a screen
 * by routing a page id through OrderPageRouter or by building the activity directly. It finds
 * views by their shown text, taps them, and waits for the expected text. Screens started by
 * another screen are read off that screen's shadow as the next started intent and are built with
 * the AppCompat theme by start. The last group of tests binds single adapters, cards or views on a
 * bare activity to check edge cases without the server.
 */
package com.mivaro.mobile.ebuy.transaction.order;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.holdsText;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsListActivity;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.MyOrderBannerDetailList;
import com.mivaro.mobile.ebuy.transaction.order.model.order.OrderListModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.ReserveModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.VendorListModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.BalanceCouponListActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.ConfirmReceiptSuccessActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.MyOrderConfirmReceiptActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.ViewInvoiceDetailActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.OrderDetailAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.ui.list.logistics.PkgDetailPagerAdapter;
import com.mivaro.mobile.ebuy.transaction.order.view.cart4.CountDownView;
import com.mivaro.mobile.ebuy.transaction.order.view.order.BaseVendorRecyclerView;
import com.mivaro.mobile.ebuy.transaction.order.view.order.VendorRecyclerView;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.UserEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.backend.BackendServer;

/**
 * The order screens opened as their routes open them and used as a member does, against the
 * stand-in: the list and its tabs, search, the detail, cancelling, receipt (one package and two),
 * logistics, the invoice and paying with balance coupons.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    /**
     * A new server is started for each test and stopped in tearDown;
     * orderListShowsTheEmptyHintWhenTheRequestFails stops it early so that the list request fails.
     */
    private BackendServer server;
    /**
     * Routes are started from the application, so open reads the started intent off the
     * application's shadow, not off an activity.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // the real application: its start registered the services and modules
        app = RuntimeEnvironment.getApplication();
        signIn(SuningApplication.getInstance().getUserService());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The shown view with exactly that text. */
    private static View findText(View view, String text) {
        // Only shown TextViews whose whole text equals the target count; a hidden view, or one
        // whose text only contains the target, is skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // The search is depth first in child order, so when a text shows more than once (a Pay
        // button on several cards, say) the first in layout order is returned.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the shown text: the nearest clickable view inside its list row, else the row through its
     * list; outside a list, itself or its clickable parent.
     */
    private static void tap(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no " + text, view);
        View row = view;
        // Climbs to the outermost ancestor that is not itself a list; when the text sits in a list
        // row, the climb stops at the row whose parent is the AdapterView.
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView) {
            View target = view;
            // Inside a row, the closest clickable view between the text and the row takes the tap,
            // so a button in the row gets its own click instead of the row's item click.
            while (!target.isClickable() && target != row) {
                target = (View) target.getParent();
            }
            if (target.isClickable()) {
                target.performClick();
                return;
            }
            // When nothing in the row is clickable, the tap becomes an item click carrying the
            // row's position and id, which is what the list's item listener receives.
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
            return;
        }
        // Outside any list, the text view or its nearest clickable ancestor is clicked; if none is
        // clickable, the climb ends at the topmost view and that view is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View dialog() {
        // Reads the most recently shown dialog, so it belongs after a wait such as
        // assertDialogShows; with no dialog shown yet, the call on the null result throws.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private void assertDialogShows(final String text) throws Exception {
        // The wait lets a dialog appear after a background request; the explicit assertions after
        // it give a named failure if the dialog or its text never showed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && showsText(dialog(), text));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue("dialog shows " + text, showsText(dialog(), text));
    }

    private static Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            // A class that cannot be found is rethrown as an AssertionError, so start needs no
            // throws clause and an intent naming a wrong class fails the test.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // the screens are AppCompat activities: the app's theme
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views are laid out when it is returned.
        return controller.setup().get();
    }

    /** Routes the page id as a link in the app does and opens the screen it starts. */
    private Activity open(int page, Bundle bundle) {
        // The router must accept the page id by returning true; getNextStartedActivity also
        // removes the intent, so the next open sees only the intent it starts itself.
        assertTrue(new OrderPageRouter().route(app, 0, page, bundle));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return start(intent);
    }

    /** Opens the screen that the given one started, which must be of that type. */
    private static Activity next(Activity from, Class<? extends Activity> type) throws Exception {
        // The wait covers screens that start the next one only after a request; the class check
        // fails a test that landed on another screen.
        assertSoon(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    /**
     * Routes page 270004 with the given order id and a fixed vendor code; the tests pass order ids
     * 20001, 20002 and 20004.
     */
    private Activity detail(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putString("vendorCode", "0000000000");
        return open(270004, bundle);
    }

    private void assertShows(final Activity activity, final String text) throws Exception {
        waitFor(() -> showsText(activity.getWindow().getDecorView(), text));
        assertTrue("shows " + text, showsText(activity.getWindow().getDecorView(), text));
    }

    /**
     * Returns the view's vertical position in its window, so views in the same window can be
     * compared top to bottom.
     */
    private static int top(View view) {
        int[] place = new int[2];
        view.getLocationInWindow(place);
        return place[1];
    }

    @Test
    public void orderListShowsItsTabsAndEachCardShopFirst() throws Exception {
        Activity list = open(1031, new Bundle());
        assertShows(list, "Rice cooker");
        View root = list.getWindow().getDecorView();
        for (String tab : new String[]{"All", "To pay", "To receive", "Completed", "To review"}) {
            assertNotNull("tab " + tab, findText(root, tab));
        }
        // a card reads shop and status, then the product, then its buttons
        View shop = findText(root, "Stand-in store");
        View status = findText(root, "Waiting for payment");
        // A positive height shows both views are laid out, not only present in the tree; without
        // it, the top comparisons below could compare zeros.
        assertTrue(shop.getHeight() > 0 && status.getHeight() > 0);
        assertTrue(top(shop) < top(findText(root, "Rice cooker")));
        assertTrue(top(findText(root, "Rice cooker")) < top(findText(root, "Cancel order")));
        assertFalse(showsText(root, "You have no orders yet"));

        // a tab shows its own orders
        tap(root, "Completed");
        // Waiting for Desk lamp after the tap checks that the Completed tab loaded its own list.
        assertShows(list, "Desk lamp");
    }

    @Test
    public void orderListShowsTheEmptyHintWhenTheRequestFails() throws Exception {
        // Stopping the server before routing makes the order list request fail, and the screen
        // must then show its empty hint.
        server.stop();
        Activity list = open(1031, new Bundle());
        assertShows(list, "You have no orders yet");
    }

    /** The order list's search icon starts the search page without extras; the member types and searches. */
    private TSOrderSearchActivity search(String keyword) {
        // Built directly with no intent extras, as the list's search icon starts it; the keyword
        // is typed before the search button is clicked, so the search reads it from the field.
        TSOrderSearchActivity search = Robolectric.buildActivity(TSOrderSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edit_order_search_text_search)).setText(keyword);
        search.findViewById(R.id.text_order_search_btn).performClick();
        return search;
    }

    @Test
    public void searchFindsTheOrderOfAProduct() throws Exception {
        TSOrderSearchActivity search = search("kettle");
        assertShows(search, "Electric kettle 1.5 L");
        assertFalse(showsText(search.getWindow().getDecorView(), "Rice cooker"));
    }

    @Test
    public void searchWithoutAMatchShowsTheEmptyHint() throws Exception {
        assertShows(search("piano"), "You have no orders yet");
    }

    @Test
    public void searchOpenedForAKeywordShowsItsResults() throws Exception {
        Intent intent = new Intent(app, TSOrderSearchActivity.class);
        // These extras open the page already in result mode with the key kettle, so the test needs
        // no typing or tapping.
        intent.putExtra("is_search_result_mode", true);
        intent.putExtra("search_key", "kettle");
        intent.putExtra("enter_from_flag", 3);
        Activity search = start(intent);
        assertShows(search, "Search results");
        assertShows(search, "Electric kettle 1.5 L");
    }

    @Test
    public void payingAFoundOrderWithoutItsFlagsGoesOn() throws Exception {
        TSOrderSearchActivity search = search("rice");
        assertShows(search, "Pay");
        View card = findText(search.getWindow().getDecorView(), "Pay");
        // Climbs from the Pay text up to its card, the BaseVendorRecyclerView that holds the
        // order's model.
        while (!(card instanceof BaseVendorRecyclerView)) {
            card = (View) card.getParent();
        }
        // an order sent without its flags, whose pay button is the Alipay one
        VendorListModel order = ((BaseVendorRecyclerView) card).vendorModel;
        // Clearing the order flag and putting a button of type 4 first reproduces an order sent
        // without its flags; show then rebinds the card so the tap uses the changed model.
        order.curOrderListModel.orderFlag = null;
        order.vendorBtnList.set(0, new CommBtnModel(new JSONObject("{\"btnType\":\"4\",\"btnName\":\"Pay\"}")));
        ((BaseVendorRecyclerView) card).show();
        tap(search.getWindow().getDecorView(), "Pay");
        // The check is that the search page is still open after the tap, so the pay path with the
        // missing flag ran without finishing the screen or throwing.
        assertFalse(search.isFinishing());
    }

    @Test
    public void cancellingAnOrderTakesAReasonAndShowsItCancelled() throws Exception {
        Activity list = open(1031, new Bundle());
        assertShows(list, "Cancel order");
        tap(list.getWindow().getDecorView(), "Cancel order");
        assertDialogShows("Ordered by mistake");
        View submit = findText(dialog(), "Submit");
        // Submit starts disabled and is enabled only by choosing a reason, so the steps must come
        // in that order: reason, then submit.
        assertFalse("submit waits for a reason", submit.isEnabled());
        tap(dialog(), "Ordered by mistake");
        assertTrue(submit.isEnabled());
        tap(dialog(), "Submit");
        assertShows(list, "Cancelled");

        // The detail of order 20001 is then loaded from the server, so its Cancelled status shows
        // that the cancellation was stored, not only redrawn in the list.
        Activity detail = detail("20001");
        assertShows(detail, "Cancelled");
        assertShows(detail, "Delete order");
    }

    @Test
    public void confirmingReceiptOnTheDetailReceivesTheOrder() throws Exception {
        Activity detail = detail("20002");
        // a shipped order: its action buttons come from the stand-in's order, under its rows
        assertShows(detail, "Confirm receipt");
        View content = detail.findViewById(android.R.id.content);
        View rows = detail.findViewById(R.id.recycler_view);
        // A positive height for the recycler view shows the rows are laid out, and the kettle text
        // shows they hold this order.
        assertTrue("the rows are the page's body", rows.getHeight() > 0 && showsText(content, "Electric kettle 1.5 L"));
        tap(content, "Confirm receipt");
        assertDialogShows("Have you received the goods of this order?");
        // Answering Received leads to a second dialog with the result, which assertDialogShows
        // waits for.
        tap(dialog(), "Received");
        assertDialogShows("Receipt confirmed");
        // closing the result reloads the order, now received: its invoice can be seen
        tap(dialog(), "Confirm");
        assertShows(detail, "Invoice");
    }

    @Test
    public void trackingAnOrderInTwoPackagesListsBoth() throws Exception {
        Activity detail = detail("20004");
        assertShows(detail, "Track package");
        tap(detail.findViewById(android.R.id.content), "Track package");
        // next waits for the intent the tap started and checks it is the package list; the
        // Umbrella tap then goes the same way to a tracking page that must show SE20004-2.
        Activity packages = next(detail, LogisticsListActivity.class);
        assertShows(packages, "This order ships in 2 packages");
        assertShows(packages, "Lumo 55 inch 4K tv");
        assertShows(packages, "Umbrella");
        tap(packages.getWindow().getDecorView(), "Umbrella");
        Activity track = next(packages, com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity.class);
        assertShows(track, "SE20004-2");
    }

    @Test
    public void confirmingOnePackageOfTwoOpensItsReviewPage() throws Exception {
        Activity detail = detail("20004");
        assertShows(detail, "Confirm receipt");
        tap(detail.findViewById(android.R.id.content), "Confirm receipt");
        // With two packages, Confirm receipt on the detail opens a page of packages, where order
        // 20002 got a dialog straight away.
        Activity confirm = next(detail, MyOrderConfirmReceiptActivity.class);
        assertShows(confirm, "Umbrella");
        View rows = confirm.findViewById(R.id.view_order_confirm_recept);
        tap(rows, "Confirm receipt");
        assertDialogShows("Have you received the goods of this order?");
        tap(dialog(), "Received");
        // the received package leaves the list, the other one stays
        waitFor(() -> !showsText(rows, "Lumo 55 inch 4K tv"));
        assertFalse(showsText(rows, "Lumo 55 inch 4K tv"));
        assertTrue(showsText(rows, "Umbrella"));
        // The success page is started after the receipt and must list the received package
        // together with its review reward.
        Activity success = next(confirm, ConfirmReceiptSuccessActivity.class);
        assertShows(success, "Lumo 55 inch 4K tv");
        assertShows(success, "Review to earn 5 diamonds");
    }

    @Test
    public void cancellingTheLoginThatTheDetailAsksForClosesIt() throws Exception {
        // With the user marked signed out, the detail asks for a login; posting a login cancel on
        // the event bus must then finish the detail.
        SuningApplication.getInstance().getUserService().setLoginState(false);
        Activity detail = detail("20001");
        EventBusProvider.postEvent(new UserEvent(UserEvent.TYPE_LOGIN_CANCEL));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aPackageWithoutItemsShowsItsCarrier() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A package parsed from JSON with empty item and tracking lists; instantiating page 0 must
        // still build the page and hold the carrier name.
        MyOrderBannerDetailList.PkgListBean pkg = new Gson().fromJson(
                "{\"pkgStatus\":\"Packed\",\"expCompName\":\"Stand-in Express\",\"itemList\":[],\"logisticList\":[]}",
                MyOrderBannerDetailList.PkgListBean.class);
        PkgDetailPagerAdapter adapter = new PkgDetailPagerAdapter(activity, Collections.singletonList(pkg));
        View page = (View) adapter.instantiateItem(new ViewPager(activity), 0);
        assertTrue(holdsText(page, "Stand-in Express"));
    }

    @Test
    public void logisticsShowsTheTrack() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", "20002");
        bundle.putString("omsOrderId", "920002");
        bundle.putString("vendorCode", "0000000000");
        // The bundle carries order id, OMS order id and vendor code to page 270005, whose screen
        // must show the parcel's tracking entry.
        Activity logistics = open(270005, bundle);
        assertShows(logistics, "Out for delivery");
    }

    @Test
    public void theInvoiceOpensItsPicture() throws Exception {
        Bundle bundle = new Bundle();
        // The adId joins three values with underscores, in the same shape as the order id, OMS
        // order id and vendor code that the logistics test passes for order 20002.
        bundle.putString("adId", "20003_920003_0000000000");
        Activity invoice = open(270013, bundle);
        assertShows(invoice, "Desk lamp");
        tap(invoice.getWindow().getDecorView(), "View invoice");
        Activity picture = next(invoice, ViewInvoiceDetailActivity.class);
        assertShows(picture, "Download");
        assertShows(picture, "Share");
    }

    @Test
    public void payingAnOrderFirstOffersItsBalanceCoupons() throws Exception {
        Activity list = open(1031, new Bundle());
        assertShows(list, "Pay");
        tap(list.getWindow().getDecorView(), "Pay");
        // Tapping Pay on the list must first open the balance coupon page, which next checks by
        // class.
        Activity coupons = next(list, BalanceCouponListActivity.class);
        View root = coupons.getWindow().getDecorView();
        // the best coupon the order can use comes chosen, and the amount left to pay shows it
        assertShows(coupons, "1 coupons used, ¥10.00 off");
        // Worked: ¥189.00 to pay with ¥10.00 off puts the order at ¥199.00, so choosing the ¥5.00
        // coupon instead gives 199.00 − 5.00 = ¥194.00, as checked below.
        assertShows(coupons, "¥189.00");
        // the member changes it for the 5 yuan one
        tap(root, "Change");
        assertShows(coupons, "Orders from 0.00");
        // Tapping ¥10.00 and then ¥5.00 changes the choice so that only the 5 yuan coupon is
        // applied once Use these is tapped, as the totals below check.
        tap(root, "¥10.00");
        tap(root, "¥5.00");
        tap(root, "Use these");
        assertShows(coupons, "¥5.00 off");
        assertShows(coupons, "¥194.00");
    }

    @Test
    public void anOrderWithAnEmptyDoorNoteAndNoInvoiceShowsItsDetailRows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        OrderDetailAdapter adapter = new OrderDetailAdapter(activity);
        // a door-delivery note without its text, and super-back content without invoice info
        adapter.setOrderDetail(new OrderDetailModel(new JSONObject("{\"toDoorInfo\":{},\"superBackContent\":\"Back 5 diamonds\"}")));
        RecyclerView rows = new RecyclerView(activity);
        rows.setLayoutManager(new LinearLayoutManager(activity));
        // Creates and binds a holder for every row type the adapter reports; the test passes when
        // no bind throws with the empty door note and the missing invoice info.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.onBindViewHolder(adapter.onCreateViewHolder(rows, adapter.getItemViewType(i)), i);
        }
    }

    @Test
    public void anOrderCardOfAShopWithoutItemsHidesItsShade() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VendorRecyclerView card = new VendorRecyclerView(activity);
        // An empty VendorListModel gives a shop with no items, for which bindExtraContent must
        // hide the payment shade.
        card.vendorModel = new VendorListModel();
        card.bindExtraContent();
        assertEquals(View.GONE, card.totalPaymentShade.getVisibility());
    }

    @Test
    public void aReservedOrderInItsBalanceTimeShowsTheBalanceTip() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VendorRecyclerView card = new VendorRecyclerView(activity);
        card.vendorModel = new VendorListModel();
        card.vendorModel.curOrderListModel = new OrderListModel();
        card.vendorModel.curOrderListModel.yudingInfo = new ReserveModel();
        // Given this status and both balance times, show must make the tip visible, with a text
        // that joins the start and end times.
        card.vendorModel.curOrderListModel.yudingInfo.yudingStatus = "6";
        card.vendorModel.curOrderListModel.yudingInfo.balanceStartTime = "06-01 10:00";
        card.vendorModel.curOrderListModel.yudingInfo.balanceEndTime = "06-03 10:00";
        card.show();
        TextView tip = card.findViewById(R.id.tv_thumbnail_shop_pay_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("Balance from 06-01 10:00 to 06-03 10:00", tip.getText().toString());
    }

    @Test
    public void aCardThatHidItsMergeBoxShowsItWhenMergePayComesOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VendorRecyclerView card = new VendorRecyclerView(activity);
        card.vendorModel = new VendorListModel();
        // bound first while merge pay is off, then again (as the list reuses it) with it on
        card.setBizType("1").setMergeEnabled(false).setMergePayType("-1", false).show();
        card.setMergeEnabled(true).show();
        assertEquals(View.VISIBLE, card.findViewById(R.id.cb_thumbnail_shop_select).getVisibility());
    }

    @Test
    public void aCountdownThatLeavesTheScreenDoesNotReportItsEnd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownView countDown = new CountDownView(activity);
        activity.setContentView(countDown);
        // A one-element array lets the lambda change the count, because a local captured by a
        // lambda must be effectively final.
        int[] ends = {0};
        // The countdown is started for 60 and its end callback counts calls; removing the view
        // straight after must stop it without a call, so the count stays 0.
        countDown.startCountDown(60, (first, second) -> ends[0]++);
        ((ViewGroup) countDown.getParent()).removeView(countDown);
        assertEquals("a minute was still left", 0, ends[0]);
    }
}
