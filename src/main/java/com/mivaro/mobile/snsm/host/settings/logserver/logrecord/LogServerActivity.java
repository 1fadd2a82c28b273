/*
 * Lets the user start and stop log collection by LogService and mail the collected log file.
 * onCreate starts LogService if it is not among the running services and wires the three buttons.
 * onResume syncs the buttons and status text with LogService.isCollecting(). Start and stop clicks
 * send local broadcasts only while the service is seen running, but always flip the buttons. The
 * mail click stops collection, reads the saved log path and opens ChooseMailDialog with
 * LogHandler, whose messages drive handleSendState's toasts and progress dialog.
 */
package com.mivaro.mobile.snsm.host.settings.logserver.logrecord;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.settings.logserver.ChooseMailDialog;

import java.lang.ref.WeakReference;
import java.util.List;

public class LogServerActivity extends SuningBaseActivity {
    /**
     * Static hook passed, with a distinct number per method, to every PatchProxy.proxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Button mailButton;
    private TextView statusText;
    private Button startButton, stopButton;
    /**
     * Created in onCreate and handed to ChooseMailDialog; messages posted to it reach
     * handleSendState.
     */
    private LogHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the method returns without running its
        // own body; the same guard opens every method below, each with its own number.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18482,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logserver, true);

        // Must exist before the mail button can be clicked, since the click passes this field to
        // the dialog.
        handler = new LogHandler(this);

        //设置Header title
        setHeaderTitle(R.string.act_myebuy_logserver);
        //是否显示Header返回按钮
        setHeaderBackVisible(true);

        // Starting the service here matters because the start and stop clicks skip their
        // broadcasts unless the service is found running.
        ensureLogServiceStarted();

        // Views must be found before listeners are attached, or setListeners would call
        // setOnClickListener on null fields.
        findViews();
        setListeners();
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18483,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getResources().getString(R.string.act_myebuy_logserver);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18484, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Reading the service's flag, not the last click, keeps the screen right on return. A
        // start click while the service was not running flips the UI anyway, and this check
        // corrects it.
        if (LogService.isCollecting()) {
            startButton.setEnabled(false);
            stopButton.setEnabled(true);
            statusText.setText(R.string.logserver_log_creating);
        } else {
            startButton.setEnabled(true);
            stopButton.setEnabled(false);
            statusText.setText(R.string.logserver_log_stop);
        }
        super.onResume();
    }

    private void ensureLogServiceStarted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18485, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Avoids a second startService call when the service already shows in the running list.
        if (!isLogServiceRunning(getApplicationContext())) {
            startService(new Intent(getApplicationContext(), LogService.class));
        }
    }

    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18486, new Class[0],
                void.class).isSupported) {
            return;
        }
        statusText = (TextView) findViewById(R.id.txt_log_status);
        startButton = (Button) findViewById(R.id.btn_start_record);
        stopButton = (Button) findViewById(R.id.btn_stop_record);
        mailButton = (Button) findViewById(R.id.btn_mail);
    }

    private void setListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18487, new Class[0],
                void.class).isSupported) {
            return;
        }
        startButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18492,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // The UI is updated even when no broadcast was sent, so the display can run ahead
                // of the service until the next onResume.
                if (isLogServiceRunning(getApplicationContext())) {
                    sendStartCollectBroadcast();
                }
                startButton.setEnabled(false);
                stopButton.setEnabled(true);
                statusText.setText(R.string.logserver_log_creating);
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18493,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                if (isLogServiceRunning(getApplicationContext())) {
                    sendStopCollectBroadcast();
                }
                startButton.setEnabled(true);
                stopButton.setEnabled(false);
                statusText.setText(R.string.logserver_log_stop);
            }
        });

        mailButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18494,
                        new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                // Collection is stopped before mailing, as in the stop handler, so the screen ends
                // up in the stopped state.
                if (isLogServiceRunning(getApplicationContext())) {
                    sendStopCollectBroadcast();
                }
                startButton.setEnabled(true);
                stopButton.setEnabled(false);
                statusText.setText(R.string.logserver_log_stop);

                SharedPreferences sp = LogServerActivity.this.getSharedPreferences("logserver", MODE_PRIVATE);
                // Null when no path was ever saved under "log_path"; it is passed to the dialog
                // unchanged.
                String filePath = sp.getString("log_path", null);

                ChooseMailDialog chooseMailDialog = new ChooseMailDialog(LogServerActivity.this, handler);
                chooseMailDialog.setMailInfo("log record", "log record content", filePath);
                chooseMailDialog.show();
            }
        });
    }

    private static boolean isLogServiceRunning(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18488,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String logServerName = LogService.class.getName();
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        // At most 30 running services are checked, so LogService can be missed if it falls beyond
        // them. A null manager yields a null list, which the next test turns into false.
        List<ActivityManager.RunningServiceInfo> serviceList = manager != null ? manager.getRunningServices(30) : null;
        if ((serviceList != null ? serviceList.size() : 0) <= 0) {
            return false;
        }
        // Linear scan comparing each running service's class name with LogService's fully
        // qualified name; the first match returns true.
        for (int i = 0; i < (serviceList != null ? serviceList.size() : 0); i++) {
            if (serviceList.get(i).service.getClassName().equals(logServerName)) {
                return true;
            }
        }
        return false;
    }

    private void sendStartCollectBroadcast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18489, new Class[0],
                void.class).isSupported) {
            return;
        }
        Intent intent = new Intent();
        // LocalBroadcastManager delivers only inside this process, to receivers registered with it
        // whose filter matches the action; the class name set here does not pick the receiver.
        intent.setClassName(getPackageName(), LogService.class.getName());
        intent.setAction("start_logcat_collect");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    private void sendStopCollectBroadcast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18490, new Class[0],
                void.class).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), LogService.class.getName());
        intent.setAction("stop_logcat_collect");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Created lazily on the first "sending" message and reused for later sends.
     */
    private ProgressDialog progressDialog;

    private void handleSendState(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 18491,
                new Class[]{Message.class}, void.class).isSupported) {
            return;
        }
        // The message code selects the case: 1 shows the success toast and 0 the failure toast,
        // each dismissing the progress dialog if one exists. -1 shows the sending dialog. Any
        // other code is ignored.
        switch (msg.what) {
            case 1:
                SuningToaster.showMessage(getApplicationContext(), R.string.logserver_email_success);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case 0:
                SuningToaster.showMessage(getApplicationContext(), R.string.logserver_email_fail);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case -1:
                // Built once with the sending text; later -1 messages just show the same dialog
                // again.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(getString(R.string.logserver_sending));
                }
                progressDialog.show();
                break;
        }
    }


    /**
     * 突破android memory leak
     */
    public static class LogHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A weak reference keeps pending messages from holding the activity alive. Being a static
         * nested class, the handler also has no hidden reference to the activity.
         */
        WeakReference<LogServerActivity> activityRef;

        LogHandler(LogServerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 18495,
                    new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            // Null once the activity has been collected, in which case the message is dropped.
            LogServerActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleSendState(msg);
            }
        }
    }
}
