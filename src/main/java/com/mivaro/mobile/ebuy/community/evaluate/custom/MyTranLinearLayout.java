package com.mivaro.mobile.ebuy.community.evaluate.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

/**
 * The root of a page under a translucent status bar: when it fits system windows it takes only
 * the top (status bar) inset as padding, so the keyboard's bottom inset doesn't squeeze the page.
 */
public class MyTranLinearLayout extends LinearLayout {

    public MyTranLinearLayout(Context context) {
        super(context);
    }

    public MyTranLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (getFitsSystemWindows()) {
            setPadding(getPaddingLeft(), insets.getSystemWindowInsetTop(), getPaddingRight(), getPaddingBottom());
            return insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), 0,
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }
        return super.onApplyWindowInsets(insets);
    }
}
