/*
 * Abstract root type for every event passed to postEvent; it carries no data.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base;

public abstract class BaseEvent {
    public BaseEvent() {
    }
}
