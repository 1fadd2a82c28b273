/*
 * Handles the regular, optional update: it decides whether to prompt, which dialog to show, or
 * whether to download quietly in the background. markDialogShowing finds the downloaded file for
 * the update's pack id. In silent mode it shows a dialog straight away; otherwise handleUpdate
 * weighs Wi-Fi, the CUpdateStyle switch, whether the file exists and UpdatePromptHelper's prompt
 * limits. There are two dialogs: an install dialog for a file already on disk, and an
 * online-update dialog built by dismissDialog, whose buttons download, install or decline and log
 * statistics. The switch value read in handleUpdate is later used by enqueueDownload to decide
 * whether the download shows progress.
 */
package com.mivaro.mobile.snsm.host.version.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.download.util.DownloadResIds;
import com.mivaro.mobile.ebuy.snsdk.util.NetUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.version.update2.UpdateTracker;
import com.mivaro.mobile.snsm.host.version.update2.UpdateUtils;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.io.File;

/**
 * 普通升级
 */
public class NormalUpdate extends UpdateHandler {
    /**
     * A switch value of "0" under this key makes a Wi-Fi update with no file on disk download in
     * the background without any dialog.
     */
    public static String UPDATE_STYLE_KEY = "CUpdateStyle";
    public static String SHOW_NOTIFICATION_FLAG_KEY = "flag_shownotification";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only in handleUpdate while on Wi-Fi, so it stays null until then; enqueueDownload
     * compares it with "0".
     */
    private String updateSwitch;
    /**
     * Set through setSilentMode; when true, markDialogShowing skips the network and prompt-limit
     * checks, and the dialogs log different tracking labels and statistics.
     */
    private boolean silentMode = false;
    /**
     * Static, so all instances share it; markDialogShowing sets it to true each time, and within
     * this class it is cleared only when the switch triggers a background download.
     */
    public static Boolean autoUpdateEnabled = true;

    public void setSilentMode(boolean silentMode){
        this.silentMode = silentMode;
    }

    public NormalUpdate(Context context, VersionUpdateControl control){
        super(context,control);
        SuningLog.i("Danny","--VersionNormalUpdate--context::"+context);
    }
    /**
     * Five click statistics per button, picked by the stored total cancel count: a count of 0
     * selects the first entry, 4 the last, and 5 or more logs none.
     */
    private static String[] normalClickEvents=new String[]{
            "11100024","11100026","11100028","11100030","11100032"};
    private static String[] cancelClickEvents=new String[]{
            "11100025","11100027","11100029","11100031","11100033"};
    @Override
    public synchronized void markDialogShowing() {

        // Every method first offers the call to the Robust PatchProxy; when it reports the call as
        // supported, the method returns at once.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18717,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (VersionUpdateControl.isUpdateDialogShowing()) {
            return;
        }
        // Called only after the showing check, so a second call while a dialog is up changes
        // nothing.
        super.markDialogShowing();
        autoUpdateEnabled = true;
            int packId = 0;

