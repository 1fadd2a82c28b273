package com.mivaro.mobile.ucwv.utils;

/**
 * Set while a web page copies text itself, so that the next look at the clipboard for a share
 * code skips it once.
 */
public class MsgCodeFlagUtils {

    private static boolean sNotCheckClipboard;

    public static boolean isNotCheckClipboard() {
        return sNotCheckClipboard;
    }

    public static void setIsNotCheckClipboard(boolean notCheckClipboard) {
        sNotCheckClipboard = notCheckClipboard;
    }
}
