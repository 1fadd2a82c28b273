/*
 * A ListView that measures itself to the full height of all its rows rather than a scrolling
 * window, for use inside another scrolling container.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AreaListView extends ListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AreaListView(Context context) {
        super(context);
    }

    public AreaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AreaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Width passes through unchanged. Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can
     * hold, because its top two bits carry the mode. With AT_MOST, ListView adds up the height of
     * every row up to that bound.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false,
                30933, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Let the list expand to its full height, e.g. inside a ScrollView
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
