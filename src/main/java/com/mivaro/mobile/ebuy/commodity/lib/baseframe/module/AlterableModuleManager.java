/*
 * Runs a set of detail-page modules keyed by integer id. addModule gives each module its own
 * vertical wrapper layout inside the holder's container and submits the module to a thread pool.
 * When a module reports readiness through onModuleReady, the work is posted to the Handler's
 * thread, which binds the module's wrapper and sends event 1016 with the id to the activity's
 * listener. moduleIds keeps insertion order, so the refresh, lifecycle, reload and broadcast
 * methods visit modules in the order they were added.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.module;

import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.style.RatingBarStyle;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.detail.DetailModuleBase;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AlterableModuleManager implements ModuleCallback {

    private SparseArray<BaseModule2> modules;
    /**
     * Insertion-ordered ids; the loops walk this list rather than the SparseArray, which would
     * iterate in ascending key order.
     */
    private List<Integer> moduleIds;
    private CommodityBaseActivity activity;
    private CommodityController commodityInfoSet;
    private ExecutorService executor;
    private CommodityDetail commodityInfo;
    private SparseArray<LinearLayout> moduleLayouts;
    private Handler handler;
    private boolean destroyed;
    private static final String TAG = "CommodityAlterableModuleManager";
    private DetailModuleBase moduleHolder;

    /**
     * createModuleHolder is called from the superclass constructor before init(), so it runs
     * before the subclass's own field initializers and must not depend on them. The holder's
     * container is emptied so that it ends up holding only the wrappers that addModule adds.
     */
    public AlterableModuleManager(CommodityBaseActivity activity, CommodityController info) {
        this.activity = activity;
        commodityInfoSet = info;
        moduleHolder = createModuleHolder();
        if (moduleHolder.getContainer() != null) {
            moduleHolder.getContainer().removeAllViews();
        }
        moduleHolder.refresh();

        init();
    }

    public abstract void onInitView();

    private void init() {
        // Uses one thread per available processor, for example 8 threads on an 8-core device; any
        // further modules wait in the pool's queue.
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        modules = new SparseArray<>();
        moduleIds = new ArrayList<>();
        moduleLayouts = new SparseArray<>();
        // The no-argument Handler binds to the constructing thread's Looper, so the manager must
        // be created on a thread that has one.
        handler = new Handler();
        // Read only once: if getData() returns null here, both refresh*Modules methods return
        // early for the whole life of the manager.
        commodityInfo = commodityInfoSet.getData();
    }

    public CommodityController getCommodityInfoSet() {
        return commodityInfoSet;
    }

    public void addModule(BaseModule2 module) {
        if (executor == null) {
            SuningLog.d(TAG, "kernel thread is null");
            return;
        }

        // A module whose id is already in use is ignored completely: it gets no wrapper, no
        // listener and no task.
        if (moduleIds.contains(module.getModuleIdentity())) {
            return;
        }
        module.setLayoutDisposeListener(this);
        // Without a holder container no wrapper is created, so bindModuleLayout later finds no
        // layout and skips that module.
        if (getModuleLayout() != null) {
            LinearLayout layout = new LinearLayout(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setTag(module.getModuleIdentity());
            layout.setLayoutParams(params);
            // Wrappers are appended in call order, so the order of addModule calls fixes the
            // on-screen order, even though modules may finish on the pool in any order.
            getModuleLayout().addView(layout);
            moduleLayouts.put(module.getModuleIdentity(), layout);
        }
        moduleIds.add(module.getModuleIdentity());
        modules.put(module.getModuleIdentity(), module);
        // The listener is registered before the module is submitted, so the module already has its
        // callback when it starts on a worker thread.
        executor.execute(module);
    }

    public abstract DetailModuleBase createModuleHolder();

    public LinearLayout getModuleLayout() {
        return moduleHolder.getContainer();
    }

    public void shutdownExecutor() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            destroyed = true;
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onModuleReady(final int moduleId) {
        // Readiness can arrive from a pool thread, so view binding and the event are moved onto
        // the Handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                bindModuleLayout(moduleId);
                Bundle bundle = new Bundle();
                bundle.putInt("moduleId", moduleId);
                activity.eventListener.onEvent(1016, bundle);
            }
        });
    }

    public void bindModuleLayout(int moduleId) {
        LinearLayout layout = moduleLayouts.get(moduleId);
        BaseModule2 module = modules.get(moduleId);

        // A lookup returns null for an unknown id, or when no wrapper was created; the module is
        // then left unbound.
        if (layout != null && module != null) {
            module.setModuleMainLayout(layout);
        }
    }

    private ModuleDrawables createModuleStyle() {
        if (commodityInfo.getGoodsInfo() == null) {
            return new RatingBarStyle();
        }
        return new RatingBarStyle();
    }

    public void refreshModule(int moduleId) {
        // indexOfKey is negative for an id that was never added; the method logs and returns
        // instead of dereferencing a missing module.
        if (modules.indexOfKey(moduleId) < 0) {
            SuningLog.e(this, "fixed moduleList is null");
            return;
        }

        BaseModule2 module = modules.get(moduleId);
        module.setCommodityModuleStyle(createModuleStyle());
        module.refreshSaleInfo();
        module.refreshPromotionInfo();
        module.refreshAffiliated1Info();
        module.refreshAffiliated2Info();
        module.refreshLoginInfo();
    }

    public void refreshSaleInfo() {
        refreshSaleModules();
    }

    /**
     * Only completed modules are touched. For those whose getFinallyNecessary() is true,
     * initViewLayout runs before refreshSaleInfo on every call. Example: ids [3, 7], where 3 is
     * completed and necessary and 7 is not completed: only module 3 is laid out and refreshed.
     */
    private void refreshSaleModules() {
        if (commodityInfo == null) {
            return;
        }
        for (Integer moduleId : moduleIds) {
            BaseModule2 module = modules.get(moduleId);
            if (module.getFinallyNecessary()) {
                if (module.isModuleCompleted()) {
                    module.setPagerManager(commodityInfoSet);
                    module.initViewLayout();
                    module.refreshSaleInfo();
                }
            } else {
                if (module.isModuleCompleted()) {
                    module.setPagerManager(commodityInfoSet);
                    module.refreshSaleInfo();
                }
            }
        }
    }

    public void refreshPromotionInfo() {
        refreshPromotionModules();
    }

    /**
     * Uses the same selection as refreshSaleModules, but ends in refreshPromotionInfo.
     */
    private void refreshPromotionModules() {
        if (commodityInfo == null) {
            return;
        }
        for (Integer moduleId : moduleIds) {
            BaseModule2 module = modules.get(moduleId);
            if (module.getFinallyNecessary()) {
                if (module.isModuleCompleted()) {
                    module.setPagerManager(commodityInfoSet);
                    module.initViewLayout();
                    module.refreshPromotionInfo();
                }
            } else {
                if (module.isModuleCompleted()) {
                    module.setPagerManager(commodityInfoSet);
                    module.refreshPromotionInfo();
                }
            }
        }
    }

    public void pauseModules() {
        if (moduleIds.isEmpty()) {
            return;
        }
        for (int moduleId : moduleIds) {
            if (modules.indexOfKey(moduleId) >= 0) {
                modules.get(moduleId).onPause();
            }
        }
    }

    public void resumeModules() {
        if (moduleIds.isEmpty()) {
            return;
        }
        for (int moduleId : moduleIds) {
            if (modules.indexOfKey(moduleId) >= 0) {
                modules.get(moduleId).onResume();
            }
        }
    }

    /**
     * Does not stop the pool; shutdownExecutor is a separate call.
     */
    public void destroyModules() {
        if (moduleIds.isEmpty()) {
            return;
        }
        for (int moduleId : moduleIds) {
            if (modules.indexOfKey(moduleId) >= 0) {
                modules.get(moduleId).onDestroy();
            }
        }
    }

    public void dispatchEvent(BaseEvent event) {
        for (int moduleId : moduleIds) {
            if (modules.indexOfKey(moduleId) >= 0) {
                modules.get(moduleId).receiveEvent(event);
            }
        }
    }

    /**
     * Sends only to the listed ids, in argument order. A null array does nothing, unknown ids are
     * skipped, and a repeated id receives the event once per occurrence.
     */
    public void dispatchEvent(BaseEvent event, int... moduleId) {
        if (moduleId == null) {
            return;
        }
        for (int id : moduleId) {
            if (modules.indexOfKey(id) >= 0) {
                modules.get(id).receiveEvent(event);
            }
        }
    }

    public CommodityBaseActivity getActivity() {
        return activity;
    }

    public void reloadModules() {
        if (moduleIds.isEmpty()) {
            return;
        }
        for (int moduleId : moduleIds) {
            if (modules.indexOfKey(moduleId) >= 0) {
                modules.get(moduleId).reload();
            }
        }
    }
}
