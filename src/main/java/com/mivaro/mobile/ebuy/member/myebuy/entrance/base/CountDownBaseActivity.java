/*
 * Base activity that serves as its own LifecycleOwner through a LifecycleRegistry, and owns a
 * ViewModelStore that exists from onCreate until onDestroy. Each override first asks PatchProxy
 * whether a redirected implementation handled the call, and returns at once if it did. Otherwise
 * the normal body runs. The registry is set to CREATED after super.onCreate and again before state
 * is saved. Resume and pause only delegate to the superclass and leave the registry state
 * unchanged.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.base;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ViewModelStore;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;

public abstract class CountDownBaseActivity extends SuningBaseActivity implements LifecycleOwner {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built with this as owner at construction, so getLifecycle returns a registry even before
     * onCreate runs.
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    private ViewModelStore viewModelStore;



    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8984, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
        // The store is created only after super.onCreate. onDestroy clears it before
        // super.onDestroy, so its ViewModels are cleared while teardown is still in progress.
        viewModelStore = new ViewModelStore();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 8985, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dropping to CREATED before saving state makes LiveData observers on this owner inactive,
        // because they are active only at STARTED or above.
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewModelStore.clear();
        super.onDestroy();
    }
}
