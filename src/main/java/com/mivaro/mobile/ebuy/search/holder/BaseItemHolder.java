package com.mivaro.mobile.ebuy.search.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表 item 基类
 */
public class BaseItemHolder extends RecyclerView.ViewHolder {

    /**
     * viewType
     */
    private int viewType;

    /**
     * 构造函数
     *
     * @param type
     * @param itemView
     */
    public BaseItemHolder(int type, View itemView) {
        // Each holder keeps the view type it was built for next to its item view.
        super(itemView);
        viewType = type;
    }
}
