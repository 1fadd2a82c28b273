/*
 * Holds the settings a player is created with, built only through the nested Builder. The Builder
 * starts from fixed defaults, and some setters turn -1 into a concrete value, either from
 * SettingConfig or from a constant. build() passes the Builder to the private constructor. The
 * constructor copies the values into its own fields and into a new MediaPlayerOptionsBean, works
 * out the decode and render modes, and then logs the chosen modes under the player's name.
 */
package com.mivaro.oneplayer.player.core;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.player.utils.PlayerLogUtils;
import com.mivaro.oneplayer.utils.playerkernel.sdk.MediaPlayerOptionsBean;

public class PlayerOptions {
    /**
     * Every PlayerOptions.proxy call in this class passes this field; when the returned result
     * reports isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * View type taken from Builder.externalRenderMode: 0 is SurfaceView and 1 is TextureView, as
     * logPlayerView prints. It is a separate value from mediaOptions.externalRenderMode, which
     * selects GPU or software rendering.
     */
    int renderMode;
    String playerName;
    /**
     * A new bean is made for each PlayerOptions, so instances built from the same Builder never
     * share one.
     */
    MediaPlayerOptionsBean mediaOptions = new MediaPlayerOptionsBean();
    boolean autoStart;
    /**
     * 缓冲方式
     */
    int bufferMode;

    /**
     * Reads the builder once, so setter calls made after build() do not change this instance; call
     * build() again to get the new values.
     */
    private PlayerOptions(Builder builder) {
        playerName = builder.name;
        renderMode = builder.externalRenderMode;
        bufferMode = builder.bufferMode;

        mediaOptions.mediaPlayerMode = builder.mediaPlayerMode;
        // 系统播放器强制使用 2，否则使用设置的解码方式
        mediaOptions.videoDecodeMode = builder.mediaPlayerMode == 1 ? 2 : builder.videoDecodeMode;
        mediaOptions.externalRenderMode = builder.videoDecodeMode == 1 ? 0 : 1;
        // Always 0; the Builder has no setter for it.
        mediaOptions.recordMode = 0;
        mediaOptions.backupDir = builder.backupDir;
        mediaOptions.http_proxy = builder.httpProxy;
        mediaOptions.isAccurateSeek = builder.isAccurateSeek;
        mediaOptions.isLoadMediaStreamer = builder.isLoadMediaStreamer;
        mediaOptions.enableAsyncDNSResolver = builder.enableAsyncDNSResolver;
        mediaOptions.identifyMediaFileDir = builder.identifyMediaFileDir;
        mediaOptions.appType = builder.appType;
        mediaOptions.renderStartBufferTimeMs = builder.renderStartBufferTimeMs;

        autoStart = builder.autoStart;
        mediaOptions.isFastStartPlay = builder.isFastStartPlay;

        // The log calls come last so they report the final values; each message includes
        // playerName, which prints as "null" if no name was set.
        logMediaPlayerMode(mediaOptions.mediaPlayerMode);
        logDecodeMode(mediaOptions.videoDecodeMode);
        logRenderMode(mediaOptions.externalRenderMode);
        logPlayerView(renderMode);
    }

