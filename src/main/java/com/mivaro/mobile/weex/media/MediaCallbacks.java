/*
 * Listener contract reporting each playback change as a single playing flag.
 */
package com.mivaro.mobile.weex.media;

public interface MediaCallbacks {
    interface PlaybackStateListener {
        void onStateChanged(boolean playing);
    }
}
