/*
 * Keeps one shared no-network view for the whole app and moves it into the content area of each
 * activity that asks for it. The first attach triggers a one-time setup: a connectivity listener
 * is registered, the view is built, and its visibility is set from the current network state. From
 * then on the listener shows the view on disconnect and hides it on reconnect. Because the view is
 * a single static instance, adding it to a new activity first takes it out of the previous one.
 * Every method defers to PatchProxy first and returns its result when it reports the call as
 * supported.
 */
package com.mivaro.mobile.snsm.display.net;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.host.InitialActivity;

/**
 * 断网页面管理类
 */
public final class NetErrorViewManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 断网view,控制多个activity只显示一个
     */
    private static NetErrorView netErrorView;

    /**
     * 网络监听是否初始化
     */
    private static boolean initialized = false;

    public static View getNetErrorView(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 17837, new Class[]{Activity.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (netErrorView == null) {
            synchronized (NetErrorViewManager.class) {
                if (netErrorView == null) {
                    // Built with the application context rather than the activity, so the one view
                    // can move between activities. The activity argument is not used here.
                    netErrorView = new NetErrorView(MainThreadHelper.getApplication());
                }
            }
        }
        return netErrorView;
    }

    public static void checkNetwork(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 17838, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Runs once per process. Later calls skip registration, so this class adds only one
        // listener, and the current state is sampled only on the first attach.
        if (!initialized) {
            initialized = true;
            registerNetworkListener(activity);

            boolean networkConnected = isNetworkConnected();
            // The view must exist before updateVisibility runs, because that method does nothing
            // while the view is null. Otherwise the starting state would be lost until the next
            // network change.
            getNetErrorView(activity);
            updateVisibility(!networkConnected);
        }
    }

    /**
     * 设置show或hide
     */
    private static void updateVisibility(final boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 17839, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (netErrorView == null) {
            return;
        }
        // GONE rather than INVISIBLE, so the hidden full-size overlay takes no layout space.
        netErrorView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 添加断网页面
     */
    public static void attachNetErrorView(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 17840, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Activities of the base type can opt out through isShowNetErrorView. Activities of other
        // types are not asked.
        if (activity instanceof SuningBaseActivity && !((SuningBaseActivity) activity).isShowNetErrorView()) {
            return;
        }

        // The initial activity never gets the view, even when it passes the opt-out check above.
        if (activity instanceof InitialActivity) {
            return;
        }

        // Makes sure the listener and the view exist before the view is placed. Only the first
        // call does real work.
        checkNetwork(activity);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View netErrorView = getNetErrorView(activity);

        // A parent means the view still sits in some activity's content, possibly this one's. It
        // is detached first because a view can have only one parent, and addView would otherwise
        // throw. If the parent is not a ViewGroup, nothing is added.
        if (netErrorView.getParent() != null) {
            if (netErrorView.getParent() instanceof ViewGroup) {
                // Removal and re-add share one try block. Any exception, for example when the
                // content view is missing or is not a ViewGroup, is logged and the attach is
                // abandoned.
                try {
                    ((ViewGroup) netErrorView.getParent()).removeView(netErrorView);
                    ((ViewGroup) (activity.findViewById(android.R.id.content)))
                            .addView(netErrorView, layoutParams);
                } catch (Exception e) {
                    SuningLog.e("--NetErrorViewManager-----Error-----addView");
                }

            }
        } else {
            try {
                ((ViewGroup) (activity.findViewById(android.R.id.content)))
                        .addView(netErrorView, layoutParams);
            } catch (Exception e) {
                SuningLog.e("--NetErrorViewManager-----Error-----addView");
            }
        }
    }

    /**
     * 移除断网页面
     */
    public static void detachNetErrorView(Activity activity) {
        // getNetErrorView creates the view if it does not exist yet. removeView leaves the view
        // untouched when it belongs to another activity's content.
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 17841, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        ((ViewGroup) (activity.findViewById(android.R.id.content)))
                .removeView(getNetErrorView(activity));
    }

    /**
     * 注册网络监听
     */
    private static void registerNetworkListener(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 17842, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener holds no activity reference. Both callbacks only toggle the shared view, so
        // they affect whichever activity currently holds it.
        NetworkUtils.registerNetworkListener(new NetworkUtils.NetworkStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNetworkDisconnected() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17845, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                updateVisibility(true);
            }

            @Override
            public void onNetworkConnected(NetworkUtils.NetworkType networkType) {
                if (PatchProxy.proxy(new Object[]{networkType}, this, changeQuickRedirect, false, 17846, new Class[]{NetworkUtils.NetworkType.class}, Void.TYPE).isSupported) {
                    return;
                }
                updateVisibility(false);
            }
        });
    }

    /**
     * 网络是否可用
     */
    private static boolean isNetworkConnected() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17843, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        NetworkInfo networkInfo = getActiveNetworkInfo();
        // A null NetworkInfo, meaning there is no active network, counts as disconnected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 获取NetworkInfo
     */
    private static NetworkInfo getActiveNetworkInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17844, new Class[0], NetworkInfo.class);
        if (proxy.isSupported) {
            return (NetworkInfo) proxy.result;
        }
        ConnectivityManager cm =
                (ConnectivityManager) MainThreadHelper.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and that case is reported as no network.
        if (cm == null) {
            return null;
        }
        return cm.getActiveNetworkInfo();
    }

}
