package com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.action;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.base.BaseEvent;

/**
 * A scroll of the detail page: the current and the previous scroll offset.
 */
public class ScrollEvent extends BaseEvent {
    private final int current;
    private final int previous;

    public ScrollEvent(int current, int previous) {
        this.current = current;
        this.previous = previous;
    }

    public int getCurrent() {
        return current;
    }

    public int getPrevious() {
        return previous;
    }
}
