package com.mivaro.mobile.yunxin.ui.utils.common;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Customer tags sent with the queue requests.
 */
public class TagUtils {

    // the city of the product as a one-tag JSON list: [{"tagName":"city","tagValue":"<city>"}]
    public static String buildCustTags(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return "";
        }
        try {
            JSONObject tag = new JSONObject();
            tag.put("tagName", "city");
            tag.put("tagValue", cityName);
            return new JSONArray().put(tag).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
