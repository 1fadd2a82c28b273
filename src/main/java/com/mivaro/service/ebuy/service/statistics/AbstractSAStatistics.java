package com.mivaro.service.ebuy.service.statistics;

import android.app.Fragment;

/**
 * Base of the SA statistics back end, which also reports fragments, clicks, orders, searches and
 * plays. All arguments are Bundles or Maps, as StatisticsTools builds them.
 */
public abstract class AbstractSAStatistics implements IStatistics {

    public abstract void pagerOnResume(Fragment fragment, IPagerStatistics provider);

    public abstract void pagerOnResume(android.support.v4.app.Fragment fragment, IPagerStatistics provider);

    public abstract void pagerOnPause(Fragment fragment, IPagerStatistics provider);

    public abstract void pagerOnPause(android.support.v4.app.Fragment fragment, IPagerStatistics provider);

    public abstract void order(Object object);

    public abstract void register(Object object);

    public abstract void search(Object object);

    public abstract void customEvent(Object object);

    public abstract void advertSource(Object object);

    public abstract void setADType(Object object);

    public abstract void setPlay(Object recommendExtJson, Object pagerRelated);

    public abstract void setPlaying(Object recommendExtJson, Object pagerRelated);

    public abstract void setPushStreaming(Object recommendExtJson, Object pagerRelated);

    public abstract void setTimelyCustomEvent(SendResultCallback callback, String userwayCode, String eventName,
                                              String eventTitle, String eventParameters);

    public abstract String getSASPName();

    /**
     * The SA back end takes no custom data.
     */
    @Override
    public void customData(Object data) {
    }
}
