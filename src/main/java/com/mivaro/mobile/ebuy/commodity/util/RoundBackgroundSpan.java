package com.mivaro.mobile.ebuy.commodity.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Draws the spanned text on a rounded background. The horizontal padding and margin used here must
 * match between getSize and draw.
 */
public class RoundBackgroundSpan extends ReplacementSpan {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int backgroundColor;
    private int cornerRadius;
    /**
     * This field is never reassigned in this class, so a set textSize is always scaled by density.
     */
    private boolean isSizeInDp = true;
    private int margin;
    private int spacing;
    private int textColor;
    /**
     * A value of -1 keeps the text size of the paint passed in.
     */
    private int textSize = -1;

    /**
     * The parameters are, in order: text size, margin, corner radius, text colour, background
     * colour and spacing.
     */
    public RoundBackgroundSpan(int i, int i2, int i3, int i4, int i5, int i6) {
        this.textSize = i;
        this.margin = i2;
        this.cornerRadius = i3;
        this.textColor = i4;
        this.backgroundColor = i5;
        this.spacing = i6;
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint, charSequence, new Integer(i), new Integer(i2), fontMetricsInt}, this, changeQuickRedirect, false, 4881, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        TextPaint textPaint = getTextPaint(paint);
        int measureText = (int) textPaint.measureText(charSequence, i, i2);
        // Width is the text width plus the margin plus two spacings on each side. Example: 40 px
        // of text, margin 4 and spacing 3 gives 56.
        return measureText + this.margin + (this.spacing * 4);
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        int i6 = i3;
        int i7 = i5;
        if (PatchProxy.proxy(new Object[]{canvas, charSequence, new Integer(i), new Integer(i2), new Float(f), new Integer(i3), new Integer(i4), new Integer(i5), paint}, this, changeQuickRedirect, false, 4882, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        TextPaint textPaint = getTextPaint(paint);
        int measureText = (int) textPaint.measureText(charSequence, i, i2);
        int i8 = this.spacing;
        int i9 = measureText + (i8 * 4);
        RectF rectF = new RectF();
        // The margin insets the background from the top and bottom of the line.
        rectF.top = (float) (i6 + this.margin);
        rectF.bottom = (float) (i7 - this.margin);
        rectF.left = (float) ((int) f);
        // The width matches getSize, so the background fills exactly the space reserved for the
        // span.
        rectF.right = rectF.left + ((float) i9) + ((float) this.margin);
        // This colour is set on the caller's paint itself, not on the copy.
        paint.setColor(this.backgroundColor);
        canvas.drawRoundRect(rectF, (float) this.cornerRadius, (float) this.cornerRadius, paint);
        textPaint.setColor(this.textColor);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // This always equals margin / 2 and is truncated for odd margins. With margin 4 and
        // spacing 3, the text starts 8 px in.
        int i10 = (int) (((rectF.right - rectF.left) - ((float) i9)) / 2.0f);
        Canvas canvas2 = canvas;
        // Shifts the baseline so the text sits vertically centred between top and bottom.
        canvas2.drawText(charSequence, i, i2, f + ((float) (i10 + (i8 * 2))), (float) (i4 - ((int) (((((fontMetrics.ascent + ((float) i4)) + ((float) i4)) + fontMetrics.descent) / 2.0f) - ((i3 + i5) / 2)))), textPaint);
    }

    // textSize is in dp when isSizeInDp is set, otherwise in pixels.
    private TextPaint getTextPaint(Paint paint) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{paint}, this, changeQuickRedirect, false, 4883, new Class[]{Paint.class}, TextPaint.class);
        if (proxy.isSupported) {
            return (TextPaint) proxy.result;
        }
        // Working on a copy keeps the text colour and size changes off the caller's paint.
        TextPaint textPaint = new TextPaint(paint);
        if (this.textSize != -1) {
            textPaint.setTextSize(this.isSizeInDp ? ((float) this.textSize) * textPaint.density : (float) this.textSize);
        }
        return textPaint;
    }
}
