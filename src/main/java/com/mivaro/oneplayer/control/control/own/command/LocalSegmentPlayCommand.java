/*
 * Plays a local segmented file. After marking the flow as pre-starting it requires a channel name
 * and loads the local mp4 through PlayHelper. In the callback it either starts the main video
 * directly, when ads are disabled in settings or the app provider turns pre-roll off, or it flags
 * a pre-roll ad and hands the box info to PlayHelper.handlePreAd2.
 */
package com.mivaro.oneplayer.control.control.own.command;

import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.function.Function;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;

/**
 * 本地分段播放
 *
 */
public class LocalSegmentPlayCommand extends Command {

    public LocalSegmentPlayCommand(ControlCore core) {
        super(core);
    }

    @Override
    public void execute2() {
        if (core == null || core.getPlayInfo() == null) {
            return;
        }

        core.getFlowManage().preStart(false);

        // An empty or null channel name ends the command with preStart already called and nothing
        // played.
        if (TextUtils.isEmpty(core.getPlayInfo().getChannelName())) {
            return;
        }

        PlayHelper.playLocalMp4(core, new Function<String, Long>() {
            @Override
            public void apply(String url, Long timestamp) {
                // 广告关闭时跳过前贴广告直接播放
                if (!SettingConfig.AdInfo.isAdEnabled(core.getContext())
                        || (core.getAppInfoProvider() != null && !core.getAppInfoProvider().preAdEnable())) {
                    core.getFlowManage().playMainVideo();
                    startPlayback();
                } else {
                    playWithInfo(core.getBoxPlayInfo());
                }
            }
        });
    }

    private void startPlayback() {
        if (core.getPlayerManager() != null) {
            core.getFlowManage().confirmPreStart();
            // The main video starts at the seek time saved on the play info.
            core.getPlayerManager().play2(core.getPlayInfo().getPlayStr2(), core.getPlayInfo().getSeekTime());
            core.getPlayerManager().start();
        }
    }

    /**
     * 先播放前贴广告
     */
    private void playWithInfo(BoxPlayInfo boxPlayInfo) {
        core.getPlayInfo().setPreAdPlay(true);
        PlayHelper.handlePreAd2(boxPlayInfo, core);
    }

}
