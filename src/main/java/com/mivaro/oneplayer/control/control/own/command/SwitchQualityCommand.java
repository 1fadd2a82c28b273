/*
 * Switches the stream to a new format type and extra parameter. execute2 reports the switch to the
 * flow manager, then refuses while a pre, end or mid ad plays or when nothing would change.
 * Otherwise it saves the resume position, pauses, and writes the new rate into the shared
 * PlayInfo. It then either plays a downloaded file of that format or starts a carrier session;
 * that session's resume callback fetches a new play string locally or remotely. Each path ends in
 * playUrl, whose prepared callback sends onFtChanged to every listener; seekPosition is set in
 * execute2 and read later in playUrl.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.function.Function;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.carrier.CarrierOutPlayerControl;
import com.mivaro.oneplayer.control.control.own.player.PlayerManager;
import com.mivaro.oneplayer.control.control.own.utils.ConfigUtil;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.List;

/**
 * 切码流，切清晰度
 *
 */
public class SwitchQualityCommand extends Command {

    /**
     * Robust patch hook: a patched method returns at once when PatchProxy reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // the core this command was made with, under the name this command reads it by
    private final ControlCore holder = core;

   private final int rate;
   /**
    * Compared with TextUtils.equals, so a null here matches a null extra info.
    */
   private final String rateParam;
   /**
    * Written once per execute2 and read by playUrl, which may run much later from a callback.
    */
   private int seekPosition;

    public SwitchQualityCommand(ControlCore holder, int rate, String rateParam) {
        super(holder);
        this.rate = rate;
        this.rateParam = rateParam;
    }

    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27484, new Class[0], Void.TYPE).isSupported || holder == null || holder.getPlayInfo() == null) {
            return;
        }
        // The switch is reported before the ad checks below, so it is recorded even when an ad
        // blocks it.
        holder.getFlowManage().switchFt(1, holder.getPlayInfo().getFormatType(),
                rate);

        // Only the pre, end and mid ads block the switch; a pause ad does not.
        if (holder.getPreAdControl() != null && holder.getPreAdControl().isAdPlaying()) {
            LogUtils.error("control 前贴广告播放中，不能切码流");
            return;
        } else if (holder.getEndAdControl() != null && holder.getEndAdControl().isAdPlaying()) {
            LogUtils.error("control 后贴广告播放中，不能切码流");
            return;
        } else if (holder.getMidAdControl() != null && holder.getMidAdControl().isAdPlaying()) {
            LogUtils.error("control 中插广告播放中，不能切码流");
            return;
        }

        PlayInfo playInfo = holder.getPlayInfo();
        // Example: with format 2 and extra "a", a request for 2 and "a" returns here, while 2 and
        // "b" goes on.
        if (playInfo.getFormatType() == rate && TextUtils.equals(playInfo.getExtraInfo(), rateParam)) {
            LogUtils.error("control 切换的码流和之前一样，不做操作。码流参数：" +
                    rate + rateParam);
            return;
        }

        // Box or live streams restart at 0; on-demand streams keep the current position.
        if (holder.isBoxOrLive()) {
            seekPosition = 0;
        } else {
            seekPosition = holder.getCurrentPosition();
        }

        if (holder.getPlayerManager() != null) {
            holder.getPlayerManager().pause();
        }

        // The old values are captured before PlayInfo is overwritten, so the resume callback can
        // still pass them to PlayHelper.
        int oldRate = playInfo.getFormatType();
        String oldRateParam = playInfo.getExtraInfo();
        playInfo.setFormatType(rate);
        playInfo.setExtraInfo(rateParam);
        playInfo.resetVvid();

        // 已下载对应码流时直接播放本地文件
        if (!TextUtils.isEmpty(playInfo.getDownloadPath())
                && rate == playInfo.getDownloadFormat()) {
            // A local file is used only when a download path exists and its format equals the new
            // rate.
            playUrl(holder.getPlayInfo().getDownloadPath());
        } else {
            holder.getCarrierManager().startSession(holder.getContext(), holder.getBoxPlayInfo().getDefinitions(),
                    playInfo, holder.getCarrierCallBack(), true, new CarrierOutPlayerControl(holder,
                            new CarrierOutPlayerControl.MainVideoFlow() {
                                @Override
                                public void onMainVideoResume(long seekTime) {
                                    if (PatchProxy.proxy(new Object[]{new Long(seekTime)}, this, changeQuickRedirect, false, 27489, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The config check picks the path: switchQualityLocal when
                                    // isUseNewPlay is true, switchQualityRemote otherwise.
                                    if (ConfigUtil.isUseNewPlay(holder.getContext(), holder.getPlayerConfig(), playInfo.getVid(), playInfo.getSectionId())){
                                        switchQualityLocal(oldRate, oldRateParam);
                                    } else {
                                        switchQualityRemote(oldRate, oldRateParam);
                                    }
                                }
                            }), PlayHelper.getSourceType(holder));
        }
    }

    private void playUrl(String playUrl) {
        if (PatchProxy.proxy(new Object[]{playUrl}, this, changeQuickRedirect, false, 27485, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a player manager nothing is prepared, and no listener is notified.
        if (holder.getPlayerManager() != null) {
            holder.getPlayerManager().prepare(playUrl, seekPosition, new PlayerManager.PreparedCallback() {
                @Override
                public void onReady() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27490, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    notifyQualityChanged();
                }
            });
            // start is called right after prepare, without waiting for onReady; only the
            // notification waits for it.
            holder.getPlayerManager().start();
        }
    }

    /**
     * The callback ignores its arguments and plays whatever play string PlayHelper has left in
     * PlayInfo.
     */
    private void switchQualityLocal(int oldRate, String oldRateParam) {
        if (PatchProxy.proxy(new Object[]{new Integer(oldRate), oldRateParam}, this, changeQuickRedirect, false, 27486, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PlayHelper.switchSeamStream(holder, oldRate, oldRateParam, new Function<BoxPlayInfo, String>() {
            @Override
            public void apply(final BoxPlayInfo boxPlayInfo, final String msg) {
                if (PatchProxy.proxy(new Object[]{boxPlayInfo, msg}, this, changeQuickRedirect, false, 27491, new Class[]{BoxPlayInfo.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                playUrl(holder.getPlayInfo().getPlayStr2());
            }
        });
    }

    private void switchQualityRemote(int oldRate, String oldRateParam) {
        if (PatchProxy.proxy(new Object[]{new Integer(oldRate), oldRateParam}, this, changeQuickRedirect, false, 27487, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PlayHelper.sendSeamRequest(holder, oldRate, oldRateParam, new Function<BoxPlayInfo, String>() {
            @Override
            public void apply(final BoxPlayInfo boxPlayInfo, final String msg) {
                if (PatchProxy.proxy(new Object[]{boxPlayInfo, msg}, this, changeQuickRedirect, false, 27492, new Class[]{BoxPlayInfo.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Returns when no player manager exists, before playUrl is reached.
                if (holder.getPlayerManager() == null) {
                    return;
                }
                playUrl(holder.getPlayInfo().getPlayStr2());
            }
        });
    }

    /**
     * Each listener receives the format type now in PlayInfo, which is the new rate; a null list
     * is skipped.
     */
    private void notifyQualityChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27488, new Class[0], Void.TYPE).isSupported || holder == null) {
            return;
        }
        List<IPlayerCallBack> callbackList = holder.getPlayerCallbacks();
        if (callbackList != null) {
            for (IPlayerCallBack playerCallBack : callbackList) {
                playerCallBack.onFtChanged(holder.getPlayInfo().getFormatType());
            }
        }
    }
}
