package com.mivaro.mobile.util;

import android.content.Context;
import android.os.Build;

/** What processor the device has. */
public final class CpuUtils {

    private CpuUtils() {
    }

    /** "64" on a 64-bit processor, "32" otherwise. */
    public static String getCpuBits(Context context) {
        String[] abis64 = Build.SUPPORTED_64_BIT_ABIS;
        return abis64 != null && abis64.length > 0 ? "64" : "32";
    }

    /** True on x86 / x86_64 devices (emulators mostly). */
    public static boolean isX86() {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null && abis.length > 0 && abis[0] != null) {
            return abis[0].startsWith("x86");
        }
        String arch = System.getProperty("os.arch", "");
        return arch.contains("x86") || arch.contains("amd64") || arch.contains("i686");
    }
}
