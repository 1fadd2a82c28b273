/*
 * Derives the player cache directory from a root path by making sure the path ends in one slash
 * and appending MediaPlayerCache/. setCacheDir has an empty body.
 */
package com.mivaro.oneplayer.mediastation.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MediastationUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setCacheDir(String rootDirPath, String cacheDir) {

    }

    public static String getCacheDir(String rootDirPath) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootDirPath}, null, changeQuickRedirect, true, 27896, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Both /sdcard/app and /sdcard/app/ give /sdcard/app/MediaPlayerCache/, and a null root
        // throws a NullPointerException.
        return (!rootDirPath.endsWith("/") ? rootDirPath + "/" : rootDirPath) + "MediaPlayerCache/";
    }

}
