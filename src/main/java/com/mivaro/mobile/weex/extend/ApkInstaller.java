/*
 * Downloads an APK from a URL into the app's download directory and hands it to the system
 * installer, and also checks whether a package is installed. The flow starts at
 * showDownloadDialog. On confirm, and only with external storage mounted, it calls downloadApk,
 * which shows a blocking progress dialog and starts downloadFile's worker thread. That thread's
 * DownloadCallback then either calls installApk or shows a failure toast. The writer and
 * installApk both resolve the name through resolveDownloadFile, so the file installed is the one
 * just written.
 */
package com.mivaro.mobile.weex.extend;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.download.util.DownloadResIds;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.ApkUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ApkInstaller {
    /**
     * Set by the Robust hot-fix library and passed to every PatchProxy.proxy guard below; when a
     * guard's result reports isSupported, patched code has already run and the method returns that
     * result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reports how a download ended; downloadFile calls both methods on its worker thread, not on
     * the main thread.
     */
    public interface DownloadCallback {
        void onSuccess();

        void onFailure();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 20802, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Flag 0 requests no extra package details, since only each entry's package name is read.
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        int size = packageInfoList.size();
        int i = 0;
        // Linear scan that returns true at the first exact, case-sensitive name match, and false
        // when the list is empty or nothing matches.
        while (i < size) {
            if (!packageInfoList.get(i).applicationInfo.packageName.equals(packageName)) {
                i++;
            } else {
                return true;
            }
        }
        return false;
    }

    public static void showDownloadDialog(final Context context, String msg, final String url, final String fileName) {
        if (PatchProxy.proxy(new Object[]{context, msg, url, fileName}, null, changeQuickRedirect, true, 20803, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The positive button starts the download; the negative button's empty listener only lets
        // the dialog close itself.
        new android.app.AlertDialog.Builder(context).setTitle("下载安装").setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 20807, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The download starts only when external storage is mounted; otherwise
                        // just a toast is shown and no file is written.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            ApkInstaller.downloadApk(context, url, fileName);
                        } else {
                            SuningToaster.showMessage(context, "已经存在");
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    public static void installApk(Context context, String fileName) {
        if (PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 20804, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The name is resolved the same way downloadFile resolved it, so a name that leaves
            // the download directory ends as a logged IOException and no install.
            ApkUtils.installApk(context, resolveDownloadFile(context, fileName));
        } catch (IOException e) {
            SuningLog.e("ApkUtils", e.getMessage());
        }
    }

    private static File resolveDownloadFile(Context context, String fileName) throws IOException {
        // Appending "." and canonicalizing yields the directory's real absolute path without dots
        // or links, so the prefix test below compares like with like.
        File base = new File(DownloadResIds.getDownloadDir(context), ".").getCanonicalFile();
        File file = new File(base, fileName).getCanonicalFile();
        // The resolved file must lie strictly inside base: with base /x/dl, "app.apk" gives
        // /x/dl/app.apk and passes; "../app.apk" gives /x/app.apk and throws; "." gives /x/dl
        // itself, which lacks the trailing separator and also throws.
        if (!file.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return file;
    }

    private static void downloadApk(final Context context, String url, final String fileName) {
        if (PatchProxy.proxy(new Object[]{context, url, fileName}, null, changeQuickRedirect, true, 20805, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        // Style 1 is the horizontal bar, so setMax and setProgress in downloadFile show bytes
        // received against the content length.
        dialog.setProgressStyle(1);
        dialog.setMessage("loading");
        // Not cancelable, so the user waits until the worker thread dismisses the dialog in its
        // finally block.
        dialog.setCancelable(false);
        dialog.show();
        try {
            // downloadFile returns as soon as its thread starts, so this catch only sees failures
            // in starting it; the outcome arrives later through the callback.
            downloadFile(context, url, dialog, fileName, new DownloadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20808, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Installs from the same fileName the download wrote to.
                    ApkInstaller.installApk(context, fileName);
                }

                public void onFailure() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20809, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SuningToaster.showMessage(context, "下载失败，请重试！");
                }
            });
        } catch (Exception e) {
            SuningLog.e("ApkUtils", e.getMessage());
        }
    }

    private static void downloadFile(final Context context, final String url, final ProgressDialog progressDialog, final String fileName, final DownloadCallback callback) throws Exception {
        if (PatchProxy.proxy(new Object[]{context, url, progressDialog, fileName, callback}, null, changeQuickRedirect, true, 20806, new Class[]{Context.class, String.class, ProgressDialog.class, String.class, DownloadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Network and file I/O run on a new thread, because Android rejects network calls made on
        // the main thread.
        new Thread() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20810, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StringBuffer sb = new StringBuffer();
                BufferedInputStream bis = null;
                FileOutputStream fos = null;
                try {
                    HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                    // Follows redirects and waits at most 10,000 ms for the connection to open.
                    con.setInstanceFollowRedirects(true);
                    con.setConnectTimeout(10000);
                    // The bar's maximum is the byte count from the response's content length.
                    progressDialog.setMax(con.getContentLength());
                    InputStream is = con.getInputStream();
                    if (is != null) {
                        // The target is checked against the download directory before any byte is
                        // written; a rejected name throws into the catch and reports failure.
                        File file = resolveDownloadFile(context, fileName);
                        fos = new FileOutputStream(file);
                        bis = new BufferedInputStream(is);
                        byte[] buffer = new byte[1024];
                        int length = 0;
                        int progress = 0;
                        // Copies in 1024-byte chunks until read returns -1, and progress is the
                        // running total; for example, a 2,500-byte body moves the bar to 1024,
                        // then 2048, then 2500.
                        while (true) {
                            int read = bis.read(buffer);
                            length = read;
                            if (read == -1) {
                                break;
                            }
                            fos.write(buffer, 0, length);
                            progress += length;
                            progressDialog.setProgress(progress);
                        }
                        is.close();
                        fos.flush();
                    }
                    // Success is reported before the finally block closes the output stream and
                    // dismisses the dialog.
                    callback.onSuccess();
                } catch (Exception e2) {
                    SuningLog.e("ApkUtils", e2.getMessage());
                    callback.onFailure();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            SuningLog.e("ApkUtils", e.getMessage());
                        }
                    }
                    if (bis != null) {
                        try {
                            bis.close();
                        } catch (IOException e) {
                            SuningLog.e("ApkUtils", e.getMessage());
                        }
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        }.start();
    }
}
