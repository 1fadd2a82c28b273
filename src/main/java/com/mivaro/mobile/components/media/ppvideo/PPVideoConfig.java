/*
 * Holds shared constants for the player (message codes, scale types, play scenes) and starts and
 * stops the player SDK. initPPSDK creates a logs folder in the external cache directory and passes
 * it, with a fixed parameter string, to the SDK. unintPPSDK shuts the SDK down. mIsInit records
 * which of the two last got past its null check.
 */
package com.mivaro.mobile.components.media.ppvideo;

import android.content.Context;

import com.zalnera.sdk.PPTVSdkMgr;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;

/**
 * description : 播放SDK初始化类
 */
public class PPVideoConfig {

    /**
     * The MSG_ codes are consecutive from 1001 to 1011, with each value used once.
     */
    public static final int MSG_UPDATE_PROGRESS = 1001;

    public static final int MSG_PLAY_ERROR = 1002;

    public static final int MSG_PLAY_BUFFER_START = 1003;

    public static final int MSG_PLAY_BUFFER_END = 1004;

    public static final int MSG_PLAY_PREPARED = 1005;

    public static final int MSG_PLAY_COMPLETE = 1006;

    public final static int MSG_PLAY_START = 1007;

    public final static int MSG_PLAY_PAUSE = 1008;

    public final static int MSG_PLAY_STOP = 1009;

    public final static int MSG_PLAY_BUFFERING_UPDATE = 1010;

    public final static int MSG_VIDEO_SIZE_CHANGED = 1011;

    /**
     * 缩放类型
     */
    public interface VideoScaleType{
        /**
         * 填充
         */
        public static final int FIT_XY = 0;
        /**
         * 自适应中心
         */
        public static final int FIT_CENTER = 1;
        /**
         * 裁剪
         */
        public static final int CENTER_CROP = 2;

    }

    /**
     * These strings are the currentscene values in PPVideoManager.getPlayParam, which falls back
     * to DEFAULT for an empty scene.
     */
    public interface PlayScene{
        String DEFAULT = "suning.ebuy"; //默认
        String HOME = "homepage.ebuy"; //首页
        String DM = "dm.ebuy"; //D码外链
        String PRODUCT_DETAIL = "detailpage.ebuy"; //商详页
        String FILM_NATIVE = "filmplay.ebuy"; //电影原生
        String FILM_XCX = "filmxcx.ebuy"; //电影小程序
        String SPORT_XCX = "sportxcx.ebuy"; //体育小程序
        String SEARCH_LIST = "searchlist.ebuy"; //搜索列表
        String SHOT_VIDEO = "llSVideo.ebuy"; //短视频
        String LIVE = "lllive.ebuy"; //直播
        String EVALUATE = "comment.ebuy"; //评价
    }

    public static boolean mIsInit;

    /**
     * sdk的初始化，在使用播放器的时候必须先调用此方法
     */
    public static void initPPSDK(Context context) {
        if (context == null) {
            return;
        }
        // The format yields tunnel=3018&terminalCategory=19.
        String params = String.format("%s=%s&%s=%s", "tunnel", "3018",
                "terminalCategory", "19");
        try {
            // The flag is set before the work below, so it stays true even if that work throws and
            // is caught.
            mIsInit = true;
            // getExternalCacheDir can return null when external storage is unavailable; the
            // resulting exception lands in the catch.
            File file = new File(context.getExternalCacheDir().getAbsolutePath() + "/logs");
            if(!file.exists()){
                file.mkdirs();
            }
            PPTVSdkMgr.getInstance().init(context, null,
                    params, null, file.getPath());
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("pptv sdk init exception");
            }
        }
    }

    /**
     * sdk的取消初始化
     */
    public static void unintPPSDK(Context context) {
        if(context == null){
            return;
        }
        try {
            // As in initPPSDK, the flag changes before the SDK call.
            mIsInit = false;
            PPTVSdkMgr.getInstance().unit(context);
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("pptv sdk uninit exception");
            }
        }
    }

}
