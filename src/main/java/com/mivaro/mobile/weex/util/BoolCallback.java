/*
 * Single-method listener that receives one boolean result.
 */
package com.mivaro.mobile.weex.util;

public interface BoolCallback {
    void onResult(boolean param);
}
