/*
 * Supplies the JSON reading helpers that the cart models in this package build themselves with.
 * Each reader first offers its call to PatchProxy through the shared static changeQuickRedirect,
 * and returns the proxy's result when it reports isSupported. Otherwise it falls back to the
 * lenient org.json methods, so a missing key gives an empty string, zero or null instead of an
 * exception. The aliases at the end add no behaviour and all route to the six read methods, so a
 * change to a reader reaches every alias.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据解析基本方法封装
 */
public class BaseModel2 {
    /**
     * Static and passed to every PatchProxy.proxy call in this class; subclasses declare their own
     * field of the same name for their own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    BaseModel2() {}

    String readString(JSONObject obj, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, name}, this, changeQuickRedirect, false, 15264, new Class[]{JSONObject.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // optString gives an empty string when the key is absent; obj itself must not be null.
        return obj.optString(name);
    }

    String readStringAt(JSONArray array, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, new Integer(index)}, this, changeQuickRedirect, false, 15265, new Class[]{JSONArray.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // getString throws JSONException for an index outside the array; that case is logged and
        // turned into an empty string, matching readString's result for a missing key.
        try {
            return array.getString(index);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    int readInt(JSONObject obj, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, name}, this, changeQuickRedirect, false, 15266, new Class[]{JSONObject.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A missing key, or a value that cannot be read as a number, gives 0.
        return obj.optInt(name, 0);
    }

    JSONObject readObject(JSONObject obj, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, name}, this, changeQuickRedirect, false, 15267, new Class[]{JSONObject.class, String.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Null when the key is absent or does not hold an object, so callers check before reading
        // from it.
        return obj.optJSONObject(name);
    }

    JSONObject readObjectAt(JSONArray array, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array, new Integer(index)}, this, changeQuickRedirect, false, 15268, new Class[]{JSONArray.class, Integer.TYPE}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Null for an index outside the array or for an element that is not an object.
        return array.optJSONObject(index);
    }

    JSONArray readArray(JSONObject obj, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, name}, this, changeQuickRedirect, false, 15269, new Class[]{JSONObject.class, String.class}, JSONArray.class);
        if (result.isSupported) {
            return (JSONArray) result.result;
        }
        // Null when the key is absent or does not hold an array; the models then skip that list.
        return obj.optJSONArray(name);
    }

    // The same readers under the names the models call them by.

    String getString(JSONObject obj, String name) {
        return readString(obj, name);
    }

    String optString(JSONObject obj, String name) {
        return readString(obj, name);
    }

    String parseField(JSONObject obj, String name) {
        return readString(obj, name);
    }

    String optStringAt(JSONArray array, int index) {
        return readStringAt(array, index);
    }

    int getInt(JSONObject obj, String name) {
        return readInt(obj, name);
    }

    int optInt(JSONObject obj, String name) {
        return readInt(obj, name);
    }

    JSONObject getJSONObject(JSONObject obj, String name) {
        return readObject(obj, name);
    }

    JSONObject getJsonObject(JSONObject obj, String name) {
        return readObject(obj, name);
    }

    JSONObject getArrayItem(JSONArray array, int index) {
        return readObjectAt(array, index);
    }

    JSONObject getArrayObject(JSONArray array, int index) {
        return readObjectAt(array, index);
    }

    JSONObject getJSONObjectAt(JSONArray array, int index) {
        return readObjectAt(array, index);
    }

    JSONObject getJsonObjectAt(JSONArray array, int index) {
        return readObjectAt(array, index);
    }

    JSONObject optJSONObject(JSONArray array, int index) {
        return readObjectAt(array, index);
    }

    JSONArray getJSONArray(JSONObject obj, String name) {
        return readArray(obj, name);
    }

    JSONArray getJsonArray(JSONObject obj, String name) {
        return readArray(obj, name);
    }

    JSONArray optJSONArray(JSONObject obj, String name) {
        return readArray(obj, name);
    }
}
