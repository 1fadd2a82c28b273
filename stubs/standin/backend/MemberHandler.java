package standin.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.backend.Members.Member;

/**
 * Stand-in for the app's back-end servers (member: sign-in, member info, addresses).
 * Sign-in is a plain stand-in: a known member name with its password logs in and gets the
 * "custno" cookie (the app sends the password encrypted with the key of the native library's
 * stand-in, stubs/native/hello.c, whose private key is kept here); later calls find the member by
 * that cookie. The members and their addresses are the records of Members, which the other parts'
 * handlers read too.
 * <ul>
 * <li>ids/login: password login; after three wrong passwords a login must carry the code of a
 * passed security check (iarVerifyCode), or it answers needVerifyCode.</li>
 * <li>ids/needVerifyCode (username): whether that check is needed; ids/iarVerifyCodeTicket
 * (username): a ticket of the check, whose page the captcha host (LibrariesHandler) serves.</li>
 * <li>the rdsy host's rdsy/needVerifyCode.do and rdsy/sendCode.do (an AES block,
 * "_x_rdsy_block_", answered in one, "_x_rdsy_resp_"): whether sending a code to the number needs
 * the security check (after three failures, as for ids/login), and sending the code. The stand-in
 * can't send a text message: it stands in for one by keeping the code it makes, random for each
 * request, with the ticket of the request, and hands it only to a test (lastSmsCode). A code is
 * good for five minutes, once; a newer code for the number replaces it.</li>
 * <li>ids/smartLogin/sms (ticket, smsCode): logs in by the code. A wrong code counts as a failure
 * of the member (SLR_ERR_0004), an old one is refused (SLR_ERR_0007); a number without an account
 * gets a token (SLR_ERR_0006) with which the same call (smsToken) makes it a member and logs in.</li>
 * <li>the app-api host's myOrderQuick: the my-ebuy tab's order counts and packages, from the
 * orders part.</li>
 * <li>api/member/queryMemberBaseInfo.do, api/member/saveMemberBaseInfo.do, api/oneKeyDelete.do:
 * member info, and deleting parts of it.</li>
 * <li>acctSettingQuick: the account settings page's member info and VAT invoice status.</li>
 * <li>the app-api host's root with "queryMemberBaseInfo": the my-ebuy tab's member info and, with
 * "queryCashTotalInfo", the red packet account that the coupons part keeps.</li>
 * <li>api/member/queryContactInfos.do, api/member/addAndModifyAddress.do,
 * api/member/delAddress.do: the member's delivery addresses; the area names come from the area
 * codes.</li>
 * </ul>
 */
public class MemberHandler implements PartHandler {

    private static final String DELIVERY_TYPE = "143000000030";
    private static final String DEFAULT_FLAG = "100000000010";
    private static final String NOT_DEFAULT_FLAG = "100000000020";

    /** Wrong passwords a member may type before the account is locked. */
    private static final int MAX_FAILURES = 5;
    /** Wrong passwords after which a login must pass the security check first. */
    private static final int CAPTCHA_AFTER = 3;

    /** Private half of the key that stubs/native/hello.c hands the app for password2. */
    private static final String PASSWORD_KEY = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgEAAoGBANjENawdyFcTHLyNWrzV+DiWXqIbDJ39OlI0t0oDrJ8CQ/N5"
            + "teSw52mIiQ6uZjE8lXKf8Zs9znPJmCe1BSxrQEr/oUMGMhf5i5kI/ZDuRu8m5e5DZk2a3BV4emXw+WFosv6BiLOxKVWBW0Qc"
            + "Zps5jC34+QLDCOCkV3j7jj7naA29AgMBAAECgYEAxHzm4gOFLFjovYmsbGvQOwsi8PJv924pRYb/dhnqiaA2FCeJV6l7us/G"
            + "3QX9IDh4h5SwHzZhQ9fDEosmC2OUvDvlGl5DHxHhUmBwZ9mhiEohSjXQwn0QGid0KX2YQ1xj1gK195tEvboYVlkiO5MM/ISe"
            + "jQcmtWZxOaACs/iVK4kCQQDv01l9jttnFPXv2Nq/yjDNY2OC/umCcWGZWBlH0oM6Svtwa48+ZtezYF+YSy6U3a3pufQArnGn"
            + "TkTZ8uLe8go7AkEA52K888CldyqcXjopiJbiYIkz57w5H56U6lHTyP1+hR0Lj/9w7Mf8X+b7TCTH/KZdt0Vk1cN75x/npxC8"
            + "scLQZwJBALbpOxfIHQ5BrlF/01bznsUHSJ5gTThvwUBzMNTWeb+78ImNf3LYfSsSFdbRgHWJnVrluHPMmGJCD8Eqvl3LvIEC"
            + "QGTKugxkKq/SO/M/2r/JGit7GMUlVKzVY4D+zAaNhgNuN48ucn5yTxlngKgWjZcc0U34SIhlcx+m4j4AKHI2rpkCQQCbw6DO"
            + "QdgWLQx8HjpUsAiIsPRxdMdMPeJMQrc+/5j2LCIDjWa7yoj/UTnrdDRugGU43UyWJsPc4gOPaolmxBb9";

