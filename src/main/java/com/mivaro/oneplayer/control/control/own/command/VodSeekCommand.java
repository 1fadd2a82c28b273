/*
 * Seeks on-demand playback to the stored position. Box and live streams are refused. The seek is
 * then recorded with the flow manager, and it is skipped while a pre, end or mid ad plays.
 * Otherwise the mid ad control is flagged as seeking before the player manager seeks.
 */
package com.mivaro.oneplayer.control.control.own.command;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * 增加和回退 播放进度（快进/快退）
 *
 * 增加和回退播放进度，直播不会走这个处理逻辑。
 *
 */
public class VodSeekCommand extends Command {

    /**
     * Robust patch hook: execute2 returns at once when PatchProxy reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // the core this command was made with, under the name this command reads it by
    private final ControlCore holder = core;

    /**
     * Taken as an int in the constructor and widened to long for seekTo.
     */
    private final long position;

    public VodSeekCommand(ControlCore holder, int position) {
        super(holder);
        this.position = position;
    }

    @Override
    public void execute2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27499, new Class[0], Void.TYPE).isSupported || holder == null) {
            return;
        }

        if (holder.isBoxOrLive()) {
            LogUtils.error("control直播无法执行点播seek");
            return;
        }

        // Recorded even when a playing ad stops the seek below, but never for box or live streams.
        holder.getFlowManage().seek(1);

        if (holder.getPreAdControl() != null && holder.getPreAdControl().isAdPlaying()) {
            return;
        }

        if (holder.getEndAdControl() != null && holder.getEndAdControl().isAdPlaying()) {
            return;
        }

        if (holder.getMidAdControl() != null && holder.getMidAdControl().isAdPlaying()) {
            return;
        }

        // The flag is set only after every ad check has passed, and only when a mid ad control
        // exists.
        if (holder.getMidAdControl() != null) {
            // 标记中插广告处于seek中
            holder.getMidAdControl().setSeeking(true);
        }

        if (holder.getPlayerManager() != null) {
            holder.getPlayerManager().seekTo(position);
        }
    }
}