        // A pack id that is not an integer is logged and left at 0, so the lookup below then uses
        // pack id 0.
        try {
            packId = Integer.valueOf(updateInfo.getPackId());
        } catch (Exception e) {
            SuningLog.e(this,e);
        }
        // The pack id and the fixed type 1000 give the resource id that DownloadResIds maps to a
        // file; the callers below check the result for null and for existence.
        int typeId = DownloadResIds.getResId(packId, 1000);
        File file = DownloadResIds.getFile(context,typeId);
        // Silent mode goes straight to showUpdateDialog and bypasses both the Wi-Fi check and the
        // prompt limits.
        if (silentMode){//判断是否是静默升级
            showUpdateDialog(file);
        }else {
            handleUpdate(file);
        }
    }
    
    private void handleUpdate(File fileToInstall) { 
        if (PatchProxy.proxy(new Object[]{fileToInstall}, this, changeQuickRedirect,
                false, 18718, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // On Wi-Fi the switch is read first, with default "1", so the no-file branch can choose a
        // background download.
        if (NetUtils.isWifi(context)) {
            updateSwitch = SwitchManager.getInstance(context).getSwitchValue(UPDATE_STYLE_KEY, "1");
            // A downloaded file within the prompt limits shows the install dialog only inside the
            // update activity; anywhere else this handler is dismissed and the update activity is
            // started instead.
            if (fileToInstall != null && fileToInstall.exists()) {
                if (UpdatePromptHelper.shouldShowUpdateRemind()) {
                    SuningLog.i("Danny","--VersionNormalUpdate-9999999-context::"+context);
                    if (controller.isInUpdateActivity()) {
                        showDialog(createInstallDialog(fileToInstall));
                    } else {
                        dismissUpdate();
                        controller.startUpdateActivity();
                    }
                } else {
                    dismissUpdate();
                }
            } else {
                // With switch "0" the download is queued in the background, passing isWifi as
                // false even though the device is on Wi-Fi, and no dialog is shown.
                if ("0".equals(updateSwitch)) {
                    autoUpdateEnabled = false;
                    enqueueDownload(context, false);
                } else if (UpdatePromptHelper.shouldShowUpdateRemind()) {
                    // The file is missing here, so showUpdateDialog falls through to the
                    // online-update dialog.
                    showUpdateDialog(fileToInstall);
                } else {
                    dismissUpdate();
                }
            }
        } else if (UpdatePromptHelper.shouldShowUpdateRemind()) {
            // Off Wi-Fi the switch is not read and updateSwitch keeps any earlier value; within
            // the limits, showUpdateDialog chooses the dialog by the file.
            showUpdateDialog(fileToInstall);
        } else {
            dismissUpdate();
        }
    }
    
    private void showUpdateDialog(final File fileToInstall) {
        if (PatchProxy.proxy(new Object[]{fileToInstall}, this, changeQuickRedirect,
                false, 18719, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // A file on disk gets the install dialog; a null or missing file gets the online-update
        // dialog built by dismissDialog.
        if (fileToInstall != null && fileToInstall.exists()) {
            showDialog(createInstallDialog(fileToInstall));
        } else {
            showDialog(dismissDialog());
        }
    }
    
    /**
     * 创建在线升级对话框
     * 
     * @return 已经准备好的对话框
     */
    public Dialog dismissDialog(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 18720, new Class[0],
                Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // Logs one exposure each time the dialog is built, labelled by Wi-Fi or mobile data.
        if (!NetUtils.isWifi(context)) {
            UpdateTracker.trackExposure("upgrade_4G", "show");
        } else {
            UpdateTracker.trackExposure("upgrade_wifi", "show");
        }
        updateDialog = createDialog();
        updateDialog.setPositiveButton(context.getString(R.string.act_update_update_direct),
                new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this,
                                changeQuickRedirect, false, 18723,
                                new Class[]{View.class}, Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        // In non-silent mode a click event with value 1 is sent, keyed by network
                        // type; silent mode uses the settings labels instead.
                        if (!silentMode) {
                            if (!NetUtils.isWifi(context)) {
                                UpdateTracker.trackClickEvent("0wyz3l2", "1");
                            } else {
                                UpdateTracker.trackClickEvent("1w31ioh", "1");
                            }
                        }else {
                            if (!NetUtils.isWifi(context)) {
                                UpdateTracker.trackClick("upgrade_setting_4G", "yes");
                            } else {
                                UpdateTracker.trackClick("upgrade_setting_wifi", "yes");
                            }
                        }
                        // getNextClickIndex returns the total cancel count plus one, so
                        // subtracting one gives the count itself; with 2 cancels the third entry
                        // of normalClickEvents is logged, and an index outside 0 to 4 logs
                        // nothing.
                        int nextIndex =UpdatePromptHelper.getNextClickIndex() -1;
                        if (!silentMode) {
                            if (nextIndex >= 0 && nextIndex < normalClickEvents.length) {
                                StatisticsTools.setClickEvent(normalClickEvents[nextIndex]);
                            }
                        } else {
                            StatisticsTools.setClickEvent("11100037");
                        }
                        // Confirming starts the download or install and saves the update flag as
                        // false, while declining saves it as true.
                        downloadOrInstall(true);
                        UpdateUtils.saveUpdateFlag(false);
                        updateDialog.dismiss();
                        controller.postHomeRemindEvent(true);
                    }
                });
        updateDialog.setNegativeButton(context.getString(R.string.app_dialog_remind_next_time),
                new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this,
                                changeQuickRedirect, false, 18724,
                                new Class[]{View.class}, Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        if (!silentMode) {
                            if (!NetUtils.isWifi(context)) {
                                UpdateTracker.trackClickEvent("0wyz3l2", "2");
                            } else {
                                UpdateTracker.trackClickEvent("1w31ioh", "2");
                            }
                        }else {
                            if (!NetUtils.isWifi(context)) {
                                UpdateTracker.trackClick("upgrade_setting_4G", "cancel");
                            } else {
                                UpdateTracker.trackClick("upgrade_setting_wifi", "cancel");
                            }
                        }
                        // Uses the same indexing as the confirm button, but into
                        // cancelClickEvents.
                        int nextIndex =UpdatePromptHelper.getNextClickIndex() -1;
                        if (!silentMode) {
                            if (nextIndex >= 0 && nextIndex < cancelClickEvents.length) {
                                StatisticsTools.setClickEvent(cancelClickEvents[nextIndex]);
                            }
                        } else {
                            StatisticsTools.setClickEvent("11100038");
                        }
                        // Declining runs handleDownloadFailure before saving the flag and
                        // dismissing; both buttons post the home reminder last.
                        handleDownloadFailure();
                        UpdateUtils.saveUpdateFlag(true);
                        updateDialog.dismiss();
                        controller.postHomeRemindEvent(true);
                    }
                });
        return updateDialog;
    }
    
    @Override
    public void enqueueDownload(Context context, boolean isWifi) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isWifi ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 18721,
                new Class[]{Context.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 仅在 wifi、非静默且后台自动升级开关为 0 时不显示进度
        boolean showProgress = !(NetUtils.isWifi(this.context)
                && !silentMode && "0".equals(updateSwitch));
        // Clearing both cancel counts lets later prompts appear again within the limits.
        UpdatePromptHelper.resetClickCount();
        UpdatePromptHelper.resetPromptCount();

        File apkFile = UpdateUtils.getApkFile(this.context, updateInfo.getPackId());
        // The field takes showProgress and is passed on as the progress flag of the queued
        // download. A null updateSwitch, as before any Wi-Fi check, is not "0", so progress shows.
        // Wi-Fi, not silent and "0" give !(true && true && true), which is false.
        this.downloadInProgress = showProgress;
        if (apkFile == null || !apkFile.exists()) {
            this.enqueueDownloadFor(this.updateInfo, isWifi, this.downloadInProgress);
        } else {
            // An existing APK is installed only if UpdateUtils.isNewerApk accepts it; otherwise an
            // error toast appears.
            if (!apkFile.exists() || !UpdateUtils.isNewerApk(this.context, apkFile.getPath())) {
                SuningToaster.showMessage(this.context, R.string.act_update_download_error_apk);
            } else {
                ApkUtils.installApk(this.context, apkFile);
            }
        }

        // Reached on every branch, after the download is queued or the install is started.
        dismissUpdate();
    }

    /**
     * 创建安装对话框
     * 
     * @param fileToInstall 要安装的文件
     * @return 已经准备好的对话框
     */
    public Dialog createInstallDialog(final File fileToInstall) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileToInstall}, this,
                changeQuickRedirect, false, 18722,
                new Class[]{File.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        SuningLog.i("Danny","--VersionNormalUpdate-createNoramlInstallDialog-context::"+context);
        updateDialog = createDialog();
        // Every build gets the same title colour, title and already-downloaded message;
        // updateDialog keeps the instance for the click handlers.
        updateDialog.setTitleColor("#ff5600");
        updateDialog.setTitle(R.string.act_update_install_info);
        updateDialog.setMessage(
                context.getString(R.string.act_upgrade_remind_has_download));
        updateDialog.setPositiveButton(context.getString(R.string.act_update_install_direct),
                new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this,
                                changeQuickRedirect, false, 18725,
                                new Class[]{View.class}, Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        // The file is checked again at click time because it can be deleted or
                        // replaced while the dialog is open; if the check fails, the error toast
                        // is shown instead of installing.
                        if (fileToInstall.exists()
                                && UpdateUtils.isNewerApk(context, fileToInstall.getPath())) {
                            ApkUtils.installApk(context, fileToInstall);
                        } else {
                            SuningToaster.showMessage(context,
                                    R.string.act_update_download_error_apk);
                        }
                        // The confirm button dismisses both the handler and the dialog but, unlike
                        // the decline button, posts no home reminder.
                        dismissUpdate();
                        updateDialog.dismiss();
                        if (!silentMode) {
                            UpdateTracker.trackClick("upgrade_setting_in", "yes");
                            StatisticsTools.setClickEvent("11100014");
                        }else {
                            UpdateTracker.trackClick("upgrade_in", "yes");
                            StatisticsTools.setClickEvent("11100035");
                        }
                    }
                });
        updateDialog.setNegativeButton(context.getString(R.string.app_dialog_remind_next_time),
                new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this,
                                changeQuickRedirect, false, 18726,
                                new Class[]{View.class}, Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        // 取消后将累计次数置为上限，不再提示
                        UpdatePromptHelper.restoreClickCount();
                        // Runs after the cancel count has been raised to the limit; the dialog is
                        // dismissed next and the home reminder is posted last.
                        handleDownloadFailure();
                        updateDialog.dismiss();
                        if (!silentMode) {
                            UpdateTracker.trackClick("upgrade_in", "cancel");
                            StatisticsTools.setClickEvent("11100015");
                        }else {
                            UpdateTracker.trackClick("upgrade_setting_in", "cancel");
                            StatisticsTools.setClickEvent("11100036");
                        }
                        controller.postHomeRemindEvent(true);
                    }
                });
        return updateDialog;
    }
    
}
