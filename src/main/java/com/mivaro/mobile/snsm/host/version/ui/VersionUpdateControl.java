/*
 * Runs the app-version update check: it fetches package info from the server or the saved copy,
 * decides from switch type, pack type, prompt throttling and a gray-release day limit whether to
 * prompt, and creates the matching UpdateHandler. The check, checkUpdateFromServer and
 * showCachedUpdate entry points create the displayer and fill updateInfo before handleUpdateInfo
 * runs. dispatchUpdate needs updateInfo to be set, and outside the update activity it only starts
 * that activity and closes itself; inside it, it builds a handler. Static flags
 * updateDialogShowing and grayUpdateStarted are shared with the handlers and the update activity.
 * When a listener is set, results go to it instead of the displayer, and the controller closes
 * right after.
 */
package com.mivaro.mobile.snsm.host.version.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.NetUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.version.update.PackInfo;
import com.mivaro.mobile.snsm.host.version.update.PackQueryTask;
import com.mivaro.mobile.snsm.host.version.update.UpdateInfo;
import com.mivaro.mobile.snsm.host.version.update2.UpdateUtils;
import com.mivaro.mobile.snsm.patch.PatchUtils;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.HomeRemindStatEvent;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class VersionUpdateControl {

    /**
     * Values compared with the package type from the server.
     */
    public static String TYPE_NORMAL = "1";
    public static String TYPE_GRAY = "2";
    /**
     * Values compared with the package switch type from the server; "2" bypasses the no-prompt and
     * throttling checks in dispatchUpdate.
     */
    public static String FORCE_NONE = "0";
    public static String FORCE_OPTIONAL = "1";
    public static String FORCE_REQUIRED = "2";
    public static boolean updateDialogShowing;
    public UpdateHandler handler;
    private PackInfo updateInfo;
    private boolean manualUpdate = false;
    private UpdateHintHelper displayer;
    public static boolean grayUpdateStarted;
    protected Context context;
    private UpdateCallback listener;
    private int notificationId = 100;
    /**
     * When true, a failed server query falls back to the last saved package info instead of
     * reporting no update.
     */
    private boolean useCache = false;
    boolean isAutoCheck = false;

    public void setAutoCheck(boolean isAutoCheck) {
        this.isAutoCheck = isAutoCheck;
    }

    public void setListener(UpdateCallback listener) {
        this.listener = listener;
    }

    public VersionUpdateControl(Context mContext) {
        this.context = mContext;
    }

    public void setManualUpdate(boolean manualUpdate) {
        this.manualUpdate = manualUpdate;
    }

    private void initDisplayer() {
        displayer = new UpdateHintHelper();
    }

    public void checkUpdate() {
        useCache = true;
        initDisplayer();
        requestUpdateInfo();
    }

    public void checkUpdateFromServer() {
        useCache = false;
        initDisplayer();
        requestUpdateInfo();
    }

    public void showCachedUpdate() {
        useCache = true;
        initDisplayer();

        updateInfo = UpdateUtils.loadUpdateInfo();
        handleUpdateInfo();
    }

    public static void resetFlags() {
        updateDialogShowing = false;
        grayUpdateStarted = false;
    }

    /**
     * On success the package info is stored in memory, saved for later cache fallback, and its
     * hotfix info is passed to the patch helper before handling. On failure the saved info is used
     * only when useCache is set, and the patch helper is told about the failure in either case.
     */
    private void requestUpdateInfo() {
        PackQueryTask task = new PackQueryTask();
        task.query(new PackQueryTask.QueryCallback() {

            @Override
            public void onSuccess(UpdateInfo updateInfo) {
                VersionUpdateControl.this.updateInfo = updateInfo.getPackInfo();
                UpdateUtils.saveUpdateInfo(VersionUpdateControl.this.updateInfo);
                PatchUtils.onUpdateSuccess(context.getApplicationContext(), updateInfo.getHotfixInfo());
                handleUpdateInfo();
            }

            @Override
            public void onFailure() {
                if (useCache) {
                    updateInfo = UpdateUtils.loadUpdateInfo();
                    handleUpdateInfo();
                } else {
                    handleNoUpdate();
                }
                PatchUtils.onUpdateFail();
            }
        });
    }

    /**
     * An update counts as available only when the resource address is non-empty. A listener gets
     * the result and the controller closes right away. Without one, an available update goes to
     * the displayer, and otherwise the already-newest hint is shown, the update closes and the
     * home reminder event is posted.
     */
    private void handleUpdateInfo() {
        boolean updateAvailable = !TextUtils.isEmpty(updateInfo.getResourceAddr());

        if (null != listener) {
            listener.canUpdate(VersionUpdateControl.this, updateAvailable);
            closeUpdate();
        } else {
            if (updateAvailable) {
                displayer.closeUpdate(VersionUpdateControl.this);
            } else {
                displayer.showAlreadyNewest(VersionUpdateControl.this);
                closeUpdate();
                postHomeRemindEvent(false);
            }
        }
    }

    private void handleNoUpdate() {
        if (null != listener) {
            listener.onUpdateAvailable(VersionUpdateControl.this);
        } else {
            displayer.showDownloadError(VersionUpdateControl.this);
        }
        closeUpdate();
    }

    /**
     * Manual checks always prompt. Normal packages prompt only when the prompt helper's throttling
     * allows it, and every other type prompts.
     */
    private boolean shouldUpdate() {
        if (manualUpdate) {
            return true;
        }
        if (TYPE_NORMAL.equals(updateInfo.getPackType())) {
            if (UpdatePromptHelper.shouldShowUpdateRemind()) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    // 开关设置自动下载，并且是普通更新
    public boolean canAutoDownloadOnWifi() {
        if (manualUpdate) {
            return false;
        }
        boolean newWork = NetUtils.isWifi(context);
        boolean isNormalUp = VersionUpdateControl.TYPE_NORMAL.equals(updateInfo.getPackType());
        String switchType = updateInfo.getSwitchType();
        boolean isAuto;
        if (FORCE_OPTIONAL.equals(switchType)) {
            String updateStyle = SwitchManager.getInstance(context).getSwitchValue(NormalUpdate.UPDATE_STYLE_KEY, "1");
            isAuto = "0".equals(updateStyle) && newWork && isNormalUp;
        } else isAuto = false;
        return isAuto;
    }

    public boolean isInUpdateActivity() {
        return context instanceof VersionUpdateActivity;
    }

    /**
     * NEW_TASK lets the activity be started when the context is not an activity, and the manual
     * flag is passed on so the activity can keep the same mode.
     */
    public void startUpdateActivity() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_Manual_Update", manualUpdate);
        intent.setClass(context, VersionUpdateActivity.class);
        context.startActivity(intent);
    }

    /**
     * Runs the normal update without going through the update activity; manual checks put the
     * handler in silent mode.
     */
    private void startNormalUpdate(boolean anauto) {

        SuningLog.i("Danny", "--VersionUpdateControl---非灰度发布:mContext::" + context);
        handler = new NormalUpdate(context, this);
        ((NormalUpdate) handler).setSilentMode(manualUpdate);
        handler.setUpdateInfo(updateInfo);
        handler.markDialogShowing();
    }

    /**
     * Resets the prompt click count and marks a gray update as started before the dialog helper
     * takes over.
     */
    private void startGrayUpdate() {
        UpdatePromptHelper.resetClickCount();

        grayUpdateStarted = true;
        handler = new UpdateDialogHelper(context, this);

        handler.setUpdateInfo(updateInfo);
        handler.markDialogShowing();
    }

    private void startForceUpdate() {
        handler = new ForceUpdate(context, this);
        handler.setUpdateInfo(updateInfo);
        handler.markDialogShowing();

    }

    /**
     * Returns true for manual checks. For gray packages it compares whole days since the last
     * dialog time with a stored limit (default "20"), and every other pack type returns false.
     * Example: a dialog shown 25.5 days ago gives 25 > 20, so true; 20.9 days gives 20, which is
     * not > 20, so false. With no stored time the count runs from 0 and passes. A limit that is
     * not numeric returns false.
     */
    private boolean isOverGrayThreshold() {

        if (manualUpdate) {
            return true;
        }

        if (TYPE_GRAY.equals(updateInfo.getPackType())) {
            String day = SuningSP.getInstance().getPreferencesVal("key_sp_no_gray_released", "20");
            if (!TextUtils.isEmpty(day)) {
                try {
                    int noGrayDay = Integer.valueOf(day);
                    long lastTime = SuningSP.getInstance().getPreferencesVal("update_last_show_dialog_time", 0L);
                    long time = System.currentTimeMillis();
                    int distance = (int) ((time - lastTime) / (24 * 60 * 60 * 1000));
                    SuningLog.i("Danny", "--VersionUpdateControl--isOverGrayThreshold--day:" + distance);
                    SuningLog.i("Danny", "--VersionUpdateControl--isOverGrayThreshold--noGrayDay:" + noGrayDay);
                    if (distance > noGrayDay) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Order matters: first the gray limit, then the switch and throttling checks, then Wi-Fi auto
     * download, then the activity check, and only inside the update activity is a handler chosen.
     */
    public void dispatchUpdate() {

        String switchType = updateInfo.getSwitchType();
        boolean shouldShow = shouldUpdate();
        boolean isOverGrayThreshold = isOverGrayThreshold();

        SuningLog.i("Danny", "--VersionUpdateControl--update--isOverGrayThreshold:" + isOverGrayThreshold);

        // A gray package below its day limit closes quietly, without posting the home reminder
        // event.
        if (TYPE_GRAY.equals(updateInfo.getPackType())) {
            if (isOverGrayThreshold) {

            } else {
                //灰度发布且未超过不提醒天数，不弹升级窗口
                closeUpdate();
                return;
            }
        }

        // Switch type "2" skips this step, so it still prompts when the switch is "0" or
        // throttling says no.
        if (!FORCE_REQUIRED.equals(switchType)) {
            // 升级开关设置为不显示，或者不需要提醒
            if (FORCE_NONE.equals(switchType) || !shouldShow) {
                closeUpdate();
                postHomeRemindEvent(false);
                return;
            }
        }

        if (canAutoDownloadOnWifi()) {
            startNormalUpdate(false);
            return;
        }

        // Outside the update activity the activity is started and this instance closes. Since the
        // context is not that activity, closing only clears the flag and hides loading.
        if (!isInUpdateActivity()) {
            startUpdateActivity();
            closeUpdate();
            return;
        }

        String packType = updateInfo.getPackType();
        // Cleared here so only startGrayUpdate can set it for this dispatch.
        grayUpdateStarted = false;
        // Switch type "2" uses UpdateDialogHelper, and otherwise a gray pack type uses
        // ForceUpdate. A normal pack rechecks throttling before using NormalUpdate, and any
        // unknown type closes with a reminder event.
        if (FORCE_REQUIRED.equals(switchType)) {
            startGrayUpdate();
        } else if (TYPE_GRAY.equals(packType)) {
            startForceUpdate();
        } else if (TYPE_NORMAL.equals(packType)) {
            if (shouldUpdate()) {
                startNormalUpdate(true);
            } else {
                closeUpdate();
                postHomeRemindEvent(false);
            }
        } else {
            closeUpdate();
            postHomeRemindEvent(false);
        }
    }

    /**
     * Both notification methods post under the same id, so the second replaces the first; they
     * differ only in the small icon. Tapping one opens the update activity in manual mode, and
     * FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent.
     */
    public void showNotificationWithSmallIcon() {
        Intent intent = new Intent(context, VersionUpdateActivity.class);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_Manual_Update", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context).setAutoCancel(true)

                .setTicker(context.getString(R.string.act_update_find_newer))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.act_update_to_update))
                .setContentIntent(pendingIntent).setSmallIcon(R.drawable.icon_info_small)
                .setWhen(System.currentTimeMillis());
        Notification notification = null;
        // build() is used above API 16; older versions only have getNotification().
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);
    }

    public void showNotificationWithDefaultIcon() {

        Intent intent = new Intent(context, VersionUpdateActivity.class);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_Manual_Update", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, R.string.app_name, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context).setAutoCancel(true)
                .setTicker(context.getString(R.string.act_update_find_newer))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.act_update_to_update))
                .setContentIntent(pendingIntent).setSmallIcon(R.drawable.icon_info)
                .setWhen(System.currentTimeMillis());
        Notification notification = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, notification);

    }

    public void cancelNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(R.string.app_name);
    }

    public static boolean isGrayUpdateStarted() {
        return grayUpdateStarted;
    }

    public static boolean isUpdateDialogShowing() {
        return updateDialogShowing;
    }

    /**
     * Finishes the update activity only when interrupt is set and the context is that activity;
     * the shared dialog flag is always cleared and loading hidden.
     */
    public void closeUpdateUi(boolean interrupt) {
        if (interrupt && context instanceof VersionUpdateActivity) {
            ((VersionUpdateActivity) context).finish();
        }
        try {
            updateDialogShowing = false;
            hideLoading();
        } catch (Exception e) {
            SuningLog.e("Exception", e.getMessage());
        }
    }

    public void closeUpdate() {
        closeUpdateUi(true);
    }

    /**
     * Posted as a sticky event, so subscribers that register later still receive it; only the
     * fromUpdateDialog value varies.
     */
    public void postHomeRemindEvent(boolean fromUpdateDialog) {
        HomeRemindStatEvent event = new HomeRemindStatEvent();
        event.setDmShow(false);
        event.setPushDialog(false);
        event.setCheckPrivacyDialog(true);
        event.setFromUpdateDialog(fromUpdateDialog);
        EventBusProvider.postSticky(event);
    }

    /**
     * Releases the current handler, if a dispatch created one, which dismisses its dialog.
     */
    public void release() {
        SuningLog.e("Danny", "-VersionUpdateControl-destory--");
        if (null != handler) {
            handler.release();
        }
    }

    public void hideLoading() {
        if (context instanceof SuningBaseActivity) {
            SuningBaseActivity activity = (SuningBaseActivity) context;
            activity.hideLoadingView();
        }

    }
}
