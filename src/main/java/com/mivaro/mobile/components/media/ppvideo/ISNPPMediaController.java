package com.mivaro.mobile.components.media.ppvideo;

import android.view.View;
import android.widget.MediaController;

/**
 * The player's control bar: shown and hidden over the video, driving a MediaPlayerControl.
 */
public interface ISNPPMediaController {

    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void show();

    /** Shows the play/pause state of the player. */
    void updatePlayState();

    void setEnabled(boolean enabled);

    void setOnVisibleChangedListener(OnVisibleChangedListener listener);

    /**
     * Told when the control bar appears or goes.
     */
    interface OnVisibleChangedListener {
        void onVisibleChanged(boolean visible);
    }
}
