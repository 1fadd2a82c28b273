package com.mivaro.oneplayer.ad;

/**
 * What an ad asks about the main video: whether it plays and whether ads may show.
 */
public interface IOutInfoProvider {

    boolean isPlaying();

    boolean isAdEnabled();
}
