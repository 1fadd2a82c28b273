/*
 * An empty class with no fields or methods, so it adds no state or behavior.
 */
package com.mivaro.mobile.ebuy.transaction.order.base.event;

public class EventMarker {
}
