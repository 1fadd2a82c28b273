/*
 * Handles a seek during live or box playback. It records the seek position, stops the current
 * player and re-fetches box info through PlayHelper. It then plays the stream for the current
 * format type and adjusts the live delay statistics. Control passes through two callbacks,
 * startPlayWithBoxInfo and then playStreamByIndex, before play2 and start run.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.mivaro.oneplayer.commonutils.Consumer;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.function.Function;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * 录播直播切换命令 直播状态下， 快进到录播特殊处理
 */

public class LiveSeekCommand extends Command {
    private final int seekPosition;

    public LiveSeekCommand(ControlCore core, int seekPosition) {
        super(core);
        this.seekPosition = seekPosition;
    }

    @Override
    public void execute2() {

        if (core == null || core.getPlayInfo() == null) {
            return;
        }

        // On-demand content is rejected before the flow manager or player are touched.
        if (!core.isBoxOrLive()) {
            LogUtils.error("control点播无法执行直播回看");
            return;
        }

        core.getFlowManage().seek(2);

        if (core.getPlayerManager() != null) {
            core.getPlayerManager().stop();
            // 注册接受外层广播事件处理类
            core.registerCarrierReceiver();
        }

        // 记录回看的seek位置
        core.getPlayInfo().setSeekTime(seekPosition);
        // The same position is stored twice: as the play info's seek time and as the core's stop
        // position.
        core.setStopPosition(seekPosition);

        PlayHelper.startPlayWithBoxInfo(core, new Consumer<BoxPlayInfo>() {
            @Override
            public void accept(BoxPlayInfo data) {
                resumePlayback();
            }
        });
    }

    private void resumePlayback() {
        PlayHelper.playStreamByIndex(core, core.getPlayInfo().getFormatType(), new Function<String, Long>() {
            @Override
            public void apply(String playStr, Long seekPosition) {
                if (core.getPlayerManager() != null) {
                    // 清空直播流延时统计
                    if (null != core.getDelayTimeStat()) {
                        // The outer field is named explicitly because the callback's own
                        // seekPosition parameter shadows it. A value of 0 resets the delay
                        // statistics, while any other value, for example 120, becomes the
                        // accumulated delay time.
                        if (LiveSeekCommand.this.seekPosition == 0) {
                            core.getDelayTimeStat().reset();
                        } else {
                            core.getDelayTimeStat().setAccumulatedTime(LiveSeekCommand.this.seekPosition);
                        }

                    }

                    core.getPlayerManager().play2(core.getPlayInfo().getPlayStr2(), 0);
                    core.getPlayerManager().start();
                }
            }
        });
    }

}
