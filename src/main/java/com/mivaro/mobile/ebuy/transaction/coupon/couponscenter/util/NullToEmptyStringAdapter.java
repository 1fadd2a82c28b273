/*
 * Gson adapter for String that reads a JSON null as "" but writes a null String back as JSON null,
 * so a null field becomes an empty string after one read.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

/**
 * 解析String时，null值转为""
 */
public class NullToEmptyStringAdapter extends TypeAdapter<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    NullToEmptyStringAdapter() {
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        if (!PatchProxy.proxy(new Object[]{out, value}, this, changeQuickRedirect, false, 11713, new Class[]{JsonWriter.class, String.class}, Void.TYPE).isSupported) {
            // Writes null as JSON null rather than "", so writing does not mirror the read-side
            // conversion.
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }
    }

    @Override
    public String read(JsonReader reader) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 11712, new Class[]{JsonReader.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed with nextNull before returning, or the reader would
            // stay positioned on it.
            reader.nextNull();
            return "";
        }
        // nextString also accepts JSON numbers and returns their text, so 12 is read as "12".
        return reader.nextString();
    }
}
