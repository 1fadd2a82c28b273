/*
 * A send-message event that adds an upload progress value and the online URL of the uploaded file.
 * Progress starts at 0, both fields are set after construction, and toString shows them together
 * with the parent's fields.
 */
package com.mivaro.mobile.yunxin.ui.service.im.event;

public class ImProgressEvent extends SendMsgEvent {
    private int progress; // 上传进度
    private String onlineUrl; // 在线url

    public ImProgressEvent(ImAction action, String id) {
        super(action, id);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setOnlineUrl(String onlineUrl) {
        this.onlineUrl = onlineUrl;
    }

    @Override
    public String toString() {
        return "ImageMsgEvent [progress=" + progress + ", onlineUrl="
                + onlineUrl + ", toString()=" + super.toString() + "]";
    }

}
