/*
 * Turns update results into user feedback for a given VersionUpdateControl. It shows toasts for a
 * failed download or an already-current version, and closeUpdate hands the flow back to the
 * control's dispatchUpdate.
 */
package com.mivaro.mobile.snsm.host.version.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.snsm.R;

public class UpdateHintHelper {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 显示下载失败提醒
     */
    public void showDownloadError(VersionUpdateControl updateManager) {
        if (PatchProxy.proxy(new Object[]{updateManager}, this, changeQuickRedirect, false, 18702, new Class[]{VersionUpdateControl.class}, Void.TYPE).isSupported) {
            return;
        }
        // The toast appears only when the control's isAutoCheck flag is set; otherwise this method
        // shows nothing.
        if (updateManager.isAutoCheck) {
            SuningToaster.showMessage(updateManager.context, R.string.act_update_download_error_version);
        }
    }

    /**
     * 已经是最新版本
     */
    public void showAlreadyNewest(VersionUpdateControl updateManager) {
        if (PatchProxy.proxy(new Object[]{updateManager}, this, changeQuickRedirect, false, 18703, new Class[]{VersionUpdateControl.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same isAutoCheck gate as above, so the already-newest toast appears only for auto
        // checks.
        if (updateManager.isAutoCheck) {
            SuningToaster.showMessage(updateManager.context, R.string.act_update_aleady_newest);
        }
    }


    /**
     * 交给更新控制继续处理
     */
    public void closeUpdate(VersionUpdateControl updateManager) {
        if (PatchProxy.proxy(new Object[]{updateManager}, this, changeQuickRedirect, false, 18704, new Class[]{VersionUpdateControl.class}, Void.TYPE).isSupported) {
            return;
        }
        // No UI is shown here; VersionUpdateControl decides the next step.
        updateManager.dispatchUpdate();
    }

}
