/*
 * Serves Flutter reads and writes of key/value preferences and of switch values on a method
 * channel opened by the static register method. register must run before any call, because it also
 * stores the SwitchManager that getSwitchValue reads. setValue and getValue both take a "key"
 * argument and a "value" argument, which is the new value for writes and the default for reads.
 * Values go through the preference singleton's putPreferencesVal and getPreferencesVal, with
 * doubles narrowed to float and integers beyond long range stored as base-36 text.
 */
package com.mivaro.mobile.flum.sharedpref;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.math.BigInteger;

/**
 * Exposes SuningSP preferences and SwitchManager values to Flutter over
 * "mobile.mivaro.com/sharepreference". Method names starting with "set", and "remove", "clear" and
 * "commit", write; all other names read.
 */
public class SharedPrefPlugin implements MethodChannel.MethodCallHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so every handler shares it, and each later register call replaces it; only
     * getSwitchValue reads it.
     */
    private static SwitchManager switchManager;

    /**
     * Plugin registration.
     */
    public static void register(Context context, BinaryMessenger messenger) {
        if (PatchProxy.proxy(new Object[]{context, messenger}, null, changeQuickRedirect, true, 16055, new Class[]{Context.class, BinaryMessenger.class}, Void.TYPE).isSupported) {
            return;
        }
        final MethodChannel channel = new MethodChannel(messenger, "mobile.mivaro.com/sharepreference");
        // The constructor is private, so register is the only place a handler is created and
        // attached.
        channel.setMethodCallHandler(new SharedPrefPlugin());
        switchManager = SwitchManager.getInstance(context);
    }

    private SharedPrefPlugin() {

    }

    private void setValue(MethodCall methodCall, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false, 16056, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each matched case sets this to true, including "commit", which writes nothing itself.
        boolean putSuccess = false;
        try {
            String key = methodCall.argument("key");
            switch (methodCall.method) {
                case "setBool":
                    Boolean bValue = methodCall.argument("value");
                    SuningSP.getInstance().putPreferencesVal(key, bValue.booleanValue());
                    putSuccess = true;
                    break;
                case "setDouble":
                    // Doubles are narrowed to float, which loses precision: 16777217.0 is stored
                    // as 16777216.0.
                    float fValue = ((Number) methodCall.argument("value")).floatValue();
                    SuningSP.getInstance().putPreferencesVal(key, fValue);
                    putSuccess = true;
                    break;
                case "setInt":
                    Number iValue = methodCall.argument("value");
                    // Integers too big for a long arrive as BigInteger and are stored as base-36
                    // text, for example 36 becomes "10", so a later read returns that text, not a
                    // number.
                    if (iValue instanceof BigInteger) {
                        BigInteger bigValue = (BigInteger) iValue;
                        SuningSP.getInstance().putPreferencesVal(key, bigValue.toString(36));
                        putSuccess = true;
                        break;
                    }
                    // Every other integer is widened to long before it is stored.
                    SuningSP.getInstance().putPreferencesVal(key, iValue.longValue());
                    putSuccess = true;
                    break;
                case "setString":
                    String value = methodCall.argument("value");
                    SuningSP.getInstance().putPreferencesVal(key, value);
                    putSuccess = true;
                    break;
                case "commit":
                    // No work is done for commit; it only reports true.
                    putSuccess = true;
                    break;
                case "remove":
                    SuningSP.getInstance().removeSP(key);
                    putSuccess = true;
                    break;
                case "clear":
                    SuningSP.getInstance().clearAll();
                    putSuccess = true;
                    break;
                default:
                    result.notImplemented();
                    break;
            }
        } catch (Exception e) {
            result.error("IOException encountered", methodCall.method, e);
        }
        result.success(putSuccess);
    }

    private void getValue(MethodCall methodCall, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false, 16057, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // In each read the "value" argument is passed as the default, and its converted type
            // decides which getPreferencesVal overload runs.
            String key = methodCall.argument("key");
            switch (methodCall.method) {
                case "getBool":
                    Boolean defaultBoolValue = methodCall.argument("value");
                    Object boolValue = SuningSP.getInstance().getPreferencesVal(key, defaultBoolValue.booleanValue());
                    result.success(boolValue);
                    break;
                case "getInt":
                    Number defaultIntValue = methodCall.argument("value");
                    // intValue keeps only the low 32 bits of the default, so 4294967296 becomes 0.
                    Object intValue = SuningSP.getInstance().getPreferencesVal(key, defaultIntValue.intValue());
                    result.success(intValue);
                    break;
                case "getLong":
                    Number defaultLongValue = methodCall.argument("value");
                    Object longValue = SuningSP.getInstance().getPreferencesVal(key, defaultLongValue.longValue());
                    result.success(longValue);
                    break;
                case "getFloat":
                    // The default is narrowed to float, matching the float that setDouble stores.
                    float defaultFloatValue = ((Number) methodCall.argument("value")).floatValue();
                    Object floatValue = SuningSP.getInstance().getPreferencesVal(key, defaultFloatValue);
                    result.success(floatValue);
                    break;
                case "getString":
                    String defaultStringValue = methodCall.argument("value");
                    Object stringValue = SuningSP.getInstance().getPreferencesVal(key, defaultStringValue);
                    result.success(stringValue);
                    break;
                case "getSwitchValue":
                    String defaultValue = methodCall.argument("value");
                    // Uses the SwitchManager saved by register, with a string default.
                    String switchValue = switchManager.getSwitchValue(key, defaultValue);
                    result.success(switchValue);
                    break;
                default:
                    result.notImplemented();
                    break;
            }
        } catch (Exception e) {
            // The method name goes as the error message and the exception itself as the error
            // details.
            result.error("IOException encountered", methodCall.method, e);
        }
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false, 16058, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null call, a null result or an empty method name is dropped with no reply sent.
        if (methodCall == null || TextUtils.isEmpty(methodCall.method) || result == null) {
            return;
        }
        // Names starting with "set", and "remove", "clear" and "commit", go to setValue; any other
        // name goes to getValue.
        if (methodCall.method.startsWith("set") || "remove".equals(methodCall.method)
                || "clear".equals(methodCall.method) || "commit".equals(methodCall.method)) {
            setValue(methodCall, result);
        } else {
            getValue(methodCall, result);
        }
    }
}
