/*
 * Holds the default texts for a red-packet panel, including a highlighted phrase, a time line, a
 * button label with its link and share text.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.cart4;

import org.json.JSONObject;

public class SpeedDefaultPkgModel {

    public String redPackContent;
    //高亮显示文案
    public String highLight;
    public String timeContent;

    /**
     * 按钮文案
     */
    public String btnName;
    /**
     * 按钮跳转地址
     */
    public String btnUrl;
    public String shareContent;

    public SpeedDefaultPkgModel(JSONObject jsonObject) {
        // With null input every field stays null, so callers must check before using any text;
        // missing keys in a present object give empty strings.
        if (jsonObject == null) {
            return;
        }
        redPackContent = jsonObject.optString("redPackContent");
        highLight = jsonObject.optString("highLight");
        timeContent = jsonObject.optString("timeContent");
        btnName = jsonObject.optString("btnName");
        btnUrl = jsonObject.optString("btnUrl");
        shareContent = jsonObject.optString("shareContent");
    }
}
