package com.mivaro.mobile.ebuy.transaction.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that is as tall as all of its rows, for lists placed inside a scrolling parent.
 */
public class MyHeightListView extends ListView {

    public MyHeightListView(Context context) {
        super(context);
    }

    public MyHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
