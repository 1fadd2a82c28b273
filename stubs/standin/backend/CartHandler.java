package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import standin.backend.Members.Member;

/**
 * Stand-in for the app's back-end servers (cart and checkout): quick-buy carts of the
 * shared catalogue's products, their delivery address, invoice and coupons, kept here as state
 * that the calls change, and the payment of orders. The member's addresses are the member records
 * that MemberHandler keeps (Members); a confirmed cart becomes an unpaid order of the signed-in member
 * in the orders part's one store (OrdersHandler), where the member's My orders lists it. Payment is a
 * billing stand-in: every order stays unpaid; only a test's own call (markPaidForTest) may set one
 * paid.
 * <ul>
 * <li>app/addcart/private/quickBuy.do: form field data, {"immediateBuyItems":[{"mainCmmdtyInfo":
 * {"basicInfo":{"cmmdtyCode","shopCode","cmmdtyQty"}}}]}; makes a cart (cart2No) of the
 * catalogue's products; a product out of stock answers safeDps 1, which offers the restock
 * page.</li>
 * <li>app/cart2/private/showCartHideInfo.do: the cart (cart2No): head with amounts, shops, items,
 * pay types, delivery and invoice.</li>
 * <li>app/V2/private/modifyQuantity.do: one item's quantity (cart2No, itemNo, quantity), up to the
 * stock left; the cart answers as above.</li>
 * <li>app/address/private/queryContacts.do: the signed-in member's addresses;
 * app/address/private/saveContactInfo.do, app/address/private/modifyContact.do (opType 2 sets the
 * default, 3 deletes): one of them.</li>
 * <li>app/address/queryAddress_{code}_{level}.html, app/address/getAddr.do: the areas of a small
 * region list (prov, city, area, town).</li>
 * <li>app/cart2/private/recDeliveryForHide.do: the cart's delivery address.</li>
 * <li>app/address/private/queryPickSites.do: the pick-up sites of a city.</li>
 * <li>app/cart2/private/queryInvoiceInfo.do, app/cart2/private/recInvoiceInfo.do: the cart's
 * invoice; app/cart2/private/queryInvoiceTitle.do, app/cart2/private/updateInvoiceTitle.do: the
 * member's saved invoice titles.</li>
 * <li>app/cardcoupon/private/queryCouponListInfo.do, app/cardcoupon/private/recCouponInfo.do: the
 * coupons a cart may use (by its goods amount) and the one it uses, which lowers its amount to
 * pay.</li>
 * <li>app/V2/private/confirmOrder.do: turns the cart into an unpaid order (needs an address) of
 * the signed-in member in the orders part's store.</li>
 * <li>app/addcart/private/cartSpareProgramme.do: a restock request for a product (cspVO).</li>
 * <li>gateway/paymethod/app/queryPayMethod.do, mobile/v2/pay/toAlipay.do,
 * mobile/v3/pay/queryPayStatus.do: the pay methods of the store's orders (Alipay), the order
 * string for the Alipay stand-in and the pay status (unpaid unless a test marked it paid or it was
 * shipped). Order ids the store does not hold for the member are left to the other parts.</li>
 * </ul>
 */
public class CartHandler implements PartHandler {

    /** Orders that a test marked paid; nothing else sets an order paid. */
    private static final Set<String> PAID_FOR_TEST = Collections.synchronizedSet(new HashSet<String>());

    /** Error code of a cart answer that names no known cart. */
    static final String NO_CART = "CSC-10-0006";
    /** Error code of a product that is not in the catalogue or has too little stock. */
    static final String NO_STOCK = "CSC-22-0003";

    /** Pay type of the cart's one pay method: Alipay ("13"); the cashier's code for it is "1". */
    private static final String PAY_TYPE_ALIPAY = "13";
    private static final String PAY_METHOD_ALIPAY = "1";
    /** Invoice types every product allows: common (02), electronic (04), none (05). */
    private static final String[] INVOICE_TYPES = {"02", "04", "05"};
    /** Invoice contents a company title may choose. */
    private static final String[] INVOICE_CONTENTS = {"Product details", "Office supplies", "Daily necessities"};
    /** The member flag of a default address, as MemberHandler keeps it. */
    private static final String DEFAULT_FLAG = "100000000010";
    private static final String NOT_DEFAULT_FLAG = "100000000020";

