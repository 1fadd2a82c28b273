/*
 * Every public method here is static and returns a new HashMap, empty rather than null for a null
 * bean, so callers may change the result without touching the bean.
 */
package com.mivaro.oneplayer.commonutils.snstatistics;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a play statistics bean into the maps of each record type. A record holds every field the
 * bean reads out through a public getter (getX / isX gives key "x"), without empty values; the
 * extra map holds the host's own parameters.
 */
public class SNStatisticsHelper {

    /**
     * Walks every public method, inherited ones included, and keeps zero-argument instance getters
     * that return a primitive, String, Number or Boolean. Each kept getter maps its lowered name
     * to String.valueOf of the result: getIsAdRequest gives key "isAdRequest", and getErrorCode
     * returning 0 gives "errorCode" -> "0".
     */
    private static Map<String, String> fields(Object bean) {
        Map<String, String> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        for (Method m : bean.getClass().getMethods()) {
            if (m.getParameterTypes().length != 0 || Modifier.isStatic(m.getModifiers())
                    || m.getDeclaringClass() == Object.class) {
                continue;
            }
            String name = m.getName();
            String key;
            if (name.startsWith("get") && name.length() > 3) {
                key = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2) {
                key = name.substring(2);
            } else {
                continue;
            }
            Class<?> type = m.getReturnType();
            // void counts as primitive here, but such a method returns null from invoke and is
            // then dropped by the null check below.
            if (!(type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class)) {
                continue;
            }
            try {
                Object value = m.invoke(bean);
                // Primitive results are never dropped, so an int left at 0 or a false flag still
                // appears; only null and the empty string are omitted.
                if (value != null && !"".equals(value)) {
                    map.put(Character.toLowerCase(key.charAt(0)) + key.substring(1), String.valueOf(value));
                }
            } catch (Exception e) {
                // a getter that fails is left out
            }
        }
        // The map has no defined key order. If two getters give the same key, the one met last
        // wins, and getMethods gives no fixed order.
        return map;
    }

    /**
     * The fresh HashMap copies the entries, so later changes on either side do not reach the
     * other.
     */
    private static Map<String, String> copy(Map<String, String> map) {
        return map == null ? new HashMap<String, String>() : new HashMap<>(map);
    }

    /**
     * getPlayParams, getPlayOnlineParams, getHeartBeatParams and getAdParams each return the same
     * getter map for a bean; only the ext map methods read different maps.
     */
    public static Map<String, String> getPlayParams(SNStatsPlayParams bean) {
        return fields(bean);
    }

    public static Map<String, String> getPlayExtMapParams(SNStatsPlayParams bean) {
        return bean == null ? new HashMap<String, String>() : copy(bean.getFromOutExtMap());
    }

    public static Map<String, String> getPlayOnlineParams(SNStatsPlayParams bean) {
        return fields(bean);
    }

    public static Map<String, String> getPlayOnlineExtMapParams(SNStatsPlayParams bean) {
        return bean == null ? new HashMap<String, String>() : copy(bean.getMap());
    }

    public static Map<String, String> getHeartBeatParams(SNStatsPlayParams bean) {
        return fields(bean);
    }

    public static Map<String, String> getHeartBeatExtMapParams(SNStatsPlayParams bean) {
        return bean == null ? new HashMap<String, String>() : copy(bean.getHbExtMap());
    }

    public static Map<String, String> getAdParams(SNStatsPlayParams bean) {
        return fields(bean);
    }
}
