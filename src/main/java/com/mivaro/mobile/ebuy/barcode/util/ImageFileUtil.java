/*
 * File helpers for cached images. They check that a file exists and has content, check that
 * external storage is mounted, and write a bitmap to a path. saveBitmap replaces any existing
 * file, creates missing parent directories and a new empty file, and then compresses the bitmap
 * into it at quality 75.
 */
package com.mivaro.mobile.ebuy.barcode.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileUtil {


    public static final String imageDir = StoragePaths.getCacheDir();
    private final static String externalStorageRoot = Environment.getExternalStorageDirectory().getPath();

    // 文件存在且非空时返回 true，空文件会被删除
    public static boolean isFileValid(String path) {
        // An existing zero-length file is deleted and reported as invalid, so a later check on the
        // same path sees it as missing. A failed delete is only logged.
        File file = new File(path);
        if (file.exists()) {
            if (file.length() == 0) {
                if (!file.delete()) {
                    SuningLog.e("isExists", "文件删除失败");
                }
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static void saveBitmap(String absolutePathName, Bitmap bitmap, boolean isNeedExternalStorage,Bitmap.CompressFormat compressFormat)
            throws IOException {
        // A null bitmap returns silently without touching the file system. So does unmounted
        // external storage when isNeedExternalStorage is set. A failure to delete the old file,
        // create the parent directories or create the new file throws IOException.
        if (bitmap == null) {
            return;
        }
        if (isNeedExternalStorage && !ImageFileUtil.isExternalStorageMounted())
            return;
        File imageFile = new File(absolutePathName.trim());
        if (imageFile.exists()) {
            if (!imageFile.delete()) {
                throw new IOException("delete dir fail.");
            }
        }
        if (!imageFile.getParentFile().exists()) {
            if (!imageFile.getParentFile().mkdirs()) {
                throw new IOException("make parent dir fail.");
            }
        }
        if (!imageFile.createNewFile()) {
            throw new IOException("make new dir fail.");
        }

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(imageFile);
        } catch (FileNotFoundException e) {
            SuningLog.e("", e);
        }
        bitmap.compress(compressFormat, 75, fileOutputStream);

        // Flush and close errors are logged, not thrown.
        if (null != fileOutputStream) {
            try {
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {

                SuningLog.e("", e);

            }
        }
    }
}
