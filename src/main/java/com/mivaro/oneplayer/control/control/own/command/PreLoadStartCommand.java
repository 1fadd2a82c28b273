/*
 * Starts playback ahead of an explicit play. execute2 stops unless play info exists, no URL is
 * set, box info has already been fetched and the main video is not playing. Box or live content
 * first fetches box info again through startPlayWithBoxInfo and then requests the stream; other
 * content requests the stream at once. When the stream is ready, the flow confirms the pre-start
 * and the player loads the play string at the computed start position.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.commonutils.Consumer;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.function.Function;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.control.control.own.utils.ViewHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * <p/>
 * 预加载起播命令
 */
public class PreLoadStartCommand extends Command {
    public static ChangeQuickRedirect changeQuickRedirect;


    public PreLoadStartCommand(ControlCore core) {
        super(core);
    }

    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtils.error("control execute() PreLoadStart");

        if (core == null || core.getPlayInfo() == null) {
            return;
        }
        //  检查是否设置了url
        if (!TextUtils.isEmpty(core.getPlayInfo().getUrl())) {
            return;
        }
        //  检查是否有boxPlayInfo信息
        if (core.getBoxPlayInfo() == null) {
            LogUtils.error("control  play信息尚未获取成功，无法执行PreLoadStartCommand");
            return;
        }

        // An already playing main video ends the command, so the preload never replaces it.
        if (core.getPlayerManager().isPlaying()) {
            LogUtils.error("control 正片已经在播放了，无法执行PreLoadStartCommand");
            return;
        }

        // Box or live content goes through preparePlayInfo first; all other content goes straight
        // to startPlayUrl.
        if (core.isBoxOrLive()) {
            //1.准备数据
            preparePlayInfo();
        } else {
            //  2.直接调用播放
            startPlayUrl();
        }
    }

    private void startPlayUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27468, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requests the stream for the format type currently stored in play info.
        PlayHelper.playStreamByIndex(core, core.getPlayInfo().getFormatType(), new Function<String, Long>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void apply(String arg, Long aLong) {
                if (PatchProxy.proxy(new Object[]{arg, aLong}, this, changeQuickRedirect, false, 27470, new Class[]{String.class, Long.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The pre-start is confirmed before play2 loads the source.
                core.getFlowManage().confirmPreStart();
                core.getPlayerManager().play2(core.getPlayInfo().getPlayStr2(), PlayHelper.computeStartPosition(core));
                // Only box or live content hides the player view and calls start here; for other
                // content play2 loads the source and start is not called.
                if (core.isBoxOrLive()) {
                    ViewHelper.setViewVisibility(false, core.getPlayerManager().getPlayerView(), core);
                    core.getPlayerManager().start();
                }

            }
        });
    }

    private void preparePlayInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // startPlayUrl runs inside the box-info callback, so the stream request waits until box
        // info has been delivered.
        PlayHelper.startPlayWithBoxInfo(core, new Consumer<BoxPlayInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void accept(BoxPlayInfo boxPlayInfo) {
                if (PatchProxy.proxy(new Object[]{boxPlayInfo}, this, changeQuickRedirect, false, 27471, new Class[]{BoxPlayInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                startPlayUrl();
            }
        });
    }
}
