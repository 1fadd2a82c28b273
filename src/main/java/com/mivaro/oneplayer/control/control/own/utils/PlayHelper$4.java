/*
 * Play-update listener whose only job is to pass failures on. `onError` forwards the protocol and
 * the `ErrMsg` code to `callback` when one is set. Box-play success, box-play response and
 * request-finished events are received and dropped, so a box-play success starts no play-URL
 * request from here.
 */
package com.mivaro.oneplayer.control.control.own.utils;

import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.control.bridge.IGettingPlayUrlCallback;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;

public final class PlayHelper$4 implements StreamSdkManager.IOnPlayUpdateListener {
    IGettingPlayUrlCallback callback;

    @Override
    public void onError(String protocol, ErrMsg errMsg, long serverTime) {
        // With no callback assigned, the error is dropped silently and nothing else records it.
        if (callback != null) {
            callback.onError(protocol, errMsg.getErrorCode());
        }
    }

    @Override
    public void onBoxPlaySuccess(BoxPlayInfo boxPlayInfo, long serverTime) {

    }

    @Override
    public void onBoxPlayResponse(BoxPlayInfo boxPlayInfo, long serverTime) {

    }

    @Override
    public void onRequestFinished(long t1, long t2) {

    }
}
