package com.mivaro.mobile.ebuy.snsdk.net.model;

/**
 * The outcome of a network task as its listener receives it: a success flag and either the
 * parsed data or an error code and message.
 */
public interface SuningNetResult {

    boolean isSuccess();

    Object getData();

    int getDataType();

    int getErrorCode();

    String getErrorMessage();
}
