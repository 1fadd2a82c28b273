/*
 * Reads the style, url and content strings for a red packet block from a non-null JSON object;
 * missing keys give empty strings.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import org.json.JSONObject;

public class RedPkgModel2{
    public String style;
    public String url;
    public String content;

    public RedPkgModel2(JSONObject object) {
        style = object.optString("style");
        url = object.optString("url");
        content = object.optString("content");
    }
}
