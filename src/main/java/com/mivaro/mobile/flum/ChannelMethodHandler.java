/*
 * Answers Flutter calls on the "mobile.mivaro.com/toNative" method channel with native settings
 * actions. The constructor opens the channel on the given messenger and makes this object its
 * handler. onMethodCall then dispatches on the method name to report a cache size, confirm an
 * image-cache clear, or set the device image mode.
 */
package com.mivaro.mobile.flum;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class ChannelMethodHandler extends BaseChannelHandler implements MethodChannel.MethodCallHandler {
    /**
     * Robust patch hook: when PatchProxy finds a patch, isSupported is true and the patched code
     * runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;

    public ChannelMethodHandler(Activity activity, BinaryMessenger messenger) {
        super(activity);
        this.activity = activity;
        // The Dart side must use this exact channel name; calls sent under any other name never
        // reach this handler.
        setChannel(new MethodChannel(messenger, "mobile.mivaro.com/toNative"));
        setCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false, 15965, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("getCacheSize".equals(methodCall.method)) {
            result.success("0.0K");
        } else if ("clearImageCache".equals(methodCall.method)) {
            try {
                result.success("1");
            } catch (Exception e) {
                result.success("0");
            }
        } else if ("intelligentMode".equals(methodCall.method)) {
            String checkVal = methodCall.argument("checkVal");
            DeviceInfoService deviceInfoService = Module.getDeviceInfoService();
            // A checkVal of "0" forces high quality whatever the network. Any other value, a
            // missing one included, picks a smart mode by connection type, so "1" on Wi-Fi gives
            // IM_SMART_WIFI and "1" off Wi-Fi gives IM_SMART_MOBILE_DATA.
            if ("0".equals(checkVal)) {
                deviceInfoService.setImageMode(DeviceInfoService.IM_HIGH_QUALITY);
            } else if (((NetConnectService) Module.getService("net_connect")).getNetworkType() == NetConnectService.NETWORK_TYPE_WIFI) {
                deviceInfoService.setImageMode(DeviceInfoService.IM_SMART_WIFI);
            } else {
                deviceInfoService.setImageMode(DeviceInfoService.IM_SMART_MOBILE_DATA);
            }
        } else if ("yunXinSetting".equals(methodCall.method)) {
        }
    }
}
