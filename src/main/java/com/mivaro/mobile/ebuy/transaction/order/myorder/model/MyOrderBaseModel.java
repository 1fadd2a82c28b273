/*
 * Reads values out of org.json objects and arrays for the order model subclasses, always through
 * the lenient opt* accessors, so a missing or mistyped key gives a default instead of an
 * exception. Each helper first offers its arguments to PatchProxy.proxy with the class-wide
 * changeQuickRedirect. When the result reports isSupported, that result is returned in place of
 * the JSON lookup.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getString(JSONObject obj, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, name}, this, changeQuickRedirect, false, 13141, new Class[]{JSONObject.class, String.class}, String.class);
        // optString gives an empty string, not null, when the key is absent, so callers get "" for
        // missing text fields.
        return proxy.isSupported ? (String) proxy.result : obj.optString(name);
    }

    public int getInt(JSONObject obj, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, name}, this, changeQuickRedirect, false, 13142, new Class[]{JSONObject.class, String.class}, Integer.TYPE);
        // A missing or non-numeric value falls back to 0.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : obj.optInt(name, 0);
    }

    public JSONObject getJSONObject(JSONObject obj, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, name}, this, changeQuickRedirect, false, 13143, new Class[]{JSONObject.class, String.class}, JSONObject.class);
        // Returns null when the key is absent or its value is not a JSON object.
        return proxy.isSupported ? (JSONObject) proxy.result : obj.optJSONObject(name);
    }

    public JSONObject getJSONObject(JSONArray obj, int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, new Integer(index)}, this, changeQuickRedirect, false, 13144, new Class[]{JSONArray.class, Integer.TYPE}, JSONObject.class);
        // Returns null when the index is out of range or the entry there is not an object.
        return proxy.isSupported ? (JSONObject) proxy.result : obj.optJSONObject(index);
    }

    public JSONArray getJSONArray(JSONObject obj, String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, name}, this, changeQuickRedirect, false, 13145, new Class[]{JSONObject.class, String.class}, JSONArray.class);
        return proxy.isSupported ? (JSONArray) proxy.result : obj.optJSONArray(name);
    }
}
