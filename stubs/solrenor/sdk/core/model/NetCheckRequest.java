// Stand-in for the solrenor statistics SDK (solrenor.sdk.core.model.NetCheckRequest), which no
// registry serves: a host and port whose reachability is checked.
package solrenor.sdk.core.model;

public class NetCheckRequest {

    public final String host;
    public final int port;
    public final String desc;
    /** check even when the same host was checked a moment ago */
    public boolean forceCheck;

    public NetCheckRequest(String host, int port, String desc) {
        this.host = host;
        this.port = port;
        this.desc = desc;
    }
}
