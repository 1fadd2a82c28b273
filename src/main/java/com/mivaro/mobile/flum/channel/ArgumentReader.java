/*
 * Typed lookups into the argument maps that handlers receive, returning null instead of failing
 * when a key is missing or its value has another type.
 */
package com.mivaro.mobile.flum.channel;

import java.util.Map;

public class ArgumentReader {

    static String getString(Map<String, Object> params, String key) {
        String value = null;
        if (params.containsKey(key)) {
            Object o = params.get(key);
            if (o instanceof String) {
                value = (String) o;
            }
        }
        return value;
    }

    /**
     * Only the outer Map type is tested; key types are not checked by the cast.
     */
    static Map<String, Object> getMap(Map<String, Object> params, String key) {
        Map<String, Object> value = null;
        if (params.containsKey(key)) {
            Object o = params.get(key);
            if (o instanceof Map<?, ?>) {
                value = (Map<String, Object>)o;
            }
        }
        return value;
    }
}
