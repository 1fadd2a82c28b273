/*
 * A circular image view with no behaviour of its own; each of its three constructors only forwards
 * to CircleImageView.
 */
package com.mivaro.mobile.snjsbhome.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.commonview.CircleImageView;

/**
 * 圆形头像图片view
 */

public class JsbHomeHeaderImageView extends CircleImageView {
    public JsbHomeHeaderImageView(Context context) {
        super(context);
    }

    public JsbHomeHeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JsbHomeHeaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
