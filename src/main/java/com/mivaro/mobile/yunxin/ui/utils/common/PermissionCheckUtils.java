package com.mivaro.mobile.yunxin.ui.utils.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Whether a permission the chat's media tools need is already granted.
 */
public class PermissionCheckUtils {

    private static boolean granted(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    public static boolean hasRecordPermission(Context context) {
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }
}
