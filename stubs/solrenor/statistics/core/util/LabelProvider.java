// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.util.LabelProvider), which no
// registry serves: the extra information sent with the network library's metrics.
package solrenor.statistics.core.util;

import android.content.Context;

import solrenor.statistics.core.support.DeviceUtils;

public class LabelProvider {

    /** "deviceId|network type", e.g. "a1b2|WIFI" */
    public static String getExtraInfo(Context context) {
        if (context == null) {
            return "";
        }
        return DeviceUtils.getDeviceId(context) + "|" + DeviceUtils.getNetworkType(context);
    }
}
