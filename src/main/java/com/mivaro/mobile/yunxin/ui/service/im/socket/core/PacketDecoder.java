/*
 * Netty inbound stage that turns raw bytes into Packet objects. Every readable byte in the buffer
 * is taken as one UTF-8 JSON document and parsed by the injected Gson into a Packet. The packet is
 * passed on by adding it to the output list, and a null buffer throws.
 */
package com.mivaro.mobile.yunxin.ui.service.im.socket.core;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;
import java.util.Map;

/**
 * @Description:decoder
 */
public class PacketDecoder extends ByteToMessageDecoder {
    private static final String TAG = "PacketMessage";
    public static ChangeQuickRedirect changeQuickRedirect;
    private Gson gson = null;

    public PacketDecoder(Gson gson) {
        this.gson = gson;
    }

    @Override
    public void decode(ChannelHandlerContext ctx, ByteBuf message, List<Object> list) throws Exception {
        if (PatchProxy.proxy(new Object[]{ctx, message, list}, this, changeQuickRedirect, false, 24382, new Class[]{ChannelHandlerContext.class, ByteBuf.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (message == null) {
            SuningLog.e(TAG, "Decode buffer is null!");
            throw new NullPointerException("The ByteBuf can't be null.");
        } else {
            try {
                // Reading consumes the bytes before parsing, so malformed JSON is logged and
                // dropped rather than retried. An empty buffer produces nothing.
                byte[] packet = new byte[message.readableBytes()];
                if (packet.length > 0) {
                    message.readBytes(packet);
                    String result = new String(packet, Packet.CHARSET_DEFAULT_PACKET);
                    SuningLog.i(TAG, "Decode message : " + result);
                    // Parsing against the raw Packet class leaves the body type open, so Gson
                    // builds it from the JSON as maps, lists, strings, numbers and booleans.
                    Packet<Map<String, ?>> msg = gson.fromJson(result, Packet.class);
                    list.add(msg);
                }
            } catch (Exception e) {
                SuningLog.e(TAG, "Decode buffer occurred exception = " + e);
            }

        }
    }
}
