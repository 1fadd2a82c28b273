/*
 * Builds and interprets one third-party login request made with an authorization code and a
 * provider name. The constructor captures the code, provider and app version, and getUrl and
 * getRequestBody supply the endpoint and form fields for the base task. onNetResponse casts the
 * parsed body to a JSONObject, and handleResponse decides success from three independent fields.
 * On failure it may report a statistic whose text comes from resolveErrorMessage, which falls back
 * to getErrorMessage's table of codes. On success it copies two cookies into preferences.
 */
package com.mivaro.mobile.ebuy.member.login.task3;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.account.LoginResultHandler;
import com.mivaro.mobile.ebuy.member.login.task2.LoginBaseTask;
import com.mivaro.mobile.ebuy.member.login.model2.UnionLoginInfo;
import com.mivaro.mobile.ebuy.member.login.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 第三方登录
 * </p>
 *
 */
public class UnionLoginRequest extends LoginBaseTask {
    /**
     * Static hook consulted by each PatchProxy.proxy call; when the proxy reports isSupported, the
     * method returns the proxy's result instead of its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String oauthProvider;
    private String loginCode;
    /**
     * Stays null when no device info service exists, in which case getRequestBody adds appVersion
     * with a null value.
     */
    private String appVersion;

    // the third-party login waiting for an authorization code from another app
    private static LoginResultHandler dispose;

    /**
     * Static, so the handler is shared by all instances; setDispose replaces the previous handler
     * outright.
     */
    public static LoginResultHandler getDispose() {
        return dispose;
    }

    public static void setDispose(LoginResultHandler handler) {
        dispose = handler;
    }

    /**
     * Only the provider "SnLittleCheapWeixinProvider" changes the statistic name, and the same
     * literal controls the failure report in handleResponse.
     */
    public UnionLoginRequest(String loginCode, String oauthProvider) {
        this.loginCode = loginCode;
        if (LoginApplication.getInstance().getDeviceInfoService() != null) {
            appVersion = LoginApplication.getInstance().getDeviceInfoService().versionName;

        }
        this.oauthProvider = oauthProvider;
        if ("SnLittleCheapWeixinProvider".equals(oauthProvider)) {
            setStatName(ResourceUtils.getString(R.string.login_b_nb_lhdl_wxlogin));
        }

    }

    /**
     * 本地处理下错误之后的提示语
     */
    private String getErrorMessage(String arg) {
        // Maps error codes to localized strings while ignoring case, and several codes share one
        // string. For example, "e4700456" matches the E4700456 branch and yields
        // login_act_logon_error_21. Any unknown code, including null, falls through to
        // login_flight_info_pay_error.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arg}, this, changeQuickRedirect, false, 8338,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if ("E4700A40".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_register_error_35);
        else if ("E4700440".equalsIgnoreCase(arg) || "E4700456".equalsIgnoreCase(arg) || "E4700A37".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_21);
        else if ("E4700451".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_3);
        else if ("E4700464".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_5);
        else if ("E4700480".equalsIgnoreCase(arg) || "E4700487".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_6);
        else if ("E4700000".equalsIgnoreCase(arg) || "E4700013".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_7);
        else if ("E4700450".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_8);
        else if ("E4700443".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_9);
        else if ("E4700B02".equalsIgnoreCase(arg) || "badPassword.msg1".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_4);
        else if ("serviceNotAvailable".equalsIgnoreCase(arg) || "unsupportedCredentials".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_11);
        else if ("badPassword.msg2".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_12);
        else if ("badVerifyCode".equalsIgnoreCase(arg) || "needVerifyCode".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_13);
        else if ("lockedByManual".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_14);
        else if ("lockedBySystem".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_19_new);
        else if ("uncategorized".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_15);
        else if ("badPwdOfNotBindingMemberCard.msg1".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_16);
        else if ("badPwdOfNotBindingMemberCard.msg2".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_17);
        else if ("sopSuspiciousLogin".equalsIgnoreCase(arg) || "sopSuspectedHighRiskAccount".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_25);
        else if ("noAliasName".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_27);
        else if ("hkAccountNotAvailable".equalsIgnoreCase(arg))
            return ResourceUtils.getString(R.string.login_act_logon_error_hk);
        else
            return ResourceUtils.getString(R.string.login_flight_info_pay_error);
    }

