// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.trace.ServiceInfo), which no
// registry serves: the client description sent with each request record.
package solrenor.statistics.core.trace;

import android.os.Build;

public class ServiceInfo {

    /** "Android <release>/<api level>/<model>" */
    public static String getClientInfo() {
        return "Android " + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT + "/" + Build.MODEL;
    }
}
