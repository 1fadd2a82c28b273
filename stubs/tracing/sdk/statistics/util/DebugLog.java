// Stand-in for the tracing statistics SDK (tracing.sdk.statistics.util.DebugLog), which no registry
// serves: the request collector's log, the core log's.
package tracing.sdk.statistics.util;

public class DebugLog extends solrenor.statistics.core.util.DebugLog {
}
