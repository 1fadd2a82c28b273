// Stand-in for the tracing statistics SDK (tracing.statistics.core.util.DebugLog), which no
// registry serves: the web page monitor's log, the core log's.
package tracing.statistics.core.util;

public class DebugLog extends solrenor.statistics.core.util.DebugLog {

    public static void log(String msg) {
        debug("tracing", msg);
    }

    public static void logTiming(String msg) {
        debug("tracing.timing", msg);
    }
}
