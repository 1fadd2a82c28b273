/*
 * Downloads one inclusive byte range of a URL into a local file on its own thread, writing at that
 * range's offset in the file. run resumes after any bytes already downloaded, requests the rest
 * with a Range header, and writes each buffer at the matching position while adding its progress
 * to the owning DownloadTask. Between buffers it polls the task's status so that other code can
 * stop it, and it throttles progress broadcasts to one every two seconds or more. Once a transfer
 * has been attempted it closes its streams and reports range completion and thread end back to the
 * task, setting an error status on most I/O failures.
 */
package com.mivaro.mobile.download.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

/**
 * Description : 下载线程
 */
public class DownloadThread extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;
    private File file;
    private URL url;
    private DownloadTask downloadTask;
    /**
     * 下载开始位置
     **/
    private int startPosition;
    /**
     * 下载结束位置
     **/
    private long endPosition;
    /**
     * 需要下载的总长度
     **/
    private long rangeLength;
    /**
     * 已经下载的长度
     **/
    private int downloadedBytes;
    /**
     * 是否出现异常
     **/
    private boolean errorOccurred = false;
    /**
     * Decides whether progress broadcasts are sent. run overwrites it from the task info when that
     * info is present, so the setter's value only survives when getTaskInfo returns null.
     */
    private boolean noticeDownloading;

    public DownloadThread(DownloadTask downloadTask, URL url,
                          File file, int startPosition, long endPosition,
                          int downloadedBytes) {
        this.downloadTask = downloadTask;
        this.url = url;
        this.file = file;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.downloadedBytes = downloadedBytes;
        // Both ends are inclusive, so start 0 and end 999 give 1000 bytes. rangeLength is fixed
        // here and stays the full range size even after run moves startPosition forward for a
        // resume.
        this.rangeLength = endPosition - startPosition + 1;
    }

    public void setNoticeDownloading(boolean noticeDownloading) {
        this.noticeDownloading = noticeDownloading;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (downloadTask.getTaskInfo() != null) {
            noticeDownloading = downloadTask.getTaskInfo().isNoticeDownloading();
        }
        // When the range is already complete or the task is finished, run returns at once without
        // calling onRangeCompleted or onThreadEnd.
        if (downloadedBytes < rangeLength && !downloadTask.isFinished()) {
            RandomAccessFile randomAccessFile = null;
            InputStream inputStream = null;
            try {
                HttpURLConnection httpURLConnection1 = HttpConnectionUtil.openConnection(url.toString());
                // A resume skips what an earlier attempt wrote. Start 1000, end 1999 and 300 bytes
                // already done give Range bytes=1300-1999, and the loop below stops when
                // downloadedBytes reaches 1000 again.
                startPosition = startPosition + downloadedBytes;
                httpURLConnection1.addRequestProperty("Range", "bytes=" + startPosition + "-" + endPosition);
                if (SuningLog.logEnabled) {
                    SuningLog.d("========================", url.toString());
                }
                long broadcasetTime = 0l;
                // The first getInputStream call connects and sends the request, so the Range
                // header has to be added before this point.
                if (httpURLConnection1.getInputStream() != null) {
                    // The throttle clock starts when the response arrives, so the first broadcast
                    // comes only after more than two seconds of transfer.
                    broadcasetTime = System.currentTimeMillis();
                    inputStream = httpURLConnection1.getInputStream();
                    // A server that ignores Range answers 200 with the whole file, so the bytes
                    // before this thread's offset are skipped.
                    if (startPosition > 0 && httpURLConnection1.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        long toSkip = startPosition;
                        while (toSkip > 0) {
                            long skipped = inputStream.skip(toSkip);
                            // skip may return 0 before the offset is reached. That is treated as
                            // the body ending early, and the IOException is caught below, where it
                            // becomes status 9 or 6.
                            if (skipped <= 0) {
                                throw new IOException("Body ended before offset " + startPosition);
                            }
                            toSkip -= skipped;
                        }
                    }
                    //读取大文件
                    byte buffer[] = new byte[4096];
                    // "rwd" writes each change to the file content synchronously to storage.
                    // Seeking to startPosition puts the bytes at their place in the whole file
                    // instead of at position zero.
                    randomAccessFile = new RandomAccessFile(file, "rwd");
                    randomAccessFile.seek(startPosition);

                    int offset = 0;
                    while ((offset = inputStream.read(buffer)) != -1) {
                        int downloadTaskStatus = downloadTask.getStatus();
                        // 4, 6 and 7 end this thread's download
                        if (downloadTaskStatus == 4 ||
                                downloadTaskStatus == 6 ||
                                downloadTaskStatus == 7) {
                            break;
                        }
                        // A buffer that arrives moves the task to status 3 and marks it unpaused,
                        // unless it is already in status 3.
                        if (downloadTask.getStatus() != 3) {
                            downloadTask.setStatus(3);
                            downloadTask.setPaused(false);
                        }
                        randomAccessFile.write(buffer, 0, offset);
                        downloadedBytes += offset;
                        // downloadedBytes counts only this thread's range, while the task gets the
                        // same increment added to its overall total.
                        downloadTask.addDownloadedLength(offset);

                        if (noticeDownloading) {
                            //发送广播
                            long timeIsNow = System.currentTimeMillis();
                            long gapTime = timeIsNow - broadcasetTime;
                            if (gapTime > 2000) {
                                downloadTask.sendProgressBroadcast();
                                broadcasetTime = timeIsNow;
                            }
                            if (SuningLog.logEnabled) {
                                SuningLog.i(this, "---gapTime-broadcase-:" + gapTime);
                            }
                        }

                        // Stops once this thread's share is written, even if the server keeps
                        // sending data, as it does after a 200 reply that carries the whole file.
                        if (downloadedBytes >= rangeLength) {
                            break;
                        }
                    }
                }
            } catch (ProtocolException e) {
                if (SuningLog.logEnabled) {
                    SuningLog.w("ProtocolException", e);
                }
                errorOccurred = true;
            } catch (FileNotFoundException e) {
                if (SuningLog.logEnabled) {
                    SuningLog.w("FileNotFoundException", e);

                }
                downloadTask.setStatus(6);
                errorOccurred = true;
            } catch (IOException e) {
                // The network state chooses between status 9 and status 6.
                if (SuningDownloadService.isNetworkUnavailable()) {
                    downloadTask.setStatus(9);
                } else {
                    downloadTask.setStatus(6);
                }
                if (SuningLog.logEnabled) {
                    SuningLog.w("IOException", e);
                }
                errorOccurred = true;
            } finally {
                try {
                    if (randomAccessFile != null) {
                        randomAccessFile.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e1) {
                    if (SuningLog.logEnabled) {
                        SuningLog.w("IOException", e1);
                    }
                    errorOccurred = true;
                }

                // onRangeCompleted runs only for a fully written range. onThreadEnd runs after
                // every attempt, whether it succeeded or failed, once the streams are closed.
                if (downloadedBytes >= rangeLength) {
                    downloadTask.onRangeCompleted();
                }
                downloadTask.onThreadEnd();
            }
        }
    }
}
