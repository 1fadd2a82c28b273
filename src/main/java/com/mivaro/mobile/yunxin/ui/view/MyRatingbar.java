/*
 * Shows a rating as five ImageViews. The constructor adds the five children before calling
 * setStar(0), because setStar casts each child to ImageView. setStar keeps the clamped value for
 * getStar but draws it rounded to the nearest half star.
 */
package com.mivaro.mobile.yunxin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.yunxin.R;

/**
 * Five stars showing a rating from 0 to 5 in half stars.
 */
public class MyRatingbar extends LinearLayout {

    private static final int STAR_COUNT = 5;
    private float star;

    public MyRatingbar(Context context) {
        this(context, null);
    }

    public MyRatingbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            addView(new ImageView(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setStar(0);
    }

    public float getStar() {
        return star;
    }

    // values are held between 0 and 5 and shown to the nearest half star
    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        // Rounded to halves: 3.3 gives round(6.6) = 7, so 3.5. Stars one to three are then full,
        // the fourth is half (3.5 >= 3.5) and the fifth is empty.
        float rounded = Math.round(this.star * 2) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView view = (ImageView) getChildAt(i);
            if (rounded >= i + 1) {
                view.setImageResource(R.drawable.ratingbar_full_nine);
            } else if (rounded >= i + 0.5f) {
                view.setImageResource(R.drawable.ratingbar_full_half);
            } else {
                view.setImageResource(R.drawable.ratingbar_full_empty);
            }
        }
    }
}
