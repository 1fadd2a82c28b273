/*
 * Wraps one received MsgEntity in an ImEvent. Action and sid go to the superclass constructor, and
 * the entity is attached afterwards through setMsgEntity.
 */
package com.mivaro.mobile.yunxin.ui.service.im.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;

/**
 * 接收消息事件
 */
public class ReceiveMsgEvent extends ImEvent{
    public static ChangeQuickRedirect changeQuickRedirect;
    private MsgEntity msgEntity;

    public ReceiveMsgEvent(ImAction action, String sid) {
        super(action, sid);
    }

    public MsgEntity getMsgEntity() {
        return msgEntity;
    }

    public void setMsgEntity(MsgEntity msgEntity) {
        this.msgEntity = msgEntity;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24297, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints the entity and then ImEvent's own toString, so the base event fields appear
        // nested in this text. The label reads ReciveMsgEvent.
        return "ReciveMsgEvent [msgEntity=" + msgEntity + ", toString()="
                + super.toString() + "]";
    }

}
