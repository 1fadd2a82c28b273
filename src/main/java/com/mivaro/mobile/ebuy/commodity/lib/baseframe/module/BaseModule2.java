/*
 * Runs one commodity-page module by pairing a view object with a logic object, both tied to a
 * CommodityController. run() gets the view from the subclass's registerModuleView and reports
 * readiness to the ModuleCallback. Depending on getFinallyNecessary, it then either only marks the
 * view ready or creates it. Each refresh method first obtains the logic lazily, lets it refresh
 * and hands it to the view. It then triggers a view callback and replays queued events. Events
 * that arrive before the view exists or is created wait in waitEventList, and lifecycle calls go
 * to whichever of logic and view is present.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.module;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the logic, the view and the identity through the three abstract hooks; run()
 * is the initialization entry point.
 */
public abstract class BaseModule2 implements Runnable {

    private static final String TAG = "CommodityBaseModule";
    /**
     * Robust redirect hook: each guarded method first asks PatchProxy.proxy, and when the result
     * is supported it returns that outcome instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created by createLogic on the first refresh call, not in the constructor, so it is null
     * until then and every use checks for null.
     */
    private ModuleLogic moduleLogic;
    private ModuleCallback mListener;
    /**
     * Assigned only in run(); it is null before run() or when the subclass registers no view. In
     * that case events stay queued and refreshes stop right after creating the logic.
     */
    private BaseModuleView moduleView;

    private CommodityController basePager;
    private final CommodityBaseActivity activity;

    /**
     * Holds events received while the view is absent or not yet created; processWaitingEvent
     * drains it after a refresh once the view reports it is created.
     */
    private List<BaseEvent> waitEventList = new ArrayList<>();

    public BaseModule2(CommodityBaseActivity activity, CommodityController basePager) {
        this.basePager = basePager;
        this.activity = activity;
    }

    public void setLayoutDisposeListener(ModuleCallback moduleCallback) {
        mListener = moduleCallback;
    }

    /**
     * Pushes the new controller to the view and the logic so all three refer to the same one. A
     * logic created later by registerModuleLogic gets its controller from the subclass, not from
     * this call.
     */
    public void setPagerManager(CommodityController basePager) {
        if (PatchProxy.proxy(new Object[]{basePager}, this, changeQuickRedirect, false, 5111, new Class[]{CommodityController.class}, Void.TYPE).isSupported) {
            return;
        }

        this.basePager = basePager;
        if (moduleView != null) {
            moduleView.setCommodityInfoSet(basePager);
        }
        if (moduleLogic != null) {
            moduleLogic.setPager(basePager);
        }
    }

    public CommodityBaseActivity getActivity() {
        return activity;
    }

    /**
     * Dispatch goes to the logic first, then the view, and only when the view is created.
     * Otherwise the event is queued, so an event sent before run() waits for the next refresh
     * instead of being dropped.
     */
    public void receiveEvent(BaseEvent evt) {
        if (PatchProxy.proxy(new Object[]{evt}, this, changeQuickRedirect, false, 5112, new Class[]{BaseEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (moduleView == null) {
            waitEventList.add(evt);
        } else if (moduleView.isViewCreated()) {
            if (moduleLogic != null) {
                moduleLogic.handleEvent(evt);
            }
            moduleView.onEvent(evt);
        } else {
            waitEventList.add(evt);
        }
    }

    /**
     * Callers must already have checked that moduleView is non-null, because it is dereferenced
     * here without a check. Nothing is replayed until the view is created, so the queue can
     * survive several refreshes.
     */
    private void processWaitingEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (waitEventList == null) {
            return;
        }

        if (!moduleView.isViewCreated()) {
            return;
        }
        // Walking from the last index down means removing the current entry never shifts the
        // indices still to be visited.
        for (int index = waitEventList.size() - 1; index >= 0; index--) {
            BaseEvent event = waitEventList.get(index);
            // Replay goes through receivePrivacyEvent rather than receiveEvent, so a replayed
            // event is never queued a second time.
            receivePrivacyEvent(event);
            waitEventList.remove(event);
        }
    }

    private void receivePrivacyEvent(BaseEvent evt) {
        if (PatchProxy.proxy(new Object[]{evt}, this, changeQuickRedirect, false, 5114, new Class[]{BaseEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (moduleLogic != null) {
            moduleLogic.handleEvent(evt);
        }
        if (moduleView != null) {
            moduleView.onEvent(evt);
        }
    }


    /**
     * The identity comes from the subclass's setModuleIdentity on every call and is not cached.
     */
    public int getModuleIdentity() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5115, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        return setModuleIdentity();
    }




    /**
     * This body never returns null: with no module view it returns a new empty View on the
     * activity, which getLocation relies on.
     */
    public View getModuleView() {


        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5116, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        if (moduleView != null) {
            return moduleView.getModuleView();
        }
        return new View(activity);
    }

    /**
     * Empty in the base class; a subclass may override it to receive a style.
     */
    public void setCommodityModuleStyle(ModuleDrawables moduleDrawables) {
    }

    /**
     * The layout is ignored when run() has not yet set a module view.
     */
    public void setModuleMainLayout(LinearLayout layout) {

        if (PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 5117, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }

        if (moduleView != null) {
            moduleView.setContainer(layout);
        }
    }

    /**
     * Each lifecycle method forwards only to the logic and view that exist, so calling it before
     * run() or before the first refresh does nothing harmful.
     */
    public void onRestart() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5118, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (moduleLogic != null) {
            moduleLogic.onRestart();
        }
        if (moduleView != null) {
            moduleView.hideModule();
        }
    }

    public void onDestroy() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5119, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (moduleLogic != null) {
            moduleLogic.onDestroy();
        }
        if (moduleView != null) {
            moduleView.onStop();
        }
    }

    public void onPause() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5120, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (moduleView != null) {
            moduleView.onResume();
        }
    }

    public void onResume() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5121, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (moduleView != null) {
            moduleView.onPause();
        }
    }

