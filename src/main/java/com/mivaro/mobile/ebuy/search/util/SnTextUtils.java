package com.mivaro.mobile.ebuy.search.util;

import android.text.TextUtils;

/**
 * Text checks of the search models.
 */
public class SnTextUtils {

    private SnTextUtils() {
    }

    /**
     * True for null and "".
     */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
