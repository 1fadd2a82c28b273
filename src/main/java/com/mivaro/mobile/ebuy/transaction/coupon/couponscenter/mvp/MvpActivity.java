/*
 * Base activity that builds its screen in a fixed order. onCreate optionally checks login, then
 * initContent sets the layout and calls initViews, initListeners and initData. When login is
 * required and the user is not logged in, content setup waits for LoginResultListener, which
 * builds the content on success and otherwise finishes the activity. The presenter of type T is
 * cleared in onDestroy. The loading methods of the view interface pass straight to the base
 * activity's loading-view methods.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.service.ebuy.service.user.LoginListener;

/**
 * Description :  MVP模式的Activity，T泛型是WeakViewHolder 的实现类
 */

public abstract class MvpActivity<T extends WeakViewHolder> extends SuningBaseActivity implements BaseView {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected T presenter;

    private boolean hasTitle; //当前页面是否有顶部title

    /**
     * Read only in onCreate, so it must be set before this class's onCreate runs, for example by a
     * subclass before it calls super.onCreate.
     */
    private boolean loginRequired; //当前页面是否需要在登录后才可以操作


    public void setLoginRequired(boolean required) {
        this.loginRequired = required;
    }


    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.showLoadingView();
    }


    @Override
    public void showLoading(boolean needLoading) {
        if (PatchProxy.proxy(new Object[]{needLoading ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 11674, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.showLoadingView(needLoading);
    }


    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.hideLoadingView();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A Robust patch that handles onCreate skips everything here, including super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11672, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        //判断当前Activity是否需要登录操作，如果需要判断当前是否已经登录，没有登录，则需要跳转到登录界面
        if (loginRequired) {
            if (!isLogin()) {
                // Returning here defers initContent until the listener gets a result, so no layout
                // is set in the meantime.
                gotoLogin(new LoginResultListener());
                return;
            }
        }
        initContent();
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Clearing drops the presenter's weak view reference. The null check covers a presenter
        // that was never assigned.
        if (presenter != null) {
            presenter.clear();
        }
    }


    public T getPresenter() {
        return this.presenter;
    }


    /**
     * 如果页面的页面需要等待用户登录后才能进行操作，一般使用该LoginResultListener的onLoginResult方法回调里面的进行Activity所有操作
     */
    public class LoginResultListener implements LoginListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Inner, non-static class, so its callback acts on the enclosing activity's initContent
         * and finish.
         */
        LoginResultListener() {
        }

        @Override
        public void onLoginResult(int result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11677, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            //1 表示登录成功
            if (result == 1) {
                // Only a result of 1 builds the content; any other value finishes the activity.
                initContent();
            } else {
                finish(); //如果登录未成功，本Activity需要finish 掉
            }
        }
    }


    private void initContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int layoutId = getLayoutId();
        // A layout id of 0 skips setContentView, but initViews, initListeners and initData still
        // run.
        if (layoutId != 0) {
            if (hasTitle) {
                this.setContentView(layoutId, true);
            } else {
                this.setContentView(layoutId);
            }
        }
        this.initViews();
        this.initListeners();
        this.initData();
    }


    /**
     * content view layout id
     */
    public abstract int getLayoutId();

    /**
     * initialize views
     */
    public abstract void initViews();

    /**
     * initialize listener binding
     */
    public void initListeners() {
    }

    /**
     * initialize data
     */
    public abstract void initData();

}
