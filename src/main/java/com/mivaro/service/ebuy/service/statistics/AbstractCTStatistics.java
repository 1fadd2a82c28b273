package com.mivaro.service.ebuy.service.statistics;

/**
 * Base of the CT statistics back end.
 */
public abstract class AbstractCTStatistics implements IStatistics {
}
