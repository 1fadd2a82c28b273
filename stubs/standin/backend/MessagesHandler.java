package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back-end servers (messages: the chat's sign-in and its
 * long-connection server, the message centre's subscriptions). The signed-in user is the one of
 * the "custno" cookie.
 * <ul>
 * <li>yunxinauth-web/pptl/mobileLogin.do: a chat session for the signed-in user
 * ({"body": {"resultCode": "1", "sessionId", "userId", "conUrl"}}); resultCode "3" without a
 * sign-in. The session opens the long connection of {@link ChatServer}, which this handler
 * starts and names in the mivaro.chat setting (host:port).</li>
 * <li>getChannelAndUserInfo.do (channelId): a service desk's channel (its logo a picture of the
 * network handler's server), and the agent once one has written in it; {"channelInfo", "userInfo"}, or
 * {"code": "1"} for an unknown channel. The
 * desks are those of {@link #DESKS} and the channels the chat server's agents have used.</li>
 * <li>rest/app/biz/bizInfo.do (channelId, custNo): the chat page's channel, a desk or one an
 * agent has written in, with the chat id of the agent's messages ({"meta": {"result":
 * "success"}, "data": {...}}); result "fail" for an unknown channel or without a sign-in.</li>
 * <li>yunxin-web/mobile/getCustChatInfoNew.do (channelId, custNo): whether the signed-in member
 * has a chat in the channel (its chat id once an agent has written there) and the channel's
 * business settings.</li>
 * <li>pess-web/subscribe/v1/queryUserFollowAccount.do (custNo): the accounts the user follows
 * (a shop's feed type 6, the others' 1), {"code": "0", "data": [...]}; a user starts with three.</li>
 * <li>pess-web/subscribe/v1/getFloor.do (custNo): the message centre's floors, one a followed
 * account (its categoryCode), and the followed shops as official accounts (feed type "6").</li>
 * <li>pess-web/subscribe/v1/getFloorInfo.do (custNo, floorId): one of those floors; code "1" for
 * an unknown one.</li>
 * <li>pess-web/catalog/v1/categoryConfig.do (custNo, categoryCode, status): sets how a followed
 * account's messages reach the user (2 muted; 1 or 4 on); code 1 for an account not followed. The
 * settings' own categories M001 (chat reminders) and FC0001 (quiet hours) count as followed.</li>
 * <li>pess-web/catalog/v1/getAllSwitch.do (custNo): each followed account's status.</li>
 * <li>pess-web/catalog/v1/getDirSwitchState.do (custNo, categoryCode [...]): the status of
 * each of those accounts the user follows (and of M001, FC0001), "4" for one never set.</li>
 * <li>pess-web/feed/v1/cancelFeedFollow.do (userCode, feedId, status 1): stops following an
 * account; code "1" for one the user does not follow.</li>
 * <li>pess-web/catalog/v1/getDir.do (custNo): the message settings' categories, the followed
 * accounts that are not shops, and the quiet hours (FC0001: a JSON text of their status, "2" on
 * and "4" off, start and end), {"code": "0", "data": {"dirs": [...], "FC0001": "..."}}; code "1"
 * without custNo.</li>
 * <li>pess-web/catalog/v1/setNotDisturb.do (custNo, startTime, endTime): sets the quiet hours.</li>
 * <li>device/pushSwitch.do (deviceToken, pushSwitch 0 or 1): whether new messages are pushed to
 * the device, {"result": "success"}; "fail" without a token.</li>
 * <li>pess-web/app/v1/retract.do (custNo): the activity ids of pushed messages withdrawn since,
 * {"code": "0", "data": [...]}; this back end pushes none, so the list is empty.</li>
 * <li>yunxin-web/file/mupload.do (multipart, the "file" part): keeps the chat's picture and
 * answers its address, {"result": url, "resData": {"url": url}}; code "1" without a file.</li>
 * <li>yunxin-web/file/view/ID/NAME: that upload's bytes; 404 for an unknown one.</li>
 * <li>yunxin-web/file/appUpload.do: the chat's voice or video file, kept and answered as mupload.do does.</li>
 * <li>web/img/uploadImg.do: a feedback picture, kept and answered as mupload.do does.</li>
 * <li>problem/problemInfo/getDropDownBox.do: the kinds of feedback, {"code": "0", "data":
 * [{"typeCode", "typeName"}]}.</li>
 * <li>problem/problemInfo/save.do (typeCode, content, images): keeps the signed-in member's
 * feedback; code "1" with a message without a sign-in, a known kind or a text.</li>
 * <li>problem/problemInfo/list.do: the signed-in member's feedback, newest first, each with its
 * kind, text, pictures, time and answer (none yet).</li>
 * <li>yxfeed-web/v1/feed/categoryInfo.htm (userCode, categoryCode): one account of the catalogue
 * ({@link #ACCOUNTS}, {@link #OTHERS}) with its parent, {"code": "1000", "data": {...}}; "1001" for
 * an unknown one.</li>
 * <li>pess-web/catalog/v1/getCategoryInfo.do (custNo, categoryCode): the same account as a push
 * category, with its feed type ("6" a shop, "4" an official account) and whether the user muted
 * it (silentStatus 1); code "1" for an unknown one.</li>
 * <li>pess-web/subscribe/v1/getFeedEachPage.do (custNo, feedId): an account's page, whether the
 * user follows it (subscribeStatus "0") and its do-not-disturb row (status "2" muted).</li>
 * <li>pess-web/feed/v1/feedFollow.do (userCode, feedId): starts following an account of the
 * catalogue, code "0"; "1" for one unknown or already followed.</li>
 * <li>yxfeed-web/v1/feed/unfollow.htm (userCode, categoryCode): stops following an account,
 * code "1000"; "1001" for one the user does not follow.</li>
 * <li>yxfeed-web/v1/feed/category/messages.htm (categoryCode, lastId, PageSize): an account's
 * past messages, newest first, older than lastId ("0": from the newest), {"code": "1000", "data":
 * [...]}. Each account has sent one welcome message.</li>
 * <li>robotGuidance/labelInfo.do, robotGuidance/getShopLabelList.do, robotGuidance/getBackLabelList.do
 * (channelId or newAChannelGroup, customerCode): a desk's shortcut labels, {"isRobotModel": "0",
 * "label": [...]}; robot mode without a template for an unknown channel or customer.</li>
 * <li>rest/app/order/list.do (custNum, fuzzyQuery, pageNumber): the member's orders (those of the
 * orders part) for the chat; meta result "fail" without custNum.</li>
 * <li>mobile/v1/onlineOrder/queryCrmOrderList.do (pageNumber): the signed-in member's orders for
 * the chat's order picker, {"resultCode": "0", "orderList": [...]}; "1" without a sign-in.</li>
 * <li>api/pgs/channelEBuyViewDetailCart.do (partnumber): the message centre's recommended products,
 * as channelEBuyViewDetail.do of the home part answers them, with a promotion entry (cResult)
 * each.</li>
 * </ul>
 */
