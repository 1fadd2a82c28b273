package com.mivaro.oneplayer.utils.playerkernel;

import android.content.Context;

import com.mivaro.oneplayer.baseplayer.PlayerKernelManager;
import com.mivaro.oneplayer.utils.playerkernel.sdk.PlayerKernelWrapper;

/**
 * Makes the player kernel for a player view.
 */
public class PlayerKernelHelper {

    public static PlayerKernelWrapper getPlayerKernelWrapper(Context context) {
        return new PlayerKernelManager(context);
    }
}
