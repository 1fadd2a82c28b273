/*
 * Reacts to biz code 0016. A request packet from the server becomes an ACTION_CONN_RECONNECT
 * connection event on ImEventBus with a fixed reason text, while a response packet is only logged.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.im.event.ConnAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;

import java.util.Map;

/**
 * 协议重连业务 0016
 */
public class ReconnectBusiness extends AbstractBusiness {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReconnectBusiness(Context context) {
        super(context);
    }

    @Override
    public void onRequest(Packet<Map<String, ?>> packet) {
        if(PatchProxy.proxy(new Object[]{packet},this,changeQuickRedirect,false,24197,new Class[]{Packet.class},Void.TYPE).isSupported)return;
        SuningLog.i("ReconnectBusiness", "_fun#request:recive reconnect biztype");
        // The packet content is not read, so any 0016 request raises the reconnect event, even a
        // null packet.
        ImEventBus.getInstance().notifyConnectEvent(ConnAction.ACTION_CONN_RECONNECT, "0016 notice reconnection");
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
        if(PatchProxy.proxy(new Object[]{packet},this,changeQuickRedirect,false,24198,new Class[]{Packet.class},Void.TYPE).isSupported)return;
        SuningLog.i("ReconnectBusiness", "_fun#response:recive reconnect biztype");
    }

    @Override
    public String getBizType() {
        // Biz code of the reconnect notices handled here.
        return "0016";
    }
}
