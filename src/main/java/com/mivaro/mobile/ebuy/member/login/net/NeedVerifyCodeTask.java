/*
 * Asks the passport service whether logging in as a given username needs a verification code. The
 * constructor fixes the username and a version of "3.0". getRequestBody builds the form from those
 * values plus fixed channel and terminal values, a risk-detection parameter, the app version name
 * and a device fingerprint token. getHeaders adds X-Requested-With. Every parsed reply is wrapped
 * whole in a NeedVerifyCodeNewModel inside a successful result, so that model decides what the
 * reply means; only a network error gives a failed result.
 */
package com.mivaro.mobile.ebuy.member.login.net;

import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.common.model.NeedVerifyCodeNewModel;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NeedVerifyCodeTask extends SuningJsonTask {

    private String username;//String类型的用户名
    private String version;//String类型的版本值

    /**
     * The version is fixed here, so the isEmpty check on it in getRequestBody always passes for
     * instances built this way.
     */
    public NeedVerifyCodeTask(String username) {
        this.username = username;
        this.version = "3.0";
    }

    /**
     * This hook and encryptResponseBody both return true, opting this task into whatever body
     * encryption the base task applies.
     */
    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map is built on each call, so changing a returned map does not affect later
        // requests.
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Requested-With", "XMLHttpRequest");
        return headers;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    /**
     * 设置请求的url地址
     * @return String类型的url
     */
    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM+"ids/needVerifyCode";
    }

    /**
     * 此类型的请求参数获取方法
     * @return List类型的请求参数
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> paramsList = new ArrayList<>();
        // The device info service must be available at this point; its versionName is read below
        // for appVersion.
        DeviceInfoService deviceInfo = LoginApplication.getInstance().getDeviceInfoService();
        paramsList.add(new BasicNameValuePair("loginTheme", "b2c"));
        if (!TextUtils.isEmpty(version)) {
            paramsList.add(new BasicNameValuePair("version", version));
        }
        // A null or empty username is left out rather than sent as an empty field.
        if (!TextUtils.isEmpty(username)) {
            paramsList.add(new BasicNameValuePair("username", username));
        }
        paramsList.add(new BasicNameValuePair("loginChannel", "208000202171"));
        // The risk-detection payload is collected from the application context for the REGISTER
        // scene.
        paramsList.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.REGISTER)));
        paramsList.add(new BasicNameValuePair("appVersion", deviceInfo.versionName));
        paramsList.add(new BasicNameValuePair("dfptoken", DeviceFpManager.getToken()));
        paramsList.add(new BasicNameValuePair("terminal", "MOBILE"));
        return paramsList;
    }

    public SuningNetResult parseResponse(JSONObject object) {
        // There is no check of any code field: an error reply from the server still becomes a
        // success result, so callers must inspect the model.
        return new BasicNetResult(true, new NeedVerifyCodeNewModel(object));
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResponse((JSONObject) result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError errorType) {
        return new BasicNetResult(false);
    }

}
