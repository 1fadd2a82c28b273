/*
 * Checks in the background whether a downloaded APK carries the expected signature, and deletes
 * both the file and its download record when it does not. The constructor builds the APK path from
 * the download directory and the record's file name. execute runs verifyApk off the main thread,
 * and onPostExecute passes the Boolean to notifyResult, which calls the callback given to
 * setListener. The listener must be set before the task finishes, or the result reaches no one.
 */
package com.mivaro.mobile.snsm.host.version.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.download.util.DownloadResIds;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.core.DownloadInfoDao;
import com.mivaro.mobile.util.SignatureUtils;

import java.io.File;

public class ApkSignCheckTask extends AsyncTask<Integer, Integer, Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private String expectedSign;
    private File apkFile;
    private DownloadInfo downloadInfo;

    private SignCheckCallback listener;

    public interface SignCheckCallback {
        void onResult(boolean bRes);
    }

    /**
     * When downloadInfo is null, apkFile stays null, so verifyApk later returns false without
     * deleting anything.
     */
    public ApkSignCheckTask(Context context, DownloadInfo downloadInfo, String expectedSign) {
        this.context = context;
        this.expectedSign = expectedSign;
        if (downloadInfo != null) {
            this.downloadInfo = downloadInfo;
            this.apkFile = new File(new File(DownloadResIds.getDownloadPath(this.context)),
                    this.downloadInfo.getFileName());
        }
    }

    @Override
    public Boolean doInBackground(Integer... params) {
        return verifyApk(params);
    }

    @Override
    public void onPostExecute(Boolean result) {
        notifyResult(result);
    }

    /**
     * apk签名校验
     */
    public Boolean verifyApk(Integer... params) {
        // Robust's PatchProxy may replace this method body; when isSupported is true, the patched
        // result is returned and the code below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 18699, new Class[]{Integer[].class}, Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean bRes = false;
        // Null params, an empty params array or a null apkFile all give false, with no deletion.
        if (params == null || params.length <= 0 || apkFile == null) {
            return bRes;
        }

        // The comparison runs only when the first parameter is 10000; any other value returns
        // false and keeps the file.
        if (10000 == params[0]) {
            String path = apkFile.getPath();
            if (!TextUtils.isEmpty(path)) {
                String sign = SignatureUtils.getApkSignature(context, path);
                // Both signatures are trimmed before comparing, so surrounding whitespace does not
                // count as a mismatch. An empty expected signature fails the check and so also
                // deletes the APK.
                if (!TextUtils.isEmpty(sign) && !TextUtils.isEmpty(expectedSign) && sign.trim().equals(expectedSign.trim())) {
                    bRes = true;
                } else {
                    //签名不一致时删除下载信息和下载好的apk
                    deleteApk();
                }
            }
        }
        return bRes;
    }

    /**
     * 删除下载的内容
     */
    private void deleteApk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18700, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The download record is removed first, then the file if it still exists; the result of
        // delete is not checked.
        new DownloadInfoDao(context).deleteDownloadInfo(downloadInfo);
        if (this.apkFile != null && this.apkFile.exists()) {
            this.apkFile.delete();
        }
    }

    /**
     * 回调通知函数
     */
    public void notifyResult(Boolean result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 18701, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reached from onPostExecute, so this runs on the main thread and the listener may touch
        // UI.
        super.onPostExecute(result);
        if (null != listener) {
            listener.onResult(result);
        }
    }

    public void setListener(SignCheckCallback listener) {
        this.listener = listener;
    }
}
