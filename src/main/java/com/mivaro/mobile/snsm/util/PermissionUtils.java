package com.mivaro.mobile.snsm.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

/**
 * Every public check delegates to hasPermission, so its API-level and null rules apply to all of
 * them.
 */
public class PermissionUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static String[] brands = new String[]{"xiaomi"};

    private static boolean hasPermission(Context context, String permission) {
        //** PATCH BEGIN **//
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, permission}, null, changeQuickRedirect, true, 19502, new Class[]{Context.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //** PATCH END **//
        if (context != null && !TextUtils.isEmpty(permission)) {
            context = context.getApplicationContext();
            // Below API 23 this always returns true, as permissions are granted at install. From API 23
            // on it reflects the runtime grant. A null context or empty permission name also gives
            // false.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED : true;
        } else {
            return false;
        }
    }

    /**
     * 获取定位权限
     * @param context Context
     * @return 是否已授予
     */
    public static boolean isLocationGranted(Context context) {
        //** PATCH BEGIN **//
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19505, new Class[]{Context.class}, boolean.class);
        // The check below covers only ACCESS_FINE_LOCATION. Holding coarse location alone reports
        // false.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //** PATCH END **//
        return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 获取照相权限
     * @param context Context
     * @return 是否已授予
     */
    public static boolean isCameraGranted(Context context) {
        //** PATCH BEGIN **//
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19506, new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //** PATCH END **//
        return hasPermission(context, Manifest.permission.CAMERA);
    }

    /**
     * 获取麦克风权限
     *
     * @param context Context
     * @return 是否已授予
     */
    public static boolean isRecordAudioGranted(Context context) {
        //** PATCH BEGIN **//
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19507, new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //** PATCH END **//
        return hasPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 获取联系人权限
     *
     * @param context Context
     * @return 是否已授予
     */
    public static boolean isContactsGranted(Context context) {
        //** PATCH BEGIN **//
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19508, new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //** PATCH END **//
        return hasPermission(context, Manifest.permission.READ_CONTACTS);
    }

    /**
     * 获取外部存储权限
     *
     * @param context Context
     * @return 是否已授予
     */
    public static boolean isStorageGranted(Context context) {
        //** PATCH BEGIN **//
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19509, new Class[]{Context.class}, boolean.class);
        // Only the write permission is checked. Holding read access alone reports false.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //** PATCH END **//
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 获取电话读取权限
     * @param context Context
     * @return 是否已授予
     */
    public static boolean isPhoneStateGranted(Context context) {
        //** PATCH BEGIN **//
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 19511, new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //** PATCH END **//
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 点击统计
     * @param modId String
     * @param eleId String
     */
    public static void reportClick(String modId, String eleId){
        //** PATCH BEGIN **//
        if (PatchProxy.proxy(new Object[]{modId, eleId}, null, changeQuickRedirect, true, 19513, new Class[]{String.class, String.class}, void.class).isSupported) {
            // When unpatched, the event below pairs names and values by position, both joined with
            // "$@$". modId "a" and eleId "b" give the value "ALNzdmaaaA$@$a$@$b". A null id is
            // appended as the text "null", and an id containing "$@$" shifts the pairing.
            return;
        }
        //** PATCH END **//
        StatisticsTools.customEvent("comclick", "pageid$@$modid$@$eleid", "ALNzdmaaaA$@$"
                +modId+"$@$"+eleId);
    }
}
