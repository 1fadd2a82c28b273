// Stand-in for the Weex SDK (com.taobao.weex, not served by Maven Central). No JS engine or
// layout engine runs here; log levels, most to least verbose.
package com.taobao.weex.utils;

public enum LogLevel {
    ALL, VERBOSE, DEBUG, INFO, WARN, ERROR, OFF
}
