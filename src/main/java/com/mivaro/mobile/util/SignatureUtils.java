package com.mivaro.mobile.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/** Signatures of installed apps and of APK files. */
public final class SignatureUtils {

    private SignatureUtils() {
    }

    /**
     * The md5 (upper-case hex) of the first signing certificate of the APK at path, or "" when
     * it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static String getApkSignature(Context context, String path) {
        if (context == null || path == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path,
                    PackageManager.GET_SIGNATURES);
            if (info == null || info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            return md5(info.signatures[0]);
        } catch (Exception e) {
            return "";
        }
    }

    /** The same digest for an installed package, or "". */
    @SuppressWarnings("deprecation")
    public static String getInstalledSignature(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            if (info == null || info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            return md5(info.signatures[0]);
        } catch (Exception e) {
            return "";
        }
    }

    private static String md5(Signature signature) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] bytes = digest.digest(signature.toByteArray());
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
