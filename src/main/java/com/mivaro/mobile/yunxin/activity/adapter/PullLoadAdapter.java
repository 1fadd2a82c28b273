package com.mivaro.mobile.yunxin.activity.adapter;

import android.widget.ListAdapter;

import com.mivaro.mobile.yunxin.view.orderview.PullUploadListViewOrder;

/**
 * 分页加载adapter
 */
public interface PullLoadAdapter extends ListAdapter {


    void cancelLoad();

    boolean isCancelled();

    void resumeLoad();

    int getPageSize();

    /**
     * Redeclared because ListAdapter has no notifyDataSetChanged, and callers that hold only this
     * interface need it.
     */
    void notifyDataSetChanged();

    void setOnLoadCompletedListener(PullUploadListViewOrder.OnLoadCompletedListener listener);

    boolean isLoadMoreHidden();

    void hideLoadMore();

    void showLoadMoreButton();

    void showLoadingView();
}
