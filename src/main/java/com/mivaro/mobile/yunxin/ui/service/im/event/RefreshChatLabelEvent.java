/*
 * An ImEvent that signals a chat label refresh. It adds only a refreshType field and passes action
 * and sid to ImEvent.
 */
package com.mivaro.mobile.yunxin.ui.service.im.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 刷新标签事件
 */
public class RefreshChatLabelEvent extends ImEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String refreshType;

    public RefreshChatLabelEvent(ImAction action, String sid) {
        super(action, sid);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24298, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Runs when no patch handles the call, and appends ImEvent's toString after refreshType.
        return "RefreshChatLabelEvent [refreshType=" + refreshType + ", toString()="
                + super.toString() + "]";
    }

}
