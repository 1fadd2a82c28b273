// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.sampling.SamplingUtils), which
// no registry serves: the collection gates, the scheduled sends and small string and package
// helpers.
package solrenor.statistics.core.sampling;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.concurrent.ScheduledFuture;

public class SamplingUtils {

    public static volatile ScheduledFuture<?> secondsFuture;
    public static volatile ScheduledFuture<?> minutesFuture;
    public static volatile ScheduledFuture<?> minuteCheckFuture;
    /** the channel read from the manifest */
    public static String cachedChannel;

    /** true when the given switch is off */
    public static boolean isBlocked(boolean enabled) {
        return !enabled;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /** a value for a "|" separated record: null becomes "", "|" is escaped */
    public static String escape(String value) {
        return value == null ? "" : value.replace("|", "%7C");
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
