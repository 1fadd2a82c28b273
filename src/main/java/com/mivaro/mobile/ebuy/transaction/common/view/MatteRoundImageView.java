package com.mivaro.mobile.ebuy.transaction.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.mivaro.mobile.commonview.shape.RoundImageView;

/**
 * A round-cornered image with a light matte layer over it, so white product pictures stand out
 * from a white background.
 */
public class MatteRoundImageView extends RoundImageView {

    private static final int MATTE_COLOR = Color.argb(10, 0, 0, 0);

    public MatteRoundImageView(Context context) {
        super(context);
    }

    public MatteRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rounds the corners by the dimension resource dimenRes.
     */
    public void setCornerRadius(int dimenRes) {
        setRoundRadius(getResources().getDimension(dimenRes));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(MATTE_COLOR);
    }
}
