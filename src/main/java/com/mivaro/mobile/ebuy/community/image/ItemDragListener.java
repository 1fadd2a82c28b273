package com.mivaro.mobile.ebuy.community.image;

import android.support.v7.widget.RecyclerView;

/**
 * 拖拽rv的监听
 */
public interface ItemDragListener {

    /**
     * When item drag
     *
     * @param source source viewholder
     * @param target target viewholder
     */
    void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    /**
     * When start drag
     *
     * @param source the current viewholder
     */
    void onItemSelected(RecyclerView.ViewHolder source);

    /**
     * When stop drag and clear view
     *
     * @param source current viewholder
     */
    void onItemClear(RecyclerView.ViewHolder source);
}
