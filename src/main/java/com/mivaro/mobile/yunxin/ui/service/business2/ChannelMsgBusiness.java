/*
 * Forwards the content field of a 0079 packet to the app-wide EventBus as a YXChannelEvent.
 * Requests and responses take the same path, and packets with no body or no content are logged and
 * dropped.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;

import com.mivaro.event.EventBus;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.service.ebuy.service.base.event.YXChannelEvent;

import java.util.Map;

/**
 * Dispatch channel content.
 */
public class ChannelMsgBusiness extends AbstractBusiness {

    public ChannelMsgBusiness(Context context) {
        super(context);
    }

    @Override
    public void onRequest(Packet<Map<String, ?>> packet) {
        // Inbound requests and responses are handled the same way.
        dispatchChannelContent(packet);
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
        dispatchChannelContent(packet);
    }

    /* dispatch channel content */
    private void dispatchChannelContent(Packet<Map<String, ?>> packet) {
        if (packet == null) {
            SuningLog.w("ChannelMsgBusiness", "_fun#request: packet is null!");
            return;
        }
        Map<String, ?> body = packet.getBody();
        if (body == null) {
            SuningLog.w("ChannelMsgBusiness", "_fun#request: body is null!");
            return;
        }
        // The content is sent as its toString() form, so a nested map or list reaches listeners as
        // text, not as structure. Null content posts no event.
        Object channelContent = body.get("content");
        SuningLog.i("ChannelMsgBusiness", "_fun#request: channel content = " + channelContent);
        if (channelContent != null) {
            // The event is always built with 0 as its first argument.
            EventBus.getDefault().post(new YXChannelEvent(0, channelContent.toString()));
        }
    }

    @Override
    public String getBizType() {
        return "0079";
    }
}
