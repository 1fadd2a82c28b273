/*
 * Implements PlayerListener with callbacks that do nothing. A caller can pass it wherever a
 * listener is required, or extend it and override only the callbacks it needs.
 */
package com.mivaro.oneplayer.player;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.playerapi.PlayerListener;

/**
 * 播放器的监听器的空实现
 */

public class SamplePlayerListener implements PlayerListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SamplePlayerListener() {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    /**
     * Ignores what and extra and always returns false. onError below does the same for any ErrMsg,
     * including null.
     */
    @Override
    public boolean onInfo(int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onStateChange(int state) {
    }

    @Override
    public boolean onError(ErrMsg msg) {
        return false;
    }
}
