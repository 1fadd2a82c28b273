package com.mivaro.mobile.ebuy.search.custom;

/**
 * A view that lays its children out under the system bars and takes the window insets from
 * WindowInsetsHelper.
 */
public interface LabelProvider {

    /**
     * The window insets (a WindowInsets) to apply; drawStatusBarBackground is true when there is
     * a top inset to draw behind.
     */
    void setChildInsets(Object insets, boolean drawStatusBarBackground);
}
