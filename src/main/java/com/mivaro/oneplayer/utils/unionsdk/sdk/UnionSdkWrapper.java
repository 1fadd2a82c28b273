/*
 * Defines the stream SDK calls the player uses, from getting a play URL and switching formats to
 * closing streams and reading peer stats. Every body here only logs an error tag and returns a
 * placeholder, so real results come from a subclass. Any method that is not overridden yields an
 * empty string, null or 0.
 */
package com.mivaro.oneplayer.utils.unionsdk.sdk;

import android.content.Context;

import com.mivaro.oneplayer.utils.log.LogUtils;

public abstract class UnionSdkWrapper {
    public String antiHotlinkingSign(String a){
        LogUtils.error("antiHotlinkingSign");
        return "";
    }
    public void setUnionSdkListener(){
        LogUtils.error("setUnionSdkListener");
    }
    /**
     * Returns null by default, so callers must check the result before reading the URL or the
     * error code.
     */
    public StreamingResult getPlayUrl(Context context, String vid, String url){
        LogUtils.error("getPlayUrl");
        return null;
    }
    public void UnblockForLicense(){
        LogUtils.error("UnblockForLicense");
    }
    public void closeStream(String sessionId){
        LogUtils.error("closeStream");
    }
    /**
     * The outcome of a seamless switch goes to ftChangeCallBack rather than to a return value, and
     * the default body never calls it.
     */
    public void changeFtSeamless(String streamSession, String vvid, String userAgent,
            String ft, String streamId, FtChangeCallBack ftChangeCallBack){
        LogUtils.error("changeFtSeamless");
    }
    /**
     * Unlike changeFtSeamless, this returns the new stream directly as a StreamingResult, which is
     * null by default.
     */
    public StreamingResult changeFt(Context context, String vvid, String streamSession,
            int mFT, String userAgent){
        LogUtils.error("changeFt");
        return null;
    }
    public void setPlayerState(String streamSession, PpboxPlayStatus status){
        LogUtils.error("setPlayerState");
    }
    public String getPPBoxPeerStartTimeStatic(int p2pPort){
        LogUtils.error("getPPBoxPeerStartTimeStatic");
        return "";
    }
    public String getPPBoxPeerStartDataStatic(int p2pPort){
        LogUtils.error("getPPBoxPeerStartDataStatic");
        return "";
    }
    /**
     * Returns 0 by default, and a caller cannot tell that apart from a real zero speed.
     */
    public int getDownLoadSpeed(String tag){
        LogUtils.error("getDownLoadSpeed");
        return 0;
    }
    public UnionPrePlayInfo getUnionPrePlayInfo(String key){
        LogUtils.error("getUnionPrePlayInfo");
        return null;
    }
    public void stopDrmProxy(){
        LogUtils.error("stopDrmProxy");
    }
    public void setListenter(UnionSdkListenter unionSdkListenter){
        LogUtils.error("stopDrmProxy");
    }
    /**
     * Returns an empty string by default rather than null, unlike getPlayUrl.
     */
    public String getRealPlayUrl(Context context, String vType,
            String sessionKey,
            IOnStatisticsResponseListener listener,
            IOnCustomEventListener dlnaEventListener){
        LogUtils.error("getRealPlayUrl");
        return "";
    }
}
