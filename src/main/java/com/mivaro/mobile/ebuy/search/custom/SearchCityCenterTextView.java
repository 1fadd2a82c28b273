/*
 * Centres the text together with one compound drawable by shifting the canvas before the normal
 * draw. With a left drawable the content is start-aligned and moved right by half the free width.
 * With a right drawable it is end-aligned and moved left by the same amount. With neither, plain
 * centre gravity is used.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class SearchCityCenterTextView extends TextView {
    public SearchCityCenterTextView(Context context) {
        super(context);
    }

    public SearchCityCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchCityCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // getCompoundDrawables orders the array left, top, right, bottom, so indexes 0 and 2
            // are the left and right drawables.
            Drawable drawableLeft = drawables[0];
            Drawable drawableRight = drawables[2];

            TextPaint textPaint = getPaint();
            String text = getText().toString();
            float textWidth = textPaint.measureText(text);

            if (drawableLeft != null) {
                setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
                // Example: padding 8, text 100 and icon 24 give 132. In a 300-wide view with 10
                // padding on each side, the shift is (300-132-20)/2 = 74. The shift is skipped
                // when the content does not fit inside the view width.
                float bodyWidth = getCompoundDrawablePadding() + textWidth + drawableLeft.getIntrinsicWidth();
                if(getWidth()-bodyWidth>0) {
                    canvas.translate((getWidth() - bodyWidth - getPaddingRight() - getPaddingLeft()) / 2, 0);
                }
            }

            if (drawableRight != null) {
                setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
                float bodyWidth = textWidth + getCompoundDrawablePadding() + drawableRight.getIntrinsicWidth();
                if(getWidth()-bodyWidth>0) {
                    canvas.translate(-(getWidth() - bodyWidth - getPaddingRight() - getPaddingLeft()) / 2, 0);
                }
            }

            if(drawableRight==null && drawableLeft==null){
                setGravity(Gravity.CENTER);
            }
        }

        super.onDraw(canvas);
    }
}
