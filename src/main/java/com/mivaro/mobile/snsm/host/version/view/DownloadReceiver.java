/*
 * Receives broadcasts that carry a DownloadInfo and routes each one by its notice action: app
 * update downloads, static resource downloads and previews, hot plugin downloads, electronic
 * invoice PDFs and H5 zip packages. For the app's own update, it drives
 * NotificationProgressService with start intents whose operation code is 0 (show), 1 (update) or 2
 * (finish). On status 5 it verifies the APK signature and then either installs at once or opens
 * the update activity. The other actions are handed to NativeResUpdater, PatchUtils or FileUtil,
 * or shown as toasts. The context from onReceive is kept in a field because the signature callback
 * and the preview handler run later and still need it.
 */
package com.mivaro.mobile.snsm.host.version.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.download.DownloadDbManager;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.version.ui.ApkSignCheckTask;
import com.mivaro.mobile.snsm.host.version.ui.NormalUpdate;
import com.mivaro.mobile.snsm.host.version.ui.UpdatePrefKeys;
import com.mivaro.mobile.snsm.host.version.ui.UpdateHandler;
import com.mivaro.mobile.snsm.host.version.ui.VersionUpdateActivity;
import com.mivaro.mobile.snsm.host.version.ui.VersionUpdateControl;
import com.mivaro.mobile.snsm.host.version.update2.UpdateUtils;
import com.mivaro.mobile.snsm.patch.PatchUtils;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.mobile.util.FileUtil;
import com.mivaro.mobile.vfast.NativeResUpdater;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.io.File;

/**
 * 注册广播：接收更新/插件/面单下载信息
 */
