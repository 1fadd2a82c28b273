/*
 * Play-URL listener that stores a fetched play URL into the `PlayInfo` held in `info` and reports
 * it through `callback`. On error, or when the URL comes back empty, the callback gets an error
 * instead. On success, `info` takes the URL, serial number, format type and protocol, and the data
 * handed on is built from the stream SDK's current box info. Both fields must be assigned before
 * the listener fires.
 */
package com.mivaro.oneplayer.control.control.own.utils;

import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.control.bridge.IGettingPlayUrlCallback;
import com.mivaro.oneplayer.control.bridge.model.SreamModel.MipStreamData;
import com.mivaro.oneplayer.ppstreaming.StreamSdkManager;
import com.mivaro.oneplayer.utils.log.LogUtils;

public final class PlayHelper$5 implements StreamSdkManager.IOnGettingPlayUrlListener {

    PlayInfo info;
    IGettingPlayUrlCallback callback;

    @Override
    public void onError(String protocol, ErrMsg errMsg) {
        // The error code is forwarded before logging; `errMsg` is dereferenced even when no
        // callback is set.
        if (callback != null) {
            callback.onError(protocol, errMsg.getErrorCode());
        }
        LogUtils.error("control Old Play获取播放串出错: " + errMsg);
    }

    @Override
    public void onGettingPlayUrlSuccess(String playUrl, long position, int ft, long serverTime) {
        // An empty or null URL counts as failure and reports protocol "0" with code 0, so `info`
        // is left untouched.
        if (TextUtils.isEmpty(playUrl)) {
            if (callback != null) {
                callback.onError("0", 0);
            }
            return;
        }

        LogUtils.error("control Old Play onGettingPlayUrlSuccess() 获取播放串成功。");
        LogUtils.error("control Old Play onResponse():播放地址：" + playUrl);
        LogUtils.error("control Old Play onResponse():序列号：" + position);

        // The server may answer with a different format type than requested; `info` adopts it so
        // later requests and the conversion below match the returned stream.
        if (ft != info.getFormatType()) {
            LogUtils.error("control 码流切换了:" + ft);
            info.setFormatType(ft);
        }
        info.setPlayStr2(playUrl);
        info.setLastPosition(position);
        String legalProtocol = playUrl.startsWith("rtmp") ? "rtmp" : info.getExtraInfo();
        info.setExtraInfo(legalProtocol);
        if (callback != null) {
            // The box info comes from the SDK singleton's `getPlayInfo()` at this moment, not from
            // a value captured with the request. `convertPlayInfo` returns null if that is null.
            MipStreamData mipStreamdDta =
                    PlayHelper.convertPlayInfo(StreamSdkManager.getInstance().getPlayInfo(), info);
            callback.onSuccess(mipStreamdDta, playUrl, null);
        }

    }
}
