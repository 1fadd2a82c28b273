package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.EnumMap;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back-end servers (barcode: scan results, photo search, stores,
 * add by scan, scan login). It keeps the barcodes of some of the shared Catalogue's goods, a few
 * stores, the stores' carts, the pictures uploaded for photo search and the login QR codes that
 * were scanned, and answers from the request and that state.
 * <ul>
 * <li>uploadImage (ssid, phoneID, image: the JPEG in Base64): keeps the picture and answers what
 * it shows: the goods whose barcode is in the picture (read with zxing), its place (coord), its
 * leaf category and the other goods of that category; 404 when no known barcode is in it.</li>
 * <li>appCut (ssid, x, y, width, height): the same for that part of the kept picture of that
 * digest.</li>
 * <li>ds/generalForTile/{code__2_shop,...}-...: price and stock of those goods.</li>
 * <li>qing-web/ego/smallStore/queryCommodityByBarcode.do (storeCode, barcode): the goods on a
 * small store's shelf (result "0" found, "1" not; flag "0" errorCode "002" for an unknown
 * store).</li>
 * <li>qing-web/ego/smallStore/addCart.do (storeCode, commodityCode, quantity): errorCode "1"
 * added, "2" over 15 of one goods, "3" cart full (10 kinds).</li>
 * <li>qing-web/ego/scanSelfPurchase/addCart.do (customNo, storeCode, commodityCode, quantity):
 * flag "1" added (maxCapacity once the cart holds commodityLimitNum kinds), else flag "0" with
 * errorCode SCP0001 (not signed in), SCP0002 (unknown goods), SCP0005 (over 5 of one goods).</li>
 * <li>qing-web/ego/scanSelfPurchase/queryCommodityInfo.do, queryCart1Info.do: these carry only
 * a value encrypted with the real server's public key, which no one here can read: flag "0",
 * errorCode "001".</li>
 * <li>storeInfo/queryStoreByCode.do, queryStoreName.do (storeCode); queryStoreForFS.do
 * (queryVal, or longitude/latitude) and queryStoreForSSS.do (longitude/latitude): stores,
 * nearest first.</li>
 * <li>mts-web/scan/public/queryCmmdtyInfoByBarcode.do (barCode): the goods' name.</li>
 * <li>ids/qrLoginScan.do (uuid or qrToken) and ids/qrLoginConfirm.do (uuid, the "custno" cookie
 * as the signed-in member): a login QR code is scanned once, then confirmed once.</li>
 * <li>app/scanlogin/promotion.json, app/home/sysgg.json: the promotion floors of the scan-login
 * page and of the scan screen (banners by mode: sysgg scan, argg AR, pzggg photo, systop and
 * pzgtop the top banners).</li>
 * <li>uimg/cmsAPP/scan/NAME.png: the scan screen's banner pictures, one colour each.</li>
 * </ul>
 */
public class BarcodeHandler implements PartHandler {

    private static final int SMALL_STORE_ITEM_LIMIT = 15;
    private static final int SMALL_STORE_KINDS_LIMIT = 10;
    private static final int SELF_PURCHASE_ITEM_LIMIT = 5;
    private static final int SELF_PURCHASE_KINDS_LIMIT = 3;

    /** barcode -> {catalogue code, serviceFlag}. */
    private final Map<String, String[]> goods = new LinkedHashMap<String, String[]>();
    /** storeCode -> {storeCode, storeName, storeType, longitude, latitude, address, cityId}. */
    private final Map<String, String[]> stores = new LinkedHashMap<String, String[]>();
    /** "storeCode|customer" -> commodityCode -> quantity. */
    private final Map<String, Map<String, Integer>> carts = new HashMap<String, Map<String, Integer>>();
    /** login QR token -> "scanned" or "confirmed". */
    private final Map<String, String> qrTokens = new HashMap<String, String>();
    /** ssid (the JPEG's digest) -> the picture uploaded for photo search. */
    private final Map<String, BufferedImage> pictures = new HashMap<String, BufferedImage>();

    public BarcodeHandler() {
        addGoods("6901234567892", "100000002", "0");
        addGoods("6923450605240", "100000004", "0");
        addGoods("9787111213826", "100000003", "1");
        addGoods("4006381333931", "100000006", "0");
        addStore("7001", "Riverside small store", "3", "118.780", "32.040", "1 River Road", "025");
        addStore("7002", "Central plaza store", "1", "118.790", "32.060", "8 Central Plaza", "025");
        addStore("7003", "Station store", "1", "118.800", "32.090", "2 Station Street", "025");
    }

