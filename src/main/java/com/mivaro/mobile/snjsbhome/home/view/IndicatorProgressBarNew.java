/*
 * Draws a pill-shaped track with a fixed-width pill indicator that slides along it according to a
 * progress fraction. setProgress stores a value from 0 to 1 and invalidates the view. onDraw then
 * reads that value to place the indicator across the track's free width, so its left edge runs
 * from 0 at progress 0 to the far right at progress 1. Each constructor sets the indicator width
 * to 20 dp converted to pixels.
 */
package com.mivaro.mobile.snjsbhome.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class IndicatorProgressBarNew extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    private float progress;
    /**
     * Overwritten with the measured height on every draw, so the starting value of 25 only stands
     * until the first onDraw.
     */
    private int viewHeight = 25;
    /**
     * Both colours are ARGB ints, and neither has a setter in this class.
     */
    private int progressColor = 0xFFFF3D33;
    private int backgroundColor = 0xFFCCCCCC;
    private int indicatorWidth;


    public IndicatorProgressBarNew(Context context) {
        super(context);
        indicatorWidth = DimenUtils.dip2px(context,20f);
    }

    public IndicatorProgressBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorWidth = DimenUtils.dip2px(context,20f);
    }

    public IndicatorProgressBarNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorWidth = DimenUtils.dip2px(context,20f);
    }

    public int getIndicatorWidth() {
        return indicatorWidth;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 17503, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

        int itemWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);

        // 绘制指示器背景 (圆角矩形)
        paint.setStyle(Paint.Style.FILL);
        Path backgroundPath = new Path();
        paint.setColor(backgroundColor);
        RectF backgroundRect = new RectF(0, 0, itemWidth, viewHeight);
        // Integer division, so a height of 25 gives a radius of 12. The indicator uses the same
        // radius, so both pills have matching round ends.
        float cornerRadius = viewHeight / 2; // 圆角半径
        backgroundPath.addRoundRect(backgroundRect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.drawPath(backgroundPath, paint);

        // 绘制进度条指示器 (圆角矩形)
        paint.setColor(progressColor);
        // Example: a 200 px track with a 60 px indicator at progress 0.5 gives (200 - 60) * 0.5 =
        // 70, so the indicator spans 70 to 130. Subtracting the indicator width first keeps it
        // inside the track even at progress 1.
        int indicatorLeft = (int) ((itemWidth - indicatorWidth) * progress);
        RectF progressRect = new RectF(indicatorLeft, 0, indicatorLeft + indicatorWidth, viewHeight);
        Path progressPath = new Path();
        progressPath.addRoundRect(progressRect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.drawPath(progressPath, paint);
    }

    /**
     * Takes pixels. No invalidate is called here, so the new width appears only on the next
     * redraw.
     */
    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
    }

    public void setProgress(float progress) {
        if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 17504, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Values outside 0 to 1 are dropped without a redraw. NaN fails both comparisons and is
        // dropped too, so the previous progress stays on screen.
        if (progress >= 0 && progress <= 1) {
            this.progress = progress;
            invalidate();
        }
    }
}
