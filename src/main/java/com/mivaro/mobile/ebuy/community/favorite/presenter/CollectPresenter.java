/*
 * Connects the collection activity to its two network requests. loadCollects builds one
 * FetchCollectRequest on first use and reuses it, swapping in the new query and result listener on
 * each call; deleteCollect builds a fresh DeleteCollectRequest every time. Both tasks share one
 * lifecycle callback object, which shows or hides the activity's loading view depending on each
 * task's loading type. Fetch results reach the caller only while the activity is not finishing.
 */
package com.mivaro.mobile.ebuy.community.favorite.presenter;

import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.favorite.request.DeleteCollectRequest;
import com.mivaro.mobile.ebuy.community.favorite.request.FetchCollectRequest;
import com.mivaro.mobile.ebuy.community.tracking.StatisticsHelper;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public class CollectPresenter implements CollectOperations {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CollectActivity activity;
    /**
     * Created lazily on the first loadCollects and kept for the presenter's lifetime, so repeated
     * loads share one task object and each call overwrites its query and listener.
     */
    private FetchCollectRequest fetchTask;
    /**
     * Loading type decides the spinner: 0 never touches it, 1 shows it on start and hides it on
     * finish or cancel, 2 shows it on start and hides it only on cancel.
     */
    private SuningNetTask.LifecycleCallbacks lifecycleCallbacks = new SuningNetTask.LifecycleCallbacks() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onStart(SuningNetTask<T> task) {
            // When a hot patch handles this call, isSupported is true and the body below is
            // skipped; the same guard opens every patched method here.
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 6259, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            if (task.getLoadingType() == 0) {
                return;
            }
            CollectPresenter.this.activity.showLoadingView(task.isLoadingCancelable());
        }

        @Override
        public <T> void onFinished(SuningNetTask<T> task) {
            // Type 2 falls through here too, so a finished type-2 task leaves the loading view
            // visible.
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 6261, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported || task.getLoadingType() == 0 || task.getLoadingType() == 2) {
                return;
            }
            CollectPresenter.this.activity.hideLoadingView();
        }

        @Override
        public <T> void onCanceled(SuningNetTask<T> task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 6260, new Class[]{SuningNetTask.class}, Void.TYPE).isSupported) {
                return;
            }
            if (task.getLoadingType() == 0) {
                return;
            }
            CollectPresenter.this.activity.hideLoadingView();
        }
    };

    public CollectPresenter(CollectActivity activity) {
        new SparseArray<>();
        this.activity = activity;
    }

    @Override
    public void loadCollects(FetchCollectRequest.Query query, SuningNetTask.OnResultListener listener) {
        if (PatchProxy.proxy(new Object[]{query, listener}, this, changeQuickRedirect, false, 6257, new Class[]{FetchCollectRequest.Query.class, SuningNetTask.OnResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first call configures id, callbacks and loading type; later calls skip straight
        // to the new query.
        if (this.fetchTask == null) {
            this.fetchTask = new FetchCollectRequest(this.activity);
            this.fetchTask.setId(100006);
            this.fetchTask.setLifecycleCallbacks(this.lifecycleCallbacks);
            // Type 0 keeps the shared callbacks from showing any loading view for list loads.
            this.fetchTask.setLoadingType(0);
        }
        this.fetchTask.setQuery(query);
        // The new listener captures this call's query and listener, replacing whatever an earlier
        // load had set.
        this.fetchTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // Results that arrive after the activity has begun finishing are dropped, so the
                // caller's listener never runs against a closing screen.
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 6262, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported || CollectPresenter.this.activity.isFinishing()) {
                    return;
                }
                if (task.getId() == 100006) {
                    char c = 65535;
                    // The category must be non-null here, since hashCode is called on it directly.
                    // Whichever branch is picked, including no match, the result goes to the
                    // caller's listener unchanged.
                    int hashCode = query.getCategory().hashCode();
                    if (hashCode != -799212381) {
                        if (hashCode == 96673 && query.getCategory().equals("all")) {
                            c = 1;
                        }
                    } else if (query.getCategory().equals("promotion")) {
                        c = 0;
                    }
                    if (c != 0) {
                        if (c == 1) {
                            listener.onResult(task, result);
                            return;
                        }
                        listener.onResult(task, result);
                        return;
                    }
                    listener.onResult(task, result);
                }
            }
        });
        // fetch stamps the start time and reports the load start before executing, so the success
        // timing covers the whole request.
        this.fetchTask.fetch();
    }

    @Override
    public void deleteCollect(String productIds, SuningNetTask.OnResultListener listener) {
        if (PatchProxy.proxy(new Object[]{productIds, listener}, this, changeQuickRedirect, false, 6258, new Class[]{String.class, SuningNetTask.OnResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new task per call means two deletions in flight never share product ids or listeners.
        DeleteCollectRequest collectTask = new DeleteCollectRequest(productIds);
        collectTask.setId(100008);
        collectTask.setLifecycleCallbacks(this.lifecycleCallbacks);
        // Type 1 makes the shared callbacks show the loading view on start and hide it on finish
        // or cancel.
        collectTask.setLoadingType(1);
        collectTask.setOnResultListener(listener);
        // Page and module names here are stored for CollectRequest.reportError, used only when the
        // server rejects the deletion.
        collectTask.setPageName("com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity");
        collectTask.setModuleName(StatisticsHelper.getString4(R.string.cmuty_collect_modulename_deletepro));
        collectTask.execute();
    }
}
