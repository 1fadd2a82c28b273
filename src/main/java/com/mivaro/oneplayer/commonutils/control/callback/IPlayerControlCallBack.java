package com.mivaro.oneplayer.commonutils.control.callback;

import com.mivaro.oneplayer.commonutils.control.IControlProvider;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;

/**
 * Player actions (play, pause, seek, definition switch, stop) as the statistics side follows them.
 */
public interface IPlayerControlCallBack {

    void switchQuality(int ft);

    void seekTo(long seekPosition);

    void play(PlayInfo playInfo, IControlProvider provider);

    void stop();

    void destroy();

    void pause();

    void resume();
}
