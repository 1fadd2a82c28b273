/*
 * Carries the callbacks and player configuration one playback needs, built through the nested
 * builder. The builder collects callbacks and plain settings; build() then checks the app id and
 * records it in GlobalConfig. It packs the settings into a fresh PlayerConfig and hands that, with
 * the callbacks, to the private constructor. The finished object exposes only getters, so its
 * values stay as they were at build time.
 */
package com.mivaro.oneplayer.control.bridge;

import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.localconfig.PlayerConfig;
import com.mivaro.oneplayer.utils.log.LogUtils;

/**
 * <p>Title: PlayerParam.java</p>
 * <p>Description: 参数对象</p>
 */
public class PlayerParam {
    /**
     * Each build() makes a new PlayerConfig, so two PlayerParams built from one builder do not
     * share it.
     */
    private PlayerConfig playerConfig;
    /**
     * The builder starts this at true, so it stays true unless setDefaultEnabled(false) was
     * called.
     */
    private boolean defaultEnabled;
    private boolean enableFlag;

    private IAdStatusCallback adStatusCallback;

    private IAdStatusCallback preAdStatusCallback;
    private IAdStatusCallback midAdStatusCallback;
    private IAdStatusCallback pauseAdStatusCallback; // 暂停广告
    private IPlayingCallback playingCallback;
    private ICarrierSdkCallBack carrierSdkCallBack;
    private IAppInfoProvider appInfoProvider;

    /**
     * Private, so a PlayerParam only comes from Builder.build() after the app id check has passed.
     * The callbacks are copied as references, so they are the same objects the caller handed to
     * the builder.
     */
    private PlayerParam(final Builder builder) {

        this.adStatusCallback = builder.adStatusCallback;
        this.preAdStatusCallback = builder.preAdStatusCallback;
        this.midAdStatusCallback = builder.midAdStatusCallback;
        this.pauseAdStatusCallback = builder.pauseAdStatusCallback;
        this.playingCallback = builder.playingCallback;
        this.carrierSdkCallBack = builder.carrierSdkCallBack;
        this.appInfoProvider = builder.appInfoProvider;
        this.playerConfig = builder.playerConfig;
        this.defaultEnabled = builder.defaultEnabled;
        this.enableFlag = builder.enableFlag;
    }

    public boolean isEnableFlag() {
        return enableFlag;
    }


    public boolean isDefaultEnabled() {
        return defaultEnabled;
    }


    /**
     * The general ad callback; the pre, mid and pause ad callbacks are held apart from it, and any
     * of them may be null.
     */
    public IAdStatusCallback getAdStatusCallback() {
        return adStatusCallback;
    }


    public IAdStatusCallback getPreAdStatusCallback() {
        return preAdStatusCallback;
    }

    public IAdStatusCallback getMidAdStatusCallback() {
        return midAdStatusCallback;
    }

    public IAdStatusCallback getPauseAdStatusCallback() {
        return pauseAdStatusCallback;
    }

    public IPlayingCallback getPlayingCallback() {
        return playingCallback;
    }

    public ICarrierSdkCallBack getCarrierSdkCallBack() {
        return carrierSdkCallBack;
    }

    /**
     * Null when the builder never received a provider, so a caller must check it or fall back to a
     * default.
     */
    public IAppInfoProvider getAppInfoProvider() {
        return appInfoProvider;
    }

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    /**
     * playerparam build
     */
    public static class Builder {
        /**
         * Stays -1 when no timeout is set and reaches PlayerConfig as is. It is protected, unlike
         * the other fields, so a subclass of the builder can read or set it.
         */
        protected long playerPrepareTimeout = -1;
        private boolean defaultEnabled = true;
        private IAdStatusCallback adStatusCallback;


        private IAdStatusCallback preAdStatusCallback;
        private IAdStatusCallback midAdStatusCallback;
        private IAdStatusCallback pauseAdStatusCallback; // 暂停广告
        private IPlayingCallback playingCallback;
        private ICarrierSdkCallBack carrierSdkCallBack;
        private boolean enableFlag;
        private IAppInfoProvider appInfoProvider;
        private String appId;
        private boolean netChangeResponse = true;//切换是否需要响应网络切换的广播
        private int parallelProcessing = -1;// 并行处理方式
        /**
         * Like the other int settings here, -1 marks a value that was never set and is passed to
         * PlayerConfig unchanged.
         */
        private int screenFitType = -1;
        private int viewType = -1;
        private int codec = -1;
        private int playerType = -1;
        private String source;          //入口统计参数
        private String utm;             //推送统计参数
        private boolean logoEnable = true;
        private String scene;
        /**
         * A long, although its setter takes an int that widens without loss; it is 0 when never
         * set.
         */
        private long netOvertime;
        private int retryNum;
        private boolean asyncDnsResolver = false;
        /**
         * Null until build() fills it.
         */
        private PlayerConfig playerConfig;
        private int ppType = -1;
        private boolean bipSend;
        private boolean controlAudioManager = true;

        public Builder() {

        }

        public Builder setControlAudioManager(boolean controlAudioManager) {
            this.controlAudioManager = controlAudioManager;
            return this;
        }

        public Builder setDefaultEnabled(boolean defaultEnabled) {
            this.defaultEnabled = defaultEnabled;
            return this;
        }

        public Builder setBipSend(boolean bipSend) {
            this.bipSend = bipSend;
            return this;
        }

        /**
         * 播放器prepare超时时间
         * @param playerPrepareTimeout
         * @return
         */
        public Builder setPlayerPrepareTimeout(long playerPrepareTimeout) {
            this.playerPrepareTimeout = playerPrepareTimeout;
            return this;
        }

        /***
         * 场景描述
         * @param scene
         */
        public Builder setScene(String scene) {
            this.scene = scene;
            return  this;
        }

