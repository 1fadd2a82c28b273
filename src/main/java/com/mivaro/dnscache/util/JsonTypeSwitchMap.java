/*
 * Maps each JsonUtils.JsonType constant, minus one as an index, to the case number that
 * parseJsonObject switches on: array gives 1, plain value gives 2 and object gives 3.
 */
package com.mivaro.dnscache.util;

public final class JsonTypeSwitchMap {
    static final int[] typeMap = new int[JsonUtils.JsonType.getValues().length];

    static {
        try {
            typeMap[JsonUtils.JsonType.TYPE_ARRAY - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            typeMap[JsonUtils.JsonType.TYPE_VALUE - 1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            typeMap[JsonUtils.JsonType.TYPE_OBJECT - 1] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
