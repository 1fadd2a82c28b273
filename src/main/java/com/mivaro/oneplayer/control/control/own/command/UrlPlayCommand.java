/*
 * Plays the URL held in PlayInfo. After the flow manager's preStart, an empty URL ends the
 * command, and an https URL may be rewritten to http by a setting. Playback then takes one of two
 * paths: pre-ad handling posted to the main thread, or direct play of the URL. Unless the final
 * URL starts with "file", the carrier receiver is registered afterwards.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.PlayInfo;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * URL播放
 *
 */
public class UrlPlayCommand extends Command {

    /**
     * Robust patch hook: a patched method returns at once when PatchProxy reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // the core this command was made with, under the name this command reads it by
    private final ControlCore holder = core;

    public UrlPlayCommand(ControlCore holder) {
        super(holder);
    }

    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27493, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("UrlPlayCommand execute");
        if (holder == null || holder.getPlayInfo() == null) {
            return;
        }
        // preStart runs before the URL check, so it is recorded even when the URL is empty.
        holder.getFlowManage().preStart(false);

        String playUrl = holder.getPlayInfo().getUrl();
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }

        PlayInfo playInfo = holder.getPlayInfo();
        // The rewrite must come before startPlayback, so play2 and the "file" check below both
        // read the final URL.
        downgradeHttps(playInfo);
        startPlayback();

        // Local file URLs skip the carrier receiver.
        if (!playInfo.getUrl().startsWith("file")) {
            holder.registerCarrierReceiver();
        }
    }

    private void downgradeHttps(PlayInfo playInfo) {
        if (PatchProxy.proxy(new Object[]{playInfo}, this, changeQuickRedirect, false, 27494, new Class[]{PlayInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (playInfo.getUrl().startsWith("https")
                && SettingConfig.PlayerInfo.isForceHttpUrl(holder.getContext())) {
            playInfo.setUrl(playInfo.getUrl().replace("https", "http"));
        }
    }

    private void startPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27495, new Class[0], Void.TYPE).isSupported || holder == null) {
            return;
        }
        // The ad path is taken when ads are on and the app info provider is either absent or
        // allows pre ads.
        if (SettingConfig.AdInfo.isAdEnabled(holder.getContext()) && (holder.getAppInfoProvider() == null || holder.getAppInfoProvider().preAdEnable())) {
            LogUtils.error("UrlPlayCommand playWithAd");
            preparePlayer(holder.getBoxPlayInfo());
        } else {
            LogUtils.error("UrlPlayCommand playWithNoAd");
            playWithoutAd();
        }
    }

    private void playWithoutAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27496, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns quietly without a player manager, before playMainVideo is recorded.
        if (holder.getPlayerManager() == null) {
            return;
        }

        holder.getFlowManage().playMainVideo();
        // Plays from the PlayInfo seek time, then starts.
        holder.getPlayerManager().play2(holder.getPlayInfo().getUrl(),
                holder.getPlayInfo().getSeekTime());
        holder.getPlayerManager().start();
    }

    private void preparePlayer(final BoxPlayInfo boxPlayInfo) {
        if (PatchProxy.proxy(new Object[]{boxPlayInfo}, this, changeQuickRedirect, false, 27497, new Class[]{BoxPlayInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The box play info is taken when the command runs; the pre-ad handling itself runs later
        // on the main thread.
        holder.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27498, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PlayHelper.handlePreAd2(boxPlayInfo, holder);
            }
        });
    }
}
