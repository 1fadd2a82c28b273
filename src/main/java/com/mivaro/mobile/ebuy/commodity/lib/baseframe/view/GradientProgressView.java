/*
 * Draws an animated horizontal progress bar. A light track band sits near the bottom, a
 * yellow-to-red gradient fill covers the same band, and the integer value is printed in white near
 * the fill's right end. setProgressValue caps the value and passes it to setAnimation. Its
 * animator writes each frame into progress and calls invalidate, so onDraw repaints the fill at
 * the new width. The bar spans the measured width, and onMeasure fixes the height at 22dp in
 * bounded modes. Each patchable method returns early when PatchProxy reports the call as
 * supported.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GradientProgressView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    private final Paint paint;
    // Configuration
    private final int[] gradientColors = {Color.YELLOW, Color.RED}; // Default gradient colors
    private final int trackColor = Color.parseColor("#E6EFF9"); // Progress bar track color
    /**
     * Written only by the animator; onDraw scales it into the fill width and truncates it to an
     * int for the label.
     */
    private float progress; // Progress value (0-100)

    /**
     * Constructor
     * @param context Context
     */
    public GradientProgressView(final Context context) {
        super(context);
        this.context = context;
        this.paint = new Paint();
    }

    public GradientProgressView(final Context context, final AttributeSet attrs) {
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
    public GradientProgressView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        this.paint = new Paint();
    }

    public void setProgressValue(float value) {
        if (PatchProxy.proxy(new Object[]{new Float(value)}, this, changeQuickRedirect, false, 5287, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the upper bound is applied: 130 becomes 100, while values of 100 or less, negatives
        // included, pass through unchanged.
        if (value > 100)
            value = 100;
        // Every call starts a new 2000ms animation from 0, whatever value is currently shown.
        setAnimation(value);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 5288, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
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
                heightMode == MeasureSpec.EXACTLY)? GradientProgressView.dipToPx(context, 22) : height;
        // Width is the parent's size in EXACTLY and AT_MOST and 0 when UNSPECIFIED. Height is 22dp
        // in those two modes and the spec size only when UNSPECIFIED. This overrides what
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
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dipValue)}, null, changeQuickRedirect, true, 5289, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 15dp at density 2.625 is 39.375, plus 0.5, truncated to 39.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5290, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Determine base dimensions
        final int baseWidth = getMeasuredWidth();
        final int baseHeight = getMeasuredHeight();
        final float minWidth = 300f, minHeight = 30f;       // Reference size
        // Calculate scale factor based on base size
        final float scaleX = baseWidth / minWidth;
        final float scaleY = baseHeight / minHeight;
        // Example at density 3 with a 900 by 66 view: scaleX 3 and scaleY 2.2 give scale 2.2, a
        // corner radius of 48.4 and 44px text.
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
        // Draw background track with scaled corner radius
        this.paint.setShader(null);
        this.paint.setColor(this.trackColor);
        // The track is a full-width band from 15dp to 5dp above the bottom; at density 3 and
        // height 66 it covers y 21 to 51.
        final RectF backgroundRec = new RectF(0, baseHeight - 15*getResources().getDisplayMetrics().density, baseWidth, baseHeight - 5*getResources().getDisplayMetrics().density);
        canvas.drawRoundRect(backgroundRec, baseRX, baseRX, this.paint);

        // Create gradient for progress bar
        final LinearGradient gradient = new LinearGradient(0, 0, baseWidth, baseHeight - 5*getResources().getDisplayMetrics().density, this.gradientColors, null, Shader.TileMode.CLAMP);
        // Draw foreground progress bar with scaled corner radius
        this.paint.setShader(gradient);
        // The fill uses the track's band and ends at the fill edge: progress 75 on 900px ends at
        // 675.
        final RectF progressRec = new RectF(0, baseHeight - 15*getResources().getDisplayMetrics().density , width, baseHeight - 5*getResources().getDisplayMetrics().density);
        canvas.drawRoundRect(progressRec, baseRX, baseRX, this.paint);

        // Configure text paint with scaled dimensions
        this.paint.setShader(null);
        this.paint.setStrokeWidth(10 * scale); // Scale stroke width
        this.paint.setTextSize(20 * scale); // Scale text size
        this.paint.setColor(Color.WHITE);
        // The label is drawn 20dp left of the fill edge with its baseline 7dp above the bottom:
        // progress 75 at density 3 prints "75" at x 615, baseline 45.
        canvas.drawText("" + (int) progress, width - 20*getResources().getDisplayMetrics().density, baseHeight - 7*getResources().getDisplayMetrics().density, this.paint);

    }




    /**
     * Set progress value with animation
     * @param targetProgress Target progress value
     */
    private void setAnimation(final float targetProgress) {
        if (PatchProxy.proxy(new Object[]{new Float(targetProgress)}, this, changeQuickRedirect, false, 5291, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A new animator is built per call, and no reference to it is kept.
        final ValueAnimator progressAnimator = ValueAnimator.ofFloat(0F, targetProgress);
        progressAnimator.setDuration(2000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5292, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each frame stores the animated value and asks for a redraw.
                GradientProgressView.this.progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnimator.start();
    }
}
