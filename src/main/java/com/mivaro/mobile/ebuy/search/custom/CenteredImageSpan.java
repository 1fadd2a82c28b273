/*
 * Draws an image span so the drawable is vertically centred on the text's font box instead of
 * resting on the baseline.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Show images vertical centered
 */
public class CenteredImageSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x),
                new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 9898,
                new Class[]{Canvas.class, CharSequence.class, int.class, int.class, float.class, int.class, int.class,
                int.class, Paint.class}, void.class).isSupported) {
            return;
        }
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The font box is centred at y + (ascent + descent) / 2, since ascent is negative. Half
        // the drawable's height is then subtracted. Example: y=100, ascent=-30, descent=8 gives
        // (108 + 70) / 2 = 89. A drawable with bounds bottom 20 gives transY = 79, so it spans 79
        // to 99.
        int transY = ((y + fm.descent + y + fm.ascent) / 2 -
                b.getBounds().bottom / 2);

        // Saving and restoring the canvas keeps the translate from shifting anything drawn after
        // this span.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
