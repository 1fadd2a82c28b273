package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the app's back-end servers, part P7 (orders): the account's orders, their packages,
 * logistics and invoices, kept here as state that the calls change. An order is waitPay (unpaid),
 * waitReceive (shipped), success (received) or cancelled.
 * <ul>
 * <li>mobile/v2/order/queryOrderList.do: the orders of a tab (status all, waitPay, waitReceive,
 * success), optionally only those whose id or product names contain condition; page/pageSize.</li>
 * <li>mobile/v2/order/queryOrderDetail.do: one order with its address, products, payment and
 * buttons.</li>
 * <li>mobile/v2/order/cancelOrderReason.do, mobile/v1/onlineOrder/cancelOrder.do: cancel an unpaid
 * order.</li>
 * <li>mobile/v1/onlineOrder/deleteOrder.do: delete a received or cancelled order.</li>
 * <li>mobile/v2/order/queryOrderConfirm.do, mobile/v1/onlineOrder/confirmFactoryOrder.do,
 * mobile/v1/onlineOrder/confirmCShopOrder.do: confirm receipt of a shipped order.</li>
 * <li>mobile/v2/logistic/queryOrderPkgList.do, mobile/v2/logistic/queryPkgLogisticDetail.do,
 * mobile/v2/logistic/queryMyPkgListDetail.do: packages and their tracking.</li>
 * <li>mobile/v2/order/queryEleInvoice.do: the electronic invoice of a received order.</li>
 * <li>common/speed/paySuccess.do (orderIds, comma-separated): whether those orders are paid.</li>
 * <li>mobile/myPendReviewCnt.do: how many received products wait for a review.</li>
 * <li>mobile/v2/promotion/queryCouponUsable.do: paying an unpaid order goes on without a new
 * checkout.</li>
 * <li>mobile/v2/promotion/queryOrderCouponInfo.do, mobile/v2/promotion/saveCoupon.do,
 * mobile/v2/promotion/confirmCoupon.do: the account's balance coupons for an unpaid order, the
 * ones it can use (a coupon's minimum amount), the best one and the ones the user chose.</li>
 * </ul>
 */
public class P7Handler implements PartHandler {

    static final String WAIT_PAY = "waitPay";
    static final String WAIT_RECEIVE = "waitReceive";
    static final String SUCCESS = "success";
    static final String CANCELLED = "cancelled";

    private static final String VENDOR_CODE = "0000000000";
    private static final String EXP_COMPANY = "Stand-in Express";

    /** One product line of an order. */
    static class Item {
        final String omsItemId;
        final String partNumber;
        final String name;
        final BigDecimal price;
        final int qty;

        Item(String omsItemId, String partNumber, String name, String price, int qty) {
            this.omsItemId = omsItemId;
            this.partNumber = partNumber;
            this.name = name;
            this.price = new BigDecimal(price);
            this.qty = qty;
        }

        BigDecimal amount() {
            return price.multiply(BigDecimal.valueOf(qty));
        }
    }

    /** One order, its products and, once shipped, its tracking entries (newest first). */
    static class Order {
        final String orderId;
        final String omsOrderId;
        final String submitTime;
        final List<Item> items = new ArrayList<Item>();
        final List<String[]> tracking = new ArrayList<String[]>();
        final List<String> checkedCoupons = new ArrayList<String>();
        String status;
        String cancelReason;
        boolean deleted;

        Order(String orderId, String submitTime, String status) {
            this.orderId = orderId;
            this.omsOrderId = "9" + orderId;
            this.submitTime = submitTime;
            this.status = status;
        }

        BigDecimal amount() {
            BigDecimal sum = BigDecimal.ZERO;
            for (Item item : items) {
                sum = sum.add(item.amount());
            }
            return sum;
        }

        boolean shipped() {
            return WAIT_RECEIVE.equals(status) || SUCCESS.equals(status);
        }

        String expNo() {
            return "SE" + orderId;
        }
    }

    private final List<Order> orders = new ArrayList<Order>();

    /** The account's balance coupons: number, amount and the order amount it needs. */
    private static final String[][] COUPONS = {
            {"C1001", "10.00", "100.00"},
            {"C1002", "5.00", "0.00"},
    };

    public P7Handler() {
        Order unpaid = new Order("20001", "2026-12-01 10:00:00", WAIT_PAY);
        unpaid.items.add(new Item("300011", "000000000101", "Rice cooker", "299.00", 1));
        Order shipped = new Order("20002", "2026-12-02 11:30:00", WAIT_RECEIVE);
        shipped.items.add(new Item("300021", "000000000102", "Electric kettle", "89.50", 2));
        shipped.items.add(new Item("300022", "000000000103", "Tea cups", "15.00", 4));
        shipped.tracking.add(new String[]{"2026-12-03", "09:15:00", "Out for delivery"});
        shipped.tracking.add(new String[]{"2026-12-02", "18:40:00", "Left the warehouse"});
        Order received = new Order("20003", "2026-11-20 08:05:00", SUCCESS);
        received.items.add(new Item("300031", "000000000104", "Desk lamp", "120.00", 1));
        received.tracking.add(new String[]{"2026-11-22", "14:00:00", "Signed for by the receiver"});
        received.tracking.add(new String[]{"2026-11-21", "07:30:00", "Left the warehouse"});
        orders.add(unpaid);
        orders.add(shipped);
        orders.add(received);
    }

    @Override
    public boolean handle(Call call) throws IOException {
        String path = call.path();
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            if (path.endsWith("mobile/v2/order/queryOrderList.do")) {
                orderList(call);
            } else if (path.endsWith("mobile/v2/order/queryOrderDetail.do")) {
                orderDetail(call);
            } else if (path.endsWith("mobile/v2/order/cancelOrderReason.do")) {
                cancelReasons(call);
            } else if (path.endsWith("mobile/v1/onlineOrder/cancelOrder.do")) {
                cancelOrder(call);
            } else if (path.endsWith("mobile/v1/onlineOrder/deleteOrder.do")) {
                deleteOrder(call);
            } else if (path.endsWith("mobile/v2/order/queryOrderConfirm.do")) {
                orderConfirm(call);
            } else if (path.endsWith("mobile/v1/onlineOrder/confirmFactoryOrder.do")) {
                confirmReceipt(call);
            } else if (path.endsWith("mobile/v1/onlineOrder/confirmCShopOrder.do")) {
                confirmShopReceipt(call);
            } else if (path.endsWith("mobile/v2/logistic/queryOrderPkgList.do")) {
                packageList(call);
            } else if (path.endsWith("mobile/v2/logistic/queryPkgLogisticDetail.do")) {
                packageDetail(call);
            } else if (path.endsWith("mobile/v2/logistic/queryMyPkgListDetail.do")) {
                myPackages(call);
            } else if (path.endsWith("common/speed/paySuccess.do")) {
                paySuccess(call);
            } else if (path.endsWith("mobile/v2/order/queryEleInvoice.do")) {
                invoice(call);
            } else if ("myPendReviewCnt.do".equals(name) && path.startsWith("mobile/")) {
                pendingReviews(call);
            } else if (path.endsWith("mobile/v2/promotion/queryCouponUsable.do")) {
                couponUsable(call);
            } else if (path.endsWith("mobile/v2/promotion/queryOrderCouponInfo.do")
                    || path.endsWith("mobile/v2/promotion/confirmCoupon.do")) {
                coupons(call, null);
            } else if (path.endsWith("mobile/v2/promotion/saveCoupon.do")) {
                coupons(call, call.param("couponParams", "[]"));
            } else {
                return false;
            }
        } catch (JSONException e) {
            call.json(500, "{\"retCode\":\"500\",\"errMsg\":\"stand-in error\"}");
        }
        return true;
    }

    /** The order of that order id or OMS order id. */
    private synchronized Order find(String orderId) {
        for (Order order : orders) {
            if (!order.deleted && (order.orderId.equals(orderId) || order.omsOrderId.equals(orderId))) {
                return order;
            }
        }
        return null;
    }

    private static JSONObject fail(String key, String code, String msgKey, String msg) throws JSONException {
        return new JSONObject().put(key, code).put(msgKey, msg);
    }

    // ---- order list and search ----

    private void orderList(Call call) throws IOException, JSONException {
        String status = call.param("status", "all");
        String condition = call.param("condition", "").trim().toLowerCase(Locale.ROOT);
        int page = Math.max(1, parseInt(call.param("page"), 1));
        int pageSize = Math.max(1, parseInt(call.param("pageSize"), 10));
        List<Order> matching = new ArrayList<Order>();
        synchronized (this) {
            for (Order order : orders) {
                if (!order.deleted && ("all".equals(status) || status.equals(order.status))
                        && matches(order, condition)) {
                    matching.add(order);
                }
            }
        }
        int totalPage = (matching.size() + pageSize - 1) / pageSize;
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(matching.size(), page * pageSize); i++) {
            list.put(listOrder(matching.get(i)));
        }
        JSONObject answer = new JSONObject().put("retCode", "0").put("errMsg", "")
                .put("currPage", String.valueOf(page)).put("totalPage", String.valueOf(totalPage))
                .put("pageSize", String.valueOf(pageSize)).put("orderList", list);
        call.json(200, answer.toString());
    }

    private static boolean matches(Order order, String condition) {
        if (condition.isEmpty() || order.orderId.contains(condition)) {
            return true;
        }
        for (Item item : order.items) {
            if (item.name.toLowerCase(Locale.ROOT).contains(condition)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject listOrder(Order order) throws JSONException {
        JSONArray items = new JSONArray();
        for (Item item : order.items) {
            items.put(new JSONObject().put("omsItemId", item.omsItemId).put("partNumber", item.partNumber)
                    .put("productName", item.name).put("price", item.price.toPlainString())
                    .put("qty", String.valueOf(item.qty)).put("productImgUrl", ""));
        }
        JSONObject vendor = new JSONObject().put("vendorCode", VENDOR_CODE).put("vendorName", "Stand-in store")
                .put("transStatus", statusText(order.status)).put("itemList", items)
                .put("pkgNum", order.shipped() ? "1" : "0").put("vendorBtnList", buttons(order));
        return new JSONObject().put("orderId", order.orderId).put("omsOrderId", order.omsOrderId)
                .put("orderType", "01").put("submitTime", order.submitTime)
                .put("orderAmt", order.amount().toPlainString()).put("payMethod", "Online payment")
                .put("orderFlag", orderFlag(order)).put("vendorList", new JSONArray().put(vendor));
    }

    /** The order's flags: no related orders, no add-to-cart; a received or cancelled order can be deleted. */
    private static JSONObject orderFlag(Order order) throws JSONException {
        boolean closed = SUCCESS.equals(order.status) || CANCELLED.equals(order.status);
        return new JSONObject().put("relationFlag", "0").put("addCartFlag", "0")
                .put("canDeleteFlag", closed ? "1" : "0").put("elecInvoiceFlag", SUCCESS.equals(order.status) ? "1" : "0");
    }

    static String statusText(String status) {
        if (WAIT_PAY.equals(status)) {
            return "Waiting for payment";
        } else if (WAIT_RECEIVE.equals(status)) {
            return "Shipped";
        } else if (SUCCESS.equals(status)) {
            return "Completed";
        }
        return "Cancelled";
    }

    /** The order's buttons: btnType 1 pay, 13 cancel, 10 logistics, 6 confirm receipt, 33 invoice, 17 delete. */
    private static JSONArray buttons(Order order) throws JSONException {
        JSONArray buttons = new JSONArray();
        if (WAIT_PAY.equals(order.status)) {
            buttons.put(button("1", "Pay"));
            buttons.put(button("13", "Cancel order"));
        } else if (WAIT_RECEIVE.equals(order.status)) {
            buttons.put(button("10", "Track package"));
            buttons.put(button("6", "Confirm receipt"));
        } else if (SUCCESS.equals(order.status)) {
            buttons.put(button("33", "Invoice"));
            buttons.put(button("17", "Delete order"));
        } else {
            buttons.put(button("17", "Delete order"));
        }
        return buttons;
    }

    private static JSONObject button(String type, String name) throws JSONException {
        return new JSONObject().put("btnType", type).put("btnName", name).put("btnUrl", "").put("colorType", "1");
    }

    // ---- order detail ----

    private void orderDetail(Call call) throws IOException, JSONException {
        Order order = find(call.param("orderId", ""));
        if (order == null) {
            call.json(200, fail("retCode", "1", "errMsg", "No such order").toString());
            return;
        }
        JSONArray items = new JSONArray();
        for (Item item : order.items) {
            items.put(new JSONObject().put("omsItemId", item.omsItemId).put("partNumber", item.partNumber)
                    .put("productName", item.name).put("price", item.price.toPlainString())
                    .put("qty", String.valueOf(item.qty)).put("productImgUrl", ""));
        }
        JSONObject answer = new JSONObject().put("retCode", "0").put("errMsg", "")
                .put("orderId", order.orderId).put("omsOrderId", order.omsOrderId).put("orderType", "01")
                .put("vendorCode", VENDOR_CODE).put("vendorName", "Stand-in store")
                .put("transStatus", statusText(order.status)).put("submitTime", order.submitTime)
                .put("receiveInfo", new JSONObject().put("receiverName", "Member One")
                        .put("receiverTel", "138****0000").put("receiverAddr", "1 Stand-in Road"))
                .put("itemList", items)
                .put("payInfo", new JSONObject().put("payMethod", "Online payment")
                        .put("productAmt", order.amount().toPlainString()).put("shipChargeAmt", "0.00")
                        .put("orderAmt", order.amount().toPlainString())
                        .put("payAmt", WAIT_PAY.equals(order.status) ? order.amount().toPlainString() : "0.00"))
                .put("orderBtnList", buttons(order));
        if (!order.tracking.isEmpty()) {
            String[] last = order.tracking.get(0);
            answer.put("logisticInfo", new JSONObject().put("time", last[0] + " " + last[1]).put("content", last[2]));
        }
        if (CANCELLED.equals(order.status) && order.cancelReason != null) {
            answer.put("orderTip", "Cancelled: " + order.cancelReason);
        }
        call.json(200, answer.toString());
    }

    // ---- cancel and delete ----

    private void cancelReasons(Call call) throws IOException, JSONException {
        JSONArray reasons = new JSONArray();
        for (String reason : new String[]{"Ordered by mistake", "Found it cheaper", "Delivery takes too long"}) {
            reasons.put(new JSONObject().put("cancelReason", reason));
        }
        call.json(200, new JSONObject().put("retCode", "0").put("remindContent", "Coupons used go back to the account")
                .put("reasonList", reasons).toString());
    }

    private void cancelOrder(Call call) throws IOException, JSONException {
        String reason = call.param("cancelReason", "");
        synchronized (this) {
            Order order = find(call.param("orderId", ""));
            if (order == null || !WAIT_PAY.equals(order.status)) {
                call.json(200, fail("isSuccess", "0", "errorDesc", "Only unpaid orders can be cancelled")
                        .put("errorCode", order == null ? "CO001" : "CO002").toString());
                return;
            }
            if (reason.isEmpty()) {
                call.json(200, fail("isSuccess", "0", "errorDesc", "Choose a reason").put("errorCode", "CO003").toString());
                return;
            }
            order.status = CANCELLED;
            order.cancelReason = reason;
        }
        call.json(200, new JSONObject().put("isSuccess", "1").toString());
    }

    private void deleteOrder(Call call) throws IOException, JSONException {
        synchronized (this) {
            Order order = find(call.param("orderId", ""));
            if (order == null) {
                call.json(200, fail("isSuccess", "0", "errorDesc", "No such order").put("errorCode", "DO001").toString());
                return;
            }
            if (!SUCCESS.equals(order.status) && !CANCELLED.equals(order.status)) {
                call.json(200, fail("isSuccess", "0", "errorDesc", "Order still open").put("errorCode", "DO002").toString());
                return;
            }
            order.deleted = true;
        }
        call.json(200, new JSONObject().put("isSuccess", "1").toString());
    }

    // ---- receipt ----

    private void orderConfirm(Call call) throws IOException, JSONException {
        Order order = find(call.param("orderId", ""));
        if (order == null || !WAIT_RECEIVE.equals(order.status)) {
            call.json(200, fail("retCode", "1", "errMsg", "Nothing to confirm for this order").toString());
            return;
        }
        JSONObject answer = new JSONObject().put("retCode", "0").put("errMsg", "")
                .put("orderId", order.orderId).put("omsOrderId", order.omsOrderId).put("vendorCode", VENDOR_CODE)
                .put("itemMultiPkgFlag", "0").put("pkgList", new JSONArray().put(parcel(order)));
        call.json(200, answer.toString());
    }

    private void confirmReceipt(Call call) throws IOException, JSONException {
        String error = receive(call.param("orderId", ""));
        if (error != null) {
            call.json(200, fail("returnCode", "1", "msg", "This order cannot be confirmed")
                    .put("errorCode", error).toString());
            return;
        }
        call.json(200, new JSONObject().put("returnCode", "0").put("msg", "Receipt confirmed").toString());
    }

    /** The same confirmation for a package picked on the order's page: "result" 0, or 1 with an errorCode. */
    private void confirmShopReceipt(Call call) throws IOException, JSONException {
        String error = receive(call.param("orderId", ""));
        if (error != null) {
            call.json(200, fail("result", "1", "msg", "This order cannot be confirmed")
                    .put("errorCode", error).toString());
            return;
        }
        call.json(200, new JSONObject().put("result", "0").put("msg", "Receipt confirmed").toString());
    }

    /** Marks a shipped order received; the error code (CR001 unknown, CR002 not shipped) or null. */
    private synchronized String receive(String orderId) {
        Order order = find(orderId);
        if (order == null || !WAIT_RECEIVE.equals(order.status)) {
            return order == null ? "CR001" : "CR002";
        }
        order.status = SUCCESS;
        order.tracking.add(0, new String[]{"2026-12-14", "20:00:00", "Receipt confirmed by the buyer"});
        return null;
    }

    /** The pay result page of orders: retCode 0 when every one of them is paid, else the first unpaid one. */
    private void paySuccess(Call call) throws IOException, JSONException {
        for (String orderId : call.param("orderIds", "").split(",")) {
            Order order = find(orderId.trim());
            if (order == null || WAIT_PAY.equals(order.status) || CANCELLED.equals(order.status)) {
                call.json(200, fail("retCode", "1", "errMsg", "Order " + orderId.trim() + " is not paid").toString());
                return;
            }
        }
        call.json(200, new JSONObject().put("retCode", "0").put("errMsg", "").toString());
    }

    // ---- packages and logistics ----

    /** The order's one package, in the shape of a package list entry (DeliveryModel, ParcelModel). */
    private static JSONObject parcel(Order order) throws JSONException {
        JSONArray items = new JSONArray();
        for (Item item : order.items) {
            items.put(goodsItem(order, item));
        }
        JSONArray logistics = new JSONArray();
        for (String[] entry : order.tracking) {
            logistics.put(new JSONObject().put("date", entry[0]).put("time", entry[1]).put("content", entry[2]));
        }
        return new JSONObject().put("expNo", order.expNo()).put("expCompName", EXP_COMPANY).put("expCompNo", "SE")
                .put("pkgStatus", statusText(order.status)).put("sendTime", order.submitTime)
                .put("itemList", items).put("logisticList", logistics);
    }

    private static JSONObject goodsItem(Order order, Item item) throws JSONException {
        return new JSONObject().put("productCode", item.partNumber).put("productName", item.name)
                .put("quantity", String.valueOf(item.qty)).put("orderItemId", order.orderId + item.omsItemId)
                .put("omsOrderItemId", item.omsItemId).put("vendorCode", VENDOR_CODE).put("itemKey", item.partNumber)
                .put("itemValue", String.valueOf(item.qty));
    }

    private void packageList(Call call) throws IOException, JSONException {
        Order order = find(call.param("orderId", ""));
        if (order == null || !order.shipped()) {
            call.json(200, fail("retCode", "1", "errMsg", "This order has no package yet").toString());
            return;
        }
        JSONArray goods = new JSONArray();
        for (Item item : order.items) {
            goods.put(goodsItem(order, item));
        }
        String[] last = order.tracking.get(0);
        JSONObject pkg = new JSONObject().put("packageNo", order.expNo()).put("logisticsText", statusText(order.status))
                .put("primaryDetail", last[2]).put("secondaryDetail", last[0] + " " + last[1]).put("goodsList", goods);
        call.json(200, new JSONObject().put("retCode", "0").put("showNewLogisticFlag", "1")
                .put("pkgList", new JSONArray().put(pkg)).toString());
    }

    private void packageDetail(Call call) throws IOException, JSONException {
        // the app sends the OMS order id when it has one, else the order id
        String id = call.param("omsOrderId", "");
        Order order = find(id.isEmpty() ? call.param("orderId", "") : id);
        String expNo = call.param("expNo", "");
        if (order == null || !order.shipped() || (!expNo.isEmpty() && !expNo.equals(order.expNo()))) {
            call.json(200, fail("retCode", "1", "errMsg", "No tracking for this package").toString());
            return;
        }
        JSONObject answer = new JSONObject().put("retCode", "0").put("errMsg", "")
                .put("orderId", order.orderId).put("omsOrderId", order.omsOrderId).put("vendorCode", VENDOR_CODE)
                .put("vendorName", "Stand-in store").put("receiverAddr", "1 Stand-in Road")
                .put("pkg", parcel(order));
        call.json(200, answer.toString());
    }

    private void myPackages(Call call) throws IOException, JSONException {
        JSONArray list = new JSONArray();
        synchronized (this) {
            for (Order order : orders) {
                if (order.deleted || !WAIT_RECEIVE.equals(order.status)) {
                    continue;
                }
                JSONArray items = new JSONArray();
                for (Item item : order.items) {
                    items.put(new JSONObject().put("productName", item.name).put("partNumber", item.partNumber)
                            .put("vendorId", VENDOR_CODE).put("qty", String.valueOf(item.qty)));
                }
                JSONArray logistics = new JSONArray();
                for (String[] entry : order.tracking) {
                    logistics.put(new JSONObject().put("date", entry[0]).put("time", entry[1]).put("content", entry[2]));
                }
                list.put(new JSONObject().put("orderId", order.orderId).put("omsOrderId", order.omsOrderId)
                        .put("vendorCode", VENDOR_CODE).put("pkgStatus", statusText(order.status))
                        .put("expCompName", EXP_COMPANY).put("expNo", order.expNo()).put("sendTime", order.submitTime)
                        .put("receiverAddr", "1 Stand-in Road").put("itemList", items).put("logisticList", logistics));
            }
        }
        call.json(200, new JSONObject().put("retCode", "0").put("pkgList", list).toString());
    }

    // ---- invoice, reviews, coupons ----

    private void invoice(Call call) throws IOException, JSONException {
        Order order = find(call.param("orderId", ""));
        if (order == null || !SUCCESS.equals(order.status)) {
            call.json(200, fail("retCode", "1", "errMsg", "The invoice is issued once the order is received").toString());
            return;
        }
        JSONArray lines = new JSONArray();
        for (Item item : order.items) {
            lines.put(new JSONObject().put("productName", item.name).put("invoiceCode", "044001")
                    .put("invoiceNo", order.orderId + item.omsItemId).put("downloadUrl", "").put("invoicePicUrl", "")
                    .put("invoiceContentList", new JSONArray().put(new JSONObject().put("content",
                            item.name + " x" + item.qty + " = " + item.amount().toPlainString()))));
        }
        JSONObject invoice = new JSONObject().put("invoiceStatus", "Issued").put("invoiceItemList", lines);
        call.json(200, new JSONObject().put("retCode", "0").put("orderId", order.orderId)
                .put("omsOrderId", order.omsOrderId).put("vendorCode", VENDOR_CODE).put("invoicePdfShowFlag", "0")
                .put("invoiceList", new JSONArray().put(invoice)).toString());
    }

    private void pendingReviews(Call call) throws IOException, JSONException {
        int count = 0;
        synchronized (this) {
            for (Order order : orders) {
                if (!order.deleted && SUCCESS.equals(order.status)) {
                    count += order.items.size();
                }
            }
        }
        call.json(200, new JSONObject().put("returnCode", "1").put("pendingOrderCount", count)
                .put("onLinePendingCnt", count).put("offLinePendingCnt", 0).toString());
    }

    private void couponUsable(Call call) throws IOException, JSONException {
        Order order = find(call.param("orderId", ""));
        if (order == null || !WAIT_PAY.equals(order.status)) {
            call.json(200, fail("retCode", "1", "errMsg", "This order does not wait for payment").toString());
            return;
        }
        call.json(200, new JSONObject().put("retCode", "0").put("cart2No", "").toString());
    }

    /**
     * The order's balance coupons; with couponParams (a JSON array of couponNo) the user's choice is
     * saved first, refused when a chosen coupon is unknown or the order is below its minimum.
     */
    private void coupons(Call call, String couponParams) throws IOException, JSONException {
        Order order = find(call.param("orderId", ""));
        if (order == null || !WAIT_PAY.equals(order.status)) {
            call.json(200, fail("retCode", "1", "errMsg", "This order does not wait for payment").toString());
            return;
        }
        BigDecimal amount = order.amount();
        synchronized (this) {
            if (couponParams != null) {
                JSONArray chosen = new JSONArray(couponParams);
                List<String> numbers = new ArrayList<String>();
                for (int i = 0; i < chosen.length(); i++) {
                    String number = chosen.getJSONObject(i).optString("couponNo");
                    String[] coupon = coupon(number);
                    if (coupon == null || amount.compareTo(new BigDecimal(coupon[2])) < 0) {
                        call.json(200, fail("retCode", "1", "errMsg", "Coupon " + number + " cannot be used").toString());
                        return;
                    }
                    numbers.add(number);
                }
                order.checkedCoupons.clear();
                order.checkedCoupons.addAll(numbers);
            }
        }
        JSONArray all = new JSONArray();
        JSONArray failed = new JSONArray();
        JSONArray checked = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal adjust = BigDecimal.ZERO;
        String best = null;
        BigDecimal bestAmount = BigDecimal.ZERO;
        for (String[] coupon : COUPONS) {
            BigDecimal couponAmount = new BigDecimal(coupon[1]);
            total = total.add(couponAmount);
            all.put(new JSONObject().put("couponNo", coupon[0]).put("couponAmt", coupon[1]).put("couponType", "1")
                    .put("couponTypeName", "Balance coupon").put("couponRule", "Orders from " + coupon[2])
                    .put("startTime", "2026-12-01").put("endTime", "2026-12-31")
                    .put("checkedFlag", order.checkedCoupons.contains(coupon[0]) ? "1" : "0"));
            if (amount.compareTo(new BigDecimal(coupon[2])) < 0) {
                failed.put(new JSONObject().put("couponNo", coupon[0]).put("failReason", "Order below " + coupon[2]));
            } else if (couponAmount.compareTo(bestAmount) > 0) {
                best = coupon[0];
                bestAmount = couponAmount;
            }
            if (order.checkedCoupons.contains(coupon[0])) {
                checked.put(new JSONObject().put("couponNo", coupon[0]));
                adjust = adjust.add(couponAmount);
            }
        }
        JSONArray bestList = new JSONArray();
        if (best != null) {
            bestList.put(new JSONObject().put("couponNo", best));
        }
        call.json(200, new JSONObject().put("retCode", "0").put("errMsg", "").put("vendorName", "Stand-in store")
                .put("totalBalance", total.toPlainString()).put("totalAdjust", adjust.toPlainString())
                .put("checkedQty", String.valueOf(order.checkedCoupons.size())).put("hasPaidFlag", "0")
                .put("allCouponList", all).put("bestCouponList", bestList).put("checkedCouponList", checked)
                .put("failCouponList", failed).toString());
    }

    private static String[] coupon(String number) {
        for (String[] coupon : COUPONS) {
            if (coupon[0].equals(number)) {
                return coupon;
            }
        }
        return null;
    }

    private static int parseInt(String value, int defValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
