/*
 * Manages one module's view. It inflates the layout from getLayoutId, runs onBindView at most once
 * per inflated view, and places the view in one of two containers. createView followed by bindView
 * inflates eagerly and reports readiness to the ModuleCallback under the id given to setCallback.
 * setModuleVisible inflates and binds on demand without reporting. The primary container comes
 * from setContainer; the secondary one is looked up with getContainerId in the holder's root view
 * when setModuleHolder is called.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.module;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.commodity.CommodityController;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.style.RatingBarStyle;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.CommodityRecyclerview;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.dialog.BottomDialog;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.detail.DetailModuleBase;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public abstract class BaseModuleView {

    private DetailModuleBase moduleHolder;
    protected final CommodityBaseActivity activity;
    protected CommodityController commodityInfoSet;
    private ModuleCallback callback;
    /**
     * True once onBindView has run for the current moduleView; each fresh inflation resets it so
     * the new view gets bound.
     */
    protected boolean viewCreated = false;
    private boolean attached;
    private View moduleView;
    private LinearLayout primaryContainer;
    private LinearLayout secondaryContainer;
    private int moduleId;
    /**
     * Set from the executeLately constructor argument; when true, setContainer attaches the view
     * right away.
     */
    private boolean keepAttached = false;
    private boolean lazyLoad = false;

    public BaseModuleView(CommodityBaseActivity activity, CommodityController info) {
        this.activity = activity;
        commodityInfoSet = info;
    }

    public BaseModuleView(CommodityBaseActivity activity, CommodityController info, boolean executeLately) {
        this.activity = activity;
        commodityInfoSet = info;
        keepAttached = executeLately;
    }

    void setCallback(ModuleCallback callback, int moduleId) {
        this.callback = callback;
        this.moduleId = moduleId;
    }

    boolean isAttached() {
        return attached;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    /**
     * With a non-zero layout id, each call inflates a new view and clears viewCreated, so the next
     * bindView binds it. With a zero id any earlier view is kept. If there is no view at all, only
     * a log line is written and readiness is not reported.
     */
    void createView() {
        if (getLayoutId() != 0) {
            viewCreated = false;
            moduleView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        }

        if (moduleView == null) {
            SuningLog.d(this, "module view could not be null");
        } else {
            if (callback != null) {
                attached = true;
                callback.onModuleReady(moduleId);
            }

            moduleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports readiness without touching the view, and does nothing until setCallback has been
     * called.
     */
    void markReady() {
        if (callback != null) {
            attached = true;
            callback.onModuleReady(moduleId);
        }
    }

    public void setCommodityInfoSet(CommodityController commodityInfoSet) {
        this.commodityInfoSet = commodityInfoSet;
    }

    void bindView() {
        // The viewCreated guard makes repeated calls harmless.
        if (moduleView != null && !viewCreated) {
            viewCreated = true;
            onBindView(moduleView, getModuleStyle());
        }
    }

    /**
     * Returns at once if a view already exists, so a view from createView is reused. Unlike
     * createView, this binds immediately and does not notify the callback; a failed inflation is
     * also sent to statistics with the module id.
     */
    private void inflateLazily() {
        if (moduleView != null) {
            return;
        }
        if (getLayoutId() != 0) {
            viewCreated = false;
            moduleView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        }

        if (moduleView == null) {
            SuningLog.d(this, "module view could not be null");
            BPSTools.success(activity, "四级页视图创建失败", String.valueOf(moduleId), true);
        } else {
            onBindView(moduleView, getModuleStyle());
            viewCreated = true;
            attached = true;
            moduleView.setVisibility(View.VISIBLE);
        }
    }

    public abstract void onBindView(View moduleView, ModuleDrawables style);

    public abstract void onEvent(BaseEvent event);

    public abstract void onDataLoaded(ModuleLogic module);

    public void onStart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public abstract int getLayoutId();

    public int getContainerId() {
        return -1;
    }

    public void onPostInflate() {

    }

    public void onRefresh() {
    }

    public void onRefreshPromotion() {
    }

    public void onRefreshSale() {
    }

    public void onReload() {
    }

    public void onClear() {
    }

    public View getModuleView() {
        return moduleView;
    }

    /**
     * The parent and child-count checks stop the view from being added twice, since addView throws
     * when the view already has a parent.
     */
    public void setContainer(LinearLayout container) {
        primaryContainer = container;
        if (keepAttached) {
            if (moduleView != null && container != null) {
                container.setVisibility(View.VISIBLE);
                if (container.getChildCount() == 0 && moduleView.getParent() == null) {
                    container.addView(moduleView);
                }
            }
        }
    }

    public void setModuleVisible(boolean visible) {
        // -1 is getContainerId's default, so only subclasses that override it use the secondary
        // container.
        if (getContainerId() == -1) {
            showInPrimary(visible);
        } else {
            showInSecondary(visible);
        }
    }

    private void showInPrimary(boolean visible) {
        if (visible) {
            // When lazyLoad is set, this relies on moduleView having been inflated earlier, for
            // example by createView.
            if (!lazyLoad) {
                inflateLazily();
            }
            if (!viewCreated) {
                onBindView(moduleView, getModuleStyle());
                viewCreated = true;
            }
            // Adds only a parentless view and only into an empty container. Hiding clears every
            // child of the primary container, not just this view.
            if (primaryContainer != null && primaryContainer.getChildCount() == 0 && moduleView.getParent() == null) {
                primaryContainer.addView(moduleView);
            }
        } else if (primaryContainer != null) {
            primaryContainer.removeAllViews();
        }
    }


    private void showInSecondary(boolean visible) {
        if (visible) {
            if (!lazyLoad) {
                inflateLazily();
            }

            if (!viewCreated) {
                onBindView(moduleView, getModuleStyle());
                viewCreated = true;
            }
            if (secondaryContainer != null && secondaryContainer.getChildCount() == 0 && moduleView.getParent() == null) {
                secondaryContainer.addView(moduleView);
            }
        } else if (secondaryContainer != null && secondaryContainer.getChildCount() != 0) {
            secondaryContainer.removeAllViews();
        }
    }

    public void dispatchEvent(BaseEvent event, int... moduleId) {
        // The controller is only checked here, not used; without one, nothing is unregistered or
        // registered.
        if (commodityInfoSet == null) {
            SuningLog.d("CommodityBaseModuleView", "base pager is null");
            return;
        }
        activity.unregisterEvents(event, moduleId);
        activity.registerEvents(event, moduleId);
    }

    public void hideModule() {
        // The loading dialog is closed before the view is removed, and only when a controller
        // exists and its dialog is showing.
        dismissLoadingDialog();
        setModuleVisible(false);
    }


    public ModuleDrawables getModuleStyle() {
        // Without a controller, a new RatingBarStyle supplies the default drawables.
        return commodityInfoSet == null ? new RatingBarStyle() : commodityInfoSet.getPresenterHelper();
    }

    public CommodityDetail getCommodityInfo() {
        if (commodityInfoSet == null) {
            SuningLog.d("CommodityBaseModuleView", "commodityInfoSet is null");
            return null;
        }
        return commodityInfoSet.getData();
    }

    public BottomDialog getLoadingDialog() {
        return commodityInfoSet.getTopView();
    }


    private void dismissLoadingDialog() {
        if (commodityInfoSet != null && commodityInfoSet.getTopView() != null
                && commodityInfoSet.getTopView().isShowing()) {
            commodityInfoSet.getTopView().dismiss();
        }
    }

    public CommodityBaseActivity getActivity() {
        return activity;
    }

    public CommodityRecyclerview getRecyclerView() {
        // Until setModuleHolder is called, the recycler view comes from the controller's buy
        // module.
        if (moduleHolder == null) {
            return commodityInfoSet.getBuyModule().getRecyclerView();
        }
        return moduleHolder.getRecyclerView();
    }

    public void setModuleHolder(DetailModuleBase moduleBase) {
        this.moduleHolder = moduleBase;
        if (moduleHolder != null) {
            // If the default id of -1 is used, or the id is absent from the root view, this finds
            // null and showInSecondary never adds the view.
            secondaryContainer = (LinearLayout) moduleHolder.getRootView().findViewById(getContainerId());
        }
    }

    public CommodityController getCommodityInfoSet() {
        return commodityInfoSet;
    }

    public void applyTextDrawable(TextView title) {
        Drawable drawable = ContextCompat.getDrawable(getActivity(), getModuleStyle().getTitleLabelDrawable());
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds as given, so they are set to the
            // drawable's minimum size; a null drawable just clears the left slot.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        title.setCompoundDrawables(drawable, null, null, null);
    }

    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }
}
