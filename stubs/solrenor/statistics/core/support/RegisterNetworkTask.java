// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.support.RegisterNetworkTask),
// which no registry serves: listens to the mobile data connection's state.
package solrenor.statistics.core.support;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class RegisterNetworkTask implements Runnable {

    private final Context context;

    public RegisterNetworkTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return;
            }
            PhoneStateListener listener = new PhoneStateListener() {
                @Override
                public void onDataConnectionStateChanged(int state) {
                    NetworkMonitor.networkType = DeviceUtils.getNetworkType(context);
                }
            };
            tm.listen(listener, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
            NetworkMonitor.telephonyManager = tm;
            NetworkMonitor.phoneListener = listener;
        } catch (Exception e) {
            // no telephony or no permission: the connectivity receiver still runs
        }
    }
}
