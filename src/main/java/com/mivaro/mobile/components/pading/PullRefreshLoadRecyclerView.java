package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.commonview.pading.PullBaseView;

/**
 * A RecyclerView that refreshes when pulled down at its top and loads more when pulled up at its
 * bottom, or, with auto load, as soon as it is scrolled to its bottom.
 */
public class PullRefreshLoadRecyclerView extends PullBaseView<RecyclerView> {

    public PullRefreshLoadRecyclerView(Context context) {
        this(context, null);
    }

    public PullRefreshLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getContentView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // startLoading does nothing while a load is running
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isPullAutoLoadEnabled() && isPullLoadEnabled()
                        && isReadyForLoad()) {
                    startLoading();
                }
            }
        });
    }

    @Override
    public RecyclerView createContentView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        return recyclerView;
    }

    @Override
    public LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new LionHeaderLoadingLayout(context);
    }

    @Override
    public boolean isReadyForRefresh() {
        RecyclerView recyclerView = getContentView();
        return recyclerView == null || !recyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean isReadyForLoad() {
        RecyclerView recyclerView = getContentView();
        return recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0
                && !recyclerView.canScrollVertically(1);
    }

    /**
     * How far the header must be pulled out for a release to refresh.
     */
    public int getRefreshTrigger() {
        return getHeaderLoadingLayout() == null ? 0 : getHeaderLoadingLayout().getRefreshTrigger();
    }

    /**
     * Ends a refresh; loading more stays possible only when hasMore.
     */
    public void completeRefresh(boolean hasMore) {
        onPullRefreshCompleted();
        setPullLoadEnabled(hasMore);
    }

    /**
     * Ends a load; loading more stays possible only when hasMore.
     */
    public void completeLoad(boolean hasMore) {
        onPullLoadCompleted();
        setPullLoadEnabled(hasMore);
    }
}
