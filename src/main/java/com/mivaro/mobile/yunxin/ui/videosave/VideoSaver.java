/*
 * Copies a video into the public DCIM folder under a newly generated .mp4 name and asks the media
 * scanner to index the copy. saveVideo checks the activity and source file, copyInBackground runs
 * copyToGallery on a new thread, and reportSuccess or reportFailure hand the outcome back to the
 * UI thread through the activity.
 */
package com.mivaro.mobile.yunxin.ui.videosave;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.utils.common.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoSaver {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 存储视频至相册中，异步操作
     */
    public static void saveVideo(final Activity activity, String srcPath, final SaveCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, srcPath, callback}, null, changeQuickRedirect, true, 22769, new Class[]{Activity.class, String.class, SaveCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // This failure is reported at once on the caller's thread, not through runOnUiThread.
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        File src = new File(srcPath);
        // When the source file does not exist, the method returns without calling either callback
        // method.
        if (src.exists()) {
            copyInBackground(activity, src, callback);
        }
    }

    private static void copyInBackground(final Activity activity, final File file, final SaveCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, file, callback}, null, changeQuickRedirect, true, 22770, new Class[]{Activity.class, File.class, SaveCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each save starts its own thread, so several saves can run at once.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22774, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    int result = VideoSaver.copyToGallery(activity, file.getName(), file.getAbsolutePath());
                    // The result from copyToGallery is passed through unchanged to onSuccess.
                    reportSuccess(result, activity, callback);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only an IOException from the copy leads to onFailure.
                    reportFailure(activity, callback);
                }
            }
        }).start();
    }

    private static void reportSuccess(final int result, Activity activity, final SaveCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(result), activity, callback}, null, changeQuickRedirect, true, 22771, new Class[]{Integer.TYPE, Activity.class, SaveCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback runs on the UI thread, so it can touch views directly.
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22775, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    private static void reportFailure(Activity activity, final SaveCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, 22772, new Class[]{Activity.class, SaveCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22776, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    private static int copyToGallery(Context mContext, String displayName, final String mAbsPath) throws IOException {
        PatchProxyResult withExecute = PatchProxy.proxy(new Object[]{mContext, displayName, mAbsPath}, null, changeQuickRedirect, true, 22773, new Class[]{Context.class, String.class, String.class}, Integer.TYPE);
        if (withExecute.isSupported) {
            return (Integer) withExecute.result;
        }
        // The copy goes into the shared DCIM directory, not into app storage.
        File pathflie = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        long timeStamp = System.currentTimeMillis();
        // A generated name keeps repeated saves of the same source from overwriting each other;
        // the source file name is not reused.
        String fileName = PathUtils.generateUuid() + ".mp4";
        File file = new File(pathflie, fileName);
        String path = file.getAbsolutePath();

        FileInputStream fis = new FileInputStream(mAbsPath);
        FileOutputStream fos = new FileOutputStream(path);

        // Copies in 1024-byte chunks; read returns -1 at end of file, which ends the loop.
        byte[] buffer = new byte[1024];
        int len;
        while ((len = fis.read(buffer)) != -1) {
            fos.write(buffer, 0, len);
        }
        // If read or write throws, the exception skips these closes and reaches the runnable,
        // which reports failure.
        fis.close();
        fos.close();

        //刷新相册
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The URI points at the new copy, not the source, so the scanner indexes the file in DCIM.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        mContext.sendBroadcast(intent);

        // A completed copy returns 1, and failures surface as IOException, so onSuccess gets 1
        // unless a patch supplies another value.
        return 1;
    }


    /**
     * onSuccess and onFailure run on the UI thread, except the early onFailure in saveVideo, which
     * runs on the caller's thread.
     */
    public interface SaveCallback {
        void onFailure();

        void onSuccess(int status);
    }
}