    private void addGoods(String barcode, String code, String serviceFlag) {
        goods.put(barcode, new String[]{barcode, Catalogue.code18(code), serviceFlag});
    }

    private void addStore(String code, String name, String type, String lng, String lat, String address, String cityId) {
        stores.put(code, new String[]{code, name, type, lng, lat, address, cityId});
    }

    @Override
    public boolean handle(Call call) throws IOException {
        String path = call.path();
        try {
            if (path.startsWith("qing-web/ego/smallStore/queryCommodityByBarcode.do")) {
                smallStoreQuery(call);
            } else if (path.startsWith("qing-web/ego/smallStore/addCart.do")) {
                smallStoreAddCart(call);
            } else if (path.startsWith("qing-web/ego/scanSelfPurchase/addCart.do")) {
                selfPurchaseAddCart(call);
            } else if (path.startsWith("qing-web/ego/scanSelfPurchase/queryCommodityInfo.do")
                    || path.startsWith("qing-web/ego/scanSelfPurchase/queryCart1Info.do")) {
                call.json(200, new JSONObject().put("flag", "0").put("errorCode", "001").toString());
            } else if (path.startsWith("storeInfo/queryStoreByCode.do") || path.startsWith("storeInfo/queryStoreName.do")) {
                storeByCode(call, path.startsWith("storeInfo/queryStoreName.do"));
            } else if (path.startsWith("storeInfo/queryStoreForFS.do") || path.startsWith("storeInfo/queryStoreForSSS.do")) {
                storeList(call);
            } else if (path.startsWith("mts-web/scan/public/queryCmmdtyInfoByBarcode.do")) {
                String[] item = goods.get(call.param("barCode", ""));
                JSONObject answer = new JSONObject();
                if (item != null) {
                    answer.put("data", new JSONObject().put("cmmdtyName", Catalogue.find(item[1]).name).put("cmmdtyCode", item[1]));
                }
                call.json(200, answer.toString());
            } else if (path.equals("uploadImage") || path.equals("appCut")) {
                photoSearch(call, path.equals("appCut"));
            } else if (path.startsWith("ds/generalForTile/")) {
                tilePrices(call, path.substring("ds/generalForTile/".length()));
            } else if (path.startsWith("ids/qrLoginScan.do")) {
                qrLoginScan(call);
            } else if (path.startsWith("ids/qrLoginConfirm.do")) {
                qrLoginConfirm(call);
            } else if (path.startsWith("app/scanlogin/promotion.json")) {
                floors(call, LOGIN_FLOORS);
            } else if (path.startsWith("app/home/sysgg.json")) {
                floors(call, SCAN_FLOORS);
            } else if (path.startsWith("uimg/cmsAPP/scan/") && path.endsWith(".png")) {
                call.send(200, "image/png", NetworkHandler.png(674, 153, 0x3366cc ^ (path.hashCode() & 0x3f3f3f)));
            } else {
                return false;
            }
        } catch (JSONException | NumberFormatException e) {
            call.json(400, "{\"code\":\"400\",\"msg\":\"bad request\"}");
        }
        return true;
    }

    private JSONObject goodsJson(String[] item) throws JSONException {
        Catalogue.Product product = Catalogue.find(item[1]);
        return new JSONObject().put("commodityCode", item[1]).put("commodityName", product.name)
                .put("salesPrice", product.price.toPlainString()).put("serviceFlag", item[2]);
    }

    private String[] goodsByCode(String commodityCode) {
        for (String[] item : goods.values()) {
            if (item[1].equals(commodityCode)) {
                return item;
            }
        }
        return null;
    }

    private void smallStoreQuery(Call call) throws IOException, JSONException {
        JSONObject answer = new JSONObject();
        if (!stores.containsKey(call.param("storeCode", ""))) {
            answer.put("flag", "0").put("errorCode", "002");
        } else {
            String[] item = goods.get(call.param("barcode", ""));
            answer.put("flag", "1").put("result", item == null ? "1" : "0");
            if (item != null) {
                answer.put("data", goodsJson(item));
            }
        }
        call.json(200, answer.toString());
    }

