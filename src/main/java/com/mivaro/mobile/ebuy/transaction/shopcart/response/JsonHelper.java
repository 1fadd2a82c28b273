/*
 * Thin wrappers over the org.json opt accessors, which return defaults instead of throwing. Each
 * wrapper first lets a patch in changeQuickRedirect supply the result. CartResponse extends this
 * class to read reply fields.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * optString gives "" for a missing key and turns non-string values into text. A null
     * jsonObject throws NullPointerException.
     */
    public String getString(JSONObject jsonObject, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, name}, this, changeQuickRedirect, false, 14216, new Class[]{JSONObject.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return jsonObject.optString(name);
    }

    /**
     * Null when the key is missing or its value is not a JSON object.
     */
    public JSONObject getJSONObject(JSONObject jsonObject, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, name}, this, changeQuickRedirect, false, 14217, new Class[]{JSONObject.class, String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return jsonObject.optJSONObject(name);
    }

    /**
     * Null for an out-of-range position or a non-object element, so callers can loop to length()
     * without bounds checks.
     */
    public JSONObject getJSONObjectAt(JSONArray array, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, new Integer(position)}, this, changeQuickRedirect, false, 14218, new Class[]{JSONArray.class, int.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        return array.optJSONObject(position);
    }

    /**
     * Null when the key is absent or holds something other than an array.
     */
    public JSONArray getJSONArray(JSONObject jsonObject, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, name}, this, changeQuickRedirect, false, 14219, new Class[]{JSONObject.class, String.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        return jsonObject.optJSONArray(name);
    }
}
