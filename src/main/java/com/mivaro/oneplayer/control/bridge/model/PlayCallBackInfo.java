/*
 * Holds callback data for one playback. It records the outcome (success, callback URL and params,
 * result and error codes) and the program that played (vid, sectionId, playType, viewFrom,
 * startPosition). Each field is filled by its own setter. Fields left unset keep Java defaults, so
 * an unset errorCode reads as 0 and an unset vid as null.
 */
package com.mivaro.oneplayer.control.bridge.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 组装播放的回调信息
 */
public class PlayCallBackInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean success;
    private String callbackUrl;
    private String callbackParams;
    /**
     * Nothing ties resultCode or errorCode to success, so the caller must set all three
     * consistently.
     */
    private int resultCode;
    private int errorCode;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setCallbackParams(String callbackParams) {
        this.callbackParams = callbackParams;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    // the program that played
    private String vid;
    private String sectionId;
    private int playType;
    private String viewFrom;
    /**
     * startPosition is a long, while seekTo on BaseRequest is an int.
     */
    private long startPosition;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setViewFrom(String viewFrom) {
        this.viewFrom = viewFrom;
    }

    public void setStartPosition(long startPosition) {
        this.startPosition = startPosition;
    }
}
