/*
 * Submits a received SMS code together with the phone number to checkLoginAccount.do to check the
 * login account. Unlike the other tasks in this package, getRequestBody sends plain form fields
 * rather than one AES block, and only the phone number is RSA-encrypted, under the class's own
 * public key. Constructors fix the phone number, uuid, SMS code and optional seller code. ticket
 * and iarVerifyCode come from setters and are read when the body is built. parseResponse reads the
 * undecrypted reply code to choose success or failure, and wraps the JSON in a VerifyCodeModel
 * either way.
 */
package com.mivaro.mobile.ebuy.member.login.net;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.common.model.VerifyCodeModel;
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
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SmsLoginAccountCheckTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String phoneNumber;
    /**
     * Left null by the three-argument constructor but still sent, under the key sillerCode.
     */
    private String sellerCode;
    private String uuid;
    private String smsCode;
    /**
     * Sent as the ticket field even when never set, in which case the pair is built with a null
     * value.
     */
    private String ticket;
    /**
     * Added to the body only when non-empty.
     */
    private String iarVerifyCode;
    /**
     * RSA public key used only to encrypt the phoneNumber field.
     */
    private String rsaPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOuozMgVH/glMcCOIDKjXP83zDmgi6hKvwB9VLQG6RWcxm/lNmB/Uq3LGdKUnm+JBFy1GeHA8oNKLFROF/ebzSqr6kOkuSsAZmcvsvgaigD7cSzIipdfJpE3bZd9y7X8Mq+uDhNKpvlH9lR+OmTgMFAKq8w6QMYY+ksHjWINSDIwIDAQAB";

    public SmsLoginAccountCheckTask(String phoneNumber, String uuid, String sellerCode, String smsCode) {
        this.phoneNumber = phoneNumber;
        this.uuid = uuid;
        this.sellerCode = sellerCode;
        this.smsCode = smsCode;
    }

    public SmsLoginAccountCheckTask(String phoneNumber, String uuid, String smsCode) {
        this.phoneNumber = phoneNumber;
        this.uuid = uuid;
        this.smsCode = smsCode;
    }

    /**
     * Success depends only on the top-level code, read straight from the reply: SLR_ERR_0005 and
     * SLR_ERR_0006 give a successful result. Every other code is reported and returns failure,
     * including a missing one, which optString turns into an empty string. Both paths carry the
     * VerifyCodeModel. Example: SLR_ERR_0001 is reported as Login-dxdlrdsycheck-SLR_ERR_0001 and
     * returns false with the model attached.
     */
    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7974, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        String code = json.optString("code");
        VerifyCodeModel verifyCodeModel = new VerifyCodeModel(json);

        if ("SLR_ERR_0005".equals(code) || "SLR_ERR_0006".equals(code)) {
            return new BasicNetResult(true, verifyCodeModel);
        } else {
            AppInstallChecker.reportFailure("校验短信接口", "Login-dxdlrdsycheck-"+ code, "报错",
                    "com.mivaro.mobile.ebuy.member.newlogin.common2.ui.LoginSecondActivity", json);
            return new BasicNetResult(false, verifyCodeModel);
        }
    }


    @Override
    public int getMethod() {
        return 1;
    }

    public void setIarVerifyCode(String iarVerifyCode) {
        this.iarVerifyCode = iarVerifyCode;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7973, new Class[0],
                List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        // Pairs go out in list order. If RSA encryption throws, only the phoneNumber pair is
        // missing and every other pair is still added.
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("smsSceneId", "PASSPORT"));
        list.add(new BasicNameValuePair("stepFlag", "08DD83216388DA0A29B5B3CEE0CC0E6F"));
        list.add(new BasicNameValuePair("appCode", "YOUR_APP_CODE"));
        list.add(new BasicNameValuePair("ticket", ticket));
        try {
            list.add(new BasicNameValuePair("phoneNumber",
                            SNEncryptionUtil.encryptRSA(phoneNumber, rsaPublicKey)));
        } catch (Exception e) {

        }
        list.add(new BasicNameValuePair("type", "2"));
        list.add(new BasicNameValuePair("targetUrl", ""));
        list.add(new BasicNameValuePair("rememberMe", "true"));
        list.add(new BasicNameValuePair("sceneId", "logonImg"));
        list.add(new BasicNameValuePair("uuid", uuid));
        list.add(new BasicNameValuePair("sillerCode", sellerCode));
        list.add(new BasicNameValuePair("smsCode", smsCode));
        list.add(new BasicNameValuePair("smsCodeVersion", "1.0"));
        // detect and dfptoken carry the same device-risk inputs that the rdsy tasks place inside
        // their encrypted data object.
        DeviceInfoService deviceInfoService = LoginApplication.getInstance().getDeviceInfoService();
        list.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(),
                Collector.SCENE.REGISTER)));
        list.add(new BasicNameValuePair("appVersion", deviceInfoService.versionName));
        list.add(new BasicNameValuePair("dfptoken", DeviceFpManager.getToken()));
        list.add(new BasicNameValuePair("terminal", "MOBILE"));
        if (!TextUtils.isEmpty(iarVerifyCode)) {
            list.add(new BasicNameValuePair("iarVerifyCode", iarVerifyCode));
        }
        list.add(new BasicNameValuePair("createChannel", "208000202171"));

        return list;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7972,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.REG_SUNING_COM + "smsLogin/rdsy/checkLoginAccount.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { error }, this, changeQuickRedirect, false, 7975,
                new Class[] { SuningNetError.class }, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // A transport failure gives an unsuccessful result with no VerifyCodeModel, unlike a
        // failed reply code, which still carries one.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }
}
