package com.mivaro.mobile.components.view.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/** The row at the right of a header that holds its action views, side by side. */
public class HeaderActionLayout extends LinearLayout {

    public HeaderActionLayout(Context context) {
        this(context, null);
    }

    public HeaderActionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
    }
}
