package com.mivaro.mobile.ebuy.search.util;

/**
 * Fetches the search pages' remote settings.
 */
public class SoftUtil {

    private SoftUtil() {
    }

    /**
     * Requests the latest search configuration (the result page's AB plans); the answer is
     * stored when it arrives.
     */
    public static void getSoftSwitchData() {
        new SearchAbConfig().init();
    }
}
