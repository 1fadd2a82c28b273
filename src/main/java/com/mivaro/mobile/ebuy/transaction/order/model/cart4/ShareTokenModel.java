/*
 * Holds the data for a share entry: its type, cashback value, end time, title, body text, picture,
 * link and activity code, read from a JSON object.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.cart4;

import org.json.JSONObject;

public class ShareTokenModel {
    public String type;
    /**
     * 返额金额
     */
    public String redVal;
    /**
     * 活动结束时间
     */
    public String endTime;
    public String enterTitle;
    public String enterContent;
    public String enterPic;
    /**
     * 入口跳转地址
     */
    public String enterLink;
    public String activityCode;

    public ShareTokenModel(JSONObject jsonObject) {
        // Null input leaves all fields null, while a present object gives empty strings for
        // missing keys.
        if(jsonObject == null){
            return;
        }
        type = jsonObject.optString("type");
        redVal = jsonObject.optString("redVal");
        // Kept as the raw string from the JSON; no date parsing happens here.
        endTime = jsonObject.optString("endTime");
        enterTitle = jsonObject.optString("enterTitle");
        enterContent = jsonObject.optString("enterContent");
        enterPic = jsonObject.optString("enterPic");
        enterLink = jsonObject.optString("enterLink");
        activityCode = jsonObject.optString("activityCode");
    }
}
