package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's back-end servers (home and rewards): the sign-in activity under
 * "web/yizhimai/sign/" on any host. It keeps the one account's activity state: the login tokens,
 * coins and their records, the daily sign-in streak, the tasks, and what was exchanged.
 * <ul>
 * <li>activity-login: a new token. Every other call needs a token it gave out, or it answers
 * result false with count 99 (not logged in).</li>
 * <li>activity-content: coins, streak, the sign sheet, rule and share templates.</li>
 * <li>activity-sign: signs today once, adding the sheet's coins for the streak day.</li>
 * <li>task-list, complete-task, receive-task-reward, open-blessing-bag: tasks move from to do (0)
 * to done (1) to rewarded (2); the reward or the bag adds its coins.</li>
 * <li>exchange-center, send-coupon: coupons and red packets bought with coins.</li>
 * <li>coin-detail: coins gained (type 0) or spent (type 1), with the balance.</li>
 * </ul>
 */
public class RewardsHandler implements PartHandler {

    private static final String SIGN_PREFIX = "web/yizhimai/sign/";
    // coins of the sign sheet's seven days
    private static final int[] SHEET_COINS = {5, 10, 15, 20, 25, 30, 50};
    private static final int PAGE = 10;
    // the activity of the home tab's new customer red packet
    private static final String NEWCOMER_ACTIVITY = "newcomer-202012";
    // the home tab's channel, and its categories (Picks, Kitchen) that sell its products
    private static final String HOME_CHANNEL = "8000";
    private static final List<String> HOME_CATES = java.util.Arrays.asList("0", "1");
    // the catalogue category of each home category's sub-categories ("" for every category)
    private static final List<String> HOME_CATE_CATALOGUE = java.util.Arrays.asList("", "20103");
    // the privacy agreement: its type and current version, and the answer that asks to show it
    private static final String PRIVACY_TYPE = "285000000002";
    private static final String PRIVACY_VERSION = "3.0";
    private static final String PROMPT = "100000000010";

    private final Set<String> tokens = new HashSet<String>();
    private int issued;
    private int goldCoin;
    private int signNum;
    private String lastSignDay;
    private final List<JSONObject> incomes = new ArrayList<JSONObject>();
    private final List<JSONObject> outcomes = new ArrayList<JSONObject>();
    private final Map<String, Task> tasks = new LinkedHashMap<String, Task>();
    private final Map<String, Offer> offers = new LinkedHashMap<String, Offer>();
    // red packets of the account's orders, to share with friends, and those friends shared with it
    private final List<Order> orders = new ArrayList<Order>();
    private final List<JSONObject> receiveds = new ArrayList<JSONObject>();
    private boolean agreementSigned;
    // the privacy agreement version each customer agreed to
    private final Map<String, String> agreedVersions = new LinkedHashMap<String, String>();
    // the customers offered the home tab's new customer red packet
    private final Set<String> newcomerOffered = new HashSet<String>();
    // the home tab's reports of data it found wrong, as type_id
    private final List<String> abnormalReports = new ArrayList<String>();
    // the activity of each catalogue product on sale here: the home tab (8000), the super red packet
    // page (8001), the full withdrawal page (8002) and the sign-in page (its activity id)
    private final List<Product> enrolls = new ArrayList<Product>();

