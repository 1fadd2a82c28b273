/*
 * Receives player events through the IPlayerCallBack.SimpleIPlayerCallBack overrides and forwards
 * them to the IPlayingCallback listeners held in the callbacks list, logging each event through
 * LogUtils on the way. Every public handler first asks PatchProxy.proxy whether the call is
 * redirected. If it is, the handler returns that result and runs none of its own body. Otherwise
 * some handlers call the base-class version first, then all of them loop over the listeners in
 * list order, skipping null entries. Several events are renamed or converted on the way:
 * PlaySource becomes PlayCallBackInfo through toCallBackInfo, play info goes through
 * PlayHelper.convertPlayInfo, and a number of events reach only listeners that are
 * AbsPlayingCallback subclasses.
 */
package com.mivaro.oneplayer.control.bridge.callbackmanager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlaySource;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.control.bridge.AbsPlayingCallback;
import com.mivaro.oneplayer.control.bridge.IPlayingCallback;
import com.mivaro.oneplayer.control.bridge.model.PlayCallBackInfo;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 播放器callback 管理类，统一分发信息
 */
public class PlayerCallBackImpl extends IPlayerCallBack.SimpleIPlayerCallBack {
    /**
     * Static, so the PatchProxy.proxy calls of every instance read the same value; each handler
     * passes it unchanged as the third argument.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled only by addPlayingCallback, which is private and called only from the constructor, so
     * the list holds at most one listener. It stays empty when the constructor received null, and
     * every dispatch loop then does nothing.
     */
    private List<IPlayingCallback> callbacks = new ArrayList<>();

    /**
     * Registers the single listener at construction. A null listener is accepted without error and
     * simply not stored.
     */
    public PlayerCallBackImpl(IPlayingCallback callBack) {
        addPlayingCallback(callBack);
    }

