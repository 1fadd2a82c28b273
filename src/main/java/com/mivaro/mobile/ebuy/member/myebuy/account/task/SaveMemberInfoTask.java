/*
 * Saves one member profile field, chosen by fieldType: 0 for gender, 1 for nickname, 2 for
 * birthday. The constructor stores the content in the matching field. getRequestBody sends that
 * value with an MD5 signature. handleResponse or onNetErrorResponse then build a localized message
 * for the same field. A successful gender save is also written to shared preferences under
 * "sp_gender".
 */
package com.mivaro.mobile.ebuy.member.myebuy.account.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SaveMemberInfoTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String nickname;
    private String gender;
    private String birthDay;
    private int fieldType;
    /**
     * Set only while handling a non-success reply: 3 for LESS_THAN_14, otherwise 0. It is passed
     * through as the numeric first argument of the result.
     */
    private int errorCode;

    /**
     * A fieldType outside 0 to 2 leaves all three values null. That produces an empty request body
     * and an empty message on every path.
     */
    public SaveMemberInfoTask(int fieldType, String content) {
        this.fieldType = fieldType;
        // 保存性别
        if (this.fieldType == 0) {
            this.gender = content;
        }
        // 保存昵称
        else if (this.fieldType == 1) {
            this.nickname = content;
        }
        // 保存生日
        else if (this.fieldType == 2) {
            this.birthDay = content;
        }
    }

    public SuningNetResult handleResponse(JSONObject data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8925, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            String message = "";
            // Starts from the per-field "failed" text, so a null reply or an unmapped code with no
            // server msg still yields that message.
            if (fieldType == 0) {
                message = ResourceUtils.getString6(R.string.myebuy_save_meminfo_gender_failed);
            } else if (fieldType == 1) {
                message = ResourceUtils.getString6(R.string.myebuy_save_meminfo_nickname_failed);
            } else if (fieldType == 2) {
                message = ResourceUtils.getString6(R.string.myebuy_save_meminfo_birthday_failed);
            }
            if (null != data) {
                // Only an explicit status of "success" counts. A missing status is turned into ""
                // and falls through to the error handling.
                if ("success".equals(data.has("status") ? data.optString("status") : "")) {
                    if (fieldType == 0) {
                        message = ResourceUtils.getString6(R.string.myebuy_save_meminfo_gender_success);
                        // Only gender is saved locally on success; nickname and birthday changes
                        // are only reported.
                        SuningSP.getInstance().putPreferencesVal("sp_gender", gender);
                    } else if (fieldType == 1) {
                        message = ResourceUtils.getString6(R.string.myebuy_save_meminfo_nickname_success);
                    } else if (fieldType == 2) {
                        message = ResourceUtils.getString6(R.string.myebuy_save_meminfo_birthday_success);
                    }
                    return new BasicNetResult(true, message);
                }

                // Reset before each evaluation so a value of 3 from an earlier reply on this
                // instance does not carry over.
                errorCode = 0;
                String code = data.optString("code");
                String msg = data.optString("msg");

                if (TextUtils.equals("LESS_THAN_14", code)) {
                    errorCode = 3;
                }
                // A non-empty server "msg" always wins over the local code mapping. For example,
                // msg "X" with code WRR_NICK shows "X".
                if (!TextUtils.isEmpty(msg)) {
                    message = msg;
                } else {
                    if ("HOST_ILLEGAL".equals(code)) {
                        message = ResourceUtils.getString6(R.string.myebuy_save_meminfo_err_host_illegal);
                    } else if ("WRONG_CUSTNUM".equals(code)) {
                        message = ResourceUtils.getString6(R.string.myebuy_save_meminfo_err_wrong_custnum);
                    } else if ("COMMON_ERROR".equals(code)) {
                        message = ResourceUtils.getString6(R.string.myebuy_network_error);
                    } else if ("WRR_GENDER".equals(code)) {
                        message = ResourceUtils.getString6(R.string.myebuy_save_meminfo_err_wrr_gender);
                    } else if ("WRR_NICK".equals(code)) {
                        message = ResourceUtils.getString6(R.string.myebuy_save_meminfo_err_wrr_nick);
                    } else if ("WRR_NICK_EXIST".equals(code)) {
                        message = ResourceUtils.getString6(R.string.myebuy_save_meminfo_err_wrr_nick_exist);
                    } else if ("WRR_BIRTHDAY".equals(code)) {
                        message = ResourceUtils.getString6(R.string.myebuy_save_meminfo_err_wrr_birthday);
                    } else if ("WRR_BIRTHDAY_CANNOT_MODIFY".equals(code)) {
                        message = ResourceUtils.getString6(R.string.myebuy_save_meminfo_err_wrr_birthday_cannot_modify);
                    } else if ("WRR_CUSTINFO_SAVE_FAILED".equals(code)) {
                        message = ResourceUtils.getString6(R.string.myebuy_save_meminfo_err_wrr_custinfo_save_failed);
                    }
                }
            }
            // This path uses the int-taking constructor, not the boolean one used on success. For
            // a null reply the errorCode keeps its current value, which is 0 on a new task.
            return new BasicNetResult(errorCode, message);
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * Each field signs as MD5 of its parameter name, its value and the fixed suffix. For example,
     * nickname "Tom" hashes "nickTom" plus the suffix, and is sent as nick=Tom together with sign.
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8924, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        } else {
            List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
            String sign = "";
            if (fieldType == 0) {
                sign = SNEncryptionUtil.getMD5Str("gender" + gender
                        + "SIGN_SECRET_PLACEHOLDER");
                nameValuePair.add(new BasicNameValuePair("gender", gender));
                nameValuePair.add(new BasicNameValuePair("sign", sign));
            } else if (fieldType == 1) {
                sign = SNEncryptionUtil.getMD5Str("nick" + nickname
                        + "SIGN_SECRET_PLACEHOLDER");
                nameValuePair.add(new BasicNameValuePair("nick", nickname));
                nameValuePair.add(new BasicNameValuePair("sign", sign));
            } else if (fieldType == 2) {
                sign = SNEncryptionUtil.getMD5Str("birthDay" + birthDay
                        + "SIGN_SECRET_PLACEHOLDER");
                nameValuePair.add(new BasicNameValuePair("birthDay", birthDay));
                nameValuePair.add(new BasicNameValuePair("sign", sign));
            }
            return nameValuePair;
        }
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8923, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            return SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/saveMemberBaseInfo.do";
        } else {
            return SuningUrl.MY_API_SUNING_COM + "api/member/saveMemberBaseInfo.do";
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(final SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8926, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            String message = "";
            if (fieldType == 0) {
                message = ResourceUtils.getString6(R.string.myebuy_save_meminfo_gender_failed);
            } else if (fieldType == 1) {
                message = ResourceUtils.getString6(R.string.myebuy_save_meminfo_nickname_failed);
            } else if (fieldType == 2) {
                message = ResourceUtils.getString6(R.string.myebuy_save_meminfo_birthday_failed);
            }
            return new BasicNetResult(false, message);
        }
    }

    @Override
    public SuningNetResult onNetResponse(final Object rs) {
        return handleResponse((JSONObject) rs);
    }

}