    public RewardsHandler() {
        tasks.put("t1", new Task("t1", null, "Share the sign-in page", "Tell a friend about daily coins", 10));
        tasks.put("t2", new Task("t2", "bag1", "Open the blessing bag", "A bag of coins every day", 20));
        offers.put("c1", new Offer("c1", false, "5", "49", 30, 3));
        offers.put("c2", new Offer("c2", false, "10.5", "99", 60, 1));
        offers.put("r1", new Offer("r1", true, "1.88", "0", 20, 100));
        offers.put("r2", new Offer("r2", true, "5", "0", 50, 50));
        // catalogue code, activity, commission
        String[][] activities = {
                {"100000001", "8000", "12"}, {"100000002", "8000", "4"}, {"100000003", "8000", "6"},
                {"100000004", "8001", "20"}, {"100000005", "8001", "15"}, {"100000006", "8002", "39"},
                {"100000007", "8002", "19"}, {"100000008", "202008091401", "1"}, {"100000009", "202008091401", "1"},
                {"100000010", "8000", "3"}, {"100000011", "8000", "5"}, {"100000012", "8000", "2"},
                {"100000013", "8000", "8"}, {"100000014", "8000", "4"}, {"100000015", "8000", "3"},
                {"100000016", "8000", "6"}, {"100000017", "8000", "2"}, {"100000018", "8000", "9"}};
        for (int i = 0; i < activities.length; i++) {
            String[] a = activities[i];
            enrolls.add(new Product(i + 1, a[1], Catalogue.find(a[0]), Double.parseDouble(a[2])));
        }
        long now = System.currentTimeMillis();
        orders.add(new Order("10001", "Rice cooker", now, 3, "2.50"));
        orders.add(new Order("10002", "Kettle", now, 2, "1.00"));
        try {
            receiveds.add(new JSONObject().put("denomination", "1.50").put("isReceived", "1").put("token", "f1")
                    .put("receiveTime", "2026-12-01 10:00").put("shareHeadImg", "").put("shareNickName", "Ann")
                    .put("tokenInvalid", false));
            receiveds.add(new JSONObject().put("denomination", "0.80").put("isReceived", "1").put("token", "f2")
                    .put("receiveTime", "2026-12-03 18:30").put("shareHeadImg", "").put("shareNickName", "Bo")
                    .put("tokenInvalid", false));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean handle(Call call) throws IOException {
        String path = call.path();
        if (!path.startsWith(SIGN_PREFIX)) {
            try {
                synchronized (this) {
                    return redPackets(call, path);
                }
            } catch (JSONException e) {
                call.json(400, "{\"code\":\"400\",\"msg\":\"bad request\"}");
                return true;
            }
        }
        String name = path.substring(SIGN_PREFIX.length());
        try {
            JSONObject body = call.bodyText().trim().isEmpty() ? new JSONObject() : new JSONObject(call.bodyText());
            synchronized (this) {
                answer(call, name, body);
            }
        } catch (JSONException e) {
            call.json(400, "{\"result\":false,\"errorMessage\":\"bad request\",\"count\":0}");
        }
        return true;
    }

    private void answer(Call call, String name, JSONObject body) throws IOException, JSONException {
        if ("activity-login".equals(name)) {
            String token = "sign-token-" + (++issued);
            tokens.add(token);
            ok(call, new JSONObject().put("token", token));
            return;
        }
        if (!tokens.contains(body.optString("token"))) {
            call.json(200, new JSONObject().put("result", false).put("errorMessage", "not logged in")
                    .put("count", 99).toString());
            return;
        }
        if ("activity-content".equals(name)) {
            ok(call, content());
        } else if ("activity-sign".equals(name)) {
            sign(call);
        } else if ("task-list".equals(name)) {
            JSONArray list = new JSONArray();
            for (Task task : tasks.values()) {
                list.put(task.toJson());
            }
            ok(call, new JSONObject().put("activityTaskList", list).put("systemTime", System.currentTimeMillis()));
        } else if ("complete-task".equals(name)) {
            Task task = tasks.get(body.optString("taskId"));
            if (task == null || task.status != 0) {
                fail(call, task == null ? "no such task" : "task already done");
                return;
            }
            task.status = 1;
            ok(call, task.toJson());
        } else if ("receive-task-reward".equals(name)) {
            Task task = tasks.get(body.optString("taskId"));
            if (task == null || task.status != 1) {
                fail(call, task == null ? "no such task" : "task not done or reward taken");
                return;
            }
            task.status = 2;
            gain(task.title, task.goldCoin);
            ok(call, new JSONObject().put("goldCoin", task.goldCoin));
        } else if ("open-blessing-bag".equals(name)) {
            openBag(call, body.optString("subActivityId"));
        } else if ("exchange-center".equals(name)) {
            ok(call, exchangeCenter());
        } else if ("send-coupon".equals(name)) {
            // the pool id travels under the empty key
            exchange(call, body.optString(""));
        } else if ("coin-detail".equals(name)) {
            List<JSONObject> records = "1".equals(body.optString("type")) ? outcomes : incomes;
            JSONArray list = new JSONArray();
            for (int i = records.size() - 1; i >= 0; i--) {
                list.put(records.get(i));
            }
            ok(call, new JSONObject().put("goldCoin", goldCoin).put("coinDetailVOList", list));
        } else {
            call.json(404, new JSONObject().put("result", false).put("errorMessage", "no endpoint " + name).toString());
        }
    }

    /**
     * The wait-to-share red packet page: the account's orders and their tokens, the share content
     * of a token, the sharing rules and agreement, and the amounts still to send and received.
     */
    private boolean redPackets(Call call, String path) throws IOException, JSONException {
        String host = call.host();
        if (host.startsWith("act.") && path.startsWith("act-wap-web/exclusiverred/")) {
            String name = path.substring(path.lastIndexOf('/') + 1);
            if ("custOrderTokenInfoList.do".equals(name)) {
                int pageNum = Math.max(1, parseInt(call.param("pageNum"), 1));
                JSONArray list = new JSONArray();
                for (int i = (pageNum - 1) * PAGE; i < orders.size() && i < pageNum * PAGE; i++) {
                    list.put(orders.get(i).toJson());
                }
                actOk(call, new JSONObject().put("isAcceptRule", agreementSigned).put("limit", PAGE).put("ordersId", list));
            } else if ("shareToken.do".equals(name)) {
                Token token = findToken(call.param("orderNo"), call.param("token"));
                if (token == null || token.invalid || token.received) {
                    call.json(200, new JSONObject().put("code", "1")
                            .put("data", new JSONObject().put("resultCode", "9999").put("msg", "this red packet can't be shared")).toString());
                    return true;
                }
                actOk(call, new JSONObject().put("activityCode", "exclusive-red").put("endTime", "")
                        .put("enterTitle", "A red packet for you").put("enterContent", "Open it before it runs out")
                        .put("enterPic", "redpacket.png").put("enterLink", "redpacket/receive").put("redVal", token.denomination)
                        .put("type", "1"));
            } else if ("saveRedAgreement.do".equals(name)) {
                agreementSigned = true;
                actOk(call, new JSONObject());
            } else if ("toBeSendBalance.do".equals(name)) {
                double pending = 0;
                for (Order order : orders) {
                    for (Token token : order.tokens) {
                        if (!token.received && !token.invalid) {
                            pending += Double.parseDouble(token.denomination);
                        }
                    }
                }
                call.json(200, new JSONObject().put("data", new JSONObject().put("resultCode", "0000")
                        .put("result", String.format("%.2f", pending))).toString());
            } else if ("custReceiveTokenInfos.do".equals(name)) {
                int pageNum = Math.max(1, parseInt(call.param("pageNum"), 1));
                JSONArray list = new JSONArray();
                for (int i = (pageNum - 1) * PAGE; i < receiveds.size() && i < pageNum * PAGE; i++) {
                    list.put(receiveds.get(i));
                }
                actOk(call, new JSONObject().put("limit", PAGE).put("receiveds", list)
                        .put("reduseurl", new JSONObject().put("android", "redpacket/use")));
            } else {
                return false;
            }
            return true;
        }
        if (host.startsWith("pgua.") && path.startsWith("api/pgs/")) {
            return homePages(call, path.substring("api/pgs/".length()));
        }
        if (host.startsWith("pin.") && path.startsWith("pgs/channel/channelEnrolls_") && path.endsWith(".json")) {
            // channelEnrolls_12_{city or vendor}_{actId}_{..}_{..}_{page}_{size}.json
            String[] parts = path.substring("pgs/channel/".length(), path.length() - ".json".length()).split("_");
            if (parts.length < 8) {
                return false;
            }
            call.json(200, enrollsPage(parts[3], Math.max(1, parseInt(parts[6], 1)), Math.max(1, parseInt(parts[7], PAGE))).toString());
            return true;
        }
        if (host.startsWith("pin.") && path.startsWith("pgs/channel/reportAbnormalData_") && path.endsWith(".json")) {
            abnormalReports.add(path.substring("pgs/channel/reportAbnormalData_".length(), path.length() - ".json".length()));
            call.json(200, new JSONObject().put("code", "1").put("msg", "").toString());
            return true;
        }
        if (host.startsWith("myapi.") && path.startsWith("agreement/")) {
            return agreement(call, path.substring("agreement/".length()));
        }
        if (host.startsWith("sntc.") && path.endsWith("sntc-web/api/first/page/jspgs.do")) {
            newcomerRedPacket(call);
            return true;
        }
        if (host.startsWith("pin.") && "pgs/member/private/checkIsNewer.do".equals(path)) {
            // the account has bought before, so it is not a new member
            call.json(200, new JSONObject().put("code", "1").put("data", "0").put("msg", "").toString());
            return true;
        }
        if (host.startsWith("lib.") && "api/json/yizhimai.json".equals(path)) {
            // the first tag is the rules' title, the others their lines
            JSONArray tags = new JSONArray();
            tags.put(new JSONObject().put("elementDesc", "Red packet sharing rules"));
            tags.put(new JSONObject().put("elementDesc", "1. Only friends can open a shared red packet."));
            tags.put(new JSONObject().put("elementDesc", "2. A refunded order takes back the red packets opened from it."));
            call.json(200, new JSONObject().put("gift_actCode", new JSONObject().put("tag", tags)).toString());
            return true;
        }
        return false;
    }

    /**
     * The home tab and the two channel pages: their first page of products, and the stock, price
     * and sales of given products.
     */
    private boolean homePages(Call call, String name) throws IOException, JSONException {
        if ("channelEbuyHomePage.do".equals(name)) {
            JSONArray cates = new JSONArray();
            cates.put(new JSONObject().put("cateId", "0").put("cateName", "Picks").put("sort", 1));
            cates.put(new JSONObject().put("cateId", "1").put("cateName", "Kitchen").put("sort", 2));
            // the CMS floors: 3001 the search box (its word the first product on sale), 3002 the tab bar
            JSONObject page = enrollsPage(HOME_CHANNEL, 1, PAGE);
            JSONArray list = page.getJSONArray("list");
            String word = list.length() > 0 ? list.getJSONObject(0).getString("itemName") : "";
            JSONArray floors = new JSONArray();
            JSONObject search = new JSONObject().put("modelFullCode", "3001").put("floorData", new JSONArray()
                    .put(new JSONObject().put("name", word).put("floorId", "100").put("modelFullId", "3001").put("sequence", 1)));
            // its node 3001_1 the scan button, for the members it names: the signed-in member
            Members.Member member = Members.current().of(call);
            if (member != null) {
                search.put("nodes", new JSONArray().put(new JSONObject().put("modelFullCode", "3001_1").put("floorData", new JSONArray()
                        .put(new JSONObject().put("name", member.custNum).put("floorId", "104").put("modelFullId", "3001_1").put("sequence", 1)))));
            }
            floors.put(search);
            floors.put(new JSONObject().put("modelFullCode", "3002").put("floorData", new JSONArray()
                    .put(new JSONObject().put("floorId", "101").put("modelFullId", "3002").put("sequence", 1))));
            // 3009 the privacy notice (switch 2: refusing shows a retain notice)
            floors.put(new JSONObject().put("modelFullCode", "3009").put("floorData", new JSONArray()
                    .put(new JSONObject().put("switch", "2").put("name", "Privacy policy")
                            .put("xieyi1", "We use your orders to deliver them.")
                            .put("xieyi2", "We use your location to show local prices.")
                            .put("xieyi3", "You can withdraw your consent in the settings.")
                            .put("zhangc1", "Privacy policy").put("zhangc1lj", webPage(call, "privacy", "Privacy policy"))
                            .put("floorId", "103").put("modelFullId", "3009"))));
            // 3014 the new customer red packet, its name the activity id
            floors.put(new JSONObject().put("modelFullCode", "3014").put("floorData", new JSONArray()
                    .put(new JSONObject().put("name", NEWCOMER_ACTIVITY).put("floorId", 102).put("modelFullId", 3014))));
            call.json(200, new JSONObject().put("cates", cates).put("enrolls", page)
                    .put("cmsInfo", new JSONObject().put("code", "1").put("msg", "").put("data", floors)).toString());
        } else if ("channelEbuyNewerVipPage.do".equals(name) || "channelEbuySuperRedPacketPage.do".equals(name)) {
            String actId = "channelEbuyNewerVipPage.do".equals(name) ? "8002" : "8001";
            call.json(200, new JSONObject().put("enrolls", enrollsPage(actId, 1, PAGE))
                    .put("cmsInfo", new JSONObject().put("code", "1").put("msg", "").put("data", new JSONArray())).toString());
        } else if ("channelEbuyPage.do".equals(name)) {
            // a category tab: its sub-categories and a page of its products
            String cateId = call.param("cateId", "0");
            JSONArray categories = new JSONArray();
            categories.put(new JSONObject().put("id", cateId + "-1").put("name", "Popular").put("imgUrl", "").put("sort", 1));
            categories.put(new JSONObject().put("id", cateId + "-2").put("name", "New").put("imgUrl", "").put("sort", 2));
            int page = Math.max(1, parseInt(call.param("page"), 1));
            int size = Math.max(1, parseInt(call.param("size"), PAGE));
            call.json(200, new JSONObject().put("categories", categories).put("enrolls", enrollsPage(HOME_CHANNEL, page, size)).toString());
        } else if ("channelEBuyViewDetail.do".equals(name) || "channelEBuyBackCommission.do".equals(name)) {
            // stock, pictures, sales, prices and buyers of each product, in the order asked (joined with "-")
            String codes = call.param("partnumber", "");
            JSONArray stock = new JSONArray();
            JSONArray pics = new JSONArray();
            JSONArray stores = new JSONArray();
            JSONArray prices = new JSONArray();
            JSONArray polls = new JSONArray();
            JSONArray viewPrices = new JSONArray();
            for (String code : codes.isEmpty() ? new String[0] : codes.split("-")) {
                Product product = product(code);
                boolean known = product != null;
                stock.put(known && product.item.inStock() ? 1 : 0);
                pics.put(known ? "http://" + call.header("Host") + "/pages.example/snsdk/image?w=280&h=280&color="
                        + String.format("%06x", code.hashCode() * 0x9E3779B1 & 0xFFFFFF) : "");
                stores.put(new JSONObject().put("code", code).put("itemCode", code)
                        .put("saledStore", known ? String.valueOf(product.sold) : "0")
                        .put("addStore", known ? String.valueOf(product.item.stock) : "0"));
                prices.put(new JSONObject().put("partNumber", code)
                        .put("promotionPrice", known ? String.format("%.2f", product.item.price) : "")
                        .put("commission", known ? String.format("%.2f", product.commission) : "")
                        .put("invStatus", known && product.item.inStock() ? "1" : "2"));
                polls.put(new JSONArray());
                viewPrices.put(known ? String.format("%.2f", product.item.price) : "");
            }
            call.json(200, new JSONObject()
                    .put("hasStockAmount", new JSONObject().put("code", "1").put("data", stock))
                    .put("actPic", new JSONObject().put("code", "1").put("data", pics))
                    .put("saleStore", new JSONObject().put("code", "1").put("data", stores))
                    .put("prices", prices).put("viewPrice", viewPrices)
                    .put("pollInfo", new JSONObject().put("code", "1").put("data", new JSONObject().put("result", polls)))
                    .toString());
        } else {
            return false;
        }
        return true;
    }

    /**
     * The privacy agreement: the version a customer agreed to (asking to show the notice while it is
     * not the current one), and saving a customer's agreement.
     */
    private boolean agreement(Call call, String name) throws IOException, JSONException {
        String custNum = call.param("custNum", "");
        if ("queryMemberAgreementVersionsInfo.do".equals(name)) {
            String agreed = agreedVersions.containsKey(custNum) ? agreedVersions.get(custNum) : "";
            JSONObject version = new JSONObject().put("agreementType", PRIVACY_TYPE).put("agreementVersion", PRIVACY_VERSION)
                    .put("custAgreementVersion", agreed).put("authorizeSource", call.param("authorizeSource", ""))
                    .put("isPrompt", PRIVACY_VERSION.equals(agreed) ? "0" : PROMPT);
            call.json(200, new JSONObject().put("status", "1").put("data", new JSONObject()
                    .put("newVersionsInfo", new JSONObject().put(PRIVACY_TYPE, version))).toString());
        } else if ("saveMemberAgreementVersionsInfo.do".equals(name)) {
            JSONArray infos = new JSONArray(call.param("agreementInfo", "[]"));
            for (int i = 0; i < infos.length(); i++) {
                JSONObject info = infos.getJSONObject(i);
                if (PRIVACY_TYPE.equals(info.optString("agreementType")) && !custNum.isEmpty()) {
                    agreedVersions.put(custNum, info.optString("versionNo"));
                }
            }
            call.json(200, new JSONObject().put("status", "1").put("code", "1").put("msg", "").toString());
        } else {
            return false;
        }
        return true;
    }

    /**
     * The home tab's new customer red packet: a logged-in customer (isLogin "0", token the MD5 of
     * u + "jspgs") is offered the activity's picture and link once; later asks get no picture.
     */
    private void newcomerRedPacket(Call call) throws IOException, JSONException {
        String u = call.param("u", "");
        if (u.isEmpty() || !"0".equals(call.param("isLogin")) || !md5(u + "jspgs").equals(call.param("token"))) {
            call.json(200, new JSONObject().put("code", "0").put("msg", "not logged in").toString());
            return;
        }
        String activityId = call.param("activityId", "");
        JSONObject data = new JSONObject().put("activityId", activityId).put("activityName", "New customer red packet");
        if (NEWCOMER_ACTIVITY.equals(activityId) && newcomerOffered.add(u)) {
            data.put("imgBasicInfo", new JSONObject().put("imgCode", "nc1").put("imgName", "New customer red packet")
                    .put("imgUrl", "http://" + call.header("Host") + "/pages.example/img/newcomer.png?size=280")
                    .put("appShowLink", webPage(call, "newcomer", "New customer red packet") + "&activityId=" + activityId));
        }
        call.json(200, new JSONObject().put("code", "1").put("msg", "").put("data", data).toString());
    }

    /**
     * The address of a web page that the stand-in serves (pages.example, the web pages' handler), with its title.
     */
    private static String webPage(Call call, String name, String title) {
        return "http://" + call.header("Host") + "/pages.example/page/" + name + "?title=" + title.replace(" ", "%20");
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A page of an activity's products; realCount is the count on this page, so a full page tells
     * the app that more may follow. The home tab's categories sell the home tab's products; their
     * sub-categories ("1-1" Popular, "1-2" New) those of the category's catalogue category, the most
     * sold or the last catalogued first.
     */
    private JSONObject enrollsPage(String actId, int page, int size) throws JSONException {
        String[] sub = actId.split("-");
        boolean subCate = sub.length == 2 && HOME_CATES.contains(sub[0]);
        String channel = HOME_CATES.contains(actId) || subCate ? HOME_CHANNEL : actId;
        List<Product> products = new ArrayList<Product>();
        for (Product product : enrolls) {
            if (product.actId.equals(channel) && (!subCate
                    || product.item.category.startsWith(HOME_CATE_CATALOGUE.get(HOME_CATES.indexOf(sub[0]))))) {
                products.add(product);
            }
        }
        if (subCate) {
            final boolean popular = "1".equals(sub[1]);
            java.util.Collections.sort(products, new java.util.Comparator<Product>() {
                @Override
                public int compare(Product a, Product b) {
                    return popular ? b.sold - a.sold : Catalogue.all().indexOf(b.item) - Catalogue.all().indexOf(a.item);
                }
            });
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < products.size() && i < page * size; i++) {
            list.put(products.get(i).toJson());
        }
        return new JSONObject().put("realCount", list.length()).put("list", list);
    }

    private Product product(String code) {
        Catalogue.Product item = Catalogue.find(code);
        for (Product product : enrolls) {
            if (product.item == item) {
                return product;
            }
        }
        return null;
    }

    private Token findToken(String orderNo, String tokenId) {
        for (Order order : orders) {
            if (order.orderNo.equals(orderNo)) {
                for (Token token : order.tokens) {
                    if (token.token.equals(tokenId)) {
                        return token;
                    }
                }
            }
        }
        return null;
    }

    private static void actOk(Call call, JSONObject result) throws IOException, JSONException {
        call.json(200, new JSONObject().put("code", "1")
                .put("data", new JSONObject().put("resultCode", "0000").put("result", result)).toString());
    }

    private static int parseInt(String text, int defValue) {
        try {
            return text == null ? defValue : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    private JSONObject content() throws JSONException {
        boolean signed = today().equals(lastSignDay);
        // a day without signing breaks the streak
        int streak = signed || yesterday().equals(lastSignDay) ? signNum : 0;
        JSONArray sheet = new JSONArray();
        int done = signed ? (streak - 1) % SHEET_COINS.length + 1 : streak % SHEET_COINS.length;
        for (int i = 0; i < SHEET_COINS.length; i++) {
            sheet.put(new JSONObject().put("id", "d" + (i + 1)).put("day", "Day " + (i + 1))
                    .put("goldCoin", SHEET_COINS[i]).put("signStageFlag", i < done));
        }
        JSONArray shares = new JSONArray();
        shares.put(new JSONObject().put("type", 1).put("typeName", "sign").put("shareTitle", "Sign in for coins")
                .put("shareContent", "Sign in every day and swap coins for red packets").put("shareImage", "sign.png"));
        shares.put(new JSONObject().put("type", 2).put("typeName", "bag").put("shareTitle", "Open a blessing bag")
                .put("shareContent", "Help me open my blessing bag").put("shareImage", "bag.png"));
        JSONObject content = new JSONObject();
        content.put("signStatus", signed ? 1 : 0);
        content.put("signStatusDes", signed ? "Signed in today" : "Sign in");
        content.put("goldCoin", goldCoin);
        content.put("userVo", new JSONObject().put("userId", "u1").put("signNum", streak));
        content.put("activityVo", new JSONObject().put("id", "202008091401").put("name", "Daily sign-in")
                .put("rule", "Sign in once a day. A streak of days earns more coins. Coins buy coupons and red packets."));
        content.put("signSheetList", sheet);
        content.put("shareContentList", shares);
        content.put("shareInfoVO", new JSONObject().put("numberTotal", 0).put("goldCoinTotal", 10).put("imgList", new JSONArray()));
        content.put("systemTime", System.currentTimeMillis());
        content.put("androidShareCode", "share/202008091401");
        return content;
    }

    private void sign(Call call) throws IOException, JSONException {
        String today = today();
        if (today.equals(lastSignDay)) {
            fail(call, "already signed in today");
            return;
        }
        signNum = yesterday().equals(lastSignDay) ? signNum + 1 : 1;
        lastSignDay = today;
        int coins = SHEET_COINS[(signNum - 1) % SHEET_COINS.length];
        gain("Daily sign-in", coins);
        ok(call, new JSONObject().put("count", coins));
    }

    private void openBag(Call call, String subActivityId) throws IOException, JSONException {
        for (Task task : tasks.values()) {
            if (subActivityId.equals(task.subActivityId)) {
                if (task.status == 2) {
                    fail(call, "the bag is already open");
                    return;
                }
                task.status = 2;
                gain(task.title, task.goldCoin);
                // coins a friend who helps open the next bag brings
                ok(call, new JSONObject().put("assistGoldCoin", 5));
                return;
            }
        }
        fail(call, "no such bag");
    }

    private JSONObject exchangeCenter() throws JSONException {
        JSONArray coupons = new JSONArray();
        JSONArray packets = new JSONArray();
        for (Offer offer : offers.values()) {
            (offer.redPacket ? packets : coupons).put(offer.toJson(goldCoin));
        }
        // two slots a day, so one of them is always running
        JSONArray groups = new JSONArray();
        groups.put(new JSONObject().put("exchangeTime", "00:00").put("redPacketList", packets));
        groups.put(new JSONObject().put("exchangeTime", "12:00").put("redPacketList", packets));
        return new JSONObject().put("goldCoin", goldCoin).put("systemTime", System.currentTimeMillis())
                .put("buyCouponVO", new JSONObject().put("couponList", coupons))
                .put("buyRedPacketVO", new JSONObject().put("redPacketGroup", groups));
    }

    private void exchange(Call call, String id) throws IOException, JSONException {
        Offer offer = offers.get(id);
        if (offer == null) {
            fail(call, "no such coupon");
            return;
        }
        if (offer.sent >= offer.limit) {
            fail(call, "none left");
            return;
        }
        if (goldCoin < offer.goldCoin) {
            fail(call, "not enough coins");
            return;
        }
        goldCoin -= offer.goldCoin;
        offer.sent++;
        offer.owned++;
        outcomes.add(record((offer.redPacket ? "Red packet " : "Coupon ") + offer.rewardAmount, "-" + offer.goldCoin));
        ok(call, new JSONObject().put("code", 1).put("isReceive", 1).put("failMessage", ""));
    }

    private void gain(String name, int coins) throws JSONException {
        goldCoin += coins;
        incomes.add(record(name, "+" + coins));
    }

    private static JSONObject record(String name, String coins) throws JSONException {
        return new JSONObject().put("name", name)
                .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())).put("goldCoinShow", coins);
    }

    private static void ok(Call call, JSONObject data) throws IOException, JSONException {
        // data travels as JSON text, the way the app's ApiResponse keeps it
        call.json(200, new JSONObject().put("result", true).put("data", data.toString()).put("count", 0).toString());
    }

    private static void fail(Call call, String message) throws IOException, JSONException {
        call.json(200, new JSONObject().put("result", false).put("errorMessage", message).put("count", 0).toString());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String yesterday() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
    }

    private static class Task {
        final String taskId;
        final String subActivityId;
        final String title;
        final String viceTitle;
        final int goldCoin;
        int status;

        Task(String taskId, String subActivityId, String title, String viceTitle, int goldCoin) {
            this.taskId = taskId;
            this.subActivityId = subActivityId;
            this.title = title;
            this.viceTitle = viceTitle;
            this.goldCoin = goldCoin;
        }

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject().put("taskId", taskId).put("taskTitle", title)
                    .put("taskViceTitle", viceTitle).put("goldCoin", goldCoin).put("taskStatus", status).put("isShow", true);
            if (subActivityId != null) {
                json.put("subActivityId", subActivityId);
            }
            return json;
        }
    }

    /**
     * A catalogue product on sale in an activity, with the commission a buyer's sharer earns.
     */
    private static class Product {
        final int enrollId;
        final String actId;
        final Catalogue.Product item;
        final double commission;
        int sold;

        Product(int enrollId, String actId, Catalogue.Product item, double commission) {
            this.enrollId = enrollId;
            this.actId = actId;
            this.item = item;
            this.commission = commission;
            this.sold = enrollId * 7;
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("enrollId", enrollId).put("actId", actId).put("itemName", item.name)
                    .put("itemDesc", item.name).put("imgUrl", "").put("price", item.price.doubleValue())
                    .put("commission", commission).put("productCode", item.code).put("venderCode", item.shop)
                    .put("memberNum", 2).put("minAmount", 1).put("maxAmount", 5).put("actType", 1)
                    .put("actStore", item.stock);
        }
    }

    /**
     * An order with red packets to share: each token is one red packet of the same amount.
     */
    private static class Order {
        final String orderNo;
        final String productName;
        final long startTime;
        final List<Token> tokens = new ArrayList<Token>();

        Order(String orderNo, String productName, long startTime, int count, String denomination) {
            this.orderNo = orderNo;
            this.productName = productName;
            this.startTime = startTime;
            for (int i = 1; i <= count; i++) {
                tokens.add(new Token(orderNo + "-" + i, denomination));
            }
        }

        JSONObject toJson() throws JSONException {
            double returned = 0;
            double pending = 0;
            JSONArray list = new JSONArray();
            for (Token token : tokens) {
                if (token.received) {
                    returned += Double.parseDouble(token.denomination);
                } else if (!token.invalid) {
                    pending += Double.parseDouble(token.denomination);
                }
                list.put(new JSONObject().put("token", token.token).put("denomination", token.denomination)
                        .put("isReceived", token.received ? "1" : "0").put("tokenInvalid", token.invalid)
                        .put("receiverHeadImg", "").put("receiverNickName", "").put("receiveTime", ""));
            }
            // seven days to share, counted from the order
            long left = Math.max(0, startTime + 7L * 24 * 3600 * 1000 - System.currentTimeMillis());
            return new JSONObject().put("orderNo", orderNo).put("productName", productName).put("productNo", "P" + orderNo)
                    .put("merchantNo", "M1").put("productImg", "").put("startTime", startTime)
                    .put("endTime", startTime + 7L * 24 * 3600 * 1000).put("leftTime", left)
                    .put("redStatus", pending > 0 ? "1" : "3").put("redValue", String.format("%.2f", returned))
                    .put("totalRed", String.format("%.2f", returned + pending)).put("redLastValue", String.format("%.2f", pending))
                    .put("redList", list);
        }
    }

    private static class Token {
        final String token;
        final String denomination;
        boolean received;
        boolean invalid;

        Token(String token, String denomination) {
            this.token = token;
            this.denomination = denomination;
        }
    }

    private static class Offer {
        final String id;
        final boolean redPacket;
        final String rewardAmount;
        final String baseAmount;
        final int goldCoin;
        final int limit;
        int sent;
        int owned;

        Offer(String id, boolean redPacket, String rewardAmount, String baseAmount, int goldCoin, int limit) {
            this.id = id;
            this.redPacket = redPacket;
            this.rewardAmount = rewardAmount;
            this.baseAmount = baseAmount;
            this.goldCoin = goldCoin;
            this.limit = limit;
        }

        /**
         * status 2: owned, can be used; 3: too few coins; 4: none left; 1: can be exchanged.
         */
        JSONObject toJson(int balance) throws JSONException {
            int status = owned > 0 ? 2 : sent >= limit ? 4 : balance < goldCoin ? 3 : 1;
            return new JSONObject().put("id", id).put("couponRuleId", "rule-" + id).put("couponId", "coupon-" + id)
                    .put("name", (redPacket ? "Red packet " : "Coupon ") + rewardAmount)
                    .put("description", redPacket ? "Cash for any order" : "Off an order of " + baseAmount + " or more")
                    .put("rule", "One per account each day").put("condition", "Orders over " + baseAmount)
                    .put("terminal", "App").put("startTimeShow", "today").put("endTimeShow", "in 7 days")
                    .put("goldCoin", goldCoin).put("status", status).put("baseAmount", baseAmount)
                    .put("rewardAmount", rewardAmount).put("exchangeNum", 1)
                    .put("activityTimesLimit", limit).put("sendCouponNum", sent);
        }
    }
}
