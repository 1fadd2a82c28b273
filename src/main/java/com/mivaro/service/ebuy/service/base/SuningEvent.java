package com.mivaro.service.ebuy.service.base;

/**
 * Base of the events posted through EventBusProvider: an id that tells the kind of event and an
 * optional data object.
 */
public abstract class SuningEvent {
    public int id;
    public Object data;

    public SuningEvent() {
    }

    public SuningEvent(int id) {
        this.id = id;
    }

    public SuningEvent(int id, Object data) {
        this.id = id;
        this.data = data;
    }
}
