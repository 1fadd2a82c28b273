/*
 * Declares an empty interface with no methods for classes to implement.
 */
package com.mivaro.mobile.ebuy.evaluate.callback;

public interface ReviewMarker {
}
