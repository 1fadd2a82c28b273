// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.env.LabelProvider), which no
// registry serves: the network type and label recorded with each request.
package solrenor.statistics.core.env;

import android.content.Context;

import solrenor.statistics.core.support.DeviceUtils;

public class LabelProvider {

    public static String getNetworkType(Context context) {
        return context == null ? "" : DeviceUtils.getNetworkType(context);
    }

    /** "WIFI", or the network type, or UNKNOWN without a connection */
    public static String getNetworkLabel(Context context) {
        String type = getNetworkType(context);
        return type.isEmpty() ? NetworkInfo.UNKNOWN_NETWORK : type;
    }
}
