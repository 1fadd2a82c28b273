/*
 * Starts Flutter loading with a custom log tag, then builds the configuration that is passed to
 * c_2.a().a. That configuration holds two callbacks: one forwards page requests to
 * UrlRouter.openPage, and one, in b(), registers the generated plugins, the app's channels through
 * ChannelRegistrar, and a CookiePlugin on boost.g(). initialize does all of this in one static
 * call. If startInitialization fails, the failure is logged and initialized is cleared, but the
 * rest of the setup still runs.
 */
package com.mivaro.mobile.flum;

import android.app.Application;
import android.content.Context;

import com.idlefish.flutterboost.a.d;
import com.idlefish.flutterboost.c_2;
import com.idlefish.flutterboost.f;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.mivaro.mobile.flum.cookie.CookiePlugin;

import io.flutter.embedding.android.FlutterView;
import io.flutter.plugins.GeneratedPluginRegistrant;
import io.flutter.view.FlutterMain;

import java.util.Map;

public class FlutterInitializer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used both as the FlutterMain log tag and as the tag for logging a startup failure.
     */
    public static String logTag = "[SN FLUM]";

    /**
     * Set from isRelease at the start of initialize, and reset to false when startInitialization
     * throws.
     */
    static boolean initialized;

    public FlutterInitializer() {
    }

    public static void initialize(Application application, boolean isRelease, boolean openDebugLog) {
        if (PatchProxy.proxy(new Object[]{application, new Byte(isRelease ? (byte)1 : (byte)0), new Byte(openDebugLog ? (byte)1 : (byte)0)}, null, changeQuickRedirect, true, 15996, new Class[]{Application.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        initialized = isRelease;

        FlutterMain.Settings settings = new FlutterMain.Settings();
        settings.setLogTag(logTag);

        // Any exception is caught here, so the configuration below is still built and applied.
        try {
            FlutterMain.startInitialization(application, settings);
        } catch (Exception error) {
            initialized = false;
            FlutterLog.error(logTag, error);
        }

        d routerCallback = new d() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void a(Context context, String url, Map<String, Object> params, int requestCode, Map<String, Object> result) {
                if (PatchProxy.proxy(new Object[]{context, url, params, new Integer(requestCode), result}, this, changeQuickRedirect, false, 15997, new Class[]{Context.class, String.class, Map.class, Integer.TYPE, Map.class}, void.class).isSupported) {
                    return;
                }

                UrlRouter.openPage(context, url, params, requestCode, result);
            }
        };

        c_2.a_2 pluginCallback = new c_2.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void b() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15998, new Class[0], void.class).isSupported) {
                    return;
                }

                // Plugins and channels are attached to the object from boost.g(), whose
                // getDartExecutor supplies the messenger for ChannelRegistrar.
                c_2 boost = c_2.a();

                GeneratedPluginRegistrant.registerWith(boost.g());

                ChannelRegistrar registrar = new ChannelRegistrar();
                registrar.registerChannels(boost.f(), boost.g().getDartExecutor());

                boost.g().getPlugins().add(new CookiePlugin());
            }

            // Left empty: only b() does work in this callback.
            @Override
            public void a() {
            }
        };

        c_2.b_2 builder = new c_2.b_2(application, routerCallback);

        f config = builder
                .a(openDebugLog)
                .a(c_2.b_2.b)
                .a(FlutterView.RenderMode.texture)
                .a(pluginCallback)
                .a();

        c_2.a().a(config);
    }
}
