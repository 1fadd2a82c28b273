package com.mivaro.oneplayer.control.bridge;

import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.control.bridge.model.PlayCallBackInfo;
import com.mivaro.oneplayer.control.bridge.model.SreamModel.BaseStreamData;
import java.util.ArrayList;
import java.util.Map;

/**
 * Playing events that the app that hosts the player listens to.
 */
public interface IPlayingCallback {

    void onStartIndeed();

    void onStatusChanged(int status);

    void onStartAndShowIndeed();

    void onSeekComplete();

    void onBufferingUpdate(int percent);

    void onFirstFramePrepare(int percent, SNStatsStartPlayParams startPlayParams);

    void onStartPlay(PlayCallBackInfo callBackInfo);

    void onCompletion(PlayCallBackInfo callBackInfo);

    void onFtChanged(int ft);

    void onFtFinalPlay(int ft);

    void onError(ArrayList<ErrMsg> vast);

    void onStreamingDataUpdate(BaseStreamData streamData);

    void onGrabDisPlayShot(boolean success);
}