    /**
     * 添加callback监听
     */
    private void addPlayingCallback(IPlayingCallback callBack) {
        // When PatchProxy reports the call as supported, the list is left untouched and nothing is
        // logged.
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 27165, new Class[]{IPlayingCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is filtered here, yet the dispatch loops still check each entry for null before
        // calling it.
        if (callBack != null) {
            callbacks.add(callBack);
        }
        // Logs the size after the add attempt, so 1 means the listener was stored and 0 means it
        // was null.
        LogUtils.info("setAbsPlayingCallback size: " + callbacks.size());
    }


    @Override
    public boolean onInfo(int what, int extra) {
        // The redirected result is cast to Boolean and unboxed, so a redirected call has to supply
        // a non-null Boolean.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{what, extra}, this, changeQuickRedirect, false, 27168, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // No listener is told about info events; the return value comes entirely from the base
        // class.
        return super.onInfo(what, extra);
    }

    @Override
    public boolean onError(ArrayList<ErrMsg> errMsgs) {
        // The flag returned by a redirected call is passed straight back to the caller.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{errMsgs}, this, changeQuickRedirect, false, 27169, new Class[]{ArrayList.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The base class is not called for errors. Each listener receives the same errMsgs list
        // object, and the method returns true even when the list of listeners is empty.
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            if (callbacks.get(i) != null) {
                callbacks.get(i).onError(errMsgs);
            }
        }
        return true;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 27170, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base class runs before any listener, so whatever it does with the new size is
        // already done when listeners hear of it.
        super.onVideoSizeChanged(width, height);
        LogUtils.info("PlayerCallBackImpl onVideoSizeChanged");
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            // Size changes go only to AbsPlayingCallback listeners, because the method is reached
            // through that class after the cast; a listener that only implements IPlayingCallback
            // never sees them.
            if (callbacks.get(i) != null && callbacks.get(i) instanceof AbsPlayingCallback) {
                ((AbsPlayingCallback) (callbacks.get(i))).onVideoSizeChanged(width, height);
            }
        }
    }

    @Override
    public void onSeekComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27171, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the seek before the listeners are told, in list order.
        super.onSeekComplete();
        LogUtils.info("PlayerCallBackImpl onSeekComplete");
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            if (callbacks.get(i) != null) {
                callbacks.get(i).onSeekComplete();
            }
        }
    }

    @Override
    public void onCompletion(PlaySource playSource) {
        if (PatchProxy.proxy(new Object[]{playSource}, this, changeQuickRedirect, false, 27172, new Class[]{PlaySource.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCompletion(playSource);
        LogUtils.info("PlayerCallBackImpl onCompletion");
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            if (callbacks.get(i) != null) {
                // toCallBackInfo runs inside the loop, so each listener receives its own
                // PlayCallBackInfo; with two listeners, two objects holding the same five fields
                // would be built, and one listener changing its copy would not affect the other. A
                // null playSource reaches listeners as null.
                callbacks.get(i).onCompletion(toCallBackInfo(playSource));
            }
        }
    }

    @Override
    public void onFtChanged(int ft) {
        if (PatchProxy.proxy(new Object[]{ft}, this, changeQuickRedirect, false, 27173, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onFtChanged(ft);
        LogUtils.info("PlayerCallBackImpl onFtChanged");
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            if (callbacks.get(i) != null) {
                // ft is passed through as received, with no conversion or range check.
                callbacks.get(i).onFtChanged(ft);
            }
        }
    }

    @Override
    public void onFtFinalPlay(int ft) {
        if (PatchProxy.proxy(new Object[]{ft}, this, changeQuickRedirect, false, 27174, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onFtFinalPlay(ft);
        LogUtils.info("PlayerCallBackImpl onFtChanged");
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            if (callbacks.get(i) != null) {
                // Listeners get onFtFinalPlay, a separate callback from onFtChanged, carrying the
                // same unconverted value.
                callbacks.get(i).onFtFinalPlay(ft);
            }
        }
    }

    @Override
    public void onStarted(PlaySource playSource, Map<String, String> statistics) {
        if (PatchProxy.proxy(new Object[]{playSource, statistics}, this, changeQuickRedirect, false, 27175, new Class[]{PlaySource.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStarted(playSource, statistics);
        LogUtils.info("PlayerCallBackImpl onStarted");
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            if (callbacks.get(i) != null) {
                // The start event reaches listeners as onStartPlay. The statistics argument goes
                // only to the base class.
                callbacks.get(i).onStartPlay(toCallBackInfo(playSource));
            }
        }
    }

    @Override
    public void onStateChange(int state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 27176, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onStateChange(state);
        LogUtils.info("PlayerCallBackImpl onStateChange: " + state);
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            if (callbacks.get(i) != null) {
                // The player's onStateChange reaches listeners under the name onStatusChanged,
                // carrying the same raw int state that the log line prints.
                callbacks.get(i).onStatusChanged(state);
            }
        }
    }

    @Override
    public void onPlayInfo(BoxPlayInfo boxPlayInfo, PlayInfo playInfo) {
        if (PatchProxy.proxy(new Object[]{boxPlayInfo, playInfo}, this, changeQuickRedirect, false, 27177, new Class[]{BoxPlayInfo.class, PlayInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPlayInfo(boxPlayInfo, playInfo);
        LogUtils.info("PlayerCallBackImpl onPlayInfo: ");
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            // Each listener gets the result of its own PlayHelper.convertPlayInfo call, built from
            // both boxPlayInfo and playInfo and delivered as onStreamingDataUpdate.
            callbacks.get(i).onStreamingDataUpdate(PlayHelper.convertPlayInfo(boxPlayInfo, playInfo));
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (PatchProxy.proxy(new Object[]{percent}, this, changeQuickRedirect, false, 27178, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onBufferingUpdate(percent);
        LogUtils.info("PlayerCallBackImpl onBufferingUpdate: ");
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            if (callbacks.get(i) != null) {
                // percent is forwarded as received.
                callbacks.get(i).onBufferingUpdate(percent);
            }
        }
    }

    @Override
    public void onGotFirstKeyFrame(int orginPosition, SNStatsStartPlayParams cdnData) {
        if (PatchProxy.proxy(new Object[]{orginPosition, cdnData}, this, changeQuickRedirect, false, 27179, new Class[]{Integer.TYPE, SNStatsStartPlayParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // From here to the end of the class, no handler calls the base-class version; each only
        // logs and dispatches.
        LogUtils.info("PlayerCallBackImpl onGotFirstKeyFrame: ");
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            if (callbacks.get(i) != null) {
                // The first key frame reaches listeners as onFirstFramePrepare, with orginPosition
                // and cdnData forwarded as received.
                callbacks.get(i).onFirstFramePrepare(orginPosition, cdnData);
            }
        }
    }

    @Override
    public void onStartIndeed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27180, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.info("PlayerCallBackImpl onStartIndeed: ");
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            if (callbacks.get(i) != null) {
                // A separate, argument-free callback from onStartAndShowIndeed, so listeners can
                // tell the two start moments apart.
                callbacks.get(i).onStartIndeed();
            }
        }
    }

    @Override
    public void onStartAndShowIndeed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27181, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.info("PlayerCallBackImpl onStartAndShowIndeed: ");
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            if (callbacks.get(i) != null) {
                // Forwarded with no arguments, in list order, after the log line.
                callbacks.get(i).onStartAndShowIndeed();
            }
        }
    }

    @Override

    public void onGrabDisPlayShot(boolean isSuc) {
        // The flag travels to PatchProxy as a Byte, 1 for true and 0 for false, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(isSuc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27182, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.info("PlayerCallBackImpl onGrabDisPlayShot:isSuccess=" + isSuc);
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            if (callbacks.get(i) != null) {
                // The same isSuc value that was logged is passed to each listener.
                callbacks.get(i).onGrabDisPlayShot(isSuc);
            }
        }
    }

    /**
     * Builds the listener-side view of a PlaySource. It is called once per listener, so every
     * caller gets a new object.
     */
    private PlayCallBackInfo toCallBackInfo(PlaySource playSource) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{playSource}, this, changeQuickRedirect, false, 27183, new Class[]{PlaySource.class}, PlayCallBackInfo.class);
        if (proxy.isSupported) {
            return (PlayCallBackInfo) proxy.result;
        }
        // Null in, null out, so onCompletion and onStartPlay listeners must accept a null info.
        if (playSource == null) {
            return null;
        } else {
            // Only vid, sectionId, playType, viewFrom and startPosition are copied; any other
            // PlaySource data does not reach listeners.
            PlayCallBackInfo playCallBackInfo = new PlayCallBackInfo();
            playCallBackInfo.setVid(playSource.getVid());
            playCallBackInfo.setSectionId(playSource.getSectionId());
            playCallBackInfo.setPlayType(playSource.getPlayType());
            playCallBackInfo.setViewFrom(playSource.getViewFrom());
            playCallBackInfo.setStartPosition(playSource.getStartPosition());
            return playCallBackInfo;
        }
    }

    @Override
    public void onPlayerStrPrepared(BoxPlayInfo boxPlayInfo, Map<String, String> statistics, String playUrl, long pullStreamTS) {
        // pullStreamTS travels to PatchProxy boxed as a Long, matching the Long.TYPE entry in the
        // parameter types.
        if (PatchProxy.proxy(new Object[]{boxPlayInfo, statistics, playUrl, new Long(pullStreamTS)}, this, changeQuickRedirect, false, 27184, new Class[]{BoxPlayInfo.class, Map.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.info("PlayerCallBackImpl onPlayerStrPrepared: ");
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            // Only playUrl and pullStreamTS reach listeners, as onGotPlayerUrl. boxPlayInfo and
            // statistics are dropped, and only AbsPlayingCallback subclasses are called.
            if (callbacks.get(i) != null && callbacks.get(i) instanceof AbsPlayingCallback) {
                ((AbsPlayingCallback) callbacks.get(i)).onGotPlayerUrl(playUrl, pullStreamTS);
            }
        }
    }

    @Override
    public void onSkipTitlesOrTrailers(int type, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27185, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.info("PlayerCallBackImpl onSkipTitlesOrTrailers: ");
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            // type and isSuccess are forwarded unchanged, and only to AbsPlayingCallback
            // listeners.
            if (callbacks.get(i) != null && callbacks.get(i) instanceof AbsPlayingCallback) {
                ((AbsPlayingCallback) callbacks.get(i)).onSkipTitlesOrTrailers(type, isSuccess);
            }
        }
    }

    @Override
    public void onStatisticInfo(Map<String, String> baseInfo, Map<String, String> extendInfo, int type) {
        if (PatchProxy.proxy(new Object[]{baseInfo, extendInfo, type}, this, changeQuickRedirect, false, 27186, new Class[]{Map.class, Map.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both maps are written out in full at error level, then the same map objects are handed
        // on, so a listener that changes them changes what every later listener sees.
        LogUtils.error("PlayerCallBackImpl onStatisticInfo: map:" + baseInfo + ",extMap:" + extendInfo + ",type:"+type);
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            if (callbacks.get(i) != null && callbacks.get(i) instanceof AbsPlayingCallback) {
                ((AbsPlayingCallback) callbacks.get(i)).onStatisticInfo(baseInfo, extendInfo, type);
            }
        }
    }

    @Override
    public void onRealBufferDuration(int bufferedMs, int overMs, int skipMs) {
        if (PatchProxy.proxy(new Object[]{bufferedMs, overMs, skipMs}, this, changeQuickRedirect, false, 27187, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The three ints reach listeners in the order received: bufferedMs, overMs, skipMs.
        LogUtils.error("PlayerCallBackImpl onRealBufferDuration: realBufferMs:"+bufferedMs+",startPlayBufferMs:"+overMs+",maxBufferMs:"+skipMs);
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            if (callbacks.get(i) != null && callbacks.get(i) instanceof AbsPlayingCallback) {
                ((AbsPlayingCallback) callbacks.get(i)).onRealBufferDuration(bufferedMs, overMs, skipMs);
            }
        }
    }

    @Override
    public void onMaxBufferComplete(int maxBufferMs) {
        if (PatchProxy.proxy(new Object[]{maxBufferMs}, this, changeQuickRedirect, false, 27188, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("PlayerCallBackImpl onMaxBufferComplete: maxBufferMs:"+ maxBufferMs);
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            // maxBufferMs is forwarded unchanged, and only to AbsPlayingCallback listeners.
            if (callbacks.get(i) != null && callbacks.get(i) instanceof AbsPlayingCallback) {
                ((AbsPlayingCallback) callbacks.get(i)).onMaxBufferComplete(maxBufferMs);
            }
        }
    }

    @Override
    public void onFullBufferComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27189, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("PlayerCallBackImpl onFullBufferComplete)");
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            // Argument-free event, logged at error level and sent only to AbsPlayingCallback
            // listeners.
            if (callbacks.get(i) != null && callbacks.get(i) instanceof AbsPlayingCallback) {
                ((AbsPlayingCallback) callbacks.get(i)).onFullBufferComplete();
            }
        }
    }

    @Override
    public void onDownloadVideoPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27190, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("PlayerCallBackImpl onDownloadVideoPlay)");
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            // Like the buffering events, this goes only to AbsPlayingCallback listeners, after an
            // error-level log line.
            if (callbacks.get(i) != null && callbacks.get(i) instanceof AbsPlayingCallback) {
                ((AbsPlayingCallback) callbacks.get(i)).onDownloadVideoPlay();
            }
        }
    }

    @Override
    public void onVideoLoop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27191, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("PlayerCallBackImpl onVideoLoop");
        for (int i = 0; callbacks != null && i < callbacks.size(); i++) {
            // Each loop of the video is reported to AbsPlayingCallback listeners only; other
            // listeners are skipped.
            if (callbacks.get(i) != null && callbacks.get(i) instanceof AbsPlayingCallback) {
                ((AbsPlayingCallback) callbacks.get(i)).onVideoLoop();
            }
        }
    }


}
