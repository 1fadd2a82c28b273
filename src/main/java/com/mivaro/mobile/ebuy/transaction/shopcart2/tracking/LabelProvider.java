package com.mivaro.mobile.ebuy.transaction.shopcart2.tracking;

import android.content.Context;

/**
 * Sizes of the labels of the pay type rows.
 */
public class LabelProvider {

    private LabelProvider() {
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
