package com.mivaro.mobile.ebuy.member.myebuy.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.List;

/**
 * Request signatures and device checks of the member pages.
 */
public class SignatureUtil {

    private SignatureUtil() {
    }

    /**
     * MD5 (lower-case hex) of "name=value&..." over the pairs in their order, followed by the secret.
     */
    public static String buildSignature(List<NameValuePair> params, String secret) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(pair.getName()).append('=').append(pair.getValue() == null ? "" : pair.getValue());
            }
        }
        sb.append(secret == null ? "" : secret);
        return SNEncryptionUtil.getMD5Str(sb.toString());
    }

    /**
     * For each package, whether it is installed.
     */
    public static boolean[] hasInstalledPackages(Context context, String[] packages) {
        boolean[] result = new boolean[packages.length];
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < packages.length; i++) {
            try {
                pm.getPackageInfo(packages[i], 0);
                result[i] = true;
            } catch (Exception e) {
                result[i] = false;
            }
        }
        return result;
    }

    /**
     * Devices on Android 7 or later, which share files through a FileProvider instead of file URIs.
     */
    public static boolean isSpecialDevice() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
