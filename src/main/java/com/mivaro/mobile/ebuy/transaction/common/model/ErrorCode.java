/*
 * Maps a failed request's HTTP status and error type to a message for the user. The static block
 * fills mErrorMaps once when the class loads, and getErrorMessage picks a key from its arguments,
 * checking the error type before the HTTP status.
 */
package com.mivaro.mobile.ebuy.transaction.common.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Description：处理网络错误码
 */

public final class ErrorCode {
    /**
     * Map keys; the numeric ones match the sysError values tested in getErrorMessage.
     */
    private static final String SYS_ERROR_PARSER = "1";
    private static final String SYS_ERROR_TIMEOUT = "2";
    private static final String SYS_ERROR_NO_NET = "4";
    private static final String SYS_ERROR_4XX = "4XX";
    private static final String SYS_ERROR_404 = "404";
    private static final String SYS_ERROR_5XX = "5XX";
    private static final String SYS_ERROR_LOCAL = "-1";

    private static HashMap<String, String> mErrorMaps = new HashMap<String, String>();
    public static ChangeQuickRedirect changeQuickRedirect;


    static {
        initErrorCodeMap();
    }

    private static void initErrorCodeMap() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mErrorMaps.put(SYS_ERROR_TIMEOUT, "网络不太给力哦，请稍后再试(B001)");
        mErrorMaps.put(SYS_ERROR_NO_NET, "网络不太给力哦，检查网络后再试吧（B1001）");
        // Left without a closing bracket because getErrorMessage appends the status and "）".
        mErrorMaps.put(SYS_ERROR_4XX, "当前访问人数过多，请您稍后再试（B1");
        mErrorMaps.put(SYS_ERROR_404, "抱歉，系统出了一点小问题，请您稍后再试（B1404）");
        mErrorMaps.put(SYS_ERROR_5XX, "抱歉，系统出了一点小问题，请您稍后再试（B1500）");
        mErrorMaps.put(SYS_ERROR_PARSER, "抱歉，系统出了一点小问题，请您稍后再试（B1600）");
        mErrorMaps.put(SYS_ERROR_LOCAL, "小苏出了一点问题，请稍后再试（AB100）");
    }

    /**
     * @param httpStatus 网络状态
     * @param sysError   错误类型
     * @Description 获取错误码 方法
     */
    public static String getErrorMessage(int httpStatus, int sysError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(httpStatus), new Integer(sysError)}, null, changeQuickRedirect, true, 11077, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String msgJson = null;
        // sysError takes precedence over httpStatus, so sysError 2 with status 404 yields the
        // timeout message. Status 403 with sysError 0 gives "当前访问人数过多，请您稍后再试（B1403）", while status
        // 200 or 0 with sysError 0 falls through to the local message.
        if (sysError == 1) {
            msgJson = mErrorMaps.get(SYS_ERROR_PARSER);
        } else if (sysError == 4) {
            msgJson = mErrorMaps.get(SYS_ERROR_NO_NET);
        } else if (sysError == 2) {
            msgJson = mErrorMaps.get(SYS_ERROR_TIMEOUT);
        } else if (httpStatus == 404) {
            msgJson = mErrorMaps.get(SYS_ERROR_404);
        } else if (httpStatus >= 400 && httpStatus < 500) {
            msgJson = mErrorMaps.get(SYS_ERROR_4XX) + httpStatus + "）";
        } else if (httpStatus >= 500 && httpStatus < 600) {
            msgJson = mErrorMaps.get(SYS_ERROR_5XX);
        } else {
            msgJson = mErrorMaps.get(SYS_ERROR_LOCAL);
        }

        // Falls back to the local message text if the chosen entry is missing or empty.
        return TextUtils.isEmpty(msgJson) ? "小苏出了一点问题，请稍后再试（AB100）" : msgJson;
    }
}
