/*
 * Declares nothing, so implementing it only tags a type.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.common.countdown;

public interface CountdownMarker {
}
