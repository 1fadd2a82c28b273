/*
 * Base for route targets whose pages may need the user to log in. pageSkipLogin calls back with 1
 * at once when logged in; otherwise gotoLogin either hands the listener to the activity's own
 * login flow or queues it and opens the login page through BaseModule.pageRouter. The queue is
 * drained when a UserEvent arrives on the event bus, which each instance joins in its constructor.
 * Each queued listener is then told 1 or 3, based on the login state at that moment.
 */
package com.mivaro.mobile.pageroute;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePageRouter extends RouteTarget implements EventBusSubscriber {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Listeners waiting on a login started from a non-activity context; created lazily in
     * gotoLogin and cleared after each UserEvent.
     */
    private List<LoginListener> mLoginListenerList;

    public BasePageRouter() {
        registerEventBus();
    }

    /**
     * 注册EventBus
     */
    public void registerEventBus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The check keeps a repeated call from registering the same instance a second time.
        if (!EventBusProvider.isRegistered(this)) {
            EventBusProvider.register(this);
        }
    }

    @Override
    public void onSuningEvent(ExitAppEvent exitAppEvent) {
    }

    /**
     * 登录事件监听
     */
    @Override
    public void onSuningEvent(UserEvent userEvent) {
        if (PatchProxy.proxy(new Object[]{userEvent}, this, changeQuickRedirect, false, 16298, new Class[]{UserEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Events that arrive with no pending listeners are ignored, so only logins queued by
        // gotoLogin get an answer here.
        if (mLoginListenerList == null || mLoginListenerList.isEmpty()) {
            return;
        }
        // The result comes from the current login state, not from the event. The list is cleared
        // afterwards, so each queued listener fires once.
        int result = isLogin() ? 1 : 3;
        for (LoginListener listener : mLoginListenerList) {
            if (listener == null) {
                continue;
            }
            listener.onLoginResult(result);
        }
        mLoginListenerList.clear();
    }

    /**
     * 页面登录跳转接口类
     */
    public interface LoginCallback {
        /**
         * 跳转的接口调用
         *
         * @param result 跳转结果：1 登录成功，3 登录失败
         */
        public void invoke(int result);
    }

    /**
     * 用于页面跳转的登录接口
     */
    public void pageSkipLogin(final Context context, final LoginCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, 16299, new Class[]{
                Context.class, LoginCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // callback is used without a null check: it is invoked right away when already logged in,
        // and later through the listener otherwise.
        if (isLogin()) {
            callback.invoke(1);
        } else {
            gotoLogin(context, new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16302, new Class[]{
                            Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    callback.invoke(result);
                }
            }, null);
        }
    }

    /**
     * 返回是否已登录
     */
    public boolean isLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16300, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // With no user service available, the user is treated as not logged in.
        UserService userService = BaseModule.getUserService();
        if (userService != null) {
            return userService.isLogin();
        }
        return false;
    }

    /**
     * 未登录状态，跳转至登录
     *
     * @param listener 登录监听
     * @param loginId  登录贴标
     */
    private synchronized void gotoLogin(Context context, LoginListener listener, String loginId) {
        if (PatchProxy.proxy(new Object[]{context, listener, loginId}, this, changeQuickRedirect, false, 16301, new Class[]{
                Context.class, LoginListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Activity contexts skip the pending list, so their listener is answered by the activity's
        // login flow, not by onSuningEvent.
        if (context instanceof SuningBaseActivity) {
            // 调起登录界面
            SuningBaseActivity activity = (SuningBaseActivity) context;
            activity.gotoLogin(listener, loginId, null);
        } else {
            if (mLoginListenerList == null) {
                mLoginListenerList = new ArrayList<>();
            } else if (!mLoginListenerList.isEmpty()) {
                if (!mLoginListenerList.contains(listener)) {
                    mLoginListenerList.add(listener);
                }
                return;
            }
            // Here the list exists and is empty; if the user is already logged in, the listener
            // gets 1 without being queued.
            if (isLogin()) {
                if (listener != null) {
                    listener.onLoginResult(1);
                }
            } else {
                mLoginListenerList.add(listener);
                Bundle loginExtras = new Bundle();
                if (!TextUtils.isEmpty(loginId)) {
                    loginExtras.putString("loginId", loginId);
                }
                // 跳转登录页
                BaseModule.pageRouter(context, 0, 1052, null);
            }
        }
    }


}