    /** Coupons the stand-in offers every cart: number, amount off, least goods amount. */
    private static final String[][] COUPONS = {
            {"6000000000001", "10.00", "50.00"},
            {"6000000000002", "30.00", "300.00"}};

    /** Regions: code, name, parent code; provinces have the parent "". */
    private static final String[][] REGIONS = {
            {"100", "Jiangsu", ""}, {"110", "Zhejiang", ""},
            {"025", "Nanjing", "100"}, {"512", "Suzhou", "100"}, {"571", "Hangzhou", "110"},
            {"0250199", "Xuanwu", "025"}, {"0250101", "Gulou", "025"}, {"5120101", "Gusu", "512"},
            {"5710101", "Xihu", "571"},
            {"025019901", "Xinjiekou", "0250199"}, {"025010101", "Hunan Road", "0250101"},
            {"512010101", "Pingjiang", "5120101"}, {"571010101", "Lingyin", "5710101"}};

    /** One line of a cart: a product of the shared catalogue and its quantity. */
    static class Line {
        final String itemNo;
        final Catalogue.Product product;
        int qty;

        Line(String itemNo, Catalogue.Product product, int qty) {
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
        /** The coupon the cart uses, or null. */
        String[] coupon;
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

        BigDecimal couponAmount() {
            return coupon == null ? BigDecimal.ZERO : new BigDecimal(coupon[1]);
        }

        BigDecimal payAmount() {
            return total().subtract(couponAmount()).max(BigDecimal.ZERO);
        }
    }

