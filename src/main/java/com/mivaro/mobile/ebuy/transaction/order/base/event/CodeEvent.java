/*
 * An EventBuilder that also carries a second code, code3, which is fixed when the event is
 * created.
 */
package com.mivaro.mobile.ebuy.transaction.order.base.event;

public class CodeEvent extends EventBuilder {
    public final int code3;

    public CodeEvent(String name, int code3) {
        super(name);
        this.code3 = code3;
    }
}
