// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.env.NetworkInfo), which no
// registry serves: the network label of a request made off WIFI.
package solrenor.statistics.core.env;

public class NetworkInfo {

    public static final String UNKNOWN_NETWORK = "UNKNOWN";
}
