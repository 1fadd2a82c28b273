/*
 * Holds an event's fixed name plus a mutable code and extra value. Each setter returns the same
 * instance, so calls can be chained: new EventBuilder(n).setCode(2).setExtra(5) yields one object
 * with code 2 and extra 5.
 */
package com.mivaro.mobile.ebuy.transaction.order.base.event;

import com.meituan.robust.ChangeQuickRedirect;

public class EventBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 事件名称
     */
    public final String name;
    /**
     * 事件值
     */
    public int code;
    /**
     * 事件附加值
     */
    public int extra;

    public EventBuilder(String name) {
        this.name = name;
    }

    public EventBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public EventBuilder setExtra(int extra) {
        this.extra = extra;
        return this;
    }

}
