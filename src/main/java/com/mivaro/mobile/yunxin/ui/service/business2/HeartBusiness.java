/*
 * Handles heartbeat packets of business type "0030" on the chat socket. An incoming heartbeat
 * request is answered through sendHeartPacket with type "2", reusing the request id, and no
 * timeout listener is attached. Heartbeats of any other type are sent with the shared
 * messageOutListener, so that a send failure can raise a connection event. A heartbeat response
 * marks the connection ESTABLISHED, records the gap between the local clock and the server's
 * header date in YunxinChatConfig.yxTimeStep, and removes the packet id from SendMessageMonitor.
 * The failure path removes the packet id from SendMessageMonitor as well.
 */
package com.mivaro.mobile.yunxin.ui.service.business2;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.service.business.AbstractBusiness;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ChatManager;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ConnectionManager;
import com.mivaro.mobile.yunxin.ui.service.im.chat.SendMessageMonitor;
import com.mivaro.mobile.yunxin.ui.service.im.event.ConnAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.service.im.listener.TimeoutTask;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Header;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;
import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Status;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;

import java.util.Map;

/**
 * 心跳处理
 */
public class HeartBusiness extends AbstractBusiness {

    public HeartBusiness(Context context) {
        super(context);
    }

    /**
     * One listener instance is shared by every non-reply heartbeat. Only onFailure does any work;
     * receive and ack callbacks are ignored.
     */
    private TimeoutTask messageOutListener = new TimeoutTask() {

        @Override
        public void onFailure(String packetId, int errorCode) {
            SuningLog.w("HeartBusiness", "_class#MessageOutListener&onFailed:send heart failed errorCode = " + errorCode);

            // 请求超时
            if (errorCode == 36865) {
                SuningLog.w("HeartBusiness", "_fun#onFailed:send heart time out");
                ImEventBus.getInstance().notifyConnectEvent(ConnAction.ACTION_CONN_HEART_TIMEOUT, "0030 heart timeout");
            }
            // Runs for every failure code, so the monitor stops tracking the failed heartbeat id
            // whether or not a timeout event was sent.
            SendMessageMonitor.getInstance().remove(packetId);
        }

        @Override
        public void onReceive(String packetId) {
        }

        @Override
        public void onAck(String packetId) {
        }
    };

    @Override
    public void onRequest(Packet<Map<String, ?>> packet) {
        SuningLog.i("HeartBusiness", "_fun#request:read a request heart message");
        // The reply carries the request's own id, so the two packets share one id.
        sendHeartPacket("2", packet.getHead().getId());
    }

    @Override
    public void onResponse(Packet<Map<String, ?>> packet) {
        SuningLog.i("HeartBusiness", "_fun#response:read a response heart message");
        // The status is set before the null check, so even a response without a header marks the
        // connection as established.
        ConnectionManager.getInstance().setConnectionStatus(Status.ESTABLISHED, false);

        if (packet != null && packet.getHead() != null) {
            long serverTime = DataUtils.parseTimestampMillis(packet.getHead().getDate());
            if (serverTime > 0) {
                // Positive means the device clock is ahead: local 1000500 and server 1000000 give
                // 500. A date that parses to 0 or less leaves the previous step unchanged.
                YunxinChatConfig.yxTimeStep = System.currentTimeMillis() - serverTime;
                SuningLog.w("HeartBusiness", "_fun#response: setYxTimeStep = " + YunxinChatConfig.yxTimeStep);
            }
            SendMessageMonitor.getInstance().remove(packet.getHead().getId());
        }
    }


    /**
     * 发送心跳包，类型为 "2" 时为心跳回应，不监听超时
     */
    public void sendHeartPacket(String packetType, String id) {
        Header header = new Header();
        header.setAppVer(RuntimeUtils.getAppVersion());
        header.setId(id);
        header.setType(packetType);
        header.setBiz("0030");
        // The date comes from the raw device clock, not from a server-adjusted time.
        header.setDate(DataUtils.formatTimestampMillis(System.currentTimeMillis()));

        Packet<Map<String, ?>> packet = new Packet<>(header, null);
        // Type "2" is a reply and gets no listener, so its timeout is never watched.
        if ("2".equals(packetType)) {
            ChatManager.getInstance().sendPacket(packet, null);
        } else {
            ChatManager.getInstance().sendPacket(packet, messageOutListener);
        }
    }

    @Override
    public String getBizType() {
        return "0030";
    }

}
