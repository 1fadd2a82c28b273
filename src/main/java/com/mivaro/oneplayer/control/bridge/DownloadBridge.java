package com.mivaro.oneplayer.control.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.mediastation.EmptyPreloadBridge;
import com.mivaro.oneplayer.commonutils.mediastation.PreloadBridgeWrapper;
import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.commonutils.mediastation.model.PreloadOptions;
import com.mivaro.oneplayer.mediastation.PreloadBridge;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;

/**
 * Process-wide singleton. The volatile field and the second null check inside the lock make
 * concurrent first calls share one instance.
 */
public class DownloadBridge {
    private volatile static DownloadBridge instance = null;
    private PreloadOptions preloadOptions;
    private PreloadBridgeWrapper bridgeWrapper;

    public static DownloadBridge getInstance() {
        if (instance == null) {
            synchronized (DownloadBridge.class) {
                if (instance == null) {
                    instance = new DownloadBridge();
                }
            }
        }
        return instance;
    }
    

    public boolean isInitialized() {
        return bridgeWrapper != null;
    }

    /**
     * Sets up the preload bridge on the first play: it keeps the preloaded heads in the player's
     * cache, where the player looks for them (getCachePath). Before the SDK has its context there is
     * nothing to preload into, and the empty bridge answers.
     */
    public void init() {
        if (bridgeWrapper == null) {
            Context context = PlayerSDK.appContext;
            if (context == null) {
                bridgeWrapper = new EmptyPreloadBridge();
                return;
            }
            preloadOptions = new PreloadOptions();
            preloadOptions.context = context;
            preloadOptions.enabled = true;
            preloadOptions.cacheDir = DirectoryManager.getPlayerDir(context);
            // the downloads go where the bridge's video manager finds its cached videos
            preloadOptions.cid = preloadOptions.cacheDir + File.separator + "MediaPlayerCache";
            bridgeWrapper = new PreloadBridge(preloadOptions);
        }
    }

    /**
     * Preloads the programs of the cids (joined with ",") in the definition ft while a video
     * plays; a later cid play with preloading on plays a preloaded program from the cache.
     */
    public void preloadCids(String cids, String ppi, int ft) {
        if (!isInitialized()) {
            init();
        }
        if (bridgeWrapper instanceof PreloadBridge) {
            ((PreloadBridge) bridgeWrapper).preloadCids(preloadOptions.context, cids, ppi, ft);
        }
    }

    /**
     * With no preload options set, preloading counts as enabled.
     */
    public boolean isPreloadEnabled() {
    	if (this.preloadOptions != null) {
    		return this.preloadOptions.enabled;
    	}
    	return true;
    }

    public void stopPreload() {
        if (bridgeWrapper != null) {
            bridgeWrapper.release();
        }
    }

    public IPlayerCallBack getPlayerCallBack() {
        if (bridgeWrapper != null) {
            return bridgeWrapper.getPlayerCallBack();
        }

        return null;
    }

    /**
     * Prefers the configured cid and falls back to the app's external cache directory when the cid
     * is empty. Returns "" when there are no options or no external cache, and returns the null
     * cid when the options have no context.
     */
    public String getCachePath() {
        String cid = "";
        if (preloadOptions != null) {
            cid = preloadOptions.cid;
        }
        if (TextUtils.isEmpty(cid)) {
            LogUtils.error("mediastation 缓存路径未设置或获取有问题");
            if (preloadOptions != null && preloadOptions.context != null) {
                File cacheDirFile = preloadOptions.context.getExternalCacheDir();
                String path = "";
                if (cacheDirFile != null) {
                    path = cacheDirFile.getAbsolutePath();
                }
                cid = path;
            }
        }
        return cid;
    }

    public CidInfo getCidInfo(String vid, int ft) {
        if (bridgeWrapper != null) {
            return bridgeWrapper.loadCidInfo(vid, ft);
        }
        return null;
    }
}
