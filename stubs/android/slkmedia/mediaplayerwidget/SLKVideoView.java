package android.slkmedia.mediaplayerwidget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.MediaSource;
import android.slkmedia.mediaplayer.VideoViewListener;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

/**
 * Stand-in for the native player kernel's video view (android.slkmedia, not served by any
 * registry). It decodes nothing: it walks a clock over the source. After prepareAsync it reports
 * the video size and prepared; while started the position moves on in steps of TICK_MS (times
 * the play rate) on the main looper, and at the end it reports completion (or starts over when
 * looping). Having the whole source at once, it reports it fully buffered after prepared. The
 * length is the url's "duration" query parameter in ms; for a local file, a
 * "duration=" the file's first bytes carry (as the back-end stand-in's media do); else
 * DEFAULT_DURATION_MS.
 * An empty url reports an error instead of prepared.
 */
public class SLKVideoView extends View {
    public static final int DEFAULT_DURATION_MS = 15000;
    public static final int TICK_MS = 500;
    public static final int ERROR_MODULE_SOURCE = 1;
    public static final int ERROR_NO_SOURCE = -1;
    /** Info: the whole source is buffered. */
    public static final int INFO_FULL_BUFFER = 9001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoViewListener listener;
    private String url;
    private int duration;
    private int position;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private float playRate = 1f;
    private float volume = 1f;
    private int scalingMode;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            position += (int) (TICK_MS * playRate);
            if (position >= duration) {
                if (looping) {
                    position = 0;
                } else {
                    position = duration;
                    playing = false;
                    if (listener != null) {
                        listener.onCompletion();
                    }
                    return;
                }
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public SLKVideoView(Context context) {
        super(context);
    }

    public void initialize() {
    }

    public void initialize(MediaPlayer.MediaPlayerOptions options) {
    }

    public void initialize(MediaPlayer.MediaPlayerOptions options, int renderType, boolean isShowErrorDialog) {
    }

    public void setListener(VideoViewListener listener) {
        this.listener = listener;
    }

    private void setSource(String url) {
        handler.removeCallbacks(tick);
        this.url = url;
        this.prepared = false;
        this.playing = false;
        this.position = 0;
        this.duration = parseDuration(url);
    }

    private static int parseDuration(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        try {
            String d = Uri.parse(url).getQueryParameter("duration");
            if (!TextUtils.isEmpty(d)) {
                return Integer.parseInt(d);
            }
        } catch (Exception e) {
            // not a hierarchical url or not a number
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        if (path.startsWith("/")) {
            return fileDuration(path);
        }
        return DEFAULT_DURATION_MS;
    }

    private static int fileDuration(String path) {
        byte[] head = new byte[256];
        int n;
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            n = in.read(head);
        } catch (java.io.IOException e) {
            return DEFAULT_DURATION_MS;
        }
        String text = n > 0 ? new String(head, 0, n, java.nio.charset.StandardCharsets.ISO_8859_1) : "";
        int at = text.indexOf("duration=");
        if (at < 0) {
            return DEFAULT_DURATION_MS;
        }
        int end = at + "duration=".length();
        int start = end;
        while (end < text.length() && Character.isDigit(text.charAt(end))) {
            end++;
        }
        return end > start ? Integer.parseInt(text.substring(start, end)) : DEFAULT_DURATION_MS;
    }

    public void setDataSource(String url, int playModel) {
        setSource(url);
    }

    public void setDataSource(String url, int playModel, MediaPlayer.StrategyOptions options) {
        setSource(url);
    }

    public void setDataSource(String url, int playModel, int isUseReConnectStrategy) {
        setSource(url);
    }

    public void setDataSource(String url, int playModel, int isUseReConnectStrategy, Map<String, String> headers) {
        setSource(url);
    }

    public void setDataSource(String url, int playModel, int standardDataCacheTimeMs, int bufferingEndCacheTimeMs) {
        setSource(url);
    }

    public void setDataSource(String url, int playModel, String bucketName, MediaPlayer.StrategyOptions options) {
        setSource(url);
    }

    public void setDataSource(String url, int playModel, String bucketName, int isEnableSharedIOStream) {
        setSource(url);
    }

    public void setDataSource(String url, int playModel, String bucketName, int isEnableSharedIOStream, Map<String, String> headers) {
        setSource(url);
    }

    public void setMultiDataSource(MediaSource[] sources, int playModel) {
        setSource(sources == null || sources.length == 0 ? null : sources[0].url);
        if (sources != null && sources.length > 0) {
            long total = 0;
            for (MediaSource source : sources) {
                total += source.duration;
            }
            if (total > 0) {
                duration = (int) total;
            }
        }
    }

    public void preLoadDataSource(String url) {
    }

    public void preLoadDataSource(String url, int playModel) {
    }

    public void prepare() {
        finishPrepare(position, false, false);
    }

    public void prepareAsync() {
        prepareAsyncWithStartPos(0, false);
    }

    public void prepareAsyncWithStartPos(int startPos) {
        prepareAsyncWithStartPos(startPos, false);
    }

    public void prepareAsyncWithStartPos(final int startPos, final boolean enablePlayAfterPrepared) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                finishPrepare(startPos, enablePlayAfterPrepared, true);
            }
        });
    }

    private void finishPrepare(int startPos, boolean playAfter, boolean notify) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onError(ERROR_MODULE_SOURCE, ERROR_NO_SOURCE);
            }
            return;
        }
        position = Math.max(0, Math.min(startPos, duration));
        prepared = true;
        if (notify && listener != null) {
            listener.onVideoSizeChanged(1280, 720);
            listener.onBufferingUpdate(100);
            listener.onPrepared();
            listener.onInfo(INFO_FULL_BUFFER, 0);
        }
        if (playAfter) {
            start();
        }
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void seekTo(int msec) {
        seekTo(msec, false);
    }

    public void seekTo(int msec, boolean needReconnect) {
        position = Math.max(0, Math.min(msec, duration));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.OnSeekComplete();
                }
            }
        });
    }

    public void seekToSource(int sourceIndex) {
        seekTo(0);
    }

    public void stop(boolean noWait) {
        playing = false;
        prepared = false;
        handler.removeCallbacks(tick);
    }

    public void release() {
        stop(true);
        listener = null;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return prepared ? duration : 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDownLoadSize() {
        return duration == 0 ? 0 : (long) position * 1024;
    }

    public long getTcpSpeed(int index) {
        return 0;
    }

    public String getSourceRemoteAddr() {
        return url == null ? null : Uri.parse(url).getHost();
    }

    public void setFilter(int type, String dir) {
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setPlayRate(float playRate) {
        this.playRate = playRate;
    }

    public void setVariablePlayRateOn(boolean on) {
    }

    public void setVideoScalingMode(int scalingMode) {
        this.scalingMode = scalingMode;
    }

    public void setVideoScaleRate(float rate) {
    }

    public void setVideoRotationMode(int mode) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setDataCacheTimeMs(int ms) {
    }

    public void grabDisplayShot(String filePath) {
    }

    public void backWardRecordAsync(String filePath) {
    }

    public void backWardForWardRecordStart() {
    }

    public void backWardForWardRecordEndAsync(String filePath) {
    }

    public void accurateRecordStart(String filePath) {
    }

    public void accurateRecordStart(MediaPlayer.AccurateRecorderOptions options) {
    }

    public void accurateRecordStop(boolean saveFile) {
    }
}
