package com.mivaro.service.ebuy.service.transaction.modle;

import org.json.JSONObject;

/**
 * One error of a cart answer: its code and message, and which check (image code, slider,
 * jigsaw, SMS code or mobile check) the back end asks for before the request can go through,
 * with the scene and ticket of that check.
 */
public class ErrorInfo {

    private static final String CHECK_IMAGE_CODE = "1";
    private static final String CHECK_SLIDE = "2";
    private static final String CHECK_JIGSAW = "3";
    private static final String CHECK_SCODE = "4";
    private static final String CHECK_MOBILE = "5";

    public String errorCode;
    public String errorMessage;
    public String sceneId;
    public String ticket;
    /** Which check is asked for: "1" to "5", or empty for none. */
    public String needVerifyCode;
    private String imageCodePrompt;

    public ErrorInfo(JSONObject json) {
        errorCode = json.optString("errorCode");
        errorMessage = json.optString("errorMessage");
        sceneId = json.optString("sceneId");
        ticket = json.optString("ticket");
        needVerifyCode = json.optString("needVerifyCode");
        imageCodePrompt = json.optString("imageCodePrompt");
    }

    public boolean needImageCode() {
        return CHECK_IMAGE_CODE.equals(needVerifyCode);
    }

    public boolean needSlideValid() {
        return CHECK_SLIDE.equals(needVerifyCode);
    }

    public boolean needJigsawValid() {
        return CHECK_JIGSAW.equals(needVerifyCode);
    }

    public boolean needSCode() {
        return CHECK_SCODE.equals(needVerifyCode);
    }

    public boolean needMobileCheck() {
        return CHECK_MOBILE.equals(needVerifyCode);
    }

    /**
     * The prompt shown with the image code, the error message when none is given.
     */
    public String getImageCodePrompt() {
        return imageCodePrompt == null || imageCodePrompt.length() == 0 ? errorMessage : imageCodePrompt;
    }
}
