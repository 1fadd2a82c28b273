/*
 * TextView that, whenever attributes are given, passes itself and them to
 * SigninUtils.applyRpxPadding after the platform constructor has applied them. The context-only
 * constructor has no attributes and skips that step.
 */
package com.mivaro.mobile.yizhimai.signin.views;

import app.signin.util.SigninUtils;

import android.content.Context;
import android.util.AttributeSet;

public class TextView extends android.widget.TextView {
    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SigninUtils.applyRpxPadding(this, attrs);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SigninUtils.applyRpxPadding(this, attrs);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        SigninUtils.applyRpxPadding(this, attrs);
    }
}