    /**
     * 错误提示
     */
    private String resolveErrorMessage(String errorCode) {
        // Checks four codes before deferring to getErrorMessage; lockedBySelf is compared
        // case-sensitively and the rest ignore case. For example, "LOCKEDBYSELF" misses the first
        // branch, matches nothing in getErrorMessage, and ends as login_flight_info_pay_error.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode}, this, changeQuickRedirect, false, 8337,
                new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String message = errorCode;
        if ("lockedBySelf".equals(errorCode))
            message = ResourceUtils.getString(R.string.login_fail_dialog_content_hint);
        else if ("highRiskAccount".equalsIgnoreCase(errorCode) || "suspectedHighRiskAccount".equalsIgnoreCase(errorCode))
            message = "高危疑似高危账号";
        else if ("suspiciousLogin".equalsIgnoreCase(errorCode))
            message = "登录保护";
        else if ("maliciousRegister".equalsIgnoreCase(errorCode))
            message = "恶意注册";
        else
            message = getErrorMessage(errorCode);
        return message;
    }

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        // The error result keeps only the error's message text.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8339,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        return new BasicNetResult(error.getMessage());
    }

    @Override
    public String getTaskName() {
        return "com.mivaro.mobile.ebuy.member.login.unionLogin.task.UnionLoginTask";
    }

    @Override
    public String getStatisticName() {
        return "";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8341,
                new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        // oauth_provider and code carry the constructor values unchanged, and the rest of the
        // fields are fixed literals or values looked up at call time.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("oauth_provider", oauthProvider));
        params.add(new BasicNameValuePair("code", loginCode));
        params.add(new BasicNameValuePair("viewType", "json"));
        params.add(new BasicNameValuePair("rememberMe", "true"));
        params.add(new BasicNameValuePair("rememberMeType", "app"));
        params.add(new BasicNameValuePair("client", "app"));

        // lotAndLat2 is added only when a location service exists, as longitude then latitude
        // joined by a comma; for example, 118.7 and 32.0 give "118.7,32.0".
        if (LoginApplication.getInstance().getLocationService() != null) {
            String lotAndLat2 = LoginApplication.getInstance().getLocationService().getLongitude() + ","
                    + LoginApplication.getInstance().getLocationService().getLatitude();
            params.add(new BasicNameValuePair("lotAndLat2", lotAndLat2));
        }
        // The service value is the AQ base URL plus "asc/auth?targetUrl=", followed by the
        // member-info path on the MY_API base URL. The "msi-web/" prefix is added only when
        // ENVIRONMENT equals "sit", compared without regard to case.
        StringBuffer service = new StringBuffer();
        service.append(SuningUrl.AQ_SUNING_COM).append("asc/auth?targetUrl=");
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            service.append(SuningUrl.MY_API_SUNING_COM).append("msi-web/api/member/queryMemberBaseInfo.do");
        } else {
            service.append(SuningUrl.MY_API_SUNING_COM).append("api/member/queryMemberBaseInfo.do");
        }
        params.add(new BasicNameValuePair("service", service.toString()));
        params.add(new BasicNameValuePair("loginChannel", "208000202171"));
        // detect holds MMUtils.getMMParam for Collector.SCENE.LOGIN, computed each time the body
        // is built.
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(com.mivaro.mobile.module.Module.getApplication(), Collector.SCENE.LOGIN)));
        params.add(new BasicNameValuePair("appVersion", appVersion));
        params.add(new BasicNameValuePair("terminal", "MOBILE"));
        return params;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8340,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.PASSPORT_SUNING_COM + "ids/login";
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public SuningNetResult onNetResponse(Object obj) {
        // The cast requires the base task to have already parsed the body into a JSONObject; any
        // other type throws ClassCastException.
        JSONObject jsonObject = (JSONObject) obj;
        return handleResponse(jsonObject);
    }

    /**
     * Treats the login as failed only when all three success signals are absent: res_code is
     * non-zero (a missing one counts as -1), success is not true, and smsState is not "1". For
     * example, {res_code:0} succeeds, and so does {res_code:5, code:"1", data:[{status:"1"}]}.
     */
    public SuningNetResult handleResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8342,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        int errorCode = jsonObject.optInt("res_code", -1);
        boolean isExistsSnmMember = jsonObject.optBoolean("success", false);
        String smsState = "-1";
        // status is read only when code is "1". A JSONException from the lookup leaves smsState at
        // "-1".
        if ("1".equals(jsonObject.optString("code", "-1"))) {
            try {
                smsState = jsonObject.optJSONArray("data").getJSONObject(0).optString("status");
            } catch (JSONException e) {
            }
        }
        if (errorCode != 0 && !isExistsSnmMember && !"1".equals(smsState)) {
            // A response with isBinding is reported as a success statistic yet still returns a
            // failed result that wraps the whole JSON in UnionLoginInfo.
            if (jsonObject.has("isBinding")) {
                reportSuccess();
            } else {
                String errorMessage = jsonObject.optString("errorCode");
                // Without errorCode, the 10001 failure is reported for any provider. With an
                // errorCode, a report is made only for SnLittleCheapWeixinProvider, joining the
                // resolved message with the raw JSON.
                if (TextUtils.isEmpty(errorMessage)) {
                    reportRawFailure("Login-lhdl-10001", "接口返回的json没有errorCode这个key");
                } else {
                    String rawMessage = jsonObject.toString();
                    if ("SnLittleCheapWeixinProvider".equals(oauthProvider))
                        reportRawFailure("Login-wxdl-20001", resolveErrorMessage(errorMessage) + rawMessage);
                }
            }
            return new BasicNetResult(false, new UnionLoginInfo(jsonObject));
        }
        // Each cookie is copied to its logonCustnum or logonCustLevel key only if it exists and
        // has a value; otherwise any earlier stored value stays in place.
        HttpCookie custnoCookie = SuningCaller.getInstance().getCookie("custno");
        HttpCookie custLevelCookie = SuningCaller.getInstance().getCookie("custLevel");
        String temp = "custno cookie " + custnoCookie + " custLevelCookie " + custLevelCookie;
        if (custnoCookie != null && custnoCookie.getValue() != null) {
            SuningSP.getInstance().putPreferencesVal("logonCustnum", custnoCookie.getValue());
        }
        if (custLevelCookie != null && custLevelCookie.getValue() != null) {
            SuningSP.getInstance().putPreferencesVal("logonCustLevel", custLevelCookie.getValue());
        }
        //记录登录成功
        reportSuccess();
        // Unlike the failure result, the success result carries no UnionLoginInfo.
        return new BasicNetResult(true);
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
