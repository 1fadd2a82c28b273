package com.mivaro.mobile.ebuy.search.model;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * An event of the search pages (4099: the filter was cleared).
 */
public class SearchEvent extends SuningEvent {

    public SearchEvent(int id, Object data) {
        super(id, data);
    }
}
