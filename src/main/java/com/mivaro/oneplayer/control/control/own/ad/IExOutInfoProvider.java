package com.mivaro.oneplayer.control.control.own.ad;

import com.mivaro.oneplayer.ad.IOutInfoProvider;

/**
 * Adds the main video's position, length and head time, which the mid-roll and end ads follow.
 */
public interface IExOutInfoProvider extends IOutInfoProvider {

    int getCurrentPosition();

    /**
     * Length of the main video in seconds; 0 when unknown.
     */
    int getDuration();

    int getHeadTime();
}
