/*
 * Supplies a base activity whose shared network-task lifecycle callbacks drive a loading view. A
 * task's start may show the view, and its cancellation or finish hides it, with the task's loading
 * type deciding each case.
 */
package com.mivaro.mobile.ebuy.couponsearch.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.dialog.LoadingDialog;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public class CouponBaseActivity extends SuningBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoadingDialog.Controller mLoadingController;

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    /**
     * Attach this object to a task to tie the loading view to it. Each callback first returns
     * early when PatchProxy reports the call as supported through changeQuickRedirect.
     */
    public SuningNetTask.LifecycleCallbacks mTaskLifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public <T> void onStart(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 7432, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // Loading type 0 shows nothing, so for such tasks only the later hide calls run.
            if (task.getLoadingType() == 0) {
                return;
            }
            showLoadingView(task.isLoadingCancelable());
        }

        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 7433, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            hideLoadingView();
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 7434, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            // Loading type 2 leaves the loading view up after finishing, though cancellation still
            // hides it.
            if (task.getLoadingType() == 2) {
                return;
            }
            hideLoadingView();
        }
    };
}
