/*
 * Draws an animated rating bar on a fixed 160dp-wide track, with a bitmap mark and a text label
 * that follow the fill edge. setProgressValue must run before the first draw, because onDraw reads
 * the label from the data it stores. That call also clamps the score, decodes the mark image and
 * starts setAnimation, whose animator writes each frame into progress and calls invalidate, so
 * onDraw repaints the bar at the new position. Each patchable method returns early when PatchProxy
 * reports the call as supported.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.StarRatingInfo;

public class GradientFlowMarkProgressView extends View {
    /**
     * Static redirect passed to every PatchProxy call in this class, including the one in the
     * animator listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Context
    private final Context context;
    private final Paint paint;
    /**
     * Written only by the animator and starting at 0; onDraw treats exactly 0 as a special case
     * for the mark offset.
     */
    private float progress; // Progress value (0-100)
    /**
     * Animation target: scores above 100 become 100, and zero or below become 8.
     */
    private float clampedProgress; // Score clamped to at most 100
    /**
     * Only its width of 80 is read, as the distance from the mark's left edge to the label.
     */
    private final Rect markBounds = new Rect(0, 0, 80, 80);
    /**
     * Stays null until setProgressValue runs, and onDraw reads its label.
     */
    private StarRatingInfo progressData;
    private boolean hasValue = false;

    /**
     * Decoded from the resource id held in the data's count; when it is null, onDraw skips the
     * mark.
     */
    private Bitmap markBitmap; // 标记图片


    /**
     * Constructor
     * @param context Context
     */
    public GradientFlowMarkProgressView(final Context context) {
        super(context);
        this.context = context;
        this.paint = new Paint();
    }

    public GradientFlowMarkProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.paint = new Paint();
    }

    /**
     * Constructor with style attributes
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyle Default style attribute
     */
    public GradientFlowMarkProgressView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        this.paint = new Paint();
    }

    public void setProgressValue(StarRatingInfo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5281, new Class[]{StarRatingInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // data must not be null, since its score and count are read right away.
        this.progressData = data;
        clampedProgress = data.getScore();
        if (clampedProgress > 100) {
            clampedProgress = 100;
        }
        // Example: a score of 120 becomes 100, 0 or -5 becomes 8, and 55 stays 55.
        if (clampedProgress <= 0) {
            clampedProgress = 8;
        }
        // 动态加载图片
        markBitmap = BitmapFactory.decodeResource(context.getResources(), progressData.getCount());
        // Every call starts a new 2000ms run from 0 to the clamped value.
        setAnimation(clampedProgress);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 5282, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 设置宽度
        int wSpec = (widthMode == MeasureSpec.EXACTLY ||
                widthMode == MeasureSpec.AT_MOST ) ?
                width : 0;
        // 设置高度
        int hSpec = (heightMode == MeasureSpec.AT_MOST ||
                heightMode == MeasureSpec.EXACTLY)? GradientFlowMarkProgressView.dipToPx(context, 22) : height;

        // Width is the parent's size in EXACTLY and AT_MOST and 0 when UNSPECIFIED. Height is 22dp
        // in those two modes and the spec size only when UNSPECIFIED. This replaces what
        // super.onMeasure set.
        setMeasuredDimension(wSpec, hSpec);
    }

    /**
     * Convert device-independent pixels (DP) to physical pixels (PX)
     * @param context Context
     * @param dipValue Value in DP
     * @return Value in PX
     */
    private static int dipToPx(final Context context, final float dipValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dipValue)}, null, changeQuickRedirect, true, 5283, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 22dp at density 2.75 is 60.5, plus 0.5, truncated to 61.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5284, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Determine base dimensions
        final int baseWidth = GradientFlowMarkProgressView.dipToPx(this.context, 160);
        // The track width is fixed at 160dp whatever the measured width is; only the height comes
        // from onMeasure.
        final int baseHeight = getMeasuredHeight();
        final float minWidth = 300f, minHeight = 30f;       // Reference size
        // Calculate scale factor based on base size
        final float scaleX = baseWidth / minWidth;
        final float scaleY = baseHeight / minHeight;
        // Example at density 3: width 480 and height 66 give scaleX 1.6 and scaleY 2.2, so scale
        // is 1.6 and the corner radius is 35.2.
        final float scale = Math.min(scaleX, scaleY); // Use smaller scale to maintain proportion
        // Apply scaling to margins and other dimensions
        final float baseRX = 22 * scale;

        // Configure paint with scaled stroke width
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(baseHeight / 3); // Scale stroke width
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        // Draw progress with calculated width
        final float width = baseWidth * (progress / 100);
        // Draw the remaining part of the bar
        final RectF progressBarRec = new RectF(width, 0, baseWidth, baseHeight);
        // Only the span from the fill edge to the end is painted, in white, and nothing is drawn
        // left of the edge: at progress 50 on 480px the white part runs from 240 to 480.
        this.paint.setColor(Color.WHITE);
        this.paint.setShader(null);
        canvas.drawRoundRect(progressBarRec, baseRX, baseRX, this.paint);
        // Configure text paint with scaled dimensions
        this.paint.setShader(null);
        this.paint.setStrokeWidth(10 * scale); // Scale stroke width
        this.paint.setTextSize(25 * scale); // Scale text size
        this.paint.setColor(Color.BLACK);

        //draw mark
        int offset = 40;
        // The mark starts 40px left of the fill edge, except at exactly 0, where it starts at the
        // left end.
        if(progress == 0){
            offset = 0;
        }
        if (markBitmap != null) {
            // The bitmap is stretched to 60px wide and the full height: with the edge at 240 it
            // spans 200 to 260.
            Rect markRec = new Rect((int)width - offset, 0, (int) width + 60 - offset, baseHeight);
            canvas.drawBitmap(markBitmap, null, markRec, null);
        }

        // The label starts 80px after the mark's left edge, which is 20px past its right edge: 280
        // in the example above.
        float textX = width + markBounds.width() - offset;
        float descent = getResources().getDisplayMetrics().density * 7; // 根据实际情况调整
        // 画文字
        canvas.drawText(progressData.getLabel(), textX, baseHeight - descent, this.paint);

    }




    /**
     * Set progress value with animation
     * @param targetProgress Target progress value
     */
    private void setAnimation(final float targetProgress) {
        if (PatchProxy.proxy(new Object[]{targetProgress}, this, changeQuickRedirect, false, 5285, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final ValueAnimator progressAnimator = ValueAnimator.ofFloat(0F, targetProgress);
        progressAnimator.setDuration(2000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5286, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each frame stores the animated value and asks for a redraw.
                GradientFlowMarkProgressView.this.progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
    }
}
