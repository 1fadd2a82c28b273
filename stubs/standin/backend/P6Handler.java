package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's back-end servers, part P6 (cart and checkout): quick-buy carts, their
 * delivery address and invoice, the orders that a confirmed cart becomes and their payment, kept
 * here as state that the calls change. Payment is a billing stand-in: every order stays unpaid;
 * only a test's own call (markPaidForTest) may set one paid.
 * <ul>
 * <li>app/addcart/private/quickBuy.do: form field data, {"immediateBuyItems":[{"mainCmmdtyInfo":
 * {"basicInfo":{"cmmdtyCode","shopCode","cmmdtyQty"}}}]}; makes a cart (cart2No) of the known
 * products.</li>
 * <li>app/cart2/private/showCartHideInfo.do: the cart (cart2No): head with amounts, shops, items,
 * delivery and invoice.</li>
 * <li>app/V2/private/modifyQuantity.do: one item's quantity (cart2No, itemNo, quantity); the cart
 * answers as above.</li>
 * <li>app/cart2/private/recDeliveryForHide.do: the cart's delivery address.</li>
 * <li>app/address/private/queryPickSites.do: the pick-up sites of a city.</li>
 * <li>app/cart2/private/queryInvoiceInfo.do, app/cart2/private/recInvoiceInfo.do: the cart's
 * invoice.</li>
 * <li>app/V2/private/confirmOrder.do: turns the cart into an unpaid order (needs an address).</li>
 * <li>gateway/paymethod/app/queryPayMethod.do, mobile/v2/pay/toAlipay.do,
 * mobile/v3/pay/queryPayStatus.do: the order's pay methods, the order string for the Alipay
 * stand-in and the pay status (unpaid unless a test marked it paid).</li>
 * </ul>
 */
public class P6Handler implements PartHandler {

    /** Orders that a test marked paid; nothing else sets an order paid. */
    private static final Set<String> PAID_FOR_TEST = Collections.synchronizedSet(new HashSet<String>());

    /** Error code of a cart answer that names no known cart. */
    static final String NO_CART = "CSC-10-0006";
    /** Error code of a product that is not in the catalogue or has too little stock. */
    static final String NO_STOCK = "CSC-22-0003";

    /** One product of the catalogue. */
    static class Product {
        final String code;
        final String shopCode;
        final String name;
        final BigDecimal price;
        int stock;

        Product(String code, String shopCode, String name, String price, int stock) {
            this.code = code;
            this.shopCode = shopCode;
            this.name = name;
            this.price = new BigDecimal(price);
            this.stock = stock;
        }
    }

    /** One line of a cart. */
    static class Line {
        final String itemNo;
        final Product product;
        int qty;

        Line(String itemNo, Product product, int qty) {
            this.itemNo = itemNo;
            this.product = product;
            this.qty = qty;
        }
    }

    static class Cart {
        final String cart2No;
        final List<Line> lines = new ArrayList<Line>();
        final Map<String, String> address = new LinkedHashMap<String, String>();
        final Map<String, String> invoice = new LinkedHashMap<String, String>();
        String orderId;

        Cart(String cart2No) {
            this.cart2No = cart2No;
        }

        BigDecimal total() {
            BigDecimal sum = BigDecimal.ZERO;
            for (Line line : lines) {
                sum = sum.add(line.product.price.multiply(new BigDecimal(line.qty)));
            }
            return sum;
        }
    }

    static class Order {
        final String orderId;
        final String cart2No;
        final BigDecimal amount;

        Order(String orderId, String cart2No, BigDecimal amount) {
            this.orderId = orderId;
            this.cart2No = cart2No;
            this.amount = amount;
        }
    }

    private final Map<String, Product> catalogue = new LinkedHashMap<String, Product>();
    private final Map<String, Cart> carts = new LinkedHashMap<String, Cart>();
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private int nextCart = 1;
    private int nextOrder = 1;

