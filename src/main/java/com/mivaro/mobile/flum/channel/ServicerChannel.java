/*
 * Registers the servicer method channel and routes each incoming call to a handler chosen by the
 * prefix of its method name. The constructor binds the channel and sets this object as its call
 * handler, then fills the prefix-to-handler map. onMethodCall splits the name, looks up the
 * handler and passes it the suffix, the arguments map and the result.
 */
package com.mivaro.mobile.flum.channel;

import android.content.Context;

import com.mivaro.mobile.flum.BaseChannelHandler;
import com.mivaro.mobile.flum.FlutterInitializer;
import com.mivaro.mobile.flum.FlutterLog;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class ServicerChannel extends BaseChannelHandler
        implements MethodChannel.MethodCallHandler {

    private HashMap<String, ChannelHandler> handlers;

    public ServicerChannel(Context context, BinaryMessenger messenger) {
        super(context);
        MethodChannel channel = new MethodChannel(messenger, "mobile.mivaro.com/servicer");
        setChannel(channel);
        setCallHandler(this);

        handlers = new HashMap<>();
        handlers.put("deviceinfo", new DeviceInfoHandler(context));
        handlers.put("user", new UserHandler());
        handlers.put("shopcart", new ShopCartHandler(context));
        handlers.put("location", new LocationHandler());
        handlers.put("statistics", new StatisticsHandler(context));
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String method = call.method;
        FlutterLog.debug(FlutterInitializer.logTag, "MCService method: " + method);
        // method names have the form "handler:method"
        String[] list = method.split(":");
        // Exactly one colon is required: "user:isLogin" gives [user, isLogin], while "a:b:c" and
        // "isLogin" are rejected, and "user:" splits to one part because trailing empty strings
        // are dropped.
        if (list.length != 2) {
            result.notImplemented();
            return;
        }
        if (handlers.containsKey(list[0])) {
            ChannelHandler channelHandler = handlers.get(list[0]);
            FlutterLog.debug(FlutterInitializer.logTag, "MCService arguments: " + call.arguments());
            channelHandler.handle(list[1], call.arguments(), result);
        } else {
            result.notImplemented();
        }
    }
}
