/*
 * Base fragment that links a presenter to the fragment in onCreate and releases it in onDestroy.
 * The presenter comes from getPresenter(), which subclasses override to supply one. The base
 * version returns the field, which is still null at that point, so nothing is bound unless it is
 * overridden.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 项目中Fragment的基类
 */

public abstract class YXBaseFragment<V, P extends WeakReferenceHolder<V>> extends YunxinBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in onCreate from getPresenter(); stays null if the subclass supplies none.
     */
    protected P presenter;

    public YXBaseFragment() {
        super();
    }

    public YXBaseFragment(SuningBaseActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23165, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23165, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        presenter = getPresenter();
        if (presenter != null) {
            // Unchecked cast: the subclass must itself implement V, because erasure stops a
            // mismatch from failing here.
            presenter.setTarget((V) this);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23166, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23166, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // release() is skipped once the presenter reports its referent is no longer alive.
        if (presenter != null && presenter.isReferentAlive()) {
            presenter.release();
        }
    }

    /**
     * 获取绑定的Presenter
     *
     * @return Presenter
     */
    public P getPresenter() {
        return presenter;
    }

}
