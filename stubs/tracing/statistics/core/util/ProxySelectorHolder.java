// Stand-in for the tracing statistics SDK (tracing.statistics.core.util.ProxySelectorHolder), which
// no registry serves: the proxy selector given to monitored clients, the system's.
package tracing.statistics.core.util;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

public class ProxySelectorHolder {

    public static final ProxySelector selector = new ProxySelector() {
        @Override
        public List<Proxy> select(URI uri) {
            ProxySelector system = ProxySelector.getDefault();
            return system == null || system == this ? Collections.singletonList(Proxy.NO_PROXY) : system.select(uri);
        }

        @Override
        public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            ProxySelector system = ProxySelector.getDefault();
            if (system != null && system != this) {
                system.connectFailed(uri, sa, ioe);
            }
        }
    };
}
