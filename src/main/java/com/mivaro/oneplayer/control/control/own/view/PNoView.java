/*
 * Draws its text with an outline in three passes on the paint that getPaint shares with TextView.
 * The first pass uses the current settings, the second a thick bold black stroke, and the third a
 * plain white fill on top. Each super.onDraw call uses whatever the shared paint holds at that
 * moment.
 */
package com.mivaro.oneplayer.control.control.own.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class PNoView extends TextView {
    private Paint mPaint;

    public PNoView(Context context) {
        super(context);
        mPaint = getPaint();
    }

    public PNoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = getPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mPaint == null) {
            return;
        }

        TextView outlineTextView = this;
        outlineTextView.setTextColor(Color.BLACK);
        mPaint.setColor(Color.BLACK);
        // Stroke width 5 with fill-and-stroke widens the glyphs so a black edge shows around the
        // later white pass.
        mPaint.setStrokeWidth(5);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setFakeBoldText(true);
        super.onDraw(canvas);

        outlineTextView.setTextColor(Color.WHITE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(0);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setFakeBoldText(false);
        super.onDraw(canvas);
    }
}
