package com.mivaro.oneplayer.utils.unionsdk;

import com.mivaro.oneplayer.unionsdk.UnionSdkManager;
import com.mivaro.oneplayer.utils.unionsdk.sdk.UnionSdkWrapper;

/**
 * Holds the one union SDK wrapper of the player.
 */
public class UnionSdkHelper {
    private static UnionSdkWrapper wrapper;

    public static synchronized UnionSdkWrapper getUnionSdkWrapper() {
        if (wrapper == null) {
            wrapper = new UnionSdkManager();
        }
        return wrapper;
    }
}
