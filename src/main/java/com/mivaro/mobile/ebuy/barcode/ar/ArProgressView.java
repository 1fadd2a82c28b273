/*
 * Draws a white two-segment stroke that grows from its start point toward its end over a 100 ms
 * animation. Each size change stores the size, appends the stroke's points to the path and
 * measures it, then builds the animator. showProgress() starts the animator, whose updates swap in
 * a dash effect with a shrinking phase and redraw. Nothing is drawn until the first animation
 * update. Every method first asks the patch proxy and returns early when it reports the call as
 * handled.
 */
package com.mivaro.mobile.ebuy.barcode.ar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.barcode.util.DisplayUtil;

/**
 * Animated check mark drawn with a dash path effect.
 */

public class ArProgressView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int width;
    private int height;

    private Path path = new Path();
    private PathMeasure pathMeasure;
    /**
     * Set by the first animation update and never cleared in this class; keeps onDraw from
     * stroking the path before an animation has run.
     */
    private boolean startDrawOk = false;

    /**
     * Created only in onSizeChanged, so it is null before the view is first sized.
     */
    private ValueAnimator animator_draw_ok;
    private PathEffect effect;

    private int bg_color = Color.WHITE; //white stroke colour
    private Paint mPaint;


    public ArProgressView(Context context) {
        this(context, null);
    }

    public ArProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPaint = new Paint();
        // Stroke width 4 is in pixels, not dp.
        mPaint.setStrokeWidth(4);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(bg_color);
    }

    /**
     * Called when the size of this view has changed.
     *
     * @param w    Current width of this view.
     * @param h    Current height of this view.
     * @param oldw Old width of this view.
     * @param oldh Old height of this view.
     */

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 3677, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        // pathMeasure must exist before any animation update reads it; both are set up here,
        // before showProgress can start the animator.
        initOk();
        initAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3678, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (startDrawOk) {
            canvas.drawPath(path, mPaint);
        }
    }

    /**
     * 做一个Progress 动画
     */
    private void initAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The phase factor runs from 1 down to 0 in 100 ms.
        animator_draw_ok = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator_draw_ok.setDuration(100);
        animator_draw_ok.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3682, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                startDrawOk = true;
                float value = (Float) animation.getAnimatedValue();
                // Dash intervals are one measured length L on and L off; a phase of p shifts the
                // pattern so the first L - p of the path is drawn. Value 1 gives phase L and draws
                // nothing, 0.5 draws the first half of L, and 0 draws all of it.
                effect = new DashPathEffect(new float[]{pathMeasure.getLength(), pathMeasure.getLength()}, value * pathMeasure.getLength());
                mPaint.setPathEffect(effect);
                invalidate();
            }
        });
    }


    private void initOk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // From (0, height - 10) straight right to 40 dp at the same height, then up to (64 dp, 0)
        // on the top edge; e.g. a height of 100 px starts at y = 90. Each call appends these
        // segments to the existing path.
        path.moveTo(0, height - 10);
        path.lineTo(DisplayUtil.dpToPx(getContext(), 40.0f), height - 10);
        path.lineTo(DisplayUtil.dpToPx(getContext(), 64.0f), 0);
        // forceClosed true makes L include the closing line back to the start, so the open stroke
        // is fully drawn before the value reaches 0.
        pathMeasure = new PathMeasure(path, true);
    }


    public void showProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Before the first size change there is no animator, so this only invalidates, and onDraw
        // still draws nothing while startDrawOk is false.
        if (animator_draw_ok != null) {
            animator_draw_ok.start();
        }
        invalidate();
    }
}
