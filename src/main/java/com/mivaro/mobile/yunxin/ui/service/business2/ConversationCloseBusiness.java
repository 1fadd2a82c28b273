/*
 * Turns a conversation-close packet into an in-app event. onRequest reads the chat id, user id and
 * customer number from the packet body and wraps them in a conversation info entity. It then posts
 * that entity on the shared IM event bus with the close action; nothing is stored here.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ConversationInfoEntity;
import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.im.event.ConversationCreateEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;

import java.util.Map;

public class ConversationCloseBusiness extends AbstractBusiness {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConversationCloseBusiness(Context context) {
        super(context);
    }

    @Override
    public String getBizType() {
        return "0013";
    }

    @Override
    public void onRequest(Packet<Map<String, ?>> packet) {
        // Robust hot-patch guard: when an installed patch reports this method as handled, the body
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{packet}, this, changeQuickRedirect, false, 24115, new Class[]{Packet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (packet == null) {
            SuningLog.w("ConversationCloseBusiness", "_fun#response: packet is null!");
            return;
        }
        Header head = packet.getHead();
        Map<String, ?> map = packet.getBody();
        if (map == null) {
            SuningLog.w("ConversationCloseBusiness", "_fun#response: body is null!");
            return;
        }
        ConversationInfoEntity conversationInfo = new ConversationInfoEntity();
        // Keys here are chatID and userID with an upper-case ID, unlike the create packet's chatId
        // and userId. A missing key leaves the field null.
        conversationInfo.setChatId((String) map.get("chatID"));
        conversationInfo.setUserId((String) map.get("userID"));
        conversationInfo.setCustNo((String) map.get("custNo"));
        SuningLog.i("ConversationCloseBusiness", "_fun#response: conversationInfo = " + conversationInfo);
        // The close action reuses the create event type, and the packet header's id becomes the
        // event id.
        ConversationCreateEvent event = new ConversationCreateEvent(ImAction.ACTION_IN_CONVERSATION_CLOSE, head.getId(), conversationInfo);
        ImEventBus.getInstance().notifyEvent(event);
    }
}
