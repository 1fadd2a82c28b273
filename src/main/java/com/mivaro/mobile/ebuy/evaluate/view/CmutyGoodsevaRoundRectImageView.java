/*
 * Image view that clips its drawing to a rectangle with the two top corners rounded by a radius of
 * toPixels(6.0) and the bottom corners square. The path is rebuilt from the current width and
 * height on every draw, so it follows size changes without stored state.
 */
package com.mivaro.mobile.ebuy.evaluate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.manager.display.ScreenScaler;

/**
 * 圆角控件
 */
public class CmutyGoodsevaRoundRectImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept so onDraw can look up ScreenScaler.
     */
    private Context mContext;
    private float[] rids;


    public CmutyGoodsevaRoundRectImageView(Context context) {
        super(context);
        this.mContext = context;
    }

    public CmutyGoodsevaRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CmutyGoodsevaRoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7685, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Path path = new Path();
        // round the top corners only
        int w = this.getWidth();
        int h = this.getHeight();
        float radius = (float) ScreenScaler.getInstance(mContext).toPixels(6.0);
        // addRoundRect reads x/y radius pairs clockwise from top-left. The first four values round
        // top-left and top-right, and the zeros leave bottom-right and bottom-left square.
        float[] radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);

        // Clipping must come before super.onDraw so the image ImageView draws is cut to the
        // rounded path.
        canvas.clipPath(path);

        super.onDraw(canvas);
    }

}
