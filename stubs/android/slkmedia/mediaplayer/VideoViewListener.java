package android.slkmedia.mediaplayer;

/**
 * Stand-in for the native player kernel (android.slkmedia, not served by any registry):
 * events of the kernel's video view.
 */
public interface VideoViewListener {

    void onPrepared();

    void onError(int module, int error);

    void onInfo(int module, int info);

    void onCompletion();

    void onMediaPlayerEvent(MediaPlayer.MPMediaPlayerEvent event);

    void onVideoSizeChanged(int width, int height);

    void onBufferingUpdate(int percent);

    void OnSeekComplete();
}
