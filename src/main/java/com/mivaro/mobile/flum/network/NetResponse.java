/*
 * Holds the outcome of one network request, a status code, raw body bytes and an error message,
 * and renders it as a JSON-shaped string for Flutter.
 */
package com.mivaro.mobile.flum.network;

import android.text.TextUtils;

import com.mivaro.mobile.flum.FlutterInitializer;
import com.mivaro.mobile.flum.FlutterLog;

import java.io.UnsupportedEncodingException;

/**
 * 网络请求回调的response
 */
public class NetResponse {

    public int statusCode;
    public byte[] data;
    public String errorMsg;

    @Override
    public String toString() {
        // errorMsg is appended without quotes; statusCode 200 with data {"a":1} gives
        // {"statusCode":200, "errorMsg":null, "data":{"a":1}}.
        StringBuilder sb = new StringBuilder("{" + "\"statusCode\":").append(statusCode).append(", \"errorMsg\":")
                .append(errorMsg).append(", \"data\":");

        String dataStr = null;
        if (data != null) {
            try {
                dataStr = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                FlutterLog.logException(FlutterInitializer.logTag, e);
            }
        }

        // When data is null, empty or fails to decode, nothing follows "data": before the closing
        // brace.
        if (!TextUtils.isEmpty(dataStr)) {
            sb.append(dataStr);
        }
        sb.append("}");
        return sb.toString();
    }
}
