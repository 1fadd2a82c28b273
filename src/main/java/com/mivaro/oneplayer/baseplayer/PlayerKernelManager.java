/*
 * Adapts the app's player interface (PlayerKernelWrapper and its option beans) onto one
 * SLKVideoView built in the constructor. Each overridden method that calls PatchProxy does so
 * first: if the result reports isSupported, the method returns at once, or returns the patch's
 * result, and otherwise it forwards to the view. Option beans are copied field by field into fresh
 * MediaPlayer option objects before forwarding. The caller's VideoViewListener is wrapped in an
 * SDK listener that relays callbacks. getView hands out the same instance every other method
 * drives, so all calls act on one shared player state.
 */
package com.mivaro.oneplayer.baseplayer;

import android.content.Context;
import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.MediaSource;
import android.slkmedia.mediaplayerwidget.SLKVideoView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.utils.encryptutils.MD5;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.playerkernel.sdk.AccurateRecorderOptionsBean;
import com.mivaro.oneplayer.utils.playerkernel.sdk.MediaPlayerOptionsBean;
import com.mivaro.oneplayer.utils.playerkernel.sdk.MediaSourceBean;
import com.mivaro.oneplayer.utils.playerkernel.sdk.PlayerKernelWrapper;
import com.mivaro.oneplayer.utils.playerkernel.sdk.StrategyOptionsBean;
import com.mivaro.oneplayer.utils.playerkernel.sdk.VideoViewListener;

import java.util.Map;

/**
 * Holds no playback state of its own; every query and command below reads or changes the wrapped
 * view.
 */
public class PlayerKernelManager extends PlayerKernelWrapper {

    /**
     * Static hook passed to each PatchProxy.proxy call in this class and shared by all instances;
     * it is public and non-final, so code outside this class can assign it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once per manager and never replaced, so the View from getView and the target of
     * every delegated call are always the same object.
     */
    private final SLKVideoView videoView;

    /**
     * Unlike the other methods, the constructor has no PatchProxy check, so the view is always
     * created with the given context.
     */
    public PlayerKernelManager(Context context) {
        LogUtils.error("control snbaseplayer... ");
        videoView = new SLKVideoView(context);
    }

