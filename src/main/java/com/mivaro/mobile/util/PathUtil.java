package com.mivaro.mobile.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps files on the external storage ("Suning" folder).
 */
public class PathUtil {

    private PathUtil() {
    }

    /**
     * The cache folder, ending with a separator.
     */
    public static String getCacheDir() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "Suning" + File.separator
                + "cache" + File.separator;
    }
}
