package com.mivaro.oneplayer.utils.playerkernel.sdk;

/**
 * Caching and reconnect strategy of one data source.
 */
public class StrategyOptionsBean {
    public int standardDataCacheTimeMs;
    public int bufferingEndCacheTimeMs;
    public int maxDataCacheTimeMs;
    public float dynamicPlayRate;
    public int reConnectTimes;
    public int iterationTimeMs;
    public int maxToleranceAsyncDurationMs;
    public String headerInfo;
}
