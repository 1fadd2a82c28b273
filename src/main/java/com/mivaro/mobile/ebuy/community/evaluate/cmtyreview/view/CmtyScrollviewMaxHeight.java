/*
 * Caps the height of a vertical scroll container so that taller content scrolls inside it instead
 * of growing the view. The constructor stores a default ceiling derived from the screen height,
 * onMeasure applies that ceiling on every measure pass, and setMaxHeight replaces it.
 */
package com.mivaro.mobile.ebuy.community.evaluate.cmtyreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.manager.display.ScreenScaler;

/**
 * <p>Title: CmtyScrollviewMaxHeight</p>
 * <p>Description: 限制ScrollView高度，超过屏幕哪里就请滑动</p>
 * */
public class CmtyScrollviewMaxHeight extends ScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int maxHeight;

    public CmtyScrollviewMaxHeight(Context context) {
        this(context, null);
    }

    public CmtyScrollviewMaxHeight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmtyScrollviewMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Two-thirds of the screen height minus 160 converted through ScreenScaler.toPixels; for a
        // 1920 px screen the first term is 1280.
        maxHeight = ScreenScaler.getInstance(context).getScreenHeight() * 2 / 3 - (int) ScreenScaler.getInstance(context).toPixels(160.0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec),new Integer(heightMeasureSpec)},this,changeQuickRedirect,false,6668, new Class[]{int.class,int.class}, Void.TYPE).isSupported) {
            return;
        }
        // AT_MOST discards the parent's height constraint, so the view can shrink to short content
        // but never exceeds maxHeight.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only stored; the new value applies at the next measure pass, which this setter does not
     * request.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
