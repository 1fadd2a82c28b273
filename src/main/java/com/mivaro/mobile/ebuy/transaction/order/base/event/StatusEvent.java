/*
 * An EventBuilder that adds one immutable code, code2, which is set when the event is created.
 */
package com.mivaro.mobile.ebuy.transaction.order.base.event;

public class StatusEvent extends EventBuilder {
    public final int code2;

    public StatusEvent(String name, int code2) {
        super(name);
        this.code2 = code2;
    }
}
