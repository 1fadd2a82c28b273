/*
 * Asks the needVerifyCode.do risk endpoint whether an SMS login for a phone number must pass an
 * extra verification. buildJsonBody assembles scene fields and a nested data object holding the
 * device fingerprint token, the detect parameter from MMUtils, the app version and, when present,
 * the phone number. getRequestBody AES-encrypts that JSON into the single _x_rdsy_block_ field.
 * The reply flows through onNetResponse into parseResponse, which wraps it in an
 * RdsyNeedVerifyCodeModel. As in the other tasks here, each patchable method defers to PatchProxy
 * first.
 */
package com.mivaro.mobile.ebuy.member.login.net;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.aes.AesUtil;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.common.model.RdsyNeedVerifyCodeModel;
import com.mivaro.mobile.ebuy.member.login.utils.AppInstallChecker;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 是否风控
 */
public class RiskVerifyNeedTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null or empty, in which case the phone fields are left out of the body.
     */
    private String phoneNumber;


    public RiskVerifyNeedTask(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    private String buildJsonBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7976,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The data object is put into json last, so a JSONException while filling it leaves the
        // outer object with sceneId, stepFlag and appCode but no data key.
        JSONObject json = new JSONObject();
        try {
            json.put("sceneId", "PASSPORT");
            json.put("stepFlag", "8763EC7BB5D7EEE18EDD1E4BD59A1679");
            json.put("appCode", "YOUR_APP_CODE");
            JSONObject data = new JSONObject();
            data.put("ways", "duanxindl");
            data.put("channel", "MOBILE");
            data.put("orderChannel", "208000202171");
            data.put("dfpToken", DeviceFpManager.getToken());
            data.put("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.REGISTER));
            // versionName is read from the DeviceInfoService held by the LoginApplication instance
            // each time the body is built.
            DeviceInfoService deviceInfoService = LoginApplication.getInstance().getDeviceInfoService();
            data.put("appVersion", deviceInfoService.versionName);
            data.put("loginTheme", "b2c");

            // Both userName and cntctMobileNum carry the same unencoded number; only the outer AES
            // step protects it.
            if (!TextUtils.isEmpty(phoneNumber)) {
                data.put("userName", phoneNumber);
                data.put("cntctMobileNum", phoneNumber);
            }

            json.put("data", data);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7978, new Class[0],
                List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        String jsonBody = null;
        try {
            jsonBody = AesUtil.encrypt(buildJsonBody());
        } catch (Exception e) {

        }
        // If AES encryption throws, no field is added and the request is sent with an empty body
        // list.
        if (jsonBody != null) {
            list.add(new BasicNameValuePair("_x_rdsy_block_", jsonBody));
        }

        return list;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7977,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.RDSY_SUNING_COM + "rdsy/needVerifyCode.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { error }, this, changeQuickRedirect, false, 7980,
                new Class[] { SuningNetError.class }, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Only transport failures produce an unsuccessful result here, and that result has no
        // model attached.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    /**
     * Every parsed reply is returned as a successful result carrying the model, whatever its
     * status, so the caller reads the status and verification details from
     * RdsyNeedVerifyCodeModel. A status other than COMPLETE is reported under Login-dxdlrdsyneed-
     * plus the code, for example Login-dxdlrdsyneed-E01, with the LoginSecondActivity class name
     * as the page.
     */
    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7979, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        RdsyNeedVerifyCodeModel rdsyResponse = new RdsyNeedVerifyCodeModel(json);
        String status = rdsyResponse.getStatus();
        if(!"COMPLETE".equals(status)){
            AppInstallChecker.reportFailure("页面风控", "Login-dxdlrdsyneed-"+ rdsyResponse.getCode(), "出现风控验证码",
                    "com.mivaro.mobile.ebuy.member.newlogin.common2.ui.LoginSecondActivity", rdsyResponse.getDecodeObj().toString());
        }
        return new BasicNetResult(true, rdsyResponse);
    }


}
