/*
 * Saves bitmaps to files and checks saved files and external storage. Each method first passes its
 * arguments to PatchProxy. When the proxy result is marked supported, the method returns that
 * result, or just returns, without running its own body. saveBitmap can call
 * isExternalStorageMounted before writing. isFileValid treats an empty file as a failed write and
 * removes it.
 */
package com.mivaro.mobile.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Resolved once, when the class loads, from PathUtil.
     */
    public static final String cacheDir = PathUtil.getCacheDir();
    private static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();

    /**
     * True only for an existing file longer than zero bytes. An existing empty file is deleted and
     * false is returned whether or not the delete works; a failed delete is only logged. A missing
     * path gives false.
     */
    public static boolean isFileValid(String path) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 20432, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        File file = new File(path);
        if (file.exists()) {
            if (file.length() != 0) {
                return true;
            }
            if (!file.delete()) {
                SuningLog.e("isExists", "文件删除失败");
                return false;
            }
            return false;
        }
        return false;
    }

    public static boolean isExternalStorageMounted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20433, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // "mounted" is the state string Environment reports when external storage can be read and
        // written.
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Returns without writing when bitmap is null, or when the mount check is requested and fails.
     * Any old file at the trimmed path is deleted and a fresh one created, with missing parent
     * directories, so old bytes never remain. Failures in these steps throw IOException, while
     * open and close failures are only logged.
     */
    public static void saveBitmap(String path, Bitmap bitmap, boolean checkExternalStorageMounted, Bitmap.CompressFormat format) throws IOException {
        FileOutputStream fos;

        if (PatchProxy.proxy(new Object[]{path, bitmap, new Byte(checkExternalStorageMounted ? (byte) 1 : (byte) 0), format}, null, changeQuickRedirect, true, 20434, new Class[]{String.class, Bitmap.class, Boolean.TYPE, Bitmap.CompressFormat.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        if (checkExternalStorageMounted && !isExternalStorageMounted()) {
            return;
        }
        File file = new File(path.trim());
        if (file.exists()) {
            if (!file.delete()) {
                throw new IOException("delete dir fail.");
            }
        }
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            throw new IOException("make parent dir fail.");
        } else if (!file.createNewFile()) {
            throw new IOException("make new dir fail.");
        } else {
            try {
                fos = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                fos = null;
                SuningLog.e("", e);
            }
            // The fixed quality of 75 applies to lossy formats; PNG ignores it.
            bitmap.compress(format, 75, fos);
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e2) {
                    SuningLog.e("", e2);
                }
            }
        }
    }
}
