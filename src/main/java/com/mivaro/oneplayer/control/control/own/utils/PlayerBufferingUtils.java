/*
 * Watches buffer reports for on-demand playback and detects stalls: when the same buffer time and
 * buffer percentage repeat more than three times in a row, it reports zero instead of the given
 * time. The last values and the repeat count are static, so they are shared by every caller until
 * reset is called.
 */
package com.mivaro.oneplayer.control.control.own.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.utils.ParseUtil;
import com.mivaro.oneplayer.utils.log.LogUtils;

public class PlayerBufferingUtils {

    /**
     * These hold the previous report's values and the run length of identical reports.
     */
    private static int lastBufferTime;
    private static int lastBufferState;
    private static int sameBufferCount;

    public static void reportBuffering2(ControlCore core, int bufferTime) {
        if (PatchProxy.proxy(new Object[]{core, new Integer(bufferTime)}, null, changeQuickRedirect, true, 27747, new Class[]{ControlCore.class, int.class}, void.class).isSupported) {
            return;
        }
        // Reports arriving while the player is absent or not playing are dropped, and the stored
        // values are left untouched.
        if (core.getPlayerManager() == null || !core.getPlayerManager().isPlaying()) {
            return;
        }

        LogUtils.info("control reportBuffering() 剩余缓冲时间：" + bufferTime);
        int bufferState = core.getPlayerManager().getBufferPercentage();
        // Box and live playback skip all tracking and reporting.
        if (!core.isBoxOrLive()) {
            try {
                // Starting from reset, the first report of time 2000 and percentage 50 sets the
                // count to 0, and the fifth identical report makes it 4.
                if (lastBufferTime == bufferTime && lastBufferState == bufferState) {
                    sameBufferCount++;
                } else {
                    sameBufferCount = 0;
                }
                // The id must parse to a positive number, or the report is skipped while the
                // stored values still update.
                long playId = ParseUtil.parseLong(core.getPlayInfo().getId());
                LogUtils.info("control setPlayerBufferTime id = " + playId);
                if (playId > 0) {
                    // the same buffer values seen repeatedly means playback is stuck
                    if (sameBufferCount > 3) {
                        setPlayerBufferTime(core.getPlayInfo().getCp(), 0);
                        LogUtils.error("control ~~~block here~~~");
                    } else {
                        setPlayerBufferTime(core.getPlayInfo().getCp(), bufferTime);
                    }
                }
                LogUtils.info("~~~bufferTime->" + bufferTime);
                lastBufferState = bufferState;
                lastBufferTime = bufferTime;
            } catch (Throwable e) {
                LogUtils.error("error in video view" + e);
            }
        }
    }

    private static void setPlayerBufferTime(String cp, int bufferTime) {
    }

    /**
     * Clears the shared stall-tracking state so a new playback does not inherit the previous one's
     * repeat count.
     */
    public static void reset() {
        lastBufferTime = 0;
        lastBufferState = 0;
        sameBufferCount = 0;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
