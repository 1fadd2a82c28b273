/*
 * Replaces a run of text with a rounded, filled badge. getSize and draw measure the text with the
 * same derived TextPaint, so the width reserved by layout equals the box drawn: text width plus
 * margin plus four spacings. The box is inset by margin from the line's top and bottom, and the
 * text is drawn over it in textColor, centred both ways.
 */
package com.mivaro.mobile.ebuy.commodity.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RoundBackgroundSpan extends ReplacementSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int backgroundColor;
    private int cornerRadius;
    private boolean isSizeInDp = true;
    private int margin;
    private int spacing;
    private int textColor;
    private int textSize = -1;

    public RoundBackgroundSpan(int textSize, int margin, int cornerRadius, int textColor, int backgroundColor, int spacing) {
        this.textSize = textSize;
        this.margin = margin;
        this.cornerRadius = cornerRadius;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.spacing = spacing;
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint, charSequence, new Integer(start), new Integer(end), fontMetricsInt}, this, changeQuickRedirect, false, 4881, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        TextPaint textPaint = getTextPaint(paint);
        int textWidth = (int) textPaint.measureText(charSequence, start, end);
        // fontMetricsInt is not changed, so the line height is kept. For example, 40 px of text
        // with margin 6 and spacing 2 reserves 40 + 6 + 8 = 54 px.
        return textWidth + this.margin + (this.spacing * 4);
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, charSequence, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 4882, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        TextPaint textPaint = getTextPaint(paint);
        int textWidth = (int) textPaint.measureText(charSequence, start, end);
        int spacing = this.spacing;
        int paddedWidth = textWidth + (spacing * 4);
        RectF rectF = new RectF();
        rectF.top = (float) (top + this.margin);
        rectF.bottom = (float) (bottom - this.margin);
        rectF.left = (float) ((int) x);
        // The right edge matches the getSize width, and x is truncated to a whole pixel first.
        rectF.right = rectF.left + ((float) paddedWidth) + ((float) this.margin);
        // The caller's paint fills the box and keeps backgroundColor afterwards.
        paint.setColor(this.backgroundColor);
        canvas.drawRoundRect(rectF, (float) this.cornerRadius, (float) this.cornerRadius, paint);
        textPaint.setColor(this.textColor);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // The box is wider than paddedWidth by margin, so the inset is half the margin. With
        // margin 6 and spacing 2, the text starts at x + 3 + 4 = x + 7, leaving 7 px on each side
        // of 40 px text.
        int textInset = (int) (((rectF.right - rectF.left) - ((float) paddedWidth)) / 2.0f);
        // Shifts the baseline so the text sits vertically centred between top and bottom.
        canvas.drawText(charSequence, start, end, x + ((float) (textInset + (spacing * 2))), (float) (y - ((int) (((((fontMetrics.ascent + ((float) y)) + ((float) y)) + fontMetrics.descent) / 2.0f) - ((top + bottom) / 2)))), textPaint);
    }

    // textSize is in dp when isSizeInDp is set, otherwise in pixels.
    private TextPaint getTextPaint(Paint paint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 4883, new Class[]{Paint.class}, TextPaint.class);
        if (proxy.isSupported) {
            return (TextPaint) proxy.result;
        }
        // Working on a copy leaves the caller's paint text size and color as they were.
        TextPaint textPaint = new TextPaint(paint);
        // -1 keeps the text size inherited from paint.
        if (this.textSize != -1) {
            textPaint.setTextSize(this.isSizeInDp ? ((float) this.textSize) * textPaint.density : (float) this.textSize);
        }
        return textPaint;
    }
}
