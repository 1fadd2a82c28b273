/*
 * Builds a ViewModelProvider backed by a LifecycleTabFragment's own store rather than the
 * activity's, so each such fragment gets separate ViewModel instances. createViewModelProvider
 * resolves the fragment's activity, then that activity's Application. When no factory is given, it
 * falls back to the AndroidViewModelFactory for that Application. getViewModelProvider is the same
 * call with a null factory. Both lookups throw IllegalStateException when the fragment is detached
 * or the activity has no Application. Every method first lets PatchProxy supply a result and
 * returns that result when it is supported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.base;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModelProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewModelProviderUtils {


    public static ChangeQuickRedirect changeQuickRedirect;
    private static Application getApplication(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 8994, new Class[]{Activity.class}, Application.class);
        if (result.isSupported) {
            return (Application) result.result;
        }
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to "
                    + "Application. You can't request ViewModel before onCreate call.");
        }
        return application;
    }

    public  static  ViewModelProvider  getViewModelProvider(LifecycleTabFragment fragment){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 8996, new Class[]{LifecycleTabFragment.class}, ViewModelProvider.class);
        if (result.isSupported) {
            return (ViewModelProvider) result.result;
        }
        return createViewModelProvider(fragment,null);
    }

    private static Activity getActivity(LifecycleTabFragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 8995, new Class[]{LifecycleTabFragment.class}, Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalStateException("Can't create ViewModelProvider for detached fragment");
        }
        return activity;
    }

    /**
     * Call this between the fragment's onCreate and onDestroy, while getmViewModelStore holds a
     * store. A supplied factory is used as given, but the activity and Application are still
     * resolved, so a detached fragment throws even then.
     */
    public static ViewModelProvider createViewModelProvider(LifecycleTabFragment fragment, ViewModelProvider.Factory factory){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, factory}, null, changeQuickRedirect, true, 8997, new Class[]{LifecycleTabFragment.class, ViewModelProvider.Factory.class}, ViewModelProvider.class);
        if (result.isSupported) {
            return (ViewModelProvider) result.result;
        }
        Activity activity = getActivity(fragment);
        Application application = getApplication(activity);
        if (factory == null) {
            // getInstance keeps a single factory per process, created from the first Application
            // passed to it.
            factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
        return  new ViewModelProvider(fragment.getmViewModelStore(),factory);
    }
}
