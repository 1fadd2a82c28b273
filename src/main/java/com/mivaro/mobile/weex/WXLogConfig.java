/*
 * Sets Weex's global logging flags. True limits logs to errors and false enables all levels; both
 * cases turn remote debugging and debug mode off.
 */
package com.mivaro.mobile.weex;

import com.meituan.robust.ChangeQuickRedirect;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.utils.LogLevel;

public class WXLogConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 设置日志输出等级
     */
    public static void setLogLevel(boolean isSNDIFON) {
        if (isSNDIFON) {
            WXEnvironment.sLogLevel = LogLevel.ERROR;
            WXEnvironment.sRemoteDebugMode = false;
            WXEnvironment.sDebugMode = false;
        } else {
            WXEnvironment.sLogLevel = LogLevel.ALL;
            WXEnvironment.sRemoteDebugMode = false;
            WXEnvironment.sDebugMode = false;
        }
    }
}
