/*
 * Replacement span that draws a run of text inside a rounded border, stroking the border in
 * bgColor and filling the text in textColor, with fixed pixel padding.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class CouponRoundBackgroundColorSpan extends ReplacementSpan {

    private int bgColor;
    private int textColor;

    public CouponRoundBackgroundColorSpan(int bgColor, int textColor) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves the text width plus 30 px; for 40 px of text this gives 70 px, of which the
        // border uses 60 and 10 remain as a gap after it.
        return (int) paint.measureText(text, start, end) + 30;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(bgColor);
        // 背景边框矩形，以文字基线为准
        RectF rectF = new RectF(x, y+paint.ascent()-2, x + paint.measureText(text, start, end)+20, y + paint.descent()-2);

        canvas.drawRoundRect(rectF, 6, 6, paint);//6是背景圆角 越大越圆
        // The shared paint is left in FILL style with textColor after drawing.
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x+10, y - 2, paint);
    }
}
