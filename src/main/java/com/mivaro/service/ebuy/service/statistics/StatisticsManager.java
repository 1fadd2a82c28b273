package com.mivaro.service.ebuy.service.statistics;

/**
 * Holds the two statistics back ends (SA and CT) that the application sets up at start.
 */
public class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private AbstractSAStatistics saStatistics;
    private IStatistics ctStatistics;

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public AbstractSAStatistics getSAStatistics() {
        return saStatistics;
    }

    public IStatistics getCTStatistics() {
        return ctStatistics;
    }

    public void setSAStatistics(AbstractSAStatistics saStatistics) {
        this.saStatistics = saStatistics;
    }

    public void setCTStatistics(IStatistics ctStatistics) {
        this.ctStatistics = ctStatistics;
    }
}
