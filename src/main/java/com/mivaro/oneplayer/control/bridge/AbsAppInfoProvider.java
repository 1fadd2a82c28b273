/*
 * Supplies default answers to the app information the player asks for. Every ad slot reports
 * disabled, the playback and carrier-check switches report false, ad parent views, user data and
 * the statistics map are null, and the start position is zero. A provider extends it and overrides
 * only what its app actually knows.
 */
package com.mivaro.oneplayer.control.bridge;

import android.view.ViewGroup;

import com.mivaro.oneplayer.control.bridge.model.UserModel;

import java.util.Map;

public abstract class AbsAppInfoProvider implements IAppInfoProvider {

    @Override
    public boolean preAdEnable() {
        return false;
    }

    @Override
    public boolean midAdEnable() {
        return false;
    }

    @Override
    public boolean pauseAdEnable() {
        return false;
    }

    public boolean endAdEnable() {
        return false;
    }

    @Override
    public ViewGroup getPauseAdParent() {
        return null;
    }

    public ViewGroup getMidAdParent() {
        return null;
    }

    @Override
    public boolean videoCanPlay() {
        return false;
    }

    @Override
    public boolean disableCarrierCheck() {
        return false;
    }

    public int getPreInvalidateReason() {
        return 0;
    }

    @Override
    public UserModel getUserModel() {
        return null;
    }

    @Override
    public boolean skipTitlesAndTrailers() {
        return false;
    }

    /**
     * Builds a new two-element array on every call with both slots -1, so a caller that changes
     * the array does not affect later calls.
     */
    public long[] position() {
        return new long[]{-1, -1};
    }

    public long getStartPlayPosition() {
        return 0L;
    }

    @Override
    public Map<String, String> getSnsStatisticsMap() {
        return null;
    }
}
