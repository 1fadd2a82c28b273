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
 * Stand-in for the app's back-end servers, part P5 (messages: the chat's sign-in and its
 * long-connection server, the message centre's subscriptions). The signed-in user is the one of
 * the "custno" cookie.
 * <ul>
 * <li>yunxinauth-web/pptl/mobileLogin.do: a chat session for the signed-in user
 * ({"body": {"resultCode": "1", "sessionId", "userId", "conUrl"}}); resultCode "3" without a
 * sign-in. The session opens the long connection of {@link ChatServer}, which this handler
 * starts and names in the mivaro.chat setting (host:port).</li>
 * <li>getChannelAndUserInfo.do (channelId): a service desk's channel, and the agent once one has
 * written in it; {"channelInfo", "userInfo"}, or {"code": "1"} for an unknown channel. The
 * desks are those of {@link #DESKS} and the channels the chat server's agents have used.</li>
 * <li>rest/app/biz/bizInfo.do (channelId, custNo): the chat page's channel, a desk or one an
 * agent has written in, with the chat id of the agent's messages ({"meta": {"result":
 * "success"}, "data": {...}}); result "fail" for an unknown channel or without a sign-in.</li>
 * <li>pess-web/subscribe/v1/queryUserFollowAccount.do (custNo): the accounts the user follows,
 * {"code": "0", "data": [...]}; a user starts with three.</li>
 * <li>pess-web/subscribe/v1/getFloor.do (custNo): the message centre's floors, one a followed
 * account (its categoryCode), and the followed shops as official accounts.</li>
 * <li>pess-web/subscribe/v1/getFloorInfo.do (custNo, floorId): one of those floors; code "1" for
 * an unknown one.</li>
 * <li>pess-web/catalog/v1/categoryConfig.do (custNo, categoryCode, status): sets how a followed
 * account's messages reach the user (2 muted; 1 or 4 on); code 1 for an account not followed.</li>
 * <li>pess-web/catalog/v1/getAllSwitch.do (custNo): each followed account's status.</li>
 * <li>pess-web/catalog/v1/getDirSwitchState.do (custNo, categoryCode [...]): the status of
 * each of those accounts the user follows, "4" for one never set.</li>
 * <li>pess-web/feed/v1/cancelFeedFollow.do (userCode, feedId, status 1): stops following an
 * account; code "1" for one the user does not follow.</li>
 * <li>pess-web/catalog/v1/getDir.do (custNo): the message settings' categories, the followed
 * accounts that are not shops, {"code": "0", "data": {"dirs": [...]}}; code "1" without custNo.</li>
 * <li>pess-web/app/v1/retract.do (custNo): the activity ids of pushed messages withdrawn since,
 * {"code": "0", "data": [...]}; this back end pushes none, so the list is empty.</li>
 * </ul>
 */
public class P5Handler implements PartHandler {

    /** The setting that names the chat server, "127.0.0.1:port". */
    public static final String CHAT_PROPERTY = "mivaro.chat";

    /** The accounts a new user follows: appCode, categoryCode (the feed id), name, type. */
    private static final String[][] ACCOUNTS = {
            {"SNYGJS", "ORDER", "Order notices", "1"},
            {"SNYGJS", "LOGISTICS", "Delivery updates", "1"},
            {"SNYGJS", "SHOP-7001", "Corner store", "2"}};

    /** The service desks: channel id, name. */
    static final String[][] DESKS = {{"SC-SHOP", "Store service"}, {"SC-DELIVERY", "Delivery service"}};

    private static ChatServer lastChat;

    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, List<String[]>> follows = new HashMap<String, List<String[]>>();
    /** Per user: category code to its message status ("1" unless set). */
    private final Map<String, Map<String, String>> statuses = new HashMap<String, Map<String, String>>();
    private final ChatServer chat;
    private int nextSession = 1;

    public P5Handler() {
        try {
            chat = new ChatServer(new ChatServer.Sessions() {
                @Override
                public boolean isSession(String userId, String sessionId) {
                    synchronized (P5Handler.this) {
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
            } else if (path.endsWith("pess-web/app/v1/retract.do")) {
                retracted(call);
            } else {
                return false;
            }
        } catch (JSONException e) {
            call.json(400, "{\"code\":\"400\",\"message\":\"bad request\"}");
        }
        return true;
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
                .put("channelType", "1").put("channelLogo", ""));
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
                        .put("channelStatus", "1").put("isTalk", "1").put("companyId", "-1").put("companyType", "1"));
        call.json(200, new JSONObject().put("meta", new JSONObject().put("result", "success")).put("data", data).toString());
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
                        .put("feedType", 1).put("sourceFrom", 1).put("image", ""));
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
                            .put("feedType", "1").put("shopId", account[1].substring(5)).put("description", account[2])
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
        call.json(200, new JSONObject().put("code", "0").put("data", new JSONObject().put("dirs", dirs)).toString());
    }

    private void retracted(Call call) throws IOException, JSONException {
        if (jsonBody(call).optString("custNo").isEmpty()) {
            call.json(200, new JSONObject().put("code", "1").put("message", "custNo missing").toString());
            return;
        }
        call.json(200, new JSONObject().put("code", "0").put("data", new JSONArray()).toString());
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
}
