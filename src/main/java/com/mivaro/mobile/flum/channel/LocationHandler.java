/*
 * Forwards four Flutter location queries, the city codes and coordinates, to the shared location
 * service and replies with its value directly; params are ignored and any other method gets
 * notImplemented.
 */
package com.mivaro.mobile.flum.channel;

import com.mivaro.mobile.module.BaseModule;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class LocationHandler implements ChannelHandler {
    @Override
    public void handle(String method, Map<String, Object> params, MethodChannel.Result result) {
        switch (method) {
            case "getCityB2CCode":
                // Each reply is synchronous: the service value is read when the call arrives and
                // sent as is.
                result.success(BaseModule.getLocationService().getCityB2CCode());
                break;
            case "getCityPDCode":
                result.success(BaseModule.getLocationService().getCityPDCode());
                break;
            case "getLatitude":
                result.success(BaseModule.getLocationService().getLatitude());
                break;
            case "getLongitude":
                result.success(BaseModule.getLocationService().getLongitude());
                break;
            default:
                result.notImplemented();
                break;
        }
    }
}
