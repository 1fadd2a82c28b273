/*
 * Combines a RestoreRecycleView with PullBaseView to give pull-to-refresh at the top and load-more
 * at the bottom, using CmutyHeaderLoadingLayout and CmutyLoadingLayout. isReadyForRefresh and
 * isReadyForLoad check whether the first or last adapter item is fully in view, and so decide when
 * a pull gesture may start. While auto-load is on, the scroll listener runs the same bottom check
 * on each scroll and starts loading by itself. Callers end each cycle with completeRefresh or
 * completeLoad, which pass whether more data exists and turn pull loading on or off to match.
 * setCanTouch(true) makes this view's onTouchEvent return false.
 */
package com.mivaro.mobile.ebuy.evaluate.view.pulltorefresh;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;

public class CmutyRefreshLoadRecyclerView extends PullBaseView<RestoreRecycleView> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private RestoreRecycleView mRecyclerView;
    private boolean mHasMore;
    /**
     * The constructor sets this to true right after super, so auto-load starts enabled.
     */
    private boolean mPullAutoLoadEnabled = false;
    /**
     * Called by the RecyclerView on each scroll step. It starts a load once the last item's bottom
     * is within this view, and only while auto-load is enabled.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }//滑动状态改变

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 7742, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (!(isPullAutoLoadEnabled())) {
                return;
            }
            if (isReadyForLoad()) {
                autoLoad();
            }
        }
    };

    public CmutyRefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        setPullAutoLoadEnabled(true);
        mHasMore = true;
    }

    private void autoLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both calls are inherited from PullBaseView: loading starts first, then the footer layout
        // is reset.
        startLoading();
        resetFooterLayout();
    }

    /**
     * 结束刷新。
     */
    public final void completeRefresh(boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7734, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onPullRefreshCompleted();
        mHasMore = hasMore;
        // Passing false stops the footer pull from starting another load until a later completion
        // passes true.
        setPullLoadEnabled(hasMore);
    }

    /**
     * 结束加载更多。
     */
    public final void completeLoad(boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7735, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onPullLoadCompleted();
        mHasMore = hasMore;
        // Same rule as completeRefresh, applied after ending the load-more state.
        setPullLoadEnabled(hasMore);
    }

    @Override
    public RestoreRecycleView createContentView(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 7732, new Class[]{Context.class, AttributeSet.class}, RestoreRecycleView.class);
        if (result.isSupported) {
            return (RestoreRecycleView) result.result;
        }
        // Kept in a field for the ready checks, which treat null as "not created yet".
        mRecyclerView = new RestoreRecycleView(context, attrs);
        mRecyclerView.setOnScrollListener(mOnScrollListener);
        // OVER_SCROLL_NEVER turns off the edge glow.
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return mRecyclerView;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 7733, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception from restoring saved state is caught and ignored, so the view keeps its
        // current state instead of throwing.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public boolean isReadyForRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7737, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A list that is not created, is empty, or has no layout manager counts as being at the
        // top, so pulling to refresh is still allowed.
        if (mRecyclerView == null) {
            return true;
        }
        if (mRecyclerView.getChildCount() == 0) {
            return true;
        }

        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();

        if (layoutManager == null) {
            return true;
        }

        // findViewByPosition(0) is null when item 0 is not laid out (scrolled away), which returns
        // false. Example: padding top 16 and child top 16 gives 0, so ready; child top 10 gives
        // -6, so not ready.
        View firstVisibleChild = layoutManager.findViewByPosition(0);
        if (firstVisibleChild != null) {
            return (firstVisibleChild.getTop() - mRecyclerView.getPaddingTop()) >= 0;
        }
        return false;
    }

    @Override
    public boolean isReadyForLoad() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7738, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The opposite default to isReadyForRefresh: with no list, no children or no layout
        // manager, there is nothing to load more of.
        if (mRecyclerView == null) {
            return false;
        }

        if (mRecyclerView.getChildCount() == 0) {
            return false;
        }

        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();

        if (layoutManager == null) {
            return false;
        }

        // Looks up the last adapter item; null means it is not laid out yet.
        View lastVisibleChild = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
        if (lastVisibleChild != null) {
            // Compares against this container's height, not the list's. Example: height 1000,
            // padding bottom 0, item bottom 980 gives -20, so ready; item bottom 1010 gives 10, so
            // not ready.
            return (lastVisibleChild.getBottom() - mRecyclerView.getPaddingBottom()) - getHeight() <= 0;
        }
        return false;
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 7740, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        // Stored so getHeaderLoadingLayout and getRefreshTrigger can reach the lion header's own
        // methods.
        mHeaderLayout = new CmutyHeaderLoadingLayout(context);
        return mHeaderLayout;
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 7741, new Class[]{Context.class, AttributeSet.class}, LoadingLayout.class);
        if (result.isSupported) {
            return (LoadingLayout) result.result;
        }
        return new CmutyLoadingLayout(context);
    }

    /**
     * Null until createHeaderLoadingLayout has run.
     */
    private CmutyHeaderLoadingLayout mHeaderLayout;

    @Override
    public LoadingLayout getHeaderLoadingLayout() {
        return mHeaderLayout;
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return mPullAutoLoadEnabled;
    }

    /**
     * 设置是否允许自动加载。
     *
     * @param enabled 是否允许自动加载。
     */
    @Override
    public void setPullAutoLoadEnabled(boolean enabled) {
        this.mPullAutoLoadEnabled = enabled;
    }

    @Override
    public int getRefreshTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7739, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Uses the header's 70 dp trigger once the header exists, and otherwise the base class
        // value.
        if (mHeaderLayout != null) {
            return mHeaderLayout.getRefreshTrigger();
        }
        return super.getRefreshTrigger();
    }

    /**
     * When true, onTouchEvent returns false without passing the event to PullBaseView.
     */
    private boolean canTouch = false;

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 7736, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Short-circuits: with canTouch true the result is false and super.onTouchEvent is never
        // called.
        return !canTouch && super.onTouchEvent(ev);
    }
}
