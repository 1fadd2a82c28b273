/*
 * Unpacks the encrypted reply of the sendCode endpoint. The value under _x_rdsy_resp_ is
 * AES-decrypted and parsed as JSON, and its status, code, msg and data entries are copied into
 * fields once, in the constructor, so the getters only return stored values. The riskType found in
 * data is also turned into three verification flags.
 */
package com.mivaro.mobile.ebuy.member.login.net;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.aes.AesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RdsyResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Whole decrypted reply. It stays null when the input is null or the decrypted text is not
     * valid JSON, and every field not reached keeps its default of null, 0 or false.
     */
    private JSONObject responseJson;
    private String status;
    private String code;
    private String msg;
    private int seqNum;
    private String riskType;
    private String ticket;

    private boolean slideVerify;
    private boolean iarVerify;
    private boolean needVerify;

    /**
     * A JSONException during parsing is swallowed, so a malformed reply yields an object whose
     * getStatus returns null and whose flags are all false.
     */
    public RdsyResponse(JSONObject json) {
        if(json!=null){
            String encodeStr = json.optString("_x_rdsy_resp_");
            try {
                String decode = AesUtil.decrypt(encodeStr);
                JSONObject jsonObject = new JSONObject(decode);
                responseJson = jsonObject;
                status = jsonObject.optString("status");
                code = jsonObject.optString("code");
                msg = jsonObject.optString("msg");
                JSONObject data = jsonObject.optJSONObject("data");
                if(data!=null){
                    seqNum = data.optInt("seqNum");
                    int lessTimes = data.optInt("lessTimes");
                    ticket = data.optString("ticket");
                    riskType = data.optString("riskType");
                    // riskType sets the flags. isSlideVerifyCode sets needVerify and slideVerify,
                    // isIarVerifyCode sets needVerify and iarVerify, and isImgVerifyCode sets only
                    // needVerify. isNullVerifyCode, or any other value, leaves all three false.
                    // Example: isImgVerifyCode gives isNeedVerify true while isSlideVerify and
                    // isIarVerify stay false.
                    if(TextUtils.equals("isNullVerifyCode", riskType)){
                        needVerify = false;
                    }
                    if(TextUtils.equals("isSlideVerifyCode", riskType)){
                        needVerify = true;
                        slideVerify = true;
                    }
                    if(TextUtils.equals("isIarVerifyCode", riskType)){
                        needVerify = true;
                        iarVerify = true;
                    }
                    if(TextUtils.equals("isImgVerifyCode", riskType)){
                        needVerify = true;
                    }
                }

            } catch (JSONException e) {
            }
        }
    }
    public String getCode() {
        return code;
    }

    public JSONObject getJson() {
        return responseJson;
    }

    public String getMsg() {
        return msg;
    }

    public String getRiskType() {
        return riskType;
    }

    public int getSeqNum() {
        return seqNum;
    }

    public String getStatus() {
        return status;
    }
    public String getTicket() {
        return ticket;
    }
    public boolean isNeedVerify() {
        return needVerify;
    }
    public boolean isIarVerify() {
        return iarVerify;
    }
    public boolean isSlideVerify() {
        return slideVerify;
    }
}
