/*
 * Builds and sends the SMS smart-login request. Callers fill the task through setCredentials and,
 * after a captcha step, setVerifyInfo. Both must come before the body is built, because
 * getRequestBody reads the fields only at that point. A non-empty phone number takes precedence:
 * it is sent RSA-encrypted with the embedded public key, together with the SMS code and ticket.
 * Otherwise a non-empty SMS token is sent instead. The reply is wrapped in a DXLoginCodeModel and
 * counts as successful when its success flag is "true" or its message is "SUCCESS".
 */
package com.mivaro.mobile.ebuy.member.login.net;

import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.common.model.DXLoginCodeModel;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SmsLoginTask extends SuningJsonTask {

    private String phoneNumber;
    private String smsCode;
    private String ticket;
    private String smsToken;
    /**
     * Base64 public key passed to SNEncryptionUtil.encryptRSA; only the phone number is encrypted
     * with it, and every other field is sent as given.
     */
    private String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCOuozMgVH/glMcCOIDKjXP83zDmgi6hKvwB9VLQG6RWcxm/lNmB/Uq3LGdKUnm+JBFy1GeHA8oNKLFROF/ebzSqr6kOkuSsAZmcvsvgaigD7cSzIipdfJpE3bZd9y7X8Mq+uDhNKpvlH9lR+OmTgMFAKq8w6QMYY+ksHjWINSDIwIDAQAB";

    //过验证码组件需要的参数
    private String uuid;
    /**
     * These captcha fields stay null unless setVerifyInfo was called, but getRequestBody adds them
     * to the body either way.
     */
    private String verifyCode;
    private String sceneId;
    private String slideVerifyCode;
    private String iarVerifyCode;

    public SmsLoginTask() {
    }


    /**
     * Only stores values; nothing is sent until the base task asks for the request body.
     */
    public void setVerifyInfo(String uuid, String verifyCode, String sceneId, String slideVerifyCode, String iarVerifyCode) {
        this.uuid = uuid;
        this.verifyCode = verifyCode;
        this.sceneId = sceneId;
        this.slideVerifyCode = slideVerifyCode;
        this.iarVerifyCode = iarVerifyCode;
    }

    /**
     * Whether smsToken is used depends on phoneNumber: when phoneNumber is non-empty, smsToken is
     * ignored even if it is set.
     */
    public void setCredentials(String phoneNumber, String smsCode, String ticket, String smsToken) {
        this.phoneNumber = phoneNumber;
        this.smsCode = smsCode;
        this.ticket = ticket;
        this.smsToken = smsToken;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/smartLogin/sms";
    }

    /**
     * Neither field is assigned anywhere in this class, so both are always sent as empty strings.
     */
    private String custResource = "";
    private String ecoType = "";

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> paramsList = new ArrayList<>();
        // Example: phoneNumber "" and smsToken "abc" adds only smsToken; with both empty, neither
        // identification field is added, but the rest of the form is still sent.
        if (!TextUtils.isEmpty(phoneNumber)) {
            try {
                paramsList.add(new BasicNameValuePair("phoneNumber", SNEncryptionUtil.encryptRSA(phoneNumber, publicKey)));
            } catch (Exception e) {
            }
            paramsList.add(new BasicNameValuePair("smsCode", smsCode));
            paramsList.add(new BasicNameValuePair("ticket", ticket));
        } else if (!TextUtils.isEmpty(smsToken)) {
            paramsList.add(new BasicNameValuePair("smsToken", smsToken));
        }
        // The device info service must be available here, because its versionName is read without
        // a null check.
        String versionName = LoginApplication.getInstance().getDeviceInfoService().versionName;
        paramsList.add(new BasicNameValuePair("loginChannel", "208000202171"));
        paramsList.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        paramsList.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.REGISTER)));
        paramsList.add(new BasicNameValuePair("appVersion", versionName));
        paramsList.add(new BasicNameValuePair("terminal", "MOBILE"));
        paramsList.add(new BasicNameValuePair("uuid", uuid));
        paramsList.add(new BasicNameValuePair("verifyCode", verifyCode));
        paramsList.add(new BasicNameValuePair("sceneId", sceneId));
        paramsList.add(new BasicNameValuePair("slideVerifyCode", slideVerifyCode));
        paramsList.add(new BasicNameValuePair("iarVerifyCode", iarVerifyCode));
        // Fixed flags asking the server to remember the login for the app and to reply as JSON.
        paramsList.add(new BasicNameValuePair("rememberMe", "true"));
        paramsList.add(new BasicNameValuePair("rememberMeType", "APP"));
        paramsList.add(new BasicNameValuePair("jsonViewType", "true"));
        paramsList.add(new BasicNameValuePair("viewType", "json"));
        paramsList.add(new BasicNameValuePair("createChannel", "208000202171"));
        paramsList.add(new BasicNameValuePair("ecoType", ecoType));
        paramsList.add(new BasicNameValuePair("custResource", custResource));
        paramsList.add(new BasicNameValuePair("targetUrl", ""));
        paramsList.add(new BasicNameValuePair("secondFlag", "100000000010"));
        paramsList.add(new BasicNameValuePair("client", "app"));
        return paramsList;
    }

    public SuningNetResult parseResponse(JSONObject object) {
        String code = object.optString("code");
        DXLoginCodeModel dxLoginCodeModelinfo = new DXLoginCodeModel(object);
        // Either condition is enough: for example, isSuccess "false" with message "SUCCESS" still
        // gives a success result.
        if ("true".equals(dxLoginCodeModelinfo.isSuccess()) || "SUCCESS".equals(dxLoginCodeModelinfo
                .getRes_message())) {
            return new BasicNetResult(true, dxLoginCodeModelinfo);
        } else {
            // A failed result still carries the model, so callers can read the server's error
            // details from it.
            return new BasicNetResult(false, dxLoginCodeModelinfo);
        }
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResponse((JSONObject) result);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError errorType) {
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 1;
    }

}
