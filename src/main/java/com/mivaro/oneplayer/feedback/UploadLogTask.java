/*
 * Runs on its own thread to pack the files of a log directory into one zip archive, upload it as
 * the multipart field "annex" together with the feedback id and product, and report the result to
 * the listener. run drives the flow: zipLogs writes the archive, then run checks that the zip
 * exists, uploads it through HttpUtils, and on error code 200 deletes the local zip and calls
 * onSuccess, otherwise onFail. setFilterListener has to be called before the thread starts,
 * because zipLogs reads the filter's list of file names without a null check.
 */
package com.mivaro.oneplayer.feedback;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UploadLogTask extends Thread {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; when a redirect claims a
     * method, PatchProxy reports it as supported and that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String uploadUrl;
    private String logDir;
    private String zipPath;
    private int feedbackId;
    private FeedbackDetail feedbackDetail;
    private IFeedBackListener feedBackListener;
    private IFeedBackFilterListener filterListener;

    public UploadLogTask(String uploadUrl, String filePath, String zipPath, int feedbackId, FeedbackDetail feedbackDetail, IFeedBackListener feedBackListener) {
        this.uploadUrl = uploadUrl;
        // Directory whose top-level regular files become entries in the archive.
        this.logDir = filePath;
        this.zipPath = zipPath;
        this.feedbackId = feedbackId;
        this.feedbackDetail = feedbackDetail;
        this.feedBackListener = feedBackListener;
    }

    public void setFilterListener(IFeedBackFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27781, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // With no zip path there is nowhere to write the archive, so the task ends without calling
        // the listener at all.
        if (TextUtils.isEmpty(zipPath)) {
            return;
        }
        zipLogs(logDir, zipPath);
        File file = new File(zipPath);
        // The zip exists only if zipLogs got as far as opening its output stream; a missing log
        // directory leaves no file, so the listener gets onFail.
        if (file.exists()) {
            Map<String, String> param = new HashMap<>();
            param.put("id", String.valueOf(feedbackId));
            param.put("pfkw", feedbackDetail.getProduct());
            BaseLocalModel responseEntity = HttpUtils.httpUpload(uploadUrl, "annex", file, param);
            // Success is judged only by an error code of 200; a null response counts as a failure.
            if (responseEntity != null && responseEntity.getErrorCode() == 200) {
                // The local archive is removed only after a successful upload, so after a failure
                // it stays on disk.
                if (file.exists() && file.canRead()) {
                    file.delete();
                }
                feedBackListener.onSuccess(200);
            } else {
                feedBackListener.onFail("upload log fail!");
            }
        } else {
            feedBackListener.onFail("upload log fail!");
        }
    }

    /**
     * 日志压缩
     * @param logDirPath 需要压缩的日志路径
     * @param zipFilePath 压缩后的日志路径
     */
    private void zipLogs(String logDirPath, String zipFilePath) {
        if(PatchProxy.proxy(new Object[]{logDirPath, zipFilePath}, this, changeQuickRedirect, false, 27782, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = new File(logDirPath);
        if (!file.exists()) {
            LogUtils.error("log file not exists!");
            return;
        }
        File[] zipFile = file.listFiles();
        if (zipFile == null) {
            return;
        }
        LogUtils.error("zipFile length=" + zipFile.length);
        ZipOutputStream zipOutputStream = null;
        FileInputStream fileInputStream = null;
        // A null list means no filtering, so every regular file is zipped; otherwise only files
        // whose exact name is in the list are zipped.
        List<String> fileList = filterListener.fileFilter();
        try {
            // Files are copied in 1024-byte chunks, e.g. a 2500-byte log is read as 1024, 1024 and
            // 452 bytes.
            byte[] bytes = new byte[1024];
            zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFilePath));
            for (File item : zipFile) {
                // Subdirectories are skipped, so entries are flat and named only by file name.
                if (item == null || !item.exists() || item.isDirectory()) {
                    continue;
                }
                if (fileList != null && !fileList.contains(item.getName())) {
                    continue;
                }
                fileInputStream = new FileInputStream(item);
                ZipEntry zipEntry = new ZipEntry(item.getName());
                zipOutputStream.putNextEntry(zipEntry);
                int length;
                while ((length = fileInputStream.read(bytes)) != -1) {
                    zipOutputStream.write(bytes, 0, length);
                }
                zipOutputStream.closeEntry();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("logpath zip fail!" + e.getMessage());
            // The zip error goes to the listener here, but run still goes on to check for the
            // archive afterwards.
            if (feedBackListener != null) {
                feedBackListener.onFail("logpath zip error");
            }
        } finally {
            // Closing the ZipOutputStream writes the archive's central directory, which must
            // happen before run reads the file.
            closeQuietly(zipOutputStream);
            closeQuietly(fileInputStream);
        }
    }

    /**
     * Ignores a null argument and swallows any close exception, so cleanup in the finally block
     * cannot throw.
     */
    private void closeQuietly(Closeable c) {
        if (PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 27783, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

}
