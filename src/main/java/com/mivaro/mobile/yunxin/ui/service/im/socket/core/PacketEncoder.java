/*
 * Netty outbound stage that writes each Packet as UTF-8 JSON produced by the injected Gson, the
 * reverse of PacketDecoder. A null packet throws. A serialization failure is only logged, and
 * because the bytes are written as the last step, nothing reaches the buffer for that packet.
 */
package com.mivaro.mobile.yunxin.ui.service.im.socket.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.lang.reflect.Type;

/**
 * @Description:encoder
 */
public class PacketEncoder extends MessageToByteEncoder<Packet<?>> {
    private static final String TAG = "PacketMessage";
    public static ChangeQuickRedirect changeQuickRedirect;
    private Gson gson = null;

    public PacketEncoder(Gson gson) {
        this.gson = gson;
    }

    @Override
    public void encode(ChannelHandlerContext ctx, Packet<?> packet, ByteBuf buffer) throws Exception {
        if (PatchProxy.proxy(new Object[]{ctx, packet, buffer}, this, changeQuickRedirect, false, 24383, new Class[]{ChannelHandlerContext.class, Packet.class, ByteBuf.class}, Void.TYPE).isSupported) {
            return;
        }
        if (packet == null) {
            SuningLog.e(TAG, "Encode packet is null!");
            throw new NullPointerException("The packet can't be null.");
        } else {
            try {
                // Serializing against the type token Packet<Object> treats the body as Object,
                // which Gson writes from the runtime class of the value.
                Type type = (new TypeToken<Packet<Object>>() {
                }).getType();
                String message = this.gson.toJson(packet, type);
                SuningLog.i(TAG, "Encode message : " + message);
                buffer.writeBytes(message.getBytes(Packet.CHARSET_DEFAULT_PACKET));
            } catch (Exception e) {
                SuningLog.e(TAG, "_fun#encode:" + e);
            }

        }
    }
}
