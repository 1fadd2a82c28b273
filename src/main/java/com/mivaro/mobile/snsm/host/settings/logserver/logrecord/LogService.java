/*
 * Runs logcat as a child process and copies its output line by line into a new cache file on a
 * background thread. Local broadcasts start and stop it. The static collecting flag is shared by
 * the broadcast handler, the reader thread and callers of isCollecting.
 */
package com.mivaro.mobile.snsm.host.settings.logserver.logrecord;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Collects the app's log (logcat) into a file while LogServerActivity asks it to
 * ("start_logcat_collect" / "stop_logcat_collect", local broadcasts); the file's path is kept
 * under "log_path" in the "logserver" preferences for mailing.
 */
public class LogService extends Service {
    private static final String TAG = "LogService";
    /**
     * Static and volatile, so the reader thread sees a stop at once and other classes can read it
     * without the service instance.
     */
    private static volatile boolean collecting;

    private Process logcat;
    private Thread reader;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("start_logcat_collect".equals(intent.getAction())) {
                startCollect();
            } else if ("stop_logcat_collect".equals(intent.getAction())) {
                stopCollect();
            }
        }
    };

    public static boolean isCollecting() {
        return collecting;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("start_logcat_collect");
        filter.addAction("stop_logcat_collect");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        stopCollect();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Synchronized with stopCollect so a start and a stop cannot interleave; a start while already
     * collecting does nothing.
     */
    private synchronized void startCollect() {
        if (collecting) {
            return;
        }
        // Each collection writes to a new file named log_ plus the current millisecond time, and
        // its path replaces the stored log_path, so mailing picks the last started collection.
        final File file = new File(getCacheDir(), "log_" + System.currentTimeMillis() + ".txt");
        getSharedPreferences("logserver", MODE_PRIVATE).edit().putString("log_path", file.getPath()).apply();
        try {
            logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
        } catch (IOException e) {
            SuningLog.e(TAG, "logcat: " + e);
            return;
        }
        // The flag is set only once logcat is running, so a failed exec leaves the service idle.
        collecting = true;
        final Process process = logcat;
        reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    FileWriter writer = new FileWriter(file, true);
                    try {
                        String line;
                        // The loop ends when the flag drops or when readLine returns null after
                        // stopCollect destroys the process; a line already read when the flag
                        // drops is still written.
                        while (collecting && (line = lines.readLine()) != null) {
                            writer.write(line);
                            writer.write('\n');
                        }
                    } finally {
                        writer.close();
                    }
                } catch (IOException e) {
                    SuningLog.e(TAG, "collect: " + e);
                }
            }
        }, "LogService");
        reader.start();
    }

    private synchronized void stopCollect() {
        // Clearing the flag first makes the reader stop at its next check; destroying logcat ends
        // its output, so a blocked read returns.
        collecting = false;
        if (logcat != null) {
            logcat.destroy();
            logcat = null;
        }
    }
}
