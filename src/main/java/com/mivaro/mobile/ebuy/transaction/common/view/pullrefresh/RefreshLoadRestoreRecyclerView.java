/*
 * Combines a RestoreRecycleView with pull-down refresh and pull-up load, using HeaderLoadingLayout
 * and FooterLoadingLayout. The base class asks this view for its content, header and footer, and
 * uses isReadyForRefresh and isReadyForLoad to decide when a pull may start. Every scroll checks
 * whether the last item's bottom is in view and, if auto-load is on, starts loading. Callers end
 * each cycle with completeRefresh or completeLoad, passing whether more data exists, which turns
 * pull-to-load on or off.
 */
package com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

public class RefreshLoadRestoreRecyclerView extends PullBaseView<RestoreRecycleView> {
    private RestoreRecycleView mRecyclerView;
    private boolean mPullAutoLoadEnabled = false;
    private boolean canTouch = false;
    private boolean mHasMore;
    private HeaderLoadingLayout mHeaderLayout;
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        // Runs on every scroll event, so the readiness check repeats as long as scrolling
        // continues.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (!isPullAutoLoadEnabled()) {
                return;
            }

            if (isReadyForLoad()) {
                autoLoad();
            }
        }
    };

    public RefreshLoadRestoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPullRefreshEnabled(true);
        setPullLoadEnabled(true);
        setPullAutoLoadEnabled(true);
        mHasMore = true;
    }

    @Override
    public RestoreRecycleView createContentView(Context context, AttributeSet attrs) {
        mRecyclerView = new RestoreRecycleView(context, attrs);
        mRecyclerView.setOnScrollListener(mOnScrollListener);
        return mRecyclerView;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            SuningLog.e("RefreshLoadRestoreRecyclerView", e.getMessage());
        }
    }

    /**
     * Ends the refresh and leaves pull-to-load enabled only when hasMore is true.
     */
    public final void completeRefresh(boolean hasMore) {
        onPullRefreshCompleted();
        mHasMore = hasMore;
        setPullLoadEnabled(hasMore);
    }

    public final void completeLoad(boolean hasMore) {
        onPullLoadCompleted();
        mHasMore = hasMore;
        setPullLoadEnabled(hasMore);
    }

    /**
     * Starts loading as if the footer had been pulled, then resets the footer layout.
     */
    private void autoLoad() {
        startLoading();
        resetFooterLayout();
    }

    @Override
    public boolean isPullAutoLoadEnabled() {
        return mPullAutoLoadEnabled;
    }

    @Override
    public void setPullAutoLoadEnabled(boolean enable) {
        mPullAutoLoadEnabled = enable;
    }

    @Override
    public boolean isReadyForRefresh() {
        // A missing view, an empty list or no layout manager counts as being at the top. Otherwise
        // item 0 must be laid out with its top at or below the top padding, e.g. padding 10 and
        // top 10 gives 0, which is ready.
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
        final View topChild = layoutManager.findViewByPosition(0);
        return topChild != null && (topChild.getTop() - mRecyclerView.getPaddingTop()) >= 0;
    }

    @Override
    public boolean isReadyForLoad() {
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
        // the last adapter item must be laid out and its bottom inside this view
        final View bottomChild = layoutManager.findViewByPosition(layoutManager.getItemCount() - 1);
        // With height 1000, bottom padding 20 and a last-item bottom of 1010, the value is 990
        // minus 1000, or -10, so loading is ready.
        return bottomChild != null && (bottomChild.getBottom() - mRecyclerView.getPaddingBottom()) - getHeight() <= 0;
    }

    @Override
    public int getRefreshTrigger() {
        // Uses the header container's height once the header exists, otherwise the base trigger.
        return mHeaderLayout != null ? mHeaderLayout.getRefreshTrigger() : super.getRefreshTrigger();
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        // Keeps the header so getRefreshTrigger can read it; attrs are not passed on.
        mHeaderLayout = new HeaderLoadingLayout(context);
        return mHeaderLayout;
    }

    @Override
    public LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context);
    }

}
