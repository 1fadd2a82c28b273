/*
 * Listener with three methods taking two, three or four float scroll values.
 */
package com.mivaro.mobile.ebuy.commodity.home.factory;

public interface ScrollDeltaListener {

    void onScrollXy(float x, float y);

    void onScrollXyz(float x, float y, float z);

    void onScrollXyzw(float x, float y, float z, float w);
}
