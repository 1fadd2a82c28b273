package com.mivaro.mobile.components.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.commonview.shape.RoundImageView;

/** A picture with rounded corners as used on home and evaluation cards (setRoundRadius). */
public class HomeRoundImageView extends RoundImageView {

    public HomeRoundImageView(Context context) {
        super(context);
    }

    public HomeRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