    /**
     * Adds to the cart and answers the cart's goods count; null when a limit is passed.
     */
    private synchronized Integer addToCart(String key, String commodityCode, int quantity, int itemLimit, int kindsLimit) {
        Map<String, Integer> cart = carts.get(key);
        if (cart == null) {
            cart = new LinkedHashMap<String, Integer>();
            carts.put(key, cart);
        }
        Integer had = cart.get(commodityCode);
        int now = (had == null ? 0 : had) + quantity;
        if (now > itemLimit || (had == null && cart.size() >= kindsLimit)) {
            return null;
        }
        cart.put(commodityCode, now);
        int count = 0;
        for (int n : cart.values()) {
            count += n;
        }
        return count;
    }

    private synchronized int kinds(String key) {
        Map<String, Integer> cart = carts.get(key);
        return cart == null ? 0 : cart.size();
    }

    private void smallStoreAddCart(Call call) throws IOException, JSONException {
        String storeCode = call.param("storeCode", "");
        String commodityCode = call.param("commodityCode", "");
        int quantity = Integer.parseInt(call.param("quantity", "1"));
        JSONObject answer = new JSONObject();
        if (!stores.containsKey(storeCode) || goodsByCode(commodityCode) == null || quantity <= 0) {
            answer.put("errorCode", "0");
        } else {
            String key = storeCode + "|";
            boolean full = kinds(key) >= SMALL_STORE_KINDS_LIMIT;
            Integer count = addToCart(key, commodityCode, quantity, SMALL_STORE_ITEM_LIMIT, SMALL_STORE_KINDS_LIMIT);
            if (count != null) {
                answer.put("errorCode", "1").put("data", new JSONObject().put("carCount", count));
            } else {
                answer.put("errorCode", full ? "3" : "2");
            }
        }
        call.json(200, answer.toString());
    }

    private void selfPurchaseAddCart(Call call) throws IOException, JSONException {
        String customNo = call.param("customNo", "");
        String storeCode = call.param("storeCode", "");
        String commodityCode = call.param("commodityCode", "");
        int quantity = Integer.parseInt(call.param("quantity", "1"));
        JSONObject answer = new JSONObject();
        if (customNo.length() == 0) {
            answer.put("flag", "0").put("errorCode", "SCP0001");
        } else if (!stores.containsKey(storeCode) || goodsByCode(commodityCode) == null || quantity <= 0) {
            answer.put("flag", "0").put("errorCode", "SCP0002");
        } else {
            String key = storeCode + "|" + customNo;
            Integer count = addToCart(key, commodityCode, quantity, SELF_PURCHASE_ITEM_LIMIT, SELF_PURCHASE_KINDS_LIMIT);
            if (count == null) {
                answer.put("flag", "0").put("errorCode", kinds(key) >= SELF_PURCHASE_KINDS_LIMIT ? "SCP0007" : "SCP0005");
            } else {
                answer.put("flag", "1").put("data", new JSONObject().put("carCount", count)
                        .put("commodityLimitNum", SELF_PURCHASE_KINDS_LIMIT)
                        .put("maxCapacity", kinds(key) >= SELF_PURCHASE_KINDS_LIMIT));
            }
        }
        call.json(200, answer.toString());
    }

    private JSONObject storeJson(String[] store, double lng, double lat, boolean located) throws JSONException {
        JSONObject json = new JSONObject().put("storeCode", store[0]).put("storeName", store[1])
                .put("storeType", store[2]).put("longitude", store[3]).put("latitude", store[4])
                .put("address", store[5]);
        if (located) {
            json.put("dist", String.format(java.util.Locale.US, "%.2f", distanceKm(store, lng, lat)));
        }
        return json;
    }

    private static double distanceKm(String[] store, double lng, double lat) {
        double dx = (Double.parseDouble(store[3]) - lng) * 111.0 * Math.cos(Math.toRadians(lat));
        double dy = (Double.parseDouble(store[4]) - lat) * 111.0;
        return Math.sqrt(dx * dx + dy * dy);
    }

    private void storeByCode(Call call, boolean nameOnly) throws IOException, JSONException {
        String[] store = stores.get(call.param("storeCode", ""));
        JSONObject answer = new JSONObject();
        if (store == null) {
            answer.put("code", "1").put("msg", "no store");
        } else if (nameOnly) {
            answer.put("code", "0").put("data", new JSONObject().put("storeName", store[1]));
        } else {
            answer.put("code", "0").put("data", storeJson(store, 0, 0, false));
        }
        call.json(200, answer.toString());
    }

