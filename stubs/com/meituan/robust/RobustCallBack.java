package com.meituan.robust;

import java.util.List;

/**
 * Stand-in for Robust's RobustCallBack (the hot-fix SDK is not served): what the PatchExecutor
 * reports back while it works.
 */
public interface RobustCallBack {

    void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches);

    void onPatchFetched(boolean result, boolean isNet, Patch patch);

    void onPatchApplied(boolean result, Patch patch);

    void logNotify(String log, String where);

    void exceptionNotify(Throwable throwable, String where);
}
