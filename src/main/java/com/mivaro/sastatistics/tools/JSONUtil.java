/*
 * Wraps one shared Gson instance for converting objects to and from JSON, and turns every failure
 * into a logged error instead of an exception. The Gson instance carries three adapters, so that
 * int, long and double values, boxed or primitive, read an empty string or the string "null" as
 * zero. fromJsonList parses the top-level array with JsonParser and converts each element through
 * the same Gson instance, so the adapters apply per element. getMapFromJson differs from the other
 * readers in returning an empty map rather than null. Each method first lets a PatchProxy redirect
 * take the call.
 */
package com.mivaro.sastatistics.tools;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc : Json 解析工具。
 */
public final class JSONUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each adapter is registered for both the boxed and the primitive type, because Gson looks
     * adapters up by exact type; an int field would otherwise bypass it. For example, {"count":""}
     * read into an int field gives 0.
     */
    private static final Gson gson = new GsonBuilder()
        .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
        .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
        .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
        .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
        .registerTypeAdapter(Long.class, new LongDefault0Adapter())
        .registerTypeAdapter(long.class, new LongDefault0Adapter())
        .create();

    public static String toJson(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {object}, null, changeQuickRedirect, true, 30413,
            new Class[] {Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            // Any exception during serialization is caught below, and the method then returns
            // null.
            return gson.toJson(object);
        } catch (Throwable e) {
            StatLogger.error("JSONUtil", "toJson throwable " + e.toString());
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {json, type}, null, changeQuickRedirect, true, 30414,
            new Class[] {String.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // A null or empty string returns null without parsing.
        if (TextUtils.isEmpty(json)) {
            StatLogger.warn("JSONUtil", "fromJson json isEmpty");
            return null;
        }
        try {
            // A parse error or a type mismatch is caught and gives null. A null result can
            // therefore mean empty input, bad JSON or a JSON null literal.
            return gson.fromJson(json, type);
        } catch (Throwable e) {
            StatLogger.error("JSONUtil", "fromJson throwable " + e.toString());
        }
        return null;
    }

    /**
     * 将 json 数组字符串解析为指定类型的列表。
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {json, type}, null, changeQuickRedirect, true, 30415,
            new Class[] {String.class, Class.class}, List.class);
        if (result.isSupported) {
            return (List<T>) result.result;
        }
        if (TextUtils.isEmpty(json)) {
            StatLogger.warn("JSONUtil", "fromJsonList json isEmpty");
            return null;
        }
        try {
            List<T> list = new ArrayList<>();
            JsonParser parser = new JsonParser();
            // getAsJsonArray throws when the top level is not an array, for example an object.
            // That is caught below and yields null, not an empty list.
            JsonArray array = parser.parse(new StringReader(json)).getAsJsonArray();
            for (JsonElement element : array) {
                // Each element goes through the registered adapters, so [1,"",3] read as Integer
                // gives [1,0,3]. One bad element discards the whole list and the method returns
                // null.
                T ins = gson.fromJson(element, type);
                list.add(ins);
            }
            return list;
        } catch (Throwable e) {
            StatLogger.error("JSONUtil", "fromJsonList throwable " + e.toString());
        }
        return null;
    }

    /**
     * 解析 Integer、Double、Long 时，遇到空字符串或 "null" 返回 0 而不是 null。
     * 这些 adapter 只注册在本 SDK 自己的 gson 实例上，不影响宿主APP的行为。
     */

    public static class IntegerDefault0Adapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

        public static ChangeQuickRedirect changeQuickRedirect;

        private IntegerDefault0Adapter() {
        }

        @Override
        public final JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

        @Override
        public final Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseInteger(json);
        }

        private static Integer parseInteger(JsonElement json) throws JsonParseException {
            PatchProxyResult result = PatchProxy.proxy(new Object[] {json}, null, changeQuickRedirect, true, 30418,
                new Class[] {JsonElement.class}, Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                // For an object or array element, getAsString throws; the ignored catch lets it
                // fall through to getAsInt below.
                if (json.getAsString().equals("") || json.getAsString().equals("null"))
                    return 0;
            } catch (Exception ignored) {
            }
            try {
                // 12 or "12" gives 12, and the number 1.5 truncates to 1. The string "abc" throws
                // NumberFormatException, which is wrapped below; fromJson then catches it and
                // returns null.
                return json.getAsInt();
            } catch (NumberFormatException e) {
                // Wrapping turns the parse failure into a JsonParseException subtype, so it fits
                // the throws clause and reaches the catch in the calling JSONUtil method.
                throw new JsonSyntaxException(e);
            }
        }
    }

    public static class DoubleDefault0Adapter implements JsonSerializer<Double>, JsonDeserializer<Double> {

        public static ChangeQuickRedirect changeQuickRedirect;

        private DoubleDefault0Adapter() {
        }

        @Override
        public final JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

        @Override
        public final Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseDouble(json);
        }

        private static Double parseDouble(JsonElement json) throws JsonParseException {
            PatchProxyResult result = PatchProxy.proxy(new Object[] {json}, null, changeQuickRedirect, true, 30417,
                new Class[] {JsonElement.class}, Double.class);
            if (result.isSupported) {
                return (Double) result.result;
            }
            try {
                // The same empty-or-"null" rule as parseInteger, returning 0.0 here.
                if (json.getAsString().equals("") || json.getAsString().equals("null"))
                    return 0d;
            } catch (Exception ignored) {
            }
            try {
                // "2.5" gives 2.5, while "abc" fails and is wrapped below.
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    public static class LongDefault0Adapter implements JsonSerializer<Long>, JsonDeserializer<Long> {

        public static ChangeQuickRedirect changeQuickRedirect;

        private LongDefault0Adapter() {
        }

        @Override
        public final JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }

        @Override
        public final Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseLong(json);
        }

        private static Long parseLong(JsonElement json) throws JsonParseException {
            PatchProxyResult result = PatchProxy.proxy(new Object[] {json}, null, changeQuickRedirect, true, 30419,
                new Class[] {JsonElement.class}, Long.class);
            if (result.isSupported) {
                return (Long) result.result;
            }
            try {
                // The same empty-or-"null" rule, returning 0L.
                if (json.getAsString().equals("") || json.getAsString().equals("null"))
                    return 0L;
            } catch (Exception ignored) {
            }
            try {
                // A string such as "1e3" is parsed as a long and fails, which raises
                // JsonSyntaxException; the number 1e3 gives 1000.
                return json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> getMapFromJson(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {json}, null, changeQuickRedirect, true, 30416,
            new Class[] {String.class}, Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        // Empty input and every failure return a new mutable HashMap, never null.
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        try {
            // The anonymous TypeToken subclass keeps the Map<String,String> generic type for Gson.
            // Number and boolean values come back as strings, such as "1" and "true". A nested
            // object or array value makes the whole parse fail, and the method falls back to an
            // empty map.
            return gson.fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
        } catch (Throwable e) {
            StatLogger.error("JSONUtil", "getMapFromJson throwable " + e.toString());
        }
        return new HashMap<>();
    }
}