    private void storeList(Call call) throws IOException, JSONException {
        String queryVal = call.param("queryVal");
        String cityId = call.param("cityId", "");
        final boolean located = call.param("longitude", "").length() > 0 && call.param("latitude", "").length() > 0;
        final double lng = located ? Double.parseDouble(call.param("longitude")) : 0;
        final double lat = located ? Double.parseDouble(call.param("latitude")) : 0;
        int pageSize = Integer.parseInt(call.param("pageSize", "100"));
        List<String[]> found = new ArrayList<String[]>();
        for (String[] store : stores.values()) {
            if (cityId.length() > 0 && !cityId.equals(store[6])) {
                continue;
            }
            if (queryVal != null && !store[1].toLowerCase().contains(queryVal.toLowerCase())) {
                continue;
            }
            found.add(store);
        }
        if (located) {
            java.util.Collections.sort(found, new java.util.Comparator<String[]>() {
                @Override
                public int compare(String[] a, String[] b) {
                    return Double.compare(distanceKm(a, lng, lat), distanceKm(b, lng, lat));
                }
            });
        }
        JSONObject answer = new JSONObject();
        if (found.isEmpty()) {
            answer.put("code", "1").put("msg", "no datas!");
        } else {
            JSONArray datas = new JSONArray();
            for (int i = 0; i < found.size() && i < pageSize; i++) {
                datas.put(storeJson(found.get(i), lng, lat, located));
            }
            answer.put("code", "0").put("data", new JSONObject().put("datas", datas));
        }
        call.json(200, answer.toString());
    }

    private void qrLoginScan(Call call) throws IOException, JSONException {
        String token = call.param("uuid");
        if (token == null) {
            token = call.param("qrToken", "");
        }
        JSONObject answer = new JSONObject();
        synchronized (this) {
            if (token.length() == 0) {
                answer.put("res_code", "4").put("res_msg", "no login code");
            } else if (qrTokens.containsKey(token)) {
                answer.put("res_code", "3").put("res_msg", "login code already used");
            } else {
                qrTokens.put(token, "scanned");
                answer.put("res_code", "0").put("res_msg", "scanned");
            }
        }
        call.json(200, answer.toString());
    }

    private void qrLoginConfirm(Call call) throws IOException, JSONException {
        String uuid = call.param("uuid", "");
        String custno = call.cookie("custno");
        String code;
        synchronized (this) {
            String state = qrTokens.get(uuid);
            if (custno == null || custno.length() == 0) {
                code = "1";
            } else if (state == null) {
                code = "2";
            } else if ("confirmed".equals(state)) {
                code = "3";
            } else {
                qrTokens.put(uuid, "confirmed");
                code = "0";
            }
        }
        call.json(200, new JSONObject().put("returnCode", code).toString());
    }

    // ---- photo search

