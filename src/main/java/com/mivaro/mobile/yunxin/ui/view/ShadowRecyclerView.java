/*
 * RecyclerView that draws a white rounded card with a soft shadow behind its items, inset from its
 * edges.
 */
package com.mivaro.mobile.yunxin.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;

public class ShadowRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Paint mPaint = new Paint();

    public ShadowRecyclerView(Context context) {
        this(context, null);
    }

    public ShadowRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowRecyclerView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setColor(ContextCompat.getColor(context, R.color.yx_white));
        // Software rendering is needed because hardware-accelerated canvases before API 28 ignore
        // a paint's shadow layer on shapes other than text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 24844, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Sets a shadow with a 16px blur and a 1dp downward offset; it is set again on every draw.
        mPaint.setShadowLayer(16, 0, DimenUtils2.dip2px(getContext(), 1), Color.parseColor("#1943270B"));
        // The card is inset 12dp left and right and 10dp top and bottom, with 12dp corners,
        // leaving room for the shadow. It is drawn after super.onDraw but before children are
        // dispatched, so the items appear on top of it.
        canvas.drawRoundRect(new RectF(DimenUtils2.dip2px(getContext(), 12), DimenUtils2.dip2px(getContext(), 10), getMeasuredWidth() - DimenUtils2.dip2px(getContext(), 12), getMeasuredHeight() - DimenUtils2.dip2px(getContext(), 10)), DimenUtils2.dip2px(getContext(), 12), DimenUtils2.dip2px(getContext(), 12), mPaint);
    }

}
