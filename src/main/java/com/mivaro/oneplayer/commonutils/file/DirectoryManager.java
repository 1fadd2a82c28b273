/*
 * Keeps the player's storage paths in static strings and hands them out, creating directories when
 * asked. At class load every path is built under the external storage root. initialize rebases
 * them under the app-specific external files directory when that exists, and records the app cache
 * directory as the fallback for logs. Code that wants the app-specific layout must call initialize
 * before reading these fields or getters, since the getters read the fields at call time.
 */
package com.mivaro.oneplayer.commonutils.file;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;

public class DirectoryManager {

    public static String rootDir = Environment.getExternalStorageDirectory()+"/oneplayer/";
    public static String vastAdDir = rootDir+".vast_ad/";
    public static String logoDir = rootDir+".logo/"; // 所有Logo的下载目录
    public static String monitorDir = vastAdDir + "monitor/";
    public static String preloadDir = vastAdDir + "preload/";
    public static String offlineDir = vastAdDir + "offline/";
    // 用户未设置日志目录时使用的目录
    public static String cacheDir;
    public static String playerLogFile = offlineDir + ".log";
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context;
        File rootPath = null;
        if (appContext != null) {
            rootPath = appContext.getExternalFilesDir(null);
        }
        // Every derived path is rebuilt here because each was concatenated from the old root at
        // class load, so changing rootDir alone would leave them under external storage. Example:
        // a files dir of /x/files gives rootDir /x/files/oneplayer/ and playerLogFile
        // /x/files/oneplayer/.vast_ad/offline/.log.
        if (rootPath != null && rootPath.exists()) {
            rootDir = rootPath.getAbsolutePath() + "/oneplayer/";
            vastAdDir = rootDir + ".vast_ad/";
            logoDir = rootDir + ".logo/"; // 所有Logo的下载目录
            monitorDir = vastAdDir + "monitor/";
            preloadDir = vastAdDir + "preload/";
            offlineDir = vastAdDir + "offline/";
            playerLogFile = offlineDir + ".log";
            dacFailInfoFile = rootDir + "statistics/one_player_dac_fail_info_file.txt";
        }
        if (appContext != null) {
            // Stays null when the context is null, and getDefaultLogDir then returns null.
            DirectoryManager.cacheDir = appContext.getCacheDir().getAbsolutePath();
        }
        LogUtils.error("external root dir: " + rootDir + " ad: " + vastAdDir);
        LogUtils.error("inner playerLogDir: " + DirectoryManager.cacheDir);
    }


    public static String getLogDir(Context context) {
        return getDefaultLogDir(context);
    }

    // 未设置自定义日志目录时使用缓存目录
    public static String getDefaultLogDir(Context context) {
        // Returns the custom log directory when it is non-empty, else cacheDir; with neither set
        // the result is null.
        String configDir = GlobalConfig.getCustomLogDir(context);
        return TextUtils.isEmpty(configDir) ? cacheDir : GlobalConfig.getCustomLogDir(context);
    }

    /**
     * The player's own cache directory under the app cache, created on demand.
     */
    public static String getPlayerDir(Context context) {
        File dir = new File(context.getCacheDir(), "oneplayer");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static final String getMonitorDir() {
        // The result of mkdirs is not checked, so the returned path may not exist; the preload and
        // offline getters below behave the same way.
        File dir = new File(monitorDir);
        if (!dir.exists())
            dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static final String getPreloadDir() {
        File dir = new File(preloadDir);
        if (!dir.exists())
            dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static final String getOfflineDir() {
        File dir = new File(offlineDir);
        if (!dir.exists())
            dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static final String getLogFile() {
        File dir = new File(offlineDir);
        if (!dir.exists())
            dir.mkdirs();
        return playerLogFile;
    }

    /**
     * Static initializers run in text order and rootDir is set above, so this starts under the
     * external storage root until initialize rewrites it.
     */
    public static String dacFailInfoFile = rootDir + "statistics/one_player_dac_fail_info_file.txt";
}
