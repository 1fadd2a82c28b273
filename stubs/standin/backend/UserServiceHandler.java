package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's back-end servers (the user service's sign-in by phone or
 * partner account, sessions, member info and addresses, area data). Password sign-in
 * (ids/login) is the member part's (MemberHandler, whose "custno" cookie also counts as signed in
 * here); the sign-ins here are plain stand-ins that open an ids_r_me session for the account's
 * member (Members: one record a member for all parts, the same number as MemberHandler's). Member endpoints
 * answer {"success": true, "data": ...} or {"success": false, "errorCode", "errorMessage"}.
 * <ul>
 * <li>ids/phoneLogin (phoneNumber), ids/unionLogin (unionId),
 * ids/autoLogin, ids/logout, ids/logoutAll, ids/loginStatus, ids/authToken (clientId)</li>
 * <li>member/userInfo, member/receiverList, member/correctReceiver (receiver),
 * member/checkNewUser, member/snShopMember</li>
 * <li>app/py/getAllProvinceData_*, getCityByProvId_{b2c}_*, getDistrictByCityId_{b2c}_*,
 * getStreetByDistLesId_{les}_*, getAllStreetDataByCode_{b2c}_*, getAllCityData_*,
 * app/hotCity/getHotCityList_*: the areas of a small catalogue</li>
 * <li>mpcs/switch/getAppConfig_Position_{configVersion}_2020021.html: the locator's switch group
 * (thresholds kept set, minutes between locates, metres moved, seconds before giving up).
 * {"code":"0","data":{switch: value}}</li>
 * </ul>
 */
public class UserServiceHandler implements PartHandler {

    /** Provinces: name, b2c/pd code. */
    static final String[][] PROVINCES = {{"Jiangsu", "100"}, {"Zhejiang", "110"}};
    /** Cities: province code, name, b2c code, pd code. */
    static final String[][] CITIES = {
            {"100", "Nanjing", "9173", "025"}, {"100", "Suzhou", "9175", "512"},
            {"110", "Hangzhou", "9201", "571"}};
    /** Districts: city b2c code, name, b2c code, pd (and les) code. */
    static final String[][] DISTRICTS = {
            {"9173", "Xuanwu", "11365", "0250199"}, {"9173", "Gulou", "11366", "0250101"},
            {"9175", "Gusu", "11401", "5120101"}, {"9201", "Xihu", "11501", "5710101"}};
    /** Towns: district les code, name, pd code. */
    static final String[][] TOWNS = {
            {"0250199", "Xinjiekou", "025019901"}, {"0250101", "Hunan Road", "025010101"},
            {"5120101", "Pingjiang", "512010101"}, {"5710101", "Lingyin", "571010101"}};

    private static final List<String> PASSPORT = Arrays.asList("phoneLogin", "unionLogin", "autoLogin", "logout",
            "logoutAll", "loginStatus", "authToken");
    private static final List<String> MEMBER = Arrays.asList("userInfo", "receiverList", "correctReceiver",
            "checkNewUser", "snShopMember");
    /** The locator's switch group (Position): each switch's value. */
    private static final Map<String, String> POSITION_SWITCHES = new HashMap<String, String>();

    static {
        POSITION_SWITCHES.put("switchname1", "1");
        POSITION_SWITCHES.put("switchname2", "20");
        POSITION_SWITCHES.put("switchname3", "100");
        POSITION_SWITCHES.put("switchname4", "3");
    }

    private final Map<String, String> sessions = new HashMap<String, String>();
    private final Map<String, JSONArray> receivers = new HashMap<String, JSONArray>();
    private int nextSession = 1;

    @Override
    public boolean handle(Call call) throws IOException {
        String path = call.path();
        try {
            if (path.startsWith("ids/") && PASSPORT.contains(path.substring(4))) {
                passport(call, path.substring(4));
            } else if (path.startsWith("member/") && MEMBER.contains(path.substring(7))) {
                member(call, path.substring(7));
            } else if (path.startsWith("app/py/")) {
                areas(call, path.substring(7));
            } else if (path.startsWith("app/hotCity/")) {
                call.json(200, new JSONObject().put("data", hotCities()).toString());
            } else if (path.startsWith("mpcs/switch/getAppConfig_Position_")) {
                call.json(200, new JSONObject().put("code", "0").put("data", new JSONObject(POSITION_SWITCHES)).toString());
            } else {
                return false;
            }
        } catch (JSONException e) {
            call.json(400, "{\"success\":false,\"errorCode\":\"badRequest\",\"errorMessage\":\"bad request\"}");
        }
        return true;
    }

    private static String ok(Object data) throws JSONException {
        JSONObject json = new JSONObject().put("success", true);
        if (data != null) {
            json.put("data", data);
        }
        return json.toString();
    }

    private static String fail(String code, String message) throws JSONException {
        return new JSONObject().put("success", false).put("errorCode", code).put("errorMessage", message).toString();
    }

    /**
     * The signed-in member's number: the session of the ids_r_me cookie, or the member number of the
     * member part's password sign-in (its "custno" cookie).
     */
    private synchronized String userOf(Call call) {
        String token = call.cookie("ids_r_me");
        String user = token == null ? null : sessions.get(token);
        if (user == null) {
            String custNum = call.cookie("custno");
            user = custNum == null || custNum.isEmpty() ? null : custNum;
        }
        return user;
    }

    private synchronized void signIn(Call call, String account) {
        String token = "s" + (nextSession++);
        // the session is the account's member (one record for all parts), with its member number
        String custNum = Members.current().forAccount(account).custNum;
        sessions.put(token, custNum);
        call.setCookie("custno", custNum);
        call.setCookie("ids_r_me", token);
        call.setCookie("TGC", "tgc-" + token);
        call.setCookie("authId", "auth-" + token);
    }

    private void passport(Call call, String name) throws IOException, JSONException {
        if (name.equals("phoneLogin") || name.equals("unionLogin")) {
            String account = name.equals("phoneLogin") ? call.param("phoneNumber", "") : call.param("unionId", "");
            if (account.isEmpty()) {
                call.json(200, fail("accountMissing", "no account"));
                return;
            }
            signIn(call, account);
            call.json(200, ok(null));
        } else if (name.equals("autoLogin")) {
            call.json(200, userOf(call) != null ? ok(null) : fail("notLogin", "session ended"));
        } else if (name.equals("logout") || name.equals("logoutAll")) {
            String token = call.cookie("ids_r_me");
            synchronized (this) {
                if (token != null) {
                    sessions.remove(token);
                }
            }
            call.setCookie("ids_r_me", "");
            call.setCookie("custno", "");
            call.json(200, ok(null));
        } else if (name.equals("loginStatus")) {
            call.json(200, ok(new JSONObject().put("login", userOf(call) != null)));
        } else if (name.equals("authToken")) {
            String user = userOf(call);
            call.json(200, user == null ? fail("notLogin", "not signed in")
                    : ok(new JSONObject().put("authToken", call.param("clientId", "") + ":" + user.hashCode())));
        } else {
            call.json(404, fail("notFound", name));
        }
    }

    private void member(Call call, String name) throws IOException, JSONException {
        String user = userOf(call);
        if (user == null) {
            call.json(200, fail("notLogin", "not signed in"));
            return;
        }
        if (name.equals("userInfo")) {
            Members.Member member = Members.current().byCustNum(user);
            if (member == null) {
                call.json(200, fail("notLogin", "no such member"));
                return;
            }
            call.json(200, ok(new JSONObject().put("memeberType", "person").put("memberBaseInfo", member.baseInfo())));
        } else if (name.equals("receiverList")) {
            call.json(200, ok(receiversOf(user)));
        } else if (name.equals("correctReceiver")) {
            JSONObject receiver = new JSONObject(call.param("receiver", "{}"));
            JSONObject address = receiver.optJSONObject("address");
            if (address != null) {
                correctCodes(address);
            }
            call.json(200, ok(receiver));
        } else if (name.equals("checkNewUser")) {
            call.json(200, new JSONObject().put("success", true).put("api", "checkNewUser")
                    .put("code", "1").put("data", "newUser").toString());
        } else if (name.equals("snShopMember")) {
            call.json(200, ok(new JSONObject().put("snShopMember", false)));
        } else {
            call.json(404, fail("notFound", name));
        }
    }

    /** A new member starts with one default address in Nanjing. */
    private synchronized JSONArray receiversOf(String user) throws JSONException {
        JSONArray list = receivers.get(user);
        if (list == null) {
            list = new JSONArray();
            JSONObject address = new JSONObject().put("provinceName", "Jiangsu").put("provinceB2CCode", "100")
                    .put("cityName", "Nanjing").put("cityB2CCode", "9173").put("cityPDCode", "025")
                    .put("districtName", "Xuanwu").put("districtB2CCode", "11365").put("districtPDCode", "0250199")
                    .put("districtlesCode", "0250199");
            list.put(new JSONObject().put("addressNo", "1").put("receiverName", user).put("receiverPhone", "13800000000")
                    .put("address", address).put("addressContent", "1 Zhongshan Road").put("defaultReceiver", true));
            receivers.put(user, list);
        }
        return list;
    }

    /** Puts the catalogue's current codes of the named city and district into the address. */
    private static void correctCodes(JSONObject address) throws JSONException {
        for (String[] city : CITIES) {
            if (city[1].equals(address.optString("cityName"))) {
                address.put("provinceB2CCode", city[0]).put("cityB2CCode", city[2]).put("cityPDCode", city[3]);
            }
        }
        for (String[] district : DISTRICTS) {
            if (district[1].equals(address.optString("districtName"))) {
                address.put("districtB2CCode", district[2]).put("districtPDCode", district[3])
                        .put("districtlesCode", district[3]);
            }
        }
    }

    private static JSONObject area(String name, String b2c, String pd) throws JSONException {
        return new JSONObject().put("name", name).put("b2cCode", b2c).put("pdCode", pd).put("mdmCode", "")
                .put("lesCode", pd);
    }

    private static String codeIn(String name, String prefix) {
        String rest = name.substring(prefix.length());
        int cut = rest.indexOf('_');
        return cut < 0 ? rest : rest.substring(0, cut);
    }

    private void areas(Call call, String name) throws IOException, JSONException {
        JSONArray data = new JSONArray();
        if (name.startsWith("getAllProvinceData_")) {
            for (String[] p : PROVINCES) {
                data.put(area(p[0], p[1], p[1]));
            }
        } else if (name.startsWith("getCityByProvId_")) {
            String code = codeIn(name, "getCityByProvId_");
            for (String[] c : CITIES) {
                if (c[0].equals(code)) {
                    data.put(area(c[1], c[2], c[3]));
                }
            }
        } else if (name.startsWith("getDistrictByCityId_")) {
            String code = codeIn(name, "getDistrictByCityId_");
            for (String[] d : DISTRICTS) {
                if (d[0].equals(code)) {
                    data.put(area(d[1], d[2], d[3]));
                }
            }
        } else if (name.startsWith("getStreetByDistLesId_") || name.startsWith("getAllStreetDataByCode_")) {
            boolean byLes = name.startsWith("getStreetByDistLesId_");
            String code = codeIn(name, byLes ? "getStreetByDistLesId_" : "getAllStreetDataByCode_");
            for (String[] d : DISTRICTS) {
                if ((byLes ? d[3] : d[2]).equals(code)) {
                    for (String[] t : TOWNS) {
                        if (t[0].equals(d[3])) {
                            data.put(area(t[1], "", t[2]));
                        }
                    }
                }
            }
        } else if (name.startsWith("getAllCityData_")) {
            for (String[] c : CITIES) {
                JSONObject city = area(c[1], c[2], c[3]);
                for (String[] p : PROVINCES) {
                    if (p[1].equals(c[0])) {
                        city.put("province", area(p[0], p[1], p[1]));
                    }
                }
                data.put(city);
            }
        } else {
            call.json(404, fail("notFound", name));
            return;
        }
        call.json(200, new JSONObject().put("data", data).toString());
    }

    private static JSONArray hotCities() throws JSONException {
        JSONArray data = new JSONArray();
        List<String[]> hot = new ArrayList<String[]>();
        hot.add(CITIES[0]);
        hot.add(CITIES[2]);
        for (String[] c : hot) {
            String provinceName = "";
            for (String[] p : PROVINCES) {
                if (p[1].equals(c[0])) {
                    provinceName = p[0];
                }
            }
            data.put(new JSONObject().put("provCode", c[0]).put("allProvName", provinceName).put("allCityName", c[1])
                    .put("cName", c[1]).put("b2cCode", c[2]).put("pdCode", c[3]).put("mdmCode", ""));
        }
        return data;
    }
}
