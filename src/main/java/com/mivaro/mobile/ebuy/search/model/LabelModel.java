/*
 * Holds one label read from JSON. The keys are spelled "lableName" and "lableImgUrl", which
 * differs from the field names.
 */
package com.mivaro.mobile.ebuy.search.model;

import org.json.JSONObject;

public class LabelModel {
    public String labelName;
    public String labelImgUrl;

    public LabelModel(JSONObject itemJson) {
        labelName = itemJson.optString("lableName");
        labelImgUrl = itemJson.optString("lableImgUrl");
}
}
