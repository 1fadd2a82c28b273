package com.mivaro.mobile.ucwv.utils;

import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * Reports web page load failures: a load starts, then either succeeds or fails with its code.
 * A failure is reported once per load.
 */
public class WebViewErrorUtil {

    private static boolean sLoading;

    public static void start() {
        sLoading = true;
    }

    public static void success() {
        sLoading = false;
    }

    public static void onReceivedError(String url, String errorCode, String description) {
        report("webview_error", url, errorCode, description);
    }

    public static void onReceivedHttpError(String url, String statusCode, String reason) {
        report("webview_http_error", url, statusCode, reason);
    }

    private static void report(String event, String url, String code, String detail) {
        if (!sLoading) {
            return;
        }
        sLoading = false;
        StatisticsTools.customEvent(event, "url$@$code$@$detail", url + "$@$" + code + "$@$" + detail);
    }
}