        /**
         * 是否需要初始化logo
         * @param flag
         * @return
         */
        public Builder setLogoEnable(boolean flag) {
            this.logoEnable = flag;
            return this;
        }

        /**
         * 是否响应网络切换的广播
         *
         * @param value
         * @return
         */
        public Builder setNetChangeResponse(boolean value) {
            this.netChangeResponse = value;
            return this;
        }

        /**
         * 并行处理方式
         *
         * @param value
         * @return
         */
        public Builder setParallelProcessing(int value) {
            this.parallelProcessing = value;
            return this;
        }

        public Builder setScreenFitType(int value) {
            this.screenFitType = value;
            return this;
        }

        public Builder setViewType(int value) {
            this.viewType = value;
            return this;
        }

        public Builder setCodec(int value) {
            this.codec = value;
            return this;
        }

        public Builder setPlayerType(int value) {
            this.playerType = value;
            return this;
        }

        public Builder setAppId(String value) {
            this.appId = value;
            return this;
        }

        /**
         * 推送统计参数
         *
         * @param value
         * @return
         */
        public Builder setUtm(String value) {
            this.utm = value;
            return this;
        }

        public Builder setNetOvertime(int netOverTime) {
            this.netOvertime = netOverTime;
            return this;
        }

        public Builder setRetryNum(int retry) {
            this.retryNum = retry;
            return this;
        }

        /**
         * 客户端广告回调
         *
         * @param adStatusCallback
         * @return
         */
        public Builder setAdStatusCallback(IAdStatusCallback adStatusCallback) {
            this.adStatusCallback = adStatusCallback;
            return this;
        }

        // 暂停广告回调
        public Builder setPauseAdStatusCallback(IAdStatusCallback pauseAdStatusCallback) {
            this.pauseAdStatusCallback = pauseAdStatusCallback;
            return this;
        }

        /**
         * 播放器回调
         *
         * @param playingCallback
         * @return
         */
        public Builder setPlayingCallback(IPlayingCallback playingCallback) {
            this.playingCallback = playingCallback;
            return this;
        }

        /**
         * 播放器所需用户数据
         *
         * @param appInfoProvider
         * @return
         */
        public Builder setAppInfoProvider(IAppInfoProvider appInfoProvider) {
            this.appInfoProvider = appInfoProvider;
            return this;
        }

        public Builder setAsyncDnsResolver(boolean flag) {
            this.asyncDnsResolver = flag;
            return this;
        }

        /**
         * Returns nothing, unlike the other setters, so it cannot be chained and must be called on
         * its own before build().
         */
        public void setPpType(int ppType) {
            this.ppType = ppType;
        }

        /**
         * Throws IllegalArgumentException when appId is null or empty, before anything global
         * changes. Otherwise it first sets the current app id in GlobalConfig, so each successful
         * build replaces that app id even if the returned object is never used.
         */
        public PlayerParam build() {

            if (TextUtils.isEmpty(appId)) {
                throw new IllegalArgumentException("appId empty");
            }
            GlobalConfig.setCurrentAppId(appId);
            // Values are copied into a new config at this point, so setters called after build()
            // only affect a later build.
            playerConfig = new PlayerConfig();
            // 是否响应网络切换的广播
            playerConfig.setPreloadEnabled(netChangeResponse);
            // 并行处理方式
            playerConfig.setBitrate(parallelProcessing);
            // Each remaining setting goes to one PlayerConfig setter in turn: for example,
            // screenFitType is stored with setRetryCount, viewType with setBufferSize, codec with
            // setTimeoutMs and playerType with setMaxCacheSize. Code reading PlayerConfig finds
            // the values under those setter names.
            playerConfig.setRetryCount(screenFitType);
            playerConfig.setBufferSize(viewType);
            playerConfig.setTimeoutMs(codec);
            playerConfig.setMaxCacheSize(playerType);
            // 入口统计
            playerConfig.setTitle(source);
            // 推送统计
            playerConfig.setCoverUrl(utm);
            //logo初始化
            playerConfig.setCacheEnabled(logoEnable);
            //场景描述
            playerConfig.setSourceUrl(scene);
            //超时等待时长
            playerConfig.setDurationMs(netOvertime);
            //重试次数
            playerConfig.setPriority(retryNum);
            //播放器prepare超时时长
            playerConfig.setStartPosition(playerPrepareTimeout);
            //dns预解析开关：
            playerConfig.setSeekable(asyncDnsResolver);
            // ppType keeps -1 unless setPpType ran, and bipSend stays false unless setBipSend ran.
            playerConfig.setRetryLimit(ppType);
            playerConfig.setAutoPlay(bipSend);
            //是否控制音频焦点
            playerConfig.setLooping(controlAudioManager);

            // Logs every collected value at error level, including appId and the statistics
            // strings, as a record of what this build used.
            LogUtils.error(
                " PlayerParam:  appId: " + appId + " netChangeResponse: " + netChangeResponse + " parallelProcessing: " + parallelProcessing +
                    " screenFitType: " + screenFitType + " viewType: " + viewType +
                    " codec: " + codec + " playerType: " + playerType + " source: " + source + " utm: " + utm + " logoEnable: " +
                    logoEnable + " scene: " + scene + ",netOvertime:" + netOvertime + ",retryNum:" + retryNum + ",playerPrepareTimeout:"
                    + playerPrepareTimeout + ",enableAsyncDNSResolver:" + asyncDnsResolver +" ppType:"
                    + ppType + " bipSend: " + bipSend + " controlAudioManager: " + controlAudioManager);

            // The constructor reads the builder's fields, including the playerConfig just created
            // above.
            return new PlayerParam(this);
        }
    }
}
