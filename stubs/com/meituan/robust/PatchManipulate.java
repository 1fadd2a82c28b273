package com.meituan.robust;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for Robust's PatchManipulate (the hot-fix SDK is not served): the app's side that lists,
 * checks and verifies the local patches for the PatchExecutor.
 */
public abstract class PatchManipulate {

    protected abstract List<Patch> fetchPatchList(Context context);

    protected abstract boolean verifyPatch(Context context, Patch patch);

    protected abstract boolean ensurePatchExist(Patch patch);
}
