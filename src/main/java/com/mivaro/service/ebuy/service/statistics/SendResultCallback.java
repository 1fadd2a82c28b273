package com.mivaro.service.ebuy.service.statistics;

/**
 * Told whether a timely custom event was sent.
 */
public interface SendResultCallback {

    void sendResultCallback(boolean isSuccess, String message);
}
