/*
 * Converts between objects and JSON text through one shared Gson instance. parseList also rewrites
 * each JSON array that appears as a value inside a listed object into a String[], so readers can
 * cast that value directly.
 */
package com.mivaro.maa.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * JSON 转换（gson）
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * A JSON list of objects. A list in an object becomes a String[], as the config readers cast
     * it (MaaDomain).
     */
    public static List<Map<String, Object>> parseList(String json) {
        List<Map<String, Object>> list = GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        // A JSON null element in the list stays null and is skipped, so callers must expect null
        // maps.
        for (Map<String, Object> map : list) {
            if (map == null) {
                continue;
            }
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Gson reads untyped JSON numbers as Double, so the value ["a", 3] becomes {"a",
                // "3.0"}, and a nested object becomes its map's toString.
                if (entry.getValue() instanceof List) {
                    List<?> values = (List<?>) entry.getValue();
                    String[] array = new String[values.size()];
                    for (int i = 0; i < array.length; i++) {
                        array[i] = String.valueOf(values.get(i));
                    }
                    // Replacing a value through the entry does not change the key set, so the
                    // iteration stays valid.
                    entry.setValue(array);
                }
            }
        }
        return list;
    }

    public static Map<String, Object> parseMap(String json) {
        return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
