package com.mivaro.oneplayer.control.bridge;

import com.mivaro.oneplayer.control.bridge.model.SreamModel.MipStreamData;

/**
 * Answer of a play-url request: the stream data and url, or an error code.
 */
public interface IGettingPlayUrlCallback {

    void onSuccess(MipStreamData streamData, String playUrl, String errMsg);

    void onError(String protocol, int errorCode);
}
