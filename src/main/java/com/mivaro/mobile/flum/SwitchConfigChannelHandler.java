/*
 * Answers Dart calls on the "mobile.mivaro.com/switchconfig" channel. Write calls go to
 * SwitchConfigManager, getStringValue reads through SwitchConfigManager.getSwitchValue, and
 * getIntValue and getBooleanValue read SuningSP directly. A call with no method name or no result
 * object is dropped without a reply, and any exception is answered with result.error carrying the
 * method name.
 */
package com.mivaro.mobile.flum;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Dart 调用 Native 方法SDK - SwitchConfigManager
 */
public class SwitchConfigChannelHandler extends BaseChannelHandler implements MethodChannel.MethodCallHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SwitchConfigChannelHandler(Context context, BinaryMessenger messenger) {
        super(context);
        this.context = context;

        // The channel is created before setCallHandler, which needs it to be set.
        setChannel(new MethodChannel(messenger, "mobile.mivaro.com/switchconfig"));
        setCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall methodCall, final MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false, 16004, new Class[]{MethodCall.class, MethodChannel.Result.class}, void.class).isSupported) {
            return;
        }

        if (methodCall == null || TextUtils.isEmpty(methodCall.method)) {
            return;
        }

        if (result == null) {
            return;
        }

        // The get* cases reply with a value, the four write cases with null, and unknown method names with notImplemented.
        try {
            // Read once for every case; the two calls that take no key simply ignore it.
            final String key = methodCall.argument("key");
            switch (methodCall.method) {
                case "saveSwitchConfigPreference":
                    SwitchConfigManager.getInstance(context).saveSwitchConfigPreference();
                    // The write cases reply with null, so Dart only learns that the call finished.
                    result.success(null);
                    break;
                case "clearSwitchConfigPreference":
                    SwitchConfigManager.getInstance(context).clearSwitchConfigPreference();
                    result.success(null);
                    break;
                case "putString": {
                    String value = methodCall.argument("value");
                    SwitchConfigManager.getInstance(context).putString(key, value);
                    result.success(null);
                    break;
                }
                case "saveBoolean": {
                    Boolean value = methodCall.argument("value");
                    SwitchConfigManager.getInstance(context).saveBoolean(key, value);
                    result.success(null);
                    break;
                }
                case "getStringValue": {
                    String value = methodCall.argument("value");
                    // The "value" argument serves as the default passed to getSwitchValue.
                    result.success(SwitchConfigManager.getInstance(context).getSwitchValue(key, value));
                    break;
                }
                case "getIntValue": {
                    // The value is unboxed straight to int: a missing value, or a Long sent for a
                    // number beyond 32 bits, throws and ends in result.error.
                    int defaultValue = methodCall.argument("value");
                    result.success(SuningSP.getInstance().getPreferencesVal(key, defaultValue));
                    break;
                }
                case "getBooleanValue": {
                    // Reads SuningSP directly, with the unboxed "value" as the default; a missing
                    // value throws and is answered with result.error.
                    final boolean defaultValue = methodCall.argument("value");
                    result.success(SuningSP.getInstance().getPreferencesVal(key, defaultValue));
                    break;
                }
                default:
                    result.notImplemented();
                    break;
            }
        } catch (Exception error) {
            // The message names the failing method, and the exception itself goes in the details,
            // whatever its type.
            result.error("IOException encountered", methodCall.method, error);
        }
    }
}
