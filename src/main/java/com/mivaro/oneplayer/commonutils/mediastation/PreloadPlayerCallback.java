/*
 * Turns player buffer reports into three preload signals on IOutCallback, while most
 * IPlayerCallBack events are ignored or only logged. onRealBufferDuration and onFullBufferComplete
 * share the bufferReady flag, so the first sufficient-buffer event fires onPreloadReady and later
 * ones fire onBufferEnough. onPrepared clears that flag for the next video. Once the flag is set,
 * a reported buffer below 5000 fires onBufferStarving. The ready threshold comes from settings
 * read through a weakly held Context.
 */
package com.mivaro.oneplayer.commonutils.mediastation;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlaySource;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.commonutils.snstatistics.SNStatsStartPlayParams;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * 预下载专用的播放器回调接口
 */
public class PreloadPlayerCallback implements IPlayerCallBack {
    /**
     * Robust hot-fix hook. Each PatchProxy.proxy call below checks it, and when a patch takes over
     * the method (isSupported), the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receiver of the three buffer signals. Every call site checks it for null, so a null listener
     * drops them silently.
     */
    private IOutCallback outCallback;
    /**
     * Stays false until the first enough-buffer event since the last onPrepared. It picks between
     * onPreloadReady and onBufferEnough and gates onBufferStarving.
     */
    private boolean bufferReady;
    /**
     * When true, both buffer handlers return before notifying outCallback.
     */
    private boolean disabled;
    /**
     * Held weakly so this callback does not keep the Context alive. Once it is collected, the
     * default threshold is used.
     */
    private WeakReference<Context> contextRef;

