/*
 * Forces a round-cornered image into a square whose side is its measured width.
 */
package com.mivaro.mobile.ebuy.transaction.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.commonview.shape.RoundImageView;

/**
 * A round-cornered image that is always as tall as it is wide.
 */
public class SquareRoundImageView extends RoundImageView {

    public SquareRoundImageView(Context context) {
        super(context);
    }

    public SquareRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both sides, and the height is then set to the measured width,
        // so a 200px width gives a 200 by 200 view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