    /** How long a code sent by text message stays good. */
    private static final long SMS_CODE_LIFETIME = 5 * 60 * 1000L;

    /** Key and offset of the rdsy host's blocks: the placeholders that the app's AesUtil holds. */
    private static final byte[] RDSY_KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);
    private static final byte[] RDSY_IV = "YOUR_AES_IV_16BY".getBytes(StandardCharsets.UTF_8);

    // the handler of the server last started, whose codes lastSmsCode reads
    private static volatile MemberHandler current;

    // the member records, shared with the other parts' handlers
    private final Members members = Members.reset();
    private int nextAddressNo = 1;
    private int nextTicket = 1;
    // codes sent and not used yet, by the ticket of their request
    private final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();
    // how many codes each number was sent
    private final Map<String, Integer> smsCount = new HashMap<String, Integer>();
    // numbers without an account whose code was right, by the token that makes them members
    private final Map<String, String> newMemberTokens = new HashMap<String, String>();
    private final SecureRandom random = new SecureRandom();

    /** A code sent to a number. */
    private static class SmsCode {
        final String phone;
        final String code;
        final long expires;

        SmsCode(String phone, String code, long expires) {
            this.phone = phone;
            this.code = code;
            this.expires = expires;
        }
    }

    public MemberHandler() {
        current = this;
    }

    /**
     * For tests only (the stand-in sends no text message): the code last sent to the number and
     * not used yet, or null.
     */
    public static String lastSmsCode(String phone) {
        MemberHandler handler = current;
        if (handler == null) {
            return null;
        }
        synchronized (handler) {
            for (SmsCode sent : handler.smsCodes.values()) {
                if (sent.phone.equals(phone)) {
                    return sent.code;
                }
            }
            return null;
        }
    }

    @Override
    public boolean handle(Call call) throws IOException {
        String path = call.path();
        if (path.startsWith("msi-web/")) {
            path = path.substring("msi-web/".length());
        }
        try {
            if (path.equals("ids/login")) {
                login(call);
            } else if (path.equals("ids/needVerifyCode")) {
                needVerifyCode(call);
            } else if (path.equals("ids/iarVerifyCodeTicket")) {
                captchaTicket(call);
            } else if (path.equals("rdsy/needVerifyCode.do")) {
                smsNeedVerifyCode(call);
            } else if (path.equals("rdsy/sendCode.do")) {
                sendSmsCode(call);
            } else if (path.equals("ids/smartLogin/sms")) {
                smsLogin(call);
            } else if (path.equals("api/member/queryMemberBaseInfo.do")) {
                queryMemberInfo(call);
            } else if (path.length() == 0 && call.param("queryMemberBaseInfo") != null) {
                myEbuyInfo(call);
            } else if (path.equals("myOrderQuick")) {
                myOrderQuick(call);
            } else if (path.endsWith("acctSettingQuick")) {
                accountSettings(call);
            } else if (path.equals("api/member/saveMemberBaseInfo.do")) {
                saveMemberInfo(call);
            } else if (path.equals("api/oneKeyDelete.do")) {
                deleteMemberInfo(call);
            } else if (path.equals("api/member/queryContactInfos.do")) {
                queryAddresses(call);
            } else if (path.equals("api/member/addAndModifyAddress.do")) {
                saveAddress(call);
            } else if (path.equals("api/member/delAddress.do")) {
                deleteAddress(call);
            } else if (path.equals("api/member/getExtSysAcntBindInfo.do")) {
                queryLinkedAccounts(call);
            } else {
                return false;
            }
        } catch (JSONException e) {
            call.json(400, "{\"status\":\"fail\",\"code\":\"400\",\"msg\":\"bad request\"}");
        }
        return true;
    }

    private synchronized void login(Call call) throws IOException, JSONException {
        String username = call.param("username", "");
        String password2 = call.param("password2");
        String password = password2 != null ? decrypt(password2) : call.param("password", "");
        Member member = members.byLogonId(username);
        JSONObject answer = new JSONObject();
        if (member == null) {
            answer.put("success", false).put("errorCode", "noAliasName");
        } else if (member.failures >= CAPTCHA_AFTER && !passedCheck(member, call.param("iarVerifyCode"))) {
            answer.put("success", false).put("errorCode", "needVerifyCode")
                    .put("isIarVerifyCode", true).put("isUseSlideVerifycode", false);
        } else if (member.password.isEmpty() || !password.equals(member.password)) {
            member.failures++;
            answer.put("success", false).put("errorCode", "badPassword.msg1")
                    .put("remainTimes", Math.max(0, MAX_FAILURES - member.failures));
        } else {
            startSession(call, member);
            answer.put("success", true).put("code", "1")
                    .put("data", new JSONArray().put(new JSONObject().put("status", "1")));
        }
        call.json(200, answer.toString());
    }

    /** A login: the member's failures are forgotten and the session cookies set. */
    private static void startSession(Call call, Member member) {
        member.failures = 0;
        call.setCookie("custno", member.custNum);
        call.setCookie("custLevel", "161000000110");
    }

    /** Whether sending a code to the number (the block's data.userName) needs the security check. */
    private synchronized void smsNeedVerifyCode(Call call) throws IOException, JSONException {
        JSONObject block = rdsyBlock(call);
        if (block == null) {
            return;
        }
        Member member = members.byLogonId(block.optJSONObject("data") == null ? ""
                : block.optJSONObject("data").optString("userName"));
        if (member != null && member.failures >= CAPTCHA_AFTER) {
            rdsyAnswer(call, "fail", "_RDSY_002", "Please pass the security check first",
                    new JSONObject().put("riskType", "isIarVerifyCode"));
        } else {
            rdsyAnswer(call, "COMPLETE", "", "", new JSONObject().put("riskType", "isNullVerifyCode"));
        }
    }

    /**
     * Sends a new code to the number (block's data.userName): kept with a new ticket, in place of
     * the number's earlier code. After repeated failures of its member the block must carry the
     * code of a passed security check (riskType "isIarVerifyCode"), or the answer is R0004.
     */
    private synchronized void sendSmsCode(Call call) throws IOException, JSONException {
        JSONObject block = rdsyBlock(call);
        if (block == null) {
            return;
        }
        String phone = block.optJSONObject("data") == null ? "" : block.optJSONObject("data").optString("userName");
        if (!phone.matches("1\\d{10}")) {
            rdsyAnswer(call, "fail", "R0001", "Please enter a correct phone number", new JSONObject());
            return;
        }
        Member member = members.byLogonId(phone);
        if (member != null && member.failures >= CAPTCHA_AFTER && !("isIarVerifyCode".equals(block.optString("riskType"))
                && passedCheck(member, block.optString("code")))) {
            rdsyAnswer(call, "fail", "R0004", "Please pass the security check first",
                    new JSONObject().put("riskType", "isIarVerifyCode"));
            return;
        }
        for (Iterator<SmsCode> it = smsCodes.values().iterator(); it.hasNext(); ) {
            if (it.next().phone.equals(phone)) {
                it.remove();
            }
        }
        String ticket = "sms-" + (nextTicket++) + "-" + random.nextInt(1000000);
        smsCodes.put(ticket, new SmsCode(phone, String.format("%06d", random.nextInt(1000000)),
                System.currentTimeMillis() + SMS_CODE_LIFETIME));
        Integer sent = smsCount.get(phone);
        smsCount.put(phone, sent == null ? 1 : sent + 1);
        rdsyAnswer(call, "COMPLETE", "", "", new JSONObject().put("ticket", ticket)
                .put("seqNum", smsCount.get(phone)).put("riskType", "isNullVerifyCode"));
    }

    /**
     * Login by the code sent with the ticket, used once; a number without an account is answered
     * SLR_ERR_0006 with a token, and the call with that token (smsToken) makes it a member.
     */
    private synchronized void smsLogin(Call call) throws IOException, JSONException {
        String smsToken = call.param("smsToken", "");
        Member member;
        if (smsToken.length() > 0) {
            String phone = newMemberTokens.remove(smsToken);
            if (phone == null) {
                call.json(200, new JSONObject().put("success", "false").put("code", "SLR_ERR_0007").toString());
                return;
            }
            member = members.forAccount(phone);
        } else {
            SmsCode sent = smsCodes.get(call.param("ticket", ""));
            member = sent == null ? null : members.byLogonId(sent.phone);
            if (sent == null || !sent.code.equals(call.param("smsCode"))) {
                if (member != null) {
                    member.failures++;
                }
                call.json(200, new JSONObject().put("success", "false").put("code", "SLR_ERR_0004").toString());
                return;
            }
            smsCodes.remove(call.param("ticket"));
            if (System.currentTimeMillis() > sent.expires) {
                call.json(200, new JSONObject().put("success", "false").put("code", "SLR_ERR_0007").toString());
                return;
            }
            if (member == null) {
                String token = "reg-" + (nextTicket++) + "-" + random.nextInt(1000000);
                newMemberTokens.put(token, sent.phone);
                call.json(200, new JSONObject().put("success", "false").put("code", "SLR_ERR_0006")
                        .put("smsToken", token).toString());
                return;
            }
        }
        startSession(call, member);
        call.json(200, new JSONObject().put("success", "true").put("res_message", "SUCCESS").toString());
    }

    /** The request's "_x_rdsy_block_" decrypted; null (answered 400) when it is not one. */
    private static JSONObject rdsyBlock(Call call) throws IOException {
        try {
            return new JSONObject(new String(rdsyCrypt(HexFormat.of().parseHex(call.param("_x_rdsy_block_", "")),
                    Cipher.DECRYPT_MODE), StandardCharsets.UTF_8));
        } catch (Exception e) {
            call.json(400, "{\"status\":\"fail\",\"code\":\"400\",\"msg\":\"bad request\"}");
            return null;
        }
    }

    /** Answers {"_x_rdsy_resp_": the encrypted {"status", "code", "msg", "data"}}. */
    private static void rdsyAnswer(Call call, String status, String code, String msg, JSONObject data)
            throws IOException, JSONException {
        String answer = new JSONObject().put("status", status).put("code", code).put("msg", msg).put("data", data).toString();
        try {
            call.json(200, new JSONObject().put("_x_rdsy_resp_",
                    HexFormat.of().formatHex(rdsyCrypt(answer.getBytes(StandardCharsets.UTF_8), Cipher.ENCRYPT_MODE))).toString());
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] rdsyCrypt(byte[] data, int mode) throws java.security.GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(RDSY_KEY, "AES"), new IvParameterSpec(RDSY_IV));
        return cipher.doFinal(data);
    }

    /**
     * Whether the code is the one the member's security check handed out. A code is used once; the
     * ticket stays, so the check can be passed again with it.
     */
    private static boolean passedCheck(Member member, String code) {
        boolean passed = member.captchaValidate != null && member.captchaValidate.equals(code);
        member.captchaValidate = null;
        return passed;
    }

    /** Whether a login of the account must pass the security check (the captcha's page, "iar"). */
    private synchronized void needVerifyCode(Call call) throws IOException, JSONException {
        Member member = members.byLogonId(call.param("username", ""));
        boolean need = member != null && member.failures >= CAPTCHA_AFTER;
        call.json(200, new JSONObject().put("needVerifyCode", need).put("isIarVerifyCode", need)
                .put("isUseSlideVerifycode", false).toString());
    }

    /** A new ticket of the account's security check; the captcha host (LibrariesHandler) checks the answer. */
    private synchronized void captchaTicket(Call call) throws IOException, JSONException {
        Member member = members.byLogonId(call.param("username", ""));
        if (member == null || member.failures < CAPTCHA_AFTER) {
            call.json(200, new JSONObject().put("result", "false").toString());
            return;
        }
        member.captchaTicket = "iar-" + member.custNum + "-" + (nextTicket++);
        member.captchaValidate = null;
        call.json(200, new JSONObject().put("result", "true").put("ticket", member.captchaTicket).toString());
    }

    // password2 decrypted, or "" when it was not made with the stand-in's key
    private static String decrypt(String password2) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PASSWORD_KEY))));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(password2)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    // the member of the session cookie, or null
    private Member current(Call call) {
        return members.of(call);
    }

    private void notLoggedIn(Call call) throws IOException {
        call.json(200, "{\"status\":\"fail\",\"code\":\"notLogin\",\"msg\":\"not logged in\"}");
    }

    private synchronized void queryMemberInfo(Call call) throws IOException, JSONException {
        Member member = current(call);
        if (member == null) {
            notLoggedIn(call);
            return;
        }
        call.json(200, memberInfo(member).toString());
    }

    // the member info answer of queryMemberBaseInfo.do
    private static JSONObject memberInfo(Member member) throws JSONException {
        JSONObject result = new JSONObject().put("memeberType", "person").put("memberBaseInfo", member.baseInfo());
        return new JSONObject().put("status", "success").put("result", result);
    }

    /**
     * The my-ebuy tab asks for several parts at once; each answered part is a JSON text of its own.
     * The cash total ("queryCashTotalInfo") is the red packet account of the coupons part
     * (CouponsHandler), asked with the member's cookies; its links open the app's red packet page, whose
     * Cash out passes the account to the cash-out page.
     */
    private void myEbuyInfo(Call call) throws IOException, JSONException {
        Member member = current(call);
        if (member == null) {
            notLoggedIn(call);
            return;
        }
        JSONObject answer = new JSONObject().put("queryMemberBaseInfo", memberInfo(member).toString());
        String cashQuery = call.param("queryCashTotalInfo");
        if (cashQuery != null) {
            String pages = "http://" + call.header("Host") + "/" + call.host() + "/?adTypeCode=";
            answer.put("cashTotalInfo", ask(call, CouponsHandler.QUAN_HOST, "queryCashTotalCount.do?" + cashQuery).toString())
                    .put("quickActivityUrl", pages + "272412")
                    .put("withDrawalUrl", pages + "272412");
        }
        call.json(200, answer.toString());
    }

    /**
     * The my-ebuy tab's order counts and packages, each part a JSON text of its own: the unpaid and
     * shipped orders, the received products waiting for a review and the packages on their way, as
     * the orders part (OrdersHandler) answers them, asked of this back end with the member's cookies.
     */
    private void myOrderQuick(Call call) throws IOException, JSONException {
        if (current(call) == null) {
            notLoggedIn(call);
            return;
        }
        JSONObject counts = new JSONObject()
                .put("waitPayCount", ask(call, "mobile/v2/order/queryOrderList.do?status=waitPay&pageSize=1000")
                        .optJSONArray("orderList").length())
                .put("waitReceiveCount", ask(call, "mobile/v2/order/queryOrderList.do?status=waitReceive&pageSize=1000")
                        .optJSONArray("orderList").length());
        JSONObject reviews = new JSONObject().put("returnCode", "0")
                .put("pendingOrderCount", ask(call, "mobile/myPendReviewCnt.do").optInt("pendingOrderCount"));
        JSONArray packages = new JSONArray();
        JSONArray shipped = ask(call, "mobile/v2/logistic/queryMyPkgListDetail.do").optJSONArray("pkgList");
        for (int i = 0; shipped != null && i < shipped.length(); i++) {
            JSONObject pkg = shipped.getJSONObject(i);
            JSONArray tracking = pkg.optJSONArray("logisticList");
            JSONObject last = tracking == null || tracking.length() == 0 ? new JSONObject()
                    : tracking.getJSONObject(tracking.length() - 1);
            JSONArray items = new JSONArray();
            JSONArray pkgItems = pkg.optJSONArray("itemList");
            for (int j = 0; pkgItems != null && j < pkgItems.length(); j++) {
                JSONObject item = pkgItems.getJSONObject(j);
                items.put(new JSONObject().put("partNumber", item.optString("partNumber"))
                        .put("qty", item.optString("qty")).put("vendorCode", item.optString("vendorId")));
            }
            // status "2": on its way
            packages.put(new JSONObject().put("pkgId", i + 1).put("pkgStatusCode", "2")
                    .put("pkgStatusContent", pkg.optString("pkgStatus"))
                    .put("logisticInfo", new JSONObject().put("content", last.optString("content"))
                            .put("time", (last.optString("date") + " " + last.optString("time")).trim()))
                    .put("itemList", items));
        }
        JSONObject pkgList = new JSONObject().put("", "0").put("pkgList", packages);
        call.json(200, new JSONObject().put("queryOrderCount", counts.toString()).put("myEbuyReviews", reviews.toString())
                .put("myPkgList", pkgList.toString()).toString());
    }

    /** Asks this back end (another part's endpoint) with the caller's cookies. */
    private static JSONObject ask(Call call, String pathAndQuery) throws IOException, JSONException {
        return ask(call, call.host(), pathAndQuery);
    }

    /** Asks this back end, as the host, with the caller's cookies. */
    private static JSONObject ask(Call call, String host, String pathAndQuery) throws IOException, JSONException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL("http://"
                + call.header("Host") + "/" + host + "/" + pathAndQuery).openConnection();
        if (call.header("Cookie") != null) {
            connection.setRequestProperty("Cookie", call.header("Cookie"));
        }
        try (java.io.InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }

    /** Each part of the answer is a JSON text of its own: the member info and the VAT status. */
    private synchronized void accountSettings(Call call) throws IOException, JSONException {
        Member member = current(call);
        if (member == null) {
            notLoggedIn(call);
            return;
        }
        // no VAT invoice qualification yet
        JSONObject vat = new JSONObject().put("status", "success").put("vatQlfctStat", "234000000010");
        call.json(200, new JSONObject().put("queryMemberBaseInfo", memberInfo(member).toString())
                .put("certValidStat", vat.toString()).toString());
    }

    /** Which outside accounts the signed-in member has linked ("1" linked, "0" not). */
    private synchronized void queryLinkedAccounts(Call call) throws IOException, JSONException {
        Member member = current(call);
        if (member == null) {
            notLoggedIn(call);
            return;
        }
        JSONObject result = new JSONObject().put("weChatBind", member.weChatBound ? "1" : "0")
                .put("eppBind", member.eppBound ? "1" : "0");
        call.json(200, new JSONObject().put("status", "success").put("result", result).toString());
    }

    /** One field a call: "nick", "gender" or "birthDay". */
    private synchronized void saveMemberInfo(Call call) throws IOException, JSONException {
        Member member = current(call);
        if (member == null) {
            notLoggedIn(call);
            return;
        }
        String nick = call.param("nick");
        String gender = call.param("gender");
        String birthDay = call.param("birthDay");
        if (nick != null) {
            if (nick.trim().length() == 0) {
                call.json(200, "{\"status\":\"fail\",\"code\":\"WRR_NICK\"}");
                return;
            }
            if (members.nickTaken(member, nick)) {
                call.json(200, "{\"status\":\"fail\",\"code\":\"WRR_NICK_EXIST\"}");
                return;
            }
            member.nick = nick;
        } else if (gender != null) {
            member.gender = gender;
        } else if (birthDay != null) {
            if (member.birthDay.length() > 0) {
                call.json(200, "{\"status\":\"fail\",\"code\":\"WRR_BIRTHDAY_CANNOT_MODIFY\"}");
                return;
            }
            member.birthDay = birthDay;
        } else {
            call.json(200, "{\"status\":\"fail\",\"code\":\"E_PARAM\",\"msg\":\"nothing to save\"}");
            return;
        }
        call.json(200, "{\"status\":\"success\",\"code\":\"success\"}");
    }

    /**
     * Deletes the kinds of personal info that modifyType names, joined by "-": 1 the nickname, 2 the
     * gender, 3 the birthday, 4 the profile picture (the records keep none).
     */
    private synchronized void deleteMemberInfo(Call call) throws IOException, JSONException {
        Member member = current(call);
        if (member == null || !member.custNum.equals(call.param("custNum"))) {
            notLoggedIn(call);
            return;
        }
        String modifyType = call.param("modifyType", "");
        if (!modifyType.matches("[1-4](-[1-4])*")) {
            call.json(200, "{\"status\":\"fail\",\"code\":\"E_PARAM\",\"msg\":\"nothing to delete\"}");
            return;
        }
        for (String type : modifyType.split("-")) {
            if (type.equals("1")) {
                member.nick = "";
            } else if (type.equals("2")) {
                member.gender = "";
            } else if (type.equals("3")) {
                member.birthDay = "";
            }
        }
        call.json(200, "{\"status\":\"success\",\"code\":\"success\"}");
    }

    private synchronized void queryAddresses(Call call) throws IOException, JSONException {
        Member member = current(call);
        if (member == null) {
            notLoggedIn(call);
            return;
        }
        JSONArray list = new JSONArray();
        for (JSONObject address : member.addresses.values()) {
            list.put(address);
        }
        JSONObject result = new JSONObject().put("contactPointList", list);
        call.json(200, new JSONObject().put("status", "success").put("result", result).toString());
    }

    /**
     * Adds an address, or changes the one named by addrNum. A default address makes every other
     * one not default; the first address is the default.
     */
    private synchronized void saveAddress(Call call) throws IOException, JSONException {
        Member member = current(call);
        if (member == null) {
            notLoggedIn(call);
            return;
        }
        String addrNum = call.param("addrNum", "");
        boolean modify = addrNum.length() > 0;
        if (modify && !member.addresses.containsKey(addrNum)) {
            call.json(200, "{\"status\":\"fail\",\"code\":\"E_NO_ADDRESS\",\"msg\":\"no such address\"}");
            return;
        }
        JSONObject address = modify ? member.addresses.get(addrNum) : new JSONObject();
        String[] fields = {"cntctPointName", "mobileNumMain", "state", "stateName", "city", "cityName", "town",
                "townName", "street", "streetName", "address", "postcde", "addrTag", "latitude", "longitude"};
        for (String field : fields) {
            String value = call.param(field);
            if (value != null) {
                address.put(field.equals("postcde") ? "postCde" : field, value.replace("%2B", "+"));
            }
        }
        nameAreas(address);
        List<String> missing = new ArrayList<String>();
        for (String required : new String[]{"cntctPointName", "mobileNumMain", "address"}) {
            if (address.optString(required).trim().length() == 0) {
                missing.add(required);
            }
        }
        if (!missing.isEmpty()) {
            call.json(200, new JSONObject().put("status", "fail").put("code", "E_PARAM")
                    .put("msg", "missing " + missing).toString());
            return;
        }
        if (!modify) {
            addrNum = String.valueOf(nextAddressNo++);
            address.put("addrNum", addrNum);
            address.put("cntctPointType", DELIVERY_TYPE);
            member.addresses.put(addrNum, address);
        }
        boolean makeDefault = DEFAULT_FLAG.equals(call.param("preferFlag")) || member.addresses.size() == 1;
        if (makeDefault) {
            for (JSONObject other : member.addresses.values()) {
                other.put("preferFlag", NOT_DEFAULT_FLAG);
            }
        }
        address.put("preferFlag", makeDefault ? DEFAULT_FLAG : NOT_DEFAULT_FLAG);
        call.json(200, new JSONObject().put("status", "success").put("code", "success").put("addrNum", addrNum).toString());
    }

    /**
     * The area names of the address's codes, from the area catalogue of the user service's part
     * (UserServiceHandler): state the province's code, city the city's, town the district's and street the
     * town's. A code the catalogue does not know keeps the name the address has.
     */
    private static void nameAreas(JSONObject address) throws JSONException {
        for (String[] province : UserServiceHandler.PROVINCES) {
            if (province[1].equals(address.optString("state"))) {
                address.put("stateName", province[0]);
            }
        }
        for (String[] city : UserServiceHandler.CITIES) {
            if (city[3].equals(address.optString("city")) || city[2].equals(address.optString("city"))) {
                address.put("cityName", city[1]);
            }
        }
        for (String[] district : UserServiceHandler.DISTRICTS) {
            if (district[3].equals(address.optString("town")) || district[2].equals(address.optString("town"))) {
                address.put("townName", district[1]);
            }
        }
        for (String[] town : UserServiceHandler.TOWNS) {
            if (town[2].equals(address.optString("street"))) {
                address.put("streetName", town[1]);
            }
        }
    }

    private synchronized void deleteAddress(Call call) throws IOException, JSONException {
        Member member = current(call);
        if (member == null) {
            notLoggedIn(call);
            return;
        }
        String addrNum = call.param("addrNum", "");
        if (member.addresses.remove(addrNum) == null) {
            call.json(200, "{\"status\":\"fail\",\"code\":\"E_NO_ADDRESS\",\"msg\":\"no such address\"}");
            return;
        }
        call.json(200, "{\"status\":\"success\",\"code\":\"success\"}");
    }
}
