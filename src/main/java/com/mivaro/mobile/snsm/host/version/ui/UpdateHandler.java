/*
 * Shows the upgrade dialog for one update package and then either installs an already downloaded
 * APK or queues its download, handing teardown and notifications back to the VersionUpdateControl
 * passed in. setUpdateInfo must be called before createDialog, isPackageDownloaded,
 * downloadOrInstall or enqueueDownload, because each of them reads updateInfo. The static
 * VersionUpdateControl.updateDialogShowing flag is shared state: markDialogShowing sets it,
 * dismissDialog clears it, and the dismiss listener added in showDialog reads it to decide whether
 * to finish the host activity. The download id built from the pack id is the same in every method,
 * so the file lookup matches the file a queued download produces.
 */
package com.mivaro.mobile.snsm.host.version.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.download.DownloadDbManager;
import com.mivaro.mobile.download.model.DownloadInfo;
import com.mivaro.mobile.download.util.DownloadResIds;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.version.update.PackInfo;
import com.mivaro.mobile.snsm.host.version.update2.UpdateUtils;
import com.mivaro.mobile.snsm.host.version.view.DownloadReceiver;
import com.mivaro.mobile.snsm.host.version.view.UpgradeDialog;

import java.io.File;

public class UpdateHandler {
    protected Context context;
    protected PackInfo updateInfo;
    protected VersionUpdateControl controller;
    protected UpgradeDialog updateDialog;
    public static boolean downloadInProgress;

    public UpdateHandler(Context mContext, VersionUpdateControl mController) {
        this.controller = mController;
        this.context = mContext;
    }

