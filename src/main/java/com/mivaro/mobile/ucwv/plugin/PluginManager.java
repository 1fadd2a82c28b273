/*
 * Owns one BusyWebView's plug-ins, keyed by service name in the order added, whether from the XML
 * list or through addService. exec turns a page's call into a CallbackContext and Args and runs
 * the named plug-in's action. An unknown service, unknown action, bad arguments or a runtime
 * exception is answered to the page as an error. As the plug-ins' WebviewInterface, it starts
 * screens and permission requests for them and records the plug-in by request code. The result
 * coming back reaches that plug-in once. The host page, life cycle and destroy calls go to every
 * plug-in.
 */
package com.mivaro.mobile.ucwv.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.util.SparseArray;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.SNPluginInterface;
import com.mivaro.mobile.ucwv.ui.BusyWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The plug-ins of one web view (those res/xml/ucwv_plugins.xml names), by service name: it runs
 * the page's calls on them, asks them first about URLs to load, and hands them the page's host,
 * activity results and life cycle.
 */
public class PluginManager implements WebviewInterface {

    private final BusyWebView webView;
    /**
     * LinkedHashMap keeps the adding order, which is the order onOverrideUrlLoading asks in and
     * life-cycle calls go out. A second plug-in under the same name replaces the first.
     */
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    /**
     * Maps a request code to the plug-in awaiting its result. Activity and permission requests
     * share this map, and a later request with the same code replaces the earlier entry.
     */
    private final SparseArray<Plugin> pendingResults = new SparseArray<>();
    private SNPluginInterface pluginInterface;

    public PluginManager(BusyWebView webView) {
        this.webView = webView;
    }

    /**
     * Adds the plug-ins that res/xml/ucwv_plugins.xml names (service name and class); a class
     * that is not in the app is left out.
     */
    public void loadPlugins() {
        XmlResourceParser parser = webView.getContext().getResources().getXml(R.xml.ucwv_plugins);
        try {
            // Walks every parse event and acts only on start tags named plugin, reading their name
            // and value attributes.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"plugin".equals(parser.getName())) {
                    continue;
                }
                String service = parser.getAttributeValue(null, "name");
                String className = parser.getAttributeValue(null, "value");
                try {
                    // newInstance calls the class's public no-argument constructor.
                    addService(service, (Plugin) Class.forName(className).newInstance());
                } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                    // A plug-in that fails to load is logged and skipped, and the rest of the list
                    // still loads.
                    SuningLog.e("PluginManager", "plugin " + service + " not loaded: " + e);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            SuningLog.e("PluginManager", "bad plugin list: " + e);
        } finally {
            // The parser is closed whether or not parsing failed.
            parser.close();
        }
    }

    public void addService(String service, Plugin plugin) {
        plugins.put(service, plugin);
        // The host page is handed over before privateInitialize, so pluginInitialize already sees
        // it if setPluginInterface ran earlier.
        plugin.setPluginInterface(pluginInterface);
        plugin.privateInitialize(service, this, webView);
    }

    /** The page hosting the web view, handed on to every plug-in. */
    public void setPluginInterface(SNPluginInterface pluginInterface) {
        this.pluginInterface = pluginInterface;
        // Plug-ins added later get the same host through addService.
        for (Plugin plugin : plugins.values()) {
            plugin.setPluginInterface(pluginInterface);
        }
    }

    public Plugin getPlugin(String service) {
        return plugins.get(service);
    }

    /**
     * Runs a page's call: an unknown service or action, bad arguments or a plug-in failure are
     * answered to the page as errors.
     */
    public void exec(String service, String action, String callbackId, String rawArgs) {
        // The callback context is made first, so even an unknown service is answered under the
        // page's callback id.
        CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        Plugin plugin = plugins.get(service);
        if (plugin == null) {
            callbackContext.error("no service " + service);
            return;
        }
        try {
            // A null or empty argument string means no arguments. Any other string must be JSON
            // array text, such as [1,"a"], or a JSONException is answered as bad arguments.
            JSONArray args = rawArgs == null || rawArgs.isEmpty() ? new JSONArray() : new JSONArray(rawArgs);
            if (!plugin.execute(action, new Args(args), callbackContext)) {
                callbackContext.error("no action " + action + " in " + service);
            }
        } catch (JSONException e) {
            callbackContext.error("bad arguments: " + e.getMessage());
        } catch (RuntimeException e) {
            // String.valueOf turns a null exception message into the text null.
            callbackContext.error(String.valueOf(e.getMessage()));
        }
    }

    /** True when a plug-in takes over the URL. */
    public boolean onOverrideUrlLoading(String url) {
        // Iterates a copy, so a plug-in that adds a service while handling the URL doesn't break
        // the loop. The first plug-in that returns true ends it.
        for (Plugin plugin : new ArrayList<>(plugins.values())) {
            if (plugin.onOverrideUrlLoading(url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Activity getActivity() {
        Context context = webView.getContext();
        // Unwraps ContextWrappers until it finds an activity, and returns null if the chain holds
        // none.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void startActivityForResult(Plugin plugin, Intent intent, int requestCode) {
        Activity activity = getActivity();
        // Without an activity, nothing is started and no result is awaited.
        if (activity == null) {
            return;
        }
        pendingResults.put(requestCode, plugin);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void requestPermissions(Plugin plugin, Activity activity, String[] permissions, int requestCode) {
        // Runtime permission requests exist from Android M on. Below it, or without an activity,
        // the request is skipped and the plug-in gets no result.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        pendingResults.put(requestCode, plugin);
        activity.requestPermissions(permissions, requestCode);
    }

    /** The result goes to the plug-in that started the screen. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Plugin plugin = pendingResults.get(requestCode);
        if (plugin != null) {
            // The entry is removed before delivery, so each request reaches its plug-in once.
            pendingResults.remove(requestCode);
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Plugin plugin = pendingResults.get(requestCode);
        if (plugin != null) {
            pendingResults.remove(requestCode);
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onResume() {
        for (Plugin plugin : plugins.values()) {
            plugin.onResume();
        }
    }

    public void onPause() {
        for (Plugin plugin : plugins.values()) {
            plugin.onPause();
        }
    }

    public void onDestroy() {
        // Copies and clears the map first, so during and after onDestroy getPlugin finds nothing
        // and exec answers no service.
        List<Plugin> all = new ArrayList<>(plugins.values());
        plugins.clear();
        pendingResults.clear();
        for (Plugin plugin : all) {
            plugin.onDestroy();
        }
    }
}
