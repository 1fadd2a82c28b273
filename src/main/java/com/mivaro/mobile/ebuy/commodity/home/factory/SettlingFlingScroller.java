/*
 * FlingScroller variant whose computeScrollOffset calls the shared OverScroller once and returns
 * its result, without the parent's settle check.
 */
package com.mivaro.mobile.ebuy.commodity.home.factory;

import android.content.Context;

public class SettlingFlingScroller extends FlingScroller {

    public SettlingFlingScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }
}
