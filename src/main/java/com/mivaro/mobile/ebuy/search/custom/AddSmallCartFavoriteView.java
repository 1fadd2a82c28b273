package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The add-to-cart and favourite area of a small result item; the item shows or hides it.
 */
public class AddSmallCartFavoriteView extends FrameLayout {

    public AddSmallCartFavoriteView(Context context) {
        super(context);
    }

    public AddSmallCartFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
