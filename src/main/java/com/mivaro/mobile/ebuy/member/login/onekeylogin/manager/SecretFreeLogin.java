/*
 * Runs the phone-number pre-fetch and token steps of one-tap login through two operator SDKs,
 * either saving results to shared preferences or passing them to callbacks. init() first clears
 * the SecretFreeLogin and phone_number keys. Unless the user service reports isIdRmeSetted, it
 * then starts getCMCCPreNumber, getCUCCPreNumber or both, as LoginSwitches allow, and their
 * asynchronous listeners later write the outcome to those two keys. getCMCCPreVerify and
 * getCMCCToken each store a caller callback in a field and pass a shared listener to the SDK,
 * which reports "1" or "0" back. Because each callback is a single instance field, a second
 * request made before the first answers sends both responses to the newer callback.
 */
package com.mivaro.mobile.ebuy.member.login.onekeylogin.manager;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.sso.sdk.b.b_2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.login.utils.BusyStatisticsHelper;
import com.mivaro.mobile.ebuy.member.login.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.BaseModule;

import org.json.JSONObject;

public class SecretFreeLogin {
    /**
     * Static hook read by each PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns before running its own body. Each anonymous listener
     * declares its own hook of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Preference key for the last pre-fetch outcome: "" after init, "1" or "0" from
     * getCMCCPreNumber, and the literal "3" from getCUCCPreNumber.
     */
    public static final String SECRET_FREE_LOGIN = "SecretFreeLogin";
    /**
     * Preference key for the pre-fetched number; a non-empty value is written only on the
     * getCMCCPreNumber success path, and every other writer stores "".
     */
    public static final String SECRET_FREE_LOGIN_PHONE_NUMBER = "phone_number";
    /**
     * App id and key passed with each SDK call in getCMCCPreNumber, getCMCCPreVerify and
     * getCMCCToken.
     */
    public static final String SECRET_FREE_APP_ID = "YOUR_CMCC_APP_ID";
    public static final String SECRET_FREE_APP_KEY = "YOUR_CMCC_APP_KEY";
    /**
     * Passed only to the initialisation call in getCUCCPreNumber.
     */
    public static final String CUCC_APP_ID = "YOUR_CUCC_APP_ID";
    public static final String CUCC_APP_KEY = "YOUR_CUCC_APP_KEY";
    //SecretFreeLogin 取值
    //0：移动预取号失败
    //1：移动预取号成功
    //3：联通可用
    public static final String SECRET_CALLBACK_SUCCESS = "1";
    /**
     * "1" and "0" also serve as the success argument of PreVerifyCallback; mCMCCTokenListener uses
     * the same literals directly rather than these constants.
     */
    public static final String SECRET_CALLBACK_FAIL = "0";
    public static final String SECRET_CALLBACK_OTHER = "other";

    /**
     * Application context captured when the instance is created and handed to every SDK call here.
     */
    private Context mContext = BaseModule.getApplication();
    /**
     * Set by getCMCCPreVerify and read only when mPreVerifyListener fires; number is the phone
     * number the response must match.
     */
    private PreVerifyCallback mPreVerifyCallback;
    private String number;

