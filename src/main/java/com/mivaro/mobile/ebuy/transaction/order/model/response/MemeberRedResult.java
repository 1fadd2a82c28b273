/*
 * Copies five string fields from a JSON response into public fields; a null response leaves all
 * five null.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.response;

import org.json.JSONObject;

public class MemeberRedResult {

    /**返回码*/
    public String retCode;

    /**提示语*/
    public String retMsg;

    /**领取红包*/
    public String redPackContent;

    /**跳转按钮文字描述*/
    public String btnName;

    /**跳转按钮链接*/
    public String btnUrl;

    public MemeberRedResult(JSONObject response){
        if(response == null){
            return;
        }
        // optString gives an empty string for a missing key, so once a response is given these
        // fields are empty rather than null.
        retCode = response.optString("retCode");
        retMsg = response.optString("retMsg");
        redPackContent = response.optString("redPackContent");
        btnName = response.optString("btnName");
        btnUrl = response.optString("btnUrl");
    }
}
