/*
 * Requests an SMS code for a phone number through the sendCode.do risk endpoint, optionally
 * carrying the answer to a slide or IAR verification. The caller sets the phone number, riskType
 * and the matching answer through a constructor and setters. buildJsonBody reads those fields when
 * getRequestBody runs, and the AES-encrypted JSON goes out as the single _x_rdsy_block_ field.
 * parseResponse decrypts the reply with RdsyResponse, whose riskType strings match the ones
 * buildJsonBody accepts, and hands every parsed reply back as a successful result for the caller
 * to inspect.
 */
package com.mivaro.mobile.ebuy.member.login.net;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.aes.AesUtil;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.utils.AccountNameCodec;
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
 * Description: 发送短信
 */
public class SendSmsCodeTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null after the no-argument constructor until setPhoneNumber is called.
     */
    private String phoneNumber;
    /**
     * Chooses which verification answer goes into the body. Null, empty or unrecognised values
     * send isNullVerifyCode with an empty code.
     */
    private String riskType;
    private String slideCode = ""; //滑块验证码
    /**
     * Sent only when riskType is isIarVerifyCode, and set through setIarCode.
     */
    private String iarCode = "";

    /**
     * The slide answer reaches the body only when setRiskType("isSlideVerifyCode") is also called
     * before the request is built.
     */
    public SendSmsCodeTask(String phoneNumber, String slideCode) {
        this.phoneNumber = phoneNumber;
        this.slideCode = slideCode;
    }

    public SendSmsCodeTask(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        this.slideCode = "";
    }

    /**
     * Leaves every field at its default, so phoneNumber and riskType stay null until their setters
     * are called.
     */
    public SendSmsCodeTask() {
    }

    public void ignoreResult(String queryParams) {

    }

    public void setIarCode(String iarCode) {
        this.iarCode = iarCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7983, new Class[0],
                List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        List<NameValuePair> list = new ArrayList<>();

        // Field values are read while the body is built here, so setters take effect only if they
        // are called before this method runs.
        String jsonBody = null;
        buildJsonBody();
        try {
            buildJsonBody();
            jsonBody = AesUtil.encrypt(buildJsonBody());
        } catch (Exception e) {

        }
        // If AES encryption throws, nothing is added and the returned list is empty.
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7982,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.RDSY_SUNING_COM + "rdsy/sendCode.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { error }, this, changeQuickRedirect, false, 7985,
                new Class[] { SuningNetError.class }, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    /**
     * The phone number appears twice: encoded by AccountNameCodec as the top-level phoneNum, and
     * unencoded as userName and cntctMobileNum inside data when it is non-empty.
     */
    private String buildJsonBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7981, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("sceneId", "PASSPORT");
            json.put("stepFlag", "3D58885D2B0CB135703770C03852E8CB");
            json.put("appCode", "YOUR_APP_CODE");
            json.put("phoneNum", AccountNameCodec.encode(phoneNumber));
            // The emptiness check keeps null away from the String switch, which would throw on
            // null. Example: riskType isIarVerifyCode with iarCode 7Kq2 sends riskType
            // isIarVerifyCode and code 7Kq2, while riskType isImgVerifyCode falls to default and
            // sends isNullVerifyCode with an empty code.
            if (!TextUtils.isEmpty(riskType)) {
                switch (riskType) {
                    case "isSlideVerifyCode":
                        json.put("riskType", "isSlideVerifyCode");
                        json.put("code", slideCode);
                        break;
                    case "isIarVerifyCode":
                        json.put("riskType", "isIarVerifyCode");
                        json.put("code", iarCode);
                        break;
                    default:
                        json.put("riskType", "isNullVerifyCode");
                        json.put("code", "");
                        break;
                }
            } else {
                json.put("riskType", "isNullVerifyCode");
                json.put("code", "");
            }

            // data is attached last, so a JSONException while filling it drops the whole data
            // object but keeps the top-level fields already put.
            JSONObject data = new JSONObject();
            data.put("ways", "duanxindl");
            data.put("channel", "MOBILE");
            data.put("orderChannel", "208000202171");
            data.put("dfpToken", DeviceFpManager.getToken());
            data.put("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.REGISTER));
            DeviceInfoService deviceInfoService = LoginApplication.getInstance().getDeviceInfoService();
            data.put("appVersion", deviceInfoService.versionName);
            data.put("loginTheme", "b2c");

            if (!TextUtils.isEmpty(phoneNumber)) {
                data.put("userName", phoneNumber);
                data.put("cntctMobileNum", phoneNumber);
            }

            json.put("data", data);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    /**
     * A status other than COMPLETE is reported under Login-dxdlrdsysend- plus the code, but the
     * result is still successful with the RdsyResponse attached. The caller therefore decides from
     * getStatus, getRiskType and the verify flags what the reply means.
     */
    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7984, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        RdsyResponse rdsyResponse = new RdsyResponse(json);
        String status = rdsyResponse.getStatus();
        if(!"COMPLETE".equals(status)){
            AppInstallChecker.reportFailure("发送短信接口", "Login-dxdlrdsysend-"+ rdsyResponse.getCode(), "报错",
                    getPageName(), rdsyResponse.getJson().toString());
        }
        return new BasicNetResult(true, rdsyResponse);
    }


}
