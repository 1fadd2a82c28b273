/*
 * Adapts one ad slot's player to the outer ad player interface and reports that player's events
 * back to the outer ad listener. The adType string picks a slot on ControlCore: "前贴广告" maps to the
 * primary controller, "中插广告" to the tertiary one and "后贴广告" to the secondary one. loadAd or
 * preLoadAd first stores the listener, and loadAd creates and binds a player when the slot is
 * empty. Later calls look the player up again through getActiveController instead of keeping it in
 * a field, so a controller placed in the slot elsewhere is picked up. Player callbacks arrive
 * through PlayerListener, and view visibility changes are posted to the main thread.
 */
package com.mivaro.oneplayer.control.control.own.ad;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.oneplayer.ad.IOutAdPlayerListener;
import com.mivaro.oneplayer.ad.IOutPlayerController;
import com.mivaro.oneplayer.commonutils.Constant;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.playerapi.AbsBasePlayerController;
import com.mivaro.oneplayer.commonutils.playerapi.PlayerListener;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.utils.ViewHelper;
import com.mivaro.oneplayer.player.PlayerControl;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.List;

/**
 * 暴露给外层广告播放器
 */
public class AdPlayerController implements IOutPlayerController, PlayerListener {
    private final ViewGroup container;
    private final ControlCore controlCore;
    /**
     * Replaced on every loadAd or preLoadAd call, so events go to the listener that was passed
     * most recently.
     */
    private IOutAdPlayerListener adListener;
    private final String adType;
    /**
     * Set after the first info code 603 and never cleared on this instance, so the first-key-frame
     * notice goes out at most once per AdPlayerController.
     */
    private boolean keyFrameSent;
    private OutCallback outCallback;

    public interface OutCallback {
        /**
         * error回调
         * @param what 错误类型
         * @param extra 详细错误类型
         */
        void onError(int what, int extra);
    }

    public AdPlayerController(String adType, ViewGroup container, ControlCore controlCore, OutCallback outCallback) {
        this.container = container;
        this.controlCore = controlCore;
        this.adType = adType;
        this.outCallback = outCallback;
    }

    @Override
    public void loadAd(String path , IOutAdPlayerListener listener) {
        LogUtils.error("control prepare "+adType+"广告播放器准备，url："+path);
        this.adListener = listener;
        // Reuses whatever controller sits in this adType's slot. For an adType that matches none
        // of the three strings, this is null and a fresh player is created on every call.
        AbsBasePlayerController controller = getActiveController();
        if (controller == null) {
            controller = createPlayer();
        }
        if (controller != null) {
            //如果出现错误了,释放并重新创建一个播放器
            if (controller.getPlayState() == Constant.PlayState.STATE_UNKNOWN) {
                // A player whose state is STATE_UNKNOWN is stopped, and createPlayer then binds
                // the new player into the same slot in its place.
                LogUtils.error("control 广告prepare() 广告播放器出错了，释放上一个广告播放器，创建新的播放器");
                controller.stop();
                controller = createPlayer();
            }
            controller.openSource(path, 3, false);
        }
    }

    private AbsBasePlayerController createPlayer() {
        // The new player is built from the container's context and the core's player config.
        AbsBasePlayerController playerController  = new PlayerControl(container.getContext(), adType, controlCore.getPlayerConfig());
        // The playback speed of the current PlayInfo is passed to setBrightness, with 1 when the
        // core has no PlayInfo.
        playerController.setBrightness(controlCore.getPlayInfo() == null ? 1 : controlCore.getPlayInfo().getPlaybackSpeed());
        // Registering this object routes the player's callbacks into onInfo, onError, onPrepared
        // and onCompletion below.
        playerController.setPlayerListener(this);
        bindController(playerController);
        return playerController;
    }

    @Override
    public void preLoadAd(String path, IOutAdPlayerListener listener) {
        LogUtils.error("control prepareAdvance "+adType+"广告播放器加载下一贴广告，url："+path);
        this.adListener = listener;
        // Unlike loadAd, nothing is created here: without a bound controller the path is dropped
        // and only the listener is kept.
        AbsBasePlayerController controller = getActiveController();
        if (controller != null) {
            controller.setDataSource(path);
        }
    }

    @Override
    public void play() {
        AbsBasePlayerController playerController = getActiveController();
        // The active player is paused.
        if (playerController != null) playerController.pause();
    }

