/*
 * Wraps a plug-in call's JSON argument array and reads the arguments by position through the
 * array's opt methods. These return a default instead of throwing when an index is missing or a
 * value can't be converted.
 */
package com.mivaro.mobile.ucwv.plugin;

import org.json.JSONArray;

/**
 * The arguments of a page's plug-in call, by position.
 */
public class Args {

    private final JSONArray array;

    public Args(JSONArray array) {
        // A null array becomes an empty one, so every getter still works and length is 0.
        this.array = array == null ? new JSONArray() : array;
    }

    public int length() {
        return array.length();
    }

    public String optString(int index) {
        // With no fallback, a missing index gives an empty string; optBoolean gives false, optInt
        // 0 and optDouble NaN.
        return array.optString(index);
    }

    public String optString(int index, String fallback) {
        return array.optString(index, fallback);
    }

    public boolean optBoolean(int index) {
        return array.optBoolean(index);
    }

    public boolean optBoolean(int index, boolean fallback) {
        return array.optBoolean(index, fallback);
    }

    public int optInt(int index) {
        return array.optInt(index);
    }

    public int optInt(int index, int fallback) {
        return array.optInt(index, fallback);
    }

    public double optDouble(int index) {
        return array.optDouble(index);
    }

    public double optDouble(int index, double fallback) {
        return array.optDouble(index, fallback);
    }

    public JSONArray getJSONArray() {
        return array;
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
