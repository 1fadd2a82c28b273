package com.mivaro.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture view that SuningTabActivity puts in its larger and status tab widgets.
 */
public class SuningTabView extends ImageView {

    public SuningTabView(Context context) {
        super(context);
    }

    public SuningTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