    public void setUpdateInfo(PackInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    /**
     * Builds the dialog from the package's remark and version. The version string fills the one
     * argument of the format resource and is used as both the new-version text and the title; when
     * the version is empty, only the message is set.
     */
    public UpgradeDialog createDialog() {
        UpgradeDialog dialog = UpgradeDialog.create(context);
        dialog.setMessage(updateInfo.getRemark());

        String NEW_VERSION_FORMAT = context.getString(R.string.act_update_find_new_version_format);

        if (!TextUtils.isEmpty(updateInfo.getPackVersion())) {
            String version = String.format(NEW_VERSION_FORMAT, updateInfo.getPackVersion());
            dialog.setNewVersion((CharSequence) version);
            dialog.setTitle(version);
        }
        return dialog;

    }

    public void markDialogShowing() {
        VersionUpdateControl.updateDialogShowing = true;
    }

    /**
     * Hides any loading view before showing the dialog. A null dialog, or a show() call that
     * throws, closes the update through the controller instead, so the flow still ends.
     */
    public void showDialog(Dialog dialog) {
        if (null != dialog) {

            hideLoading();

            // Inside the update activity, dismissing the dialog finishes the activity unless
            // another dialog has set updateDialogShowing again, so the screen does not stay empty
            // behind it.
            if (context instanceof VersionUpdateActivity) {
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!VersionUpdateControl.isUpdateDialogShowing() && context != null) {
                            ((VersionUpdateActivity) context).finish();
                        }
                    }
                });
            }
            try {
                SuningLog.e("Danny", "dialog.show ");
                dialog.show();
            } catch (Exception e) {
                SuningLog.e("Danny", "dialog.show  Exception ");
                dismissUpdate();
                SuningLog.e("Exception", e.getMessage());
            }

        } else {
            dismissUpdate();
        }

    }

    /**
     * Only a dialog that is still showing is dismissed, and the shared flag is cleared first so
     * the dismiss listener sees it as closed.
     */
    private void dismissDialog() {
        if (null != updateDialog && updateDialog.isShowing()) {
            VersionUpdateControl.updateDialogShowing = false;
            updateDialog.dismiss();
        }
    }

    public void dismissUpdate() {
        controller.closeUpdate();
    }

    public void showNotifications() {
        controller.showNotificationWithSmallIcon();
        controller.showNotificationWithDefaultIcon();
    }

    public void cancelNotifications() {
        controller.cancelNotification();
    }

    /**
     * A pack id that is null or not numeric falls back to 0, so the check still runs against the
     * file derived from id 0.
     */
    public boolean isPackageDownloaded() {

        int packId;
        try {
            packId = Integer.valueOf(updateInfo.getPackId());
        } catch (Exception e) {
            SuningLog.e(this, e);
            packId = 0;
        }
        // Uses the same download id and APK path as downloadOrInstall and enqueueDownload, so this
        // answers whether a download queued by this class has already finished.
        int fileId = DownloadResIds.getResId(packId, 1000);
        File file = DownloadResIds.getApkFile(context, fileId);
        if (file != null && file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * An APK already on disk is installed directly. Otherwise, with no active network the update
     * is closed and a toast is shown; with a network, a download is queued. Both install and
     * download cancel the update notifications and reset the prompt click count.
     */
    public void downloadOrInstall(boolean isLastDownload) {

        int packId = 0;
        try {
            packId = Integer.valueOf(updateInfo.getPackId());
        } catch (Exception e) {
            SuningLog.e(this, e);
        }
        int fileId = DownloadResIds.getResId(packId, 1000);
        File file = DownloadResIds.getApkFile(context, fileId);
        if (file != null && file.exists()) {
            // Flags the application so the install result is handled after the installer returns.
            SuningApplication.getInstance().isUpdateNeedHandle = true;
            UpdateUtils.installApk(context, file);
            cancelNotifications();
            UpdatePromptHelper.resetClickCount();

        } else {
            if (!isNetworkAvailable()) {
                dismissUpdate();
                SuningToaster.showMessage(context, R.string.network_withoutnet);
            } else {
                downloadUpdate(isLastDownload);
                cancelNotifications();
                UpdatePromptHelper.resetClickCount();
            }
        }
    }

    /**
     * Closes the update, posts the reminder notifications so the user can retry from them, and
     * raises the prompt counters.
     */
    public void handleDownloadFailure() {
        dismissUpdate();
        showNotifications();
        UpdatePromptHelper.incrementCounters();
    }

    /**
     * downlaod the update recourse
     */
    public void downloadUpdate(boolean isLastDownload) {
        // A download is queued only when the download directory already exists; otherwise the
        // storage error string is logged and shown as a toast.
        if (new File(DownloadResIds.getDownloadDir(context)).exists()) {
            enqueueDownload(context, isLastDownload);
        } else {
            SuningLog.d(context.getString(R.string.act_update_update_confirm),
                    context.getString(R.string.act_update_error_unsd));
            SuningToaster.showMessage(context, context.getString(R.string.act_update_error_unsd));
        }
    }

    public NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

    /**
     * Counts any active network as available and does not check whether it is connected.
     */
    public boolean isNetworkAvailable() {
        return getActiveNetworkInfo(context) != null;
    }

    /**
     * Queues the download for this handler's package with install-after-download turned on and the
     * direct-update action. An empty resource address returns without queuing anything, and a pack
     * id that cannot be parsed becomes 0.
     */
    public void enqueueDownload(Context context, boolean isLastDownload) {
        String addr = updateInfo.getResourceAddr();
        if (TextUtils.isEmpty(addr)) {
            return;
        }

        int packNVersion = updateInfo.getPackNVersion();
        String packIdStr = updateInfo.getPackId();
        int packId = 0;
        try {
            packId = Integer.parseInt(packIdStr);
        } catch (NumberFormatException e) {
            SuningLog.e(this, e);
        }
        final DownloadInfo data = new DownloadInfo(); //创建数据对象
        data.setUrl(addr);
        data.setName(updateInfo.getDisplayName());
        data.setId(DownloadResIds.getResId(packId, 1000));
        data.setPackageName(updateInfo.getPackageName());
        data.setVersionName(updateInfo.getPackVersion());
        data.setVersionCode(packNVersion);
        data.setNeedInstall(true);
        data.setLastDownload(isLastDownload);
        DownloadDbManager.startDownload(this.context, data, VersionUpdateActivity.DIRECT_UPDATE_ACTION);
    }

    /**
     * Same as enqueueDownload, but for a package the caller passes in, with the caller choosing
     * whether to install and reporting through the DownloadReceiver update action instead.
     */
    public void enqueueDownloadFor(PackInfo info, boolean isLastDownload, boolean needInstall) {
        String addr = info.getResourceAddr();
        if (TextUtils.isEmpty(addr)) {
            return;
        }

        int packNVersion = info.getPackNVersion();
        String packIdStr = info.getPackId();
        int packId = 0;
        try {
            packId = Integer.parseInt(packIdStr);
        } catch (NumberFormatException e) {
            SuningLog.e(this, e);
        }
        final DownloadInfo data = new DownloadInfo(); //创建数据对象
        data.setUrl(addr);
        data.setName(info.getDisplayName());
        data.setId(DownloadResIds.getResId(packId, 1000));
        data.setPackageName(info.getPackageName());
        data.setVersionName(info.getPackVersion());
        data.setVersionCode(packNVersion);
        data.setLastDownload(isLastDownload);
        data.setNeedInstall(needInstall);
        DownloadDbManager.startDownload(context, data, DownloadReceiver.appUpdateAction);
    }

    public void release() {
        dismissDialog();
    }

    /**
     * Only contexts of the base activity type have a loading view to hide; any other context is
     * left as it is.
     */
    private void hideLoading() {
        if (context instanceof SuningBaseActivity) {
            SuningBaseActivity activity = (SuningBaseActivity) context;
            activity.hideLoadingView();
        }
    }

}