    /**
     * Tells outCallback when the playing video has buffered enough for preloading, and of its
     * buffer's ups and downs; the context gives the configured buffer length.
     */
    public PreloadPlayerCallback(Context context, IOutCallback outCallback) {
        this.contextRef = new WeakReference<>(context);
        this.outCallback = outCallback;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onPlayerStrPrepared(BoxPlayInfo boxPlayInfo, Map<String, String> statistics, String playUrl, long lastPosition) {
        if (PatchProxy.proxy(new Object[]{boxPlayInfo, statistics, playUrl, new Long(lastPosition)}, this, changeQuickRedirect, false, 26680, new Class[]{BoxPlayInfo.class, Map.class, String.class, Long.TYPE}, void.class).isSupported) {
            return;
        }
        LogUtils.debug("mediastation PreloadPlayerCallback：onPlayerStrPrepared");
    }

    @Override
    public void onSeekComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26676, new Class[0], void.class).isSupported) {
            return;
        }
        LogUtils.debug("mediastation PreloadPlayerCallback：onSeekComplete");
    }

    @Override
    public boolean onError(ArrayList<ErrMsg> errMsgs) {
        // Returns false and leaves preload state untouched for any error list.
        return false;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        return false;
    }

    @Override
    public void onCompletion(PlaySource playSource) {
        if (PatchProxy.proxy(new Object[]{playSource}, this, changeQuickRedirect, false, 26677, new Class[]{PlaySource.class}, void.class).isSupported) {
            return;
        }
        LogUtils.debug("mediastation PreloadPlayerCallback：onCompletion");
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onPrepared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26678, new Class[0], void.class).isSupported) {
            return;
        }
        LogUtils.debug("mediastation PreloadPlayerCallback：onPrepared");
        // Cleared on each prepare, so the next video's first enough-buffer event fires
        // onPreloadReady again rather than onBufferEnough.
        bufferReady = false;
    }

    @Override
    public void onPlayInfo(BoxPlayInfo boxPlayInfo, PlayInfo playInfo) {
    }

    @Override
    public void onStarted(PlaySource playSource, Map<String, String> statistics) {
        if (PatchProxy.proxy(new Object[]{playSource, statistics}, this, changeQuickRedirect, false, 26679, new Class[]{PlaySource.class, Map.class}, void.class).isSupported) {
            return;
        }
        LogUtils.debug("mediastation PreloadPlayerCallback：onStarted");
    }

    @Override
    public void onPlayRate(float rate) {
    }

    @Override
    public void onBoxplaySuccess() {

    }

    @Override
    public void onRequestPlayInfoStart() {
    }

    @Override
    public void onDownloadVideoPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26686, new Class[0], void.class).isSupported) {
            return;
        }
        LogUtils.debug("mediastation PreloadPlayerCallback：onDownloadVideoPlay");
    }

    @Override
    public void onStartIndeed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26681, new Class[0], void.class).isSupported) {
            return;
        }
        LogUtils.debug("mediastation PreloadPlayerCallback：onStartIndeed");
    }

    @Override
    public void onStartAndShowIndeed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26682, new Class[0], void.class).isSupported) {
            return;
        }
        LogUtils.debug("mediastation PreloadPlayerCallback：onStartAndShowIndeed");
    }

    @Override
    public void onPrepareTimeout() {
    }

    @Override
    public void onRealBufferDuration(int realDuration, int startDuration, int ftDuration) {
        if (PatchProxy.proxy(new Object[]{new Integer(realDuration), new Integer(startDuration), new Integer(ftDuration)}, this, changeQuickRedirect, false, 26683, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, void.class).isSupported) {
            return;
        }
        // Fallback threshold used when no Context is held or it has been collected. It is compared
        // in the same units as realDuration.
        int cfgBufferDuration = 20000;
        if (null != contextRef && null != contextRef.get()) {
            cfgBufferDuration = SettingConfig.PlayerInfo.getVodBufferDurationMax(contextRef.get());
        }

        // Checked after the threshold is read, so a disabled callback still reads settings but
        // notifies nothing.
        if (disabled) {
            return;
        }

        // Example with a threshold of 20000: a first report of 25000 sets bufferReady and fires
        // onPreloadReady. A later 22000 fires onBufferEnough, and 15000 fires neither.
        if (realDuration >= cfgBufferDuration && null != outCallback) {
            if (!bufferReady) {
                bufferReady = true;
                outCallback.onPreloadReady();
            } else {
                outCallback.onBufferEnough();
            }
        }

        // Starvation is reported only after preload has been ready. A low buffer during start-up,
        // such as 3000 before any report reached the threshold, stays silent.
        if (!bufferReady) {
            return;
        }

        // With bufferReady set, a report of 3000 fires onBufferStarving, while values from 5000 up
        // to the threshold fire nothing. If the threshold is configured below 5000, one report can
        // fire a ready or enough signal and a starving signal together.
        if (realDuration < 5000 && null != outCallback) {
            outCallback.onBufferStarving();
        }
    }

    @Override
    public void onStatisticInfo(Map<String, String> params, Map<String, String> extras, int type) {
    }

    @Override
    public void onCarrierStatusChanged(ConfirmStatus confirmStatus) {
    }

    @Override
    public void onGrabDisPlayShot(boolean success) {
    }

    @Override
    public void onFtChanged(int ft) {
    }

    @Override
    public void onFtChangedFail() {
    }

    @Override
    public void onFtFinalPlay(int ft) {
    }

    @Override
    public void onRecordSuccess() {
    }

    @Override
    public void onRecordFail(int reason) {
    }

    @Override
    public void onGotFirstKeyFrame(int costTime, SNStatsStartPlayParams params) {
    }

    @Override
    public void onSkipTitlesOrTrailers(int endTime, boolean isTrailer) {
    }

    @Override
    public void onStateChange(int playState) {
    }

    @Override
    public void onVideoLoop() {
    }

    @Override
    public void onMaxBufferComplete(int instantaneousSpeed) {
        if (PatchProxy.proxy(new Object[]{new Integer(instantaneousSpeed)}, this, changeQuickRedirect, false, 26684, new Class[]{Integer.TYPE}, void.class).isSupported) {
            return;
        }
        LogUtils.debug("mediastation PreloadPlayerCallback：onMaxBufferComplete");
    }

    @Override
    public void onFullBufferComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26685, new Class[0], void.class).isSupported) {
            return;
        }
        LogUtils.debug("mediastation PreloadPlayerCallback：onFullBufferComplete");

        // Same disabled gate as in onRealBufferDuration.
        if (disabled) {
            return;
        }

        // A full buffer counts as enough whatever the duration. It fires onPreloadReady the first
        // time after onPrepared and onBufferEnough after that, sharing bufferReady with
        // onRealBufferDuration.
        if (null != outCallback) {
            if (!bufferReady) {
                bufferReady = true;
                outCallback.onPreloadReady();
            } else {
                outCallback.onBufferEnough();
            }
        }
    }

    /**
     * Implemented by the preload side. onPreloadReady fires at most once per prepare, and
     * onBufferEnough fires on each later enough event.
     */
    public interface IOutCallback {
        void onPreloadReady();

        void onBufferEnough();

        /**
         * Buffer 枯竭回调
         */
        void onBufferStarving();
    }

}
