/*
 * Holds a text entry with a highlighted part, a link URL and a type, read from a JSON object.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.cart4;

import org.json.JSONObject;

public class DescriptionModel {
    //福利/详情文案
    public String text;
    //高亮显示文案
    public String highLight;
    //跳转URL
    public String url;
    public String type;

    public DescriptionModel(JSONObject jsonObject) {
        // With null input all four fields stay null instead of becoming empty strings.
        if(jsonObject == null){
            return;
        }
        text = jsonObject.optString("text");
        highLight = jsonObject.optString("highLight");
        url = jsonObject.optString("url");
        type = jsonObject.optString("type");
    }
}
