/*
 * Replaces its span of text with a tag. The label is drawn in its own colour and size over the
 * first drawable of imageIds, or over nothing when no ids are given. getSize and draw derive the
 * same paint, so the width that is reserved matches the width that is painted.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.ReplacementSpan;

/**
 * 券规则前的标签：在背景图（imageIds 的第一张）上画出标签文字
 */
public class CouponSearchIconTextSpan extends ReplacementSpan {

    private final Drawable background;
    private final int textColor;
    private final String text;
    private final int textSize;
    private final int padding;

    public CouponSearchIconTextSpan(Context context, int[] imageIds, int textColor, String text, int textSize) {
        this.background = imageIds != null && imageIds.length > 0
                ? ContextCompat.getDrawable(context, imageIds[0]) : null;
        this.textColor = textColor;
        this.text = text == null ? "" : text;
        this.textSize = textSize;
        // The padding is half the text size, so a 24px tag gets 12px on each side of the text.
        this.padding = textSize / 2;
    }

    @Override
    public int getSize(Paint paint, CharSequence source, int start, int end, Paint.FontMetricsInt fm) {
        // A 48px text with padding 12 reserves 84px here: 72px for the background and 12px of gap
        // after it.
        Paint tagPaint = tagPaint(paint);
        // the tag plus a gap before the rule text
        return (int) tagPaint.measureText(text) + padding * 3;
    }

    @Override
    public void draw(Canvas canvas, CharSequence source, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Paint tagPaint = tagPaint(paint);
        int width = (int) tagPaint.measureText(text) + padding * 2;
        Paint.FontMetrics metrics = tagPaint.getFontMetrics();
        float textHeight = metrics.descent - metrics.ascent;
        // The background is only as tall as the text's ascent-to-descent, centred between the
        // line's top and bottom.
        float centerY = (top + bottom) / 2f;
        if (background != null) {
            background.setBounds((int) x, (int) (centerY - textHeight / 2), (int) x + width,
                    (int) (centerY + textHeight / 2));
            background.draw(canvas);
        }
        // Subtracting the mean of ascent and descent puts the glyphs' middle on centerY. For
        // example, ascent -22 and descent 6 place the baseline 8px below the centre.
        canvas.drawText(text, x + padding, centerY - (metrics.ascent + metrics.descent) / 2, tagPaint);
    }

    private Paint tagPaint(Paint paint) {
        // The paint is a copy, so the line's own paint keeps its colour and size while its
        // typeface and flags carry over.
        Paint tagPaint = new Paint(paint);
        tagPaint.setColor(textColor);
        tagPaint.setTextSize(textSize);
        return tagPaint;
    }
}
