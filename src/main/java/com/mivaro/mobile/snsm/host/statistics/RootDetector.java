/*
 * Guesses whether the device is rooted by looking for test-keys in the build tags, then for su or
 * Superuser files at fixed paths, then for su on the path via which. The checks short-circuit in
 * that order, so the process is only spawned when the cheaper checks fail.
 */
package com.mivaro.mobile.snsm.host.statistics;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class RootDetector {
    /**
     * Static flag read by the device description in AppLaunchStatistic; isDeviceRooted returns its
     * answer without writing it here.
     */
    public static boolean isRooted ;

    public static boolean isDeviceRooted() {
        return hasTestKeys() || hasSuBinary() || canExecuteSu();
    }

    private static boolean hasTestKeys() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    private static boolean hasSuBinary() {
        String[] paths = {
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"
        };

        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    /**
     * Any line of output from which counts as su being present. A missing which binary or any
     * other Throwable gives false, and the process is destroyed on every path.
     */
    private static boolean canExecuteSu() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return in.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) process.destroy();
        }
    }
}
