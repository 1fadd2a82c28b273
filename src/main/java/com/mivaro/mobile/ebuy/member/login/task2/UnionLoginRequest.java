/*
 * Sends a third-party provider's code to the login endpoint and turns the server's JSON answer
 * into a result. The constructor fixes the provider and app version, and for the one recognized
 * provider also the statistics name and success code. getRequestBody and getUrl describe the call,
 * and onNetResponse hands the parsed JSON to parseResponse. parseResponse decides success from
 * three signals and on success copies customer cookies into preferences. On failure it reports an
 * error code whose text comes from errorMessage, which delegates most codes to
 * errorMessageForCode.
 */
package com.mivaro.mobile.ebuy.member.login.task2;

import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.model2.UnionLoginInfo;
import com.mivaro.mobile.ebuy.member.login.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnionLoginRequest
        extends LoginBaseTask
{

    /**
     * Provider-issued code sent as the "code" form field; set once in the constructor.
     */
    private String code;

    /**
     * Stays null when the device info service is absent, and the "appVersion" pair is still added
     * with that null.
     */
    private String appVersion;

    /**
     * Sent as "oauth_provider" and also selects the statistics name, success code and
     * failure-report branch; only "SnLittleCheapWeixinProvider" is recognized.
     */
    private String provider;

    /**
     * Returned as the data of a successful result: 301 for the recognized provider, otherwise the
     * int default of 0.
     */
    private int successCode;

    public UnionLoginRequest(String code, String provider)
    {
        this.code = code;
        // The device info service may be absent, so appVersion is only read when it exists.
        if (LoginApplication.getInstance().getDeviceInfoService() != null)
        {
            appVersion = LoginApplication.getInstance().getDeviceInfoService().versionName;
        }
        this.provider = provider;
        // Switching on a String throws NullPointerException for a null provider, so callers must
        // pass a non-null value; unrecognized providers match no case, skip setStatName and keep a
        // success code of 0.
        switch (provider)
        {
            case "SnLittleCheapWeixinProvider":
                setStatName(ResourceUtils.getString6(R.string.login_b_nb_lhdl_wxlogin));
                successCode = 301;
                break;
        }

    }

    // Maps a login error code to the message shown to the user.
    private String errorMessageForCode(String errorCode)
    {
        // Codes are compared case-insensitively in this order and the first match wins; a null or
        // unlisted code, for example "E4700999", falls through to the final fallback resource
        // string.
        String errorMessage;
        if ("E4700A40".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_register_error_35);
        }
        else if ("E4700440".equalsIgnoreCase(errorCode) || "E4700456".equalsIgnoreCase(errorCode) || "E4700A37".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_21);
        }
        else if ("E4700451".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_3);
        }
        else if ("E4700464".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_5);
        }
        else if ("E4700480".equalsIgnoreCase(errorCode) || "E4700487".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_6);
        }
        else if ("E4700000".equalsIgnoreCase(errorCode) || "E4700013".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_7);
        }
        else if ("E4700450".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_8);
        }
        else if ("E4700443".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_9);
        }
        else if ("E4700B02".equalsIgnoreCase(errorCode) || "badPassword.msg1".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_4);
        }
        else if ("serviceNotAvailable".equalsIgnoreCase(errorCode) || "unsupportedCredentials".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_11);
        }
        else if ("badPassword.msg2".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_12);
        }
        else if ("badVerifyCode".equalsIgnoreCase(errorCode) || "needVerifyCode".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_13);
        }
        else if ("lockedByManual".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_14);
        }
        else if ("lockedBySystem".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_19_new);
        }
        else if ("uncategorized".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_15);
        }
        else if ("badPwdOfNotBindingMemberCard.msg1".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_16);
        }
        else if ("badPwdOfNotBindingMemberCard.msg2".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_17);
        }
        else if ("sopSuspiciousLogin".equalsIgnoreCase(errorCode) || "sopSuspectedHighRiskAccount".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_25);
        }
        else if ("noAliasName".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_27);
        }
        else if ("hkAccountNotAvailable".equalsIgnoreCase(errorCode))
        {
            errorMessage = ResourceUtils.getString6(R.string.login_act_logon_error_hk);
        }
        else
        {
            errorMessage = ResourceUtils.getString6(R.string.login_flight_info_pay_error);
        }
        return errorMessage;
    }

    /**
     * Handles four codes before delegating to errorMessageForCode: "lockedBySelf" is matched
     * case-sensitively while the rest ignore case, and three branches return fixed literal text
     * instead of a string resource. The parameter shadows the code field, so here it is the
     * server's error code, not the provider code.
     */
    private String errorMessage(String code)
    {
        if ("lockedBySelf".equals(code))
        {
            return ResourceUtils.getString6(R.string.login_fail_dialog_content_hint);
        }
        else if ("highRiskAccount".equalsIgnoreCase(code) || "suspectedHighRiskAccount".equalsIgnoreCase(code))
        {
            return "高危疑似高危账号";
        }
        else if ("suspiciousLogin".equalsIgnoreCase(code))
        {
            return "登录保护";
        }
        else if ("maliciousRegister".equalsIgnoreCase(code))
        {
            return "恶意注册";
        }
        else
        {
            return errorMessageForCode(code);
        }

    }

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error)
    {
        // The failure result carries only the error's message text.
        return new BasicNetResult(error.getMessage());
    }

    @Override
    public List<NameValuePair> getRequestBody()
    {
        List<NameValuePair> mArrayList = new ArrayList<>();
        mArrayList.add(new BasicNameValuePair("oauth_provider", provider));
        mArrayList.add(new BasicNameValuePair("code", code));
        mArrayList.add(new BasicNameValuePair("viewType", "json"));
        mArrayList.add(new BasicNameValuePair("rememberMe", "true"));
        mArrayList.add(new BasicNameValuePair("rememberMeType", "app"));
        mArrayList.add(new BasicNameValuePair("client", "app"));
        // Location is sent only when a location service exists, longitude first, e.g. 118.8 and
        // 32.0 become "118.8,32.0".
        if (LoginApplication.getInstance().getLocationService() != null)
        {
            String location = LoginApplication.getInstance().getLocationService().getLongitude() + "," + LoginApplication.getInstance().getLocationService().getLatitude();
            mArrayList.add(new BasicNameValuePair("lotAndLat2", location));

        }
        // The service value is the auth base plus "asc/auth?targetUrl=" and a member base-info
        // path; in "sit" (checked ignoring case) that path gets an extra "msi-web/" prefix.
        StringBuilder service = new StringBuilder();
        service.append(SuningUrl.AQ_SUNING_COM);
        service.append("asc/auth?targetUrl=");
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT))
        {
            service.append(SuningUrl.MY_API_SUNING_COM);
            service.append("msi-web/api/member/queryMemberBaseInfo.do");
        }
        else
        {
            service.append(SuningUrl.MY_API_SUNING_COM);
            service.append("api/member/queryMemberBaseInfo.do");
        }
        mArrayList.add(new BasicNameValuePair("service", service.toString()));
        mArrayList.add(new BasicNameValuePair("loginChannel", "LOGIN_CHANNEL_ID"));
        // Risk-control device data collected for the login scene from the application context.
        mArrayList.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.LOGIN)));
        mArrayList.add(new BasicNameValuePair("appVersion", appVersion));
        mArrayList.add(new BasicNameValuePair("terminal", "MOBILE"));
        return mArrayList;
    }

    @Override
    public String getUrl()
    {

        return SuningUrl.PASSPORT_SUNING_COM + "ids/login";
    }

    @Override
    public int getMethod()
    {
        return 1;
    }

    @Override
    public boolean encryptRequestBody()
    {
        return true;
    }

    @Override
    public boolean encryptResponseBody()
    {
        return true;
    }

    @Override
    public SuningNetResult onNetResponse(Object obj)
    {
        // The response must already be a JSONObject; any other type makes this cast throw
        // ClassCastException.
        return parseResponse((JSONObject) obj);
    }

    @Override
    public String getStatisticName()
    {
        return "";
    }

    @Override
    public String getTaskName()
    {
        return "com.mivaro.mobile.ebuy.member.login.unionLogin.task.UnionLoginTask";
    }

    public SuningNetResult parseResponse(JSONObject responseObject)
    {
        boolean isSuccess = false;
        String errorCode = "";
        int res_code = -1;
        // A missing or non-numeric res_code keeps -1, which never counts as success.
        res_code = responseObject.optInt("res_code", res_code);
        boolean success = responseObject.optBoolean("success", false);
        String isInner = "-1";
        // The data array is only consulted when the top-level code is the string "1"; e.g.
        // {"code":"1","data":[{"status":"1"}]} succeeds even with no res_code or success key.
        String resCode = responseObject.optString("code", "-1");
        if ("1".equals(resCode))
        {
            JSONArray dataJson = responseObject.optJSONArray("data");
            try
            {
                // A JSONException from a missing first element is swallowed, leaving isInner at
                // "-1" so this signal does not count.
                isInner = dataJson.getJSONObject(0).optString("status");
            }
            catch (JSONException e)
            {

            }
        }
        // Any of res_code 0, the success flag or status "1" counts as a successful login
        if (res_code == 0 || success == true || "1".equals(isInner))
        {
            isSuccess = true;
        }

        if (!isSuccess)
        {
            // A response carrying isBinding is reported as a success rather than an error, yet
            // still returns a false result, so the caller must inspect the UnionLoginInfo to tell
            // this case apart.
            if (responseObject.has("isBinding"))
            {
                reportSuccess();
            }
            else
            {
                errorCode = responseObject.optString("errorCode");
                // optString returns empty text for a missing key, so this check catches both a
                // missing and a blank errorCode and reports it under a fixed internal code.
                if (TextUtils.isEmpty(errorCode))
                {
                    errorCode = "Login-lhdl-10001";
                    String errorMsg = "接口返回的json没有errorCode这个key";
                    reportRawFailure(errorCode, errorMsg);
                }
                else
                {
                    String errorInfo = responseObject.toString();
                    // Only the recognized provider gets a detailed report, combining the mapped
                    // message with the full response JSON; for other providers a present errorCode
                    // is not reported.
                    switch (provider)
                    {
                        case "SnLittleCheapWeixinProvider":
                            reportRawFailure("Login-wxdl-20001", errorMessage(errorCode) + errorInfo);
                            break;
                    }
                }

            }
            // Every failure path, including the isBinding one, returns the whole response wrapped
            // in UnionLoginInfo with a false flag.
            UnionLoginInfo unionLoginInfo = new UnionLoginInfo(responseObject);
            BasicNetResult error = new BasicNetResult(false, unionLoginInfo);
            return error;
        }
        else
        {
            // Reads cookies the login call left in the shared caller's cookie store so their
            // values can be persisted to preferences.
            HttpCookie custnoCookie = SuningCaller.getInstance().getCookie("custno");
            HttpCookie custLevelCookie = SuningCaller.getInstance().getCookie("custLevel");
            String confirmMessage = "custno cookie " + custnoCookie + " custLevelCookie " + custLevelCookie;
            // Each cookie is stored only if present with a value, so a missing cookie leaves any
            // previously stored value untouched.
            if (custnoCookie != null && custnoCookie.getValue() != null)
            {
                SuningSP.getInstance().putPreferencesVal("logonCustnum", custnoCookie.getValue());
            }
            if (custLevelCookie != null && custLevelCookie.getValue() != null)
            {
                SuningSP.getInstance().putPreferencesVal("logonCustLevel", custLevelCookie.getValue());
            }
            reportSuccess();
            // The success data is the provider's success code, 301 for the recognized provider or
            // 0 otherwise.
            return new BasicNetResult(true, successCode);
        }
    }

}
