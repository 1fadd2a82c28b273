/*
 * Creates the SaStatisticManager lazily on the first request and returns that same instance
 * afterwards. The method is synchronized, so concurrent first calls still build only one.
 */
package com.mivaro.oneplayer.utils.sastatistic;

import com.mivaro.oneplayer.snstats.SaStatisticManager;
import com.mivaro.oneplayer.utils.sastatistic.sdk.SaStatisticWrapper;

/**
 * Holds the one statistics wrapper of the player.
 */
public class SaStatisticHelper {
    private static SaStatisticWrapper wrapper;

    public static synchronized SaStatisticWrapper getSaStatisticWrapper() {
        if (wrapper == null) {
            wrapper = new SaStatisticManager();
        }
        return wrapper;
    }
}
