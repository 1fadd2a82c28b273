/*
 * Runs the order tasks against a BackendServer and checks what each returns. Each test builds a
 * task, runs it with the TestSupport run helper and checks the SuningNetResult's success flag and
 * parsed data. setUp registers the user and location services, initialises SuningCaller and signs
 * in before any task runs, because the orders belong to the signed-in member. The cancel and
 * confirm-receipt tests change orders on the server and then re-query the list to see the change.
 * The last test uses no server and passes a JSON answer straight to the task's parser.
 */
package com.mivaro.mobile.ebuy.transaction.order;

import static com.mivaro.mobile.TestSupport.run;
import static com.mivaro.mobile.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticsInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.OrderLogisticsModel2;
import com.mivaro.mobile.ebuy.transaction.order.logistics.tasks.OrderPkgListTask;
import com.mivaro.mobile.ebuy.transaction.order.logistics.tasks.PkgLogisticDetailTask;
import com.mivaro.mobile.ebuy.transaction.order.model.response.OrderListResult;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ElectronicInvoiceInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaListInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.CancelOrderTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ConfirmReceiptTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ElectronicInvoiceTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.QueryOrderDetailTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.WaitEvaListTask;
import com.mivaro.mobile.ebuy.transaction.order.task.orderlist.OrderListTask;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.backend.BackendServer;

