package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's back-end servers (orders): each member's orders, their packages,
 * logistics and invoices, kept here as state that the calls change. An order is waitPay (unpaid),
 * waitReceive (shipped), success (received) or cancelled. These are the back end's one store of
 * orders: an order submitted at checkout (CartHandler) is added here, unpaid, through current(), to
 * the orders of the member who submits it. The calls read the orders of the signed-in member (the
 * session's "custno" cookie, Members): the starting ones are the first member's (13800000000); a
 * new member has none.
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
 * mobile/v2/logistic/queryMyPkgListDetail.do: packages and their tracking (order 20004 ships in two
 * packages, each received on its own).</li>
 * <li>mobile/v2/order/queryEleInvoice.do: the electronic invoice of a received order, one invoice a
 * product, each with its picture (snsdk/image.png) and its file (mobile/v2/order/invoicePdf.do).</li>
 * <li>mobile/v2/order/invoicePdf.do?invoiceNo=: that invoice as a one-page PDF.</li>
 * <li>common/speed/paySuccess.do (orderIds, comma-separated): whether those orders are paid.</li>
 * <li>mobile/myPendReviewCnt.do: how many received products wait for a review.</li>
 * <li>mobile/myPendReviewListEdit.do (currentPage): the orders whose received products wait for a
 * review, with those products.</li>
 * <li>mobile/getReturnDiamondInfos.do (omsOrderItemIds, comma-separated): the received products among
 * those items that wait for a review, with the diamonds a review earns.</li>
 * <li>mobile/v2/promotion/queryCouponUsable.do: paying an unpaid order goes on without a new
 * checkout.</li>
 * <li>mobile/v2/promotion/queryOrderCouponInfo.do, mobile/v2/promotion/saveCoupon.do,
 * mobile/v2/promotion/confirmCoupon.do: the account's balance coupons for an unpaid order, the
 * ones it can use (a coupon's minimum amount), the best one (chosen until the user saves a
 * choice), the ones the user chose and what is left to pay; confirmCoupon (before paying) takes the
 * chosen ones off what the order costs.</li>
 * </ul>
 */
public class OrdersHandler implements PartHandler {

    static final String WAIT_PAY = "waitPay";
    static final String WAIT_RECEIVE = "waitReceive";
    static final String SUCCESS = "success";
    static final String CANCELLED = "cancelled";

    private static final String VENDOR_CODE = "0000000000";
    private static final String EXP_COMPANY = "Stand-in Express";
    /** The orders' payment method, by its code (13: Alipay). */
    private static final String PAY_METHOD = "13";

    /** One product line of an order: a product of the shared catalogue, its quantity and whether it was received. */
    static class Item {
        final String omsItemId;
        final String partNumber;
        final String name;
        final BigDecimal price;
        final int qty;
        boolean received;

        Item(String omsItemId, String code, int qty) {
            Catalogue.Product product = Catalogue.find(code);
            this.omsItemId = omsItemId;
            this.partNumber = product.code;
            this.name = product.name;
            this.price = product.price;
            this.qty = qty;
        }

        BigDecimal amount() {
            return price.multiply(BigDecimal.valueOf(qty));
        }
    }

    /** One package of a shipped order: its tracking number, its products and its tracking entries (newest first). */
    static class Pkg {
        final String expNo;
        final List<Item> items = new ArrayList<Item>();
        final List<String[]> tracking = new ArrayList<String[]>();

        Pkg(String expNo) {
            this.expNo = expNo;
        }

        boolean received() {
            for (Item item : items) {
                if (!item.received) {
                    return false;
                }
            }
            return true;
        }
    }

    /** One order, its products and, once shipped, the packages they travel in. */
    static class Order {
        final String orderId;
        final String omsOrderId;
        final String submitTime;
        final List<Item> items = new ArrayList<Item>();
        final List<Pkg> packages = new ArrayList<Pkg>();
        final List<String> checkedCoupons = new ArrayList<String>();
        /** Whether the user saved a choice of balance coupons; until then the best ones are used. */
        boolean couponsChosen;
        /** What a coupon took off the goods at checkout. */
        BigDecimal discount = BigDecimal.ZERO;
        /** What the balance coupons confirmed before paying take off. */
        BigDecimal couponAdjust = BigDecimal.ZERO;
        /** The receiver's name, phone and address. */
        String[] receiver = {"Member One", "138****0000", "1 Stand-in Road"};
        String status;
        String cancelReason;
        boolean deleted;

        Order(String orderId, String submitTime, String status) {
            this.orderId = orderId;
            this.omsOrderId = "9" + orderId;
            this.submitTime = submitTime;
            this.status = status;
        }

        Item add(String omsItemId, String code, int qty) {
            Item item = new Item(omsItemId, code, qty);
            items.add(item);
            return item;
        }

        /** A new package of the order: the first is SE + order id, the next ones get -2, -3... */
        Pkg ship(Item... shipped) {
            Pkg pkg = new Pkg("SE" + orderId + (packages.isEmpty() ? "" : "-" + (packages.size() + 1)));
            for (Item item : shipped) {
                pkg.items.add(item);
            }
            packages.add(pkg);
            return pkg;
        }

        BigDecimal goods() {
            BigDecimal sum = BigDecimal.ZERO;
            for (Item item : items) {
                sum = sum.add(item.amount());
            }
            return sum;
        }

        /** The amount to pay: the goods less the checkout's discount and the confirmed balance coupons. */
        BigDecimal amount() {
            return goods().subtract(discount).subtract(couponAdjust);
        }

        boolean shipped() {
            return WAIT_RECEIVE.equals(status) || SUCCESS.equals(status);
        }

        Pkg pkg(String expNo) {
            for (Pkg pkg : packages) {
                if (pkg.expNo.equals(expNo)) {
                    return pkg;
                }
            }
            return null;
        }
    }

    /** The handler of the server last started, whose orders checkout adds to. */
    private static OrdersHandler current;

    /** Each member's orders, newest first, by member number. */
    private final Map<String, List<Order>> orders = new HashMap<String, List<Order>>();

    /** The account's balance coupons: number, amount and the order amount it needs. */
    private static final String[][] COUPONS = {
            {"C1001", "10.00", "100.00"},
            {"C1002", "5.00", "0.00"},
    };

    public OrdersHandler() {
        Order unpaid = new Order("20001", "2026-12-01 10:00:00", WAIT_PAY);
        unpaid.add("300011", "100000001", 1);
        Order shipped = new Order("20002", "2026-12-02 11:30:00", WAIT_RECEIVE);
        Pkg parcel = shipped.ship(shipped.add("300021", "10002", 2), shipped.add("300022", "100000006", 4));
        parcel.tracking.add(new String[]{"2026-12-03", "09:15:00", "Out for delivery"});
        parcel.tracking.add(new String[]{"2026-12-02", "18:40:00", "Left the warehouse"});
        Order received = new Order("20003", "2026-11-20 08:05:00", SUCCESS);
        Item lamp = received.add("300031", "100000003", 1);
        lamp.received = true;
        Pkg lampParcel = received.ship(lamp);
        lampParcel.tracking.add(new String[]{"2026-11-22", "14:00:00", "Signed for by the receiver"});
        lampParcel.tracking.add(new String[]{"2026-11-21", "07:30:00", "Left the warehouse"});
        // one order shipped in two packages
        Order split = new Order("20004", "2026-12-04 16:20:00", WAIT_RECEIVE);
        Pkg tv = split.ship(split.add("300041", "201", 1));
        tv.tracking.add(new String[]{"2026-12-06", "08:30:00", "Out for delivery"});
        tv.tracking.add(new String[]{"2026-12-05", "10:00:00", "Left the warehouse"});
        Pkg umbrellas = split.ship(split.add("300042", "100000007", 2));
        umbrellas.tracking.add(new String[]{"2026-12-05", "21:10:00", "Left the warehouse"});
        // the first member's (13800000000) orders
        orders.put("7000000001", new ArrayList<Order>(Arrays.asList(unpaid, shipped, received, split)));
        current = this;
    }

    /** The orders part of the server last started. */
    static OrdersHandler current() {
        return current;
    }

    /** A new order of the signed-in member, as checkout submits it: the newest comes first. */
    synchronized void add(Call call, Order order) {
        orders(call).add(0, order);
    }

    /** The orders of the member signed in with the call's cookie; none without one. */
    private synchronized List<Order> orders(Call call) {
        Members.Member member = Members.current().of(call);
        if (member == null) {
            return new ArrayList<Order>();
        }
        if (!orders.containsKey(member.custNum)) {
            orders.put(member.custNum, new ArrayList<Order>());
        }
        return orders.get(member.custNum);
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
            } else if (path.endsWith("mobile/v2/order/invoicePdf.do")) {
                invoicePdf(call);
            } else if (path.endsWith("mobile/myPendReviewListEdit.do")) {
                pendingReviewList(call);
            } else if (path.endsWith("mobile/getReturnDiamondInfos.do")) {
                returnDiamonds(call);
            } else if ("myPendReviewCnt.do".equals(name) && path.startsWith("mobile/")) {
                pendingReviews(call);
            } else if (path.endsWith("mobile/v2/promotion/queryCouponUsable.do")) {
                couponUsable(call);
            } else if (path.endsWith("mobile/v2/promotion/queryOrderCouponInfo.do")) {
                coupons(call, null, false);
            } else if (path.endsWith("mobile/v2/promotion/confirmCoupon.do")) {
                coupons(call, null, true);
            } else if (path.endsWith("mobile/v2/promotion/saveCoupon.do")) {
                coupons(call, call.param("couponParams", "[]"), false);
            } else {
                return false;
            }
        } catch (JSONException e) {
            call.json(500, "{\"retCode\":\"500\",\"errMsg\":\"stand-in error\"}");
        }
        return true;
    }

    /** The signed-in member's order of that order id or OMS order id. */
    synchronized Order find(Call call, String orderId) {
        for (Order order : orders(call)) {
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
            for (Order order : orders(call)) {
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
                .put("pkgNum", String.valueOf(order.packages.size())).put("vendorBtnList", buttons(order));
        return new JSONObject().put("orderId", order.orderId).put("omsOrderId", order.omsOrderId)
                .put("orderType", "01").put("submitTime", order.submitTime)
                .put("orderAmt", order.amount().toPlainString()).put("payMethod", PAY_METHOD)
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

    /**
     * The order's buttons, the main one first (colorType 1, the others 0): btnType 2 pay, 13 cancel,
     * 6 confirm receipt, 10 logistics, 33 invoice, 17 delete. Pay (2) asks queryCouponUsable first, and the
     * balance coupons of the order are chosen before paying.
     */
    private static JSONArray buttons(Order order) throws JSONException {
        JSONArray buttons = new JSONArray();
        if (WAIT_PAY.equals(order.status)) {
            buttons.put(button("2", "Pay", "1"));
            buttons.put(button("13", "Cancel order", "0"));
        } else if (WAIT_RECEIVE.equals(order.status)) {
            buttons.put(button("6", "Confirm receipt", "1"));
            buttons.put(button("10", "Track package", "0"));
        } else if (SUCCESS.equals(order.status)) {
            buttons.put(button("33", "Invoice", "1"));
            buttons.put(button("17", "Delete order", "0"));
        } else {
            buttons.put(button("17", "Delete order", "0"));
        }
        return buttons;
    }

    private static JSONObject button(String type, String name, String colorType) throws JSONException {
        return new JSONObject().put("btnType", type).put("btnName", name).put("btnUrl", "").put("colorType", colorType);
    }

    // ---- order detail ----

    private void orderDetail(Call call) throws IOException, JSONException {
        Order order = find(call, call.param("orderId", ""));
        if (order == null) {
            call.json(200, fail("retCode", "1", "errMsg", "No such order").toString());
            return;
        }
        JSONArray items = new JSONArray();
        for (Item item : order.items) {
            JSONObject line = new JSONObject().put("omsItemId", item.omsItemId).put("partNumber", item.partNumber)
                    .put("productName", item.name).put("price", item.price.toPlainString())
                    .put("qty", String.valueOf(item.qty)).put("productImgUrl", "")
                    .put("itemFlag", new JSONObject().put("giftFlag", "0"));
            // with more than one package, each product tells which one it travels in
            for (int i = 0; order.packages.size() > 1 && i < order.packages.size(); i++) {
                Pkg pkg = order.packages.get(i);
                if (pkg.items.contains(item)) {
                    String[] last = pkg.tracking.get(0);
                    line.put("logisticInfo", new JSONObject().put("index", String.valueOf(i + 1))
                            .put("content", last[2]).put("time", last[0] + " " + last[1]));
                }
            }
            items.put(line);
        }
        JSONObject answer = new JSONObject().put("retCode", "0").put("errMsg", "")
                .put("orderId", order.orderId).put("omsOrderId", order.omsOrderId).put("orderType", "01")
                .put("vendorCode", VENDOR_CODE).put("vendorName", "Stand-in store")
                .put("transStatus", statusText(order.status)).put("submitTime", order.submitTime)
                .put("receiveInfo", new JSONObject().put("receiverName", order.receiver[0])
                        .put("receiverTel", order.receiver[1]).put("receiverAddr", order.receiver[2]))
                .put("itemList", items)
                .put("payInfo", new JSONObject().put("payMethod", "Online payment").put("payMethodCode", PAY_METHOD)
                        .put("productAmt", order.goods().toPlainString()).put("shipChargeAmt", "0.00")
                        .put("adjustAmt", order.discount.add(order.couponAdjust).toPlainString())
                        .put("orderAmt", order.amount().toPlainString())
                        // the amount the order costs (to pay or paid); nothing for a cancelled one
                        .put("payAmt", CANCELLED.equals(order.status) ? "0.00" : order.amount().toPlainString()))
                .put("orderBtnList", buttons(order));
        answer.put("pkgNum", String.valueOf(order.packages.size()));
        if (order.discount.signum() > 0) {
            answer.put("promotionInfoList", new JSONArray().put(new JSONObject().put("promotionName", "Coupon")
                    .put("promotionPrice", order.discount.toPlainString())));
        }
        if (!order.packages.isEmpty()) {
            String[] last = order.packages.get(0).tracking.get(0);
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
            Order order = find(call, call.param("orderId", ""));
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
            Order order = find(call, call.param("orderId", ""));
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
        Order order = find(call, call.param("orderId", ""));
        if (order == null || !WAIT_RECEIVE.equals(order.status)) {
            call.json(200, fail("retCode", "1", "errMsg", "Nothing to confirm for this order").toString());
            return;
        }
        // the packages not yet received, one entry each
        JSONArray parcels = new JSONArray();
        for (Pkg pkg : order.packages) {
            if (!pkg.received()) {
                parcels.put(parcel(order, pkg));
            }
        }
        JSONObject answer = new JSONObject().put("retCode", "0").put("errMsg", "")
                .put("orderId", order.orderId).put("omsOrderId", order.omsOrderId).put("vendorCode", VENDOR_CODE)
                .put("itemMultiPkgFlag", "0").put("pkgList", parcels);
        call.json(200, answer.toString());
    }

    private void confirmReceipt(Call call) throws IOException, JSONException {
        String error = receive(call, call.param("orderId", ""), call.param("factotyConfirmOmsItemIds", ""));
        if (error != null) {
            call.json(200, fail("returnCode", "1", "msg", "This order cannot be confirmed")
                    .put("errorCode", error).toString());
            return;
        }
        call.json(200, new JSONObject().put("returnCode", "0").put("msg", "Receipt confirmed").toString());
    }

    /** The same confirmation for a package picked on the order's page: "result" 0, or 1 with an errorCode. */
    private void confirmShopReceipt(Call call) throws IOException, JSONException {
        String error = receive(call, call.param("orderId", ""), call.param("orderitemIds", ""));
        if (error != null) {
            call.json(200, fail("result", "1", "msg", "This order cannot be confirmed")
                    .put("errorCode", error).toString());
            return;
        }
        call.json(200, new JSONObject().put("result", "0").put("msg", "Receipt confirmed").toString());
    }

    /**
     * Marks the products of a shipped order received: those whose OMS item id or order item id is
     * among the "_"-joined ids, or all of them when none are given. Once every product is received
     * the order is. The error code (CR001 unknown order, CR002 not shipped, CR003 nothing left to
     * receive among those ids) or null.
     */
    private synchronized String receive(Call call, String orderId, String ids) {
        Order order = find(call, orderId);
        if (order == null || !WAIT_RECEIVE.equals(order.status)) {
            return order == null ? "CR001" : "CR002";
        }
        List<String> wanted = java.util.Arrays.asList(ids.split("_"));
        List<Item> receiving = new ArrayList<Item>();
        for (Item item : order.items) {
            if (!item.received && (ids.isEmpty() || wanted.contains(item.omsItemId)
                    || wanted.contains(order.orderId + item.omsItemId))) {
                receiving.add(item);
            }
        }
        if (receiving.isEmpty()) {
            return "CR003";
        }
        for (Pkg pkg : order.packages) {
            boolean was = pkg.received();
            for (Item item : receiving) {
                if (pkg.items.contains(item)) {
                    item.received = true;
                }
            }
            if (!was && pkg.received()) {
                pkg.tracking.add(0, new String[]{"2026-12-14", "20:00:00", "Receipt confirmed by the buyer"});
            }
        }
        boolean all = true;
        for (Item item : order.items) {
            all &= item.received;
        }
        if (all) {
            order.status = SUCCESS;
        }
        return null;
    }

    /** The pay result page of orders: retCode 0 when every one of them is paid, else the first unpaid one. */
    private void paySuccess(Call call) throws IOException, JSONException {
        for (String orderId : call.param("orderIds", "").split(",")) {
            Order order = find(call, orderId.trim());
            if (order == null || WAIT_PAY.equals(order.status) || CANCELLED.equals(order.status)) {
                call.json(200, fail("retCode", "1", "errMsg", "Order " + orderId.trim() + " is not paid").toString());
                return;
            }
        }
        call.json(200, new JSONObject().put("retCode", "0").put("errMsg", "").toString());
    }

    // ---- packages and logistics ----

    /** A package of the order, in the shape of a package list entry (DeliveryModel, ParcelModel). */
    private static JSONObject parcel(Order order, Pkg pkg) throws JSONException {
        JSONArray items = new JSONArray();
        for (Item item : pkg.items) {
            items.put(goodsItem(order, item));
        }
        JSONArray logistics = new JSONArray();
        for (String[] entry : pkg.tracking) {
            logistics.put(new JSONObject().put("date", entry[0]).put("time", entry[1]).put("content", entry[2]));
        }
        return new JSONObject().put("expNo", pkg.expNo).put("expCompName", EXP_COMPANY).put("expCompNo", "SE")
                .put("pkgStatus", pkgStatus(pkg)).put("sendTime", order.submitTime)
                .put("itemList", items).put("logisticList", logistics);
    }

    private static String pkgStatus(Pkg pkg) {
        return pkg.received() ? "Signed for" : "Shipped";
    }

    private static JSONObject goodsItem(Order order, Item item) throws JSONException {
        return new JSONObject().put("productCode", item.partNumber).put("productName", item.name)
                .put("quantity", String.valueOf(item.qty)).put("totalProduct", item.amount().toPlainString())
                .put("orderItemId", order.orderId + item.omsItemId)
                .put("omsOrderItemId", item.omsItemId).put("vendorCode", VENDOR_CODE).put("itemKey", item.partNumber)
                .put("itemValue", String.valueOf(item.qty));
    }

    private void packageList(Call call) throws IOException, JSONException {
        Order order = find(call, call.param("orderId", ""));
        if (order == null || !order.shipped()) {
            call.json(200, fail("retCode", "1", "errMsg", "This order has no package yet").toString());
            return;
        }
        JSONArray pkgList = new JSONArray();
        for (Pkg pkg : order.packages) {
            JSONArray goods = new JSONArray();
            for (Item item : pkg.items) {
                goods.put(goodsItem(order, item));
            }
            String[] last = pkg.tracking.get(0);
            pkgList.put(new JSONObject().put("packageNo", pkg.expNo).put("logisticsText", pkgStatus(pkg))
                    .put("primaryDetail", last[2]).put("secondaryDetail", last[0] + " " + last[1]).put("goodsList", goods));
        }
        call.json(200, new JSONObject().put("retCode", "0").put("showNewLogisticFlag", "1")
                .put("pkgList", pkgList).toString());
    }

    private void packageDetail(Call call) throws IOException, JSONException {
        // the app sends the OMS order id when it has one, else the order id
        String id = call.param("omsOrderId", "");
        Order order = find(call, id.isEmpty() ? call.param("orderId", "") : id);
        String expNo = call.param("expNo", "");
        Pkg pkg = order == null || !order.shipped() ? null
                : expNo.isEmpty() ? order.packages.get(0) : order.pkg(expNo);
        if (pkg == null) {
            call.json(200, fail("retCode", "1", "errMsg", "No tracking for this package").toString());
            return;
        }
        JSONObject answer = new JSONObject().put("retCode", "0").put("errMsg", "")
                .put("orderId", order.orderId).put("omsOrderId", order.omsOrderId).put("vendorCode", VENDOR_CODE)
                .put("vendorName", "Stand-in store").put("receiverAddr", "1 Stand-in Road")
                .put("pkg", parcel(order, pkg));
        call.json(200, answer.toString());
    }

    private void myPackages(Call call) throws IOException, JSONException {
        JSONArray list = new JSONArray();
        synchronized (this) {
            for (Order order : orders(call)) {
                if (order.deleted || !WAIT_RECEIVE.equals(order.status)) {
                    continue;
                }
                for (Pkg pkg : order.packages) {
                    if (pkg.received()) {
                        continue;
                    }
                    JSONArray items = new JSONArray();
                    for (Item item : pkg.items) {
                        items.put(new JSONObject().put("productName", item.name).put("partNumber", item.partNumber)
                                .put("vendorId", VENDOR_CODE).put("qty", String.valueOf(item.qty)));
                    }
                    JSONArray logistics = new JSONArray();
                    for (String[] entry : pkg.tracking) {
                        logistics.put(new JSONObject().put("date", entry[0]).put("time", entry[1]).put("content", entry[2]));
                    }
                    list.put(new JSONObject().put("orderId", order.orderId).put("omsOrderId", order.omsOrderId)
                            .put("vendorCode", VENDOR_CODE).put("pkgStatus", pkgStatus(pkg))
                            .put("expCompName", EXP_COMPANY).put("expNo", pkg.expNo).put("sendTime", order.submitTime)
                            .put("receiverAddr", "1 Stand-in Road").put("itemList", items).put("logisticList", logistics));
                }
            }
        }
        call.json(200, new JSONObject().put("retCode", "0").put("pkgList", list).toString());
    }

    // ---- invoice, reviews, coupons ----

    private void invoice(Call call) throws IOException, JSONException {
        Order order = find(call, call.param("orderId", ""));
        if (order == null || !SUCCESS.equals(order.status)) {
            call.json(200, fail("retCode", "1", "errMsg", "The invoice is issued once the order is received").toString());
            return;
        }
        // the invoice's picture and file come from the stand-in itself
        String base = "http://" + call.header("Host") + "/" + call.host() + "/";
        JSONArray lines = new JSONArray();
        for (Item item : order.items) {
            String invoiceNo = order.orderId + item.omsItemId;
            lines.put(new JSONObject().put("productName", item.name).put("invoiceCode", "044001")
                    .put("invoiceNo", invoiceNo)
                    .put("downloadUrl", base + "mobile/v2/order/invoicePdf.do?invoiceNo=" + invoiceNo)
                    .put("invoicePicUrl", base + "snsdk/image.png?w=300&h=200&color=fdf6e3")
                    .put("invoiceContentList", new JSONArray().put(new JSONObject().put("content",
                            item.name + " x" + item.qty + " = " + item.amount().toPlainString()))));
        }
        JSONObject invoice = new JSONObject().put("invoiceStatus", "Issued").put("invoiceItemList", lines);
        call.json(200, new JSONObject().put("retCode", "0").put("orderId", order.orderId)
                .put("omsOrderId", order.omsOrderId).put("vendorCode", VENDOR_CODE).put("invoicePdfShowFlag", "0")
                .put("invoiceList", new JSONArray().put(invoice)).toString());
    }

    /** A one-page PDF that names the invoice number and its product, for a received order's invoice. */
    private void invoicePdf(Call call) throws IOException {
        String invoiceNo = call.param("invoiceNo", "");
        String line = null;
        synchronized (this) {
            // any member's: the file's link is opened without the member's cookie
            for (List<Order> memberOrders : orders.values()) {
                for (Order order : memberOrders) {
                    for (Item item : order.items) {
                        if (SUCCESS.equals(order.status) && invoiceNo.equals(order.orderId + item.omsItemId)) {
                            line = "Invoice " + invoiceNo + ": " + item.name + " x" + item.qty + " = " + item.amount().toPlainString();
                        }
                    }
                }
            }
        }
        if (line == null) {
            call.text(404, "No such invoice");
            return;
        }
        String text = "BT /F1 12 Tf 40 760 Td (" + line.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        call.send(200, "application/pdf", pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    private void pendingReviews(Call call) throws IOException, JSONException {
        int count = 0;
        synchronized (this) {
            for (Order order : orders(call)) {
                if (!order.deleted && SUCCESS.equals(order.status)) {
                    count += order.items.size();
                }
            }
        }
        call.json(200, new JSONObject().put("returnCode", "1").put("pendingOrderCount", count)
                .put("onLinePendingCnt", count).put("offLinePendingCnt", 0).toString());
    }

    /** The orders with received products, each with those products, ten orders a page. */
    private void pendingReviewList(Call call) throws IOException, JSONException {
        int page = Math.max(1, parseInt(call.param("currentPage"), 1));
        JSONArray list = new JSONArray();
        int count = 0;
        int index = 0;
        synchronized (this) {
            for (Order order : orders(call)) {
                JSONArray items = new JSONArray();
                for (Item item : order.items) {
                    if (!order.deleted && item.received) {
                        Catalogue.Product product = Catalogue.find(item.partNumber);
                        items.put(new JSONObject().put("partNumber", item.partNumber).put("catentryName", item.name)
                                .put("shopId", product.shop).put("shopName", "Stand-in store")
                                .put("omsorderId", order.omsOrderId).put("omsorderItemId", item.omsItemId)
                                .put("orderItemId", order.orderId + item.omsItemId).put("orderOnlineFlag", "1")
                                .put("reviewFlag", "0").put("productImgUrl", ""));
                        count++;
                    }
                }
                if (items.length() > 0 && index++ / 10 == page - 1) {
                    list.put(new JSONObject().put("orderId", order.orderId).put("orderTime", order.submitTime)
                            .put("orderItemList", items));
                }
            }
        }
        call.json(200, new JSONObject().put("returnCode", "0").put("pendingOrderCount", count)
                .put("onLinePendingCnt", count).put("offLinePendingCnt", 0).put("orderList", list).toString());
    }

    /** Five diamonds a piece for reviewing each received product among the given items. */
    private void returnDiamonds(Call call) throws IOException, JSONException {
        List<String> wanted = java.util.Arrays.asList(call.param("omsOrderItemIds", "").split(","));
        JSONArray products = new JSONArray();
        synchronized (this) {
            for (Order order : orders(call)) {
                for (Item item : order.items) {
                    if (!order.deleted && item.received && wanted.contains(item.omsItemId)) {
                        products.put(new JSONObject().put("shopId", VENDOR_CODE).put("commodityCode", item.partNumber)
                                .put("commodityName", item.name).put("omsOrderId", order.omsOrderId)
                                .put("omsOrderItemId", item.omsItemId).put("sourceOrderId", order.orderId)
                                .put("sourceOrderitemId", order.orderId + item.omsItemId)
                                .put("diamondNum", String.valueOf(5 * item.qty)).put("productImgUrl", ""));
                    }
                }
            }
        }
        call.json(200, new JSONObject().put("returnCode", "0").put("returnMsg", "")
                .put("officialDetail", "Review what you received and earn diamonds")
                .put("returnCloudDiamondInfoDTOS", products).toString());
    }

    private void couponUsable(Call call) throws IOException, JSONException {
        Order order = find(call, call.param("orderId", ""));
        if (order == null || !WAIT_PAY.equals(order.status)) {
            call.json(200, fail("retCode", "1", "errMsg", "This order does not wait for payment").toString());
            return;
        }
        call.json(200, new JSONObject().put("retCode", "0").put("cart2No", "").toString());
    }

    /**
     * The order's balance coupons; with couponParams (a JSON array of couponNo) the user's choice is
     * saved first, refused when a chosen coupon is unknown or the order is below its minimum; confirm
     * (before paying) takes the chosen coupons off what the order costs.
     */
    private void coupons(Call call, String couponParams, boolean confirm) throws IOException, JSONException {
        Order order = find(call, call.param("orderId", ""));
        if (order == null || !WAIT_PAY.equals(order.status)) {
            call.json(200, fail("retCode", "1", "errMsg", "This order does not wait for payment").toString());
            return;
        }
        // the coupons' minimums and what they take off go by the order before balance coupons
        BigDecimal amount = order.goods().subtract(order.discount);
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
                order.couponsChosen = true;
            }
        }
        // the best usable coupon (they don't stack); it stays chosen until the user saves a choice
        String best = null;
        BigDecimal bestAmount = BigDecimal.ZERO;
        for (String[] coupon : COUPONS) {
            BigDecimal couponAmount = new BigDecimal(coupon[1]);
            if (amount.compareTo(new BigDecimal(coupon[2])) >= 0 && couponAmount.compareTo(bestAmount) > 0) {
                best = coupon[0];
                bestAmount = couponAmount;
            }
        }
        List<String> chosen = new ArrayList<String>(order.checkedCoupons);
        if (!order.couponsChosen && best != null) {
            chosen.add(best);
        }
        JSONArray all = new JSONArray();
        JSONArray failed = new JSONArray();
        JSONArray checked = new JSONArray();
        BigDecimal adjust = BigDecimal.ZERO;
        for (String[] coupon : COUPONS) {
            BigDecimal couponAmount = new BigDecimal(coupon[1]);
            all.put(new JSONObject().put("couponNo", coupon[0]).put("couponAmt", coupon[1]).put("couponType", "1")
                    .put("couponTypeName", "Balance coupon").put("couponRule", "Orders from " + coupon[2])
                    .put("startTime", "2026-12-01").put("endTime", "2026-12-31")
                    .put("checkedFlag", chosen.contains(coupon[0]) ? "1" : "0"));
            if (chosen.contains(coupon[0])) {
                if (amount.compareTo(new BigDecimal(coupon[2])) < 0) {
                    failed.put(new JSONObject().put("couponNo", coupon[0]).put("failReason", "Order below " + coupon[2]));
                } else {
                    checked.put(new JSONObject().put("couponNo", coupon[0]));
                    adjust = adjust.add(couponAmount);
                }
            }
        }
        JSONArray bestList = new JSONArray();
        if (best != null) {
            bestList.put(new JSONObject().put("couponNo", best));
        }
        // what is left to pay once the chosen coupons are taken off
        BigDecimal balance = amount.subtract(adjust).max(BigDecimal.ZERO);
        if (confirm) {
            order.couponAdjust = amount.subtract(balance);
        }
        call.json(200, new JSONObject().put("retCode", "0").put("errMsg", "").put("vendorName", "Stand-in store")
                .put("totalBalance", balance.toPlainString()).put("totalAdjust", adjust.toPlainString())
                .put("checkedQty", String.valueOf(checked.length())).put("hasPaidFlag", "0")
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
