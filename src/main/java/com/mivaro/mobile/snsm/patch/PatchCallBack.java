/*
 * Reports the outcome of one patch run to a statistics tool. Timing starts when the object is
 * built, and log and exception messages are gathered while the patch loads. The applied result is
 * then sent either as a success with the elapsed time or as a failure carrying the gathered text.
 */
package com.mivaro.mobile.snsm.patch;

import android.os.SystemClock;

import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.snsm.SuningApplication;

import java.util.List;

public class PatchCallBack implements RobustCallBack {

    /**
     * Uptime in milliseconds at construction, so the reported duration covers everything from
     * creating this callback to the patch being applied.
     */
    private long startTime = 0L;
    private StringBuffer log;

    public PatchCallBack() {
        startTime = SystemClock.uptimeMillis();
        BPSTools.start(SuningApplication.getInstance(), "PatchCallBack");
        log = new StringBuffer();
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        if (result) {
            BPSTools.success(SuningApplication.getInstance(), "PatchCallBack", SystemClock.uptimeMillis() - startTime);
        } else {
            // On failure the buffer holds every message gathered by logNotify and exceptionNotify,
            // each as a location line followed by a message line.
            BPSTools.fail(SuningApplication.getInstance(), "PatchCallBack", "", "-1", log.toString());
        }
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
    }

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
    }

    @Override
    public void logNotify(String log, String where) {
        this.log.append(where);
        this.log.append("\n");
        this.log.append(log);
        this.log.append("\n");
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        log.append(where);
        log.append("\n");
        // A throwable with no message appends the text null here.
        log.append(throwable.getMessage());
        log.append("\n");
    }

}
