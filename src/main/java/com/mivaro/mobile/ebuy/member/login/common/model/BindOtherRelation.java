/*
 * Decrypts the `_x_rdsy_resp_` field of a server reply, parses the result as JSON, and keeps its
 * status, code and message along with display labels for the external accounts bound to the user.
 * All the work happens once in the constructor, and the getters only return what it stored.
 */
package com.mivaro.mobile.ebuy.member.login.common.model;

import android.text.TextUtils;

import com.mivaro.aes.AesUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BindOtherRelation {
    /**
     * Whole decrypted reply. It stays null if the input object is null or the decrypted text fails
     * to parse.
     */
    JSONObject decodeObj;
    private String status;
    private String code;
    private String msg;
    /**
     * Null unless the reply carries a non-empty list. Otherwise it holds one label per recognised
     * extSystemId, in list order, so it can be empty when no id is recognised.
     */
    private ArrayList<String> mUnionTypeList;

    /**
     * 返回体
     * <pre>
     * _x_rdsy_resp_:{
     *      "status": "success",
     *      "code": "200",
     *      "msg": "",
     *      "data": {
     *          "list": [
     *          {
     *              "extSystemId": "139000001020",
     *              "extUserId": "...",
     *              "userState": "",
     *              "userLevel": ""
     *          },
     *          {
     *              "extSystemId": "139000001030",
     *              "extUserId": "...",
     *              "userState": "",
     *              "userLevel": ""
     *          }
     *          ]
     *      }
     * }
     * </pre>
     */
    public BindOtherRelation(JSONObject obj) {
        if (null != obj) {
            String encodeAES = obj.optString("_x_rdsy_resp_");
            try {
                String decodeAES = AesUtil.decrypt(encodeAES);
                String decodeLog = "decodeAES " + decodeAES;
                decodeObj = new JSONObject(decodeAES);
                // These three are read before data is examined, so they stay available even when
                // data or its list is missing.
                status = decodeObj.optString("status");
                code = decodeObj.optString("code");
                msg = decodeObj.optString("msg");
                JSONObject data = decodeObj.optJSONObject("data");
                if (data == null) {
                    return;
                }
                // optString turns the array back into text, which is then re-parsed. A missing
                // list gives an empty string, which makes the JSONArray constructor throw, and the
                // catch leaves mUnionTypeList null.
                String listStr = data.optString("list");
                JSONArray jsonArray = new JSONArray(listStr);
                int length = jsonArray.length();
                if (length == 0) {
                    return;
                }
                mUnionTypeList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (null == jsonObject) {
                        continue;
                    }
                    String extSystemId = jsonObject.optString("extSystemId");
                    if (TextUtils.isEmpty(extSystemId)) {
                        continue;
                    }
                    // Only the three ids below map to a fixed label, and any other id is skipped.
                    // For example, two entries with one unknown id yield a one-element list.
                    if (TextUtils.equals("139000001020", extSystemId)) {
                        mUnionTypeList.add("微信快捷登录");
                    } else if (TextUtils.equals("139000001030", extSystemId)) {
                        mUnionTypeList.add("QQ快捷登录");
                    } else if (TextUtils.equals("139000002430", extSystemId)) {
                        mUnionTypeList.add("支付宝快捷登录");
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    public String getCode() {
        return code;
    }

    public JSONObject getDecodeObj() {
        return decodeObj;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<String> getUnionTypeList() {
        return mUnionTypeList;
    }
}
