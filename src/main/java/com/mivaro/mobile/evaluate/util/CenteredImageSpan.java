/*
 * Image span that draws its drawable vertically centred in the line and sizes the line to the
 * image. getSize reports the width and rewrites the font metrics so the line is as tall as the
 * drawable. draw then shifts the canvas so the image sits midway between the line's top and
 * bottom.
 */
package com.mivaro.mobile.evaluate.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 富文本居中图片
 */
public class CenteredImageSpan extends ImageSpan {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CenteredImageSpan(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end,
                     final float x, final int top, final int y, int bottom, final Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 1952, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = getDrawable();
        // save and restore keep the translation from affecting later drawing on the same canvas.
        canvas.save();
        // With top 0, bottom 60 and a drawable bottom of 40, transY is (60 - 0 - 40) / 2 + 0 = 10;
        // bounds.bottom serves as the height, which matches when the bounds start at 0.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, false, 1951, new Class[]{Paint.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Paint.FontMetricsInt.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        // Metrics are rewritten only when the layout passes an object; with null, only the width
        // is returned.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Ascent and descent span exactly the drawable height, shifted up by a quarter of the
            // font height: a font height of 40 and a drawable height of 30 give ascent -25 and
            // descent 5.
            fm.ascent = -(drHeight / 2 + fontHeight / 4);
            fm.descent = drHeight / 2 - fontHeight / 4;
            fm.bottom = fm.descent;
            fm.top = fm.ascent;
        }
        // The width is bounds.right, which equals the drawable width when its left bound is 0.
        return rect.right;
    }
}
