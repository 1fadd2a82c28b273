// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.trace.Trackable), which no
// registry serves: a traced HTTP request with its diagnosis values (DNS, ping, trace route).
package solrenor.statistics.core.trace;

public interface Trackable extends solrenor.statistics.core.model.Trackable,
        tracing.sdk.statistics.data.Trackable {

    String getDnsValue();

    void setDnsValue(String value);

    String getPingValue();

    void setPingValue(String value);

    void setTraceRouteValue(String value);
}
