/*
 * Decrypts the `_x_rdsy_resp_` field of a server reply, parses it as JSON and turns the riskType
 * it carries into flags. The flags say whether, and which, verification the caller must show
 * before proceeding. Everything is computed once in the constructor and only read afterwards
 * through getters.
 */
package com.mivaro.mobile.ebuy.member.login.common.model;

import android.text.TextUtils;

import com.mivaro.aes.AesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RdsyNeedVerifyCodeModel {
    /**
     * The four riskType values the constructor recognises. The comparison is exact and
     * case-sensitive.
     */
    public static final String IS_SLIDE_VERIFY_CODE = "isSlideVerifyCode";
    public static final String IS_NULL_VERIFY_CODE = "isNullVerifyCode";
    public static final String IS_IAR_VERIFY_CODE = "isIarVerifyCode";
    public static final String IS_IMG_VERIFY_CODE = "isImgVerifyCode";
    /**
     * Stays null, with all flags false, if the input is null or the decrypted text does not parse,
     * because the exception is swallowed.
     */
    private JSONObject decodeObj;
    private String status;
    private String code;
    private String msg;
    private String ticket;
    private String riskType;
    private boolean needVerifyCode;
    private boolean isUseSlideVerifycode;
    private boolean isUseIarVertifycode;
    private boolean isImgVerifyCode;

    /**
     * <p>
     * 返回结构体
     * </p>
     * <pre>
     * <code>
     * _x_rdsy_resp_:{
     * "status": "fail",
     * "code": "_RDSY_002",
     * "msg": "执行该操作需要验证",
     * "data": {
     * "riskType": "isNullVerifyCode",
     * "ticket": "..."
     * }
     * }
     * </code>
     * </pre>
     */
    public RdsyNeedVerifyCodeModel(JSONObject obj) {
        if (null != obj) {
            String encodeAES = obj.optString("_x_rdsy_resp_");
            try {
                String decodeAES = AesUtil.decrypt(encodeAES);
                String decodeLog = "decodeAES " + decodeAES;
                JSONObject result = new JSONObject(decodeAES);
                decodeObj = result;
                status = result.optString("status");
                code = result.optString("code");
                msg = result.optString("msg");
                JSONObject data = result.optJSONObject("data");
                // Without data, riskType and ticket stay null and every flag stays false, which
                // reads the same as needing no verification.
                if (data == null) {
                    return;
                }
                riskType = data.optString("riskType");
                ticket = data.optString("ticket");

                // At most one of these four branches matches, because riskType is a single string,
                // and an unknown value matches none and leaves all flags false. For example,
                // riskType isSlideVerifyCode sets needVerifyCode and isUseSlideVerifycode to true
                // while the other two flags stay false. This first branch only writes the default
                // false explicitly.
                if (TextUtils.equals(IS_NULL_VERIFY_CODE, riskType)) {
                    //直接登陆
                    needVerifyCode = false;
                }
                if (TextUtils.equals(IS_SLIDE_VERIFY_CODE, riskType)) {
                    //滑动验证
                    needVerifyCode = true;
                    isUseSlideVerifycode = true;
                }
                if (TextUtils.equals(IS_IAR_VERIFY_CODE, riskType)) {
                    //快捷验证
                    needVerifyCode = true;
                    isUseIarVertifycode = true;
                }
                if (TextUtils.equals(IS_IMG_VERIFY_CODE, riskType)) {
                    //图片验证码
                    needVerifyCode = true;
                    isImgVerifyCode = true;
                }
            } catch (JSONException e) {
            }
        }
    }

    public JSONObject getDecodeObj() {
        return decodeObj;
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getRiskType() {
        return riskType;
    }

    public boolean isNeedVerifyCode() {
        return needVerifyCode;
    }

    public boolean isUseIarVertifycode() {
        return isUseIarVertifycode;
    }

    public boolean isUseSlideVerifycode() {
        return isUseSlideVerifycode;
    }

    public boolean isImgVerifyCode() {
        return isImgVerifyCode;
    }
}
