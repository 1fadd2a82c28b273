/*
 * Shows the upgrade prompt as a dialog and handles the user's two choices. markDialogShowing
 * refuses to open a second dialog, logs an exposure event for the current network type, and builds
 * the dialog from whether the package is already downloaded. Accepting calls
 * downloadOrInstall(true). Refusing either opens a WeChat mini-program guide, when a remote switch
 * and WeChat sharing allow it, or exits the app. downloadUpdate queues the download only when
 * external storage is mounted; otherwise it shows a message and exits the app two seconds later.
 */
package com.mivaro.mobile.snsm.host.version.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.NetUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.version.update2.UpdateTracker;
import com.mivaro.mobile.snsm.host.version.update2.UpdateUtils;
import com.mivaro.mobile.snsm.host.version.view.WxUpgradeDialog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 对话框形式的升级提示
 */
public class UpdateDialogHelper extends UpdateHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 拒绝升级弹出小程序引导
     */
    private WxUpgradeDialog miniProgramDialog;

    public UpdateDialogHelper(Context context, VersionUpdateControl updateManager) {
        super(context, updateManager);
    }

    /**
     * 显示弹框提示
     */
    @Override
    public void markDialogShowing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns early while VersionUpdateControl reports an update dialog on screen, so repeated
        // calls do not stack dialogs.
        if (VersionUpdateControl.isUpdateDialogShowing()) {
            return;
        }
        super.markDialogShowing();
        // Read once and passed into buildDialog, so the text and both click handlers use the
        // download state from build time, not from click time.
        boolean packageDownloaded = isPackageDownloaded();
        if (!NetUtils.isWifi(context)) {
            UpdateTracker.trackExposure("Hupgrade_4G", "show");
        } else {
            UpdateTracker.trackExposure("Hupgrade_wifi", "show");
        }
        showDialog(buildDialog(packageDownloaded));
    }

    /**
     * 建立DIALOG
     */
    private Dialog buildDialog(final boolean downloaded) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(downloaded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18706, new Class[]{Boolean.TYPE}, Dialog.class);
        if (proxyResult.isSupported) {
            return (Dialog) proxyResult.result;
        }
        // Stored in the inherited updateDialog field, which the refuse handler dismisses at its
        // end.
        updateDialog = createDialog();

        String okString = null;

        // Three texts are possible. A downloaded package gets a highlighted already-downloaded
        // message and an install-now button. Otherwise the button reads update-now, and the
        // message depends on Wi-Fi or mobile network.
        if (downloaded) {
            updateDialog.setMessageColor("#ff5600");
            updateDialog.setMessage(context.getString(R.string.act_upgrade_remind_has_download));
            okString = context.getString(R.string.act_update_install_direct);
        } else {
            okString = context.getString(R.string.act_update_update_immediately);
            if (NetUtils.isWifi(context)) {
                updateDialog.setMessage(context.getString(R.string.act_upgrade_force_remind_wifi_network));
            } else {
                updateDialog.setMessage(context.getString(R.string.act_upgrade_remind_mobile_network_force_update));
            }
        }
        updateDialog.setPositiveButton(okString, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18708, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Click tracking splits three ways: not downloaded on mobile, not downloaded on
                // Wi-Fi, and already downloaded. The network type is read again at click time, so
                // it can differ from the one used for the message.
                if (!downloaded) {
                    if(!NetUtils.isWifi(context)){
                        UpdateTracker.trackClickEvent("2lpurat", "1");
                    }else{
                        UpdateTracker.trackClickEvent("3rserj3", "1");
                    }
                } else {
                    UpdateTracker.trackClick("Hupgrade_in", "yes");
                }
                // Both the direct accept here and the guide's button below call downloadOrInstall
                // with true.
                downloadOrInstall(true);
                StatisticsTools.setClickEvent("11100005");
            }
        });
        updateDialog.setNegativeButton(context.getString(R.string.act_update_refuse_grim), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18709, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!downloaded) {
                    if(!NetUtils.isWifi(context)){
                        UpdateTracker.trackClickEvent("2lpurat", "2");
                    }else{
                        UpdateTracker.trackClickEvent("3rserj3", "2");
                    }
                } else {
                    UpdateTracker.trackClick("Hupgrade_in", "refuse");
                }
                // The switch defaults to "0", so the guide appears only when the remote value is
                // exactly "1" and WeChat sharing is available.
                String pushMiniProgram = SwitchManager.getInstance(context).getSwitchValue("pushMiniProgram", "0");
                if (UpdateUtils.isWeChatShareAvailable(context) && "1".equals(pushMiniProgram)) {
                    StatisticsTools.setClickEvent("JC2018111001");
                    UpdateTracker.trackExposure("miniprogram", "show");
                    //升级引导
                    miniProgramDialog = new WxUpgradeDialog(context);
                    // Only the guide's button starts the download; closing the guide any other way
                    // leaves the update not started.
                    miniProgramDialog.setButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18710, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            UpdateTracker.trackClickEvent("6rudzea", "1");
                            StatisticsTools.setClickEvent("JC2018111004");
                            //确定
                            downloadOrInstall(true);
                        }
                    });
                    showDialog(miniProgramDialog);
                } else {
                    /** 不更新 时立即退出*/
                    handleDownloadFailure();
                    StatisticsTools.setClickEvent("11100006");
                    VersionUpdateControl.resetFlags();
                    SuningApplication.getInstance().exit();
                }
                // Runs after either branch, so the guide replaces the update dialog instead of
                // stacking on top of it.
                updateDialog.dismiss();
            }
        });
        return updateDialog;
    }

    /**
     * 当前没有下载，点击开始下载
     */
    @Override
    public void downloadUpdate(boolean isForce) {
        if (PatchProxy.proxy(new Object[]{new Byte(isForce ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18707, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The download is queued only when the state is MEDIA_MOUNTED; read-only, removed or
        // unmounted storage takes the else branch.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            enqueueDownload(context, isForce);
        } else {
            SuningLog.d(context.getString(R.string.act_update_update_confirm), context.getString(R.string.act_update_error_unsd));// 提示没有SD卡
            SuningToaster.showMessage(context, R.string.act_update_error_unsd);
            // A one-shot Timer exits the app 2000 ms later, leaving time for the toast to be seen.
            // The task runs on the Timer's own thread, not the main thread.
            Timer timer = new Timer();
            TimerTask t = new TimerTask() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18711, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    SuningApplication.getInstance().exit();
                }
            };
            timer.schedule(t, 2000);// 2秒关闭应用
        }
    }
}
