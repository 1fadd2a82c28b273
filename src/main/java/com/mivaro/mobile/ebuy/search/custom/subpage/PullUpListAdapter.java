package com.mivaro.mobile.ebuy.search.custom.subpage;

import android.widget.ListAdapter;

/**
 * @Description: 上拉加载列表的ListAdapter
 */
public interface PullUpListAdapter extends ListAdapter {

    /**
     * 是否存在更多数据
     *
     * @return true/false
     */
    boolean hasMore();

    /**
     * 加载更多数据
     */
    void loadMore();

    /**
     * 释放adapter中全部资源
     */
    void release();

    /**
     * 将Observer添加到监听列表
     *
     * @param observer
     */
    void addObserver(PullUpLoadListView.PullUpObserver observer);

    /**
     * 加载提示View(即上拉加载更多)显示时
     */
    void onFooterShown();

    /**
     * 加载开始时
     */
    void onLoadStart();

}
