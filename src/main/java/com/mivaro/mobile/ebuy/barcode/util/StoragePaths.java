/*
 * Builds image directory paths under external storage: the root is suning.ebuy/image, and the
 * cache directory is its cache subfolder.
 */
package com.mivaro.mobile.ebuy.barcode.util;

import android.os.Environment;

public class StoragePaths {

    public static String getCacheDir() {
        return getImageRootDir() + "/cache";
    }

    //图片根目录
    public static String getImageRootDir() {
        return Environment.getExternalStorageDirectory() + "/suning.ebuy/image";
    }

}
