/*
 * Answers coupon, red packet and WeChat-binding calls from in-memory state that the constructor
 * seeds: one member's account with three receipts and one cash-out, five coupons in the usable,
 * used and expired states, and a kitchen ticket with its claim activity. handle picks a method by
 * host and path prefix and returns false for any call it does not match. A JSONException along the
 * way becomes a 500 answer. Red packet accounts are created on first use for each member number,
 * and a call without a signed-in member works on a throwaway empty account.
 */
package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's back-end servers (coupons: my coupons, red packets, cash out).
 * It keeps each member's red packet account (balance, this month's cash-out limit, the records
 * of money in and out), answering the signed-in member's (the session's "custno" cookie): the
 * starting one is the first member's (13800000000), a new member's is empty. It keeps coupons too,
 * each with the products it takes off (a ticket of the coupon product page, which the coupon's use
 * link opens), and answers from them:
 * <ul>
 * <li>quan.partner host: queryCashTotalCount.do, queryCashAvailable.do, queryCashList.do
 * (queryType 3 all, 1 income, 2 spent; pageNum, pageSize), cashWithdraw.do (amount; checked
 * against the balance, the lowest amount and the month's limit, and booked),
 * mobile/queryCouponList.do (couponStatus 2 usable, 4 used, 5 expired; pageNo, pageSize),
 * mobile/queryCouponDetail.do (couponNo or couponRulesId), getCouponCount_json_-1_.do,
 * updateCouponStatus_json_4_{id}__.do and updateCouponStatus2_json_4_{id,id}__.do (delete).</li>
 * <li>mpbss host: mpbss-web/easyBuy/getAuthorizedResult.do (authCode; any non-empty code binds
 * the WeChat account under a nickname).</li>
 * <li>tss host: ticket/tss/jsapp/{ticketId}.json (a coupon of the coupon product page) and
 * quan/jsapp_11_... (a page of its products, narrowed by keyword).</li>
 * <li>quan host: queryCouponProgress.do (actIds: how far each claim activity is claimed).</li>
 * </ul>
 */
public class CouponsHandler implements PartHandler {

    static final String QUAN_HOST = "quan.partner.retail.example";
    static final String MPBSS_HOST = "mpbss.retail.example";
    static final String TSS_HOST = "tss.retail.example";
    static final String QUAN_SEARCH_HOST = "quan.retail.example";

    /** Smallest amount one cash-out may take. */
    static final BigDecimal LOWEST_AMOUNT = new BigDecimal("1.00");
    /** What may be cashed out in one month. */
    static final BigDecimal MONTH_LIMIT = new BigDecimal("200.00");

    /** A member's red packet account. */
    private static class Account {
        BigDecimal balance = BigDecimal.ZERO;
        BigDecimal cashedThisMonth = BigDecimal.ZERO;
        /** Newest first. */
        final List<JSONObject> records = new ArrayList<JSONObject>();
    }

    /** The red packet accounts, by member number. */
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private String nickname = "Mivaro user";
    private int nextOrder = 1;
    private final Map<String, JSONObject> coupons = new LinkedHashMap<String, JSONObject>();
    /** Coupons that products can be searched under (the coupon product page), by ticket id. */
    private final Map<String, JSONObject> tickets = new LinkedHashMap<String, JSONObject>();
    /** Each ticket's products. */
    private final Map<String, List<JSONObject>> ticketGoods = new LinkedHashMap<String, List<JSONObject>>();
    /** Claim activities: how many coupons each hands out and how many are claimed. */
    private final Map<String, int[]> activities = new LinkedHashMap<String, int[]>();

    public CouponsHandler() {
        try {
            // The first member's (13800000000) account: a few red packets received and one cashed out.
            Account first = new Account();
            accounts.put("7000000001", first);
            receive(first, "8.88", "New user red packet");
            receive(first, "5.00", "Sign-in reward");
            receive(first, "12.50", "Shopping festival red packet");
            spend(first, "3.00", "Cash out to WeChat", "1", "");
            // Coupons in each state, each with the catalogue's products of its categories ("" all).
            addCoupon("C1001", "R501", "2", "10", "99", "Store-wide 10 off 99", "2026-12-01 00:00:00", "2027-01-31 23:59:59", "");
            addCoupon("C1002", "R502", "2", "30", "299", "Appliances 30 off 299", "2026-12-10 00:00:00", "2027-02-28 23:59:59", "201");
            addCoupon("C1003", "R503", "2", "5", "0", "No-threshold 5", "2027-01-01 00:00:00", "2027-01-15 23:59:59", "");
            addCoupon("C1004", "R504", "4", "20", "199", "Groceries 20 off 199", "2026-11-01 00:00:00", "2026-11-30 23:59:59", "20103");
            addCoupon("C1005", "R505", "5", "50", "500", "Phones 50 off 500", "2026-10-01 00:00:00", "2026-10-31 23:59:59", "20001");
            // A coupon with its products, and its claim activity.
            addTicket("T2001", "A3001", "20", "199", "Kitchen 20 off 199");
            // the kitchen coupon takes the catalogue's kitchen products (leaf category 20103)
            for (Catalogue.Product product : Catalogue.all()) {
                if ("20103".equals(product.category)) {
                    addGoods("T2001", product);
                }
            }
            activities.put("A3001", new int[]{100, 40});
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean handle(Call call) throws IOException {
        String host = call.host();
        String path = call.path();
        try {
            if (QUAN_HOST.equals(host)) {
                return quan(call, path);
            }
            if (MPBSS_HOST.equals(host) && path.startsWith("mpbss-web/easyBuy/getAuthorizedResult.do")) {
                authorize(call);
                return true;
            }
            if (TSS_HOST.equals(host) && path.startsWith("ticket/tss/jsapp/")) {
                ticket(call, path.substring("ticket/tss/jsapp/".length()).replace(".json", ""));
                return true;
            }
            if (TSS_HOST.equals(host) && path.startsWith("quan/jsapp_11_")) {
                ticketProducts(call, path);
                return true;
            }
            if (QUAN_SEARCH_HOST.equals(host) && path.equals("queryCouponProgress.do")) {
                progress(call);
                return true;
            }
        } catch (JSONException e) {
            call.json(500, "{\"isSuccess\":\"0\",\"errorCode\":\"500\",\"errorDesc\":\"" + e.getMessage() + "\"}");
            return true;
        }
        return false;
    }

    private synchronized boolean quan(Call call, String path) throws IOException, JSONException {
        if (path.equals("queryCashTotalCount.do")) {
            BigDecimal balance = account(call).balance;
            JSONObject answer = success();
            answer.put("amount", money(balance));
            answer.put("openSwitch", balance.compareTo(LOWEST_AMOUNT) >= 0 ? "1" : "0");
            answer.put("activityRuleSpeed", "Red packets can be cashed out to WeChat from " + money(LOWEST_AMOUNT)
                    + " yuan, up to " + money(MONTH_LIMIT) + " yuan a month.");
            call.json(200, answer.toString());
        } else if (path.equals("queryCashAvailable.do")) {
            call.json(200, cashAvailable(account(call)).toString());
        } else if (path.equals("queryCashList.do")) {
            cashList(call);
        } else if (path.equals("cashWithdraw.do")) {
            withdraw(call);
        } else if (path.equals("mobile/queryCouponList.do")) {
            couponList(call);
        } else if (path.equals("mobile/queryCouponDetail.do")) {
            couponDetail(call);
        } else if (path.startsWith("getCouponCount_json_")) {
            couponCount(call);
        } else if (path.startsWith("updateCouponStatus_json_4_") || path.startsWith("updateCouponStatus2_json_4_")) {
            delete(call, path);
        } else {
            return false;
        }
        return true;
    }

    /**
     * May the customer cash out now: errorCode "1" yes; C-1036 asks for a WeChat binding first;
     * C-1033 the balance is under the lowest amount; C-1034 the month's limit is used up.
     */
    private JSONObject cashAvailable(Account account) throws JSONException {
        BigDecimal remaining = MONTH_LIMIT.subtract(account.cashedThisMonth);
        JSONObject answer = success();
        answer.put("title", "Cash out red packets");
        answer.put("userAmount", money(account.balance));
        answer.put("remainingMonthAmount", money(remaining));
        answer.put("lowestAmount", money(LOWEST_AMOUNT));
        answer.put("nickname", nickname);
        answer.put("withdrawRule", "Between " + money(LOWEST_AMOUNT) + " and " + money(remaining)
                + " yuan; no more than the balance.");
        answer.put("verifyAddress", "");
        answer.put("detailLink", "");
        if (nickname.length() == 0) {
            answer.put("errorCode", "C-1036");
            answer.put("errorDesc", "Bind WeChat to cash out");
            answer.put("subTitle", "Cash goes to your WeChat wallet. Bind your WeChat account first.");
        } else if (account.balance.compareTo(LOWEST_AMOUNT) < 0) {
            answer.put("errorCode", "C-1033");
            answer.put("errorDesc", "The balance is under " + money(LOWEST_AMOUNT) + " yuan");
            answer.put("subTitle", "");
        } else if (remaining.compareTo(LOWEST_AMOUNT) < 0) {
            answer.put("errorCode", "C-1034");
            answer.put("errorDesc", "This month's cash-out limit is used up");
            answer.put("subTitle", "");
        } else {
            answer.put("errorCode", "1");
            answer.put("errorDesc", "");
            answer.put("subTitle", "");
        }
        return answer;
    }

    private void cashList(Call call) throws IOException, JSONException {
        String queryType = call.param("queryType", "3");
        int pageNum = toInt(call.param("pageNum"), 1);
        int pageSize = Math.max(1, toInt(call.param("pageSize"), 12));
        Account account = account(call);
        List<JSONObject> selected = new ArrayList<JSONObject>();
        for (JSONObject record : account.records) {
            if ("3".equals(queryType) || queryType.equals(record.optString("changeType"))) {
                selected.add(record);
            }
        }
        int pages = (selected.size() + pageSize - 1) / pageSize;
        JSONArray page = new JSONArray();
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < selected.size() && i < pageNum * pageSize; i++) {
            page.put(selected.get(i));
        }
        JSONObject answer = success();
        answer.put("amount", money(account.balance));
        answer.put("totalNum", String.valueOf(selected.size()));
        answer.put("totalSize", String.valueOf(pages));
        answer.put("cashList", page);
        call.json(200, answer.toString());
    }

    /**
     * Books a cash-out of "amount" when it passes the checks; the answer's errorCode is "1" then,
     * else the reason's code and text.
     */
    private void withdraw(Call call) throws IOException, JSONException {
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.param("amount", "")).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            call.json(200, failure("C-1037", "Enter the amount to cash out").toString());
            return;
        }
        Account account = account(call);
        BigDecimal remaining = MONTH_LIMIT.subtract(account.cashedThisMonth);
        JSONObject answer;
        if (nickname.length() == 0) {
            answer = failure("C-1036", "Bind WeChat to cash out");
            answer.put("title", "Bind WeChat");
            answer.put("subTitle", "Cash goes to your WeChat wallet. Bind your WeChat account first.");
        } else if (amount.compareTo(LOWEST_AMOUNT) < 0) {
            answer = failure("C-1033", "At least " + money(LOWEST_AMOUNT) + " yuan a time");
        } else if (amount.compareTo(account.balance) > 0) {
            answer = failure("C-1034", "The amount is over the balance of " + money(account.balance) + " yuan");
        } else if (amount.compareTo(remaining) > 0) {
            answer = failure("C-1037", "Only " + money(remaining) + " yuan more can be cashed out this month");
        } else {
            String order = spend(account, money(amount), "Cash out to WeChat", "1", "");
            account.cashedThisMonth = account.cashedThisMonth.add(amount);
            answer = new JSONObject();
            answer.put("errorCode", "1");
            answer.put("errorDesc", "");
            answer.put("arriveTip", money(amount) + " yuan is on its way to your WeChat wallet");
            answer.put("cozyTip", "It usually arrives within 2 hours. Order " + order + ".");
            answer.put("title", "Cash out submitted");
            answer.put("subTitle", "");
            answer.put("shareTitle", "I cashed out " + money(amount) + " yuan of red packets");
            answer.put("sharePic", "");
            answer.put("shareLink", "");
        }
        call.json(200, answer.toString());
    }

    private void couponList(Call call) throws IOException, JSONException {
        String status = call.param("couponStatus", "2");
        int pageNo = toInt(call.param("pageNo"), 1);
        int pageSize = Math.max(1, toInt(call.param("pageSize"), 12));
        List<JSONObject> selected = new ArrayList<JSONObject>();
        double maxValue = 0;
        for (JSONObject coupon : coupons.values()) {
            if (status.equals(coupon.optString("couponStatus"))) {
                selected.add(coupon);
                maxValue = Math.max(maxValue, coupon.optDouble("couponValue", 0));
            }
        }
        // a coupon's use link opens the coupon product page (340005) of its ticket; it is used
        // from its start time on
        String link = "http://" + call.header("Host") + "/" + call.host() + "/?adTypeCode=340005&adId=";
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < selected.size() && i < pageNo * pageSize; i++) {
            JSONObject coupon = selected.get(i);
            page.put(coupon.put("useLink", link + coupon.optString("couponRuleId") + "_")
                    .put("isBegin", now.compareTo(coupon.optString("startTime")) >= 0));
        }
        JSONObject answer = success();
        answer.put("couponCount", String.valueOf(selected.size()));
        answer.put("pageCount", String.valueOf((selected.size() + pageSize - 1) / pageSize));
        answer.put("pageNo", String.valueOf(pageNo));
        answer.put("pageSize", String.valueOf(pageSize));
        answer.put("couponMaxValue", String.valueOf((long) maxValue));
        answer.put("couponList", page);
        call.json(200, answer.toString());
    }

    private void couponDetail(Call call) throws IOException, JSONException {
        JSONObject coupon = coupons.get(call.param("couponNo", ""));
        if (coupon == null) {
            for (JSONObject each : coupons.values()) {
                if (each.optString("couponRuleId").equals(call.param("couponRulesId"))) {
                    coupon = each;
                }
            }
        }
        if (coupon == null) {
            call.json(200, failure("E-404", "The coupon was not found").toString());
            return;
        }
        JSONObject answer = success();
        answer.put("couponId", coupon.optString("couponId"));
        answer.put("couponStatus", coupon.optString("couponStatus"));
        answer.put("couponValue", coupon.optString("couponValue"));
        answer.put("remainValue", coupon.optString("couponValue"));
        answer.put("name", coupon.optString("couponRulesShowMsg"));
        // "-1" is the side of the order amount that has no limit
        answer.put("minLimit", "0".equals(coupon.optString("minLimit")) ? "-1" : coupon.optString("minLimit"));
        answer.put("maxLimit", "-1");
        answer.put("shopName", "Mivaro self-run");
        answer.put("useAreaLimit", "All regions");
        answer.put("terminalLimit", "App and web");
        answer.put("specialLimit", "");
        answer.put("couponDelivery", "");
        answer.put("couponShowType", "1");
        answer.put("startTime", coupon.optString("startTime"));
        answer.put("endTime", coupon.optString("endTime"));
        answer.put("couponUseRule", "Only one coupon per order.");
        answer.put("couponUseScope", "Self-run goods");
        call.json(200, answer.toString());
    }

    private void couponCount(Call call) throws IOException, JSONException {
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        for (String status : new String[]{"2", "3", "4", "5"}) {
            counts.put(status, 0);
        }
        for (JSONObject coupon : coupons.values()) {
            String status = coupon.optString("couponStatus");
            counts.put(status, counts.containsKey(status) ? counts.get(status) + 1 : 1);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            list.put(new JSONObject().put("couponStatus", entry.getKey()).put("couponNumber", String.valueOf(entry.getValue())));
        }
        JSONObject answer = new JSONObject();
        answer.put("result", "1");
        answer.put("couponStatusList", list);
        call.json(200, answer.toString());
    }

    /**
     * Deletes the coupons named in the path ("..._4_id1,id2__.do"); unknown ids count as failed.
     */
    private void delete(Call call, String path) throws IOException, JSONException {
        String ids = path.substring(path.indexOf("_4_") + 3);
        if (ids.endsWith("__.do")) {
            ids = ids.substring(0, ids.length() - "__.do".length());
        }
        int failed = 0;
        int deleted = 0;
        for (String id : ids.split(",")) {
            if (coupons.remove(id.trim()) != null) {
                deleted++;
            } else {
                failed++;
            }
        }
        JSONObject answer = new JSONObject();
        if (deleted == 0) {
            answer.put("operateResult", "0");
            answer.put("errorCode", "E-404");
            answer.put("errorMessage", "The coupon was not found");
        } else {
            answer.put("operateResult", "1");
            answer.put("failNumber", failed);
        }
        call.json(200, answer.toString());
    }

    /** The coupon of the coupon product page: statusCode 200 and the coupon, or 404. */
    private synchronized void ticket(Call call, String ticketId) throws IOException, JSONException {
        JSONObject ticket = tickets.get(ticketId);
        JSONObject answer = new JSONObject();
        if (ticket == null) {
            answer.put("statusCode", "404");
            answer.put("errorMessage", "The coupon was not found");
        } else {
            answer.put("statusCode", "200");
            answer.put("coupon", ticket);
        }
        call.json(200, answer.toString());
    }

    /**
     * A page of the products a coupon covers. The path's fields after "quan/jsapp_11_{mode}/" are
     * cityArea-ticketId-activeType-keyword-sort-pageSize-pageNo-... (the order the coupon
     * products page sends them in); the keyword narrows the products by name, pageNo counts
     * from 0.
     */
    private synchronized void ticketProducts(Call call, String path) throws IOException, JSONException {
        String[] fields = path.substring(path.indexOf("/", "quan/".length()) + 1).split("-", -1);
        String ticketId = fields.length > 1 ? fields[1] : "";
        String keyword = fields.length > 3 ? fields[3] : "";
        int pageSize = fields.length > 5 ? Math.max(1, toInt(fields[5], 10)) : 10;
        int pageNo = fields.length > 6 ? Math.max(0, toInt(fields[6], 0)) : 0;
        List<JSONObject> goods = ticketGoods.get(ticketId);
        JSONObject answer = new JSONObject();
        if (goods == null) {
            answer.put("errorCode", "E-404");
            answer.put("errorMessage", "No products for this coupon");
            call.json(200, answer.toString());
            return;
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject product : goods) {
            if (keyword.length() == 0 || product.optString("catentDesc").toLowerCase(Locale.US)
                    .contains(keyword.toLowerCase(Locale.US))) {
                found.add(product);
            }
        }
        JSONArray page = new JSONArray();
        for (int i = pageNo * pageSize; i < found.size() && i < (pageNo + 1) * pageSize; i++) {
            page.put(found.get(i));
        }
        answer.put("errorCode", "");
        answer.put("goodsCount", found.size());
        answer.put("goods", page);
        if (found.isEmpty()) {
            answer.put("errorMessage", "No products match \"" + keyword + "\"");
        }
        call.json(200, answer.toString());
    }

    /** How far each asked activity ("actIds", comma-separated) is claimed. */
    private synchronized void progress(Call call) throws IOException, JSONException {
        JSONArray list = new JSONArray();
        for (String id : call.param("actIds", "").split(",")) {
            int[] counts = activities.get(id.trim());
            if (counts == null) {
                continue;
            }
            int remain = counts[0] - counts[1];
            JSONObject activity = new JSONObject();
            activity.put("activityId", id.trim());
            activity.put("actCount", String.valueOf(counts[0]));
            activity.put("remainCount", String.valueOf(remain));
            activity.put("progress", String.valueOf(counts[1] * 100 / counts[0]));
            activity.put("activityStatus", remain > 0 ? "1" : "2");
            activity.put("isUsable", remain > 0 ? "1" : "0");
            list.put(activity);
        }
        JSONObject answer = new JSONObject();
        answer.put("resultFlag", "1");
        answer.put("activityList", list);
        call.json(200, answer.toString());
    }

    private synchronized void authorize(Call call) throws IOException, JSONException {
        String authCode = call.param("authCode", "");
        JSONObject answer = new JSONObject();
        if (authCode.length() == 0 || "null".equals(authCode)) {
            answer.put("code", "1");
            answer.put("msg", "WeChat authorisation was not given");
        } else {
            nickname = "WeChat user " + authCode.substring(0, Math.min(4, authCode.length()));
            answer.put("code", "0");
            answer.put("result", new JSONObject().put("retCode", "0"));
            answer.put("retMsg", "Bound to " + nickname);
        }
        call.json(200, answer.toString());
    }

    /** The red packet account of the member signed in with the call's cookie; an empty one without. */
    private Account account(Call call) {
        Members.Member member = Members.current().of(call);
        if (member == null) {
            return new Account();
        }
        if (!accounts.containsKey(member.custNum)) {
            accounts.put(member.custNum, new Account());
        }
        return accounts.get(member.custNum);
    }

    private void receive(Account account, String amount, String desc) throws JSONException {
        account.balance = account.balance.add(new BigDecimal(amount));
        account.records.add(0, record("1", amount, desc, "1", ""));
    }

    /** Books money out; returns the order number. */
    private String spend(Account account, String amount, String desc, String cashStatus, String cashErrorMsg)
            throws JSONException {
        account.balance = account.balance.subtract(new BigDecimal(amount));
        JSONObject record = record("2", amount, desc, cashStatus, cashErrorMsg);
        account.records.add(0, record);
        return record.getString("changeOrderid");
    }

    private JSONObject record(String changeType, String amount, String desc, String cashStatus, String cashErrorMsg)
            throws JSONException {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        JSONObject record = new JSONObject();
        record.put("changeOrderid", "RP" + (nextOrder++));
        record.put("changeTime", now);
        record.put("changeType", changeType);
        record.put("changeValue", amount);
        record.put("itemDesc", desc);
        record.put("itemIcon", "");
        record.put("expiredtime", "1".equals(changeType) ? "2027-12-31" : "");
        record.put("cashStatus", cashStatus);
        record.put("cashErrorMsg", cashErrorMsg);
        record.put("guideUrl", "");
        return record;
    }

    /** A coupon, and its ticket (its rule id) with the catalogue's products whose category starts with category. */
    private void addCoupon(String id, String ruleId, String status, String value, String minLimit, String name,
                           String start, String end, String category) throws JSONException {
        JSONObject coupon = new JSONObject();
        coupon.put("couponId", id);
        coupon.put("couponRuleId", ruleId);
        coupon.put("couponStatus", status);
        coupon.put("couponType", "1");
        // a coupon without a minimum is cash; with one, it takes its value off an order of that much
        coupon.put("couponTypeName", "0".equals(minLimit) ? "Cash coupon" : "Discount coupon");
        coupon.put("couponShowType", "1");
        coupon.put("couponValue", value);
        coupon.put("remainValue", value);
        coupon.put("promotionLabel", "0".equals(minLimit) ? "No minimum" : "Orders from " + minLimit + " yuan");
        coupon.put("minLimit", minLimit);
        coupon.put("couponRulesShowMsg", name);
        coupon.put("couponLabelLeft", "0".equals(minLimit) ? "No threshold" : "Over " + minLimit);
        coupon.put("startTime", start);
        coupon.put("endTime", end);
        coupons.put(id, coupon);
        addTicket(ruleId, "", value, minLimit, name);
        tickets.get(ruleId).put("startTimeShow", start.substring(0, 10).replace('-', '.'))
                .put("endTimeShow", end.substring(0, 10).replace('-', '.'));
        for (Catalogue.Product product : Catalogue.all()) {
            if (product.category.startsWith(category)) {
                addGoods(ruleId, product);
            }
        }
    }

    private void addTicket(String id, String activityId, String value, String minLimit, String desc) throws JSONException {
        JSONObject ticket = new JSONObject();
        ticket.put("id", id);
        ticket.put("quanType", "0");
        ticket.put("activeType", "0");
        ticket.put("desc", desc);
        ticket.put("parValue", value);
        ticket.put("orderGoodsMinLimit", minLimit);
        ticket.put("startTimeShow", "2026.12.01");
        ticket.put("endTimeShow", "2027.01.31");
        ticket.put("cartShow", true);
        // a ticket without a claim activity ("") has no claim key: nothing to claim on its page
        ticket.put("extendInfos", new JSONObject().put("couponType", "1").put("activityId", activityId)
                .put("activitySecretKey", activityId.isEmpty() ? "" : "K" + activityId)
                .put("cgMD5Key", "").put("discountValue", ""));
        tickets.put(id, ticket);
        ticketGoods.put(id, new ArrayList<JSONObject>());
    }

    private void addGoods(String ticketId, Catalogue.Product item) throws JSONException {
        String vendorName = item.brand + " store";
        JSONObject product = new JSONObject();
        product.put("partnumber", item.code);
        product.put("catentDesc", item.name);
        product.put("vendor", item.shop);
        product.put("vendorName", vendorName);
        product.put("saleStatus", "0");
        product.put("extenalFileds", new JSONObject().put("mptm", item.code).put("mptmVendor", item.shop + "|" + vendorName));
        ticketGoods.get(ticketId).add(product);
    }

    private static JSONObject success() throws JSONException {
        return new JSONObject().put("isSuccess", "1");
    }

    private static JSONObject failure(String code, String desc) throws JSONException {
        return new JSONObject().put("isSuccess", "0").put("errorCode", code).put("errorDesc", desc);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int toInt(String text, int defValue) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
