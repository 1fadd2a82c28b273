package com.mivaro.mobile.ebuy.transaction.shopcart2;

import static com.mivaro.mobile.TestSupport.holdsText;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.commodity.CommodityMainActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderDetailActivity;
import com.mivaro.mobile.ebuy.transaction.order.ui.order.TSOrderListNewActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.CardCertInfoInputDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.SelectInstallTimeDialogNew;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartIdentity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ShopCartItem;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.ebuy.transaction.shopcart2.ui.CloudCartRestoreActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.uinew.InvoiceInfoActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.uinew.SelectDeliveryInfoActivity;
import com.mivaro.mobile.ebuy.transaction.shopcart2.uinew.UseCouponActivity;
import com.mivaro.mobile.ebuy.transaction.pay.ui.Cart3Activity;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.version.ui.VersionUpdateActivity;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

/**
 * Checkout as a signed-in user goes through it on the screens, against the stand-in: from the app's
 * start, "Purchase now" on a product's page makes a cart and opens the confirm order page (page
 * 273001), whose address, quantity, coupon and invoice screens change the order, and submitting it
 * leaves an unpaid order, listed in My orders; the pay page tells that an order is still unpaid.
 */
@RunWith(RobolectricTestRunner.class)
// text measured as on a device, as the start does (the address card's height decides the deliver-to tip)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckoutTest {

    /** The catalogue's kettle, on the home tab: ¥59.90, five in stock. */
    private static final String KETTLE = "Kettle";
    /** The catalogue's coin towel, out of stock. */
    private static final String COIN_TOWEL = "000000000100000009";

    private BackendServer server;
    private Application app;
    private ActivityController<? extends Activity> launcher;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        // the app's start: its launcher screen, then the member signs in
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                launch).setup();
        main = launcher.get();
        signIn(SuningApplication.getInstance().getUserService());
        passStartPrompts();
    }

    @After
    public void tearDown() {
        // the start closes with its test: the next test's start is the only one that hears the app's events
        launcher.pause().stop().destroy();
        server.stop();
    }

    // ---- how a user moves through the screens

    /**
     * What the home tab shows a new member once it has loaded: the stand-in's newer version, put
     * off; then the privacy notice, agreed to; then the new member's red packet, closed.
     */
    private void passStartPrompts() throws Exception {
        Activity update = open(main, VersionUpdateActivity.class);
        tapInDialog("Remind me next time");
        assertTrue("the prompt closed", update.isFinishing());
        tapInDialog("Agree");
        waitFor(() -> dialogRoot() != null && dialogRoot().findViewById(R.id.iv_sign_close) != null);
        dialogRoot().findViewById(R.id.iv_sign_close).performClick();
        assertNull("the home tab is clear", dialogRoot());
    }

    /** The screen of the type that the app opens next, once it is started, created and shown. */
    private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was opened", intent);
        // one started for a result is listed for that too
        ShadowActivity.IntentForResult request = shadowOf(from).peekNextStartedActivityForResult();
        if (request != null && request.intent.filterEquals(intent)) {
            shadowOf(from).getNextStartedActivityForResult();
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The product's page, tapped on the home tab, with its buttons. */
    private CommodityMainActivity productOfTheHomeTab(String name) throws Exception {
        tap(root(main), name);
        CommodityMainActivity page = open(main, CommodityMainActivity.class);
        assertShows(page, "Purchase now");
        return page;
    }

    /** The product's page as a link in the app opens it (page 252013), with its buttons. */
    private CommodityMainActivity productOfALink(String code) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("productCode", code);
        extras.putString("shopCode", "0000000001");
        BaseModule.pageRouter(main, 0, 252013, extras);
        CommodityMainActivity page = open(main, CommodityMainActivity.class);
        assertShows(page, "Purchase now");
        return page;
    }

    /** "Purchase now" on the product's page: the confirm order page of the new cart, loaded. */
    private ConfirmOrderInfoActivityNew confirmPage(String name) throws Exception {
        CommodityMainActivity product = productOfTheHomeTab(name);
        tap(root(product), "Purchase now");
        ConfirmOrderInfoActivityNew page = open(product, ConfirmOrderInfoActivityNew.class);
        assertShows(page, "Submit order");
        return page;
    }

    /** The screens opened for a result, with the request that opened each, to answer the page later. */
    private final Map<Activity, Intent> requests = new HashMap<Activity, Intent>();

    private <T extends Activity> T openForResult(Activity from, Class<T> type) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("a screen was opened for a result", request);
        shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, request.intent).setup().get();
        ShadowLooper.idleMainLooper();
        requests.put(screen, request.intent);
        return screen;
    }

    /** The screen closed: its result goes back to the page that opened it, as the system does. */
    private void closeTo(Activity page, Activity screen) throws Exception {
        waitFor(screen::isFinishing);
        assertTrue("the screen closed", screen.isFinishing());
        shadowOf(page).receiveResult(requests.get(screen), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The confirm order and invoice pages drop a tap that comes within 800 ms of the one before (DateUtil2). */
    private static final long TAP_INTERVAL = 800;
    private static long lastTap;

    /**
     * Taps the shown text once it shows and takes taps: its nearest clickable parent, else its row
     * when it sits in a list. On the pages that drop quick taps, a user's next tap comes after them.
     */
    private static void tap(View root, String text) throws Exception {
        waitFor(() -> takesTap(find(root, text)));
        assertNotNull("shows " + text, find(root, text));
        View view = control(find(root, text));
        if (dropsQuickTaps(view)) {
            lastTap = System.currentTimeMillis();
        }
        if (view.getParent() instanceof AdapterView && !view.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The view that takes a tap on the given one: it or its nearest clickable parent, else its row in a list. */
    private static View control(View view) {
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static boolean takesTap(View view) {
        return view != null && control(view).isEnabled()
                && (!dropsQuickTaps(view) || System.currentTimeMillis() - lastTap >= TAP_INTERVAL);
    }

    private static boolean dropsQuickTaps(View view) {
        Context context = view.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof ConfirmOrderInfoActivityNew || context instanceof InvoiceInfoActivity;
    }

    /** Taps the text in the dialog that shows, once it shows there. */
    private static void tapInDialog(String text) throws Exception {
        waitFor(() -> dialogRoot() != null && find(dialogRoot(), text) != null);
        assertNotNull("a dialog shows " + text, dialogRoot());
        tap(dialogRoot(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View dialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    private static void type(Activity activity, String id, String text) {
        ((EditText) activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())))
                .setText(text);
    }

    private static void assertShows(final Activity activity, final String text) throws Exception {
        waitFor(() -> showsText(root(activity), text));
        assertTrue("shows " + text, showsText(root(activity), text));
    }

    private static void assertDialogShows(final String text) throws Exception {
        waitFor(() -> dialogRoot() != null && showsText(dialogRoot(), text));
        assertTrue("dialog shows " + text, dialogRoot() != null && showsText(dialogRoot(), text));
    }

    /** The app's toasts carry their text in their own view. */
    private static boolean toastSays(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && toast.getView() != null && holdsText(toast.getView(), text);
    }

    private static void assertToast(final String text) throws Exception {
        waitFor(() -> toastSays(text));
        assertTrue("toast " + text, toastSays(text));
    }

    /** Picks the province, city and district in the open area dialog, which closes once the area is chosen. */
    private static void pickArea(String... areas) throws Exception {
        for (String area : areas) {
            tapInDialog(area);
        }
        waitFor(() -> dialogRoot() == null);
    }

    /** Fills in the member's address page opened from the screen, saves, and goes back to it. */
    private void addAddress(Activity from, String name, String street) throws Exception {
        Activity edit = openForResult(from, editPageType());
        type(edit, "et_receiver_name", name);
        type(edit, "actv_receiver_phone", "13812345678");
        type(edit, "et_address_detail", street);
        edit.findViewById(edit.getResources().getIdentifier("tv_select_area", "id", edit.getPackageName())).performClick();
        pickArea("Jiangsu", "Nanjing", "Xuanwu");
        tap(root(edit), "Save");
        closeTo(from, edit);
    }

    /** A new member adds an address from the delivery row (the member's address page): the order takes it. */
    private void addAndChooseAddress(ConfirmOrderInfoActivityNew page) throws Exception {
        tap(root(page), "Add a delivery address");
        addAddress(page, "Li Lei", "1 Zhongshan Road");
        assertShows(page, "1 Zhongshan Road");
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> editPageType() throws ClassNotFoundException {
        return (Class<Activity>) Class.forName("com.mivaro.mobile.ebuy.member.myebuy.address.ui.EditAddressActivity");
    }

    private void chooseInvoice(ConfirmOrderInfoActivityNew page, String type, String title) throws Exception {
        tap(root(page), "Show invoice and more");
        tap(root(page), "Please choose");
        InvoiceInfoActivity invoice = openForResult(page, InvoiceInfoActivity.class);
        tap(root(invoice), type);
        type(invoice, "et_invoice_title", title);
        tap(root(invoice), "Confirm");
        closeTo(page, invoice);
    }

    // ---- the jobs

    @Test
    public void purchaseNowOpensTheConfirmPageOfTheProduct() throws Exception {
        ConfirmOrderInfoActivityNew page = confirmPage(KETTLE);
        assertShows(page, "Kettle");
        assertShows(page, "¥59.90");
        // a new member has no address yet: the row asks for one and the order can't be submitted
        assertShows(page, "Add a delivery address");
        assertFalse(page.findViewById(R.id.tv_cart2_submit).isEnabled());
    }

    @Test
    public void anAddressAddedFromTheDeliveryRowIsChosenForTheOrder() throws Exception {
        ConfirmOrderInfoActivityNew page = confirmPage(KETTLE);
        addAndChooseAddress(page);
        assertShows(page, "Li Lei");
        assertTrue(page.findViewById(R.id.tv_cart2_submit).isEnabled());
    }

    @Test
    public void theListAddsAnAddressAndChoosesAnother() throws Exception {
        ConfirmOrderInfoActivityNew page = confirmPage(KETTLE);
        addAndChooseAddress(page);
        // the delivery row opens the member's addresses; one added there is the order's
        tap(root(page), "Li Lei");
        SelectDeliveryInfoActivity list = openForResult(page, SelectDeliveryInfoActivity.class);
        assertShows(list, "1 Zhongshan Road");
        tap(root(list), "Add address");
        addAddress(list, "Han Meimei", "2 Beijing Road");
        closeTo(page, list);
        assertShows(page, "2 Beijing Road");
        // and the first one is chosen again from the list
        tap(root(page), "Han Meimei");
        list = openForResult(page, SelectDeliveryInfoActivity.class);
        assertShows(list, "2 Beijing Road");
        tap(root(list), "1 Zhongshan Road");
        closeTo(page, list);
        assertShows(page, "1 Zhongshan Road");
        assertFalse(showsText(root(page), "2 Beijing Road"));
    }

    @Test
    public void theStepperRepricesTheOrder() throws Exception {
        ConfirmOrderInfoActivityNew page = confirmPage(KETTLE);
        addAndChooseAddress(page);
        page.findViewById(R.id.iv_edit_add).performClick();
        assertShows(page, "¥119.80");
    }

    @Test
    public void aQuantityAboveTheStockIsRefusedAndKept() throws Exception {
        ConfirmOrderInfoActivityNew page = confirmPage(KETTLE);
        addAndChooseAddress(page);
        // the number of the stepper opens the number dialog; the kettle has five in stock
        page.findViewById(R.id.tv_edit_num).performClick();
        waitFor(() -> dialogRoot() != null && dialogRoot().findViewById(R.id.cart1_edit_product_num) != null);
        EditText number = dialogRoot().findViewById(R.id.cart1_edit_product_num);
        number.setText("9");
        tapInDialog("Confirm");
        assertToast("Only 5 can be bought");
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_edit_num)).getText().toString());
    }

    @Test
    public void couponsAskForAnAddressFirst() throws Exception {
        ConfirmOrderInfoActivityNew page = confirmPage(KETTLE);
        tap(root(page), "Coupons");
        assertToast("Please choose an address");
        assertNull("no coupon page", shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aCouponLowersTheAmountToPay() throws Exception {
        ConfirmOrderInfoActivityNew page = confirmPage(KETTLE);
        addAndChooseAddress(page);
        tap(root(page), "Coupons");
        UseCouponActivity coupons = openForResult(page, UseCouponActivity.class);
        // the ¥10 coupon needs ¥50 of goods; the ¥30 one needs ¥300
        assertShows(coupons, "Usable (1)");
        tap(root(coupons), "For orders from ¥50.00");
        tap(root(coupons), "Confirm");
        closeTo(page, coupons);
        assertShows(page, "−¥10.00");
        assertShows(page, "¥49.90");
        // scrolled past the address card, the page keeps the address in sight; back at the top the card shows it
        ScrollView scroll = page.findViewById(R.id.sv_root);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertShows(page, "Deliver to: JiangsuNanjingXuanwu");
        scroll.scrollTo(0, 0);
        assertFalse(showsText(root(page), "Deliver to:"));
    }

    @Test
    public void anInvoiceNeedsATitleAndKeepsTheChosenType() throws Exception {
        ConfirmOrderInfoActivityNew page = confirmPage(KETTLE);
        addAndChooseAddress(page);
        tap(root(page), "Show invoice and more");
        tap(root(page), "Please choose");
        InvoiceInfoActivity invoice = openForResult(page, InvoiceInfoActivity.class);
        tap(root(invoice), "Electronic invoice");
        tap(root(invoice), "Confirm");
        assertToast("Please enter the invoice title");
        assertFalse(invoice.isFinishing());
        type(invoice, "et_invoice_title", "Han Meimei");
        tap(root(invoice), "Confirm");
        closeTo(page, invoice);
        assertShows(page, "Electronic invoice");
        assertShows(page, "Han Meimei");
    }

    @Test
    public void submittingWithoutAnInvoiceAsksForOne() throws Exception {
        ConfirmOrderInfoActivityNew page = confirmPage(KETTLE);
        addAndChooseAddress(page);
        tap(root(page), "Submit order");
        assertToast("Please choose an invoice");
    }

    @Test
    public void theSubmittedOrderIsListedUnpaidInMyOrders() throws Exception {
        ConfirmOrderInfoActivityNew page = confirmPage(KETTLE);
        addAndChooseAddress(page);
        chooseInvoice(page, "Paper invoice", "Li Lei");
        tap(root(page), "Submit order");
        // the order is placed and paid by the cart's way to pay, Alipay, whose stand-in can't take the money
        assertDialogShows("Payment failed");
        tapInDialog("View order");
        Activity orders = open(page, TSOrderListNewActivity.class);
        // the newest order comes first, still to pay
        assertShows(orders, "Kettle");
        assertShows(orders, "Waiting for payment");
        assertShows(orders, "59.90");
        tap(root(orders), "Kettle");
        Activity detail = open(orders, TSOrderDetailActivity.class);
        assertShows(detail, "Kettle");
        assertShows(detail, "1 Zhongshan Road");
        assertShows(detail, "30000000001");
    }

    @Test
    public void payingOnThePayPageTellsTheOrderIsNotPaid() throws Exception {
        // the pay page of an unpaid order of My orders, opened by its page id as the order list does
        Bundle bundle = new Bundle();
        bundle.putString("orderId", "20001");
        BaseModule.pageRouter(main, 0, 274001, bundle);
        // the router starts the page a moment later
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Cart3Activity pay = open(main, Cart3Activity.class);
        // the pay types the stand-in answers for the order
        assertShows(pay, "支付宝");
        tap(root(pay), "Pay now");
        assertDialogShows("Payment failed");
        assertFalse("the order is still to pay", pay.isFinishing());
        tapInDialog("View order");
        open(pay, TSOrderListNewActivity.class);
    }

    @Test
    public void throughTheModuleServiceARefusedBuyShowsTheServersReason() throws Exception {
        // the switch that sends "Purchase now" through the module's transaction service
        SwitchManager switches = SwitchManager.getInstance(app);
        switches.putString("tssdkdemotion", "1");
        switches.saveSwitchPreference();
        try {
            CommodityMainActivity product = productOfALink(COIN_TOWEL);
            tap(root(product), "Purchase now");
            // the stand-in refuses the module's request, and its reason reaches the member
            assertToast("No product to buy");
        } finally {
            switches.putString("tssdkdemotion", "0");
            switches.saveSwitchPreference();
        }
    }

    @Test
    public void theIdFormOpensWithItsTipAndTheSavedPayer() throws Exception {
        Cart2Model cart = new Cart2Model(new JSONObject("{}"));
        cart.cartStats.partyInfo = new CartIdentity.PartyInfo();
        cart.cartStats.partyInfo.partyName = "Li Lei";
        CardCertInfoInputDialog form = new CardCertInfoInputDialog();
        form.setData(main, cart, "Customs asks for the payer's ID", null);
        form.showAllowingStateLoss(main.getFragmentManager(), form.getName());
        assertDialogShows("Customs asks for the payer's ID");
        assertDialogShows("Li Lei");
    }

    @Test
    public void theInstallTimePickerOpensWithItsTitleAndTabs() throws Exception {
        // a product that can be installed now or later
        ShopCartItem item = new ShopCartItem(new JSONObject("{\"mainCmmdtyHeadInfo\":{\"cmmdtyCode\":\"1\"},"
                + "\"installTime\":{\"installStrategy\":\"0\"}}"), false);
        SelectInstallTimeDialogNew picker = new SelectInstallTimeDialogNew();
        picker.setData(main, item);
        picker.showAllowingStateLoss(main.getFragmentManager(), picker.getName());
        assertDialogShows("Installation time");
        assertDialogShows("Install later");
        assertDialogShows("Installation can be booked later");
    }

    @Test
    public void anOutOfStockProductCanBeAskedForAgain() throws Exception {
        // the towel is not on the home tab: a link opens its page
        CommodityMainActivity product = productOfALink(COIN_TOWEL);
        tap(root(product), "Purchase now");
        assertDialogShows("This product is out of stock");
        tapInDialog("Tell me");
        CloudCartRestoreActivity restore = open(product, CloudCartRestoreActivity.class);
        tap(root(restore), "Your area");
        pickArea("Jiangsu", "Nanjing", "Xuanwu");
        type(restore, "ed_cart_restore_telphone", "13812345678");
        tap(root(restore), "Send request");
        assertToast("we tell you when it is back in stock");
        assertTrue(restore.isFinishing());
    }
}
