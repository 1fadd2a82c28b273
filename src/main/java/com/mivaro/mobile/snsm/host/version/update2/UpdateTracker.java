/*
 * Static entry points that show the update dialog only when the activity is non-null, the app is
 * in the foreground and no update dialog is already on screen. The class also sends statistics
 * events for the dialog's clicks and exposure.
 */
package com.mivaro.mobile.snsm.host.version.update2;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.snsm.host.version.ui.VersionUpdateControl;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

public class UpdateTracker {

    /**
     * 动态显示更新弹框
     */
    public static void showUpdateDialog(SuningBaseActivity context) {
        if (context != null && ApkUtils.isAppOnForeground(context)
                && !VersionUpdateControl.isUpdateDialogShowing()) {
            new VersionUpdateControl(context).checkUpdate();
        }
    }

    /**
     * 灰度更新已开始时，显示缓存的更新弹框
     */
    public static void showUpdateDialogIfPending(SuningBaseActivity context) {
        // Besides the usual checks, this path needs a started gray update. It marks the control as
        // a manual update and then shows the cached update information instead of running
        // checkUpdate.
        if (context != null && ApkUtils.isAppOnForeground(context)
                && !VersionUpdateControl.isUpdateDialogShowing()
                && VersionUpdateControl.isGrayUpdateStarted()) {
            VersionUpdateControl updateControl = new VersionUpdateControl(context);
            updateControl.setManualUpdate(true);
            updateControl.showCachedUpdate();
        }
    }

    /**
     * 上报升级弹框点击
     */
    public static void trackClick(String pageId, String modId) {
        // Field names and values are joined by "$@$" in the same order, so the fixed element id
        // comes first, then pageId and modId; trackClickEvent sends the identical event.
        StatisticsTools.customEvent("comclick", "pageid$@$modid$@$eleid", "AN3o6KAaAA$@$" + pageId + "$@$" + modId);
    }

    /**
     * 上报升级弹框点击
     */
    public static void trackClickEvent(String pageId, String modId) {
        StatisticsTools.customEvent("comclick", "pageid$@$modid$@$eleid", "AN3o6KAaAA$@$" + pageId + "$@$" + modId);
    }

    /**
     * 上报升级弹框曝光
     */
    public static void trackExposure(String pageId, String modId) {
        StatisticsTools.customEvent("exposure", "pageid$@$modid$@$eleid", "AN3o6KAaAA$@$" + pageId + "$@$" + modId);
    }

}
