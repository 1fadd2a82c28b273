// Stand-in for the video SDK's player view (com.zalnera.videoplayer, not served by Maven
// Central). No decoder runs: the view keeps the player's state (source, position, volume, scale
// type) and reports the status changes a player reports, on the main thread.
package com.zalnera.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.List;

public class PPTVView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BasePlayerStatusListener listener;
    private TextureView textureView;
    private String source;
    private boolean playing;
    private int position;
    private float volume = 1f;
    private int scaleType;
    private boolean keepLastFrame;

    public PPTVView(Context context) {
        super(context);
    }

    public PPTVView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initVideoView(Context context, Object config) {
        if (textureView == null) {
            textureView = new TextureView(context);
            addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void unInitVideoView() {
        stop(true);
        removeAllViews();
        textureView = null;
    }

    public void setOnPlayerStatusListener(BasePlayerStatusListener listener) {
        this.listener = listener;
    }

    /** Plays a URL or file: loading, prepared, then started are reported. */
    public void playUrl(Context context, String url, String playParam) {
        start(url);
    }

    /** Plays a play-list entry given by its parameter string. */
    public void play(Context context, String playListParam) {
        start(playListParam);
    }

    private void start(final String what) {
        source = what;
        position = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || !what.equals(source)) {
                    return;
                }
                listener.onLoading(true);
                listener.onPrepared();
                listener.onLoading(false);
                playing = true;
                listener.onStarted();
            }
        });
    }

    public void pause(boolean fromUser) {
        if (playing) {
            playing = false;
            if (listener != null) {
                listener.onPaused();
            }
        }
    }

    public void resume() {
        if (!playing && source != null) {
            playing = true;
            if (listener != null) {
                listener.onStarted();
            }
        }
    }

    public void replay() {
        if (source != null) {
            start(source);
        }
    }

    public void stop(boolean stopRender) {
        boolean wasActive = source != null;
        playing = false;
        source = null;
        position = 0;
        if (wasActive && listener != null) {
            listener.onStoped();
        }
    }

    public void release() {
        stop(true);
        listener = null;
    }

    /** In seconds, as the SDK counts; the stand-in plays no media, so it knows none. */
    public long getDuration() {
        return 0;
    }

    /** In milliseconds. */
    public int getCurrentPosition() {
        return position;
    }

    /** Seconds. */
    public void seek(int seconds) {
        position = Math.max(0, seconds) * 1000;
        if (listener != null) {
            listener.onSeekComplete(0, 0);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void setKeepLastFrame(boolean keepLastFrame) {
        this.keepLastFrame = keepLastFrame;
    }

    public List<Integer> getScaleTypeList() {
        return Arrays.asList(0, 1, 2, 3);
    }

    public void changeScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public int getScaleType() {
        return scaleType;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public String getSource() {
        return source;
    }
}
