package com.mivaro.mobile.download.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.mivaro.mobile.download.DownloadDbManager;

/**
 * Takes download commands as intents and hands them to DownloadDbManager. The command is the
 * int extra "download_operation"; the download is the DownloadInfo under
 * DownloadDbManager.EXTRA_DOWNLOAD_INFO (or its id under "download_id").
 */
public class SuningDownloadService extends Service {

    public static final String EXTRA_OPERATION = "download_operation";
    public static final String EXTRA_ID = "download_id";

    public static final int OPERATION_START = 100;
    public static final int OPERATION_PAUSE = 101;
    public static final int OPERATION_RESUME = 102;
    public static final int OPERATION_CANCEL = 103;
    /** Pauses a running download, resumes a stopped one (the notification button). */
    public static final int OPERATION_TOGGLE = 104;
    /** Resumes every download that stopped for lack of network (sent when wifi comes back). */
    public static final int OPERATION_RESUME_ALL = 105;

    private static Context appContext;

    public static void setContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** True when the device has no connected network (false when that cannot be told). */
    public static boolean isNetworkUnavailable() {
        Context context = appContext;
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo active = cm.getActiveNetworkInfo();
            return active == null || !active.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handle(this, intent);
        }
        return START_NOT_STICKY;
    }

    static void handle(Context context, Intent intent) {
        DownloadDbManager manager = DownloadDbManager.getInstance();
        int operation = intent.getIntExtra(EXTRA_OPERATION, OPERATION_START);
        DownloadInfo info = intent.getParcelableExtra(DownloadDbManager.EXTRA_DOWNLOAD_INFO);
        int id = info != null ? info.getId() : intent.getIntExtra(EXTRA_ID, 0);
        switch (operation) {
            case OPERATION_RESUME_ALL:
                manager.resumeStopped(context);
                break;
            case OPERATION_PAUSE:
                manager.pause(id);
                break;
            case OPERATION_CANCEL:
                manager.cancel(id);
                break;
            case OPERATION_RESUME:
                manager.resume(context, id);
                break;
            case OPERATION_TOGGLE:
                if (manager.isRunning(id)) {
                    manager.pause(id);
                } else {
                    manager.resume(context, id);
                }
                break;
            case OPERATION_START:
            default:
                if (info != null) {
                    manager.start(context, info);
                }
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
