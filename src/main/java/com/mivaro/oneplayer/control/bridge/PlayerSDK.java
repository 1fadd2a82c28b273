/*
 * Holds the process-wide player SDK setup. The builder collects the context, app info, log
 * directory and identifiers, and the first build() creates the single instance and stores the
 * application context in a static field. init2() then pushes the stored values into GlobalConfig
 * and starts the directory, log, HTTP and ad-monitoring services. It marks the SDK initialized
 * only when every step completes.
 */
package com.mivaro.oneplayer.control.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.oneplayer.ad.common.vast.VastAdMonitor;
import com.mivaro.oneplayer.ad.preload.AdPreloadManager;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.commonutils.localconfig.AppInfo;
import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.utils.http.OkHttpUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;
import com.mivaro.oneplayer.utils.log.SdkLogManager;

import java.util.ArrayList;

public class PlayerSDK {
    private boolean initialized = false;
    /**
     * Static and written by the constructor, so other classes such as DownloadBridge can read the
     * context without an instance. It stays null until the first build().
     */
    public static Context appContext;
    private AppInfo appInfo;
    private String playerLogDir;
    private String uuid;
    private String pageSource;
    private String appTag;
    private String deviceKey;
    private boolean needRequestConfig;

    /**
     * Null until Builder.build() runs, so getInstance() returns null before that.
     */
    private static PlayerSDK instance;

    private PlayerSDK(Builder builder) throws IllegalArgumentException {
        // A null context or empty uuid is only logged; construction goes on and the instance is
        // still created.
        if (builder.context == null || TextUtils.isEmpty(builder.uuid)) {
            LogUtils.error("PlayerSDK param is illegal");
        }
        PlayerSDK.appContext = builder.context;
        appInfo = builder.appInfo;
        playerLogDir = builder.playerLogDir;
        uuid = builder.uuid;
        pageSource = builder.pageSource;
        appTag = builder.appTag;
        deviceKey = builder.deviceKey;
        this.needRequestConfig = builder.needRequestConfig;
        LogUtils.error(" param ：" + "playerLogDir: " + playerLogDir + " sdkver: 1.9.42 needRequestConfig: " + this.needRequestConfig);
    }

    public void setAppTag(String appTag) {
        this.appTag = appTag;
        GlobalConfig.setBackupServerUrl(appTag);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public static PlayerSDK getInstance() {
        return instance;
    }

    /**
     * Returns at once after a successful run. If the app info is invalid or any step throws,
     * initialized stays false, and the next call starts again from the top, repeating the steps
     * that already ran.
     */
    public void init2(){
        LogUtils.error("sdk init");
        if (initialized) {
            LogUtils.error("sdk init initialized return");
            return;
        }
        try {
            if(isAppInfoInvalid()){
                LogUtils.error( "IllegalArgumentException init param error");
                return;
            }
            // Registers the app info in GlobalConfig through the same path a later setAppInfo call
            // uses.
            setAppInfo(appInfo);
            GlobalConfig.setCustomLogDir(playerLogDir);
            GlobalConfig.setDeviceId(uuid);
            GlobalConfig.setMainServerUrl(pageSource);
            GlobalConfig.setBackupServerUrl(appTag);
            GlobalConfig.setStatServerUrl(deviceKey);
            if (this.needRequestConfig) {
                SettingConfig.start(appContext);
            }
            // Directories are set up before the log manager, which is given the default log
            // directory that DirectoryManager reports.
            DirectoryManager.initialize(appContext);
            SdkLogManager.getInstance().init(appContext, DirectoryManager.getDefaultLogDir(appContext));
            OkHttpUtils.getInstance().init(appContext);
            VastAdMonitor.init(appContext);
            // Ad preload passes the app version name, or a fixed fallback when the app info has
            // none; whether it runs at all is decided by GlobalConfig.
            if(GlobalConfig.isAdPreloadEnabled()){
                // 初始化配广告预拉
                AdPreloadManager.getInstance(appContext).preload("300001",
                        null != appInfo && !TextUtils.isEmpty(appInfo.getAppVerName()) ? appInfo.getAppVerName() : "32");
            }
            // Set only after every step above has run without throwing.
            initialized = true;
            LogUtils.error( "init: " + appInfo.toString() + " playerLogDir: " + playerLogDir + " uuid: " + uuid);
        }catch (Exception e){
            LogUtils.error(" player sdk init error: " + e.getMessage());
        }
    }

    private boolean isAppInfoInvalid() {
        if (appInfo == null || appInfo.isInvalid()) {
            return true;
        }
        return false;
    }

    /**
     * Ignores null or invalid info and keeps the previous one. With needRequestConfig, each
     * accepted update calls SettingConfig.start again.
     */
    public void setAppInfo(AppInfo appInfo) {
        if (appInfo == null || appInfo.isInvalid()) {
            return;
        }
        this.appInfo = appInfo;
        GlobalConfig.registerAppInfo(appInfo);
        if(this.needRequestConfig) {
            SettingConfig.start(appContext);
        }
        LogUtils.error(" updateAppInfo: " + appInfo.toString());
    }

    public void setGlobalKey(String globalKey) {
        GlobalConfig.setEnvironment(globalKey);
    }

    /**
     * 对sdk对外提供的参数对象
     */
    public static final class Builder {
        Context context;
        private AppInfo appInfo;
        private String playerLogDir;
        private String uuid;
        private String pageSource;
        private String appTag;
        private String deviceKey;
        private boolean needRequestConfig = true;
        private boolean debugEnabled = false;// 广告预拉取开关

        private String channelCode;
        private String partnerCode;
        private String sourceCode;
        private ArrayList<String> tags;

        /**
         * Keeps only the application context, so an Activity passed in is not held; a null context
         * throws NullPointerException here.
         */
        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * Applies the override fields to the given AppInfo object itself, and only those that were
         * set before this call; with all of them at their defaults the info is stored unchanged.
         */
        public Builder setAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            if (!TextUtils.isEmpty(sourceCode)) {
                this.appInfo.setChannel(sourceCode);
            }
            if (!TextUtils.isEmpty(partnerCode)) {
                appInfo.setAppVerCode(partnerCode);
            }
            if (!TextUtils.isEmpty(channelCode)) {
                appInfo.setAppVerName(channelCode);
            }
            if (tags != null && tags.size() > 0) {
                appInfo.setScenes(tags);
            }
            if (debugEnabled) {
                appInfo.setAdPreloadEnable(debugEnabled);
            }
            return this;
        }

        public Builder setPlayerLogDir(String playerLogDir) {
            this.playerLogDir = playerLogDir;
            return this;
        }

        /**
         * Writes the same field as setPlayerLogDir, so whichever of the two is called later wins.
         */
        public Builder setLogDir(String logDir) {
            this.playerLogDir = logDir;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * Only the first build creates the instance; later builds return it and ignore their own
         * builder's values.
         */
        public PlayerSDK build() {
            if (PlayerSDK.instance == null) {
                synchronized (PlayerSDK.class) {
                    if(PlayerSDK.instance == null) {
                        PlayerSDK.instance = new PlayerSDK(this);
                    }
                }
            }
            return PlayerSDK.instance;
        }
    }
}
