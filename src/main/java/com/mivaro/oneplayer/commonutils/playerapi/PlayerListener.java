package com.mivaro.oneplayer.commonutils.playerapi;

import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;

/**
 * Events of one player view: prepared, started, progress, size, buffering, errors and completion.
 * The optional ones have empty bodies.
 */
public interface PlayerListener {

    void onPrepared();

    boolean onError(ErrMsg errMsg);

    boolean onInfo(int what, int extra);

    void onCompletion();

    void onVideoSizeChanged(int width, int height);

    void onBufferingUpdate(int percent);

    default void onSeekComplete() {
    }

    default void onStateChange(int state) {
    }

    default void onPlayStart(int startPos) {
    }

    default void onStop() {
    }
}
