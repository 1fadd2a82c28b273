/*
 * File helpers for sharing: checking for a non-empty picture file, writing a Bitmap to a path, and
 * capturing a view into one screenshot cache file. saveScreenShotViewToDisk takes the view's
 * drawing cache through createViewBitmap, gets a fresh screenshot_cache file from getDiskCacheDir,
 * and encodes on a new thread. getScreenShotCacheFile later finds that same file under the same
 * storage choice. Each method first lets PatchProxy supply a result and skips its body when that
 * is supported.
 */
package com.mivaro.mobile.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FilesUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isExsitPic(String path) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 16841, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An existing zero-length file counts as missing and is deleted; a failed delete is only
        // logged.
        File mFile = new File(path);
        if (mFile.exists()) {
            if (mFile.length() != 0) {
                return true;
            }
            if (!mFile.delete()) {
                SuningLog.e("isExists", "文件删除失败");
            }
        }
        return false;
    }

    public static boolean isExistSdCard() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16842, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static void saveMyBitmap(String filePath, Bitmap bm, boolean isNeedSDCard, Bitmap.CompressFormat compressFormat) throws IOException {
        // Does nothing, without error, when bm is null or when SD storage is required but not
        // mounted.
        if (!PatchProxy.proxy(new Object[]{filePath, bm, new Byte(isNeedSDCard ? (byte) 1 : 0), compressFormat}, null, changeQuickRedirect, true, 16843, new Class[]{String.class, Bitmap.class, Boolean.TYPE, Bitmap.CompressFormat.class}, Void.TYPE).isSupported && bm != null && (!isNeedSDCard || isExistSdCard())) {
            File f = new File(filePath.trim());
            // Any earlier file is deleted and recreated. The else-if chain stops at the first step
            // that fails and throws an IOException naming that step.
            if (f.exists() && !f.delete()) {
                throw new IOException("delete dir fail.");
            } else if (!f.getParentFile().exists() && !f.getParentFile().mkdirs()) {
                throw new IOException("make parent dir fail.");
            } else if (!f.createNewFile()) {
                throw new IOException("make new dir fail.");
            } else {
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(f);
                } catch (FileNotFoundException e) {
                    SuningLog.e("", e);
                }
                // Quality 75 applies to lossy formats such as JPEG and is ignored for PNG.
                bm.compress(compressFormat, 75, out);
                if (out != null) {
                    try {
                        out.flush();
                        // Errors while flushing or closing are logged, not thrown.
                        out.close();
                    } catch (IOException e2) {
                        SuningLog.e("", e2);
                    }
                }
            }
        }
    }

    public static File getScreenShotCacheFile(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16844, new Class[]{Context.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        File file = null;
        // Uses the external cache when storage is mounted or not removable and an external cache
        // dir exists, and the internal cache otherwise. This mirrors getDiskCacheDir, so it finds
        // the file the saver wrote. It returns null while that file does not exist.
        if (("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) && context.getExternalCacheDir() != null) {
            File externalFile = new File(context.getExternalCacheDir(), "screenshot_cache");
            if (externalFile.exists()) {
                file = externalFile;
            }
        } else {
            File internalFile = new File(context.getCacheDir(), "screenshot_cache");
            if (internalFile.exists()) {
                file = internalFile;
            }
        }
        return file;
    }

    public static void saveScreenShotViewToDisk(View itemView) {
        if (!PatchProxy.proxy(new Object[]{itemView}, null, changeQuickRedirect, true, 16845, new Class[]{View.class}, Void.TYPE).isSupported) {
            Bitmap cache = createViewBitmap(itemView);
            // The worker encodes a copy, so the view's drawing cache is turned off here.
            final Bitmap bitmap = cache != null ? cache.copy(cache.getConfig(), false) : null;
            itemView.setDrawingCacheEnabled(false);
            final File filePic = getDiskCacheDir(itemView.getContext());
            // Start time for the elapsed milliseconds logged after the write.
            final long time = System.currentTimeMillis();
            // Encoding runs off the calling thread and signals no completion, so
            // getScreenShotCacheFile can return null until the file has been created.
            Thread thread = new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16848, new Class[0], Void.TYPE).isSupported) {
                        FileOutputStream fos = null;
                        try {
                            if (!filePic.exists()) {
                                filePic.getParentFile().mkdirs();
                                filePic.createNewFile();
                            }
                            fos = new FileOutputStream(filePic);
                            // WEBP from API 18 up and PNG below; quality 60 has no effect on PNG.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                bitmap.compress(Bitmap.CompressFormat.WEBP, 60, fos);
                            } else {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 60, fos);
                            }
                            fos.flush();
                            fos.close();
                            SuningLog.e("------saveScreenShotViewToDisk---- success -" + (System.currentTimeMillis() - time));
                        } catch (Exception e) {
                            SuningLog.e("------saveScreenShotViewToDisk----error-" + e);
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e2) {
                                    // closing failure is ignored
                                }
                            }
                        }
                    }
                }
            });
            thread.start();
        }
    }

    private static Bitmap createViewBitmap(View v) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 16846, new Class[]{View.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        v.setDrawingCacheEnabled(true);
        // The drawing cache must be enabled before it is built; the result may be null, which the
        // caller checks before copying.
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    private static File getDiskCacheDir(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16847, new Class[]{Context.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }
        File file = null;
        if (("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) && context.getExternalCacheDir() != null) {
            File externalFile = new File(context.getExternalCacheDir(), "screenshot_cache");
            // The previous screenshot is deleted, so each save writes a fresh file at the same
            // path; the File is returned even if the delete fails.
            if (externalFile.exists()) {
                externalFile.delete();
            }
            file = externalFile;
        } else {
            File internalFile = new File(context.getCacheDir(), "screenshot_cache");
            if (internalFile.exists()) {
                internalFile.delete();
            }
            file = internalFile;
        }
        return file;
    }
}
