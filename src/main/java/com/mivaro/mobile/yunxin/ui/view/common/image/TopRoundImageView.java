/*
 * Clips an ImageView's normal drawing to a rounded rectangle whose four corner radii are read from
 * XML attributes. The constructor with attributes loads the radii, onSizeChanged turns them into a
 * Path covering the view's current size, and onDraw clips the canvas to that path before ImageView
 * draws. The path is state shared between the two callbacks, so drawing relies on a size change
 * having built it first.
 */
package com.mivaro.mobile.yunxin.ui.view.common.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;

/**
 * 类说明：顶部圆角图片
 *
 */
public class TopRoundImageView extends ImageView {
    /**
     * Passed into each PatchProxy.proxy call below; when a call reports isSupported, the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private Path clipPath;

    /**
     * Reads no attributes, so all four radii stay 0 and the clip is a plain rectangle.
     */
    public TopRoundImageView(Context context) {
        super(context);
    }

    public TopRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 24903, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopRoundImageView);

        // The uniform radius is applied first so any per-corner attribute below overrides it; e.g.
        // yx_radius of 8px with yx_topLeftRadius of 0 gives corners 0, 8, 8, 8.
        // getDimensionPixelSize turns the dimension into whole pixels.
        if (typedArray.hasValue(R.styleable.TopRoundImageView_yx_radius)) {
            float radius = typedArray.getDimensionPixelSize(R.styleable.TopRoundImageView_yx_radius, 0);
            topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = radius;
        }

        if (typedArray.hasValue(R.styleable.TopRoundImageView_yx_topLeftRadius)) {
            topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.TopRoundImageView_yx_topLeftRadius, 0);
        }

        if (typedArray.hasValue(R.styleable.TopRoundImageView_yx_topRightRadius)) {
            topRightRadius = typedArray.getDimensionPixelSize(R.styleable.TopRoundImageView_yx_topRightRadius, 0);
        }

        if (typedArray.hasValue(R.styleable.TopRoundImageView_yx_bottomLeftRadius)) {
            bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.TopRoundImageView_yx_bottomLeftRadius, 0);
        }

        if (typedArray.hasValue(R.styleable.TopRoundImageView_yx_bottomRightRadius)) {
            bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.TopRoundImageView_yx_bottomRightRadius, 0);
        }

        // Recycled only after every read; the TypedArray must not be used after this.
        typedArray.recycle();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(oldWidth), new Integer(oldHeight)}, this, changeQuickRedirect, false, 24904, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        RectF rectF = new RectF(0, 0, width, height);

        // Rebuilt on every size change so the rounded corners sit on the view's new edges; the
        // radii array holds an x,y pair per corner, clockwise from top-left.
        clipPath = new Path();
        clipPath.addRoundRect(rectF,
                new float[]{
                        topLeftRadius,
                        topLeftRadius,
                        topRightRadius,
                        topRightRadius,
                        bottomRightRadius,
                        bottomRightRadius,
                        bottomLeftRadius,
                        bottomLeftRadius},
                Path.Direction.CW);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 24905, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // save and restore bracket the clip so it limits only ImageView's drawing and not anything
        // drawn on this canvas afterwards.
        canvas.save();
        canvas.clipPath(clipPath);

        super.onDraw(canvas);

        canvas.restore();
    }

}
