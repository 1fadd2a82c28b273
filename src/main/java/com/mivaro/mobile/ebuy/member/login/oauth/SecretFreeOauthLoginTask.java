/*
 * Performs token-based one-tap login without a password. The constructor stores the token,
 * account, flag and optional status ticket, and precomputes a risk detect value and an MD5 request
 * signature. When the task runs, getUrl puts the account in the path and getPostBody serialises a
 * JSON body with the signature, device fingerprint token and a nested risk block. The JSON reply
 * reaches parseResponse through onNetResponse, which decides success, copies customer cookies into
 * preferences and reports statistics through the inherited LoginBaseTask helpers. Network errors
 * go through buildErrorResult instead.
 */
package com.mivaro.mobile.ebuy.member.login.oauth;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.task2.LoginBaseTask;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.net.HttpCookie;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一键登录：使用token免密登录
 *
 */
public class SecretFreeOauthLoginTask extends LoginBaseTask {

    /**
     * Each PatchProxy.proxy call below passes this hook; when the returned result reports
     * isSupported, that result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The one-tap login token. It is sent unchanged in the body and is also part of the signed
     * input behind sign.
     */
    private String token;
    private String loginAccount;
    /**
     * Risk detect value collected once in the constructor for the LOGIN scene and later sent as
     * minosRiskParamDto.detect.
     */
    private String detectParam;
    /**
     * MD5 signature computed in the constructor; it is an empty string when hashing throws.
     */
    private String sign;
    /**
     * Optional; getPostBody adds it to the body only when it is non-empty.
     */
    private String statusTicket;
    private String loginFlag;

    public SecretFreeOauthLoginTask(String token, String loginAccount, String loginFlag, String statusTicket) {
        this.token = token;
        this.loginAccount = loginAccount;
        // Computed at construction rather than per request, so every body built by getPostBody
        // reuses the value captured here.
        detectParam = MMUtils.getMMParam(LoginApplication.getInstance().getAppInstance(), Collector.SCENE.LOGIN);
        try {
            String tokenSignatureMD5 = "";
            // The salt depends on SuningUrl.ENVIRONMENT: only a case-insensitive match on "prd"
            // selects the production salt, and every other value selects the test salt.
            if ("prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                // The signed input is the fixed prefix, the account, the literal 0002, the token
                // and the salt, concatenated in that order. The same prefix, account and 0002 also
                // appear in the URL built by getUrl.
                tokenSignatureMD5 = SNEncryptionUtil.getMD5Str("snyzm" + loginAccount + "0002" + token + "YOUR_PRD_SIGN_SALT");
            } else {
                tokenSignatureMD5 = SNEncryptionUtil.getMD5Str("snyzm" + loginAccount + "0002" + token + "YOUR_TEST_SIGN_SALT");
            }
            sign = tokenSignatureMD5;
        } catch (Exception e) {
            sign = "";
        }
        this.statusTicket = statusTicket;
        this.loginFlag = loginFlag;
    }

