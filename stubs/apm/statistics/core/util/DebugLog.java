// Stand-in for the apm statistics SDK (apm.statistics.core.util.DebugLog), which no registry
// serves: the web view monitor's log, the core log's.
package apm.statistics.core.util;

public class DebugLog extends solrenor.statistics.core.util.DebugLog {

    public static void logDebug(String msg) {
        debug("apm", msg);
    }

    public static void logErrorMessage(String msg) {
        error("apm", msg);
    }

    public static void logException(String tag, Exception e) {
        logError(tag, e, true);
    }
}
