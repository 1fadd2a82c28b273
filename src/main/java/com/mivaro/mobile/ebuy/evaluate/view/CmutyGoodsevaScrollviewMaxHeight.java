/*
 * ScrollView whose height is capped at two thirds of the screen height minus toPixels(160.0),
 * computed once in the constructor. The shorter constructors chain into the three-argument one, so
 * every instance gets the same cap.
 */
package com.mivaro.mobile.ebuy.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.manager.display.ScreenScaler;

/**
 * 设置ScrollView显示的最大高度
 */
public class CmutyGoodsevaScrollviewMaxHeight extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final int maxHeight; //最大高度

    public CmutyGoodsevaScrollviewMaxHeight(Context context) {
        this(context, null);
    }

    public CmutyGoodsevaScrollviewMaxHeight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmutyGoodsevaScrollviewMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // For example, a screen height of 1920 with toPixels(160.0) = 480 gives 1920 * 2 / 3 - 480
        // = 800. Integer division truncates before the subtraction.
        maxHeight = ScreenScaler.getInstance(context).getScreenHeight() * 2 / 3 - (int) ScreenScaler.getInstance(context).toPixels(160.0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 7686, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The parent's height spec is discarded and replaced with AT_MOST maxHeight, so content
        // may be shorter than the cap but never taller.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
