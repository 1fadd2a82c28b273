// Stand-in for the tracing statistics SDK (tracing.sdk.statistics.data.Trackable), which no
// registry serves: a traced request as the collector's filters see it.
package tracing.sdk.statistics.data;

public interface Trackable {

    String getRequestHostUrl();

    boolean ignoreInterval();
}
