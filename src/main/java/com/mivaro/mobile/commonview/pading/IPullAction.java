package com.mivaro.mobile.commonview.pading;

import android.view.View;

/**
 * A view that refreshes when pulled down and loads more when pulled up.
 */
public interface IPullAction<T extends View> {

    /**
     * Told that the user pulled to refresh.
     */
    interface OnRefreshListener<V> {
        void onRefresh(V refreshView);
    }

    /**
     * Told that the user pulled (or scrolled) to load more.
     */
    interface OnLoadListener<V> {
        void onLoad(V refreshView);
    }

    void setPullRefreshEnabled(boolean pullRefreshEnabled);

    void setPullLoadEnabled(boolean pullLoadEnabled);

    boolean isPullRefreshEnabled();

    boolean isPullLoadEnabled();

    void setOnRefreshListener(OnRefreshListener<? super T> refreshListener);

    void setOnLoadListener(OnLoadListener<? super T> loadListener);

    void onPullRefreshCompleted();

    void onPullLoadCompleted();

    T getContentView();
}
