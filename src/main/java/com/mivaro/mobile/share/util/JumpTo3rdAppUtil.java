package com.mivaro.mobile.share.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * Opens another app's screen (the share target app after its code was copied).
 */
public class JumpTo3rdAppUtil {

    /**
     * Starts the given activity of the given package; returns false when it is not installed.
     */
    public static boolean jumpTo3rdApp(Context context, String packageName, String activityName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(packageName, activityName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            SuningLog.e("JumpTo3rdAppUtil", e);
            return false;
        }
    }
}
