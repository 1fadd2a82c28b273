/*
 * Draws one dashed line through the middle of the view, in light grey unless setLineColor changes
 * it. The dashes are 4dp long with 3dp gaps and 1dp thick, all scaled by screen density.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 券面上的虚线分隔线，沿长边画出
 */
public class DottedLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DottedLineView(Context context) {
        this(context, null);
    }

    public DottedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.LTGRAY);
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A square view, or a wider one, gets a horizontal line; only a view taller than it is
        // wide gets a vertical one.
        if (getWidth() >= getHeight()) {
            float y = getHeight() / 2f;
            canvas.drawLine(0, y, getWidth(), y, paint);
        } else {
            float x = getWidth() / 2f;
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
    }
}