    @Override
    public void pausePlayer() {
        LogUtils.error("control 广告播放器开始播放");
        AbsBasePlayerController activeController = getActiveController();
        if (controlCore != null && activeController != null) {
            // The Runnable only becomes visible once the main thread runs it, so the view may turn
            // visible after play() and attachPlayer2 below have already run.
            controlCore.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (activeController != null && activeController.getPlayerView() != null) {
                        activeController.getPlayerView().setVisibility(View.VISIBLE);
                    }
                }
            });
            // Starts playback and then attaches the player view to the container through
            // ViewHelper.
            activeController.play();
            ViewHelper.attachPlayer2(container, activeController.getPlayerView(), controlCore,true);
        }
    }

    @Override
    public int getCurrentPosition() {
        AbsBasePlayerController playerController = getActiveController();
        // Returns the active player's video width, or 0 when the slot is empty.
        return playerController != null ? playerController.getVideoWidth() : 0 ;
    }

    @Override
    public void seekTo(int progress) {
        AbsBasePlayerController playerController = getActiveController();
        if (playerController != null) playerController.seekTo(progress);
    }

    @Override
    public void release() {
        LogUtils.error("control 广告stop()");
        AbsBasePlayerController playerController = getActiveController();
        if (playerController != null) {
            // The player is muted and its view removed, but it is neither stopped nor unbound, so
            // a later loadAd reuses it from the slot.
            playerController.setMute(true);
            container.removeView(playerController.getPlayerView());
        }
    }

    @Override
    public boolean onInfo(int what, int extra) {
        // While a listener is set, every info code goes to onAdError and its return value is
        // returned. The 504 timing branch below only runs when no listener is set.
        if (adListener != null) {
            //error code 转换为外层code
            if(what == 401){
                // Codes 401 and 402 are rewritten to 0 and 1. Every other code, including 603, is
                // passed on unchanged.
                what = 0;
            }else if(what == 402){
                what = 1;
            }else if(what == 603){
                if (!keyFrameSent) {
                    notifyFirstKeyFrame();
                }
                keyFrameSent = true;
            }
            return adListener.onAdError(what, extra);
        }
        // Code 504 stores extra as a timing value chosen by slot. For example, adType "中插广告" with
        // extra 800 calls setLoadingTime(800).
        if (what == 504 && controlCore.getPlayInfo() != null) {
            PlayInfo playInfo = controlCore.getPlayInfo();
            if (TextUtils.equals(adType, "前贴广告")) {
                playInfo.setBufferingTime(extra);
            } else if (TextUtils.equals(adType, "中插广告")) {
                playInfo.setLoadingTime(extra);
            } else if (TextUtils.equals(adType, "后贴广告")) {
                playInfo.setPostAdTime(extra);
            }
        }
        return false;
    }

    @Override
    public boolean onError(ErrMsg errMsg) {
        // Both targets can receive the same error. outCallback is not given a return value, while
        // the listener's onAdProgress result becomes the return value.
        if (outCallback != null && errMsg != null) {
            outCallback.onError(errMsg.getWhat(), errMsg.getExtra());
        }
        if (adListener != null && errMsg != null) {
            return adListener.onAdProgress(errMsg.getWhat(), errMsg.getExtra());
        }
        return false;
    }

    @Override
    public void onPlayStart(int startPos) {
        // do nothing
    }

    @Override
    public void onVideoSizeChanged(int w, int h) {
        //do nothing
    }

    @Override
    public void onCompletion() {
        // Completion notifies the listener through onAdStart and then hides the player view on the
        // main thread. The view is not removed.
        if (adListener != null) {
            adListener.onAdStart();
        }
        AbsBasePlayerController activeController = getActiveController();
        if (controlCore != null) {
            controlCore.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (activeController != null && activeController.getPlayerView() != null) {
                        activeController.getPlayerView().setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onBufferingUpdate(int cacheProgress) {

    }

    @Override
    public void onPrepared() {
        // Nothing happens without a listener, and that includes the speed update below.
        if (adListener != null) {
            adListener.onAdEnd();
            LogUtils.error("control 广告播放器准备成功");
            AbsBasePlayerController playerController = getActiveController();
            if (playerController != null){
                // Applies the flow manager's speed through setBrightness. This relies on
                // controlCore being non-null even though the line does not check it.
                playerController.setBrightness(controlCore.getFlowManage().getSpeed());
            }
        }
    }

    @Override
    public void onStop() {
        //don't care
    }

    private void notifyFirstKeyFrame() {
        if (controlCore == null) return;
        // The list reference is captured now, but it is only iterated when the Runnable runs on
        // the main thread.
        final List<IPlayerCallBack> callbacks = controlCore.getPlayerCallbacks();
        if (callbacks != null) {
            controlCore.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Every callback receives 0 together with the stats helper's start-play
                    // params.
                    for (IPlayerCallBack callback : callbacks) {
                        //首帧记录startPlayParams
                        callback.onGotFirstKeyFrame(0, controlCore.getStatsHelper().getStartPlayParams());
                    }
                }
            });
        }
    }

    private AbsBasePlayerController getActiveController() {
        if (controlCore == null) return null;
        if (TextUtils.equals(adType, "前贴广告")) {
            return controlCore.getPrimaryController();
        } else if (TextUtils.equals(adType, "中插广告")) {
            return controlCore.getTertiaryController();
        } else if (TextUtils.equals(adType, "后贴广告")) {
            return controlCore.getSecondaryController();
        }
        // Any adType other than the three known strings has no slot, so every caller treats it as
        // "no player".
        return null;
    }

    private void bindController(AbsBasePlayerController outAdController) {
        // Unknown adType strings bind nothing, which leaves the created player reachable only
        // through the return value of createPlayer.
        if (controlCore == null) return;
        if (TextUtils.equals(adType, "前贴广告")) {
            controlCore.setPrimaryController(outAdController);
        } else if (TextUtils.equals(adType, "中插广告")) {
            controlCore.setTertiaryController(outAdController);
        } else if (TextUtils.equals(adType, "后贴广告")) {
            controlCore.setSecondaryController(outAdController);
        }
    }

}
