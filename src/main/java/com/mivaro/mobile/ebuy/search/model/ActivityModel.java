/*
 * Holds one activity entry read from a JSON object. Each field copies the key with the same name,
 * and optString leaves an empty string when a key is absent.
 */
package com.mivaro.mobile.ebuy.search.model;

import org.json.JSONObject;

public class ActivityModel {
    public String activityId;
    public String activityName;
    public String appPic1;
    public String appPic2;
    public String activityType;

    public ActivityModel(JSONObject itemJson) {
        activityId = itemJson.optString("activityId");
        activityName = itemJson.optString("activityName");
        appPic1 = itemJson.optString("appPic1");
        appPic2 = itemJson.optString("appPic2");
        activityType = itemJson.optString("activityType");
}
}
