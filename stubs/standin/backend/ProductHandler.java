package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's back-end servers (product and reviews: product detail,
 * reviews, publishing reviews, photo album, favourites). It sells from the shared Catalogue and
 * keeps the reviews of each product, one customer's orders waiting for a review, the review
 * pictures uploaded, and the customer's favourites, and answers from them:
 * <ul>
 * <li>review host: cluster/getClusterMergeSwitch/{cluster}-{product}-{shop};
 * mobile/getFeaturesDefaultLabelCntV1[VI]/{bindType}-{product}-{shop}-... (review counts by
 * kind); mobile/getNewUserLabelCnt/{bindType}-{product}-... (counts by the labels reviewers
 * ticked); mobile/getClusterReviewListOrFoldReviewList[VI]/{type}-{cluster}-{product}-{shop}-
 * {searchParam}-{page}-... and mobile/getLablesForClusterBindingStyle[VI]/...-total-{page}-
 * {label}-... (a page of 10 reviews of that kind or label, newest first);
 * mobile/addUseful/{review}-.do and mobile/getUsefulReplyCnt/{review}-.htm; mobile/delReviewPage.do,
 * mobile/getRequestUrl.do (reviewId: that review's delete address, URL-encoded) and
 * mobile/deleteReview.do (reviewId);
 * mobile/getDetailOrder.do?omsOrderItemId= (that item, if it waits for a review, with the labels
 * to tick) and mobile/getDetailOrders.do?omsOrderItemId=&amp;omsOrderId= (the order's other items
 * still waiting for a review);
 * mobileMulti/publishMultiCmmdtyReview.do (a JSON array of reviews: each is checked against the
 * waiting item, stored, and the item is no longer waiting).</li>
 * <li>reviewimage host: uploadTotalImgServlet (a multipart upload; each picture gets an id).</li>
 * <li>image host (image.retail-cn): uimg/ZR/share_order/{id}.jpg (a review's picture: the bytes
 * uploaded under that id, or one the stand-in draws for the reviews it starts with).</li>
 * <li>sale host (pas.partner): nsItemSaleSpeed_{product}_{shop}_... (the product's item info,
 * price, stock and its shop's after-sale services); nsDetailSpeed_{product}_... (the summary of
 * its reviews and its shop's coupons);
 * speedGraphicNewdetails/androidGraphicDetails_{shop}_{product}_... (its details page).</li>
 * <li>coupon host (quan.partner): getBestCoupons.do (commdtyCode, storeId, productListPrice: the
 * signed-in member's coupons of that shop, the best one that fits the price picked);
 * getPromFourPageNew_{activityId,...} (those coupon activities, and whether the member holds
 * each).</li>
 * <li>favorite host: favorite/ajax/speed/product/ add-, check-, delSpeedProductFavorite.do and
 * getSpeedFavoriteProductList.do (partnumber, shopId; productFavorites "code_shop;...";
 * currentPage, pageSize).</li>
 * </ul>
 */
public class ProductHandler implements PartHandler {

    static final String REVIEW_HOST = "review.retail.example";
    static final String IMAGE_HOST = "reviewimage.retail.example";
    static final String EVA_IMAGE_HOST = "image.retail-cn.example";
    static final String FAVORITE_HOST = "favorite.retail.example";
    static final String SALE_HOST = "pas.partner.retail.example";
    static final String COUPON_HOST = "quan.partner.retail.example";

    /** Pictures of each product. */
    static final int PICTURES = 3;
    /** Reviews on one page of the review list. */
    static final int PAGE_SIZE = 10;
    /** A review's text is at most this long; 1 to 3 stars need some text. */
    static final int MAX_CONTENT = 500;

    /** Newest first. */
    private final List<JSONObject> reviews = new ArrayList<JSONObject>();
    /** omsOrderItemId to the waiting order item. */
    private final Map<String, JSONObject> waitingItems = new LinkedHashMap<String, JSONObject>();
    /** Labels a reviewer can tick, by id. */
    private final Map<Integer, String> labelNames = new LinkedHashMap<Integer, String>();
    /** The pictures uploaded, by id. */
    private final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
    /** "partnumber_shopId" to its favourite record. */
    private final Map<String, JSONObject> favorites = new LinkedHashMap<String, JSONObject>();
    /** The coupons each shop hands out on its product pages, by activity id. */
    private final Map<String, JSONObject> coupons = new LinkedHashMap<String, JSONObject>();
    /** The coupons each member holds (activity ids), by logon name. */
    private final Map<String, List<String>> held = new LinkedHashMap<String, List<String>>();
    /** The after-sale services each shop offers (label code, name, description), by shop code. */
    private final Map<String, String[][]> services = new LinkedHashMap<String, String[][]>();
    private int nextReview = 5001;
    private int nextImage = 9001;

    public ProductHandler() {
        try {
            labelNames.put(11, "Good quality");
            labelNames.put(12, "Fast delivery");
            labelNames.put(13, "Good value");
            labelNames.put(14, "Looks as pictured");
            addReview("000000010001", "Anna", 5, "Boils fast and looks great.", "2026-12-01 10:00:00", new int[]{11, 12}, "anna-1", "anna-2");
            addReview("000000010001", "Ben", 4, "Good kettle, a bit loud.", "2026-12-03 09:30:00", new int[]{13});
            addReview("000000010001", "Chen", 2, "The lid broke after a week.", "2026-12-05 18:12:00", new int[]{}, "chen-1");
            addReview("000000010002", "Dora", 3, "Works, nothing special.", "2026-12-06 08:00:00", new int[]{13});
            addReview("000000020001", "Eli", 5, "Soft and thick.", "2026-12-07 20:45:00", new int[]{11, 14});
            favorites.put(Catalogue.code18("10001") + "_0070000001", product("10001"));
            favorites.put(Catalogue.code18("10002") + "_0070000001", product("10002"));
            addWaiting("O100", "I100", "S100", "SI100", "000000010002");
            addWaiting("O100", "I101", "S100", "SI101", "000000020001");
            long day = 24L * 3600 * 1000;
            long now = System.currentTimeMillis();
            addCoupon("A1001", "0000000001", "10", "99", now - day, now + 30 * day);
            addCoupon("A1002", "0000000001", "30", "299", now + 3 * day, now + 33 * day);
            addCoupon("A2001", "0070000001", "5", "50", now - day, now + 30 * day);
            // the first member took one coupon that is usable and one that starts later
            held.put("13800000000", new ArrayList<String>(java.util.Arrays.asList("A1001", "A1002")));
            String[] returns = {"S01", "7-day returns", "Return it within 7 days of delivery, no reason needed."};
            services.put("0000000001", new String[][]{returns,
                    {"S02", "Genuine goods", "Every product comes from its brand's own shop."}});
            services.put("0000000002", new String[][]{returns});
            services.put("0070000001", new String[][]{returns,
                    {"S03", "Free delivery", "Delivered free of charge to any address."}});
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean handle(Call call) throws IOException {
        String host = call.host();
        String path = call.path();
        try {
            synchronized (this) {
                if (REVIEW_HOST.equals(host)) {
                    return review(call, path);
                }
                if (IMAGE_HOST.equals(host) && path.startsWith("uploadTotalImgServlet")) {
                    upload(call);
                    return true;
                }
                if (EVA_IMAGE_HOST.equals(host) && path.startsWith("uimg/ZR/share_order/") && path.endsWith(".jpg")) {
                    String id = path.substring("uimg/ZR/share_order/".length(), path.length() - ".jpg".length());
                    byte[] picture = uploads.get(id);
                    if (picture == null) {
                        call.send(200, "image/png", NetworkHandler.png(400, 400, 0x3366cc ^ (id.hashCode() & 0x7f7f7f)));
                    } else {
                        call.send(200, java.net.URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(picture)), picture);
                    }
                    return true;
                }
                if (SALE_HOST.equals(host) && path.startsWith("nsItemSaleSpeed_")) {
                    call.json(200, saleDetail(path.substring("nsItemSaleSpeed_".length()).split("_")).toString());
                    return true;
                }
                if (SALE_HOST.equals(host) && path.startsWith("nsDetailSpeed_")) {
                    call.json(200, detailExtra(path.substring("nsDetailSpeed_".length()).split("_")).toString());
                    return true;
                }
                if (SALE_HOST.equals(host) && path.startsWith("speedGraphicNewdetails/androidGraphicDetails_")) {
                    call.send(200, "text/html; charset=utf-8", detailsPage(path.substring("speedGraphicNewdetails/androidGraphicDetails_".length()).split("_")).getBytes("UTF-8"));
                    return true;
                }
                if (FAVORITE_HOST.equals(host) && path.startsWith("favorite/ajax/speed/product/")) {
                    return favorite(call, path.substring("favorite/ajax/speed/product/".length()));
                }
                if (COUPON_HOST.equals(host)) {
                    return coupon(call, path);
                }
            }
        } catch (JSONException | RuntimeException e) {
            call.json(400, "{\"returnCode\":\"-1\",\"returnMsg\":\"bad request: " + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}");
            return true;
        }
        return false;
    }

    // ---- product detail ----

    /**
     * nsItemSaleSpeed_{product}_{shop}_...: the product's item info, price and stock. A product
     * not in the catalogue (or of another shop) gets data without item info.
     */
    private JSONObject saleDetail(String[] p) throws JSONException {
        Catalogue.Product item = Catalogue.find(p[0]);
        JSONObject data = new JSONObject();
        if (item != null && (p.length < 2 || p[1].isEmpty() || item.shop.equals(p[1]))) {
            JSONObject itemInfoVo = new JSONObject().put("partNumber", item.code).put("itemDisplayName", item.name)
                    .put("brandName", item.brand).put("categoryCode", item.category)
                    .put("imageCount", String.valueOf(PICTURES));
            data.put("itemInfo", new JSONObject().put("data", new JSONObject().put("itemType", "0")
                    .put("vendorCode", item.shop).put("shopName", "Shop " + item.shop).put("clusterId", clusterOf(item))
                    .put("itemInfoVo", itemInfoVo)));
            data.put("priceInfo", new JSONArray().put(new JSONObject().put("vendor", item.shop)
                    .put("promotionPrice", item.price.toPlainString())));
            // "1": in stock; "2": sold out.
            data.put("invStatus", item.inStock() ? "1" : "2");
            // Picture 1 to PICTURES of the product.
            StringBuilder pictures = new StringBuilder();
            for (int i = 1; i <= PICTURES; i++) {
                pictures.append(i > 1 ? "," : "").append(i);
            }
            data.put("mastermap", pictures.toString());
            String[][] terms = services.get(item.shop);
            if (terms != null) {
                JSONArray place = new JSONArray();
                for (String[] term : terms) {
                    place.put(new JSONObject().put("labelCode", term[0]).put("labelName", term[1]).put("labelDesc", term[2]));
                }
                data.put("serviceLabelInfo", new JSONObject().put("yzmPlace1", place));
            }
        }
        return new JSONObject().put("code", "0").put("data", data);
    }

    /**
     * nsDetailSpeed_{product}_...: what the product page shows of the product's reviews: their
     * count, the share of good ones, the labels reviewers ticked and the newest review.
     */
    private JSONObject detailExtra(String[] p) throws JSONException {
        JSONObject data = new JSONObject();
        Catalogue.Product item = Catalogue.find(p[0]);
        if (item != null) {
            List<JSONObject> list = reviewsOf("general", item.code, "");
            int good = 0;
            for (JSONObject r : list) {
                if (matches(r, "good")) {
                    good++;
                }
            }
            JSONObject info = new JSONObject().put("reviewCount", list.size())
                    .put("goodRate", list.isEmpty() ? 0 : Math.round(good * 1000.0 / list.size()) / 10.0)
                    .put("newReviewCount", list.isEmpty() ? "" : String.valueOf(list.size()));
            JSONArray labels = userLabels(list).getJSONObject("userLabelInfo").getJSONArray("label");
            JSONArray labelList = new JSONArray();
            for (int i = 0; i < labels.length(); i++) {
                JSONObject label = labels.getJSONObject(i);
                labelList.put(new JSONObject().put("labelId", intOf(label.getString("searchParam")))
                        .put("labelName", label.getString("labelName")).put("labelCnt", label.getInt("labelCnt")));
            }
            info.put("labelList", labelList);
            JSONArray newest = new JSONArray();
            if (!list.isEmpty()) {
                JSONObject r = list.get(0);
                JSONObject first = new JSONObject().put("content", r.getString("ordinaryContent"))
                        .put("nickName", r.getJSONObject("userInfo").getString("nickName"))
                        .put("qualityStar", r.getInt("qualityStar")).put("userInfo", r.getJSONObject("userInfo"));
                if (r.has("picVideInfo")) {
                    first.put("picVideInfo", r.getJSONObject("picVideInfo"));
                }
                newest.put(first);
            }
            info.put("reviewList", newest);
            data.put("reviewInfo", info);
            data.put("icpsPromotionInfo", promotions(item));
        }
        return new JSONObject().put("code", "0").put("data", data);
    }

    /** speedGraphicNewdetails/androidGraphicDetails_{shop}_{product}_...: the product's details page. */
    private String detailsPage(String[] p) {
        Catalogue.Product item = p.length > 1 ? Catalogue.find(p[1]) : null;
        if (item == null) {
            return "<html><body><p>No details for this product.</p></body></html>";
        }
        return "<html><body><h3>" + item.name + "</h3><p>Brand: " + item.brand + "</p><p>Price: " + item.price.toPlainString()
                + "</p><p>" + (item.inStock() ? item.stock + " in stock" : "Sold out") + "</p></body></html>";
    }

    /**
     * The product's promotions: each coupon of its shop that has not ended (activity type "7").
     */
    private JSONArray promotions(Catalogue.Product item) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject c : coupons.values()) {
            if (c.getString("shop").equals(item.shop) && c.getLong("end") > System.currentTimeMillis()) {
                list.put(new JSONObject().put("activityType", "7").put("activityId", c.getString("activityId"))
                        .put("couponType", "10001").put("couponRuleId", c.getString("activityId"))
                        .put("couponPromotionLabel", couponLabel(c)).put("activityDesc", "Shop " + item.shop + " coupon")
                        .put("couponValue", c.getString("value"))
                        .put("couponStartTime", time(c.getLong("start"))).put("couponEndTime", time(c.getLong("end")))
                        .put("couponShowType", "1"));
            }
        }
        return list;
    }

    // ---- coupons ----

    private boolean coupon(Call call, String path) throws IOException, JSONException {
        Members.Member member = Members.current().of(call);
        if (path.equals("getBestCoupons.do")) {
            if (member == null) {
                call.json(200, new JSONObject().put("isSuccess", "0").put("errorDesc", "Sign in to see your coupons").toString());
                return true;
            }
            // The member's coupons of the shop, usable now or later; the best is the largest
            // that has started and whose threshold the price reaches.
            java.math.BigDecimal price = decimal(call.param("productListPrice", ""));
            JSONArray list = new JSONArray();
            JSONObject best = null;
            for (String id : heldBy(member)) {
                JSONObject c = coupons.get(id);
                if (!c.getString("shop").equals(call.param("storeId", "")) || c.getLong("end") <= System.currentTimeMillis()) {
                    continue;
                }
                list.put(new JSONObject().put("couponNumber", id).put("couponType", "10001").put("amount", c.getString("value"))
                        .put("startTime", time(c.getLong("start"))).put("endTime", time(c.getLong("end")))
                        .put("couponDesc", couponLabel(c)).put("couponRuleId", id).put("couponShowType", "1"));
                boolean fits = c.getLong("start") <= System.currentTimeMillis() && price.compareTo(decimal(c.getString("threshold"))) >= 0;
                if (fits && (best == null || decimal(c.getString("value")).compareTo(decimal(best.getString("value"))) > 0)) {
                    best = c;
                }
            }
            JSONObject answer = new JSONObject().put("isSuccess", "1").put("couponInfoList", list);
            if (best != null) {
                answer.put("bestUseAmount", best.getString("value")).put("bestCouponInfoList", new JSONArray()
                        .put(new JSONObject().put("type", "2").put("couponNumber", best.getString("activityId"))));
            }
            call.json(200, answer.toString());
        } else if (path.startsWith("getPromFourPageNew_")) {
            JSONArray list = new JSONArray();
            for (String id : path.substring("getPromFourPageNew_".length()).split(",")) {
                JSONObject c = coupons.get(id.trim());
                if (c != null) {
                    boolean mine = member != null && heldBy(member).contains(id.trim());
                    list.put(new JSONObject().put("activityId", id.trim()).put("isReceive", mine ? "1" : "0")
                            .put("receiveTimes", mine ? "1" : "0").put("memberRemainCount", mine ? "0" : "1"));
                }
            }
            call.json(200, (list.length() == 0 ? new JSONObject().put("resultFlag", "0").put("failCode", "No such coupon activity")
                    : new JSONObject().put("resultFlag", "1").put("activityList", list)).toString());
        } else {
            return false;
        }
        return true;
    }

    private List<String> heldBy(Members.Member member) {
        List<String> ids = held.get(member.logonId);
        return ids == null ? new ArrayList<String>() : ids;
    }

    private void addCoupon(String id, String shop, String value, String threshold, long start, long end) throws JSONException {
        coupons.put(id, new JSONObject().put("activityId", id).put("shop", shop).put("value", value)
                .put("threshold", threshold).put("start", start).put("end", end));
    }

    private static String couponLabel(JSONObject c) throws JSONException {
        return "\u00a5" + c.getString("value") + " off orders over \u00a5" + c.getString("threshold");
    }

    private static String time(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    private static java.math.BigDecimal decimal(String text) {
        try {
            return new java.math.BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return java.math.BigDecimal.ZERO;
        }
    }

    // ---- reviews ----

    private boolean review(Call call, String path) throws IOException, JSONException {
        if (path.startsWith("cluster/getClusterMergeSwitch/")) {
            String[] p = args(path, "cluster/getClusterMergeSwitch/");
            int members = 0;
            for (Catalogue.Product product : Catalogue.all()) {
                if (p[0].length() > 0 && p[0].equals(clusterOf(product))) {
                    members++;
                }
            }
            call.json(200, ok().put("isMerge", members > 1).toString());
        } else if (path.startsWith("mobile/getFeaturesDefaultLabelCntV1")) {
            String[] p = args(path, path.startsWith("mobile/getFeaturesDefaultLabelCntV1VI/")
                    ? "mobile/getFeaturesDefaultLabelCntV1VI/" : "mobile/getFeaturesDefaultLabelCntV1/");
            call.json(200, defaultLabels(reviewsOf(p[0], p[1], p[3])).toString());
        } else if (path.startsWith("mobile/getNewUserLabelCnt/")) {
            String[] p = args(path, "mobile/getNewUserLabelCnt/");
            call.json(200, userLabels(reviewsOf(p[0], p.length > 1 ? p[1] : "", p.length > 3 ? p[3] : "")).toString());
        } else if (path.startsWith("mobile/getClusterReviewListOrFoldReviewList")) {
            String[] p = args(path, path.startsWith("mobile/getClusterReviewListOrFoldReviewListVI/")
                    ? "mobile/getClusterReviewListOrFoldReviewListVI/" : "mobile/getClusterReviewListOrFoldReviewList/");
            // type-cluster-product-shop-searchParam-page-...
            List<JSONObject> all = reviewsOf(p[0], p[2], p[1]);
            List<JSONObject> chosen = new ArrayList<JSONObject>();
            for (JSONObject r : all) {
                if (matches(r, p[4])) {
                    chosen.add(r);
                }
            }
            call.json(200, page(chosen, intOf(p[5])).toString());
        } else if (path.startsWith("mobile/getLablesForClusterBindingStyle")) {
            String[] p = args(path, path.startsWith("mobile/getLablesForClusterBindingStyleVI/")
                    ? "mobile/getLablesForClusterBindingStyleVI/" : "mobile/getLablesForClusterBindingStyle/");
            // type-cluster-product-shop-total-page-label-...
            List<JSONObject> chosen = new ArrayList<JSONObject>();
            for (JSONObject r : reviewsOf(p[0], p[2], p[1])) {
                if (hasLabel(r, p[6])) {
                    chosen.add(r);
                }
            }
            call.json(200, page(chosen, intOf(p[5])).toString());
        } else if (path.startsWith("mobile/addUseful/")) {
            JSONObject r = findReview(args(path, "mobile/addUseful/")[0]);
            if (r == null) {
                call.json(200, fail("-1", "no such review").toString());
            } else {
                r.put("usefulCount", r.optInt("usefulCount") + 1);
                call.json(200, ok().toString());
            }
        } else if (path.startsWith("mobile/getUsefulReplyCnt/")) {
            JSONObject r = findReview(args(path, "mobile/getUsefulReplyCnt/")[0]);
            JSONArray list = new JSONArray();
            if (r != null) {
                list.put(new JSONObject().put("commodityReviewId", r.getString("commodityReviewId"))
                        .put("usefulCount", r.optInt("usefulCount")).put("replyCount", r.has("replyInfo") ? 1 : 0));
            }
            call.json(200, ok().put("reviewUsefuAndReplylList", list).toString());
        } else if (path.startsWith("mobile/delReviewPage.do")) {
            call.json(200, ok().put("delReviewUrl", deleteUrl(call)).toString());
        } else if (path.startsWith("mobile/getRequestUrl.do")) {
            // The delete address of one review, URL-encoded.
            JSONObject r = findReview(call.param("reviewId", ""));
            if (r == null) {
                call.json(200, fail("-1", "no such review").toString());
            } else {
                call.json(200, ok().put("delReviewUrl", java.net.URLEncoder.encode(deleteUrl(call) + "?reviewId="
                        + r.getString("commodityReviewId"), "UTF-8")).toString());
            }
        } else if (path.startsWith("mobile/deleteReview.do")) {
            JSONObject r = findReview(call.param("reviewId", ""));
            if (r == null) {
                call.json(200, fail("-1", "no such review").toString());
            } else {
                reviews.remove(r);
                call.json(200, ok().toString());
            }
        } else if (path.startsWith("mobile/getDetailOrders.do") || path.startsWith("mobile/getDetailOrder.do")) {
            orderItems(call, path.startsWith("mobile/getDetailOrders.do"));
        } else if (path.startsWith("mobileMulti/publishMultiCmmdtyReview.do")) {
            publish(call);
        } else {
            return false;
        }
        return true;
    }

    /** The reviews of a product, or of every product of its cluster when bindType is "cluster". */
    private List<JSONObject> reviewsOf(String bindType, String productCode, String clusterId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject r : reviews) {
            String code = r.optJSONObject("commodityInfo").optString("commodityCode");
            Catalogue.Product product = Catalogue.find(code);
            boolean inCluster = "cluster".equals(bindType) && clusterId.length() > 0 && product != null
                    && clusterId.equals(clusterOf(product));
            if (inCluster || code.equals(Catalogue.code18(productCode))) {
                list.add(r);
            }
        }
        return list;
    }

    /** Whether a review is of the kind a default label names. */
    static boolean matches(JSONObject review, String searchParam) {
        int star = review.optInt("qualityStar");
        if ("good".equals(searchParam)) {
            return star >= 4;
        } else if ("normal".equals(searchParam)) {
            return star == 3;
        } else if ("bad".equals(searchParam)) {
            return star <= 2;
        } else if ("picFlag".equals(searchParam)) {
            return review.optBoolean("picVideoFlag");
        } else if ("again".equals(searchParam)) {
            return review.optBoolean("againFlag");
        }
        // total, newest and anything else: every review
        return true;
    }

    private boolean hasLabel(JSONObject review, String labelId) {
        JSONArray labels = review.optJSONArray("labelIds");
        for (int i = 0; labels != null && i < labels.length(); i++) {
            if (String.valueOf(labels.optInt(i)).equals(labelId)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject defaultLabels(List<JSONObject> list) throws JSONException {
        String[][] kinds = {{"total", "All"}, {"newest", "Newest"}, {"picFlag", "With pictures"},
                {"good", "Good"}, {"normal", "Average"}, {"bad", "Poor"}, {"again", "Follow-ups"}};
        JSONArray labels = new JSONArray();
        int good = 0;
        for (JSONObject r : list) {
            if (matches(r, "good")) {
                good++;
            }
        }
        for (String[] kind : kinds) {
            int n = 0;
            for (JSONObject r : list) {
                if (matches(r, kind[0])) {
                    n++;
                }
            }
            labels.put(new JSONObject().put("labelName", kind[1]).put("searchParam", kind[0]).put("type", "default")
                    .put("labelCnt", n).put("normalCount", n).put("defaultGoodCount", 0).put("foldCount", 0));
        }
        double goodRate = list.isEmpty() ? 0 : Math.round(good * 1000.0 / list.size()) / 10.0;
        return ok().put("defaultLabelInfo", new JSONObject().put("goodRate", goodRate).put("label", labels));
    }

    private JSONObject userLabels(List<JSONObject> list) throws JSONException {
        JSONArray labels = new JSONArray();
        for (Map.Entry<Integer, String> label : labelNames.entrySet()) {
            int n = 0;
            for (JSONObject r : list) {
                if (hasLabel(r, String.valueOf(label.getKey()))) {
                    n++;
                }
            }
            if (n > 0) {
                labels.put(new JSONObject().put("labelName", label.getValue()).put("searchParam", String.valueOf(label.getKey()))
                        .put("type", "user").put("labelCnt", n).put("normalCount", n).put("defaultGoodCount", 0).put("foldCount", 0));
            }
        }
        return ok().put("userLabelInfo", new JSONObject().put("label", labels));
    }

    /** Page pageNum (from 1) of the list; past the end, an empty list. */
    private JSONObject page(List<JSONObject> list, int pageNum) throws JSONException {
        JSONArray array = new JSONArray();
        int from = Math.max(0, (pageNum - 1) * PAGE_SIZE);
        for (int i = from; i < list.size() && i < from + PAGE_SIZE; i++) {
            array.put(list.get(i));
        }
        return ok().put("commodityReviews", array).put("totalCount", list.size());
    }

    private JSONObject findReview(String id) {
        for (JSONObject r : reviews) {
            if (r.optString("commodityReviewId").equals(id)) {
                return r;
            }
        }
        return null;
    }

    /** The stand-in's own address of the review delete page. */
    private static String deleteUrl(Call call) {
        return "http://" + call.header("Host") + "/" + REVIEW_HOST + "/mobile/deleteReview.do";
    }

    // ---- publishing ----

    private void orderItems(Call call, boolean wholeOrder) throws IOException, JSONException {
        String itemId = call.param("omsOrderItemId", "");
        JSONObject item = waitingItems.get(itemId);
        if (item == null) {
            call.json(200, fail("0", "This item has no review to write").toString());
            return;
        }
        // One item: that item. The whole order: its other items still waiting for a review (the
        // page already holds the first).
        JSONArray list = new JSONArray();
        if (!wholeOrder) {
            list.put(itemInfo(item));
        } else {
            String orderId = call.param("omsOrderId", item.getString("omsorderId"));
            for (JSONObject other : waitingItems.values()) {
                if (other != item && orderId.equals(other.getString("omsorderId"))) {
                    list.put(itemInfo(other));
                }
            }
        }
        call.json(200, ok().put("mobilePendOrderItemVOS", list).toString());
    }

    private JSONObject itemInfo(JSONObject item) throws JSONException {
        JSONObject product = product(item.getString("partNumber"));
        JSONObject info = new JSONObject(item.toString());
        info.put("catentryName", product.getString("name"));
        info.put("shopId", product.getString("shopId"));
        info.put("shopType", "1");
        info.put("productImgUrl", product.getString("imgUrl"));
        JSONArray labels = new JSONArray();
        for (Map.Entry<Integer, String> label : labelNames.entrySet()) {
            labels.put(new JSONObject().put("labelId", label.getKey()).put("labelName", label.getValue()));
        }
        info.put("labels", labels);
        return info;
    }

    private void publish(Call call) throws IOException, JSONException {
        JSONArray array = new JSONArray(call.bodyText());
        if (array.length() == 0) {
            call.json(200, fail("-1", "Nothing to publish").toString());
            return;
        }
        // Every review is checked before any is stored.
        for (int i = 0; i < array.length(); i++) {
            JSONObject r = array.getJSONObject(i);
            JSONObject item = waitingItems.get(r.optString("omsOrderItemId"));
            String content = decodeText(r.optString("reviewContent")).trim();
            int star = intOf(r.optString("qualityStar"));
            if (item == null) {
                call.json(200, fail("-2", "The item is already reviewed or not yours").toString());
                return;
            }
            if (star >= 1 && star <= 3 && content.length() == 0) {
                call.json(200, fail("-3", "A rating of 3 stars or less needs a few words").toString());
                return;
            }
            if (content.length() > MAX_CONTENT) {
                call.json(200, fail("-3", "A review has at most " + MAX_CONTENT + " characters").toString());
                return;
            }
            if (star < 1 || star > 5) {
                call.json(200, fail("-4", "Give the product 1 to 5 stars").toString());
                return;
            }
            for (String imgId : r.optString("imgIds").split(",")) {
                if (imgId.trim().length() > 0 && !uploads.containsKey(imgId.trim())) {
                    call.json(200, fail("-5", "Picture " + imgId.trim() + " was not uploaded").toString());
                    return;
                }
            }
        }
        JSONArray published = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            JSONObject r = array.getJSONObject(i);
            JSONObject item = waitingItems.remove(r.optString("omsOrderItemId"));
            String code = item.getString("partNumber");
            List<Integer> labelIds = new ArrayList<Integer>();
            // "0_<labelId>_<labelName>", comma-separated
            for (String tag : r.optString("reviewLabels").split(",")) {
                String[] parts = tag.trim().split("_");
                String id = parts.length > 1 ? parts[1] : parts[0];
                if (id.matches("\\d+")) {
                    labelIds.add(Integer.valueOf(id));
                }
            }
            int[] ids = new int[labelIds.size()];
            for (int k = 0; k < ids.length; k++) {
                ids[k] = labelIds.get(k);
            }
            String imgIds = r.optString("imgIds").trim();
            String nick = "1".equals(r.optString("anonFlag")) ? "Anonymous" : "Mivaro user";
            JSONObject review = addReview(code, nick, intOf(r.optString("qualityStar")), decodeText(r.optString("reviewContent")).trim(),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), ids,
                    imgIds.length() == 0 ? new String[0] : imgIds.split("\\s*,\\s*"));
            published.put(new JSONObject().put("score", review.getInt("qualityStar")).put("activityFlag", "0")
                    .put("productImgUrl", product(code).getString("imgUrl")).put("reCloudDrill", 0));
        }
        JSONObject answer = ok();
        answer.put("successDoc", "Thank you, " + array.length() + " review(s) published");
        answer.put("publishedReviewDTO", new JSONObject().put("firstContent", "Review published")
                .put("secondContent", waitingItems.size() + " item(s) still waiting for a review").put("qualityFlag", "0"));
        answer.put("multiReviewPropertiesVOList", published);
        call.json(200, answer.toString());
    }

    private void upload(Call call) throws IOException, JSONException {
        Map<String, byte[]> parts = multipart(call);
        String itemId = parts.containsKey("omsOrderItemId") ? new String(parts.get("omsOrderItemId"), "UTF-8") : "";
        byte[] picture = new byte[0];
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            if (part.getKey().startsWith("file:")) {
                picture = part.getValue();
            }
        }
        if (!waitingItems.containsKey(itemId)) {
            call.json(200, fail("-2", "No review is waiting for this item").toString());
        } else if (picture.length == 0) {
            call.json(200, fail("-3", "No picture in the upload").toString());
        } else {
            String imgId = String.valueOf(nextImage++);
            uploads.put(imgId, picture);
            call.json(200, ok().put("imgId", imgId).toString());
        }
    }

    /** Form fields by name; file parts under "file:" + their field name. */
    private static Map<String, byte[]> multipart(Call call) throws IOException {
        Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
        String type = call.header("Content-Type");
        if (type == null || type.indexOf("boundary=") < 0) {
            for (Map.Entry<String, String> p : call.params().entrySet()) {
                parts.put(p.getKey(), p.getValue().getBytes("UTF-8"));
            }
            return parts;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(call.body(), "ISO-8859-1");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            boolean file = headers.contains("filename=");
            parts.put((file ? "file:" : "") + name.group(1), content.getBytes("ISO-8859-1"));
        }
        return parts;
    }

    // ---- favourites ----

    private boolean favorite(Call call, String name) throws IOException, JSONException {
        if (name.startsWith("addSpeedProductFavorite.do")) {
            String key = favoriteKey(call);
            JSONObject product = product(call.param("partnumber", ""));
            if (product == null) {
                call.json(200, new JSONObject().put("returnCode", "-1").put("errorCode", "5001").put("returnMsg", "no such product").toString());
            } else if (favorites.containsKey(key)) {
                call.json(200, new JSONObject().put("returnCode", "-1").put("errorCode", "5015").put("returnMsg", "already a favourite").toString());
            } else {
                favorites.put(key, product);
                call.json(200, new JSONObject().put("returnCode", "0").toString());
            }
        } else if (name.startsWith("checkSpeedProductFavorite.do")) {
            String key = favoriteKey(call);
            // "0": a favourite; "1": not one.
            call.json(200, new JSONObject().put("returnCode", favorites.containsKey(key) ? "0" : "1").toString());
        } else if (name.startsWith("delSpeedProductFavorite.do")) {
            boolean any = false;
            for (String key : call.param("productFavorites", "").split(";")) {
                int cut = key.indexOf('_');
                any |= cut > 0 && favorites.remove(Catalogue.code18(key.trim().substring(0, cut).trim())
                        + key.trim().substring(cut)) != null;
            }
            call.json(200, new JSONObject().put("returnCode", any ? "0" : "-1").put("returnMsg", any ? "" : "not a favourite").toString());
        } else if (name.startsWith("getSpeedFavoriteProductList.do")) {
            int pageSize = Math.max(1, intOf(call.param("pageSize", "20")));
            int pageNo = Math.max(1, intOf(call.param("currentPage", "1")));
            List<JSONObject> list = new ArrayList<JSONObject>(favorites.values());
            JSONArray array = new JSONArray();
            for (int i = (pageNo - 1) * pageSize; i < list.size() && i < pageNo * pageSize; i++) {
                JSONObject p = list.get(i);
                array.put(new JSONObject().put("partnumber", p.getString("code")).put("shopId", p.getString("shopId"))
                        .put("catentryName", p.getString("name")).put("productName", p.getString("name"))
                        .put("price", p.getString("price")).put("favoritePrice", p.getString("price"))
                        .put("imgUrl", p.getString("imgUrl")).put("inventoryStatus", "1").put("saleStatus", "0")
                        .put("priceShowFlag", 1).put("addCartShowFlag", 1));
            }
            call.json(200, new JSONObject().put("returnCode", "0").put("totalCount", list.size())
                    .put("speedProductFavoriteAppInfoList", array).toString());
        } else {
            return false;
        }
        return true;
    }

    // ---- state ----

    /** The catalogue's product of that code as the review and favourite answers show it, or null. */
    private static JSONObject product(String code) throws JSONException {
        Catalogue.Product item = Catalogue.find(code);
        if (item == null) {
            return null;
        }
        return new JSONObject().put("code", item.code).put("shopId", item.shop).put("name", item.name)
                .put("price", item.price.toPlainString()).put("clusterId", clusterOf(item))
                .put("imgUrl", "https://image.retail.example/" + item.code + ".png");
    }

    /** A brand's products of one leaf category are one cluster; a product without a category is in none. */
    static String clusterOf(Catalogue.Product item) {
        return item.category.isEmpty() ? "" : item.brand + "-" + item.category;
    }

    /** "partnumber_shopId" of a favourite call, the product code with its leading zeros. */
    private static String favoriteKey(Call call) {
        return Catalogue.code18(call.param("partnumber", "")) + "_" + call.param("shopId", "");
    }

    private JSONObject addReview(String code, String nick, int star, String content, String time, int[] labelIds,
                                 String... pictures) throws JSONException {
        JSONObject product = product(code);
        JSONObject review = new JSONObject();
        String id = String.valueOf(nextReview++);
        review.put("commodityReviewId", id);
        review.put("originalContent", content);
        review.put("ordinaryContent", content);
        review.put("publishTime", time);
        review.put("qualityStar", star);
        review.put("usefulCount", 0);
        review.put("userInfo", new JSONObject().put("nickName", nick).put("levelName", "Member").put("isVip", "0"));
        review.put("commodityInfo", new JSONObject().put("commodityCode", product.getString("code")).put("commodityName", product.getString("name")));
        review.put("shopInfo", new JSONObject().put("shopId", product.getString("shopId")).put("shopName", "Shop " + product.getString("shopId")));
        JSONArray labels = new JSONArray();
        for (int labelId : labelIds) {
            labels.put(labelId);
        }
        review.put("labelIds", labels);
        review.put("picVideoFlag", pictures.length > 0);
        if (pictures.length > 0) {
            JSONArray images = new JSONArray();
            // the app loads each from uimg/ZR/share_order/{url}.jpg on the image host
            for (String picture : pictures) {
                images.put(new JSONObject().put("url", picture));
            }
            review.put("picVideInfo", new JSONObject().put("imgCount", pictures.length).put("imageInfo", images));
        }
        review.put("againFlag", false);
        reviews.add(0, review);
        return review;
    }

    private void addWaiting(String omsOrderId, String omsOrderItemId, String orderId, String orderItemId, String code)
            throws JSONException {
        waitingItems.put(omsOrderItemId, new JSONObject().put("omsorderId", omsOrderId).put("omsorderItemId", omsOrderItemId)
                .put("sourceOrderId", orderId).put("sourceOrderItemId", orderItemId).put("partNumber", code)
                .put("orderOnlineFlag", "0"));
    }

    // ---- helpers ----

    /**
     * Review texts travel as URL-encoded Base64 of their UTF-8 bytes; other text is taken as it
     * is.
     */
    static String decodeText(String text) {
        try {
            String base64 = java.net.URLDecoder.decode(text, "UTF-8");
            return new String(java.util.Base64.getDecoder().decode(base64), "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The dash-separated segments after prefix, without a trailing ".htm" or ".do". */
    private static String[] args(String path, String prefix) {
        String rest = path.substring(prefix.length());
        int dot = rest.lastIndexOf('.');
        if (rest.endsWith(".htm") || rest.endsWith(".do")) {
            rest = rest.substring(0, dot);
        }
        return rest.split("-", -1);
    }

    private static int intOf(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("returnCode", "1").put("returnMsg", "");
    }

    private static JSONObject fail(String code, String msg) throws JSONException {
        return new JSONObject().put("returnCode", code).put("returnMsg", msg);
    }
}
