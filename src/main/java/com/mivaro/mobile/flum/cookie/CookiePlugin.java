/*
 * Bridges a Flutter method channel named "fnf_cookie_plugin" to an OkHttpCookieJar, so Dart code
 * can store cookies from a response and fetch the cookies to send with a request.
 * onAttachedToEngine creates the channel and registers this object as its handler. Each call
 * carries one JSON string; parseArguments turns it into an object, and onMethodCall then picks
 * saveCookies or loadCookies by method name. Both of those read a "uri" field and answer through
 * the Result, tagging errors "[SNMF-Network]". The jar is created once per plugin instance and
 * kept across attach and detach.
 */
package com.mivaro.mobile.flum.cookie;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CookiePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Static redirect hook checked at the start of every method: when PatchProxy reports the call
     * as supported, the method returns at once, or returns the redirected result, instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in setupChannel and set to null in onDetachedFromEngine, so it holds a channel only
     * between attach and detach.
     */
    MethodChannel channel;

    OkHttpCookieJar cookieJar;

    public CookiePlugin() {
        cookieJar = new OkHttpCookieJar();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 16048, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObject = parseArguments((String) call.arguments());
        if (jsonObject == null) {
            result.error("[SNMF-Network]", "arguments parse error", null);
            return;
        }
        if ("saveFromResponse".equals(call.method)) {
            saveCookies(jsonObject, result);
        } else if ("loadForRequest".equals(call.method)) {
            loadCookies(jsonObject, result);
        } else {
            result.notImplemented();
        }
    }

    private void saveCookies(JSONObject node, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{node, result}, this, changeQuickRedirect, false, 16049, new Class[]{JSONObject.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // HttpUrl.parse returns null for text that is not a usable http or https URL, which ends
        // the call with an error before the jar is touched.
        HttpUrl httpUrl = HttpUrl.parse(node.optString("uri"));
        if (httpUrl == null) {
            result.error("[SNMF-Network]", "saveFromResponse : uri parse error", null);
            return;
        }
        JSONArray array = node.optJSONArray("cookies");
        List<Cookie> cookies = new ArrayList<>();
        // Each entry is read as a Set-Cookie header value for this URL, so a cookie with no Domain
        // attribute is scoped to the URL's host.
        for (int i = 0, size = array.length(); i < size; i++) {
            cookies.add(Cookie.parse(httpUrl, array.optString(i)));
        }
        // The jar hands these to the process-wide default CookieHandler, so they become visible to
        // any other code reading that handler.
        cookieJar.saveFromResponse(httpUrl, cookies);
        result.success(true);
    }

    private void loadCookies(JSONObject node, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{node, result}, this, changeQuickRedirect, false, 16050, new Class[]{JSONObject.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpUrl httpUrl = HttpUrl.parse(node.optString("uri"));
        if (httpUrl == null) {
            result.error("[SNMF-Network]", "loadForRequest : uri parse error", null);
            return;
        }
        List<Cookie> cookies = cookieJar.loadForRequest(httpUrl);
        List<String> cookieNames = new ArrayList<>();
        // Despite the list's name, each entry is the whole cookie text from Cookie.toString, in
        // Set-Cookie form such as "a=1; path=/", not just the cookie name.
        for (Cookie cookie : cookies) {
            cookieNames.add(cookie.toString());
        }
        result.success(cookieNames);
    }

    private JSONObject parseArguments(String arguments) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{arguments}, this, changeQuickRedirect, false, 16051, new Class[]{String.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // Invalid JSON is logged and leaves this null, which onMethodCall answers with an
        // "arguments parse error" reply.
        JSONObject params = null;
        try {
            params = new JSONObject(arguments);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 16052, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        setupChannel(binding.getBinaryMessenger());
    }

    private void setupChannel(BinaryMessenger messenger) {
        if (PatchProxy.proxy(new Object[]{messenger}, this, changeQuickRedirect, false, 16053, new Class[]{BinaryMessenger.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dart code must open a channel with this exact name; calls made on any other name never
        // reach this handler.
        channel = new MethodChannel(messenger, "fnf_cookie_plugin");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 16054, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing the handler stops the messenger from delivering calls to this instance; a new
        // attach must run setupChannel again before calls work.
        channel.setMethodCallHandler(null);
        channel = null;
    }
}
