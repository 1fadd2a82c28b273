/*
 * Callback whose single no-argument method, onScrollEnd, signals an ended scroll.
 */
package com.mivaro.mobile.ebuy.commodity.home.factory;

public interface ScrollCallback {

    void onScrollEnd();
}