public class DownloadReceiver extends BroadcastReceiver {
    /**
     * Notice action strings matched against DownloadInfo.getNoticeAction(). They are public static
     * and not final, so matching always uses their current value.
     */
    public static String appUpdateAction = "ebuy_app_update_action";// app更新
    public static String hotPluginUpdateAction = "ebuy_hot_plugin_update_action";//热插件更新
    public static String electricInvoiceAction = "ebuy_electirc_invoice_pdf";
    /**
     * Redirect field read by every PatchProxy.proxy call in this class. When a call is routed,
     * isSupported is true and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Context of the latest onReceive call. The asynchronous signature callback, the preview
     * handler and the toasts all read it, so a newer broadcast to the same receiver instance
     * replaces it.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Lets a patched version of the method run first; if it does, the rest of the method is
        // skipped.
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 18827, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // Each action carries its DownloadInfo under the download manager's extra key. Without it,
        // or without a context, the broadcast is ignored.
        DownloadInfo info = intent.getParcelableExtra(DownloadDbManager.EXTRA_DOWNLOAD_INFO);
        if ((info == null) || (context == null)) {
            return;
        }

        String noticeAction = info.getNoticeAction();
        SuningLog.i("Morgan", "---DownloadReceiver-noticeAction-:" + noticeAction);
        if (appUpdateAction.equals(noticeAction)) {
            String targetPackageName = info.getPackageName();
            int status = info.getStatus();

            // Update broadcasts for any other package are dropped; the package name comparison
            // ignores case.
            if (!context.getPackageName().equalsIgnoreCase(targetPackageName)) {
                return;
            }
            // When neither flag is set, no progress notification is driven. Only status 5 leads
            // anywhere, and the signature check then runs with showError false, so a failed check
            // shows no toast.
            if (!UpdateHandler.downloadInProgress && !info.isNoticeDownloading()) {
                if (5 == status) {
                    if (context.getPackageName().equalsIgnoreCase(targetPackageName)) {
                    }
                    checkSignatureAndHandle(info, false);
                }
            } else {
                // Status 0 sends operation 0, which makes the service post its notification. The
                // info is attached twice: as bundle values for the progress view, and as the
                // parcelable the service uses to build the button's intent.
                if (status == 0) {
                    Intent progressIntent = new Intent(context, NotificationProgressService.class);
                    Bundle p = UpdateUtils.buildProgressBundle(info);
                    progressIntent.putExtras(p);
                    progressIntent.putExtra(DownloadDbManager.EXTRA_DOWNLOAD_INFO, info);
                    progressIntent.putExtra(NotificationProgressService.NOTIFICATION_OPERATION, 0);
                    // startService can throw, for example IllegalStateException when the app is in
                    // the background on newer Android versions. The exception is caught and the
                    // broadcast carries on without a notification.
                    try {
                        context.startService(progressIntent);
                    } catch (Exception e) {

                    }
                } else if (5 == status || 10 == status) {
                    // Status 10 enters this branch but does nothing. Status 5 first sends
                    // operation 2, which clears the notification, and then checks the signature
                    // with showError true, so a failed check is shown as a toast.
                    if (5 == status && context.getPackageName().equalsIgnoreCase(targetPackageName)) {
                        Intent progressIntent = new Intent(context, NotificationProgressService.class);
                        Bundle p = UpdateUtils.buildProgressBundle(info);
                        progressIntent.putExtras(p);
                        progressIntent.putExtra(DownloadDbManager.EXTRA_DOWNLOAD_INFO, info);
                        progressIntent.putExtra(NotificationProgressService.NOTIFICATION_OPERATION, 2);
                        try {
                            context.startService(progressIntent);
                        } catch (Exception e) {

                        }

                        checkSignatureAndHandle(info, true);
                    }
                } else {
                    // Any status other than 0, 5 and 10 sends operation 1. The service ignores it
                    // until operation 0 has created its notification.
                    Intent progressIntent = new Intent(context, NotificationProgressService.class);
                    Bundle p = UpdateUtils.buildProgressBundle(info);
                    progressIntent.putExtras(p);
                    progressIntent.putExtra(DownloadDbManager.EXTRA_DOWNLOAD_INFO, info);
                    progressIntent.putExtra(NotificationProgressService.NOTIFICATION_OPERATION, 1);
                    try {
                        context.startService(progressIntent);
                    } catch (Exception e) {

                    }
                }
            }
        } else if ("com.mivaro.mobile.ebuy.nativeres.download".equals(noticeAction)) {
            // 静态资源下载，下载完成后交给资源更新处理
            dispatchDownloadStatus(info, context, null);
        } else if ("com.mivaro.mobile.ebuy.nativeres.preview".equals(noticeAction)) {
            // Completion goes to the resource updater with a handler that shows the
            // preview-success string when message 100 arrives. Statuses 6, 7 and 9 show the
            // download error string, and any other status shows nothing.
            if (info.getStatus() == 5) {
                dispatchDownloadStatus(info, context, new Handler() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void handleMessage(Message msg) {
                        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 18833, new Class[]{Message.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (msg.what == 100) {
                            SuningToaster.showMessage(DownloadReceiver.this.context, R.string.static_resource_cache_preview_download_success);
                        }
                    }
                });
            } else if (info.getStatus() == 6 || info.getStatus() == 7 || info.getStatus() == 9) {
                SuningToaster.showMessage(this.context, R.string.act_update_download_error);
            }
        } else if (hotPluginUpdateAction.equals(noticeAction)) {// 热插件更新
            // Only status 5 hands the file to PatchUtils; all other hot plugin statuses are
            // ignored.
            if (5 == info.getStatus()) {
                PatchUtils.onDownloaded(info);
            }
        } else if (electricInvoiceAction.equals(noticeAction)) {// 电子发票下载
            int status = info.getStatus();
            if (status == 5) {
                String path = info.getFiledir();
                String fileNameString = info.getFileName();
                // The message is the success string followed directly by the directory and the
                // file name, with no separator added between them.
                String tipString = context.getString(R.string.download_electronic_invoice_success) + path + fileNameString;
                SuningToaster.showMessage(this.context, tipString);
            } else if (status == 7) {
                String errorString = context.getString(R.string.act_commotity_network_error);
                SuningToaster.showMessage(this.context, errorString);
            } else if (status == 6) {
                String errorString = context.getString(R.string.get_intent_fail);
                SuningToaster.showMessage(this.context, errorString);
            } else if (status == 9) {
                String errorString = context.getString(R.string.act_update_download_error);
                SuningToaster.showMessage(this.context, errorString);
            }
        } else if ("dm_wap_zip_download_action".equals(noticeAction)) {
            // H5资源：下载完成，重命名文件夹。
            if (info.getStatus() == 5) {
                renameDownloadedFile(info);
            }
        }
    }

    /**
     * 将下载的文件解压缩并重命名文件夹
     */
    private void renameDownloadedFile(DownloadInfo downloadInfo) {
        if (PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 18828, new Class[]{DownloadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // 将下载的文件夹进行重命名
        String originFileName = downloadInfo.getFileName();
        // Strips the last extension to name the target folder. For example, "res.zip" becomes
        // "res", and the archive at rootDir + "res.zip" is unzipped into rootDir + "res". The file
        // name is expected to contain a dot.
        String targetFileName = originFileName.substring(0, originFileName.lastIndexOf("."));
        String rootDir = FileUtil.getDownloadCacheDir(SuningApplication.getInstance().getApplicationContext());
        String renamePath = rootDir + targetFileName;
        FileUtil.unzip(rootDir + originFileName, renamePath);
    }

    /**
     * 根据下载状态处理相应事务。
     */
    private void dispatchDownloadStatus(DownloadInfo downloadInfo, Context context, Handler handler) {
        if (PatchProxy.proxy(new Object[]{downloadInfo, context, handler}, this, changeQuickRedirect, false, 18829, new Class[]{DownloadInfo.class, Context.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only status 5 acts. The handler is either null (plain resource download) or the preview
        // handler, and it is passed to NativeResUpdater unchanged.
        int status = downloadInfo.getStatus();
        switch (status) {
            case 5:
                // 下载完成，交给静态资源更新处理
                NativeResUpdater.getInstance(context).onDownloadFinished(downloadInfo, context, handler);
                break;
            default:
                break;
        }
    }

    /**
     * 启动更新界面
     */
    private void startUpdateActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18830, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.i("Morgan", "--DownloadReceiver--startUpdate-isAppOnForeground-" + ApkUtils.isAppOnForeground(context));
        // Opens only when no update dialog is showing and the app is in the foreground. Otherwise
        // the isUpdateNeedHandle flag set in onSignatureChecked stays true and nothing opens.
        if (!VersionUpdateControl.isUpdateDialogShowing() && ApkUtils.isAppOnForeground(context)) {
            if (SuningApplication.getInstance().isUpdateNeedHandle) {
                // The flag is cleared before launching, so one finished download opens the
                // activity at most once.
                SuningApplication.getInstance().isUpdateNeedHandle = false;
                Intent updateintent = new Intent();
                // The receiver's context is not an Activity, so starting an activity from it
                // requires FLAG_ACTIVITY_NEW_TASK.
                updateintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                updateintent.setClass(context, VersionUpdateActivity.class);
                context.startActivity(updateintent);
            }
        }
    }

    /**
     * 验证下载APK签名并处理安装
     */
    private void checkSignatureAndHandle(final DownloadInfo downloadInfo, final boolean showError) {
        if (PatchProxy.proxy(new Object[]{downloadInfo, new Byte(showError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18831, new Class[]{DownloadInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A missing info or an empty file name ends the flow here, so neither an install nor an
        // error toast happens.
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getFileName())) {
            return;
        }
        // The remote switch defaults to "1". Only the exact value "0" skips verification and
        // treats the APK as valid.
        String checkAPKSign = SwitchManager.getInstance(context).getSwitchValue("checkAPKSign", "1");
        if (!"0".equals(checkAPKSign)) {
            // The expected signature comes from preferences, with an empty default. It is handed
            // to ApkSignCheckTask together with the download, and the boolean result arrives later
            // through the callback.
            String sign = SuningSP.getInstance().getPreferencesVal(UpdatePrefKeys.APK_SIGN_KEY, "");
            ApkSignCheckTask checkTask = new ApkSignCheckTask(context, downloadInfo, sign);
            checkTask.setListener(new ApkSignCheckTask.SignCheckCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(boolean isValid) {
                    if (PatchProxy.proxy(new Object[]{new Byte(isValid ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18834, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Forwards the result together with the showError flag and the info captured
                    // from the enclosing call.
                    onSignatureChecked(isValid, showError, downloadInfo);
                }
            });
            checkTask.execute(new Integer[]{Integer.valueOf(10000)});
        } else {
            onSignatureChecked(true, showError, downloadInfo);
        }
    }

    /**
     * A valid result sets isUpdateNeedHandle. It then installs directly when auto-update is on and
     * the file exists under getFiledir(), and does nothing more if that file is missing; otherwise
     * it falls back to startUpdateActivity. An invalid result is always recorded through
     * BusyStatistic with code basic-update-20004, but the toast appears only when showError is
     * true.
     */
    private void onSignatureChecked(boolean isValid, boolean showError, DownloadInfo downloadInfo) {
        if (PatchProxy.proxy(new Object[]{new Byte(isValid ? (byte) 1 : (byte) 0), new Byte(showError ? (byte) 1 : (byte) 0), downloadInfo}, this, changeQuickRedirect, false, 18832, new Class[]{Boolean.TYPE, Boolean.TYPE, DownloadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isValid) {
            SuningApplication.getInstance().isUpdateNeedHandle = true;
            if (NormalUpdate.autoUpdateEnabled && !TextUtils.isEmpty(downloadInfo.getFileName())) {
                // 直接安装
                File apkFile = new File(downloadInfo.getFiledir(), downloadInfo.getFileName());
                if (apkFile.exists()) {
                    UpdateUtils.installApk(context, apkFile);
                }
            } else {
                // 提示安装对话框
                startUpdateActivity(context);
            }
        } else {
            BusyStatistic.fail("CheckUpdate", DownloadReceiver.class.getName(), "",
                    "basic-update-20004", SuningApplication.getInstance().getString(R.string.update_check_sigin_error_detail), null);
            if (showError) {
                SuningToaster.showMessage(context, R.string.act_update_download_error_apk);
            }
        }
    }
}