    public void reload() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5122, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (moduleLogic != null) {
            moduleLogic.reload();
        }
        if (moduleView != null) {
            moduleView.onStart();
        }
    }

    public void onPagerChange() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5123, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (moduleView != null) {
            moduleView.onDestroy();
        }
    }

    /**
     * All five refresh methods share one order. They ensure the logic exists, stop if there is no
     * view, let the logic refresh and pass it to onDataLoaded, run a view callback, then replay
     * queued events. The logic is created even without a view, so a later refresh finds it ready.
     */
    public void refreshSaleInfo() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5124, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        createLogic();

        if (moduleView == null) {
            return;
        }

        // If registerModuleLogic returned null, the data step is skipped, but the view callback
        // and the event replay still run.
        if (moduleLogic != null) {
            moduleLogic.refreshSaleInfo();
            moduleView.onDataLoaded(moduleLogic);
        }

        moduleView.onRefresh();
        processWaitingEvent();
    }

    public void refreshPromotionInfo() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5125, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        createLogic();

        if (moduleView == null) {
            return;
        }

        if (moduleLogic != null) {
            moduleLogic.refreshPromotionInfo();
            moduleView.onDataLoaded(moduleLogic);
        }

        moduleView.onRefreshPromotion();
        processWaitingEvent();
    }

    public void refreshAffiliated1Info() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5126, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        createLogic();

        if (moduleView == null) {
            return;
        }

        if (moduleLogic != null) {
            moduleLogic.refreshAffiliated1Info();
            moduleView.onDataLoaded(moduleLogic);
        }

        moduleView.onRefreshSale();
        processWaitingEvent();
    }

    public void refreshAffiliated2Info() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5127, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        createLogic();

        if (moduleView == null) {
            return;
        }

        if (moduleLogic != null) {
            moduleLogic.refreshAffiliated2Info();
            moduleView.onDataLoaded(moduleLogic);
        }

        moduleView.onReload();
        processWaitingEvent();
    }

    public void refreshLoginInfo() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5128, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        createLogic();

        if (moduleView == null) {
            return;
        }

        if (moduleLogic != null) {
            moduleLogic.refreshLoginInfo();
            moduleView.onDataLoaded(moduleLogic);
        }

        moduleView.onClear();
        processWaitingEvent();
    }

    /**
     * The first call always takes registerModuleLogic's result. After that the logic changes only
     * when getModuleLogicMutability is true. A null registration then clears it, a new instance of
     * the current class is discarded so the existing state is kept, and an instance of a different
     * class replaces it.
     */
    private void createLogic() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5129, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (moduleLogic == null) {
            moduleLogic = registerModuleLogic();
            return;
        }

        if (!getModuleLogicMutability()) {
            return;
        }

        ModuleLogic logic = registerModuleLogic();
        if (logic == null) {
            moduleLogic = null;
            return;
        }

        // Comparison is by class name rather than by identity, so a registerModuleLogic that
        // returns a fresh object each time does not reset a same-class logic.
        if (TextUtils.equals(logic.getClass().getName(), moduleLogic.getClass().getName())) {
            return;
        }

        moduleLogic = logic;
    }

    /**
     * Touches only the view; the logic and the waiting events are left alone.
     */
    public void refreshFourIo() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (moduleView != null) {
            moduleView.onPostInflate();
        }
    }

    /**
     * The code goes straight to the controller's onActivityResult; with no controller the call
     * only logs.
     */
    public void gotoLogin(int code) {

        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 5131, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (basePager == null) {
            SuningLog.d("base pager is null");
            return;
        }
        basePager.onActivityResult(code);
    }

    /**
     * Index 0 receives the x coordinate and index 1 the y coordinate, as View.getLocationOnScreen
     * writes them.
     */
    public int[] getLocation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5132, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }

        int[] location = new int[2];
        if (getModuleView() != null) {
            getModuleView().getLocationOnScreen(location);
        }
        return location;
    }

    /**
     * With no pager, this returns an empty new CommodityDetail rather than null, unlike
     * ModuleLogic.getCommodityInfoSet.
     */
    public CommodityDetail getCommodityInfoSet() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5133, new Class[0], CommodityDetail.class);
        if (result.isSupported) {
            return (CommodityDetail) result.result;
        }

        if (basePager == null) {
            SuningLog.d("base pager is null");
            return new CommodityDetail();
        }
        return basePager.getData();
    }

    public CommodityController getBasePager() {
        return basePager;
    }

    /**
     * 我们让初始化工作在异步线程进行
     */
    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5134, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A finishing activity gets no view and no readiness callback.
        if (activity.isFinishing()) {
            return;
        }

        moduleView = registerModuleView();
        // With no view, the module reports ready at once under its identity, so the listener still
        // hears from it.
        if (moduleView == null) {
            if (mListener != null) {
                mListener.onModuleReady(getModuleIdentity());
            }
            return;
        }
        moduleView.setLazyLoad(getFinallyNecessary());
        // The wrapper reads mListener only when the view reports ready, so a listener set after
        // run() started is still notified.
        moduleView.setCallback(new ModuleCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onModuleReady(int moduleIdentity) {
                if (PatchProxy.proxy(new Object[]{moduleIdentity}, this, changeQuickRedirect, false, 5140, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                if (mListener != null) {
                    mListener.onModuleReady(moduleIdentity);
                }
            }
        }, getModuleIdentity());

        // -1 means no container. Only modules with a container receive the controller's module
        // dispatcher, and basePager must be non-null at this point.
        if (moduleView.getContainerId() != -1) {
            moduleView.setModuleHolder(basePager.getModuleDispatcher());
        }

        // When the module is not necessary, the view is only marked ready and never created here;
        // otherwise it is created right away.
        if (!getFinallyNecessary()) {
            moduleView.markReady();
            return;
        }
        createModuleView4Thread();
    }

    private void createModuleView4Thread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5135, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Below API 21, creation is always posted to the UI thread.
        if (Build.VERSION.SDK_INT < 21) {
            activity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5141, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    moduleView.createView();
                }
            });
        } else {
            try {
                // On API 21+ create the view on the current thread, falling back to the UI thread on failure
                moduleView.createView();
            } catch (Exception e) {
                // Any exception from the first attempt is logged, and createView is then run again
                // in full on the UI thread.
                SuningLog.e(this, e);
                activity.runOnUiThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5142, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        moduleView.createView();
                    }
                });
            }
        }
    }

    /**
     * True only once the view reports attached, whereas isModuleViewCompleted needs only a created
     * view.
     */
    public boolean isModuleCompleted() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5136, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return moduleView != null && moduleView.isAttached();
    }

    public boolean isModuleViewCompleted() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5137, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return moduleView != null && moduleView.isViewCreated();
    }

    /**
     * 初始化布局
     */
    public void initViewLayout() {

        // Binding is delegated to the view; nothing happens before run() sets it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5138, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (moduleView != null) {
            moduleView.bindView();
        }
    }

    /**
     * Called on the first refresh and, when getModuleLogicMutability is true, on every refresh; a
     * null result leaves the module with no logic.
     */
    public abstract ModuleLogic registerModuleLogic();

    /**
     * Called once from run(); null means the module has no view and is reported ready immediately.
     */
    public abstract BaseModuleView registerModuleView();

    /**
     * Its value is what getModuleIdentity returns and what onModuleReady receives.
     */
    public abstract int setModuleIdentity();

    /**
     * With FrameSwitch.enabled the answer is the subclass's getNecessary, which is false by
     * default, so views are created eagerly only by modules that opt in. With the switch off,
     * every module creates its view in run().
     */
    public boolean getFinallyNecessary() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5139, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (FrameSwitch.enabled) {
            return getNecessary();
        }
        return true;
    }

    /**
     * The default of false keeps the first registered logic for the module's lifetime.
     */
    public boolean getModuleLogicMutability() {
        return false;
    }

    public boolean getNecessary() {
        return false;
    }

}
