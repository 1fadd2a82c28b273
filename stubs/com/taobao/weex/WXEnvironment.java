// Stand-in for the Weex SDK (com.taobao.weex, not served by Maven Central). No JS engine or
// layout engine runs here; the SDK's global switches.
package com.taobao.weex;

import com.taobao.weex.utils.LogLevel;

public class WXEnvironment {

    public static LogLevel sLogLevel = LogLevel.DEBUG;
    public static boolean sDebugMode = false;
    public static boolean sRemoteDebugMode = false;
}
