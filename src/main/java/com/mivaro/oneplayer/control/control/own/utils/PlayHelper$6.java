/*
 * Play-update listener that chains a box-play success into a fresh play-URL request. When the
 * box-play stage succeeds, `PlayHelper.playWithUrl` is called with the stored context, `PlayInfo`,
 * provider and callback plus the returned box info. Errors go straight to `callback` with their
 * code. The response and request-finished events are ignored. All four fields must be assigned
 * before the listener fires.
 */
package com.mivaro.oneplayer.control.control.own.utils;

import android.content.Context;

import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.control.bridge.IAppInfoProvider;
import com.mivaro.oneplayer.control.bridge.IGettingPlayUrlCallback;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;

public final class PlayHelper$6 implements StreamSdkManager.IOnPlayUpdateListener {
    IGettingPlayUrlCallback callback;
    Context context;
    PlayInfo info;
    IAppInfoProvider provider;

    @Override
    public void onError(String protocol, ErrMsg errMsg, long serverTime) {
        if (callback != null) {
            callback.onError(protocol, errMsg.getErrorCode());
        }

    }

    @Override
    public void onBoxPlaySuccess(BoxPlayInfo boxPlayInfo, long serverTime) {
        // `playWithUrl` can still stop here without calling back: for a null `PlayInfo`, or when
        // the provider says the video may not play.
        PlayHelper.playWithUrl(context, info, provider, callback, boxPlayInfo);
    }

    @Override
    public void onBoxPlayResponse(BoxPlayInfo boxPlayInfo, long serverTime) {

    }

    @Override
    public void onRequestFinished(long t1, long t2) {

    }
}
