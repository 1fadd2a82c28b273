/*
 * LinearLayoutManager whose child layout pass swallows any Exception thrown by the standard
 * layout, so the list is left as it stands instead of crashing.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SearchLinearLayoutManagerWraper extends LinearLayoutManager {

    public SearchLinearLayoutManagerWraper(Context context) {
        super(context);
    }

    public SearchLinearLayoutManagerWraper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    //忽略布局子View时抛出的异常
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try{
            // Only Exception subclasses are caught here, so Errors still propagate.
            super.onLayoutChildren(recycler, state);
        }catch(Exception e){

        }
    }
}
