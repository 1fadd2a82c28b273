/*
 * Caps a ListView's measured height at a pixel value read from the ListViewWithMaxHeight_maxHeight
 * attribute. The attribute constructor reads it, and onMeasure shrinks the height spec before the
 * normal list measurement runs.
 */
package com.mivaro.mobile.ebuy.community.collect.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.community.R;

public class ListViewMaxHeight extends ListView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set to 0 when built without attributes, and to Integer.MAX_VALUE when the attributes lack
     * maxHeight. Neither value ever caps the height.
     */
    private final int maxHeight;

    public ListViewMaxHeight(Context context) {
        this(context, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 6312, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // For example, maxHeight 400 with an AT_MOST spec of 900 becomes AT_MOST 400, keeping the
        // mode. An UNSPECIFIED spec with size 0 is left as it is.
        if (this.maxHeight > 0 && this.maxHeight < heightSize) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public ListViewMaxHeight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListViewMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ListViewWithMaxHeight);
            this.maxHeight = array.getDimensionPixelSize(R.styleable.ListViewWithMaxHeight_maxHeight, Integer.MAX_VALUE);
            // Recycling after the single read returns the TypedArray for reuse.
            array.recycle();
            return;
        }
        this.maxHeight = 0;
    }
}
