/*
 * Sends the phone number, SMS code, image-code data and third-party profile of a union login to
 * the code-validation URL, and turns the reply into a SuningNetResult. The constructor copies the
 * profile from a UnionLoginInfo, setUseExtBinding picks how channel entries are added, and
 * getRequestBody assembles the form. Replies reach parseResult through onNetResponse. The
 * redirected flag set by onRedirect then chooses between a cookie-based reading and a content-code
 * reading, so a redirect must be seen before the reply is parsed. Several methods first let
 * PatchProxy take the call.
 */
package com.mivaro.mobile.ebuy.member.login.task3;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.model2.UnionLoginInfo;
import com.mivaro.mobile.ebuy.member.login.task2.LoginBaseTask;
import com.mivaro.mobile.ebuy.member.login.utils.AppInstallChecker;
import com.mivaro.mobile.ebuy.member.login.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联合登录、校验验证码
 */

public class UnionValidateCodeTask extends LoginBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String mobileNum;       //手机号
    private String scene;
    private String uuid;
    private String imgCode;
    private String code;//验证码
    private String continuation;//登录成功后跳回原页面

    /**
     * Profile values copied from UnionLoginInfo; extHeadImgUrl and extGender are sent only when
     * non-empty, the rest always.
     */
    private String extAliasName;//返回的昵称；
    private String extValue;//登录类型
    private String extBusRef;//返回的另一个唯一id
    private String extGender;//性别
    private String extHeadImgUrl;//头像；


    /**
     * Set by onRedirect; parseResult reads it to pick the branch that checks success, code and
     * cookies.
     */
    private boolean redirected;
    /**
     * Chooses whether getRequestBody delegates channel entries to AppInstallChecker or adds a
     * single channel entry; it must be set before the body is built.
     */
    private boolean useExtBinding;

    /**
     * Selects the message pair returned by getMessageForStep.
     */
    private int stepIndex;      //阶段标记

    public UnionValidateCodeTask(String phoneNumber, String uuid, String mInputCode,
                                 String voliDateCode, UnionLoginInfo unionLoginInfo, String scene) {
        this.mobileNum = phoneNumber;
        this.uuid = uuid;
        this.imgCode = mInputCode;
        this.code = voliDateCode;
        this.scene = scene;
        // With a null info every ext field stays null, and the body still carries extAliasName,
        // extValue and extBusRef as null values.
        if (unionLoginInfo != null) {
            //返回的另一个唯一id
            extBusRef = unionLoginInfo.getUnionId();
            extAliasName = unionLoginInfo.getNickName();
            extGender = unionLoginInfo.getGender();
            extHeadImgUrl = unionLoginInfo.getHeadimgUrl();
            String type = unionLoginInfo.getProviderType();
            // Only this provider type assigns extValue, the statistic name and stepIndex; any
            // other type leaves extValue null.
            switch (type) {
                case "SnLittleCheapWeixinProvider":
                    extValue = "";
                    setStatName("");
                    this.stepIndex = 0;
                    break;
            }


        }

    }

    public void setUseExtBinding(boolean useExtBinding) {
        this.useExtBinding = useExtBinding;
    }


    @Override
    public String getTaskName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8323, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ResourceUtils.getString(R.string.login_bps_taskname_regis_valcodenew);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8324, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.REG_SUNING_COM + "app/valcodenew.do";
    }

    @Override
    public String getStatisticName() {
        return "com.mivaro.mobile.ebuy.member.login.unionLogin.task.UnionValLogoinTask";
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8326, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Entries go out in insertion order: phone, code and scene, the sign, the profile values,
        // then image-code data, continuation, two fixed flags and the channel.
        List<NameValuePair> requestBody = new ArrayList<NameValuePair>();
        requestBody.add(new BasicNameValuePair("mobileNum", mobileNum));
        requestBody.add(new BasicNameValuePair("code", code));
        requestBody.add(new BasicNameValuePair("scene", scene));
        // The sign is an MD5 of mobileNum and scene plus a suffix; if hashing throws, the
        // exception is swallowed and the body has no sign entry.
        try {
            if ("".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
                requestBody.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(mobileNum + scene + "")));
            } else {
                requestBody.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(mobileNum + scene + "")));
            }
        } catch (Exception e) {

        }
        requestBody.add(new BasicNameValuePair("extAliasName", extAliasName));
        requestBody.add(new BasicNameValuePair("", extValue));
        requestBody.add(new BasicNameValuePair("extBusRef", extBusRef));
        // TextUtils.isEmpty is true for both null and empty, so these two entries are left out
        // instead of sent blank.
        if (!TextUtils.isEmpty(extHeadImgUrl))
            requestBody.add(new BasicNameValuePair("extHeadImgUrl", extHeadImgUrl));
        if (!TextUtils.isEmpty(extGender))
            requestBody.add(new BasicNameValuePair("extGender", extGender));
        requestBody.add(new BasicNameValuePair("uuid", uuid));
        requestBody.add(new BasicNameValuePair("imgCode", imgCode));
        requestBody.add(new BasicNameValuePair("continuation",continuation));
        requestBody.add(new BasicNameValuePair("autoLogin", "1"));
        requestBody.add(new BasicNameValuePair("smsFlag", "2"));
        // With useExtBinding the channel entries come from AppInstallChecker.addChannelParams;
        // otherwise one fixed channel entry is added.
        if (useExtBinding) {
            AppInstallChecker.addChannelParams(true, requestBody, true);
        } else {
            requestBody.add(new BasicNameValuePair("channel", ""));
        }
        return requestBody;
    }

    @Override
    public SuningNetResult onNetResponse(Object data) {
        // The reply object is cast to JSONObject, so any other type throws ClassCastException
        // here.
        return parseResult((JSONObject) data);
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public boolean onRedirect(String location) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 8325,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Records the redirect before deferring to the base handling, so the later parseResult
        // call takes the redirect branch.
        redirected = true;
        return super.onRedirect(location);
    }

    /**
     * Returns the success or failure text for stepIndex 0, 1 or 2; any other value falls to the
     * last pair.
     */
    private String getMessageForStep(boolean success) {
        if (stepIndex == 0) {
            return success ? "" : "";
        } else if (stepIndex == 1) {
            return success ? "" : "";
        } else if (stepIndex == 2) {
            return success ? "" : "";
        }
        return success ? "" : "";
    }

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8322,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network errors become a plain failed result with no error type or payload.
        return new BasicNetResult(false);
    }

    public SuningNetResult parseResult(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8327,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The branch depends on the redirected flag: after a redirect it reads a success flag and
        // code, otherwise the code of a content object.
        boolean success = false;
        //验证码
        if (redirected) {
            // Success when success is true, or when code is "1" and the first data element has
            // status "1"; e.g. {"success":false,"code":"1","data":[{"status":"1"}]} still
            // succeeds.
            boolean _success = jsonObject.optBoolean("success");
            String errorCode = jsonObject.optString("code");
            String status = "";
            if ("1".equals(errorCode)) {
                JSONArray array = jsonObject.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    JSONObject object = array.optJSONObject(0);
                    status = object.optString("status");

                }
            }

            if ("1".equals(status) || _success) {
                // Copies the custno and custLevel cookies into preferences as logonCustnum and
                // logonCustLevel; a missing cookie or null value is skipped.
                HttpCookie custnoCookie = SuningCaller.getInstance().getCookie("custno");
                HttpCookie custLevelCookie = SuningCaller.getInstance().getCookie("custLevel");

                if (custnoCookie != null) {
                    String value = custnoCookie.getValue();
                    if (value != null) {
                        SuningSP.getInstance().putPreferencesVal("logonCustnum", value);
                    }
                }
                if (custLevelCookie != null) {
                    String value = custLevelCookie.getValue();
                    if (value != null) {
                        SuningSP.getInstance().putPreferencesVal("logonCustLevel", value);
                    }
                }
                return new BasicNetResult(true);
            } else {
                // The failure carries error type 1 and the whole reply.
                return new BasicNetResult(false, 1, jsonObject);
            }
        } else {
            JSONObject contentObject = jsonObject.optJSONObject("");


            // A missing content object reports a null failure and falls through to the final
            // return, which gives a failed result because success is still false.
            if (contentObject == null) {
                reportNullFailure(getMessageForStep(true));
            } else {
                int errorType ;
                String retCode = contentObject.optString("code");
                errorType = 0;
                Bundle extraData = new Bundle();

                // Either code counts as success; extraData then carries the code and, when a data
                // object exists, accessToken and custNum, which optString turns into empty strings
                // if absent.
                if ("COMPLETE_SRS".equals(retCode)
                        || "COMPLETE_ONLINE".equals(retCode)) {
                    success = true;
                    extraData.putString("code", retCode);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        String accessToken = data.optString("accessToken");
                        String custnum = data.optString("custNum");
                        // Only a non-empty customer number overwrites the stored logonCustnum.
                        if (!TextUtils.isEmpty(custnum)) {
                            SuningSP.getInstance().putPreferencesVal("logonCustnum", custnum);
                        }
                        extraData.putString("accessToken", accessToken);
                        extraData.putString("custNum", custnum);
                    }

                } else {
                    // Any other code, including an absent one read as an empty string, is reported
                    // and returned as error type 2 with the content object.
                    success = false;
                    errorType = 2;
                    reportJsonFailureWithDefault(contentObject,
                            getMessageForStep(false), retCode, "");
                }
                if (!success) {
                    return new BasicNetResult(false, errorType, contentObject);
                }

                // reportSuccess runs only on this path, just before the result with extraData is
                // returned.
                reportSuccess();

                return new BasicNetResult(true, extraData);

            }
        }
        // Reached only when the content object was missing.
        return new BasicNetResult(success);
    }
}
