/*
 * Static logging shortcuts that forward to DnsUtils: both i overloads log at debug level, and e
 * logs at error level.
 */
package com.mivaro.dnscache.util;

/**
 * 日志（按DnsUtils的日志开关）
 */
public final class Helper {

    private Helper() {
    }

    public static void i(String msg) {
        DnsUtils.logDebug(msg);
    }

    public static void i(String tag, String msg) {
        DnsUtils.logDebugWithTag(tag, msg);
    }

    public static void e(String msg) {
        DnsUtils.logError(msg);
    }
}
