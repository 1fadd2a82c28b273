/*
 * An ImageSpan that centers its drawable vertically within the text line. getSize reshapes the
 * font metrics around the drawable's height, and draw offsets the drawable to the middle of the
 * line's top-to-bottom span.
 */
package com.mivaro.mobile.ebuy.community.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CenteredImageSpan extends ImageSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 6549, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable b = getDrawable();
        canvas.save();
        // The offset centers the drawable in the line. For example, top 0, bottom 60 and a
        // drawable bottom of 40 give a shift of 10. save and restore keep the translation from
        // affecting later drawing.
        canvas.translate(x, (float) (top + ((bottom - top) - b.getBounds().bottom) / 2));
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        PatchProxyResult obj = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 6548, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (obj.isSupported) {
            return ((Integer) obj.result).intValue();
        }
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Ascent and descent add up to the drawable height but sit a quarter of the font
            // height higher. For example, a drawable of 40 and a font of 20 give ascent -25 and
            // descent 15.
            int centerY = (drHeight / 2) - (fontHeight / 4);
            fm.ascent = -((drHeight / 2) + (fontHeight / 4));
            fm.top = fm.ascent;
            fm.bottom = centerY;
            fm.descent = fm.bottom;
        }
        // The span's advance width is the right edge of the drawable bounds.
        return rect.right;
    }
}
