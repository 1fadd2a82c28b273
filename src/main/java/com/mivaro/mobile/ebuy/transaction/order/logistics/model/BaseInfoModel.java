/*
 * Copies the code, name and content strings from a JSON object; missing keys give empty strings,
 * and a null object throws NullPointerException.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import org.json.JSONObject;

public class BaseInfoModel {
    public String code;
    public String name;
    public String content;

    public BaseInfoModel(JSONObject object) {
        code = object.optString("code");
        name = object.optString("name");
        content = object.optString("content");
    }
}
