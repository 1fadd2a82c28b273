package com.mivaro.oneplayer.commonutils.control.model;

import java.io.Serializable;

/**
 * One play error: its code, the detail code, where it came from (1 stream SDK, 2 player, 3 other,
 * 4 play info server, 5 parameters) and a message.
 */
public class ErrMsg implements Serializable {
    private int errorCode;
    private int extra;
    private int errorSource;
    private String errorMsg;

    public ErrMsg(int errorCode, int extra, int errorSource, String errorMsg) {
        this.errorCode = errorCode;
        this.extra = extra;
        this.errorSource = errorSource;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The error code, as the ad player reports it.
     */
    public int getWhat() {
        return errorCode;
    }

    public int getExtra() {
        return extra;
    }

    public int getErrorSource() {
        return errorSource;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorMessage() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "ErrMsg{errorCode=" + errorCode + ", extra=" + extra + ", errorSource=" + errorSource + ", errorMsg=" + errorMsg + "}";
    }
}
