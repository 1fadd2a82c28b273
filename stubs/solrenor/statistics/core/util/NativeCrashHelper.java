// Stand-in for the solrenor statistics SDK (solrenor.statistics.core.util.NativeCrashHelper), which
// no registry serves. The native crash catcher is a native library that can't be had: install
// only marks the folder that it would write its dumps to.
package solrenor.statistics.core.util;

import android.content.Context;

import java.io.File;

public class NativeCrashHelper {

    public static boolean hasCrash;
    public static File installedDir;

    public static String nativeCrashDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "native_solrenor";
    }

    public static String crashLogDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "crash_solrenor";
    }

    public static void install(File dir) {
        installedDir = dir;
        File[] files = dir.listFiles();
        hasCrash = files != null && files.length > 0;
    }
}
