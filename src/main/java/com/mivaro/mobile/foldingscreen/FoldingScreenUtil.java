package com.mivaro.mobile.foldingscreen;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the device folds: a folding device reports a hinge angle sensor.
 */
public class FoldingScreenUtil {

    private FoldingScreenUtil() {
    }

    public static boolean isFoldingScreen(Context context) {
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }
}
