/*
 * Callback contract for a packet whose body is a string-keyed map.
 */
package com.mivaro.mobile.yunxin.ui.service.business;

import com.mivaro.mobile.yunxin.ui.service.im.socket.core.Packet;

import java.util.Map;

public interface PacketHandler {

    void handle(Packet<Map<String, ?>> packet);

}
