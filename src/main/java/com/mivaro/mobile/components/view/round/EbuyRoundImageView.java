package com.mivaro.mobile.components.view.round;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.commonview.shape.RoundImageView;

/**
 * The app's round-cornered image view (product and shop thumbnails).
 */
public class EbuyRoundImageView extends RoundImageView {

    public EbuyRoundImageView(Context context) {
        super(context);
    }

    public EbuyRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
