/*
 * Answers Dart calls on the "mobile.mivaro.com/switch" channel by reading and writing SuningSP
 * preferences. onMethodCall drops a call that has no method name or no result object without
 * replying. Otherwise it routes write-style names to handleSet and all other names to handleGet.
 * Both handlers read the "key" and "value" arguments and turn any exception into result.error,
 * with the method name as the message. handleSet replies true after a write, while handleGet
 * replies with the stored value or the version name.
 */
package com.mivaro.mobile.flum;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.service.switchs.constants.SwitchKeys;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.math.BigInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dart 调用 Native 方法SDK - SuningSP
 */
public class SwitchChannelHandler extends BaseChannelHandler implements MethodChannel.MethodCallHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SwitchChannelHandler(Context context, BinaryMessenger messenger) {
        super(context);
        this.context = context;

        // The channel is set first because setCallHandler registers this object on it.
        setChannel(new MethodChannel(messenger, "mobile.mivaro.com/switch"));
        setCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false, 16005, new Class[]{MethodCall.class, MethodChannel.Result.class}, void.class).isSupported) {
            return;
        }

        // A call with no method name, or with no result (checked below), gets no reply at all.
        if (methodCall == null || TextUtils.isEmpty(methodCall.method)) {
            return;
        }

        if (result == null) {
            return;
        }

        // Names starting with "set", and "remove", "clear" and "commit", go to handleSet; every
        // other name goes to handleGet.
        if (methodCall.method.startsWith("set") || "remove".equals(methodCall.method)
                || "clear".equals(methodCall.method) || "commit".equals(methodCall.method)) {
            handleSet(methodCall, result);
        } else {
            handleGet(methodCall, result);
        }
    }

    /**
     * 获取Boolean，Int，Long，Float，String值及版本名
     */
    private void handleGet(MethodCall methodCall, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false, 16006, new Class[]{MethodCall.class, MethodChannel.Result.class}, void.class).isSupported) {
            return;
        }

        try {
            // A missing "key" gives null, which is handed to SuningSP as it is.
            final String key = methodCall.argument("key");
            // An unrecognised name is answered with notImplemented.
            switch (methodCall.method) {
                case "getBool": {
                    // Unboxing the "value" argument throws if it is missing, and the catch below
                    // then answers with result.error instead of a default.
                    final boolean defaultValue = methodCall.argument("value");
                    result.success(SuningSP.getInstance().getPreferencesVal(key, defaultValue));
                    break;
                }
                case "getInt": {
                    // The value is taken as a Number so that both an Integer and a Long from Dart
                    // work; a missing value throws on intValue and ends in result.error.
                    final Number defaultValue = methodCall.argument("value");
                    result.success(SuningSP.getInstance().getPreferencesVal(key, defaultValue.intValue()));
                    break;
                }
                case "getLong": {
                    final Number defaultValue = methodCall.argument("value");
                    result.success(SuningSP.getInstance().getPreferencesVal(key, defaultValue.longValue()));
                    break;
                }
                case "getFloat": {
                    // The default is narrowed to float before the lookup.
                    final float defaultValue = ((Number)methodCall.argument("value")).floatValue();
                    result.success(SuningSP.getInstance().getPreferencesVal(key, defaultValue));
                    break;
                }
                case "getString": {
                    final String defaultValue = methodCall.argument("value");
                    result.success(SuningSP.getInstance().getPreferencesVal(key, defaultValue));
                    break;
                }
                // Replies with the package's version name from getVersionName, or "-1" when it
                // cannot be found.
                case "getVesionCode":
                    result.success(getVersionName(context));
                    break;
                default:
                    result.notImplemented();
                    break;
            }
        } catch (Exception error) {
            // Every exception, not only I/O ones, is reported under this code, with the method
            // name as the message and the exception as the details.
            result.error("IOException encountered", methodCall.method, error);
        }
    }

    private void handleSet(MethodCall methodCall, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false, 16007, new Class[]{MethodCall.class, MethodChannel.Result.class}, void.class).isSupported) {
            return;
        }

        // Only a case that finished sets this to true; the reply at the end sends the flag.
        boolean success = false;
        try {
            final String key = methodCall.argument("key");
            switch (methodCall.method) {
                case "setBool": {
                    final boolean value = methodCall.argument("value");
                    SuningSP.getInstance().putPreferencesVal(key, value);
                    success = true;
                    break;
                }
                case "setInt": {
                    final Number number = methodCall.argument("value");
                    // Example: a BigInteger of 1295 is stored as the String "zz", while an Integer
                    // or Long such as 42 is stored as the long 42, so the two kinds are saved
                    // under different types.
                    if (number instanceof BigInteger) {
                        // 超出 long 范围的整数以 36 进制字符串保存
                        SuningSP.getInstance().putPreferencesVal(key, ((BigInteger)number).toString(36));
                    } else {
                        SuningSP.getInstance().putPreferencesVal(key, number.longValue());
                    }
                    success = true;
                    break;
                }
                case "setDouble": {
                    // The Dart double is narrowed to float and stored with the float overload, so
                    // any precision beyond float is lost.
                    final float value = ((Number)methodCall.argument("value")).floatValue();
                    SuningSP.getInstance().putPreferencesVal(key, value);
                    success = true;
                    break;
                }
                case "setString": {
                    final String value = methodCall.argument("value");
                    SuningSP.getInstance().putPreferencesVal(key, value);
                    success = true;
                    break;
                }
                case "setJsonList": {
                    final String value = methodCall.argument("value");
                    // A value that does not parse as a JSON array throws before anything is
                    // written, and the call is answered with result.error.
                    JSONArray jsonArray = new JSONArray(value);
                    for (int i = 0, length = jsonArray.length(); i < length; i++) {
                        // An element that is not an object gives null here and makes optString
                        // throw; earlier entries stay written and the reply is result.error.
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        String switchname = jsonObject.optString("switchname");
                        String switchstatus = jsonObject.optString("switchstatus");
                        String switchurl = jsonObject.optString("switchurl");
                        // key替换
                        String switchurlKey = switchname + "switchurl";
                        // Example: {"switchname":"abc","switchstatus":"1","switchurl":"u"} stores
                        // "1" under "abc" and "u" under "abcswitchurl"; an empty or absent status
                        // or URL is skipped, because optString returns "" for it.
                        if (SwitchKeys.SWITCH_NAMES[0].equals(switchname) || SwitchKeys.SWITCH_NAMES[1].equals(switchname)) {
                            if (!TextUtils.isEmpty(switchstatus)) {
                                SuningSP.getInstance().putPreferencesVal(switchname, switchstatus);
                            }
                            if (!TextUtils.isEmpty(switchurl)) {
                                SuningSP.getInstance().putPreferencesVal(switchurlKey, switchurl);
                            }
                        } else {
                            if (!TextUtils.isEmpty(switchstatus)) {
                                SuningSP.getInstance().putPreferencesVal(switchname, switchstatus);
                            }
                            if (!TextUtils.isEmpty(switchurl)) {
                                SuningSP.getInstance().putPreferencesVal(switchurlKey, switchurl);
                            }
                        }
                    }
                    success = true;
                    break;
                }
                case "commit": {
                    // commit writes nothing and simply replies true.
                    success = true;
                    break;
                }
                case "remove": {
                    // remove and clear reply true without reporting whether anything was stored.
                    SuningSP.getInstance().removeSP(key);
                    success = true;
                    break;
                }
                case "clear": {
                    SuningSP.getInstance().clearAll();
                    success = true;
                    break;
                }
                default:
                    result.notImplemented();
                    // Returns here so an unknown name gets only notImplemented, not the success
                    // reply below.
                    return;
            }
        } catch (Exception error) {
            result.error("IOException encountered", methodCall.method, error);
            // Returns so that a failed call is not also answered with success.
            return;
        }

        result.success(success);
    }

    /**
     * Returns the proxy's result when the PatchProxy check reports support; otherwise it looks up
     * the package's own version name. An empty package name, or a lookup that throws
     * NameNotFoundException, gives "-1".
     */
    public String getVersionName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16008, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String packName = context.getPackageName();
            if (TextUtils.isEmpty(packName)) {
                return "-1";
            } else {
                PackageInfo pi = null;

                try {
                    pi = context.getPackageManager().getPackageInfo(packName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                }

                return pi != null ? pi.versionName : "-1";
            }
        }
    }
}
