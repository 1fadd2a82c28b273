/*
 * Process-wide singleton that appends time-stamped, section-tagged lines to a log file on its own
 * background thread, and can later copy the stored log out to a stream. init must run first: it
 * picks the directory, starts the HandlerThread and creates the file. Until init succeeds,
 * invokeMethod and writeCacheAppLog do nothing. invokeMethod routes each action code to a method
 * that builds the line and passes it to writeString, which posts the disk work to the log thread
 * and rotates the file past 1 MB into a single backup.
 */
package com.mivaro.oneplayer.utils.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SdkLogManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Action codes accepted by invokeMethod; any other value is ignored.
     */
    public static final int ACTION_HTTP_REQUEST = 1;
    public static final int ACTION_LOGCAT = 2;
    public static final int ACTION_DOWNLOAD_ERROR = 3;
    public static final int ACTION_PLAYER = 4;
    public static final int ACTION_CRASH = 5;

    /**
     * Section markers placed between the time stamp and the message in each written line.
     */
    public static final String TAG_START = "[START_INFO]";
    public static final String TAG_LOGCAT = "[LOGCAT_ERROR]";
    public static final String TAG_CRASH = "[LOGCAT_CRASH]";
    public static final String TAG_HTTP = "[HTTP_INFO]";
    public static final String TAG_PLAY = "[PLAY_INFO]";
    public static final String TAG_DOWNLOAD = "[DOWNLOAD_INFO]";
    public static final String TAG_BASE = "[BASE_INFO]";
    public static final String TAG_PASSPORT = "[PASSPORT_INFO]";

    public static String md5;

    /**
     * writeString multiplies this by 1024, which gives a rotation threshold of 1,048,576 bytes.
     */
    private static final int MAX_KB = 1024;

    private Context context;

    private boolean inited;

    private HandlerThread handlerThread;

    private Handler logHandler;

    /**
     * cacheLog is the file being appended to; cacheLogSaved holds the single previous generation
     * after rotation.
     */
    private File cacheLog;
    private File cacheLogSaved;

    private static SdkLogManager instance;

    private SimpleDateFormat format;

    private SdkLogManager() {
    }

    public static SdkLogManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 28526, new Class[0], SdkLogManager.class);
        if (result.isSupported) {
            return (SdkLogManager) result.result;
        }
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (SdkLogManager.class) {
                if (instance == null) {
                    instance = new SdkLogManager();
                }
            }
        }
        return instance;
    }

    public void quite() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handlerThread != null) {
            // quit discards write tasks still queued, and writes posted after this are not run.
            handlerThread.quit();
        }
    }

    public void init(Context context, String filePath) {
        if (PatchProxy.proxy(new Object[]{context, filePath}, this, changeQuickRedirect, false, 28528, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty path falls back to the app's cache directory, so both files are placed
        // there.
        if (TextUtils.isEmpty(filePath)) {
            filePath = context.getCacheDir().getAbsolutePath();
        }
        try {
            format = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);
            this.context = context;
            cacheLog = new File(filePath + "/oneplayer.log");
            cacheLogSaved = new File(filePath + "/oneplayer.tmp");
            handlerThread = new HandlerThread("oneplayer_log_thread");
            handlerThread.start();
            // Every file write is posted through this handler, so writes run one at a time in the
            // order they were posted.
            logHandler = new Handler(handlerThread.getLooper());
            // Creates any missing parent directories and an empty log file. Any exception here
            // leaves inited false, which silently turns off all later writes.
            if (!cacheLog.exists()) {
                if (!cacheLog.getParentFile().exists()) {
                    cacheLog.getParentFile().mkdirs();
                }
                cacheLog.createNewFile();
            }
            inited = true;
        } catch (Exception e) {
            inited = false;
            LogUtils.debug("init error " + e.getMessage());
        }
    }

    public void invokeMethod(int action, final String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(action), msg}, this, changeQuickRedirect, false, 28529, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns silently until init has succeeded, so early log calls are lost rather than
        // queued.
        if (!inited) {
            return;
        }
        switch (action) {
            case ACTION_HTTP_REQUEST:
                invokeHttpRequest(msg);
                break;
            case ACTION_LOGCAT:
                invokeLogcat(msg);
                break;
            case ACTION_DOWNLOAD_ERROR:
                invokeDownload(msg);
                break;
            case ACTION_PLAYER:
                invokePlayer(msg);
                break;
            case ACTION_CRASH:
                invokeCrash(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Each invoke method builds one line as time tag, then section tag, then the message, with no
     * separator before the message.
     */
    private void invokeLogcat(final String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 28530, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        writeString(getTimeTag() + SdkLogManager.TAG_LOGCAT + msg);
    }

    private void invokePlayer(final String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 28531, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        writeString(getTimeTag() + TAG_PLAY + msg);
    }

    private void invokeDownload(final String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 28532, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        writeString(getTimeTag() + TAG_DOWNLOAD + msg);

    }

    private void invokeCrash(final String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 28533, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        writeString(getTimeTag() + TAG_CRASH + msg);
    }

    /**
     * Only the string is built on the caller's thread. Rotation and file access happen in the
     * posted task, so they never block the caller.
     */
    private void writeString(final String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 28534, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28539, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                // rotate the log once it exceeds 1 MB
                if (cacheLog.length() > MAX_KB * 1024) {
                    // Size is checked before appending, so the log can grow past 1 MB by one
                    // entry. The next write then moves it to .tmp, first deleting any older .tmp
                    // so that only one backup survives.
                    if (cacheLogSaved.exists()) {
                        cacheLogSaved.delete();
                    }
                    cacheLog.renameTo(cacheLogSaved);
                    // If renameTo failed, the log file still exists and keeps being appended to;
                    // otherwise a new empty file is created.
                    if (!cacheLog.exists()) {
                        try {
                            cacheLog.createNewFile();
                        } catch (IOException e) {
                            LogUtils.debug("cacheLog create error " + e.getMessage());
                        }
                    }
                }
                FileOutputStream fos = null;
                BufferedWriter bw = null;
                try {
                    // The file is opened in append mode and closed after every entry, so no file
                    // handle is held between writes.
                    fos = new FileOutputStream(cacheLog, true);
                    bw = new BufferedWriter(new OutputStreamWriter(fos));
                    // Each entry is preceded by a line break rather than followed by one, so a new
                    // file begins with an empty line.
                    bw.newLine();
                    bw.write(str);
                    bw.flush();
                } catch (Exception e) {
                    // Write errors go to LogUtils.debug, which prints nothing while DEBUG is
                    // false, so these failures are dropped.
                    LogUtils.debug("write log error " + e.getMessage());
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            LogUtils.debug("close fos error " + e.getMessage());
                        }
                    }
                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (IOException e) {
                            LogUtils.debug("close bw error " + e.getMessage());
                        }
                    }
                }
            }
        });
    }

    private void invokeHttpRequest(final String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 28535, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        writeString(getTimeTag() + SdkLogManager.TAG_HTTP + msg);
    }

    private String getTimeTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28536, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Produces a bracketed MM-dd HH:mm:ss stamp in US locale, a space, and then the constant
        // suffix " 1.9.42". The section tag follows with no space, as in "] 1.9.42[HTTP_INFO]".
        return String.format("[%s] ", format.format(new Date(System.currentTimeMillis()))) + " 1.9.42";
    }

    /**
     * Copies the backup file first and then the current log, so the output runs from oldest to
     * newest; a missing file is skipped. Copying runs on the caller's thread and leaves os open
     * for the caller to close.
     */
    public void writeCacheAppLog(OutputStream os) {
        if (PatchProxy.proxy(new Object[]{os}, this, changeQuickRedirect, false, 28537, new Class[]{OutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!inited) {
            return;
        }
        FileInputStream fos = null;
        try {
            File[] files = new File[] { cacheLogSaved, cacheLog };
            for (File f : files) {
                if (f.exists()) {
                    // Closes the previous file's stream before opening the next one; the finally
                    // block closes the last.
                    closeStream(fos);
                    fos = new FileInputStream(f);
                    byte[] bytes = new byte[256];
                    int len = 0;
                    // read returns -1 at end of file, which ends the loop; data moves in 256-byte
                    // chunks.
                    while ((len = fos.read(bytes)) > 0) {
                        os.write(bytes, 0, len);
                    }
                    os.flush();
                }
            }
        } catch (Exception e) {
            LogUtils.debug("writeCacheAppLog error " + e.getMessage());
        } finally {
            closeStream(fos);
        }
    }

    private void closeStream(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, this, changeQuickRedirect, false, 28538, new Class[]{Closeable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                LogUtils.debug("closeStream error " + e.getMessage());
            }
        }
    }

}
