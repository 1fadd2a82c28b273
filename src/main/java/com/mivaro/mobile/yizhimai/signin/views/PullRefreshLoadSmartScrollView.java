/*
 * Hosts a SmartScrollView inside the PullBaseView pull frame. createContentView builds the scroll
 * view and keeps it in scrollView, and isReadyForRefresh and isReadyForLoad read its scroll
 * offset. completeRefresh ends a refresh and decides whether pull-to-load is on. Each method below
 * that calls PatchProxy runs its own body only when the proxy reports no supported replacement.
 */
package com.mivaro.mobile.yizhimai.signin.views;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.components.pading.LionHeaderLoadingLayout;

public class PullRefreshLoadSmartScrollView extends PullBaseView<SmartScrollView> {


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing store for the auto-load flag, since the overrides below keep it here and not in the
     * superclass.
     */
    public boolean pullAutoLoadEnabled = false;

    /**
     * Starts with refresh on and both load modes off; pull-to-load can only be switched on later
     * through completeRefresh.
     */
    public PullRefreshLoadSmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullRefreshEnabled(true);
        setPullLoadEnabled(false);
        setPullAutoLoadEnabled(false);
    }


    /**
     * Ends the refresh before touching load, then enables pull-to-load only when more data exists;
     * completeRefresh(false) leaves the view with refresh only.
     */
    public final void completeRefresh(boolean hasLoadMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasLoadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21337, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onPullRefreshCompleted();
        setPullLoadEnabled(hasLoadMore);
    }

    /**
     * Has no initializer, so a value assigned from the superclass constructor survives when this
     * class's field initializers run.
     */
    public SmartScrollView scrollView;

    @Override
    public SmartScrollView createContentView(Context context, AttributeSet attrs) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 21336, new Class[]{Context.class, AttributeSet.class}, SmartScrollView.class);
        if (patchProxyResult.isSupported) {
            return (SmartScrollView) patchProxyResult.result;
        }
        // Stored so that both readiness checks read the same instance that is returned to the
        // frame.
        scrollView = new com.mivaro.mobile.yizhimai.signin.views.SmartScrollView(context, attrs);
        return scrollView;
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21338, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Ready when there is nothing to scroll yet or the offset is at or above the top; for
        // example, scrollY 0 gives true.
        return scrollView == null || scrollView.getChildCount() == 0 || scrollView.getScrollY() <= 0;
    }

    @Override
    public boolean isReadyForLoad() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21339, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Loading is never offered before the content view exists or has a child.
        if (scrollView == null) {
            return false;
        }
        if (scrollView.getChildCount() == 0) {
            return false;
        }
        // Ready once the first child's measured height fits within the scrolled distance plus the
        // visible height; child 2000, scrollY 1200 and height 800 give 2000 <= 2000, which is
        // true. Padding is not counted.
        return scrollView.getChildAt(0).getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight();
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 21340, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (patchProxyResult.isSupported) {
            return (LoadingLayout) patchProxyResult.result;
        }
        return new LionHeaderLoadingLayout(context);
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        // Supplies no footer layout.
        return null;
    }

    @Override
    public void setPullAutoLoadEnabled(boolean enabled) {
        pullAutoLoadEnabled = enabled;
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return pullAutoLoadEnabled;
    }
}