    /**
     * Success needs either the top-level success flag or, when code is "1", a status of "1" in the
     * first element of the data array. A missing or empty array, or a parse error, leaves result
     * at "-1". Example: {"code":"1","data":[{"status":"1"}]} succeeds with success absent, while
     * {"code":"2","success":false} fails.
     */
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8229, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        boolean isSuccess = jsonObject.optBoolean("success");
        // Read before the branch so that the success result can carry it back.
        boolean dfpTokenExpired = jsonObject.optBoolean("dfpTokenExpired");
        // 校验风控
        String result = "-1";
        String code = jsonObject.optString("code");
        if ("1".equals(code)) {
            try {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null && jsonArray.length() > 0) {
                    JSONObject data = jsonArray.getJSONObject(0);
                    result = data.optString("status");
                }
            } catch (Exception e) {
            }
        }
        if (!("1".equals(result) || isSuccess)) {
            // 登陆失败
            String msg = "Login-yjdlcmcc-20004-" + code;
            String detailMsg = "移动使用token登录失败";
            detailMsg = detailMsg + jsonObject.toString();
            // Failures with code AOL7001 return a failure result but are not reported. Every other
            // code is reported with the code appended to the message and the full JSON appended to
            // the detail.
            if (!TextUtils.equals("AOL7001", code)) {
                reportRawFailure(msg, detailMsg);
            }
            // The failure result carries the raw response object.
            return new BasicNetResult(false, jsonObject);
        }
        // 登录成功
        HttpCookie custNumCookie = SuningCaller.getInstance().getCookie("custno");
        HttpCookie custLevelCookie = SuningCaller.getInstance().getCookie("custLevel");
        String custNumStr = "custno cookie " + custNumCookie + " custLevelCookie "
                + custLevelCookie;
        if (custNumCookie != null) {
            String cookieValue = custNumCookie.getValue();
            if (cookieValue != null) {
                SuningSP.getInstance().putPreferencesVal("logonCustnum", cookieValue);
            }
        }
        if (custLevelCookie != null) {
            String cookieValue = custLevelCookie.getValue();
            if (cookieValue != null) {
                SuningSP.getInstance().putPreferencesVal("logonCustLevel", cookieValue);
            }
        }
        // Reports success with the time elapsed since onStart. The returned result carries
        // dfpTokenExpired rather than the response.
        reportSuccess();
        return new BasicNetResult(true, dfpTokenExpired);
    }


    @Override
    public String getBodyContentType() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8226, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Always a JSON content type with UTF-8, matching the body that getPostBody builds.
        return String.format("application/json; charset=%s",
                "utf-8");
    }

    @Override
    public String getPostBody() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8228, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // An exception at any step is swallowed, and whatever fields were already added are still
        // serialised and returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appCode", "YOUR_APP_CODE");
            jsonObject.put("ecoType", "140000000010");
            jsonObject.put("loginFlag", loginFlag);
            DeviceInfoService deviceInfoService = LoginApplication.getInstance().getDeviceInfoService();
            String appVersion = "";
            // Without a DeviceInfoService, appVersion is sent as an empty string.
            if (deviceInfoService != null) {
                appVersion = deviceInfoService.versionName;
            }
            // The risk block always carries result -1 and ways yjdl, plus the detect value
            // captured in the constructor and the fingerprint token read at the time the body is
            // built.
            JSONObject minosRiskParamDto = new JSONObject();
            minosRiskParamDto.put("appVersion", appVersion);
            minosRiskParamDto.put("channel", "MOBILE");
            minosRiskParamDto.put("detect", detectParam);
            minosRiskParamDto.put("dfpToken", DeviceFpManager.getToken());
            minosRiskParamDto.put("orderChannel", "208000202171");
            minosRiskParamDto.put("result", "-1");
            minosRiskParamDto.put("ways", "yjdl");
            jsonObject.put("minosRiskParamDto", minosRiskParamDto);
            jsonObject.put("sign", sign);
            if (!TextUtils.isEmpty(statusTicket)) {
                jsonObject.put("statusTicket", statusTicket);
            }
            jsonObject.put("token", token);
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8227, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // The account is concatenated into the path between the fixed snyzm segment and the
        // 0002.do suffix.
        return SuningUrl.REG_SUNING_COM + "app/oauthLogin/snyzm/" + loginAccount
                + "/0002.do";
    }

    @Override
    public SuningNetResult onNetResponse(Object jsonObject) {
        // Casts without a check, so the network layer has to deliver a JSONObject here.
        return parseResponse((JSONObject) jsonObject);
    }

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8230, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        // Every network error maps to a plain failure with an empty payload, and no failure
        // statistic is reported here.
        return new BasicNetResult(false, "");
    }

    @Override
    public String getTaskName() {
        // Statistics are keyed by this fixed string, not by the class's runtime name.
        return "com.mivaro.mobile.ebuy.member.login.onekeylogin.task.SecretFreeOauthLoginTask";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No form parameters; the request data comes from getPostBody.
        return null;
    }

    @Override
    public String getStatisticName() {
        // A non-empty constant, so the base class's statistics hooks stay active for this task.
        // The base constructor reads it.
        return "会员线-一键登录-登录";
    }

}
