package com.mivaro.mobile.ebuy.transaction.shopcart2;

import static com.mivaro.mobile.TestSupport.holdsText;
import static com.mivaro.mobile.TestSupport.idleFor;
import static com.mivaro.mobile.TestSupport.run;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.InvoiceInfo2;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.SaveAddressTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.SaveInvoiceTask;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.snsm.module.ModuleTransaction;
import com.mivaro.service.ebuy.service.transaction.TransactionServiceImpl;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.service.ebuy.service.transaction.modle.ErrorInfo;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;
import com.mivaro.service.ebuy.service.transaction.modle.QuickBuyCallback;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/**
 * Checkout as the app runs it against the stand-in: a quick buy makes a cart, the confirm order
 * page (page 273001) shows its items, changes their quantity and submits the order to payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class CheckoutTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        ModuleManager modules = new ModuleBuilder().setModuleManager(new ModuleManager(app) {
            @Override
            public void buildModules() {
            }
        }).build();
        TestServicesApp services = (TestServicesApp) app;
        modules.registerService("user", services.getUserService());
        modules.registerService("location", services.getLocationService());
        modules.registerService("net_connect", new NetConnectService());
        modules.registerService("device_info", new DeviceInfoService());
        // the transaction module registers the cart and pay services, as the app's start does
        modules.registerService("shop_cart", new TransactionServiceImpl());
        new ModuleTransaction();
        SuningCaller.getInstance().init(app);
        signIn(services.getUserService());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Buys the product at once as the product page does; answers the new cart's number. */
    private String quickBuy(String code, String qty) throws Exception {
        ProductParam param = new ProductParam();
        param.cmmdtyCode = code;
        param.shopCode = "0000000000";
        param.cmmdtyQty = qty;
        final String[] cart = new String[1];
        TSService.with(TSInjectSource.COMMODITY).buy(null, param, new QuickBuyCallback() {
            @Override
            public boolean dispatchResult() {
                return false;
            }

            @Override
            public boolean result(boolean success, String cart2No, ErrorInfo errorInfo) {
                cart[0] = success ? cart2No : "";
                return true;
            }
        });
        waitFor(() -> cart[0] != null);
        return cart[0];
    }

    /** Routes page 273001 as a link in the app does and opens the screen it starts. */
    private Activity openConfirmOrder(String cart2No) {
        Bundle bundle = new Bundle();
        bundle.putString("cart2_no", cart2No);
        assertTrue(new Cart2PageRouter().route(app, 0, 273001, bundle));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<ConfirmOrderInfoActivityNew> controller = Robolectric.buildActivity(ConfirmOrderInfoActivityNew.class, intent);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    private void assertShows(final Activity activity, final String text) throws Exception {
        waitFor(() -> showsText(activity.getWindow().getDecorView(), text));
        assertTrue("shows " + text, showsText(activity.getWindow().getDecorView(), text));
    }

    @Test
    public void confirmOrderShowsTheBoughtItems() throws Exception {
        String cart2No = quickBuy("000000000100000001", "2");
        assertTrue("a cart was made", cart2No.length() > 0);
        Activity page = openConfirmOrder(cart2No);
        assertShows(page, "Stand-in rice cooker");
    }

    @Test
    public void changingTheQuantityRepricesTheCart() throws Exception {
        String cart2No = quickBuy("000000000100000001", "1");
        ConfirmOrderInfoActivityNew page = (ConfirmOrderInfoActivityNew) openConfirmOrder(cart2No);
        assertShows(page, "199.00");
        // what the quantity stepper sends for the first line
        page.updateProductNum("1", 3);
        assertShows(page, "597.00");
    }

    /** The app's toasts carry their text in their own view. */
    private static boolean toastSays(String text) {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast != null && toast.getView() != null && holdsText(toast.getView(), text);
    }

    private void assertToast(final String text) throws Exception {
        waitFor(() -> toastSays(text));
        assertTrue("toast " + text, toastSays(text));
    }

    @Test
    public void quantityAboveTheStockIsRefusedAndKept() throws Exception {
        // the kettle has five in stock
        String cart2No = quickBuy("000000000100000002", "1");
        ConfirmOrderInfoActivityNew page = (ConfirmOrderInfoActivityNew) openConfirmOrder(cart2No);
        assertShows(page, "59.90");
        page.updateProductNum("1", 9);
        assertToast("Only 5 can be bought");
        assertShows(page, "59.90");
    }

    @Test
    public void submittingWithoutAnAddressShowsTheServersReason() throws Exception {
        String cart2No = quickBuy("000000000100000001", "1");
        run(new SaveInvoiceTask(cart2No, new InvoiceInfo2("Li Lei", "", "Goods")));
        ConfirmOrderInfoActivityNew page = (ConfirmOrderInfoActivityNew) openConfirmOrder(cart2No);
        assertShows(page, "Stand-in rice cooker");
        // lets the page finish the loads it started after showing the cart
        idleFor(500);
        page.findViewById(R.id.tv_cart2_submit).performClick();
        assertToast("Choose a delivery address first");
    }

    @Test
    public void submittingTheOrderReachesPay() throws Exception {
        String cart2No = quickBuy("000000000100000002", "1");
        SaveAddressTask address = new SaveAddressTask();
        address.setDeliveryAddress(cart2No, new Cart2DeliveryInfo(new JSONObject("{receiverName:'Li Lei',"
                + "receiverMobile:'13800000000',detailAddress:'1 Stand-in road',deliveryType:'01'}")));
        run(address);
        run(new SaveInvoiceTask(cart2No, new InvoiceInfo2("Li Lei", "", "Goods")));
        ConfirmOrderInfoActivityNew page = (ConfirmOrderInfoActivityNew) openConfirmOrder(cart2No);
        assertShows(page, "Stand-in kettle");
        idleFor(500);
        page.findViewById(R.id.tv_cart2_submit).performClick();
        // the order is placed and payment starts; it stays unpaid, so the pay-fail notice offers
        // the order list
        final String toOrders = page.getString(R.string.pay_to_order);
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), toOrders));
        assertTrue(ShadowDialog.getLatestDialog() != null
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), toOrders));
    }
}
