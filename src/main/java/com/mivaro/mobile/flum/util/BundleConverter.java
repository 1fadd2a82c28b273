package com.mivaro.mobile.flum.util;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Turns the "param" object of a Flutter network call into a Bundle of form values.
 */
public class BundleConverter {

    /**
     * Each key keeps its value as text (nested objects and arrays as their JSON text); a null
     * object gives null, which the request task reads as "no parameters".
     */
    public static Bundle toBundle(JSONObject json) {
        if (json == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value != null && value != JSONObject.NULL) {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }
}