    //移动接口
    private b_2 mPreVerifyListener = new b_2() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Accepts a response only when resultCode is "103000", desc is "true" and securityphone
        // equals the number stored by getCMCCPreVerify. For example, a number "A" matched by
        // securityphone "A" yields ("1", "A", json), while any other value yields ("0", null,
        // json).
        @Override
        public void onGetTokenComplete(final JSONObject jsonObject) {
            if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8348, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            // Empty defaults send a null response down the failure path with code "".
            String code = "";
            String message = "";
            String securityPhone = "";
            // The comparison statistic is reported only when a response exists. A mismatch or an
            // empty securityphone is reported here as 20001, and because the check below then
            // fails, it is also reported as 20002.
            if (jsonObject != null) {
                code = jsonObject.optString("resultCode");
                message = jsonObject.optString("desc");
                securityPhone = jsonObject.optString("securityphone");
                //添加两次请求的号码比较
                if (!TextUtils.isEmpty(securityPhone) && securityPhone.equals(number))
                    BusyStatisticsHelper.reportStartAndSuccess("会员线-一键登录-获取移动手机号sdk",
                            null, "com.mivaro.mobile.ebuy.member.login.onekeylogin.ui.SecretFreeLoginActivity");
                else
                    BusyStatisticsHelper.reportStartAndFailure("会员线-一键登录-获取移动手机号sdk",
                            "Login-yjdlcmcc-20001",
                            jsonObject != null ? "移动两次号码不一致异常" + jsonObject.toString() : "移动两次号码不一致异常", null,
                            "com.mivaro.mobile.ebuy.member.login.onekeylogin.ui.SecretFreeLoginActivity");
            }
            if ("103000".equals(code) && "true".equals(message) && !TextUtils.isEmpty(securityPhone) && securityPhone.equals(number)) {
                if (mPreVerifyCallback != null) {
                    mPreVerifyCallback.onResult(SECRET_CALLBACK_SUCCESS, securityPhone, jsonObject);
                }
                // Returning here skips the failure callback and the failure report.
                return;
            }
            // The failure callback gets a null number but still receives the raw response, which
            // may itself be null.
            if (mPreVerifyCallback != null) {
                mPreVerifyCallback.onResult(SECRET_CALLBACK_FAIL, null, jsonObject);
            }
            BusyStatisticsHelper.reportStartAndFailure("会员线-一键登录-获取移动手机号sdk",
                    "Login-yjdlcmcc-20002",
                    jsonObject != null ? "移动获取手机失败" + jsonObject.toString() : "移动获取手机失败", null,
                    "com.mivaro.mobile.ebuy.member.login.onekeylogin.ui.SecretFreeLoginActivity");
        }
    };

    //移动一键登录
    public interface PreVerifyCallback {
        void onResult(String success, String securityphone, JSONObject jsonObject);
    }

    //移动接口
    private TokenCallback mICMCCTokenCallback;
    /**
     * Shared listener for getCMCCToken: it forwards "1" when resultCode is "103000" and the token
     * is non-empty, and "0" with whatever token text was present otherwise.
     */
    private b_2 mCMCCTokenListener = new b_2() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onGetTokenComplete(JSONObject jsonObject) {
            if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8349, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null response returns without invoking mICMCCTokenCallback, so the caller gets no
            // result in that case.
            if (jsonObject == null) {
                return;
            }
            String code = jsonObject.optString("resultCode");
            // optString yields "" for a missing token, so the failure callback can receive an
            // empty token.
            String token = jsonObject.optString("token");
            if ("103000".equals(code) && !TextUtils.isEmpty(token)) {
                if (mICMCCTokenCallback != null) {
                    mICMCCTokenCallback.onResult("1", token, jsonObject);
                }
            } else {
                if (mICMCCTokenCallback != null) {
                    mICMCCTokenCallback.onResult("0", token, jsonObject);
                }
                BusyStatisticsHelper.reportStartAndFailure("会员线-一键登录-获取电信手机号sdk",
                        "Login-yjdlctcc-20002",
                        jsonObject != null ? "电信获取手机号失败" + jsonObject.toString() : "电信获取手机号失败", null,
                        "com.mivaro.mobile.ebuy.member.login.onekeylogin.ui.SecretFreeLoginActivity");
            }
        }
    };

    /**
     * success carries the string "1" or "0", not a boolean.
     */
    public interface TokenCallback {
        void onResult(String success, String token, JSONObject jsonObject);
    }

    /**
     * 一键登录预取号
     */
    private void getCMCCPreNumber() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8343, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result goes only to preferences, not to a callback, so init's caller can learn the
        // outcome only by reading the SecretFreeLogin key afterwards.
        com.cmic.sso.sdk.b.a_2.a(mContext).b(SECRET_FREE_APP_ID, SECRET_FREE_APP_KEY, new b_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8350, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                    return;
                }
                String code = "";
                String message = "";
                String securityPhone = "";
                if (jsonObject != null) {
                    code = jsonObject.optString("resultCode");
                    message = jsonObject.optString("desc");
                    securityPhone = jsonObject.optString("securityphone");
                    // The JSONObject returned by b(mContext) must be non-null and carry
                    // operatortype "1"; if it does not, a response that otherwise passes every
                    // check still stores failure.
                    JSONObject object = com.cmic.sso.sdk.b.a_2.a(mContext).b(mContext);
                    if ("103000".equals(code) && "true".equals(message) && !TextUtils.isEmpty(securityPhone) && object != null) {
                        String operateType = object.optString("operatortype");
                        if ("1".equals(operateType)) {
                            String cn = "getCMCCPreNumber34=" + object.toString();
                            SuningSP.getInstance().putPreferencesVal(SECRET_FREE_LOGIN, SECRET_CALLBACK_SUCCESS);
                            SuningSP.getInstance().putPreferencesVal(SECRET_FREE_LOGIN_PHONE_NUMBER, securityPhone);
                            return;
                        }
                    }
                }
                // Every path that does not return above, including a null response, stores "0" and
                // clears the number.
                SuningSP.getInstance().putPreferencesVal(SECRET_FREE_LOGIN, SECRET_CALLBACK_FAIL);
                SuningSP.getInstance().putPreferencesVal(SECRET_FREE_LOGIN_PHONE_NUMBER, "");
            }
        });
    }

    /**
     * 联通一键登录预取号
     */
    private void getCUCCPreNumber() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        com.unicom.xiaowo.account.shield.f.a().a(mContext, CUCC_APP_ID, CUCC_APP_KEY);
        // Only a parsed result with resultCode "0" and operatorType "CU" writes anything; other
        // results leave both keys as they were.
        com.unicom.xiaowo.account.shield.f.a().a(2000, new com.unicom.xiaowo.account.shield.e() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(final String resultMessage) {
                if (PatchProxy.proxy(new Object[]{resultMessage}, this, changeQuickRedirect, false, 8351, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A string that does not parse as JSON throws, and the empty catch swallows
                    // it, leaving the preferences untouched.
                    JSONObject object = new JSONObject(resultMessage);
                    String code = object.optString("resultCode");
                    String type = object.optString("operatorType");
                    if ("0".equals(code) && "CU".equals(type)) {
                        // This overwrites any "1" stored by getCMCCPreNumber and clears its
                        // number, so when both requests run, the later callback decides the stored
                        // value.
                        SuningSP.getInstance().putPreferencesVal(SECRET_FREE_LOGIN, "3");
                        SuningSP.getInstance().putPreferencesVal(SECRET_FREE_LOGIN_PHONE_NUMBER, "");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Stores the expected number and the callback before starting the request, so
     * mPreVerifyListener compares against this call's number. It uses the same SDK call as
     * getCMCCPreNumber but sends the result to the callback instead of to preferences.
     */
    public void getCMCCPreVerify(String phone_number, PreVerifyCallback preVerifyCallback) {
        if (PatchProxy.proxy(new Object[]{phone_number, preVerifyCallback}, this, changeQuickRedirect, false, 8346, new Class[]{String.class, PreVerifyCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        number = phone_number;
        mPreVerifyCallback = preVerifyCallback;
        com.cmic.sso.sdk.b.a_2.a(mContext).b(SECRET_FREE_APP_ID, SECRET_FREE_APP_KEY, mPreVerifyListener);
    }

    /**
     * Uses the a(...) entry rather than b(...). The success statistic below is reported as soon as
     * the request is issued, before any response arrives.
     */
    public void getCMCCToken(TokenCallback tokenCallback) {
        if (PatchProxy.proxy(new Object[]{tokenCallback}, this, changeQuickRedirect, false, 8347, new Class[]{TokenCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        mICMCCTokenCallback = tokenCallback;
        com.cmic.sso.sdk.b.a_2.a(mContext).a(SECRET_FREE_APP_ID, SECRET_FREE_APP_KEY, mCMCCTokenListener);
        BusyStatisticsHelper.reportStartAndSuccess("会员线-一键登录-获取移动手机号sdk",
                null, "com.mivaro.mobile.ebuy.member.login.onekeylogin.ui.SecretFreeLoginActivity");
    }

    /**
     * Clears both keys before any check, so a run that returns early leaves them empty rather than
     * holding values from an earlier session.
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8345, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal(SECRET_FREE_LOGIN, "");
        SuningSP.getInstance().putPreferencesVal(SECRET_FREE_LOGIN_PHONE_NUMBER, "");
        // When isIdRmeSetted is true, no pre-fetch starts and both keys stay empty.
        if (BaseModule.getUserService().isIdRmeSetted) {
            return;
        }
        boolean isCMCC = LoginSwitches.isNewSimCmccEnabled();
        boolean isCUCC = LoginSwitches.isNewSimCucEnabled();
        if (!isCMCC && !isCUCC) {
            return;
        }
        // With both switches on, both requests start and their callbacks write the same two keys.
        if (isCMCC)
            getCMCCPreNumber();
        if (isCUCC)
            getCUCCPreNumber();
    }
}
