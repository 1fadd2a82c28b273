/*
 * Shows the forced-update dialog and then downloads or installs the package the user chose.
 * markDialogShowing returns early when an update dialog is already marked as showing. Otherwise it
 * builds one of two dialog variants, chosen by isPackageDownloaded, and stores the time it was
 * shown in preferences. Both buttons log a click labelled by variant and network type, dismiss the
 * dialog and post the home reminder event, except that the confirm button skips that event when
 * the package is already downloaded. enqueueDownload resets the prompt counters, then downloads a
 * missing APK or installs an existing newer one.
 */
package com.mivaro.mobile.snsm.host.version.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.NetUtils;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.version.update.GrayPackTask;
import com.mivaro.mobile.snsm.host.version.update2.UpdateTracker;
import com.mivaro.mobile.snsm.host.version.update2.UpdateUtils;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.File;

public class ForceUpdate extends UpdateHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public ForceUpdate(Context context, VersionUpdateControl control) {
        super(context, control);
    }
    
    @Override
    public void markDialogShowing() {
        // Every method here first offers the call to the Robust PatchProxy; when it reports the
        // call as supported, the method returns at once and nothing below runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18712,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is read statically from VersionUpdateControl, so a dialog already marked as
        // showing keeps this call from stacking a second one.
        if (VersionUpdateControl.isUpdateDialogShowing()) {
            return;
        }
        super.markDialogShowing();
        // A package already on disk switches the dialog to the install variant.
        boolean available = isPackageDownloaded();
        showDialog(createDialog(available));
        // Stored in milliseconds since the epoch, and written only after showDialog returns.
        SuningSP.getInstance().putPreferencesVal("update_last_show_dialog_time",
                System.currentTimeMillis());
    }

    private Dialog createDialog(final boolean available) {
        // The boolean reaches the patch proxy boxed as a Byte holding 1 or 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(available ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 18713, new Class[]{Boolean.TYPE},
                Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // The base createDialog supplies the dialog, and updateDialog keeps it so the click
        // handlers can dismiss it; the branches below only adjust its look.
        updateDialog = createDialog();
        String upgradeBtn;
        
        // With the package on disk, the title colour changes, the message says it is already
        // downloaded and the button offers a direct install; otherwise only the button label
        // changes, to an immediate update.
        if (available) {
            updateDialog.setTitleColor("#ff5600");
            updateDialog.setMessage(context.getString(R.string.act_upgrade_remind_has_download));
            upgradeBtn = context.getString(R.string.act_update_install_direct);
        } else {
            upgradeBtn = context.getString(R.string.act_update_update_immediately);
        }
        updateDialog.setPositiveButton(upgradeBtn, new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18715,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The downloaded variant uses one tracking label; otherwise the label depends on
                // whether the device is on Wi-Fi or on mobile data.
                if (!available) {
                    if (!NetUtils.isWifi(context)) {
                        UpdateTracker.trackClick("Gupgrade_4G", "yes");
                    } else {
                        UpdateTracker.trackClick("Gupgrade_wifi", "yes");
                    }
                } else {
                    UpdateTracker.trackClick("Gupgrade_in", "yes");
                }
                // The download or install starts first, then GrayPackTask reports the pack id, and
                // only then does the dialog close.
                downloadOrInstall(true);
                new GrayPackTask(updateInfo.getPackId()).request();
                updateDialog.dismiss();
                StatisticsTools.setClickEvent("11100012");
                // Only the not-yet-downloaded variant posts the home reminder, so an install click
                // posts none.
                if (!available) {
                    controller.postHomeRemindEvent(true);
                }
            }
        });
        updateDialog.setNegativeButton(context.getString(R.string.app_dialog_remind_next_time),
                new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18716,
                                new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (!available) {
                            if (!NetUtils.isWifi(context)) {
                                UpdateTracker.trackClick("Gupgrade_4G", "cancel");
                            } else {
                                UpdateTracker.trackClick("Gupgrade_wifi", "cancel");
                            }
                        } else {
                            UpdateTracker.trackClick("Gupgrade_in", "cancel");
                        }
                        // Declining goes through handleDownloadFailure and, unlike confirming,
                        // always posts the home reminder.
                        handleDownloadFailure();
                        updateDialog.dismiss();
                        StatisticsTools.setClickEvent("11100013");
                        controller.postHomeRemindEvent(true);
                    }
                });
        return updateDialog;
    }
    
    @Override
    public void enqueueDownload(Context context, boolean isWifi) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isWifi ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 18714,
                new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Set before the file check, so the flag is true whether this call downloads, installs or
        // only shows an error toast.
        downloadInProgress = true;
        // Clearing both the total and the current-day cancel counts lets
        // UpdatePromptHelper.shouldShowUpdateRemind allow prompts again, within its limits.
        UpdatePromptHelper.resetClickCount();
        UpdatePromptHelper.resetPromptCount();
        File apkFile = UpdateUtils.getApkFile(this.context, updateInfo.getPackId());
        // A null or missing APK for this pack id starts a download with the progress flag set to
        // true.
        if (apkFile == null || !apkFile.exists()) {
            enqueueDownloadFor(updateInfo, isWifi, true);
        } else {
            // An existing file is installed only when UpdateUtils.isNewerApk accepts it; otherwise
            // an error toast appears and nothing is installed.
            if (!apkFile.exists() || !UpdateUtils.isNewerApk(this.context, apkFile.getPath())) {
                SuningToaster.showMessage(this.context, R.string.act_update_download_error_apk);
            } else {
                //安装
                ApkUtils.installApk(this.context, apkFile);
            }
            
        }
        // Runs on every branch, after the download is queued or the install is started.
        dismissUpdate();
    }
}
