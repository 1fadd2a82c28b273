/*
 * Reports the state of a sent message as an ImEvent: the entity, an int status, the conversation
 * id, a version and a time. It has a no-argument constructor and one that hands action and sid to
 * ImEvent. Every other field is set afterwards.
 */
package com.mivaro.mobile.yunxin.ui.service.im.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;

/**
 * 消息发送事件
 */
public class SendMsgEvent extends ImEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MsgEntity msgEntity;
    /**
     * Starts at 0 until setMsgStatus is called.
     */
    private int msgStatus;
    //消息所在的会话id
    private String contactId;
    //消息版本
    private String msgVersion;
    //消息发送或接收的时间
    private long msgTime;

    /**
     * Leaves ImEvent's action and sid to whatever its no-argument constructor sets.
     */
    public SendMsgEvent(){}

    public SendMsgEvent(ImAction action, String sid) {
        super(action, sid);
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public MsgEntity getMsgEntity() {
        return msgEntity;
    }

    public void setMsgEntity(MsgEntity msgEntity) {
        this.msgEntity = msgEntity;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24299, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The message id comes from ImEvent's getMsgId, not from the entity. msgTime is not
        // printed.
        return "SendMsgEvent{" +
                "msgStatus=" + msgStatus +
                ", entity=" + msgEntity +
                ", contactId='" + contactId + '\'' +
                ", msgVersion='" + msgVersion + '\'' +
                ", msgId='" + getMsgId() + '\'' +
                '}';
    }
}
