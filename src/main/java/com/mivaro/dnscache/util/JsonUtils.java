/*
 * Converts between org.json text and plain Java collections. parseJsonArray turns an array of
 * objects into a list of maps through parseJsonObject. listToJson goes the other way: objectToMap
 * turns each object's public fields into a map, and the results are joined into array text.
 * parseJsonObject classifies each value by the first character of its text and, through
 * JsonTypeSwitchMap, stores arrays as string arrays and everything else as the parsed value. Each
 * method first offers the call to the patch redirect and returns its result when it reports the
 * call as handled.
 */
package com.mivaro.dnscache.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final class JsonType {
        public static final int TYPE_OBJECT = 1;
        public static final int TYPE_ARRAY = 2;
        public static final int TYPE_VALUE = 3;
        private static final int[] VALUES = {TYPE_OBJECT, TYPE_ARRAY, TYPE_VALUE};
        public static ChangeQuickRedirect changeQuickRedirect;

        public static int[] getValues() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 225, new Class[0], int[].class);
            // Returns a copy, so a caller that changes the array cannot alter VALUES.
            return proxy.isSupported ? (int[]) proxy.result : VALUES.clone();
        }

        protected JsonType() {
        }
    }

    public static List parseJsonArray(String jsonStr) throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonStr}, null, changeQuickRedirect, true, 221, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List ret = new ArrayList();
        JSONArray json = new JSONArray(jsonStr);
        for (int i = 0; i < json.length(); i++) {
            // Each element must be an object, since getJSONObject throws JSONException otherwise.
            // The element is turned back into text and parsed again as a map.
            ret.add(parseJsonObject(json.getJSONObject(i).toString()));
        }
        return ret;
    }

    private static Map parseJsonObject(String jsonStr) throws JSONException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonStr}, null, changeQuickRedirect, true, 222, new Class[]{String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        JSONObject json = new JSONObject(jsonStr);
        Iterator<String> keys = json.keys();
        Map<String, ? super Object> jsonMap = new HashMap();
        while (keys.hasNext()) {
            String key = keys.next();
            Object obj = json.get(key);
            String value = obj.toString();
            int rawJsonType;
            // Empty text counts as a plain value. Otherwise a leading '{' means object and '['
            // means array, so a value of {"a":1} is classed as an object.
            if (value == null || value.equals("")) {
                rawJsonType = JsonType.TYPE_VALUE;
            } else {
                char firstChar = value.substring(0, 1).toCharArray()[0];
                if (firstChar == '{') {
                    rawJsonType = JsonType.TYPE_OBJECT;
                } else if (firstChar == '[') {
                    rawJsonType = JsonType.TYPE_ARRAY;
                } else {
                    rawJsonType = JsonType.TYPE_VALUE;
                }
            }
            // Subtracting one turns the 1-based type constant into an index. An array lands on
            // case 1, while objects and plain values share the default branch and are stored as
            // parsed.
            switch (JsonTypeSwitchMap.typeMap[rawJsonType - 1]) {
                case 1:
                    JSONArray array = json.getJSONArray(key);
                    int length = array.length();
                    // The array's element type is String, so every entry goes through
                    // String.valueOf. For example [1,"a",null] becomes {"1","a","null"}.
                    Object[] rs = new String[length];
                    for (int i = 0; i < length; i++) {
                        rs[i] = String.valueOf(array.opt(i));
                    }
                    jsonMap.put(key, rs);
                    break;
                default:
                    jsonMap.put(key, obj);
                    break;
            }
        }
        return jsonMap;
    }

    private static Map objectToMap(Object obj) throws IllegalAccessException, IllegalArgumentException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 223, new Class[]{Object.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map map = new HashMap();
        // getFields yields only public fields, inherited ones included. A null field is stored as
        // an empty string and any other as its toString text, so an int field holding 3 becomes
        // "3".
        for (Field field : obj.getClass().getFields()) {
            Object o = field.get(obj);
            map.put(field.getName(), o == null ? "" : o.toString());
        }
        return map;
    }

    public static String listToJson(List objList) throws IllegalAccessException, IllegalArgumentException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{objList}, null, changeQuickRedirect, true, 224, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null list gives null rather than array text, while an empty list gives "[]".
        if (objList == null) {
            return null;
        }
        StringBuilder jsonStr = new StringBuilder();
        jsonStr.append("[");
        int size = objList.size();
        for (int i = 0; i < size; i++) {
            jsonStr.append(new JSONObject(objectToMap(objList.get(i))));
            // A comma goes only between elements, so two objects give "[{...},{...}]" with no
            // trailing comma.
            if (i + 1 < size) {
                jsonStr.append(",");
            }
        }
        jsonStr.append("]");
        return jsonStr.toString();
    }
}
