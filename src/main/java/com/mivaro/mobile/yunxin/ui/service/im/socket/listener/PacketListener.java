/*
 * Callback for received packets, whose bodies arrive as generic maps like those PacketDecoder
 * builds.
 */
package com.mivaro.mobile.yunxin.ui.service.im.socket.listener;

import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;

import java.util.Map;

/**
 * @Description:报文监听器
 */
public interface PacketListener {

    public void onPacket(Packet<Map<String, ?>> packet);
}
