/*
 * A base fragment that puts off its first data load until it is both visible to the user and has
 * its view created, then calls the subclass hook onLazyLoad once. Visibility comes from
 * setUserVisibleHint or onHiddenChanged, view creation from onViewCreated. onResume,
 * onHiddenChanged and setUserVisibleHint each retry through tryLoadData. After a load,
 * onDestroyView saves state into a Bundle kept on the instance, and onActivityCreated restores
 * from the system Bundle or that kept one and marks data as loaded, so a restore takes the place
 * of a fresh load. The host must be a CollectActivity, which also supplies the presenter.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.category;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.favorite.presenter.CollectOperations;

/**
 * <p>
 * 定制可延迟加载的页面
 */
public abstract class LazyLoadFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bundle kept on the fragment instance across view destruction; filled by onDestroyView and
     * read by onActivityCreated when no system state is passed.
     */
    private Bundle savedState;
    /**
     * 界面是否已经创建完
     */
    private boolean viewCreated;
    /**
     * 数据是否已经加载过
     */
    private boolean dataLoaded;
    /**
     * Fragment对用户是否可见
     */
    private boolean visibleToUser;
    private CollectActivity collectActivity;

    /**
     * 加载数据动作
     */
    private void tryLoadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All three conditions must hold. dataLoaded is set before onLazyLoad so a nested call
        // from the hook cannot load twice. visibleToUser starts false, so a fragment that never
        // receives setUserVisibleHint(true) or onHiddenChanged(false) never loads.
        if (visibleToUser && viewCreated && !dataLoaded) {
            dataLoaded = true;
            onLazyLoad();
        }
    }

    public CollectActivity getCollectActivity() {
        return collectActivity;
    }

    /**
     * 屏幕高度(像素)
     */
    protected int getScreenHeight() {
        // Read from the current resources, so it needs an attached fragment.
        return getResources().getDisplayMetrics().heightPixels;
    }

    public CollectOperations getPresenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6412, new Class[0], CollectOperations.class);
        // Valid only after onAttach has stored collectActivity.
        return proxy.isSupported ? (CollectOperations) proxy.result : collectActivity.getAllPage();
    }

    public void resetLoaded() {
        // Does not load by itself; the next tryLoadData with a visible, created view calls
        // onLazyLoad again.
        this.dataLoaded = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6414, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // The system Bundle wins over the kept one; if neither exists nothing is restored and
        // loading waits for tryLoadData.
        if (savedInstanceState != null) {
            restoreAndLoad(savedInstanceState);
        } else if (savedState != null) {
            restoreAndLoad(savedState);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 6411, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttach(activity);
        // Any other host fails at attach time, so later code can rely on collectActivity being
        // set.
        if (activity instanceof CollectActivity) {
            collectActivity = (CollectActivity) activity;
        } else {
            throw new RuntimeException("定制 for CollectActivity");
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6419, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Only loaded data is saved; if the view is destroyed before a load, any older kept Bundle
        // is left untouched.
        if (dataLoaded) {
            if (savedState == null) {
                savedState = new Bundle();
            }
            onSaveState(savedState);
        }
        // With this false, tryLoadData waits for the next onViewCreated.
        viewCreated = false;
    }

    @Override
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{hidden ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 6415, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Hidden maps straight to not visible, replacing whatever setUserVisibleHint last set.
        visibleToUser = !hidden;
        tryLoadData();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        tryLoadData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 6418, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Subclass state goes into the outgoing Bundle even when data was never loaded.
        onSaveState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 6413, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Set before initView so the views exist when a load happens; the load itself still waits
        // for onResume or a visibility change.
        viewCreated = true;
        initView(view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{isVisibleToUser ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 6417, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        tryLoadData();
    }

    private void restoreAndLoad(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6409, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Restored state counts as loaded, so onLazyLoad is not called afterwards unless
        // resetLoaded clears the flag.
        dataLoaded = true;
        onRestoreState(savedInstanceState);
    }


    /**
     * Receives either the system Bundle or the kept Bundle, whichever onActivityCreated chose.
     */
    public abstract void onRestoreState(Bundle savedInstanceState);

    public abstract void initView(View view);

    /**
     * Writes into the system Bundle on save and into the kept Bundle on view destruction.
     */
    public abstract void onSaveState(Bundle outState);

    public abstract void onLazyLoad();

}
