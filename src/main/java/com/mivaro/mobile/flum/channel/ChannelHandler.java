/*
 * Contract for a handler that answers one method name through the channel result.
 */
package com.mivaro.mobile.flum.channel;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public interface ChannelHandler {
    void handle(String methodName, Map<String, Object> params, MethodChannel.Result result);
}