public class MessagesHandler implements PartHandler {

    /** The setting that names the chat server, "127.0.0.1:port". */
    public static final String CHAT_PROPERTY = "mivaro.chat";

    /** The accounts a new user follows: appCode, categoryCode (the feed id), name, type. */
    private static final String[][] ACCOUNTS = {
            {"SNYGJS", "ORDER", "Order notices", "1"},
            {"SNYGJS", "LOGISTICS", "Delivery updates", "1"},
            {"SNYGJS", "SHOP-7001", "Corner store", "2"}};

    /** Accounts a new user does not follow, in the same form. */
    private static final String[][] OTHERS = {{"SNYGJS", "DEALS", "Deals club", "1"}};

    /** The service desks: channel id, name. */
    static final String[][] DESKS = {{"SC-SHOP", "Store service"}, {"SC-DELIVERY", "Delivery service"}};

    /** The questions each desk of {@link #DESKS} offers as the chat's shortcut labels. */
    private static final String[][] DESK_QUESTIONS = {{"Where is my order?", "Returns and refunds"},
            {"When will it arrive?", "Change the delivery address"}};

    /** The kinds of feedback a member may send: code, name. */
    private static final String[][] FEEDBACK_TYPES = {{"1", "Orders and delivery"}, {"2", "Payment and refunds"},
            {"3", "Using the app"}, {"4", "Suggestions"}};

    /** The message settings' own categories (chat reminders, quiet hours): any user may set them. */
    private static final String[] SETTINGS = {"M001", "FC0001"};

    private static ChatServer lastChat;

    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, List<String[]>> follows = new HashMap<String, List<String[]>>();
    /** Per user: category code to its message status ("1" unless set). */
    private final Map<String, Map<String, String>> statuses = new HashMap<String, Map<String, String>>();
    /** Per user: the quiet hours' start and end ("HH:mm"). */
    private final Map<String, String[]> quietHours = new HashMap<String, String[]>();
    /** Per device token: whether new messages are pushed to it ("1") or not ("0"). */
    private final Map<String, String> deviceSwitches = new HashMap<String, String>();
    /** Per member: the feedback sent, oldest first. */
    private final Map<String, List<JSONObject>> feedback = new HashMap<String, List<JSONObject>>();
    private final ChatServer chat;
    private int nextSession = 1;
    /** The chat's uploaded files, by id. */
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** Per account: the messages it has sent, oldest first. */
    private final Map<String, List<JSONObject>> history = new HashMap<String, List<JSONObject>>();
    private int nextMessage = 1;

