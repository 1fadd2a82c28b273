/*
 * An event that reports the result of recalling a message. The constructor's id becomes both the
 * base message id and the recalled message id. Success is fixed at construction, and only the
 * error text can be set afterwards; it defaults to "".
 */
package com.mivaro.mobile.yunxin.ui.service.im.event;

/**
 * 消息撤回事件
 */

public class CancelMessageEvent extends ImEvent {

    private boolean success = false;
    private String cancelMsgId = "";//撤回掉的消息
    private String error = "";//错误信息

    public CancelMessageEvent(ImAction action, String id, boolean success) {
        super(action, id);
        this.cancelMsgId = id;
        this.success = success;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCancelMsgId() {
        return cancelMsgId;
    }

    @Override
    public String toString() {
        return "MsgCancelEvent{" +
                "success=" + success +
                ", cancelMsgId='" + cancelMsgId + '\'' +
                ", error='" + error + '\'' +
                '}';
    }
}
