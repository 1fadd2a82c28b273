/*
 * Clips an ImageView's drawing to the largest circle centred in the view before the image is
 * drawn.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A buyer's avatar on a result item, drawn as a circle.
 */
public class SearchDiyImageView extends ImageView {
    private final Path clip = new Path();

    public SearchDiyImageView(Context context) {
        super(context);
    }

    public SearchDiyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The radius is half the shorter side; for example, a 120 by 80 pixel view gets radius 40,
        // centred at (60, 40).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore keep the clip from reaching any drawing after super.onDraw.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
