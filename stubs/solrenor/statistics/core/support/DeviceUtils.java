// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.support.DeviceUtils), which no
// registry serves: device values read from Android.
package solrenor.statistics.core.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class DeviceUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
    }

    public static String getDeviceId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** "WIFI", "MOBILE" (or the mobile type's name), or "" without a connection */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "";
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
        } catch (Exception e) {
            return "";
        }
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other (from the SIM operator code) */
    public static int getOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getSimOperator();
            if (op == null) {
                return 0;
            }
            if (op.equals("46000") || op.equals("46002") || op.equals("46007") || op.equals("46008")) {
                return 1;
            } else if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
                return 2;
            } else if (op.equals("46003") || op.equals("46005") || op.equals("46011")) {
                return 3;
            }
        } catch (Exception e) {
            // no telephony
        }
        return 0;
    }

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