    public P6Handler() {
        add(new Product("000000000100000001", "0000000000", "Stand-in rice cooker", "199.00", 20));
        add(new Product("000000000100000002", "0000000000", "Stand-in kettle", "59.90", 5));
        add(new Product("000000000100000003", "0070000001", "Stand-in desk lamp", "35.50", 0));
    }

    private void add(Product product) {
        catalogue.put(product.code, product);
    }

    /** For tests only: the order answers paid from now on. */
    public static void markPaidForTest(String orderId) {
        PAID_FOR_TEST.add(orderId);
    }

    public static void clearPaidForTest() {
        PAID_FOR_TEST.clear();
    }

    @Override
    public synchronized boolean handle(Call call) throws IOException {
        String path = call.path();
        try {
            if (path.endsWith("app/addcart/private/quickBuy.do")) {
                quickBuy(call);
            } else if (path.endsWith("app/cart2/private/showCartHideInfo.do")) {
                call.json(200, cartAnswer(carts.get(call.param("cart2No"))).toString());
            } else if (path.endsWith("app/V2/private/modifyQuantity.do")) {
                modifyQuantity(call);
            } else if (path.endsWith("app/cart2/private/recDeliveryForHide.do")) {
                saveAddress(call);
            } else if (path.endsWith("app/address/private/queryPickSites.do")) {
                pickSites(call);
            } else if (path.endsWith("app/cart2/private/queryInvoiceInfo.do")) {
                queryInvoice(call);
            } else if (path.endsWith("app/cart2/private/recInvoiceInfo.do")) {
                saveInvoice(call);
            } else if (path.endsWith("app/V2/private/confirmOrder.do")) {
                confirmOrder(call);
            } else if (path.endsWith("gateway/paymethod/app/queryPayMethod.do")) {
                payMethods(call);
            } else if (path.endsWith("mobile/v2/pay/toAlipay.do")) {
                toAlipay(call);
            } else if (path.endsWith("mobile/v3/pay/queryPayStatus.do")) {
                payStatus(call);
            } else {
                return false;
            }
        } catch (JSONException e) {
            call.json(200, "{\"code\":\"0\",\"msg\":\"bad request: " + e.getMessage().replace("\"", "'") + "\"}");
        }
        return true;
    }

