// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.support.ConnectivityTask),
// which no registry serves: reads the network state once the network receiver is registered.
package solrenor.statistics.core.support;

import solrenor.statistics.StatisticsService;

public class ConnectivityTask implements Runnable {

    @Override
    public void run() {
        if (StatisticsService.appContext != null) {
            NetworkMonitor.networkType = DeviceUtils.getNetworkType(StatisticsService.appContext);
        }
        NetworkMonitor.registered = true;
    }
}