    private void photoSearch(Call call, boolean cut) throws IOException, JSONException {
        // a picture is known by its digest (ssid)
        String key = call.param("ssid", "");
        BufferedImage picture;
        if (!cut) {
            picture = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(call.param("image", ""))));
            if (picture == null) {
                call.json(400, new JSONObject().put("msg", "not a picture").toString());
                return;
            }
            synchronized (this) {
                pictures.put(key, picture);
            }
        } else {
            synchronized (this) {
                picture = pictures.get(key);
            }
            if (picture == null) {
                call.json(404, new JSONObject().put("msg", "no such picture").toString());
                return;
            }
            int x = Math.max(0, Integer.parseInt(call.param("x", "0")));
            int y = Math.max(0, Integer.parseInt(call.param("y", "0")));
            int width = Math.min(Integer.parseInt(call.param("width", "0")), picture.getWidth() - x);
            int height = Math.min(Integer.parseInt(call.param("height", "0")), picture.getHeight() - y);
            picture = width > 0 && height > 0 ? picture.getSubimage(x, y, width, height) : null;
        }
        Result code = picture == null ? null : readCode(picture);
        String[] item = code == null ? null : goods.get(code.getText());
        if (item == null) {
            call.json(404, new JSONObject().put("msg", "nothing recognised").toString());
            return;
        }
        Catalogue.Product found = Catalogue.find(item[1]);
        // where the goods are in the picture: the box around the code's points
        int x1 = Integer.MAX_VALUE, y1 = Integer.MAX_VALUE, x2 = 0, y2 = 0;
        for (ResultPoint point : code.getResultPoints()) {
            x1 = Math.min(x1, (int) point.getX());
            y1 = Math.min(y1, (int) point.getY());
            x2 = Math.max(x2, (int) point.getX());
            y2 = Math.max(y2, (int) point.getY());
        }
        // the goods found, then the other goods of its leaf category
        JSONArray products = new JSONArray().put(photoProduct(found));
        for (Catalogue.Product other : Catalogue.all()) {
            if (other != found && other.category.length() > 0 && other.category.equals(found.category)) {
                products.put(photoProduct(other));
            }
        }
        JSONObject answer = new JSONObject().put("productList", products)
                .put("keywordsList", new JSONArray().put(found.brand).put(found.name))
                .put("coord", new JSONObject().put("x1", x1).put("y1", y1).put("x2", x2).put("y2", y2));
        if (found.category.length() > 0) {
            answer.put("cateIDsList", new JSONArray().put(found.category))
                    .put("cateDescsList", new JSONArray().put(SearchHandler.categoryName(found.category)));
        }
        call.json(200, answer.toString());
    }

    /** The code in the picture, read as it lies or turned a quarter (a photo may be taken sideways). */
    private static Result readCode(BufferedImage picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = picture.getRGB(0, 0, width, height, null, 0, width);
        int[] turned = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                turned[x * height + (height - 1 - y)] = pixels[y * width + x];
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (NotFoundException e) {
            try {
                Result result = new MultiFormatReader().decode(
                        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(height, width, turned))), hints);
                // its points back in the picture as it lies
                ResultPoint[] points = result.getResultPoints();
                for (int i = 0; i < points.length; i++) {
                    points[i] = new ResultPoint(points[i].getY(), height - 1 - points[i].getX());
                }
                return result;
            } catch (NotFoundException again) {
                return null;
            }
        }
    }

    private static JSONObject photoProduct(Catalogue.Product product) throws JSONException {
        return new JSONObject().put("productId", product.code).put("vendorId", product.shop)
                .put("name", product.name).put("tag", product.brand).put("vendorName", product.brand)
                .put("cateID", product.category).put("cateDesc", SearchHandler.categoryName(product.category));
    }

    private void tilePrices(Call call, String rest) throws IOException, JSONException {
        // {code__2_shop,...}-{city}_...
        int dash = rest.indexOf('-');
        String list = dash < 0 ? rest : rest.substring(0, dash);
        JSONArray rs = new JSONArray();
        for (String entry : list.split(",")) {
            String[] parts = entry.split("_");
            Catalogue.Product product = Catalogue.find(parts[0]);
            if (product != null && parts.length == 4 && product.shop.equals(parts[3])) {
                rs.put(new JSONObject().put("cmmdtyCode", product.code).put("bizCode", product.shop)
                        .put("price", product.price.setScale(2).toPlainString()).put("vendorName", product.brand)
                        .put("invStatus", product.inStock() ? "1" : "2"));
            }
        }
        call.json(200, new JSONObject().put("status", rs.length() > 0 ? 200 : 404).put("rs", rs).toString());
    }

    /** Floor code, element name, link path (under the host the call came for). */
    private static final String[][] LOGIN_FLOORS = {
            {"button", "Go shopping", "index.html"},
            {"scanad1", "Scan offers", "scan/offers.html"},
            {"scanad2", "New members", "member/new.html"},
    };
    private static final String[][] SCAN_FLOORS = {
            {"sysgg", "Scan and save", "scan/offers.html"},
            {"argg", "AR treasure hunt", "scan/ar.html"},
            {"pzggg", "Search by photo", "scan/photo.html"},
            {"systop", "Today's deals", "deals.html"},
    };

    private void floors(Call call, String[][] floors) throws IOException, JSONException {
        // Links go back through this server, under the host the call came for.
        String base = "http://" + call.header("Host") + "/" + call.host() + "/";
        JSONArray data = new JSONArray();
        for (String[] floor : floors) {
            JSONObject tag = new JSONObject().put("elementName", floor[1])
                    // The scan screen's pictures are names under the app's CMS image folder; the
                    // login page's are whole addresses.
                    .put("picUrl", floors == SCAN_FLOORS ? "scan/" + floor[0] + ".png"
                            : base + "snsdk/image.png?w=160&h=80&color=3366cc")
                    .put("linkUrl", base + floor[2]);
            data.put(new JSONObject().put("modelFullCode", floor[0]).put("tag", new JSONArray().put(tag)));
        }
        call.json(200, new JSONObject().put("data", data).toString());
    }
}
