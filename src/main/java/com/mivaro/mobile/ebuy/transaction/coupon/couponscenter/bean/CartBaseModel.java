/*
 * Base of helper methods that read JSON values through org.json's opt methods, which give defaults
 * or null instead of throwing on missing keys or wrong types.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only classes in this package can create it or extend it.
     */
    CartBaseModel() {
    }

    /**
     * A null jsonObject throws NullPointerException; only the key lookup is lenient.
     */
    public int getInt(JSONObject jsonObject, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, key}, this, changeQuickRedirect, false, 11652, new Class[]{JSONObject.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Gives 0 for a missing key or a value that can't be read as a number; a numeric string
        // such as "12" gives 12.
        return jsonObject.optInt(key, 0);
    }


    public JSONObject getJSONObject(JSONObject base, String key){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{base, key}, this, changeQuickRedirect, false, 11653, new Class[]{JSONObject.class, String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Gives null when the key is missing or its value isn't an object, so callers must check
        // before use.
        return base.optJSONObject(key);

    }


    public String getString(JSONObject jsonObject, String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject, key}, this, changeQuickRedirect, false, 11651, new Class[]{JSONObject.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Never null: a missing key gives an empty string.
        return jsonObject.optString(key);
    }

    public JSONObject getJSONObject(JSONArray jsonArray, int index){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray,index}, this, changeQuickRedirect, false, 11654, new Class[]{JSONArray.class, int.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Gives null for an index out of range or an element that isn't an object.
        return jsonArray.optJSONObject(index);

    }

    public JSONArray getJSONArray(JSONObject jsonObject,String key){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject,key}, this, changeQuickRedirect, false, 11655, new Class[]{JSONObject.class, String.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }

        // Gives null when the key is missing or its value isn't an array.
        return jsonObject.optJSONArray(key);
    }

}
