/*
 * Receives each finished request's NetResponse, success and failure alike, from NetTaskExecutor.
 */
package com.mivaro.mobile.flum.network;

public interface ResponseCallback {
    void onResponse(NetResponse response);
}
