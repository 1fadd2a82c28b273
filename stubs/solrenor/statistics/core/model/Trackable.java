// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.model.Trackable), which no
// registry serves: a traced request as the SDK's filters see it.
package solrenor.statistics.core.model;

public interface Trackable {

    String getRequestHostUrl();

    String getExceptionCode();
}
