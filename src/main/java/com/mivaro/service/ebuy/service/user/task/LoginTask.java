/*
 * Builds the passport password login request and reads its answer. Every constructor funnels into
 * the six-argument one, and the longer ones add the login channel and the slide-verify flag;
 * fields they do not set stay empty text. getRequestBody adds the credentials, the device id, the
 * verify answers, the device fingerprint token and the city code from the location service, and
 * onSuccess returns only whether the answer marks the fingerprint token as expired.
 */
package com.mivaro.service.ebuy.service.user.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import org.json.JSONObject;

import java.util.List;

/**
 * Signs in with account name and password at the passport server, with the verification code
 * (image code or slider answer) when the server asked for one, and the city the user is in. A
 * success gives whether the device fingerprint token has expired (Boolean).
 */
public class LoginTask extends PassportTask {

    private final String mLoginName;
    private final String mPassword;
    private final String mIarCode;
    private final String mDeviceId;
    private final String mVerifyCode;
    /**
     * Empty unless a longer constructor sets them, so the request sends empty values rather than
     * null for these two.
     */
    private String mLoginChannel = "";
    private String mIsUseSlideVerify = "";
    /**
     * Not final: setLocationService can swap it until the body is built, and it may be null.
     */
    private LocationService mLocationService;

    public LoginTask(String loginName, String password, String iarCode, String deviceId, LocationService locationService) {
        // No verify code is given here, so it is sent as empty text.
        this(loginName, password, iarCode, deviceId, "", locationService);
    }

    public LoginTask(String loginName, String password, String iarCode, String deviceId, String verifyCode,
                     LocationService locationService) {
        mLoginName = loginName;
        mPassword = password;
        mIarCode = iarCode;
        mDeviceId = deviceId;
        mVerifyCode = verifyCode;
        mLocationService = locationService;
    }

    public LoginTask(String loginName, String password, String iarCode, String deviceId, String verifyCode,
                     String loginChannel, LocationService locationService) {
        this(loginName, password, iarCode, deviceId, verifyCode, locationService);
        mLoginChannel = loginChannel;
    }

    public LoginTask(String loginName, String password, String iarCode, String deviceId, String verifyCode,
                     String loginChannel, String isUseSlideVerify, LocationService locationService) {
        this(loginName, password, iarCode, deviceId, verifyCode, loginChannel, locationService);
        mIsUseSlideVerify = isUseSlideVerify;
    }

    /**
     * Takes the same arguments as the constructor above with the location service moved earlier;
     * it only reorders and delegates.
     */
    public LoginTask(String loginName, String password, String iarCode, String deviceId, String verifyCode,
                     LocationService locationService, String loginChannel) {
        this(loginName, password, iarCode, deviceId, verifyCode, loginChannel, locationService);
    }

    /**
     * As above, with isUseSlideVerify last; it delegates to the eight-argument form.
     */
    public LoginTask(String loginName, String password, String iarCode, String deviceId, String verifyCode,
                     LocationService locationService, String loginChannel, String isUseSlideVerify) {
        this(loginName, password, iarCode, deviceId, verifyCode, loginChannel, isUseSlideVerify, locationService);
    }

    public String getLoginName() {
        return mLoginName;
    }

    public void setLocationService(LocationService locationService) {
        mLocationService = locationService;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/login";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = super.getRequestBody();
        if (params.isEmpty()) {
            addParam("username", mLoginName);
            addParam("password", mPassword);
            addParam("iarVerifyCode", mIarCode);
            addParam("uuid", mDeviceId);
            addParam("verifyCode", mVerifyCode);
            addParam("loginChannel", mLoginChannel);
            addParam("isUseSlideVerify", mIsUseSlideVerify);
            // Read when the body is built, not when the task is made, so the token current at send
            // time goes out.
            addParam("dfpToken", DeviceFpManager.getToken());
            // A null location service sends an empty city code instead of failing.
            addParam("cityCode", mLocationService == null ? "" : mLocationService.getCityPDCode());
        }
        return params;
    }

    @Override
    protected SuningNetResult onSuccess(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        // Success is always true here; the value is true only when data holds dfpTokenExpired set
        // to true, so {"data":{"dfpTokenExpired":true}} gives true, and a missing data object or
        // key gives false.
        return new BasicNetResult(true, data != null && data.optBoolean("dfpTokenExpired"));
    }
}
