/*
 * Hosts the update flow as an activity. On creation it registers a local-broadcast receiver for
 * download progress and, unless an update dialog is already showing, builds a VersionUpdateControl
 * that shows the cached update. Download broadcasts tagged with DIRECT_UPDATE_ACTION for this
 * app's own package drive a progress dialog. On completion, the APK's version and then its
 * signature (through ApkSignCheckTask) are checked before installing; on failure the user is told
 * and the update is closed. onDestroy unregisters the receiver, releases the control and dismisses
 * the progress dialog.
 */
package com.mivaro.mobile.snsm.host.version.ui;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.download.DownloadDbManager;
import com.mivaro.mobile.download.util.DownloadResIds;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.version.update2.UpdateUtils;
import com.mivaro.mobile.snsm.host.version.view.DownloadProgressDialog;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.mobile.util.ApkUtils;

import java.io.File;

/**
 * 新版本更新界面ACTIVITY
 */
public class VersionUpdateActivity extends SuningBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Serves as the local broadcast action and as the notice action inside the DownloadInfo; the
     * receiver compares against the latter.
     */
    public static String DIRECT_UPDATE_ACTION = "ebuy_app_direct_update_action";//下载进度更新提示

    private VersionUpdateControl updateManager;
    private Context context;
    /**
     * Created lazily by showProgressDialog and reused afterwards.
     */
    private DownloadProgressDialog progressDialog;
    private DownloadProgressReceiver progressReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18727, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        SuningLog.i(this, "---onCreate------");
        context = this;
        // Must exist before registerProgressReceiver runs, because that method registers this
        // instance.
        progressReceiver = new DownloadProgressReceiver();

        // 注册广播接收器
        registerProgressReceiver();

        boolean isManualUpdate = false;
        // If a dialog is already up, the activity finishes at once and updateManager stays null;
        // onDestroy checks for that.
        if (VersionUpdateControl.isUpdateDialogShowing() == false) {
            Intent intent = getIntent();
            if (intent != null) {
                isManualUpdate = intent.getBooleanExtra("is_Manual_Update", false);
            }
            updateManager = new VersionUpdateControl(this);
            // Auto-check and the is_Manual_Update extra (false when absent) are both set before
            // showCachedUpdate runs.
            updateManager.setAutoCheck(true);
            updateManager.setManualUpdate(isManualUpdate);
            updateManager.showCachedUpdate();
        } else {
            finish();
        }
    }


    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any mSource other than 1 is cleared to 0 on finish; a value of 1 is kept.
        if (mSource != 1) {
            mSource = 0;
        }
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Removes the receiver registered in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
        SuningLog.e("Danny", "-VersionUpdateActivity-onDestroy-");
        if (updateManager != null) {
            updateManager.release();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public String getStatisticsTitle() {
        return "";
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;//统计时关闭系统自动导入的统计页面
    }

    // 注册广播接收器
    private void registerProgressReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(VersionUpdateActivity.DIRECT_UPDATE_ACTION);
        localBroadcast.registerReceiver(progressReceiver, intentFilter);
    }

    /**
     * 签名比对
     */
    private void verifyAndInstall(final DownloadInfo downloadInfo) {
        if (PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 18731, new Class[]{DownloadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // With the empty default, a missing stored signature makes ApkSignCheckTask fail the check
        // and delete the APK.
        String expectedSign = SuningSP.getInstance().getPreferencesVal(UpdatePrefKeys.APK_SIGN_KEY, "");
        ApkSignCheckTask mTask = new ApkSignCheckTask(context, downloadInfo, expectedSign);
        mTask.setListener(new ApkSignCheckTask.SignCheckCallback() {
            @Override
            public void onResult(boolean bRes) {
                if (PatchProxy.proxy(new Object[]{new Byte(bRes ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18733, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (bRes) {
                    // Built the same way as in ApkSignCheckTask's constructor, so it points to the
                    // file that was just verified.
                    File apkFile = new File(new File(DownloadResIds.getDownloadPath(context)), downloadInfo.getFileName());
                    ApkUtils.installApk(context, apkFile);
                } else {
                    BusyStatistic.fail("CheckUpdate", VersionUpdateActivity.class.getName(), "", "basic-update-20004", SuningApplication.getInstance().getString(R.string.update_check_sigin_error_detail), null);
                    SuningToaster.showMessage(context, R.string.act_update_download_error_apk);
                }
            }
        });
        // 10000 is the value ApkSignCheckTask requires to run the comparison; the callback then
        // runs on the main thread.
        mTask.execute(10000);
    }

    public void showProgressDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check means repeated waiting broadcasts show a single dialog, and the dismiss
        // listener is attached only to that first instance.
        if (progressDialog == null) {
            progressDialog = new DownloadProgressDialog();
            progressDialog.createDialog(context);
            progressDialog.show();
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 18734, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Dismissing the progress dialog, by the user or by the receiver below, ends
                    // the activity unless grayUpdateStarted is set.
                    if (!VersionUpdateControl.grayUpdateStarted) {
                        finish();
                    }
                }
            });
        }
    }

    //下载进度
    public class DownloadProgressReceiver extends BroadcastReceiver {

        /**
         * Private, so only the enclosing activity creates the receiver.
         */
        private DownloadProgressReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 18735, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            DownloadInfo downloadInfo = intent.getParcelableExtra(DownloadDbManager.EXTRA_DOWNLOAD_INFO);
            // Broadcasts without a DownloadInfo extra are ignored.
            if (downloadInfo == null || context == null) {
                return;
            }

            String action = downloadInfo.getNoticeAction();

            if (VersionUpdateActivity.DIRECT_UPDATE_ACTION.equals(action)) {
                final int downlength = downloadInfo.getDownlength();
                final int filesize = (int) downloadInfo.getFilesize();
                String mAppPackageName = downloadInfo.getPackageName();
                final int downloadStatus = downloadInfo.getStatus();
                SuningLog.e("Danny", "-VersionUpdateActivity-DownloadProgressReceiver downloadStatus-:" + downloadStatus);

                // Downloads for other packages are ignored, so only this app's own update drives
                // the dialog.
                if (!context.getPackageName().equalsIgnoreCase(mAppPackageName)) {
                    return;
                }
                if (0 == downloadStatus) { // 等待下载
                    // Notification id 0 is cancelled before the progress dialog shows, but only
                    // when grayUpdateStarted is set.
                    if (updateManager.grayUpdateStarted) {
                        final NotificationManager notificationManager = (NotificationManager) VersionUpdateActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(0);
                    }
                    VersionUpdateActivity.this.showProgressDialog();
                } else if (3 == downloadStatus) { // 正在下载
                    // A progress broadcast can arrive without a waiting one first, so the dialog
                    // is created here before it is updated.
                    if (progressDialog == null) {
                        VersionUpdateActivity.this.showProgressDialog();
                    }
                    progressDialog.updateProgress(filesize, downlength);
                } else if (5 == downloadStatus) { // 下载完成
                    if (context.getPackageName().equalsIgnoreCase(mAppPackageName)) {
                        // Dismissing here fires the listener from showProgressDialog, which
                        // finishes the activity unless grayUpdateStarted is set.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        File apkFile = new File(new File(DownloadResIds.getDownloadPath(VersionUpdateActivity.this.context)), downloadInfo.getFileName());
                        // Installing needs an existing file that UpdateUtils.isNewerApk accepts.
                        // Only then does the signature check start, and its callback either
                        // installs or reports the error.
                        if (apkFile.exists() && UpdateUtils.isNewerApk(VersionUpdateActivity.this.context, apkFile.getPath())) { // 检测安装包版本
                            verifyAndInstall(downloadInfo);
                        } else {
                            BusyStatistic.fail("CheckUpdate", VersionUpdateActivity.class.getName(), "", "basic-update-20004", SuningApplication.getInstance().getString(R.string.update_check_sigin_error2_detail), null);
                            SuningToaster.showMessage(VersionUpdateActivity.this.context, R.string.act_update_download_error_apk);
                        }
                        // closeUpdateUi runs at once, without waiting for the signature check. Its
                        // argument is the inverse of grayUpdateStarted: false gives true, true
                        // gives false.
                        boolean isSpecialForce = !updateManager.grayUpdateStarted; // 关闭升级界面
                        updateManager.closeUpdateUi(isSpecialForce);
                    }
                } else if (9 == downloadStatus
                        || 7 == downloadStatus || 6 == downloadStatus
                        || 4 == downloadStatus) { // 下载异常
                    // Each of the four status values takes the same path: report the failure,
                    // dismiss the dialog, hide loading, show a toast, and hand back through
                    // closeUpdate.
                    BusyStatistic.fail("CheckUpdate", VersionUpdateActivity.class.getName(), "", "basic-update-20004", SuningApplication.getInstance().getString(R.string.update_download_error_detail), null);
                    // As with completion, this dismissal also triggers the finish logic in the
                    // dismiss listener.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    updateManager.hideLoading();
                    SuningToaster.showMessage(VersionUpdateActivity.this.context, R.string.act_update_download_error);
                    updateManager.closeUpdate();
                }
            }
        }
    }
}
