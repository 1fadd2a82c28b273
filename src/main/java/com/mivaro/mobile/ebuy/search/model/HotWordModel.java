package com.mivaro.mobile.ebuy.search.model;

import org.json.JSONObject;

/**
 * One hot, default, direct or core search word. type "2" is an ad word that opens url.
 */
public class HotWordModel {
    public String word;
    public String url;
    public String type;

    public HotWordModel() {
    }

    public HotWordModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            word = jsonObject.optString("word");
            url = jsonObject.optString("url");
            type = jsonObject.optString("type");
        }
    }
}
