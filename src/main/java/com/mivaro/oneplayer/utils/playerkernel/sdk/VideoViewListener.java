package com.mivaro.oneplayer.utils.playerkernel.sdk;

/**
 * Events of the player kernel, as PlayerKernelWrapper hands them on.
 */
public interface VideoViewListener {

    void onPrepared();

    void onError(int module, int error);

    void onInfo(int module, int info);

    void onCompletion();

    void onVideoSizeChanged(int width, int height);

    void onBufferingUpdate(int percent);

    void OnSeekComplete();
}
