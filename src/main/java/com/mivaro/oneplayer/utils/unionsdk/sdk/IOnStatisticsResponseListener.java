package com.mivaro.oneplayer.utils.unionsdk.sdk;

/**
 * Statistics of a real play url request: the url, its status and error.
 */
public interface IOnStatisticsResponseListener {

    void onStatisticsResponse(String url, int status, int error);
}
