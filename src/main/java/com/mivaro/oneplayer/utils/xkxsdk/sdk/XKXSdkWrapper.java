/*
 * Base for ad SDK bridges. A caller loads an ad with loadXKXAd, gets the result through
 * OnXKXResponseListener, then reports exposure, clicks and video events by placeId. Every method
 * body is empty, so a subclass must supply the behaviour.
 */
package com.mivaro.oneplayer.utils.xkxsdk.sdk;

import android.content.Context;
import android.view.View;

public abstract class XKXSdkWrapper {

    /**
     * 数据返回的 Listener
     */
    public interface OnXKXResponseListener {
        /**
         * 
         * @param responseCode 返回码
         * @param data 返回具体的数据对象
         */
        void onResponse(int responseCode, XKXAdResponse data);
    }
    /**
     * The base version never calls listener, so no response arrives unless this is overridden.
     */
    public void loadXKXAd(int placeId, String adId, OnXKXResponseListener listener) {
        
    }
    public void onAdExposure(int placeId, View adView) {
        
    }
    
    public void onAdClick(int placeId, View adView) {
        
    }
    
    public void onVideoStart(int placeId) {
        
    }
    
    public void onVideoClose(int placeId, int closePosition) {
        
    }
    
    public void onVideoFullScreen(int placeId, int isFullscreen) {
        
    }
    
    public void onVideoError(int placeId, int errorCode, int errorInt) {
        
    }
    
    public void onVideoComplete(int placeId) {
        
    }
    
    /**
     * XKXSdkHelper calls this right after creating the instance, before any other method is used.
     */
    public void init(Context context) {
        
    }

}
