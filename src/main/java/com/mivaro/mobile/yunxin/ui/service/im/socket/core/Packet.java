/*
 * Generic message unit of the socket channel: a Header plus a body of type E, which Gson
 * serializes in PacketEncoder and PacketDecoder. Identity follows the header id. Two packets are
 * equal when they carry the same non-empty id, and hashCode follows the same rule, so packets can
 * act as keys in sets and maps.
 */
package com.mivaro.mobile.yunxin.ui.service.im.socket.core;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Description:报文
 */
public class Packet<E> {
    /**
     * Charset that the encoder and decoder share to turn JSON text into bytes and back.
     */
    public static final String CHARSET_DEFAULT_PACKET = "UTF-8";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 报文头
     */
    @Expose
    private Header head = null;

    /**
     * 报文体
     */
    @Expose
    private E body = null;

    /**
     * 报文标记，默认值false:代表接收报，true:代表发送报
     */
    private boolean send;

    public Packet() {
    }

    public Packet(Header head, E body) {
        this.head = head;
        this.body = body;
    }

    public Header getHead() {
        return head;
    }

    public void setHead(Header head) {
        this.head = head;
    }

    public E getBody() {
        return body;
    }

    public void setBody(E body) {
        this.body = body;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    @Override
    public boolean equals(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 24379, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this == object) {
            return true;
        } else if (object != null && (object instanceof Packet)) {
            Packet<?> packet = (Packet) object;
            if (packet.getHead() == null) {
                return false;
            } else {
                // Equality needs a non-empty id on this packet, so a packet with an empty or
                // missing id equals only itself. Example: heads with ids "a" and "a" match
                // whatever their bodies, while ids "a" and "b" do not.
                return this.head != null && !TextUtils.isEmpty(this.head.getId()) ? this.head.getId().equals(packet.getHead().getId()) : false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24380, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            // Falls back to the identity hash when head is null or the id is empty. This matches
            // equals, which in that case treats the packet as equal only to itself.
            return this.head != null && !TextUtils.isEmpty(this.head.getId()) ? this.head.getId().hashCode() : super.hashCode();
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24381, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return "Packet [head=" + this.head + ", body=" + this.body + "]";
        }
    }
}
