// Stand-in for the solrenor statistics SDK (solrenor.sdk.core.util.DebugLog), which no registry
// serves: the entry point's log, the core log's.
package solrenor.sdk.core.util;

public class DebugLog extends solrenor.statistics.core.util.DebugLog {

    public static void exception(String tag, Exception e) {
        logError(tag, e, true);
    }
}
