/*
 * Provides a replacement span that reports the drawable's width as its size, widens the line's
 * font metrics so the image fits, and draws the drawable shifted from the baseline by an offset
 * chosen by the alignment. getSize and draw both compute that offset with offsetAboveBaseline:
 * getSize uses the metrics the layout passes in, and draw uses the paint's own metrics. Bounds are
 * reread in the constructor and in every getSize, so later changes to the drawable's bounds are
 * picked up.
 */
package com.mivaro.mobile.components.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ReplacementSpan;

/**
 * An image inside text that keeps the line height right and can be centred on the text (which
 * ImageSpan cannot). Alignment is ALIGN_BOTTOM, ALIGN_BASELINE or ALIGN_CENTER.
 */
public class BetterImageSpan extends ReplacementSpan {

    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_CENTER = 2;

    private final Drawable drawable;
    private final int alignment;
    /**
     * Reused by every draw call instead of being allocated anew.
     */
    private final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    private Rect bounds;
    private int width;
    private int height;

    /**
     * Maps an ImageSpan / DynamicDrawableSpan alignment to this span's: bottom and baseline
     * stay, anything else (2, ALIGN_CENTER) centres.
     */
    public static int normalizeAlignment(int alignment) {
        switch (alignment) {
            case DynamicDrawableSpan.ALIGN_BOTTOM:
                return ALIGN_BOTTOM;
            case DynamicDrawableSpan.ALIGN_BASELINE:
                return ALIGN_BASELINE;
            default:
                return ALIGN_CENTER;
        }
    }

    public BetterImageSpan(Drawable drawable) {
        this(drawable, ALIGN_BASELINE);
    }

    public BetterImageSpan(Drawable drawable, int alignment) {
        this.drawable = drawable;
        this.alignment = alignment;
        updateBounds();
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * A drawable with empty bounds gets its intrinsic size at the origin, so a 24x24 icon becomes
     * (0,0,24,24) with width and height 24. The drawable itself is changed.
     */
    private void updateBounds() {
        bounds = drawable.getBounds();
        if (bounds.isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            bounds = drawable.getBounds();
        }
        width = bounds.width();
        height = bounds.height();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        updateBounds();
        if (fm == null) {
            return width;
        }
        // Offsets are relative to the baseline, negative above it, and the metrics only ever grow.
        // Example, baseline alignment, height 40, ascent -30, descent 8: offsetAbove is -40, so
        // ascent becomes -40; offsetBelow is 0, so descent stays 8.
        int offsetAbove = offsetAboveBaseline(fm);
        int offsetBelow = height + offsetAbove;
        if (offsetAbove < fm.ascent) {
            fm.ascent = offsetAbove;
        }
        if (offsetAbove < fm.top) {
            fm.top = offsetAbove;
        }
        if (offsetBelow > fm.descent) {
            fm.descent = offsetBelow;
        }
        if (offsetBelow > fm.bottom) {
            fm.bottom = offsetBelow;
        }
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        paint.getFontMetricsInt(fontMetrics);
        // y is the baseline. The canvas is moved so the drawable, drawn at its own bounds, starts
        // at the computed top.
        int iconTop = y + offsetAboveBaseline(fontMetrics);
        // save and restore keep the translation from reaching whatever is drawn after the span.
        canvas.save();
        canvas.translate(x, iconTop);
        drawable.draw(canvas);
        canvas.restore();
    }

    private int offsetAboveBaseline(Paint.FontMetricsInt fm) {
        switch (alignment) {
            case ALIGN_BOTTOM:
                // Puts the image's bottom on the text's descent line.
                return fm.descent - height;
            case ALIGN_CENTER:
                // Centres the image between ascent and descent. Example: ascent -30, descent 8 and
                // height 20 give -30 + (38 - 20) / 2 = -21, so the image spans -21 to -1, whose
                // middle is -11, the same as the text's.
                int textHeight = fm.descent - fm.ascent;
                int offset = fm.ascent;
                return offset + (textHeight - height) / 2;
            case ALIGN_BASELINE:
            default:
                // Puts the image's bottom on the baseline.
                return -height;
        }
    }
}
