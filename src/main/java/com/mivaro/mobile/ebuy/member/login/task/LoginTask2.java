/*
 * Builds and handles the password-login network call. The constructor copies everything from
 * LoginParams and turns the VerifyInfo type into one of three captcha modes: iar, slide or plain
 * image. getRequestBody then emits the fields for that mode together with fixed client fields,
 * location, a device fingerprint token and a risk-detection parameter. The request goes as POST to
 * getUrl, and the task asks for both bodies to be encrypted. A reply goes through onNetResponse to
 * parseResponse, which judges success and on success stores the account and customer cookies in
 * preferences; transport errors become a failed result with code -2.
 */
package com.mivaro.mobile.ebuy.member.login.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.login.model.LoginParams;
import com.mivaro.mobile.ebuy.member.login.model.VerifyInfo;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.utils.DeviceFpManager;
import com.mivaro.service.ebuy.utils.PBECoder;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录接口
 */
public class LoginTask2 extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LocationService location;
    private String username;
    private String appVersion;
    private String accountName;
    private String password;
    private String password2;
    private String version;
    /**
     * True for OTHER and PUZZLE; getRequestBody checks it before useSlideVerify, so it wins if
     * both were ever true.
     */
    private boolean useIarVerify;
    /**
     * True only for SLIDE and read only when useIarVerify is false.
     */
    private boolean useSlideVerify = false;
    /**
     * 普通的验证码的验证
     */
    private String verifyCode;
    /**
     * 普通验证码验证码对应的uuid
     */
    private String uuid;
    /**
     * iar的验证码验证
     */
    private String iarVerifyCode;
    /**
     * iar登录中的共同参数
     */
    private String commonVerifyCode;
    /**
     * 滑动验证码验证
     */
    private String slideVerifyCode;
    /**
     * 账号登录的参数
     */
    private String loginTheme;
    /**
     * Sent as loginChannel; a fixed default goes out when this is empty.
     */
    private String loginChannel;

    /**
     * LoginParams 类封装参数
     * @param params
     */
    public LoginTask2(LoginParams params) {
        // Values are copied once here, so the task reflects LoginParams as it was at construction.
        this.version = params.getVersion();
        this.username = params.getUsername();
        this.accountName = params.getAccountName();
        this.password = params.getPassword();
        this.password2 = params.getPassword2();
        this.location = params.getLocation();
        // getLoginChannelValue returns LoginParams' loginChannel, while getLoginChannel returns
        // its loginTheme.
        this.loginChannel = params.getLoginChannelValue();
        this.loginTheme = params.getLoginChannel();

        /**
         * 接口中的验证参数
         */
        this.appVersion = params.getAppVersion();

        /**
         * 增加验证相关的特殊处理
         */

        VerifyInfo verifyInfo = params.getLoginTheme();
        // Without VerifyInfo the plain image mode is used with an empty code and uuid, so
        // verifyCode, sceneId and uuid are still sent.
        if (verifyInfo == null) {
            useIarVerify = false;
            useSlideVerify = false;
            this.verifyCode = "";
            this.uuid = "";
        } else {
            VerifyInfo.VerifyType type = verifyInfo.getType();
            // getLoginTheme returns the same VerifyInfo as verifyInfo above.
            String verifyValue = params.getLoginTheme().getVerifyValue();
            // OTHER sets commonVerifyCode to "true", which is the only case where getRequestBody
            // adds a commonVerifyCode field.
            if (type == VerifyInfo.VerifyType.OTHER) {
                // 其他验证
                useIarVerify = true;
                this.commonVerifyCode = "true";
                this.iarVerifyCode = verifyValue;
            } else if (type == VerifyInfo.VerifyType.PUZZLE) {
                // 拼图
                useIarVerify = true;
                // PUZZLE differs from OTHER only in leaving commonVerifyCode empty, so that field
                // is left out of the body.
                this.commonVerifyCode = "";
                this.iarVerifyCode = verifyValue;
            } else if (type == VerifyInfo.VerifyType.SLIDE) {
                // 滑动验证码
                useIarVerify = false;
                // In slide mode verifyCode and uuid stay null; the slide branch of getRequestBody
                // does not send them.
                useSlideVerify = true;
                this.slideVerifyCode = verifyValue;
            } else if (type == VerifyInfo.VerifyType.IMAGE) {
                // 普通验证码
                useIarVerify = false;
                useSlideVerify = false;
                this.verifyCode = verifyValue;
                // IMAGE is the only branch that reads the uuid; it is sent next to the code in the
                // plain branch.
                this.uuid = params.getLoginTheme().getUuid();
            } else {
                // 其他情况不使用验证码
                useIarVerify = false;
                // Reached only for a null type, because all four enum constants are handled above.
                useSlideVerify = false;
                this.verifyCode = "";
                this.uuid = "";
            }
        }

    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // When a patch is registered for this method, its list is returned and nothing below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8016,new Class[0],List.class);
        if(result.isSupported){
            return (List) result.result;
        }
        List<NameValuePair> body = new ArrayList<>();
        body.add(new BasicNameValuePair("jsonViewType", "true"));
        // An empty version sends username alone; "1.0" sends username and version; any other
        // value, for example "2.0", sends accountName under the username key plus the version.
        if (TextUtils.isEmpty(version)) {
            body.add(new BasicNameValuePair("username", username));
        } else {
            if("1.0".equals(version)){
                body.add(new BasicNameValuePair("username",this.username));
                body.add(new BasicNameValuePair("version",this.version));
            }else{
                body.add(new BasicNameValuePair("username",this.accountName));
                body.add(new BasicNameValuePair("version",this.version));
            }
        }
        // Exactly one password field is sent: password2 when it is non-empty, otherwise password,
        // even if that is null.
        if(TextUtils.isEmpty(this.password2)){
            body.add(new BasicNameValuePair("password",this.password));
        } else {
            body.add(new BasicNameValuePair("password2",this.password2));
        }
        /**
         * 验证逻辑
         * 保留了老的图片验证码逻辑
         */
        if (useIarVerify) {
            // iar登录中使用拼图验证码的两个参数
            if("true".equals(this.commonVerifyCode)){
                body.add(new BasicNameValuePair("commonVerifyCode",this.commonVerifyCode));
            }
            body.add(new BasicNameValuePair("iarVerifyCode", this.iarVerifyCode));
            // The other captcha mode's field is still sent, empty, in both the iar and slide
            // branches.
            body.add(new BasicNameValuePair("slideVerifyCode", ""));
        }else if(useSlideVerify){
            // 滑动验证码的两个参数
            body.add(new BasicNameValuePair("slideVerifyCode", this.slideVerifyCode));
            body.add(new BasicNameValuePair("iarVerifyCode", ""));
        }else{
            // 普通验证码
            if(TextUtils.isEmpty(this.verifyCode)){
                // A null code, for example from an IMAGE VerifyInfo built with a null value,
                // becomes "" so verifyCode always carries text; uuid is not normalised this way.
                this.verifyCode = "";
            }
            body.add(new BasicNameValuePair("verifyCode",this.verifyCode));
            // sceneId is fixed to "logonImg" and is sent only with the plain image captcha.
            body.add(new BasicNameValuePair("sceneId","logonImg"));
            body.add(new BasicNameValuePair("uuid",this.uuid));

        }

        // An empty or null theme falls back to "b2c".
        if (TextUtils.isEmpty(loginTheme)) {
            body.add(new BasicNameValuePair("loginTheme", "b2c"));
        } else {
            body.add(new BasicNameValuePair("loginTheme", loginTheme));
        }
        if (TextUtils.isEmpty(loginChannel)) {
            // A fixed default channel is used when LoginParams supplies none.
            body.add(new BasicNameValuePair("loginChannel", "LOGIN_CHANNEL_ID_PLACEHOLDER"));
        } else {
            body.add(new BasicNameValuePair("loginChannel", loginChannel));
        }
        // These client flags are the same on every login.
        body.add(new BasicNameValuePair("rememberMe", "true"));
        body.add(new BasicNameValuePair("rememberMeType", "app"));
        body.add(new BasicNameValuePair("client", "app"));
        if (location != null) {
            // Longitude and latitude joined by a comma; the whole field is left out when no
            // LocationService was given.
            String lotAndLat = location.getLongitude() + "," +
                    location.getLatitude();
            body.add(new BasicNameValuePair("lotAndLat2", lotAndLat));
        }
        StringBuilder service = new StringBuilder();
        // The value is the auth URL on the AQ host with targetUrl set to the member-info URL,
        // appended without encoding. That URL's path gains a msi-web/ prefix when the environment
        // equals "sit", ignoring case.
        service.append(SuningUrl.AQ_SUNING_COM).append("asc/auth?targetUrl=");
        if("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)){
            service.append(SuningUrl.MY_API_SUNING_COM).append("msi-web/api/member/queryMemberBaseInfo.do");
        }else{
            service.append(SuningUrl.MY_API_SUNING_COM).append("api/member/queryMemberBaseInfo.do");
        }
        body.add(new BasicNameValuePair("service",service.toString()));
        // Risk-detection data collected for the LOGIN scene from the application context.
        body.add(new BasicNameValuePair("detect",
                MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.LOGIN)));
        body.add(new BasicNameValuePair("appVersion",this.appVersion));
        // Device fingerprint token; a success result later carries the server's dfpTokenExpired
        // flag.
        body.add(new BasicNameValuePair("dfptoken", DeviceFpManager.getToken()));
        body.add(new BasicNameValuePair("terminal","MOBILE"));
        return body;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response},this,changeQuickRedirect,false,8017,new Class[]{JSONObject.class},SuningNetResult.class);
        if(result.isSupported){
            return (SuningNetResult) result.result;
        }
        // status stays "-1" unless code is "1" and data has at least one element; only the first
        // element's status is read.
        String status = "-1";
        boolean accountCanUseStatus = response.optBoolean("success");
        boolean isIDSAesKeyInValid = response.optBoolean("dfpTokenExpired");
        if("1".equals(response.optString("code"))){
            try{
                JSONArray dataArray = response.optJSONArray("data");
                if(dataArray != null && dataArray.length() > 0){
                    // getJSONObject throws JSONException when the first element is not an object,
                    // which resets status to "-1".
                    JSONObject jsonObject = dataArray.getJSONObject(0);
                    status = jsonObject.optString("status");
                }
            }catch(JSONException e){
                status = "-1";
            }
        }
        // Login counts as successful if status is "1" or success is true. For example, code "1"
        // with data[0].status "0" but success true still succeeds. On failure the whole response
        // is handed back in the result.
        if(!"1".equals(status) && !accountCanUseStatus){
            return new BasicNetResult(false,response);
        }
        // Saves username even when the request sent accountName as the login name.
        saveAccount(this.username);
        // Both cookies are read from the SuningCaller singleton; each is stored only when it
        // exists and has a non-null value.
        HttpCookie custNumCookie = SuningCaller.getInstance().getCookie("custno");
        HttpCookie custLevelCookie = SuningCaller.getInstance().getCookie("custLevel");
        String cookieMessage = "custno cookie "+custNumCookie+" custLevelCookie "+custLevelCookie;
        if (custNumCookie != null && custNumCookie.getValue() != null) {
            SuningSP.getInstance().putPreferencesVal("logonCustnum",custNumCookie.getValue());
        }

        if (custLevelCookie != null && custLevelCookie.getValue() != null) {
            SuningSP.getInstance().putPreferencesVal("logonCustLevel",custLevelCookie.getValue());
        }
        // The success result carries the dfpTokenExpired flag; optBoolean yields false when the
        // flag is missing.
        return new BasicNetResult(true,isIDSAesKeyInValid);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8015,new Class[0],String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // Login endpoint appended to the passport host.
        return SuningUrl.PASSPORT_SUNING_COM + "ids/login";
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    /**
     * Writes the same encoded account under both loginEntryAccount and logonNewAccount; an empty
     * or null account clears both keys to "".
     */
    private void saveAccount(String account){
        if(PatchProxy.proxy(new Object[]{account},this,changeQuickRedirect,false,8014,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }
        if(TextUtils.isEmpty(account)){
            SuningSP.getInstance().putPreferencesVal("loginEntryAccount", "");
            SuningSP.getInstance().putPreferencesVal("logonNewAccount", "");
            return;
        }
        try{
            // The key string is also put in front of the account before encoding. If encoding
            // throws, the exception is swallowed and both keys keep their earlier values.
            String encryptAccount = PBECoder.encode("PBE_KEY_PLACEHOLDER", "PBE_KEY_PLACEHOLDER" + account);
            SuningSP.getInstance().putPreferencesVal("loginEntryAccount", encryptAccount);
            SuningSP.getInstance().putPreferencesVal("logonNewAccount", encryptAccount);
        }catch(Exception e){
        }
    }

    @Override
    public SuningNetResult onNetResponse(Object returnValue) {
        // A value that is not a JSONObject throws ClassCastException here, and null fails inside
        // parseResponse at optBoolean.
        return parseResponse(((JSONObject) returnValue));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error},this,changeQuickRedirect,false,8018,new Class[]{SuningNetError.class},SuningNetResult.class);
        if(result.isSupported){
            return (SuningNetResult) result.result;
        }
        // Any network error becomes a failed result with code -2 and the error's message.
        return new BasicNetResult(false, -2, error.getMessage());
    }

    @Override
    public boolean encryptRequestBody() {
        /**
         * 发送请求前是否需要对请求数据进行加密
         */
        return true;
    }

    @Override
    public boolean encryptResponseBody() {
        // 响应数据是否是加密的
        return true;
    }
}
