/*
 * A pull-to-refresh container whose content is an inflated layout holding a ViewPager and an
 * AppBarLayout. An offset listener on the app bar records the bar's latest state in appBarState.
 * isReadyForRefresh allows a pull refresh only while that state is EXPANDED and no refresh is
 * running, and then checks that the first list row sits at the top. The header is a
 * HeaderLoadingLayout kept in a field, so getRefreshTrigger can use its distance. Auto-load is
 * tracked in the local autoLoadEnabled field, and isReadyForLoad always reports false.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.AppBarStateChangeListener;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.view.CouponsCenterPullBaseView;
import com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh.HeaderLoadingLayout;

/**
 * @describe 红包内容View
 */
public class RedPacketContentView extends CouponsCenterPullBaseView<View> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private HeaderLoadingLayout headerLoadingLayout;
    private AppBarLayout appBarLayout;
    private RecyclerView recyclerView;
    /**
     * Stays null until the listener first fires. null is never EXPANDED, so until then
     * isReadyForRefresh returns false.
     */
    private AppBarStateChangeListener.State appBarState;
    /**
     * Java runs field initializers after the superclass constructor, so any value set during
     * super(...) is reset to false here. The constructor body then sets it to true.
     */
    private boolean autoLoadEnabled = false;

    public RedPacketContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        setPullAutoLoadEnabled(true);
    }

    @Override
    public View createContentView(final Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 11922, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View contentView = View.inflate(context, R.layout.ts_coupon_cash_pull_load_layout, null);
        ViewPager viewPager = (ViewPager) contentView.findViewById(R.id.red_packet_viewpager);
        appBarLayout = (AppBarLayout) contentView.findViewById(R.id.app_bar);
        appBarLayout = (AppBarLayout) contentView.findViewById(R.id.app_bar);
        // The listener turns offset changes into a State, and the latest one is stored for
        // isReadyForRefresh.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (PatchProxy.proxy(new Object[]{appBarLayout, state}, this, changeQuickRedirect, false, 11927, new Class[]{AppBarLayout.class, State.class}, Void.TYPE).isSupported) {
                    return;
                }
                appBarState = state;
                if (state != State.EXPANDED) {
                    State collapsed = State.COLLAPSED;
                }
            }
        });
        return contentView;
    }


    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 11926, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        //处理 loading
        HeaderLoadingLayout loadingLayout = new HeaderLoadingLayout(context);
        // The reference is kept so getRefreshTrigger can ask this header for its trigger distance.
        headerLoadingLayout = loadingLayout;
        return loadingLayout;
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11925, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Before the header exists, the base class trigger is used instead.
        if (headerLoadingLayout != null) {
            return headerLoadingLayout.getRefreshTrigger();
        }
        return super.getRefreshTrigger();
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        // This reads the local field instead of base class state, and it pairs with the setter
        // below.
        return autoLoadEnabled;
    }

    @Override
    public void setPullAutoLoadEnabled(boolean enabled) {
        this.autoLoadEnabled = enabled;
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11924, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // If the bar is partly or fully collapsed, a pull-down should scroll it open rather than
        // start a refresh. Example: a half-collapsed bar leaves the state not EXPANDED, so this
        // returns false.
        if (appBarState != AppBarStateChangeListener.State.EXPANDED) {
            return false;
        }
        // isPullLocked always returns false, so only a refresh that is already running blocks
        // here.
        if (isPullLocked() || isPullRefreshing()) {
            return false;
        }
        // A missing or empty list, or one with no layout manager, counts as already at the top.
        if (recyclerView == null) {
            return true;
        }
        if (recyclerView.getChildCount() == 0) {
            return true;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return true;
        }
        // findViewByPosition returns null once row 0 has scrolled out of layout, and then this
        // returns false. Example: row 0 with top 10 and padding 10 gives 0, which is ready. Top 4
        // with padding 10 gives -6, which is not ready.
        View child = layoutManager.findViewByPosition(0);
        return child != null && child.getTop() - recyclerView.getPaddingTop() >= 0;
    }

    @Override
    public boolean isReadyForLoad() {
        return false;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 11923, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // failures while restoring the superclass state are ignored
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
        }
    }

    /**
     * A private constant false; it never blocks a refresh.
     */
    private boolean isPullLocked() {
        return false;
    }
}
