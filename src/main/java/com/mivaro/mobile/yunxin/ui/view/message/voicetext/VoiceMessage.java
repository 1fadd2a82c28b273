/*
 * Holds a voice-plus-text message as Gson reads it from a message's JSON content. Only localPath
 * has a setter, and VoicePlayView writes it back into that content once the clip is downloaded.
 */
package com.mivaro.mobile.yunxin.ui.view.message.voicetext;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 语音+文字消息类
 *
 */
public class VoiceMessage {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String text;
    private String url;
    private String localPath;
    private String senderName;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getSenderName() {
        return senderName;
    }
}