    private final Map<String, Cart> carts = new LinkedHashMap<String, Cart>();
    /** Pieces of each product (by code) that orders placed here have taken from its stock. */
    private final Map<String, Integer> sold = new HashMap<String, Integer>();
    /** Saved invoice titles by member number: id, title, tax payer number, default (Y/N). */
    private final Map<String, List<String[]>> titles = new HashMap<String, List<String[]>>();
    /** Restock requests received: product code, shop code, area, phone, email. */
    private final List<String[]> restockRequests = new ArrayList<String[]>();
    private int nextCart = 1;
    private int nextOrder = 1;
    private int nextTitle = 1;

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
            } else if (path.endsWith("app/address/private/queryContacts.do")) {
                queryContacts(call);
            } else if (path.endsWith("app/address/private/saveContactInfo.do")) {
                saveContact(call);
            } else if (path.endsWith("app/address/private/modifyContact.do")) {
                modifyContact(call);
            } else if (path.startsWith("app/address/queryAddress_") || path.endsWith("app/address/getAddr.do")) {
                regions(call);
            } else if (path.endsWith("app/cart2/private/recDeliveryForHide.do")) {
                saveAddress(call);
            } else if (path.endsWith("app/address/private/queryPickSites.do")) {
                pickSites(call);
            } else if (path.endsWith("app/cart2/private/queryInvoiceInfo.do")) {
                queryInvoice(call);
            } else if (path.endsWith("app/cart2/private/recInvoiceInfo.do")) {
                saveInvoice(call);
            } else if (path.endsWith("app/cart2/private/queryInvoiceTitle.do")) {
                queryTitles(call);
            } else if (path.endsWith("app/cart2/private/updateInvoiceTitle.do")) {
                updateTitle(call);
            } else if (path.endsWith("app/cardcoupon/private/queryCouponListInfo.do")) {
                couponList(call);
            } else if (path.endsWith("app/cardcoupon/private/recCouponInfo.do")) {
                useCoupon(call);
            } else if (path.endsWith("app/V2/private/confirmOrder.do")) {
                confirmOrder(call);
            } else if (path.endsWith("app/addcart/private/cartSpareProgramme.do")) {
                restock(call);
            } else if (path.endsWith("gateway/paymethod/app/queryPayMethod.do")) {
                return payMethods(call);
            } else if (path.endsWith("mobile/v2/pay/toAlipay.do")) {
                return toAlipay(call);
            } else if (path.endsWith("mobile/v3/pay/queryPayStatus.do")) {
                return payStatus(call);
            } else {
                return false;
            }
        } catch (JSONException e) {
            call.json(200, "{\"code\":\"0\",\"msg\":\"bad request: " + e.getMessage().replace("\"", "'") + "\"}");
        }
        return true;
    }

    /** Pieces of the product still in stock: the catalogue's stock less what orders here took. */
    private int stockLeft(Catalogue.Product product) {
        Integer taken = sold.get(product.code);
        return product.stock - (taken == null ? 0 : taken);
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
        // a product out of stock may be asked for again later (the restock page)
        boolean soldOut = false;
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject main = items.optJSONObject(i) == null ? null : items.optJSONObject(i).optJSONObject("mainCmmdtyInfo");
            JSONObject basic = main == null ? null : main.optJSONObject("basicInfo");
            if (basic == null) {
                continue;
            }
            String code = basic.optString("cmmdtyCode");
            int qty = parseInt(basic.optString("cmmdtyQty", "1"), 1);
            Catalogue.Product product = Catalogue.find(code);
            soldOut |= product != null && stockLeft(product) == 0;
            if (product == null || qty < 1 || stockLeft(product) < qty) {
                errors.put(error(NO_STOCK, product == null ? "The product " + code + " is not sold"
                        : "Only " + stockLeft(product) + " of " + product.name + " left", ""));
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
            result.put("isSuccess", "N").put("safeDps", soldOut ? "1" : "0");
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
                    int left = stockLeft(line.product);
                    if (qty < 1 || qty > left) {
                        JSONObject answer = cartAnswer(cart);
                        answer.getJSONObject("data").put("errorInfos", new JSONArray().put(
                                error(NO_STOCK, "Only " + left + " can be bought", line.itemNo)));
                        call.json(200, answer.toString());
                        return;
                    }
                    line.qty = qty;
                    // a coupon the new amount no longer reaches is dropped
                    if (cart.coupon != null && cart.total().compareTo(new BigDecimal(cart.coupon[2])) < 0) {
                        cart.coupon = null;
                    }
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
        // The quantity may be changed (availableModifyFlag); the pay step goes straight from here
        // to the cashier (directFlag).
        head.put("cart2No", cart.cart2No).put("isSuccess", "Y")
                .put("totalAmount", amount(cart.total())).put("payAmount", amount(cart.payAmount()))
                .put("transportFee", "0.00").put("couponAmount", amount(cart.couponAmount()))
                .put("availableModifyFlag", "1").put("directFlag", "1");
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
        data.put("invoiceCtgrys", invoiceContents());
        JSONArray shops = new JSONArray();
        Set<String> shopCodes = new HashSet<String>();
        JSONArray items = new JSONArray();
        for (Line line : cart.lines) {
            if (shopCodes.add(line.product.shop)) {
                shops.put(new JSONObject().put("shopCode", line.product.shop)
                        .put("shopName", "Shop " + line.product.shop).put("saleType", ""));
            }
            int left = stockLeft(line.product);
            JSONObject info = new JSONObject().put("itemNo", line.itemNo)
                    .put("cmmdtyCode", line.product.code).put("cmmdtyName", line.product.name)
                    .put("shopCode", line.product.shop).put("cmmdtyQty", line.qty)
                    .put("salesPrice", line.product.price.toPlainString())
                    .put("salesAmount", line.product.price.multiply(new BigDecimal(line.qty)).toPlainString())
                    .put("availableQty", left).put("remanentQty", left).put("startCount", 1);
            JSONArray invoiceTypes = new JSONArray();
            for (String type : INVOICE_TYPES) {
                invoiceTypes.put(new JSONObject().put("availableInvoiceType", type));
            }
            items.put(new JSONObject().put("mainCmmdtyHeadInfo", info)
                    .put("availPayTypes", new JSONArray().put(new JSONObject().put("availablePayType", PAY_TYPE_ALIPAY)))
                    .put("availInvoiceTypes", invoiceTypes));
        }
        JSONArray couponUses = new JSONArray();
        if (cart.coupon != null) {
            couponUses.put(usedCoupon(cart.coupon));
        }
        // One pay method, Alipay, which every stand-in cart supports.
        JSONArray payInfos = new JSONArray().put(new JSONObject().put("payType", PAY_TYPE_ALIPAY)
                .put("payName", "Alipay").put("supportFlag", "1"));
        data.put("shopInfos", shops).put("cmmdtyInfoItems", items).put("payInfos", payInfos)
                .put("couponUseInfos", couponUses).put("errorInfos", new JSONArray());
        return new JSONObject().put("code", "1").put("data", data);
    }

    private static JSONArray invoiceContents() throws JSONException {
        JSONArray contents = new JSONArray();
        for (String content : INVOICE_CONTENTS) {
            contents.put(new JSONObject().put("cmmdtyCtgryName", content));
        }
        return contents;
    }

    // ---- the member's addresses (the member records MemberHandler keeps)

    private static Member member(Call call) {
        return Members.current().of(call);
    }

    /** A member address as the cart's contact list reads it. */
    private static JSONObject contact(JSONObject address) throws JSONException {
        return new JSONObject().put("addressID", address.optString("addrNum"))
                .put("receiverName", address.optString("cntctPointName"))
                .put("receiverMobile", address.optString("mobileNumMain"))
                .put("provinceCode", address.optString("state")).put("provinceName", areaName(address, "state"))
                .put("cityCode", address.optString("city")).put("cityName", areaName(address, "city"))
                .put("districtCode", address.optString("town")).put("districtName", areaName(address, "town"))
                .put("townCode", address.optString("street")).put("townName", areaName(address, "street"))
                .put("detailAddress", address.optString("address")).put("postalCode", address.optString("postCde"))
                .put("addrTag", address.optString("addrTag")).put("pickupAddress", "0").put("hasSavedInfo", "Y")
                .put("defaultAddress", DEFAULT_FLAG.equals(address.optString("preferFlag")) ? "1" : "0");
    }

    /** The name kept with the area code of the address (key + "Name"), else the region list's name of the code. */
    private static String areaName(JSONObject address, String codeKey) {
        String name = address.optString(codeKey + "Name");
        if (name.length() > 0) {
            return name;
        }
        String code = address.optString(codeKey);
        for (String[] region : REGIONS) {
            if (region[0].equals(code)) {
                return region[1];
            }
        }
        return "";
    }

    private void queryContacts(Call call) throws IOException, JSONException {
        Member member = member(call);
        if (member == null) {
            call.json(200, new JSONObject().put("code", "0").put("msg", "Please sign in first").toString());
            return;
        }
        JSONArray list = new JSONArray();
        synchronized (Members.current()) {
            for (JSONObject address : member.addresses.values()) {
                list.put(contact(address));
            }
        }
        call.json(200, new JSONObject().put("code", "1").put("data", list).toString());
    }

    /** Saves the contact into the member's addresses (a new one without addressID) and answers it. */
    private void saveContact(Call call) throws IOException, JSONException {
        Member member = member(call);
        if (member == null) {
            call.json(200, new JSONObject().put("code", "0").put("msg", "Please sign in first").toString());
            return;
        }
        JSONObject data = new JSONObject();
        if (isEmpty(call.param("receiverName")) || isEmpty(call.param("receiverMobile"))
                || isEmpty(call.param("detailAddress"))) {
            data.put("errorCode", "CSC-32-0010").put("errorMessage", "The receiver's name, phone and address are needed");
            call.json(200, new JSONObject().put("code", "1").put("data", data).toString());
            return;
        }
        synchronized (Members.current()) {
            String addrNum = call.param("addressID", "");
            JSONObject address = member.addresses.get(addrNum);
            if (address == null) {
                addrNum = "C" + (member.addresses.size() + 1);
                while (member.addresses.containsKey(addrNum)) {
                    addrNum = addrNum + "1";
                }
                address = new JSONObject().put("addrNum", addrNum)
                        .put("preferFlag", member.addresses.isEmpty() ? DEFAULT_FLAG : NOT_DEFAULT_FLAG);
                member.addresses.put(addrNum, address);
            }
            address.put("cntctPointName", call.param("receiverName")).put("mobileNumMain", call.param("receiverMobile"))
                    .put("state", call.param("provinceCode", "")).put("stateName", call.param("provinceName", ""))
                    .put("city", call.param("cityCode", "")).put("cityName", call.param("cityName", ""))
                    .put("town", call.param("districtCode", "")).put("townName", call.param("districtName", ""))
                    .put("street", call.param("townCode", "")).put("streetName", call.param("townName", ""))
                    .put("address", call.param("detailAddress")).put("postCde", call.param("postalCode", ""));
            data.put("address", contact(address));
        }
        call.json(200, new JSONObject().put("code", "1").put("data", data).toString());
    }

    /** opType 2 makes the address the default, 3 deletes it. */
    private void modifyContact(Call call) throws IOException, JSONException {
        Member member = member(call);
        if (member == null) {
            call.json(200, new JSONObject().put("code", "0").put("msg", "Please sign in first").toString());
            return;
        }
        JSONObject data = new JSONObject();
        synchronized (Members.current()) {
            String addrNum = call.param("addressID", "");
            JSONObject address = member.addresses.get(addrNum);
            if (address == null) {
                data.put("errorCode", "CSC-32-0011").put("errorMessage", "No such address");
            } else if ("3".equals(call.param("opType"))) {
                member.addresses.remove(addrNum);
            } else {
                boolean makeDefault = "1".equals(call.param("defaultAddress"));
                if (makeDefault) {
                    for (JSONObject other : member.addresses.values()) {
                        other.put("preferFlag", NOT_DEFAULT_FLAG);
                    }
                }
                address.put("preferFlag", makeDefault ? DEFAULT_FLAG : NOT_DEFAULT_FLAG);
                data.put("address", contact(address));
            }
        }
        call.json(200, new JSONObject().put("code", "1").put("data", data).toString());
    }

    /** The areas under a code: provinces for "prov", else the children of selectCode. */
    private void regions(Call call) throws IOException, JSONException {
        String code;
        String level;
        if (call.path().startsWith("app/address/queryAddress_")) {
            String[] parts = call.path().substring("app/address/queryAddress_".length()).replace(".html", "").split("_");
            code = parts.length > 1 ? parts[0] : "";
            level = parts[parts.length - 1];
        } else {
            code = call.param("selectCode", "");
            level = call.param("state", "");
        }
        String parent = "prov".equals(level) ? "" : code;
        JSONArray list = new JSONArray();
        for (String[] region : REGIONS) {
            if (region[2].equals(parent)) {
                list.put(new JSONObject().put("code", region[0]).put("name", region[1]));
            }
        }
        call.json(200, new JSONObject().put("code", "1").put("data", list).toString());
    }

    // ---- delivery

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
            if (call.param("aId") != null) {
                cart.address.put("addrNum", call.param("aId"));
            }
            if (call.param("selfPickupCode") != null) {
                cart.address.put("selfTakeLocaleCode", call.param("selfPickupCode"));
            }
            cart.address.put("hasSavedInfo", "Y");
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

    // ---- invoice

    private void queryInvoice(Call call) throws IOException, JSONException {
        Cart cart = carts.get(call.param("cart2No"));
        JSONObject head = new JSONObject();
        JSONObject data = new JSONObject().put("cartHeadInfo", head);
        if (cart == null) {
            head.put("isSuccess", "N").put("errorCode", NO_CART).put("errorMessage", "The cart is gone");
        } else {
            head.put("isSuccess", "Y");
            data.put("savedInvoiceInfo", new JSONObject(cart.invoice)).put("availableInvoiceCtgrys", invoiceContents());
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
        } else if (type.length() == 0 || (!"05".equals(type) && isEmpty(call.param("invoiceTitle")))) {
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
            head.put("isSuccess", "Y").put("cart2No", cart.cart2No).put("totalAmount", amount(cart.total()))
                    .put("payAmount", amount(cart.payAmount())).put("couponAmount", amount(cart.couponAmount()))
                    .put("transportFee", "0.00");
        }
        JSONObject data = new JSONObject().put("cartHeadInfo", head).put("errorInfos", errors);
        call.json(200, new JSONObject().put("code", "1").put("data", data).toString());
    }

    private List<String[]> titlesOf(Call call) {
        String custNo = customer(call);
        List<String[]> list = titles.get(custNo);
        if (list == null) {
            list = new ArrayList<String[]>();
            titles.put(custNo, list);
        }
        return list;
    }

    private void queryTitles(Call call) throws IOException, JSONException {
        JSONObject data = new JSONObject();
        if (member(call) == null) {
            data.put("invoiceHeadInfo", new JSONObject().put("isSuccess", "N").put("errorCode", "CSC-33-0002")
                    .put("errorMessage", "Please sign in first"));
        } else {
            JSONArray list = new JSONArray();
            for (String[] title : titlesOf(call)) {
                list.put(new JSONObject().put("iD", title[0]).put("invoiceTitle", title[1])
                        .put("taxPayerNo", title[2]).put("isDefault", title[3]));
            }
            data.put("invoiceHeadInfo", new JSONObject().put("isSuccess", "Y")).put("invoiceTitleDetailInfos", list);
        }
        call.json(200, new JSONObject().put("code", "1").put("data", data).toString());
    }

    /** operationType 1 adds a title, 2 deletes the one of ID, 3 changes it. */
    private void updateTitle(Call call) throws IOException, JSONException {
        JSONObject data = new JSONObject();
        if (member(call) == null) {
            data.put("isSuccess", "N").put("errorMessage", "Please sign in first");
            call.json(200, new JSONObject().put("code", "1").put("data", data).toString());
            return;
        }
        List<String[]> list = titlesOf(call);
        String op = call.param("operationType", "");
        String id = call.param("ID", "");
        String[] found = null;
        for (String[] title : list) {
            if (title[0].equals(id)) {
                found = title;
            }
        }
        if ("1".equals(op) && !isEmpty(call.param("invoiceTitle"))) {
            list.add(new String[]{String.valueOf(nextTitle++), call.param("invoiceTitle"),
                    call.param("taxPayerNo", ""), call.param("isDefault", "N")});
            data.put("isSuccess", "Y");
        } else if ("2".equals(op) && found != null) {
            list.remove(found);
            data.put("isSuccess", "Y");
        } else if ("3".equals(op) && found != null && !isEmpty(call.param("invoiceTitle"))) {
            found[1] = call.param("invoiceTitle");
            found[2] = call.param("taxPayerNo", "");
            data.put("isSuccess", "Y");
        } else {
            data.put("isSuccess", "N").put("errorMessage", "No such title");
        }
        call.json(200, new JSONObject().put("code", "1").put("data", data).toString());
    }

    // ---- coupons

    private static JSONObject usedCoupon(String[] coupon) throws JSONException {
        return new JSONObject().put("couponType", "0").put("couponNo", coupon[0])
                .put("couponName", "¥" + coupon[1] + " off").put("usedAmount", coupon[1]).put("shopCode", "");
    }

    private static String[] couponOf(String number) {
        for (String[] coupon : COUPONS) {
            if (coupon[0].equals(number)) {
                return coupon;
            }
        }
        return null;
    }

    /** The coupons with whether the cart's goods amount reaches each; the one in use first. */
    private void couponList(Call call) throws IOException, JSONException {
        Cart cart = carts.get(call.param("cart2No"));
        if (cart == null) {
            call.json(200, new JSONObject().put("code", "0").put("msg", "The cart is gone").toString());
            return;
        }
        JSONArray list = new JSONArray();
        for (String[] coupon : COUPONS) {
            boolean usable = cart.total().compareTo(new BigDecimal(coupon[2])) >= 0;
            JSONObject entry = new JSONObject().put("couponNum", coupon[0]).put("couponType", "1")
                    .put("balance", coupon[1]).put("couponRule", "For orders from ¥" + coupon[2])
                    .put("couponDesc", "¥" + coupon[1] + " off").put("validityEnding", "2030-12-31")
                    .put("usefulFlag", usable ? "1" : "0").put("shopCode", "").put("limitCouponCount", "1")
                    .put("couponShowType", "1");
            if (!usable) {
                entry.put("unusableReasonDesc", "The goods amount is below ¥" + coupon[2]).put("reasonDesc", "1");
            }
            list.put(entry);
        }
        call.json(200, new JSONObject().put("code", "1").put("data", new JSONObject().put("couponList", list)).toString());
    }

    /** Uses the coupons of useCouponList (at most one counts); an empty list stops using one. */
    private void useCoupon(Call call) throws IOException, JSONException {
        Cart cart = carts.get(call.param("cart2No"));
        JSONObject head = new JSONObject();
        JSONArray errors = new JSONArray();
        JSONObject data = new JSONObject();
        if (cart == null) {
            head.put("isSuccess", "N");
            errors.put(error(NO_CART, "The cart is gone", ""));
        } else {
            String[] chosen = null;
            String used = call.param("useCouponList", "");
            JSONArray usedList = used.trim().length() == 0 ? new JSONArray() : new JSONArray(used);
            for (int i = 0; i < usedList.length() && chosen == null; i++) {
                chosen = couponOf(usedList.optJSONObject(i) == null ? "" : usedList.optJSONObject(i).optString("couponNo"));
            }
            if (usedList.length() > 0 && chosen == null) {
                head.put("isSuccess", "N");
                errors.put(error("CSC-35-0001", "No such coupon", ""));
            } else if (chosen != null && cart.total().compareTo(new BigDecimal(chosen[2])) < 0) {
                head.put("isSuccess", "N");
                errors.put(error("CSC-35-0002", "This coupon needs a goods amount of ¥" + chosen[2], ""));
            } else {
                cart.coupon = chosen;
                head.put("isSuccess", "Y");
                JSONArray couponUses = new JSONArray();
                if (chosen != null) {
                    couponUses.put(usedCoupon(chosen));
                }
                data.put("cartAmountInfo", new JSONObject().put("totalAmount", amount(cart.total()))
                        .put("payAmount", amount(cart.payAmount())).put("couponAmount", amount(cart.couponAmount()))
                        .put("transportFee", "0.00"))
                        .put("usedCouponInfos", couponUses);
            }
        }
        if (!data.has("cartAmountInfo")) {
            data.put("cartAmountInfo", new JSONObject());
        }
        data.put("cartHeadInfo", head).put("errorInfos", errors);
        call.json(200, new JSONObject().put("code", "1").put("data", data).toString());
    }

    // ---- orders and payment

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
        } else if (cart.orderId != null && OrdersHandler.current().find(call, cart.orderId) == null) {
            head.put("isSuccess", "N");
            errors.put(error(NO_CART, "The order of this cart was deleted", ""));
        } else {
            if (cart.orderId == null) {
                for (Line line : cart.lines) {
                    if (line.qty > stockLeft(line.product)) {
                        errors.put(error(NO_STOCK, "Only " + stockLeft(line.product) + " of " + line.product.name + " left", line.itemNo));
                    }
                }
            }
            if (errors.length() > 0) {
                head.put("isSuccess", "N");
            } else {
                if (cart.orderId == null) {
                    for (Line line : cart.lines) {
                        Integer taken = sold.get(line.product.code);
                        sold.put(line.product.code, (taken == null ? 0 : taken) + line.qty);
                    }
                    OrdersHandler.current().add(call, newOrder(cart));
                }
                OrdersHandler.Order order = OrdersHandler.current().find(call, cart.orderId);
                boolean paid = paid(order);
                head.put("isSuccess", "Y").put("payStatus", paid ? "1" : "0").put("payment", "01");
                JSONObject info = new JSONObject().put("orderId", order.orderId).put("payCode", "01")
                        .put("payAmount", amount(order.amount())).put("needPayFlag", paid ? "0" : "1");
                orderItems.put(new JSONObject().put("orderInfo", info));
            }
        }
        JSONObject data = new JSONObject().put("cartHeadInfo", head).put("orderItems", orderItems).put("errorInfos", errors);
        call.json(200, new JSONObject().put("code", "1").put("data", data).toString());
    }

    /** The unpaid order of the cart: its lines, the coupon's discount and the delivery address. */
    private OrdersHandler.Order newOrder(Cart cart) {
        cart.orderId = String.valueOf(30000000000L + nextOrder++);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        OrdersHandler.Order order = new OrdersHandler.Order(cart.orderId, time, OrdersHandler.WAIT_PAY);
        for (Line line : cart.lines) {
            order.add(cart.orderId + line.itemNo, line.product.code, line.qty);
        }
        order.discount = cart.total().subtract(cart.payAmount());
        Map<String, String> to = cart.address;
        order.receiver = new String[]{to.get("receiverName"), to.get("receiverMobile"), nonNull(to.get("provinceName"))
                + nonNull(to.get("cityName")) + nonNull(to.get("districtName")) + nonNull(to.get("detailAddress"))};
        return order;
    }

    /** Paid: marked so by a test, or shipped (the orders part ships paid orders only). */
    private static boolean paid(OrdersHandler.Order order) {
        return PAID_FOR_TEST.contains(order.orderId) || order.shipped();
    }

    /** A restock request needs a known product, an area and a phone number. */
    private void restock(Call call) throws IOException, JSONException {
        JSONObject request = new JSONObject(call.param("cspVO", "{}"));
        Catalogue.Product product = Catalogue.find(request.optString("cmmdtyCode"));
        if (product == null) {
            call.json(200, new JSONObject().put("code", "0").put("msg", "The product is not sold").toString());
        } else if (isEmpty(request.optString("address")) || isEmpty(request.optString("phoneNumber"))) {
            call.json(200, new JSONObject().put("code", "0").put("msg", "An area and a phone number are needed").toString());
        } else {
            restockRequests.add(new String[]{product.code, request.optString("shopCode"), request.optString("address"),
                    request.optString("phoneNumber"), request.optString("email")});
            call.json(200, new JSONObject().put("code", "1").put("msg", "Request " + restockRequests.size() + " received").toString());
        }
    }

    /** The pay methods of orders made here; ids this part did not make are left to the others. */
    private boolean payMethods(Call call) throws IOException, JSONException {
        List<OrdersHandler.Order> found = findOrders(call, call.param("orderIds"));
        if (found.isEmpty()) {
            return false;
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (OrdersHandler.Order order : found) {
            sum = sum.add(order.amount());
        }
        JSONArray methods = new JSONArray().put(new JSONObject().put("payMethod", PAY_METHOD_ALIPAY));
        call.json(200, new JSONObject().put("responseCode", "0000").put("totalAmount", amount(sum))
                .put("payMethodList", methods).toString());
        return true;
    }

    private boolean toAlipay(Call call) throws IOException, JSONException {
        OrdersHandler.Order order = OrdersHandler.current().find(call, call.param("orderId", "").trim());
        if (order == null) {
            return false;
        } else if (paid(order)) {
            call.json(200, new JSONObject().put("retCode", "2").put("errMsg", "The order is paid").toString());
        } else if (!OrdersHandler.WAIT_PAY.equals(order.status)) {
            call.json(200, new JSONObject().put("retCode", "2").put("errMsg", "The order is cancelled").toString());
        } else {
            // The order string that the app hands to the Alipay stand-in, which answers unpaid.
            String sdkStr = "out_trade_no=" + order.orderId + "&total_fee=" + amount(order.amount());
            call.json(200, new JSONObject().put("retCode", "0").put("sdkStr", sdkStr).toString());
        }
        return true;
    }

    private boolean payStatus(Call call) throws IOException, JSONException {
        List<OrdersHandler.Order> found = findOrders(call, call.param("orderIds"));
        if (found.isEmpty()) {
            return false;
        }
        boolean paid = true;
        for (OrdersHandler.Order order : found) {
            paid &= paid(order);
        }
        if (paid) {
            call.json(200, new JSONObject().put("retCode", "0").toString());
        } else {
            call.json(200, new JSONObject().put("retCode", "1").put("errMsg", "The order is not paid").toString());
        }
        return true;
    }

    private List<OrdersHandler.Order> findOrders(Call call, String ids) {
        List<OrdersHandler.Order> found = new ArrayList<OrdersHandler.Order>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                OrdersHandler.Order order = OrdersHandler.current().find(call, id.trim());
                if (order != null) {
                    found.add(order);
                }
            }
        }
        return found;
    }

    private static String amount(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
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

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