    private void quickBuy(Call call) throws IOException, JSONException {
        String data = call.param("data");
        if (data == null || data.length() == 0) {
            call.json(200, new JSONObject().put("code", "0").put("msg", "no data").toString());
            return;
        }
        JSONArray items = new JSONObject(data).optJSONArray("immediateBuyItems");
        Cart cart = new Cart("C2" + String.format("%08d", nextCart));
        JSONArray errors = new JSONArray();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject main = items.optJSONObject(i) == null ? null : items.optJSONObject(i).optJSONObject("mainCmmdtyInfo");
            JSONObject basic = main == null ? null : main.optJSONObject("basicInfo");
            if (basic == null) {
                continue;
            }
            String code = basic.optString("cmmdtyCode");
            int qty = parseInt(basic.optString("cmmdtyQty", "1"), 1);
            Product product = catalogue.get(code);
            if (product == null || qty < 1 || product.stock < qty) {
                errors.put(error(NO_STOCK, product == null ? "The product " + code + " is not sold"
                        : "Only " + product.stock + " of " + product.name + " left", ""));
            } else {
                cart.lines.add(new Line(String.valueOf(cart.lines.size() + 1), product, qty));
            }
        }
        if (cart.lines.isEmpty() && errors.length() == 0) {
            errors.put(error(NO_STOCK, "No product to buy", ""));
        }
        JSONObject result = new JSONObject();
        if (errors.length() == 0) {
            nextCart++;
            carts.put(cart.cart2No, cart);
            result.put("cart2No", cart.cart2No).put("isSuccess", "Y");
        } else {
            result.put("isSuccess", "N");
        }
        result.put("customerNo", customer(call));
        JSONObject answer = new JSONObject().put("result", result).put("errorInfos", errors);
        call.json(200, new JSONObject().put("code", "1").put("data", answer).toString());
    }

    private void modifyQuantity(Call call) throws IOException, JSONException {
        Cart cart = carts.get(call.param("cart2No"));
        if (cart != null) {
            int qty = parseInt(call.param("quantity"), 0);
            for (Line line : cart.lines) {
                if (line.itemNo.equals(call.param("itemNo"))) {
                    if (qty < 1 || qty > line.product.stock) {
                        JSONObject answer = cartAnswer(cart);
                        answer.getJSONObject("data").put("errorInfos", new JSONArray().put(
                                error(NO_STOCK, "Only " + line.product.stock + " can be bought", line.itemNo)));
                        call.json(200, answer.toString());
                        return;
                    }
                    line.qty = qty;
                }
            }
        }
        call.json(200, cartAnswer(cart).toString());
    }

    /** The cart as Cart2Model reads it; a missing cart answers with a failed head and an error. */
    JSONObject cartAnswer(Cart cart) throws JSONException {
        JSONObject data = new JSONObject();
        JSONObject head = new JSONObject();
        if (cart == null) {
            head.put("isSuccess", "N");
            data.put("cartHeadBasicInfo", head);
            data.put("errorInfos", new JSONArray().put(error(NO_CART, "The cart is gone", "")));
            return new JSONObject().put("code", "1").put("data", data);
        }
        String total = cart.total().setScale(2).toPlainString();
        head.put("cart2No", cart.cart2No).put("isSuccess", "Y").put("totalAmount", total)
                .put("payAmount", total).put("transportFee", "0.00").put("couponAmount", "0.00");
        data.put("cartHeadBasicInfo", head);
        // A cart with no address yet still answers its delivery type (home delivery) and no address.
        JSONObject delivery = new JSONObject(cart.address);
        if (!delivery.has("deliveryType")) {
            delivery.put("deliveryType", "01");
        }
        data.put("deliveryInfo", delivery);
        // No invoice chosen yet answers an empty invoice type.
        JSONObject invoice = new JSONObject(cart.invoice);
        if (!invoice.has("invoiceType")) {
            invoice.put("invoiceType", "");
        }
        data.put("invoiceInfo", invoice);
        JSONArray shops = new JSONArray();
        Set<String> shopCodes = new HashSet<String>();
        JSONArray items = new JSONArray();
        for (Line line : cart.lines) {
            if (shopCodes.add(line.product.shopCode)) {
                shops.put(new JSONObject().put("shopCode", line.product.shopCode)
                        .put("shopName", "Shop " + line.product.shopCode).put("saleType", ""));
            }
            JSONObject info = new JSONObject().put("itemNo", line.itemNo)
                    .put("cmmdtyCode", line.product.code).put("cmmdtyName", line.product.name)
                    .put("shopCode", line.product.shopCode).put("cmmdtyQty", line.qty)
                    .put("salesPrice", line.product.price.toPlainString())
                    .put("salesAmount", line.product.price.multiply(new BigDecimal(line.qty)).toPlainString())
                    .put("availableQty", line.product.stock).put("remanentQty", line.product.stock);
            items.put(new JSONObject().put("mainCmmdtyHeadInfo", info));
        }
        // One pay method: paying online, which every stand-in cart supports.
        JSONArray payInfos = new JSONArray().put(new JSONObject().put("payType", "01")
                .put("payName", "Pay online").put("supportFlag", "1"));
        data.put("shopInfos", shops).put("cmmdtyInfoItems", items).put("payInfos", payInfos)
                .put("errorInfos", new JSONArray());
        return new JSONObject().put("code", "1").put("data", data);
    }

    private void saveAddress(Call call) throws IOException, JSONException {
        Cart cart = carts.get(call.param("cart2No"));
        JSONObject head = new JSONObject();
        JSONArray errors = new JSONArray();
        if (cart == null) {
            head.put("isSuccess", "N");
            errors.put(error(NO_CART, "The cart is gone", ""));
        } else if (isEmpty(call.param("receiverName")) || isEmpty(call.param("receiverMobile"))
                || isEmpty(call.param("detailAddress"))) {
            head.put("isSuccess", "N");
            errors.put(error("CSC-32-0010", "The receiver's name, phone and address are needed", ""));
        } else {
            String[] keys = {"provinceCode", "provinceName", "cityCode", "cityName", "districtCode",
                    "districtName", "townCode", "townName", "detailAddress", "receiverName",
                    "receiverMobile", "receiverTel", "deliveryType", "pickupType", "selfTakeShopCode",
                    "postalCode", "addrTag"};
            cart.address.clear();
            for (String key : keys) {
                if (call.param(key) != null) {
                    cart.address.put(key, call.param(key));
                }
            }
            if (call.param("selfPickupCode") != null) {
                cart.address.put("selfTakeLocaleCode", call.param("selfPickupCode"));
            }
            cart.address.put("hasSavedInfo", "1");
            head.put("isSuccess", "Y");
        }
        JSONObject data = new JSONObject().put("cartHeadInfo", head).put("errorInfos", errors);
        call.json(200, new JSONObject().put("code", "1").put("data", data).toString());
    }

    private void pickSites(Call call) throws IOException, JSONException {
        String city = call.param("cityCode", "");
        if (carts.get(call.param("cart2No")) == null || city.length() == 0) {
            call.json(200, new JSONObject().put("code", "0").put("msg", "No cart or city").toString());
            return;
        }
        JSONArray sites = new JSONArray();
        for (int i = 1; i <= 2; i++) {
            sites.put(new JSONObject().put("siteCode", city + "0" + i).put("siteName", "Pick-up site " + i)
                    .put("siteAddress", "Stand-in road " + i).put("cityCode", city));
        }
        call.json(200, new JSONObject().put("code", "1").put("data", sites).toString());
    }

    private void queryInvoice(Call call) throws IOException, JSONException {
        Cart cart = carts.get(call.param("cart2No"));
        JSONObject head = new JSONObject();
        JSONObject data = new JSONObject().put("cartHeadInfo", head);
        if (cart == null) {
            head.put("isSuccess", "N").put("errorCode", NO_CART).put("errorMessage", "The cart is gone");
        } else {
            head.put("isSuccess", "Y");
            data.put("invoiceInfo", new JSONObject(cart.invoice));
        }
        call.json(200, new JSONObject().put("code", "1").put("data", data).toString());
    }

    private void saveInvoice(Call call) throws IOException, JSONException {
        Cart cart = carts.get(call.param("cart2No"));
        JSONObject head = new JSONObject();
        JSONArray errors = new JSONArray();
        String type = call.param("invoiceType", "");
        if (cart == null) {
            head.put("isSuccess", "N");
            errors.put(error(NO_CART, "The cart is gone", ""));
        } else if (type.length() == 0 || isEmpty(call.param("invoiceTitle"))) {
            head.put("isSuccess", "N");
            errors.put(error("CSC-33-0001", "The invoice needs a type and a title", ""));
        } else {
            cart.invoice.clear();
            String[] keys = {"invoiceType", "invoiceTitle", "invoiceContent", "taxPayerNo", "taxPayerEmail"};
            for (String key : keys) {
                if (call.param(key) != null) {
                    cart.invoice.put(key, call.param(key));
                }
            }
            String total = cart.total().setScale(2).toPlainString();
            head.put("isSuccess", "Y").put("cart2No", cart.cart2No).put("totalAmount", total).put("payAmount", total);
        }
        JSONObject data = new JSONObject().put("cartHeadInfo", head).put("errorInfos", errors);
        call.json(200, new JSONObject().put("code", "1").put("data", data).toString());
    }

    private void confirmOrder(Call call) throws IOException, JSONException {
        Cart cart = carts.get(call.param("cart2No"));
        JSONObject head = new JSONObject();
        JSONArray errors = new JSONArray();
        JSONArray orderItems = new JSONArray();
        if (cart == null) {
            head.put("isSuccess", "N");
            errors.put(error(NO_CART, "The cart is gone", ""));
        } else if (cart.address.isEmpty()) {
            head.put("isSuccess", "N");
            errors.put(error("CSC-32-0010", "Choose a delivery address first", ""));
        } else {
            for (Line line : cart.lines) {
                if (line.qty > line.product.stock) {
                    errors.put(error(NO_STOCK, "Only " + line.product.stock + " of " + line.product.name + " left", line.itemNo));
                }
            }
            if (errors.length() > 0) {
                head.put("isSuccess", "N");
            } else {
                if (cart.orderId == null) {
                    for (Line line : cart.lines) {
                        line.product.stock -= line.qty;
                    }
                    Order order = new Order(String.valueOf(30000000000L + nextOrder++), cart.cart2No, cart.total());
                    orders.put(order.orderId, order);
                    cart.orderId = order.orderId;
                }
                Order order = orders.get(cart.orderId);
                boolean paid = PAID_FOR_TEST.contains(order.orderId);
                head.put("isSuccess", "Y").put("payStatus", paid ? "1" : "0").put("payment", "01");
                JSONObject info = new JSONObject().put("orderId", order.orderId).put("payCode", "01")
                        .put("payAmount", order.amount.setScale(2).toPlainString()).put("needPayFlag", paid ? "0" : "1");
                orderItems.put(new JSONObject().put("orderInfo", info));
            }
        }
        JSONObject data = new JSONObject().put("cartHeadInfo", head).put("orderItems", orderItems).put("errorInfos", errors);
        call.json(200, new JSONObject().put("code", "1").put("data", data).toString());
    }

    private void payMethods(Call call) throws IOException, JSONException {
        List<Order> found = findOrders(call.param("orderIds"));
        if (found.isEmpty()) {
            call.json(200, new JSONObject().put("responseCode", "1001").put("responseMsg", "No such order").toString());
            return;
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (Order order : found) {
            sum = sum.add(order.amount);
        }
        JSONArray methods = new JSONArray().put(new JSONObject().put("payTypeCode", "ALIPAY").put("payTypeName", "Alipay"));
        call.json(200, new JSONObject().put("responseCode", "0000").put("totalAmount", sum.setScale(2).toPlainString())
                .put("payMethods", methods).toString());
    }

    private void toAlipay(Call call) throws IOException, JSONException {
        Order order = orders.get(call.param("orderId", "").trim());
        if (order == null) {
            call.json(200, new JSONObject().put("retCode", "1").put("errMsg", "No such order").toString());
        } else if (PAID_FOR_TEST.contains(order.orderId)) {
            call.json(200, new JSONObject().put("retCode", "2").put("errMsg", "The order is paid").toString());
        } else {
            // The order string that the app hands to the Alipay stand-in, which answers unpaid.
            String sdkStr = "out_trade_no=" + order.orderId + "&total_fee=" + order.amount.setScale(2).toPlainString();
            call.json(200, new JSONObject().put("retCode", "0").put("sdkStr", sdkStr).toString());
        }
    }

    private void payStatus(Call call) throws IOException, JSONException {
        List<Order> found = findOrders(call.param("orderIds"));
        boolean paid = !found.isEmpty();
        for (Order order : found) {
            paid &= PAID_FOR_TEST.contains(order.orderId);
        }
        if (paid) {
            call.json(200, new JSONObject().put("retCode", "0").toString());
        } else {
            call.json(200, new JSONObject().put("retCode", "1")
                    .put("errMsg", found.isEmpty() ? "No such order" : "The order is not paid").toString());
        }
    }

    private List<Order> findOrders(String ids) {
        List<Order> found = new ArrayList<Order>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                Order order = orders.get(id.trim());
                if (order != null) {
                    found.add(order);
                }
            }
        }
        return found;
    }

    private static JSONObject error(String code, String message, String itemNo) throws JSONException {
        return new JSONObject().put("errorCode", code).put("errorMessage", message).put("itemNo", itemNo);
    }

    private static String customer(Call call) {
        String custNo = call.cookie("custno");
        return custNo == null ? "" : custNo;
    }

    private static int parseInt(String text, int defValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