/**
 * The order jobs' requests, run through SuningCaller against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class OrderTasksTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server instance.
     */
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        // the module manager hands the application to the tasks, as the app's start does
        ModuleManager modules = new ModuleBuilder().setModuleManager(new ModuleManager(RuntimeEnvironment.getApplication()) {
            @Override
            public void buildModules() {
            }
        }).build();
        // This cast holds only because @Config makes TestServicesApp the Robolectric application.
        TestServicesApp services = (TestServicesApp) RuntimeEnvironment.getApplication();
        modules.registerService("user", services.getUserService());
        modules.registerService("location", services.getLocationService());
        // Tasks send their requests through SuningCaller, so it must be initialised with the
        // context before the first run call.
        SuningCaller.getInstance().init(context);
        // the orders are the signed-in member's
        signIn(services.getUserService());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Lists one tab's orders; it asserts success first, so a failed request fails the calling test
     * instead of handing back null data.
     */
    private OrderListResult list(String status, String condition) throws Exception {
        OrderListTask task = new OrderListTask("test", context, true);
        // Only the status and the search condition vary between calls; the third and fourth
        // arguments stay fixed at "1" and "".
        task.setQueryParams(status, condition, "1", "");
        SuningNetResult result = run(task);
        assertTrue(result.isSuccess());
        return (OrderListResult) result.getData();
    }

    @Test
    public void orderListShowsTheTabsOrders() throws Exception {
        OrderListResult all = list("all", "");
        // The "all" tab holds four orders; "waitPay" narrows them to order 20001 alone.
        assertEquals(4, all.orderList.size());
        OrderListResult unpaid = list("waitPay", "");
        assertEquals(1, unpaid.orderList.size());
        assertEquals("20001", unpaid.orderList.get(0).orderId);
        assertEquals("Rice cooker", unpaid.orderList.get(0).vendorList.get(0).itemList.get(0).productName);
    }

    @Test
    public void searchKeepsOrdersWhoseProductMatches() throws Exception {
        // The padding around "kettle" does not stop it matching the product in order 20002, and no
        // other order matches.
        OrderListResult found = list("all", "  kettle ");
        assertEquals(1, found.orderList.size());
        assertEquals("20002", found.orderList.get(0).orderId);
        // An unmatched term still succeeds (the helper asserts that) but yields an empty list.
        assertTrue(list("all", "no such product").orderList.isEmpty());
    }

    @Test
    public void orderDetailLoadsProductsAndUnknownOrderFails() throws Exception {
        QueryOrderDetailTask task = new QueryOrderDetailTask("test", context);
        task.setParams("20002", "", "");
        SuningNetResult result = run(task);
        assertTrue(result.isSuccess());
        OrderDetailModel detail = (OrderDetailModel) result.getData();
        assertEquals("20002", detail.getOrderId());
        assertEquals(2, detail.getItemList().size());
        assertEquals("Shipped", detail.getTransStatus());

        // An unknown id makes the task fail, and the server's reason comes back as the error
        // message.
        QueryOrderDetailTask missing = new QueryOrderDetailTask("test", context);
        missing.setParams("99999", "", "");
        SuningNetResult failed = run(missing);
        assertFalse(failed.isSuccess());
        assertEquals("No such order", failed.getErrorMessage());
    }

    @Test
    public void cancelOnlyAnUnpaidOrder() throws Exception {
        CancelOrderTask shipped = new CancelOrderTask("test", context);
        shipped.setParams("20002", "Ordered by mistake", "0");
        // Cancel reports its outcome in getData as a string: "-1" when refused for the shipped
        // order 20002, "1" when done.
        assertEquals("-1", run(shipped).getData());

        CancelOrderTask unpaid = new CancelOrderTask("test", context);
        unpaid.setParams("20001", "Ordered by mistake", "0");
        assertEquals("1", run(unpaid).getData());
        // Order 20001 was the only unpaid one, so cancelling it empties the waitPay tab.
        assertTrue(list("waitPay", "").orderList.isEmpty());
    }

    @Test
    public void confirmReceiptMovesTheOrderToCompletedOnce() throws Exception {
        ConfirmReceiptTask task = new ConfirmReceiptTask("0", context);
        // The second argument joins the order's two item ids with an underscore.
        task.setParams("20002", "300021_300022", "920002");
        assertTrue(run(task).isSuccess());
        // After confirming 20002, the "success" tab holds two orders.
        assertEquals(2, list("success", "").orderList.size());

        ConfirmReceiptTask again = new ConfirmReceiptTask("0", context);
        again.setParams("20002", "300021_300022", "920002");
        // Confirming the same order a second time fails, so a receipt can be confirmed only once.
        assertFalse(run(again).isSuccess());
    }

    @Test
    public void logisticsOfAShippedOrderAndNoneForAnUnpaidOne() throws Exception {
        SuningNetResult packages = run(new OrderPkgListTask("test", "0", "20002", "", "0000000000"));
        assertTrue(packages.isSuccess());
        // The package list comes back as a raw List, so this cast is unchecked.
        List<LogisticsInfoModel> pkgs = (List<LogisticsInfoModel>) packages.getData();
        assertEquals(1, pkgs.size());
        assertEquals(2, pkgs.get(0).getGoodsList().size());
        assertEquals("Out for delivery", pkgs.get(0).getPrimaryDetail());

        // The detail request takes the same order id plus the parcel number SE20002, which the
        // parsed model echoes back.
        SuningNetResult detail = run(new PkgLogisticDetailTask("test", context, "20002", "", "0000000000", "", "SE20002"));
        assertTrue(detail.isSuccess());
        OrderLogisticsModel2 model = (OrderLogisticsModel2) detail.getData();
        assertEquals("SE20002", model.getParcel().getExpNo());
        assertEquals(2, model.getParcel().getLogisticList().size());

        // An unpaid order has no packages, and the task reports failure rather than an empty list.
        assertFalse(run(new OrderPkgListTask("test", "0", "20001", "", "0000000000")).isSuccess());
    }

    @Test
    public void invoiceOnlyForAReceivedOrder() throws Exception {
        // Order 20003 has a received invoice; asking for the unpaid 20001 fails instead.
        SuningNetResult result = run(new ElectronicInvoiceTask("0", context, "20003", "", "0000000000"));
        assertTrue(result.isSuccess());
        ElectronicInvoiceInfo info = (ElectronicInvoiceInfo) result.getData();
        assertEquals("Issued", info.getElectronicInvoiceModelList().get(0).getInvoiceStatus());

        assertFalse(run(new ElectronicInvoiceTask("0", context, "20001", "", "0000000000")).isSuccess());
    }

    @Test
    public void waitReviewListKeepsOrderIdTimeAndItems() throws Exception {
        // The answer is built inline because parseResponse is called directly and no request is
        // sent.
        JSONObject answer = new JSONObject("{\"returnCode\":\"0\",\"pendingOrderCount\":2,\"orderList\":"
                + "[{\"orderId\":\"20003\",\"orderTime\":\"2026-11-20 08:05:00\",\"orderItemList\":"
                + "[{\"partNumber\":\"000000000104\",\"orderOnlineFlag\":\"1\",\"productImgUrl\":\"//img/1.jpg\"}]}]}");
        WaitEvaListTask task = new WaitEvaListTask();
        task.setParams("2", "1");
        WaitEvaListInfo info = (WaitEvaListInfo) task.parseResponse(answer).getData();
        // The parser renames fields: orderId becomes shopOrderId, productImgUrl becomes imageUrl
        // and orderOnlineFlag becomes onlineFlag, while orderTime keeps its name.
        assertEquals("20003", info.orderList.get(0).shopOrderId);
        assertEquals("2026-11-20 08:05:00", info.orderList.get(0).orderTime);
        assertEquals("//img/1.jpg", info.orderList.get(0).shopOrderItems.get(0).imageUrl);
        assertEquals("1", info.orderList.get(0).shopOrderItems.get(0).onlineFlag);
    }
}
