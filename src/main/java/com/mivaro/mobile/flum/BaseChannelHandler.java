/*
 * Base for the Dart-facing handlers: holds the Context and one MethodChannel, and a subclass must
 * call setChannel before setCallHandler, since setCallHandler uses the channel.
 */
package com.mivaro.mobile.flum;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodChannel;

public abstract class BaseChannelHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected Context context;

    protected MethodChannel channel;

    public BaseChannelHandler(Context context) {
        this.context = context;
    }

    public void setChannel(MethodChannel channel) {
        this.channel = channel;
    }

    public void setCallHandler(MethodChannel.MethodCallHandler callHandler) {
        // When the PatchProxy check reports the call as supported, it returns before any handler
        // is attached.
        if (PatchProxy.proxy(new Object[]{callHandler}, this, changeQuickRedirect, false, 16001, new Class[]{MethodChannel.MethodCallHandler.class}, void.class).isSupported) {
            return;
        }

        channel.setMethodCallHandler(callHandler);
    }
}
