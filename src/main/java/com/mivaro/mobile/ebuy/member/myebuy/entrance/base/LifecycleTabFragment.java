/*
 * Base tab fragment that is its own LifecycleOwner and keeps a ViewModelStore of its own, which
 * ViewModelProviderUtils reads through getmViewModelStore. The registry follows the fragment:
 * CREATED after super.onCreate, RESUMED after super.onResume, STARTED before super.onPause,
 * CREATED before state is saved, and DESTROYED before the store is cleared. Each override returns
 * early when PatchProxy reports that the call was handled. The store exists only from onCreate on,
 * so a provider must not be built before then.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ViewModelStore;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.widget.SuningTabFragment;

public abstract class LifecycleTabFragment extends SuningTabFragment implements LifecycleOwner {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LifecycleRegistry mLifecycleRegistry =  new LifecycleRegistry(this);

    private ViewModelStore mViewModelStore;

    /**
     * Null until onCreate has run. After onDestroy the store is still returned, but it has been
     * cleared.
     */
    public ViewModelStore getmViewModelStore() {
        return mViewModelStore;
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8989, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        mLifecycleRegistry.markState(Lifecycle.State.CREATED);
        mViewModelStore = new ViewModelStore();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 8990, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        mLifecycleRegistry.markState(Lifecycle.State.CREATED);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        mLifecycleRegistry.markState(Lifecycle.State.RESUMED);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pause lowers the state only to STARTED, so observers stay active while paused. They go
        // inactive once onSaveInstanceState marks CREATED.
        mLifecycleRegistry.markState(Lifecycle.State.STARTED);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8993, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // DESTROYED is marked before the store is cleared. LiveData observers bound to this owner
        // are therefore removed before the ViewModels feeding them are cleared.
        mLifecycleRegistry.markState(Lifecycle.State.DESTROYED);
        mViewModelStore.clear();
        super.onDestroy();
    }
}