    public MessagesHandler() {
        try {
            chat = new ChatServer(new ChatServer.Sessions() {
                @Override
                public boolean isSession(String userId, String sessionId) {
                    synchronized (MessagesHandler.this) {
                        return userId != null && !userId.isEmpty() && userId.equals(sessions.get(sessionId));
                    }
                }
            });
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(CHAT_PROPERTY, "127.0.0.1:" + chat.port());
        lastChat = chat;
    }

    /** Stops the chat server, with the back end. */
    public void stop() {
        chat.stop();
    }

    /** The chat server of the back end started last: a test drives its agent side. */
    public static ChatServer chat() {
        return lastChat;
    }

    @Override
    public boolean handle(Call call) throws IOException {
        String path = call.path();
        try {
            if (path.endsWith("yunxinauth-web/pptl/mobileLogin.do")) {
                signIn(call);
            } else if (path.endsWith("rest/app/biz/bizInfo.do")) {
                bizInfo(call);
            } else if (path.endsWith("yunxin-web/mobile/getCustChatInfoNew.do")) {
                custChatInfo(call);
            } else if (path.endsWith("getChannelAndUserInfo.do")) {
                channelInfo(call);
            } else if (path.endsWith("pess-web/subscribe/v1/queryUserFollowAccount.do")) {
                followList(call);
            } else if (path.endsWith("pess-web/subscribe/v1/getFloor.do")) {
                floors(call);
            } else if (path.endsWith("pess-web/subscribe/v1/getFloorInfo.do")) {
                floorInfo(call);
            } else if (path.endsWith("pess-web/catalog/v1/categoryConfig.do")) {
                setSwitch(call);
            } else if (path.endsWith("pess-web/catalog/v1/getDirSwitchState.do")) {
                dirSwitches(call);
            } else if (path.endsWith("pess-web/catalog/v1/getAllSwitch.do")) {
                switches(call);
            } else if (path.endsWith("pess-web/feed/v1/cancelFeedFollow.do")) {
                cancelFollow(call);
            } else if (path.endsWith("pess-web/catalog/v1/getDir.do")) {
                dirs(call);
            } else if (path.endsWith("pess-web/catalog/v1/setNotDisturb.do")) {
                setQuietHours(call);
            } else if (path.endsWith("device/pushSwitch.do")) {
                pushSwitch(call);
            } else if (path.endsWith("pess-web/app/v1/retract.do")) {
                retracted(call);
            } else if (path.endsWith("yunxin-web/file/mupload.do") || path.endsWith("yunxin-web/file/appUpload.do")
                    || path.endsWith("web/img/uploadImg.do")) {
                upload(call);
            } else if (path.endsWith("problem/problemInfo/getDropDownBox.do")) {
                feedbackTypes(call);
            } else if (path.endsWith("problem/problemInfo/save.do")) {
                saveFeedback(call);
            } else if (path.endsWith("problem/problemInfo/list.do")) {
                feedbackList(call);
            } else if (path.startsWith("yunxin-web/file/view/")) {
                uploaded(call);
            } else if (path.endsWith("yxfeed-web/v1/feed/categoryInfo.htm")) {
                accountInfo(call);
            } else if (path.endsWith("pess-web/catalog/v1/getCategoryInfo.do")) {
                categoryInfo(call);
            } else if (path.endsWith("pess-web/subscribe/v1/getFeedEachPage.do")) {
                feedPage(call);
            } else if (path.endsWith("pess-web/feed/v1/feedFollow.do")) {
                follow(call);
            } else if (path.endsWith("yxfeed-web/v1/feed/unfollow.htm")) {
                unfollow(call);
            } else if (path.endsWith("yxfeed-web/v1/feed/category/messages.htm")) {
                messages(call);
            } else if (path.endsWith("robotGuidance/labelInfo.do") || path.endsWith("robotGuidance/getShopLabelList.do")
                    || path.endsWith("robotGuidance/getBackLabelList.do")) {
                labels(call);
            } else if (path.endsWith("rest/app/order/list.do")) {
                chatOrders(call);
            } else if (path.endsWith("onlineOrder/queryCrmOrderList.do")) {
                crmOrders(call);
            } else if (path.endsWith("api/pgs/channelEBuyViewDetailCart.do")) {
                recommendDetails(call);
            } else {
                return false;
            }
        } catch (JSONException e) {
            call.json(400, "{\"code\":\"400\",\"message\":\"bad request\"}");
        }
        return true;
    }

    /**
     * The chat page's shortcut labels of a desk (the main channel: newAChannelGroup when a sub
     * channel is asked): each label asks the desk one of its questions. Robot mode without a
     * template for an unknown channel or without a customer.
     */
    private void labels(Call call) throws IOException, JSONException {
        String channelId = call.param("newAChannelGroup", call.param("channelId", ""));
        String[] questions = null;
        for (int i = 0; i < DESKS.length; i++) {
            if (DESKS[i][0].equals(channelId)) {
                questions = DESK_QUESTIONS[i];
            }
        }
        if (questions == null || call.param("customerCode", "").isEmpty()) {
            call.json(200, new JSONObject().put("isRobotModel", "1").put("code", "1")
                    .put("message", questions == null ? "unknown channel " + channelId : "no customer").toString());
            return;
        }
        JSONArray label = new JSONArray();
        for (int i = 0; i < questions.length; i++) {
            label.put(new JSONObject().put("labelName", questions[i]).put("labelType", "1")
                    .put("labelCode", channelId + "-Q" + (i + 1)).put("labelRouterParameter", ""));
        }
        call.json(200, new JSONObject().put("isRobotModel", "0").put("label", label).toString());
    }

    /** Asks this back end (another part's endpoint) with the call's cookies; its JSON answer. */
    private static JSONObject ask(Call call, String pathAndQuery) throws IOException, JSONException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL("http://"
                + call.header("Host") + "/" + call.host() + "/" + pathAndQuery).openConnection();
        if (call.header("Cookie") != null) {
            connection.setRequestProperty("Cookie", call.header("Cookie"));
        }
        try (java.io.InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The message centre's recommended products (partnumber, joined with "-"): their stock,
     * pictures, sales and prices as the channel pages' channelEBuyViewDetail.do answers them, with a
     * promotion entry (cResult) for each, none with an activity.
     */
    private void recommendDetails(Call call) throws IOException, JSONException {
        String codes = call.param("partnumber", "");
        JSONObject answer = ask(call, "api/pgs/channelEBuyViewDetail.do?partnumber=" + java.net.URLEncoder.encode(codes, "UTF-8"));
        JSONArray promotions = new JSONArray();
        for (String code : codes.isEmpty() ? new String[0] : codes.split("-")) {
            promotions.put(new JSONObject().put("partNumber", code));
        }
        call.json(200, answer.put("cResult", promotions).toString());
    }

    /**
     * The member's orders for the chat's order list (custNum, fuzzyQuery, pageNumber): the orders
     * of the orders part, asked of this back end with the member's cookies, as
     * {"meta": {"result": "success"}, "data": {"appOrderInfoDTO": {...}}}; "fail" without custNum.
     */
    private void chatOrders(Call call) throws IOException, JSONException {
        String custNum = call.param("custNum", "");
        if (custNum.isEmpty()) {
            call.json(200, new JSONObject().put("meta", new JSONObject().put("result", "fail")
                    .put("message", "custNum missing")).toString());
            return;
        }
        int page = page(call.param("pageNumber", "1"));
        JSONArray orders = memberOrders(call, page, call.param("fuzzyQuery", ""));
        JSONObject dto = new JSONObject().put("returnFlag", "Y").put("currentPageNumber", String.valueOf(page))
                .put("totalRecord", String.valueOf(orders.length())).put("appOrderInfoList", orders);
        call.json(200, new JSONObject().put("meta", new JSONObject().put("result", "success"))
                .put("data", new JSONObject().put("appOrderInfoDTO", dto)).toString());
    }

    /**
     * The signed-in member's orders for the chat's order picker (pageNumber): the same orders, as
     * {"resultCode": "0", "orderList": [...]}; resultCode "1" without a sign-in.
     */
    private void crmOrders(Call call) throws IOException, JSONException {
        String user = call.cookie("custno");
        if (user == null || user.isEmpty()) {
            call.json(200, new JSONObject().put("resultCode", "1").put("resultMsg", "not signed in").toString());
            return;
        }
        JSONArray orders = memberOrders(call, page(call.param("pageNumber", "1")), "");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            order.put("cmmdtyCtgry", "").put("deliveryType", "");
        }
        call.json(200, new JSONObject().put("resultCode", "0").put("orderList", orders).toString());
    }

    private static int page(String text) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            // the first page
            return 1;
        }
    }

    /**
     * A page of the member's orders (10 a page; those whose id or product names hold the
     * condition) from the orders part, each with its products as the chat reads them.
     */
    private static JSONArray memberOrders(Call call, int page, String condition) throws IOException, JSONException {
        JSONObject answer = ask(call, "mobile/v2/order/queryOrderList.do?status=all&pageSize=10&page=" + page
                + "&condition=" + java.net.URLEncoder.encode(condition, "UTF-8"));
        JSONArray orders = new JSONArray();
        JSONArray list = answer.optJSONArray("orderList");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject order = list.getJSONObject(i);
            JSONArray items = new JSONArray();
            JSONArray vendors = order.optJSONArray("vendorList");
            String status = "";
            for (int j = 0; vendors != null && j < vendors.length(); j++) {
                JSONObject vendor = vendors.getJSONObject(j);
                status = vendor.optString("transStatus");
                JSONArray vendorItems = vendor.optJSONArray("itemList");
                for (int k = 0; vendorItems != null && k < vendorItems.length(); k++) {
                    JSONObject item = vendorItems.getJSONObject(k);
                    java.math.BigDecimal price = new java.math.BigDecimal(item.optString("price", "0"));
                    items.put(new JSONObject().put("orderType", vendor.optString("vendorName"))
                            .put("itemId", item.optString("omsItemId")).put("omsItemId", item.optString("omsItemId"))
                            .put("partNumber", item.optString("partNumber")).put("productCode", item.optString("partNumber"))
                            .put("prodName", item.optString("productName")).put("price", price.toPlainString())
                            .put("quantity", item.optString("qty"))
                            .put("totalPrice", price.multiply(new java.math.BigDecimal(item.optString("qty", "1"))).toPlainString())
                            .put("vendorCode", vendor.optString("vendorCode")).put("vendorName", vendor.optString("vendorName"))
                            .put("imgUrl", item.optString("productImgUrl")));
                }
            }
            orders.put(new JSONObject().put("orderId", order.optString("orderId")).put("omsOrderId", order.optString("omsOrderId"))
                    .put("totalAmount", order.optString("orderAmt")).put("orderTime", order.optString("submitTime"))
                    .put("orderStatus", status).put("itemList", items));
        }
        return orders;
    }

    private JSONObject jsonBody(Call call) throws JSONException {
        String text = call.bodyText();
        return text == null || text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private void signIn(Call call) throws IOException, JSONException {
        String custNo = call.cookie("custno");
        JSONObject body = new JSONObject();
        if (custNo == null || custNo.isEmpty()) {
            body.put("resultCode", "3");
        } else {
            String session;
            synchronized (this) {
                session = "yx-" + (nextSession++) + "-" + custNo;
                sessions.put(session, custNo);
            }
            body.put("resultCode", "1").put("sessionId", session).put("userId", custNo).put("conUrl", "127.0.0.1");
        }
        call.json(200, new JSONObject().put("body", body).toString());
    }

    /** A channel's logo: a picture of the network handler's server, in a colour of its own. */
    private static String logo(Call call, String channelId) {
        return "http://" + call.header("Host") + "/" + call.host() + "/snsdk/image.png?w=80&h=80&color="
                + String.format("%06x", channelId.hashCode() & 0x7f7f7f);
    }

    private void channelInfo(Call call) throws IOException, JSONException {
        String channelId = call.param("channelId", "");
        String agent = chat.agentOf(channelId);
        String name = agent == null ? null : "Customer service " + channelId;
        for (String[] desk : DESKS) {
            if (desk[0].equals(channelId)) {
                name = desk[1];
            }
        }
        if (name == null) {
            call.json(200, new JSONObject().put("code", "1").put("message", "unknown channel " + channelId).toString());
            return;
        }
        JSONObject answer = new JSONObject().put("code", "0").put("channelInfo", new JSONObject()
                .put("channelId", channelId).put("channelName", name).put("companyId", "-1")
                .put("channelType", "1").put("channelLogo", logo(call, channelId)));
        if (agent != null) {
            answer.put("userInfo", new JSONObject().put("nickName", agent).put("userName", agent)
                    .put("realName", agent).put("status", "1").put("companyId", "-1"));
        }
        call.json(200, answer.toString());
    }

    private void bizInfo(Call call) throws IOException, JSONException {
        String channelId = call.param("channelId", "");
        String custNo = call.param("custNo", "");
        String user = call.cookie("custno");
        String agent = chat.agentOf(channelId);
        String name = agent == null ? null : "Customer service " + channelId;
        for (String[] desk : DESKS) {
            if (desk[0].equals(channelId)) {
                name = desk[1];
            }
        }
        if (name == null || custNo.isEmpty() || user == null || user.isEmpty()) {
            call.json(200, new JSONObject().put("meta", new JSONObject().put("result", "fail")
                    .put("message", name == null ? "unknown channel " + channelId : "not signed in")).toString());
            return;
        }
        // the chat id is the one the chat server gives the channel's messages; "0": an agent is
        // in the channel, "1": the user waits in the desk's queue
        String chatId = agent == null ? "" : "chat-" + channelId + "-" + user;
        JSONObject data = new JSONObject().put("chatId", chatId).put("queueStatus", agent == null ? "1" : "0")
                .put("chatInfo", new JSONObject().put("chatId", chatId).put("newAChannelGroup", channelId)
                        .put("channelId", ""))
                .put("custInfo", new JSONObject().put("custName", custNo).put("nickName", custNo))
                .put("channelInfo", new JSONObject().put("channelId", channelId).put("channelShowName", name)
                        .put("channelStatus", "1").put("isTalk", "1").put("companyId", "-1").put("companyType", "1")
                        .put("channelLogo", logo(call, channelId)));
        call.json(200, new JSONObject().put("meta", new JSONObject().put("result", "success")).put("data", data).toString());
    }

    /**
     * Whether the signed-in member has a chat in a channel (channelId), as the chat page asks on
     * opening from the message centre: the chat id of the agent's messages in it, or none, and
     * the channel's business settings (no reset of the message centre's list, no special
     * service, no channel list of its own).
     */
    private void custChatInfo(Call call) throws IOException, JSONException {
        String channelId = call.param("channelId", "");
        String user = call.cookie("custno");
        String agent = chat.agentOf(channelId);
        String chatId = agent == null || user == null || user.isEmpty() ? "" : "chat-" + channelId + "-" + user;
        JSONObject bizInfo = new JSONObject().put("messageCenterResetSwitch", "1").put("channelModel", "1")
                .put("channelModelLevel", "").put("navList", new JSONArray())
                .put("specialService", new JSONObject().put("isSuningService", "0").put("isSuperService", "0"));
        JSONObject answer = new JSONObject().put("promoteSwitch", "1").put("chatId", chatId)
                .put("queueStatus", agent == null ? "1" : "0").put("bizInfo", bizInfo);
        if (!chatId.isEmpty()) {
            answer.put("chatInfo", new JSONObject().put("chatId", chatId).put("newAChannelGroup", channelId).put("channelId", ""));
        }
        call.json(200, answer.toString());
    }

    private synchronized List<String[]> followsOf(String custNo) {
        List<String[]> list = follows.get(custNo);
        if (list == null) {
            list = new ArrayList<String[]>();
            for (String[] account : ACCOUNTS) {
                list.add(account);
            }
            follows.put(custNo, list);
        }
        return list;
    }

    private void followList(Call call) throws IOException, JSONException {
        String custNo = jsonBody(call).optString("custNo");
        if (custNo.isEmpty()) {
            call.json(200, new JSONObject().put("code", "1").put("message", "custNo missing").toString());
            return;
        }
        JSONArray data = new JSONArray();
        synchronized (this) {
            for (String[] account : followsOf(custNo)) {
                boolean shop = "2".equals(account[3]);
                data.put(new JSONObject().put("appCode", account[0]).put("categoryCode", account[1])
                        .put("name", account[2]).put("categoryType", Integer.parseInt(account[3]))
                        .put("shopId", shop ? account[1].substring(5) : "").put("shopCustCnt", shop ? 1 : 0)
                        .put("feedType", shop ? 6 : 1).put("sourceFrom", 1).put("image", ""));
            }
        }
        call.json(200, new JSONObject().put("code", "0").put("data", data).toString());
    }

    private void floors(Call call) throws IOException, JSONException {
        String custNo = jsonBody(call).optString("custNo");
        if (custNo.isEmpty()) {
            call.json(200, new JSONObject().put("code", "1").put("message", "custNo missing").toString());
            return;
        }
        JSONArray floor = new JSONArray();
        JSONArray officials = new JSONArray();
        synchronized (this) {
            int sort = 1;
            for (String[] account : followsOf(custNo)) {
                floor.put(new JSONObject().put("floorId", sort).put("floorName", account[2]).put("floorImage", "")
                        .put("floorSort", String.valueOf(sort)).put("floorCode", account[1]).put("floorDesc", account[2])
                        .put("isTopDir", "0").put("floorAttr", "0").put("floorFlag", "0")
                        .put("categoryCode", new JSONArray().put(account[1])));
                if ("2".equals(account[3])) {
                    officials.put(new JSONObject().put("name", account[2]).put("image", "").put("feedId", account[1])
                            .put("feedType", "6").put("shopId", account[1].substring(5)).put("description", account[2])
                            .put("unreadFlag", "0"));
                }
                sort++;
            }
        }
        JSONObject data = new JSONObject()
                .put("floorList", new JSONArray().put(new JSONObject().put("floorType", "1").put("floor", floor)))
                .put("configs", new JSONArray()).put("officialList", officials);
        call.json(200, new JSONObject().put("code", "0").put("data", data).toString());
    }

    /** One floor of getFloor.do's list, by its floorId; code "1" for one the user has not. */
    private void floorInfo(Call call) throws IOException, JSONException {
        JSONObject request = jsonBody(call);
        String custNo = request.optString("custNo");
        String floorId = request.optString("floorId");
        JSONObject floor = null;
        synchronized (this) {
            List<String[]> list = custNo.isEmpty() ? new ArrayList<String[]>() : followsOf(custNo);
            for (int i = 0; i < list.size(); i++) {
                if (String.valueOf(i + 1).equals(floorId)) {
                    String[] account = list.get(i);
                    floor = new JSONObject().put("floorId", floorId).put("floorName", account[2])
                            .put("floorCode", account[1]).put("categoryCode", account[1]).put("floorImage", "")
                            .put("floorDesc", account[2]);
                }
            }
        }
        call.json(200, floor == null ? new JSONObject().put("code", "1").put("message", "no floor " + floorId).toString()
                : new JSONObject().put("code", "0").put("data", floor).toString());
    }

    private synchronized boolean follows(String custNo, String categoryCode) {
        if (java.util.Arrays.asList(SETTINGS).contains(categoryCode)) {
            return true;
        }
        for (String[] account : followsOf(custNo)) {
            if (account[1].equals(categoryCode)) {
                return true;
            }
        }
        return false;
    }

    private void setSwitch(Call call) throws IOException, JSONException {
        JSONObject request = jsonBody(call);
        String custNo = request.optString("custNo");
        String category = request.optString("categoryCode");
        String status = request.optString("status");
        if (custNo.isEmpty() || !status.matches("[1-4]")) {
            call.json(200, new JSONObject().put("code", 1).put("mesg", "custNo or status missing").toString());
            return;
        }
        synchronized (this) {
            if (!follows(custNo, category)) {
                call.json(200, new JSONObject().put("code", 1).put("mesg", "not followed: " + category).toString());
                return;
            }
            Map<String, String> map = statuses.get(custNo);
            if (map == null) {
                map = new HashMap<String, String>();
                statuses.put(custNo, map);
            }
            map.put(category, status);
        }
        call.json(200, new JSONObject().put("code", 0).toString());
    }

    private void switches(Call call) throws IOException, JSONException {
        String custNo = jsonBody(call).optString("custNo");
        if (custNo.isEmpty()) {
            call.json(200, new JSONObject().put("code", "1").put("message", "custNo missing").toString());
            return;
        }
        JSONObject data = new JSONObject();
        synchronized (this) {
            Map<String, String> map = statuses.get(custNo);
            for (String[] account : followsOf(custNo)) {
                String status = map == null ? null : map.get(account[1]);
                data.put(account[1], status == null ? "1" : status);
            }
        }
        call.json(200, new JSONObject().put("code", "0").put("data", data).toString());
    }

    /** The status of each asked followed account; "4" (messages on) for one never set. */
    private void dirSwitches(Call call) throws IOException, JSONException {
        JSONObject request = jsonBody(call);
        String custNo = request.optString("custNo");
        JSONArray codes = request.optJSONArray("categoryCode");
        if (custNo.isEmpty() || codes == null) {
            call.json(200, new JSONObject().put("code", "1").put("message", "custNo or categoryCode missing").toString());
            return;
        }
        JSONArray data = new JSONArray();
        synchronized (this) {
            Map<String, String> map = statuses.get(custNo);
            for (int i = 0; i < codes.length(); i++) {
                String code = codes.optString(i);
                if (follows(custNo, code)) {
                    String status = map == null ? null : map.get(code);
                    data.put(new JSONObject().put("categoryCode", code).put("status", status == null ? "4" : status));
                }
            }
        }
        call.json(200, new JSONObject().put("code", "0").put("data", data).toString());
    }

    private void dirs(Call call) throws IOException, JSONException {
        String custNo = jsonBody(call).optString("custNo");
        if (custNo.isEmpty()) {
            call.json(200, new JSONObject().put("code", "1").put("message", "custNo missing").toString());
            return;
        }
        JSONArray dirs = new JSONArray();
        synchronized (this) {
            for (String[] account : followsOf(custNo)) {
                if (!"2".equals(account[3])) {
                    dirs.put(new JSONObject().put("categoryCode", account[1]).put("catalogName", account[2])
                            .put("catalogDesc", "Messages from " + account[2]));
                }
            }
        }
        JSONObject quiet;
        synchronized (this) {
            Map<String, String> map = statuses.get(custNo);
            String status = map == null ? null : map.get("FC0001");
            String[] hours = quietHoursOf(custNo);
            quiet = new JSONObject().put("status", status == null ? "4" : status).put("startTime", hours[0])
                    .put("endTime", hours[1]);
        }
        call.json(200, new JSONObject().put("code", "0").put("data", new JSONObject().put("dirs", dirs)
                .put("FC0001", quiet.toString())).toString());
    }

    /** The user's quiet hours, 23:00 to 07:00 until set. */
    private synchronized String[] quietHoursOf(String custNo) {
        String[] hours = quietHours.get(custNo);
        if (hours == null) {
            hours = new String[]{"23:00", "07:00"};
            quietHours.put(custNo, hours);
        }
        return hours;
    }

    /** Sets the user's quiet hours (custNo, startTime, endTime as "HH:mm"). */
    private void setQuietHours(Call call) throws IOException, JSONException {
        JSONObject request = jsonBody(call);
        String custNo = request.optString("custNo");
        String start = request.optString("startTime");
        String end = request.optString("endTime");
        if (custNo.isEmpty() || !start.matches("\\d\\d:\\d\\d") || !end.matches("\\d\\d:\\d\\d")) {
            call.json(200, new JSONObject().put("code", "1").put("message", "custNo, startTime or endTime missing").toString());
            return;
        }
        synchronized (this) {
            quietHours.put(custNo, new String[]{start, end});
        }
        call.json(200, new JSONObject().put("code", "0").toString());
    }

    /** Turns pushing new messages to a device on ("1") or off ("0"); the device is its token. */
    private void pushSwitch(Call call) throws IOException, JSONException {
        String token = call.param("deviceToken", "");
        String on = call.param("pushSwitch", "");
        if (token.isEmpty() || !on.matches("[01]")) {
            call.json(200, new JSONObject().put("result", "fail").put("message", "deviceToken or pushSwitch missing").toString());
            return;
        }
        synchronized (this) {
            deviceSwitches.put(token, on);
        }
        call.json(200, new JSONObject().put("result", "success").toString());
    }

    private void retracted(Call call) throws IOException, JSONException {
        if (jsonBody(call).optString("custNo").isEmpty()) {
            call.json(200, new JSONObject().put("code", "1").put("message", "custNo missing").toString());
            return;
        }
        call.json(200, new JSONObject().put("code", "0").put("data", new JSONArray()).toString());
    }

    /** The kinds of feedback, {"code": "0", "data": [{"typeCode", "typeName"}]}. */
    private void feedbackTypes(Call call) throws IOException, JSONException {
        JSONArray types = new JSONArray();
        for (String[] type : FEEDBACK_TYPES) {
            types.put(new JSONObject().put("typeCode", type[0]).put("typeName", type[1]));
        }
        call.json(200, new JSONObject().put("code", "0").put("data", types).toString());
    }

    /**
     * Keeps the signed-in member's feedback (typeCode, content, images: the addresses of its
     * uploaded pictures); code "1" with a message without a sign-in, a known type or a text.
     */
    private void saveFeedback(Call call) throws IOException, JSONException {
        String user = call.cookie("custno");
        JSONObject request = jsonBody(call);
        String typeName = null;
        for (String[] type : FEEDBACK_TYPES) {
            if (type[0].equals(request.optString("typeCode"))) {
                typeName = type[1];
            }
        }
        String content = request.optString("content").trim();
        String problem = user == null || user.isEmpty() ? "Please sign in" : typeName == null ? "Please choose what it is about"
                : content.isEmpty() ? "Please tell us what happened" : null;
        if (problem != null) {
            call.json(200, new JSONObject().put("code", "1").put("message", problem).toString());
            return;
        }
        JSONObject item;
        synchronized (this) {
            List<JSONObject> list = feedback.get(user);
            if (list == null) {
                list = new ArrayList<JSONObject>();
                feedback.put(user, list);
            }
            item = new JSONObject().put("id", String.valueOf(list.size() + 1)).put("typeCode", request.optString("typeCode"))
                    .put("typeName", typeName).put("content", content)
                    .put("images", request.optJSONArray("images") == null ? new JSONArray() : request.optJSONArray("images"))
                    .put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date()))
                    .put("reply", "");
            list.add(item);
        }
        call.json(200, new JSONObject().put("code", "0").put("data", new JSONObject().put("id", item.getString("id"))).toString());
    }

    /** The signed-in member's feedback, newest first; code "1" without a sign-in. */
    private void feedbackList(Call call) throws IOException, JSONException {
        String user = call.cookie("custno");
        if (user == null || user.isEmpty()) {
            call.json(200, new JSONObject().put("code", "1").put("message", "Please sign in").toString());
            return;
        }
        JSONArray data = new JSONArray();
        synchronized (this) {
            List<JSONObject> list = feedback.get(user);
            for (int i = list == null ? -1 : list.size() - 1; i >= 0; i--) {
                data.put(list.get(i));
            }
        }
        call.json(200, new JSONObject().put("code", "0").put("data", data).toString());
    }

    /** Keeps the multipart body's file part and answers the address it is served at. */
    private void upload(Call call) throws IOException, JSONException {
        String type = call.header("Content-Type");
        String body = new String(call.body(), "ISO-8859-1");
        int boundary = type == null ? -1 : type.indexOf("boundary=");
        for (String part : boundary < 0 ? new String[0] : body.split(java.util.regex.Pattern.quote("--" + type.substring(boundary + 9)))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) {
                continue;
            }
            byte[] data = part.substring(head + 4, part.length() - 2).getBytes("ISO-8859-1");
            String id;
            synchronized (this) {
                id = String.valueOf(files.size() + 1);
                files.put(id, data);
            }
            String url = "http://" + call.header("Host") + "/" + call.host() + "/yunxin-web/file/view/" + id + "/"
                    + java.net.URLEncoder.encode(name.group(1), "UTF-8");
            call.json(200, new JSONObject().put("code", "0").put("result", url)
                    .put("resData", new JSONObject().put("url", url)).toString());
            return;
        }
        call.json(200, new JSONObject().put("code", "1").put("message", "no file").toString());
    }

    private void uploaded(Call call) throws IOException {
        String[] parts = call.path().split("/");
        byte[] data;
        synchronized (this) {
            data = parts.length > 3 ? files.get(parts[3]) : null;
        }
        if (data == null) {
            call.text(404, "no such file");
        } else {
            call.send(200, "application/octet-stream", data);
        }
    }

    private void cancelFollow(Call call) throws IOException, JSONException {
        JSONObject request = jsonBody(call);
        String custNo = request.optString("userCode");
        String feedId = request.optString("feedId");
        boolean removed = false;
        if (!custNo.isEmpty() && "1".equals(request.optString("status"))) {
            synchronized (this) {
                Iterator<String[]> it = followsOf(custNo).iterator();
                while (it.hasNext()) {
                    if (it.next()[1].equals(feedId)) {
                        it.remove();
                        removed = true;
                    }
                }
            }
        }
        call.json(200, removed ? new JSONObject().put("code", "0").toString()
                : new JSONObject().put("code", "1").put("message", "not followed: " + feedId).toString());
    }

    /** The catalogue's account of that code, or null. */
    private static String[] account(String code) {
        for (String[][] list : new String[][][]{ACCOUNTS, OTHERS}) {
            for (String[] account : list) {
                if (account[1].equals(code)) {
                    return account;
                }
            }
        }
        return null;
    }

    private synchronized boolean muted(String custNo, String code) {
        Map<String, String> map = statuses.get(custNo);
        return map != null && "2".equals(map.get(code));
    }

    private void accountInfo(Call call) throws IOException, JSONException {
        String[] account = account(call.param("categoryCode", ""));
        if (account == null) {
            call.json(200, new JSONObject().put("code", "1001").put("msg", "unknown account").toString());
            return;
        }
        boolean shop = "2".equals(account[3]);
        JSONObject data = new JSONObject().put("id", account[1]).put("categoryCode", account[1]).put("name", account[2])
                .put("categoryDesc", "Messages from " + account[2]).put("headImage", "")
                .put("categoryType", Integer.parseInt(account[3])).put("categoryFrom", shop ? 3 : 4)
                .put("sourceCategoryCode", shop ? account[1].substring(5) : "").put("welcomes", "Welcome to " + account[2])
                .put("parent", new JSONObject().put("id", account[0]).put("categoryCode", account[0])
                        .put("name", "Subscriptions").put("categoryType", 0).put("isLeafNode", 0));
        call.json(200, new JSONObject().put("code", "1000").put("data", data).toString());
    }

    private void categoryInfo(Call call) throws IOException, JSONException {
        JSONObject request = jsonBody(call);
        String[] account = account(request.optString("categoryCode"));
        if (account == null) {
            call.json(200, new JSONObject().put("code", "1").put("message", "unknown category").toString());
            return;
        }
        boolean shop = "2".equals(account[3]);
        JSONObject data = new JSONObject().put("categoryCode", account[1]).put("name", account[2]).put("headImage", "")
                .put("categoryDesc", "Messages from " + account[2]).put("level", 1)
                .put("silentStatus", muted(request.optString("custNo"), account[1]) ? 1 : 0)
                .put("feedType", shop ? "6" : "4").put("shopId", shop ? account[1].substring(5) : "").put("bgImage", "");
        call.json(200, new JSONObject().put("code", "0").put("data", data).toString());
    }

    private void feedPage(Call call) throws IOException, JSONException {
        JSONObject request = jsonBody(call);
        String custNo = request.optString("custNo");
        String[] account = account(request.optString("feedId"));
        if (account == null || custNo.isEmpty()) {
            call.json(200, new JSONObject().put("code", "1").put("message", "unknown feed or no custNo").toString());
            return;
        }
        JSONObject page = new JSONObject().put("subscribeStatus", follows(custNo, account[1]) ? "0" : "1")
                .put("descArea", new JSONObject().put("itemName", account[2]).put("itemDesc", "Messages from " + account[2]))
                .put("fixedArea", new JSONArray().put(new JSONObject().put("id", "ND").put("itemName", "Do not disturb")
                        .put("categoryCode", account[1]).put("status", muted(custNo, account[1]) ? "2" : "1")));
        call.json(200, new JSONObject().put("code", "0").put("data", new JSONObject().put("tempContent", page.toString())).toString());
    }

    private void follow(Call call) throws IOException, JSONException {
        JSONObject request = jsonBody(call);
        String custNo = request.optString("userCode");
        String[] account = account(request.optString("feedId"));
        boolean added = false;
        if (!custNo.isEmpty() && account != null) {
            synchronized (this) {
                if (!follows(custNo, account[1])) {
                    followsOf(custNo).add(account);
                    added = true;
                }
            }
        }
        call.json(200, added ? new JSONObject().put("code", "0").toString()
                : new JSONObject().put("code", "1").put("message", "cannot follow").toString());
    }

    private void unfollow(Call call) throws IOException, JSONException {
        String custNo = call.param("userCode", "");
        String code = call.param("categoryCode", "");
        boolean removed = false;
        synchronized (this) {
            Iterator<String[]> it = custNo.isEmpty() ? new ArrayList<String[]>().iterator() : followsOf(custNo).iterator();
            while (it.hasNext()) {
                if (it.next()[1].equals(code)) {
                    it.remove();
                    removed = true;
                }
            }
        }
        call.json(200, new JSONObject().put("code", removed ? "1000" : "1001").toString());
    }

    /** The account's messages, its welcome message made on the first call. */
    private synchronized List<JSONObject> historyOf(String[] account) throws JSONException {
        List<JSONObject> list = history.get(account[1]);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            JSONObject content = new JSONObject().put("title", account[2]).put("details", "Welcome to " + account[2])
                    .put("style", new JSONObject().put("templet", "1"));
            list.add(new JSONObject().put("id", nextMessage++).put("categoryCode", account[1])
                    .put("categoryType", Integer.parseInt(account[3])).put("categoryFrom", "2".equals(account[3]) ? 3 : 4)
                    .put("appCode", account[0]).put("content", content.toString()));
            history.put(account[1], list);
        }
        return list;
    }

    private void messages(Call call) throws IOException, JSONException {
        String[] account = account(call.param("categoryCode", ""));
        if (account == null) {
            call.json(200, new JSONObject().put("code", "1001").put("msg", "unknown account").toString());
            return;
        }
        int lastId;
        int size;
        try {
            lastId = Integer.parseInt(call.param("lastId", "0"));
            size = Integer.parseInt(call.param("PageSize", "10"));
        } catch (NumberFormatException e) {
            call.json(200, new JSONObject().put("code", "1001").put("msg", "bad lastId or PageSize").toString());
            return;
        }
        JSONArray data = new JSONArray();
        synchronized (this) {
            List<JSONObject> list = historyOf(account);
            for (int i = list.size() - 1; i >= 0 && data.length() < size; i--) {
                if (lastId == 0 || list.get(i).getInt("id") < lastId) {
                    data.put(list.get(i));
                }
            }
        }
        call.json(200, new JSONObject().put("code", "1000").put("data", data).toString());
    }
}
