package com.mivaro.mobile.components.media.ppvideo;

import android.text.TextUtils;

/**
 * description : 视频管理器，可以从外部传参数给SDK来控制视频播放器的属性
 *                 需要手动传入IVideoManager
 */
public class PPVideoManager {
    /**
     * 外部传入的管理器
     */
    private IVideoManager mVideoManager;


    /**
     * 单例
     */
    private static volatile PPVideoManager ppVideoManager;

    private PPVideoManager() {
    }

    /**
     * Double-checked creation. The volatile field means a thread passing the first check sees a
     * fully constructed instance.
     */
    public static PPVideoManager getInstance() {
        if (ppVideoManager == null) {
            synchronized (PPVideoManager.class) {
                if (ppVideoManager == null) {
                    ppVideoManager = new PPVideoManager();
                }
            }
        }
        return ppVideoManager;
    }

    /**
     * 初始化，手动把实现IVideoManager的类传过来
     * @param iVideoManager Manager
     */
    public void init(IVideoManager iVideoManager) {
        // Passing null resets the manager; the getters then return their defaults.
        mVideoManager = iVideoManager;
    }

    public String getAccount() {
        // Returns an empty string rather than null when no manager has been set.
        return null == mVideoManager ? "" : mVideoManager.getAccount();
    }

    public String getUserName() {
        return null == mVideoManager ? "" : mVideoManager.getUserName();
    }

    /***
     * 是否异步DNS解析
     * @return 默认是false
     */
    public boolean enableDnsAsync() {
        return null != mVideoManager ? mVideoManager.enableDnsAsync() : false;
    }

    /**
     * 获取播放参数
     * @param isLooping 是否重复播放
     * @param scene    播放场景
     * @return 字符串
     */
    public String getPlayParam(boolean isLooping, String scene) {
        // The first %s is empty, so the result starts with "&". Example: looping, no async DNS,
        // null scene gives
        // "&islooping=1&asyncDNSResolver=0&currentscene=suning.ebuy&controlaudiomanager=0". The
        // scene is inserted as given, without encoding.
        return String.format("%s&%s=%s&%s=%s&%s=%s&%s=%s"
                , "", "islooping", isLooping ? "1" : "0"
                , "asyncDNSResolver", enableDnsAsync() ? "1" : "0"
                , "currentscene", TextUtils.isEmpty(scene) ? PPVideoConfig.PlayScene.DEFAULT : scene
                , "controlaudiomanager", "0");
    }
}
