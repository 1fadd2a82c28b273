/*
 * Prepares the target paths for BaseDownload and derives a file name from a URL.
 */
package com.mivaro.oneplayer.commonutils.download;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * 辅助类
 */
public class DownloadUtils {

    DownloadUtils() {
    }

    public static void createDirectory(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static File createFile(String filePath) throws IOException {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return System.currentTimeMillis() + ".temp";
        }
        url = url.trim();
        String name = url.substring(url.lastIndexOf("/") + 1);

        if (TextUtils.isEmpty(name)) {
            name = System.currentTimeMillis() + ".temp";
        }
        return name;
    }
}
