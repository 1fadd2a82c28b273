package com.meituan.robust;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for Robust's PatchExecutor (the hot-fix SDK is not served): fetches the patch list and
 * checks each patch through the app's PatchManipulate, as the SDK does, but never loads one (no
 * class is ever replaced here), so every patch is reported as not applied.
 */
public class PatchExecutor extends Thread {
    protected Context context;
    protected PatchManipulate patchManipulate;
    protected RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context.getApplicationContext();
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    @Override
    public void run() {
        try {
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            robustCallBack.onPatchListFetched(patches != null, false, patches);
            if (patches == null) {
                return;
            }
            for (Patch patch : patches) {
                boolean ready = patchManipulate.ensurePatchExist(patch) && patchManipulate.verifyPatch(context, patch);
                robustCallBack.onPatchFetched(ready, false, patch);
                robustCallBack.logNotify("patch " + patch.getName() + " not loaded: no patch is applied here", "PatchExecutor");
                robustCallBack.onPatchApplied(false, patch);
            }
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "PatchExecutor.run");
        }
    }
}