    /**
     * Logs the GPU/software render choice held in mediaOptions; values other than 0 and 1 log
     * nothing.
     */
    private void logRenderMode(int externalRenderMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(externalRenderMode)}, this, changeQuickRedirect, false, 28018, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (externalRenderMode) {
            case 1:
                PlayerLogUtils.logError("播放器::" + playerName + "::使用GPU(硬件)方式渲染!");
                break;
            case 0:
                PlayerLogUtils.logError("播放器::" + playerName + "::使用系统(软件)方式渲染!");
                break;
            default:
                break;
        }
    }

    /**
     * Logs 1 as the system player and 2 as the private player; any other stored value, such as 3
     * passed straight to setMediaPlayerMode, logs nothing.
     */
    private void logMediaPlayerMode(int mediaPlayerMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mediaPlayerMode)}, this, changeQuickRedirect, false, 28019, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (mediaPlayerMode) {
            case 1:
                PlayerLogUtils.logError("播放器::" + playerName + "::使用系统播放器!");
                break;
            case 2:
                PlayerLogUtils.logError("播放器::" + playerName + "::使用私有播放器!");
                break;
            default:
                break;
        }
    }

    /**
     * Logs 0 as auto, 1 as software and 2 as hardware decoding; other values log nothing.
     */
    private void logDecodeMode(int videoDecodeMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(videoDecodeMode)}, this, changeQuickRedirect, false, 28020, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (videoDecodeMode) {
            case 0:
                PlayerLogUtils.logError("播放器::" + playerName + "::解码方式:自动解码!");
                break;
            case 2:
                PlayerLogUtils.logError("播放器::" + playerName + "::解码方式:硬解!");
                break;
            case 1:
                PlayerLogUtils.logError("播放器::" + playerName + "::解码方式:软解!");
                break;
            default:
                break;
        }
    }

    /**
     * Logs the view type from the renderMode field (0 SurfaceView, 1 TextureView); other values
     * log nothing.
     */
    private void logPlayerView(int renderMode) {
        if (PatchProxy.proxy(new Object[]{new Integer(renderMode)}, this, changeQuickRedirect, false, 28021, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (renderMode) {
            case 0:
                PlayerLogUtils.logError("播放器::" + playerName + "::播放器:SurfaceView!");
                break;
            case 1:
                PlayerLogUtils.logError("播放器::" + playerName + "::播放器:TextureView!");
                break;
            default:
                break;
        }
    }

    /**
     * Each setter returns this so calls can be chained, and when the same field is set twice the
     * last call wins. The defaults are TextureView (1), private player (2), software decode (1),
     * accurate seek on and auto start on.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 外部渲染模式
         */
        private int externalRenderMode = 1;
        /**
         * 选择播放器类型
         */
        private int mediaPlayerMode = 2;
        /**
         * 解码方式选择
         */
        private int videoDecodeMode = 1;
        /**
         * 缓冲方式
         */
        private int bufferMode;
        /**
         * 记录bakup Dir
         */
        private String backupDir;
        /**
         * HTTP代理
         */
        private String httpProxy;
        /**
         * 是否开启媒体流下载
         */
        private boolean isLoadMediaStreamer = false;
        /**
         * 是否开启精准seek
         */
        private boolean isAccurateSeek = true;
        /**
         * 是否自动播放
         */
        private boolean autoStart = true;
        /**
         * 是否开启异步DNS解析
         */
        private boolean enableAsyncDNSResolver = false;
        /**
         * 标记用户相应字段
         */
        private String identifyMediaFileDir;
        /**
         * app的类型
         */
        private int appType = -1;

        /**
         * 渲染起播缓冲时长
         */
        private int renderStartBufferTimeMs = 0;
        private String name;
        private Context context;
        private boolean isFastStartPlay = false;

        // connection and cache settings of the player; the kernel stand-in takes none of them
        private int activateTimeout = -1;
        private int readDataTimeout = -1;
        private int reconnectCount = -1;
        private int connectTimeout = -1;
        private int bufferSize = -1;
        private boolean pathPlayEnable;
        private String userAgent;
        private boolean loop = true;
        private int useCacheSource;
        private boolean supportDlna;

        /**
         * The context is read only when setMediaPlayerMode or setVideoDecodeMode gets -1, where it
         * is passed to SettingConfig.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Same as setName, so the later of the two calls sets the name.
         */
        public Builder setPlayerCoreName(String name) {
            return setName(name);
        }

        /**
         * Same as setBackupDir, so the later of the two calls sets the backup directory.
         */
        public Builder setCacheDir(String cacheDir) {
            return setBackupDir(cacheDir);
        }

        public Builder setActivateTimeout(int activateTimeout) {
            this.activateTimeout = activateTimeout;
            return this;
        }

        public Builder setReadDataTimeout(int readDataTimeout) {
            this.readDataTimeout = readDataTimeout;
            return this;
        }

        public Builder setReconnectCount(int reconnectCount) {
            this.reconnectCount = reconnectCount;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        public Builder setPathPlayEnable(boolean pathPlayEnable) {
            this.pathPlayEnable = pathPlayEnable;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public Builder setUseCacheSource(int useCacheSource) {
            this.useCacheSource = useCacheSource;
            return this;
        }

        public Builder setSupportDlna(boolean supportDlna) {
            this.supportDlna = supportDlna;
            return this;
        }


        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * 设置解码器模式
         *
         * @param mediaPlayerMode 如果是-1：使用设置中的 mediaPlayerMode
         *                        如果是1：系统播放器 如果是2：私有解码器
         */
        public Builder setMediaPlayerMode(int mediaPlayerMode) {
            // A patch result, when present, replaces the whole setter, including its return value.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(mediaPlayerMode)}, this, changeQuickRedirect, false, 28022, new Class[]{Integer.TYPE}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            // -1 resolves from the saved setting: base player type 1 gives 1, and any other value
            // gives 2. Other arguments are stored unchecked.
            if (mediaPlayerMode == -1) {
                this.mediaPlayerMode = SettingConfig.PlayerInfo.getBasePlayerType(context) == 1
                    ? 1 : 2;
            } else {
                this.mediaPlayerMode = mediaPlayerMode;
            }
            return this;
        }


        /**
         * 视频解码模式
         *
         * @param videoDecodeMode 如果是-1：使用设置中的videoDecodeMode
         *                        如果是1：软解 如果是2：硬解
         */
        public Builder setVideoDecodeMode(int videoDecodeMode) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(videoDecodeMode)}, this, changeQuickRedirect, false, 28023, new Class[]{Integer.TYPE}, Builder.class);
            if (proxyResult.isSupported) {
                return (Builder) proxyResult.result;
            }
            // -1 maps the saved setting the other way round: decode type 0 gives 2 (hardware), and
            // any other value gives 1 (software). Other arguments are stored unchecked.
            if (videoDecodeMode == -1) {
                this.videoDecodeMode = SettingConfig.PlayerInfo.getVideoDecodeType(context) == 0
                    ? 2 : 1;
            } else {
                this.videoDecodeMode = videoDecodeMode;
            }
            return this;
        }

        /**
         * 记录backup文件路径
         */
        public Builder setBackupDir(String backupDir) {
            this.backupDir = backupDir;
            return this;
        }

        /**
         * 设置异步DNS解析
         *
         * @param enabled ,true 异步，false 同步
         */
        public Builder setEnableAsyncDNSResolver(boolean enabled) {
            this.enableAsyncDNSResolver = enabled;
            return this;
        }

        /**
         * 设置identifyMediaFileDir
         */
        public Builder setIdentifyMediaFileDir(String identifyMediaFileDir) {
            this.identifyMediaFileDir = identifyMediaFileDir;
            return this;
        }

        /**
         * 设置缓冲方式
         */
        public Builder setBufferMode(int bufferMode) {
            // -1 becomes 1. If this setter is never called, bufferMode keeps the int default 0.
            if (bufferMode == -1) {
                this.bufferMode = 1;
            } else {
                this.bufferMode = bufferMode;
            }
            return this;
        }

        /**
         * 设置自动播放
         */
        public Builder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        /**
         * 外部渲染模式
         *
         * @param externalRenderMode 如果是-1：为默认值1 如果是0：SurfaceView 如果是1：TextureView
         */
        public Builder setExternalRenderMode(int externalRenderMode) {
            // Any value other than -1, including ones outside 0 and 1, is stored as given.
            if (externalRenderMode == -1) {
                // 如果renderMode走默认，则使用播放器默认的renderMode
                this.externalRenderMode = 1;
            } else {
                this.externalRenderMode = externalRenderMode;
            }
            return this;
        }

        /**
         * app的类型
         */
        public Builder setAppType(int appType) {
            this.appType = appType;
            return this;
        }

        /**
         * 渲染起播缓冲时长 单位：ms
         */
        public Builder setRenderStartBufferTimeMs(int renderStartBufferTimeMs) {
            this.renderStartBufferTimeMs = renderStartBufferTimeMs;
            return this;
        }

        /**
         * 设置是否开启快速起播
         */
        public Builder setFastStartPlay(boolean fastStartPlay) {
            this.isFastStartPlay = fastStartPlay;
            return this;
        }

        /**
         * Each call makes a new PlayerOptions from the builder's current values, so one Builder
         * can produce several instances.
         */
        public PlayerOptions build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28024, new Class[]{}, PlayerOptions.class);
            return proxy.isSupported ? (PlayerOptions)proxy.result : new PlayerOptions(this);
        }
    }
}
