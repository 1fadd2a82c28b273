package com.mivaro.oneplayer.ad;

/**
 * What an ad asks about the main video: whether it plays and whether ads may show.
 */
public interface IOutInfoProvider {

    boolean isPlaying();

    boolean isAdEnabled();

    /**
     * Whether the host app is in the foreground; a host that does not tell counts as foreground.
     */
    default boolean isForeground() {
        return true;
    }
}
