// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.support.NetworkMonitor), which
// no registry serves: the network listeners registered while the app is in the foreground.
package solrenor.statistics.core.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import solrenor.statistics.StatisticsService;

public class NetworkMonitor {

    public static BroadcastReceiver receiver;
    public static volatile boolean registered;
    public static PhoneStateListener phoneListener;
    public static TelephonyManager telephonyManager;
    /** the network type last seen */
    public static volatile String networkType = "";

    /** On a network change, data kept while offline is sent once the network is back. */
    public static class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!registered) {
                // the sticky broadcast delivered at registration; ConnectivityTask reads the state
                return;
            }
            String type = DeviceUtils.getNetworkType(context);
            boolean back = networkType.isEmpty() && !type.isEmpty();
            networkType = type;
            if (back) {
                StatisticsService.getInstance().sendRemainData();
            }
        }
    }
}
