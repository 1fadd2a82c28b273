/*
 * Callback that receives the metrics of one finished Cronet request.
 */
package com.mivaro.maa.cronet;

import org.chromium.net.RequestFinishedInfo;

/**
 * Cronet请求完成后的指标回调
 */
public interface MetricListener {

    void onRequestFinished(RequestFinishedInfo requestInfo);
}