    @Override
    public void initialize(MediaPlayerOptionsBean options, int renderType) {
        // Common guard: arguments go into an Object array, their types into a matching Class
        // array, and the method passes its own integer key. When the result's isSupported is true,
        // the patched path has handled the call and the view is not touched.
        if (PatchProxy.proxy(new Object[]{options,
                renderType}, this, changeQuickRedirect,
                false, 26469, new Class[]{MediaPlayerOptionsBean.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // Calls the view's no-argument initialize, the same call the no-argument overload makes.
        videoView.initialize();
    }

    @Override
    public void initialize(MediaPlayerOptionsBean options, int renderType, boolean isShowErrorDialog) {
        // Boolean arguments enter the Object array as a byte (1 for true, 0 for false), while the
        // Class array still lists Boolean.TYPE for that position.
        if (PatchProxy.proxy(new Object[]{options, renderType,
                (byte) (isShowErrorDialog ? 1 : 0)}, this, changeQuickRedirect,
                false, 26470,
                new Class[]{MediaPlayerOptionsBean.class, Integer.TYPE, Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // A new options object is built on every call, so any field not copied below keeps the
        // default that MediaPlayerOptions gives it. The bean must not be null, or the first field
        // read throws a NullPointerException.
        MediaPlayer.MediaPlayerOptions mediaPlayerOptions = new MediaPlayer.MediaPlayerOptions();
        mediaPlayerOptions.mediaPlayerMode = options.mediaPlayerMode;
        mediaPlayerOptions.recordMode = options.recordMode;
        mediaPlayerOptions.videoDecodeMode = options.videoDecodeMode;
        mediaPlayerOptions.externalRenderMode = options.externalRenderMode;
        mediaPlayerOptions.audioRenderMode = options.audioRenderMode;
        mediaPlayerOptions.backupDir = options.backupDir;
        mediaPlayerOptions.isLoadMediaStreamer = options.isLoadMediaStreamer;
        mediaPlayerOptions.isAccurateSeek = options.isAccurateSeek;
        mediaPlayerOptions.isUseNewPrivateMediaPlayerCore = options.isUseNewPrivateMediaPlayerCore;
        mediaPlayerOptions.http_proxy = options.http_proxy;
        mediaPlayerOptions.enableAsyncDNSResolver = options.enableAsyncDNSResolver;
        mediaPlayerOptions.identifyMediaFileDir = options.identifyMediaFileDir;
        mediaPlayerOptions.renderStartBufferTimeMs = options.renderStartBufferTimeMs;
        // This overload copies two more fields than the one-argument overload:
        // renderStartBufferTimeMs and isFastStartPlay.
        mediaPlayerOptions.isFastStartPlay = options.isFastStartPlay;


        LogUtils.debug("mediastation  播放时传入的identifyMediaFileDir:" + mediaPlayerOptions.identifyMediaFileDir);

        // -1 means keep the default. With appType -1 the field stays as new MediaPlayerOptions()
        // set it. With appType 3 the SDK options receive 3. The log line below prints the bean's
        // value either way.
        if (options.appType != -1) {
            mediaPlayerOptions.appType = options.appType;
        }
        LogUtils.error("control snbaseplayer appType: " + options.appType);
        LogUtils.error(
                "control snbaseplayer isFastStartPlay: " + mediaPlayerOptions.isFastStartPlay);
        // The caller's renderType and dialog flag pass through unchanged, together with the
        // converted options.
        videoView.initialize(mediaPlayerOptions, renderType, isShowErrorDialog);
    }

    @Override
    public View getView() {
        // Has no PatchProxy guard. It returns the live SLKVideoView so the caller can place it in
        // a layout.
        return videoView;
    }

    @Override
    public void initialize() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 26471,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same forwarding as the two-argument initialize, but reached through its own patch key.
        videoView.initialize();

    }

    @Override
    public void initialize(MediaPlayerOptionsBean options) {
        if (PatchProxy.proxy(new Object[]{options}, this,
                changeQuickRedirect, false, 26472,
                new Class[]{MediaPlayerOptionsBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies the same first twelve fields as the three-argument overload.
        // renderStartBufferTimeMs, isFastStartPlay and appType are not set here, so they keep
        // their MediaPlayerOptions defaults.
        MediaPlayer.MediaPlayerOptions mediaPlayerOptions = new MediaPlayer.MediaPlayerOptions();
        mediaPlayerOptions.mediaPlayerMode = options.mediaPlayerMode;
        mediaPlayerOptions.recordMode = options.recordMode;
        mediaPlayerOptions.videoDecodeMode = options.videoDecodeMode;
        mediaPlayerOptions.externalRenderMode = options.externalRenderMode;
        mediaPlayerOptions.audioRenderMode = options.audioRenderMode;
        mediaPlayerOptions.backupDir = options.backupDir;
        mediaPlayerOptions.isLoadMediaStreamer = options.isLoadMediaStreamer;
        mediaPlayerOptions.isAccurateSeek = options.isAccurateSeek;
        mediaPlayerOptions.isUseNewPrivateMediaPlayerCore = options.isUseNewPrivateMediaPlayerCore;
        mediaPlayerOptions.http_proxy = options.http_proxy;
        mediaPlayerOptions.enableAsyncDNSResolver = options.enableAsyncDNSResolver;
        mediaPlayerOptions.identifyMediaFileDir = options.identifyMediaFileDir;
        LogUtils.debug("mediastation  播放时传入的identifyMediaFileDir:" + mediaPlayerOptions.identifyMediaFileDir);
        videoView.initialize(mediaPlayerOptions);
    }

    @Override
    public void setDataSource(String localURL, int playModel) {
        if (PatchProxy.proxy(new Object[]{localURL,
                playModel}, this, changeQuickRedirect,
                false, 26473, new Class[]{String.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // Plain pass-through; no StrategyOptions object is built for this overload.
        videoView.setDataSource(localURL, playModel);
    }

    @Override
    public void setDataSource(String localURL, int playModel, StrategyOptionsBean options) {
        if (PatchProxy.proxy(new Object[]{localURL, playModel,
                options}, this, changeQuickRedirect,
                false, 26474,
                new Class[]{String.class, Integer.TYPE, StrategyOptionsBean.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Only playModel 23 takes the shorter copy. In both branches identify is derived from the
        // URL string through MD5.md5, so the same URL gives the same identify. A null options bean
        // throws in either branch.
        if (playModel == 23) {
            // For mode 23 only the two cache thresholds are copied, and the identify and path are
            // logged. maxDataCacheTimeMs and dynamicPlayRate keep their StrategyOptions defaults.
            MediaPlayer.StrategyOptions strategyOptions = new MediaPlayer.StrategyOptions();
            strategyOptions.identify = MD5.md5(localURL);
            strategyOptions.standardDataCacheTimeMs = options.standardDataCacheTimeMs;
            strategyOptions.bufferingEndCacheTimeMs = options.bufferingEndCacheTimeMs;
            LogUtils.debug("mediastation 播放视频，identify：" + strategyOptions.identify + ",path:" + localURL);
            videoView.setDataSource(localURL, playModel, strategyOptions);
        } else {
            // Any other mode also copies maxDataCacheTimeMs and dynamicPlayRate. With playModel 1
            // and a bean holding max 5000, the SDK options carry 5000. With playModel 23 and the
            // same bean, that value is dropped and the default stays.
            MediaPlayer.StrategyOptions strategyOptions = new MediaPlayer.StrategyOptions();
            strategyOptions.identify = MD5.md5(localURL);
            strategyOptions.standardDataCacheTimeMs = options.standardDataCacheTimeMs;
            strategyOptions.bufferingEndCacheTimeMs = options.bufferingEndCacheTimeMs;
            strategyOptions.maxDataCacheTimeMs = options.maxDataCacheTimeMs;
            strategyOptions.dynamicPlayRate = options.dynamicPlayRate;
            videoView.setDataSource(localURL, playModel, strategyOptions);
        }
    }

    @Override
    public void setDataSource(String localURL, int playModel, int isUseReConnectStrategy) {
        if (PatchProxy.proxy(new Object[]{localURL, playModel,
                isUseReConnectStrategy}, this, changeQuickRedirect,
                false, 26475,
                new Class[]{String.class, Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // The reconnect flag is an int, which chooses this overload over the one that takes two
        // cache-time ints.
        videoView.setDataSource(localURL, playModel, isUseReConnectStrategy);
    }

    @Override
    public void setDataSource(String localURL, int playModel, int standardDataCacheTimeMs,
                              int bufferingEndCacheTimeMs) {
        if (PatchProxy.proxy(new Object[]{localURL, playModel,
                standardDataCacheTimeMs, bufferingEndCacheTimeMs}, this, changeQuickRedirect, false,
                26476, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // Mode 23 wraps the two cache times in a StrategyOptions with an MD5-derived identify.
        // Other modes hand the raw ints to the view's matching four-argument overload.
        if (playModel == 23) {
            MediaPlayer.StrategyOptions options = new MediaPlayer.StrategyOptions();
            options.identify = MD5.md5(localURL);
            options.standardDataCacheTimeMs = standardDataCacheTimeMs;
            options.bufferingEndCacheTimeMs = bufferingEndCacheTimeMs;
            LogUtils.debug("mediastation 播放视频，identify：" + options.identify + ",path:" + localURL);
            videoView.setDataSource(localURL, playModel, options);
        } else {
            // No identify is computed on this path; the view receives only the URL, the mode and
            // the two cache times.
            videoView.setDataSource(localURL, playModel, standardDataCacheTimeMs,
                    bufferingEndCacheTimeMs);
        }
    }

    @Override
    public void setDataSource(String localURL, int playModel, int isUseReConnectStrategy,
                              Map<String, String> headerMap) {
        if (PatchProxy.proxy(new Object[]{localURL, playModel,
                isUseReConnectStrategy, headerMap}, this, changeQuickRedirect,
                false, 26477,
                new Class[]{String.class, Integer.TYPE, Integer.TYPE, Map.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Header map and reconnect flag are forwarded as given; nothing here copies or checks the
        // map.
        videoView.setDataSource(localURL, playModel, isUseReConnectStrategy, headerMap);
    }

    @Override
    public void setDataSource(String localURL, int playModel, String bucketName,
                              StrategyOptionsBean strategyOptionsBean) {
        if (PatchProxy.proxy(new Object[]{localURL, playModel,
                bucketName, strategyOptionsBean}, this, changeQuickRedirect,
                false, 26478,
                new Class[]{String.class, Integer.TYPE, String.class, StrategyOptionsBean.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Unlike the two-argument strategy overload, this copies eight fields whatever the
        // playModel is, and does not set identify. The bucket name passes through alongside. A
        // null bean throws on the first field read.
        MediaPlayer.StrategyOptions options = new MediaPlayer.StrategyOptions();
        options.reConnectTimes = strategyOptionsBean.reConnectTimes;
        options.bufferingEndCacheTimeMs = strategyOptionsBean.bufferingEndCacheTimeMs;
        options.standardDataCacheTimeMs = strategyOptionsBean.standardDataCacheTimeMs;
        options.maxDataCacheTimeMs = strategyOptionsBean.maxDataCacheTimeMs;
        options.dynamicPlayRate = strategyOptionsBean.dynamicPlayRate;
        options.iterationTimeMs = strategyOptionsBean.iterationTimeMs;
        options.maxToleranceAsyncDurationMs = strategyOptionsBean.maxToleranceAsyncDurationMs;
        // headerInfo is assigned by reference from the bean, not copied into a new object.
        options.headerInfo = strategyOptionsBean.headerInfo;
        videoView.setDataSource(localURL, playModel, bucketName, options);
    }

    @Override
    public void setDataSource(String localURL, int playModel, String bucketName,
                              int isEnableSharedIOStream) {
        if (PatchProxy.proxy(new Object[]{localURL, playModel,
                bucketName, isEnableSharedIOStream}, this, changeQuickRedirect,
                false,
                26479,
                new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        // An int flag for shared IO streams, not a StrategyOptionsBean, selects this overload.
        videoView.setDataSource(localURL, playModel, bucketName, isEnableSharedIOStream);
    }

    @Override
    public void setDataSource(String localURL, int playModel, String bucketName,
                              int isEnableSharedIOStream, Map<String, String> headerMap) {
        if (PatchProxy.proxy(new Object[]{localURL, playModel,
                bucketName, isEnableSharedIOStream,
                headerMap}, this, changeQuickRedirect,
                false, 26480,
                new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE,
                        Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as the previous overload plus request headers, forwarded unchanged.
        videoView.setDataSource(localURL, playModel, bucketName, isEnableSharedIOStream,
                headerMap);
    }

    @Override
    public void setMultiDataSource(MediaSourceBean[] sourceList, int playModel) {
        if (PatchProxy.proxy(new Object[]{sourceList,
                playModel}, this, changeQuickRedirect,
                false, 26481,
                new Class[]{MediaSourceBean[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null list is forwarded as a null MediaSource array. An empty list becomes an empty
        // array of length 0.
        MediaSource[] source = null;
        if (sourceList != null) {
            source = new MediaSource[sourceList.length];
            // Converts one bean per slot in the same order, so index i in the list matches index i
            // in the SDK array, which seekToSource later addresses. Every element must be
            // non-null, or reading its url throws.
            for (int i = 0; i < sourceList.length; i++) {
                MediaSource mediaSource = new MediaSource();
                mediaSource.url = sourceList[i].url;
                mediaSource.startPos = sourceList[i].startPos;
                mediaSource.endPos = sourceList[i].endPos;
                mediaSource.volume = sourceList[i].volume;
                mediaSource.speed = sourceList[i].speed;
                mediaSource.duration = sourceList[i].duration;
                source[i] = mediaSource;
            }
        }
        videoView.setMultiDataSource(source, playModel);
    }

    @Override
    public void setListener(final VideoViewListener videoViewListener) {
        if (PatchProxy.proxy(new Object[]{videoViewListener}, this,
                changeQuickRedirect, false, 26482,
                new Class[]{VideoViewListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces whatever SDK listener the view had with an adapter that relays each callback to
        // the caller's listener. The parameter is final so the anonymous class can capture it.
        videoView.setListener(new android.slkmedia.mediaplayer.VideoViewListener() {
            // The anonymous class has its own static patch hook, separate from the outer class's
            // field, so its callbacks are patched independently.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPrepared() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26519,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A null listener is accepted when setListener is called. Each callback checks for
                // null, so with no listener the events are simply dropped.
                if (videoViewListener != null) {
                    videoViewListener.onPrepared();
                }
            }

            @Override
            public void onError(int module, int error) {
                if (PatchProxy.proxy(new Object[]{module,
                        error}, this, changeQuickRedirect, false,
                        26520, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                if (videoViewListener != null) {
                    // Module and error codes are relayed unchanged; no mapping between SDK and app
                    // codes happens here.
                    videoViewListener.onError(module, error);
                }
            }

            @Override
            public void onInfo(int module, int info) {
                if (PatchProxy.proxy(new Object[]{module,
                        info}, this, changeQuickRedirect, false,
                        26521, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                if (videoViewListener != null) {
                    // Info events keep their original module and info values.
                    videoViewListener.onInfo(module, info);
                }
            }

            @Override
            public void onCompletion() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        26522, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (videoViewListener != null) {
                    videoViewListener.onCompletion();
                }
            }

            @Override
            public void onMediaPlayerEvent(final MediaPlayer.MPMediaPlayerEvent event)
            {
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                if (PatchProxy.proxy(new Object[]{width,
                        height}, this,
                        changeQuickRedirect, false, 26523, new Class[]{Integer.TYPE, Integer.TYPE},
                        Void.TYPE).isSupported) {
                    return;
                }
                if (videoViewListener != null) {
                    // Width and height are passed through as reported by the view.
                    videoViewListener.onVideoSizeChanged(width, height);
                }
            }

            @Override
            public void onBufferingUpdate(int percent) {
                if (PatchProxy.proxy(new Object[]{percent},
                        this, changeQuickRedirect, false, 26524,
                        new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (videoViewListener != null) {
                    // Buffering percent is relayed without clamping or conversion.
                    videoViewListener.onBufferingUpdate(percent);
                }
            }

            // The capital O matches the SDK listener method being overridden; the app listener's
            // OnSeekComplete is spelled the same way.
            @Override
            public void OnSeekComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        26525, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (videoViewListener != null) {
                    videoViewListener.OnSeekComplete();
                }
            }
        });
    }

    @Override
    public void prepare() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 26483,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Synchronous prepare on the view, as opposed to the async variants below.
        videoView.prepare();
    }

    @Override
    public void prepareAsync() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 26484,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        videoView.prepareAsync();
    }

    @Override
    public void prepareAsyncWithStartPos(int startPos) {
        if (PatchProxy.proxy(new Object[]{startPos}, this,
                changeQuickRedirect, false, 26485,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Start position is handed to the view unchanged.
        videoView.prepareAsyncWithStartPos(startPos);
    }

    @Override
    public void prepareAsyncWithStartPos(int startPos, boolean enablePlayAfterPrepared) {
        if (PatchProxy.proxy(new Object[]{startPos,
                (byte) (enablePlayAfterPrepared ? 1 : 0)}, this, changeQuickRedirect,
                false, 26486, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        // The flag reaches the view as a real boolean; only the patch argument array uses the byte
        // form.
        videoView.prepareAsyncWithStartPos(startPos, enablePlayAfterPrepared);
    }

    @Override
    public void prepareAsyncWithStartPos(int startPos, boolean enablePlayAfterPrepared,
                                         int fastSeekPos) {
        if (PatchProxy.proxy(new Object[]{startPos, (byte) (enablePlayAfterPrepared ? 1 : 0),
                fastSeekPos}, this, changeQuickRedirect,
                false, 26487,
                new Class[]{Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        videoView.prepareAsyncWithStartPos(startPos, enablePlayAfterPrepared);
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 26488,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Like the other commands, this only forwards and keeps no local state such as a playing
        // flag.
        videoView.start();
    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 26489,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        videoView.pause();
    }

    @Override
    public void seekTo(int msec) {
        if (PatchProxy.proxy(new Object[]{msec}, this,
                changeQuickRedirect, false, 26490,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The position is passed as given, in milliseconds per the parameter name; it is neither
        // clamped nor checked against getDuration.
        videoView.seekTo(msec);
    }

    @Override
    public void seekTo(int msec, boolean needReconnect) {
        if (PatchProxy.proxy(new Object[]{msec,
                (byte) (needReconnect ? 1 : 0)}, this, changeQuickRedirect,
                false, 26491, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Passes the reconnect choice along with the target position.
        videoView.seekTo(msec, needReconnect);
    }

    @Override
    public void seekToSource(int sourceIndex) {
        if (PatchProxy.proxy(new Object[]{sourceIndex}, this,
                changeQuickRedirect, false, 26492,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // sourceIndex refers to the order of the array given to setMultiDataSource.
        videoView.seekToSource(sourceIndex);
    }

    @Override
    public void stop(boolean noWait) {
        if (PatchProxy.proxy(new Object[]{(byte) (noWait ? 1 : 0)}, this,
                changeQuickRedirect, false, 26493,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // noWait is forwarded; the view decides whether stop blocks.
        videoView.stop(noWait);
    }

    @Override
    public void backWardRecordAsync(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this,
                changeQuickRedirect, false, 26494,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each recording method forwards the path or flag unchanged; none of them checks the path.
        videoView.backWardRecordAsync(filePath);
    }

    @Override
    public void backWardForWardRecordStart() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 26495,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Has no arguments, so the patch call uses an empty Object array and an empty Class array.
        videoView.backWardForWardRecordStart();
    }

    @Override
    public void backWardForWardRecordEndAsync(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this,
                changeQuickRedirect, false, 26496,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards the output path for ending the recording that backWardForWardRecordStart began.
        videoView.backWardForWardRecordEndAsync(filePath);
    }

    @Override
    public void accurateRecordStart(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this,
                changeQuickRedirect, false, 26497,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The String overload forwards a path directly. The bean overload below builds full
        // recorder options instead.
        videoView.accurateRecordStart(filePath);
    }

    @Override
    public void accurateRecordStart(AccurateRecorderOptionsBean options) {
        if (PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect,
                false, 26498,
                new Class[]{AccurateRecorderOptionsBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Eight bean fields are copied into a new AccurateRecorderOptions. Fields not listed keep
        // their SDK defaults. A null bean throws on the first read.
        MediaPlayer.AccurateRecorderOptions record = new MediaPlayer.AccurateRecorderOptions();
        record.publishUrl = options.publishUrl;
        record.hasVideo = options.hasVideo;
        record.hasAudio = options.hasAudio;
        record.publishVideoWidth = options.publishVideoWidth;
        record.publishVideoHeight = options.publishVideoHeight;
        record.publishBitrateKbps = options.publishBitrateKbps;
        record.publishFps = options.publishFps;
        record.publishMaxKeyFrameIntervalMs = options.publishMaxKeyFrameIntervalMs;
        videoView.accurateRecordStart(record);
    }

    @Override
    public void accurateRecordStop(boolean saveFile) {
        if (PatchProxy.proxy(new Object[]{(byte) (saveFile ? 1 : 0)}, this,
                changeQuickRedirect, false, 26499,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // saveFile is forwarded as a boolean; the patch array receives it as byte 1 or 0.
        videoView.accurateRecordStop(saveFile);
    }

    @Override
    public void grabDisplayShot(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this,
                changeQuickRedirect, false, 26500,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Snapshot path forwarded unchanged.
        videoView.grabDisplayShot(filePath);
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 26501,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hands release to the view. The view field is final, so this object still refers to the
        // same view afterwards.
        videoView.release();
    }

    @Override
    public int getCurrentPosition() {
        // Getters use the full PatchProxyResult. A patched result is cast to Integer and
        // auto-unboxed, so a null result here would throw a NullPointerException. Otherwise the
        // view's value is returned directly.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 26502,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return videoView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 26503,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            // Same unboxing rule as getCurrentPosition: result.result must be a non-null Integer.
            return (Integer) result.result;
        }
        return videoView.getDuration();
    }

    @Override
    public long getDownLoadSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 26504,
                new Class[0], Long.TYPE);
        if (result.isSupported) {
            // Long getters cast to Long before unboxing, matching Long.TYPE in the patch call.
            return (Long) result.result;
        }
        return videoView.getDownLoadSize();
    }

    @Override
    public long getTcpSpeed(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{index}, this,
                changeQuickRedirect, false, 26505,
                new Class[]{Integer.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // index is passed both into the patch argument array and to the view, unchanged.
        return videoView.getTcpSpeed(index);
    }

    @Override
    public String getSourceRemoteAddr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 26506,
                new Class[0], String.class);
        if (result.isSupported) {
            // A String cast allows a patched null to pass through without an exception, unlike the
            // numeric getters.
            return (String) result.result;
        }
        return videoView.getSourceRemoteAddr();
    }

    @Override
    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 26507,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            // Boolean result is unboxed, so a patched null would throw here as well.
            return (Boolean) result.result;
        }
        return videoView.isPlaying();
    }

    @Override
    public void setFilter(int type, String dir) {
        if (PatchProxy.proxy(new Object[]{type, dir}, this,
                changeQuickRedirect, false, 26508,
                new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Filter type and directory are forwarded without checks.
        videoView.setFilter(type, dir);
    }

    @Override
    public void setVolume(float volume) {
        if (PatchProxy.proxy(new Object[]{volume}, this,
                changeQuickRedirect, false, 26509,
                new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Volume is forwarded as given, with no range check here.
        videoView.setVolume(volume);
    }

    @Override
    public void setPlayRate(float playRate) {
        if (PatchProxy.proxy(new Object[]{playRate}, this,
                changeQuickRedirect, false, 26510,
                new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Play rate reaches the view unchanged; setVariablePlayRateOn below is a separate switch.
        videoView.setPlayRate(playRate);
    }

    @Override
    public void setVideoScalingMode(int scalingMode) {
        if (PatchProxy.proxy(new Object[]{scalingMode}, this,
                changeQuickRedirect, false, 26511,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Scaling mode integer is passed straight to the view.
        videoView.setVideoScalingMode(scalingMode);
    }

    @Override
    public void setVideoScaleRate(float videoScaleRate) {
        if (PatchProxy.proxy(new Object[]{videoScaleRate}, this,
                changeQuickRedirect, false, 26512,
                new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Scale rate float forwarded unchanged.
        videoView.setVideoScaleRate(videoScaleRate);
    }

    @Override
    public void setVideoRotationMode(int videoRotationMode) {
        if (PatchProxy.proxy(new Object[]{videoRotationMode}, this,
                changeQuickRedirect, false, 26513,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rotation mode integer forwarded unchanged.
        videoView.setVideoRotationMode(videoRotationMode);
    }

    @Override
    public void setLooping(boolean looping) {
        if (PatchProxy.proxy(new Object[]{(byte) (looping ? 1 : 0)}, this,
                changeQuickRedirect, false, 26514,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // looping is forwarded as a boolean and enters the patch array as a byte.
        videoView.setLooping(looping);
    }

    @Override
    public void setVariablePlayRateOn(boolean variablePlayRateOn) {
        if (PatchProxy.proxy(new Object[]{(byte) (variablePlayRateOn ? 1 : 0)}, this,
                changeQuickRedirect, false, 26515,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same byte encoding for the patch array as the other boolean setters.
        videoView.setVariablePlayRateOn(variablePlayRateOn);
    }

    @Override
    public void preLoadDataSource(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this,
                changeQuickRedirect, false, 26516,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The one-argument preload gives no playModel; the two-argument overload below passes one.
        videoView.preLoadDataSource(filePath);
    }

    @Override
    public void preLoadDataSource(String filePath, int playModel) {
        if (PatchProxy.proxy(new Object[]{filePath,
                playModel}, this, changeQuickRedirect,
                false, 26517,
                new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Forwards path and mode to the view's matching overload.
        videoView.preLoadDataSource(filePath, playModel);
    }

    @Override
    public void setDataCacheTimeMs(int dataCacheTimeMs) {
        if (PatchProxy.proxy(new Object[]{dataCacheTimeMs}, this,
                changeQuickRedirect, false, 26518,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sets one cache time directly on the view, outside any StrategyOptions passed at
        // setDataSource.
        videoView.setDataCacheTimeMs(dataCacheTimeMs);
    }
}
