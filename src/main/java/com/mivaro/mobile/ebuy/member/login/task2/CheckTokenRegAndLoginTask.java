/*
 * Sends a one-tap access token as form parameters to an endpoint that logs in or registers, then
 * interprets the reply. It extends SuningJsonTask directly, so the LoginBaseTask statistics hooks
 * do not apply; its only report is a failure report through AppInstallChecker. How the reply is
 * read depends on whether onRedirect ran during the request. Only a redirected reply can be a
 * login: it is checked for success flags, then the encrypted account is saved and login cookies
 * are copied into preferences. A reply without a redirect always fails and carries the server
 * code.
 */
package com.mivaro.mobile.ebuy.member.login.task2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.utils.AppInstallChecker;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.PBECoder;

import java.net.HttpCookie;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键登录：手机号码存在自动登录，不存在就注册
 *
 */
public class CheckTokenRegAndLoginTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String accessToken; // 访问令牌，提交前做URL解码
    private String account; // 登录账号，登录成功后加密保存
    /**
     * Set only by onRedirect and never reset, so it has to be true before parseResponse runs for
     * the login branch to be taken. A new instance starts at false.
     */
    private boolean tokenRedirected = false;

    public CheckTokenRegAndLoginTask(String accessToken,
                                     String account) {
        this.accessToken = accessToken;
        this.account = account;
    }

    /**
     * In the redirected case, success needs success true, or code "1" with data[0].status "1";
     * otherwise the result is a failure carrying the raw JSON. Example: after a redirect,
     * {"success":true} saves the account and cookies and returns true. With no redirect,
     * {"code":"E1"} is reported and returns a failure carrying "E1".
     */
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8249, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        if (tokenRedirected) {
            boolean isSuccess = jsonObject.optBoolean("success");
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
                } catch (JSONException e) {
                }
            }
            if (!("1".equals(result) || isSuccess)) {
                // 登陆失败
                return new BasicNetResult(false, jsonObject);
            }
            // 登录成功
            saveAccount(account);
            // Each cookie is copied only if both it and its value are non-null; a missing cookie
            // leaves the earlier stored value in place.
            HttpCookie custNumCookie = SuningCaller.getInstance().getCookie("custno");
            HttpCookie custLevelCookie = SuningCaller.getInstance().getCookie("custLevel");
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
            // The success result carries no payload, unlike the one in SecretFreeOauthLoginTask.
            return new BasicNetResult(true);
        } else {
            String code = jsonObject.optString("code");
            // Every reply that was not redirected is reported, whatever its content, under a fixed
            // statistic name, error code and screen name.
            AppInstallChecker.reportFailure("会员线-登录-手机号码存在自动登录不存在就注册接口", "Login-ndxdl-20002",
                    "手机号码存在自动登录不存在就注册接口失败", "com.mivaro.mobile.ebuy.member.newlogin.common2.ui.LoginSecondActivity",
                    jsonObject);
            // The failure carries only the code string, which is empty when the code is absent.
            return new BasicNetResult(false, code);
        }
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8248, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        // The key is sent exactly as acessToken. The token is URL-decoded before sending, and an
        // empty or null token is sent as an empty string.
        params.add(new BasicNameValuePair("acessToken",
                TextUtils.isEmpty(accessToken) ? "" : URLDecoder.decode(accessToken)));
        params.add(new BasicNameValuePair("type", "2"));
        params.add(new BasicNameValuePair("rememberMe", "true"));
        params.add(new BasicNameValuePair("createChannel", "208000202171"));
        params.add(new BasicNameValuePair("dfpToken",
                DeviceFpManager.getToken()));
        params.add(new BasicNameValuePair("appCode", "YOUR_APP_CODE"));
        DeviceInfoService deviceInfoService = LoginApplication.getInstance().getDeviceInfoService();
        String appVersion = deviceInfoService.versionName;
        params.add(new BasicNameValuePair("appVersion", appVersion));
        // The detect value is collected when the request is built, for the REGISTER scene.
        // SecretFreeOauthLoginTask instead collects it at construction, for LOGIN.
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(com.mivaro.mobile.module.Module.getApplication(), Collector.SCENE.REGISTER)));
        params.add(new BasicNameValuePair("terminal", "MOBILE"));
        return params;
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8247, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return SuningUrl.REG_SUNING_COM + "smsLogin/checkTokenRegAndLogin.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8250, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        // Network errors map to a bare failure, with nothing reported.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object jsonObject) {
        return parseResponse((JSONObject) jsonObject);
    }

    /**
     * Marks the reply as redirected before delegating, so the later parseResponse takes the login
     * branch. The parent decides the return value.
     */
    @Override
    public boolean onRedirect(String url) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8246, new Class[]{String.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        tokenRedirected = true;
        return super.onRedirect(url);
    }

    /**
     * 加密保存登录账号到本地偏好设置，账号为空时清空
     *
     * @param phoneNumber 登录账号
     */
    private void saveAccount(String phoneNumber) {
        if (PatchProxy.proxy(new Object[]{phoneNumber}, this, changeQuickRedirect, false, 8245, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null account clears both stored keys, so no earlier account stays behind.
        if (TextUtils.isEmpty(phoneNumber)) {
            SuningSP.getInstance().putPreferencesVal("loginEntryAccount", "");
            SuningSP.getInstance().putPreferencesVal("logonNewAccount", "");
            return;
        }

        // The same key serves as the PBE password and as a prefix on the plaintext, so the stored
        // value is encode(key, key + phoneNumber), written identically to both preference keys. An
        // encoding failure is swallowed and leaves both keys unchanged.
        try {
            String key = "YOUR_PBE_KEY";
            String ret = PBECoder.encode(key, key + phoneNumber);
            SuningSP.getInstance().putPreferencesVal("loginEntryAccount", ret);
            SuningSP.getInstance().putPreferencesVal("logonNewAccount", ret);
        } catch (Exception e) {
        }
    }

}
