/*
 * Exercises the plugin manager of BusyWebView with a small echo plugin. A call from the page names
 * a service, an action, a callback id and JSON argument text. The manager finds the registered
 * plugin and runs it. The answer goes back to the page as a callbackFromNative script loaded into
 * the web view. That script carries status 1 for a success and 2 for an error. Plugins are also
 * consulted by the web view client before a URL is loaded, so a plugin can claim links it knows.
 */
package com.mivaro.mobile.ucwv.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mivaro.mobile.ucwv.ui.BusyWebView;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {

    /** Answers "echo" with its first argument in upper case. */
    static class EchoPlugin extends Plugin {
        @Override
        public boolean execute(String action, Args args, CallbackContext callbackContext) throws JSONException {
            // Returning false for any other action is what makes the manager answer the "no
            // action" error checked in the second test.
            if (!"echo".equals(action)) {
                return false;
            }
            // optString(0) reads the first element of the argument array, so "[\"hello\"]" is
            // answered with "HELLO".
            callbackContext.success(args.optString(0).toUpperCase());
            return true;
        }
    }

    /**
     * Answers are delivered by loading a script on the main looper, so the looper is drained
     * before the last loaded URL, which holds that script, is read.
     */
    private static String answer(BusyWebView webView) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void pageCallReachesItsPluginAndTheAnswerGoesBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        BusyWebView webView = new BusyWebView(activity);
        webView.getPluginManager().addService("Echo", new EchoPlugin());
        assertEquals(activity, webView.getPluginManager().getActivity());

        webView.getPluginManager().exec("Echo", "echo", "cb1", "[\"hello\"]");
        String script = answer(webView);
        assertTrue(script, script.contains("callbackFromNative(\"cb1\",1,\"HELLO\",false)"));
    }

    @Test
    public void unknownActionServiceOrBadArgumentsAnswerAnError() {
        BusyWebView webView = new BusyWebView(Robolectric.buildActivity(Activity.class).create().get());
        webView.getPluginManager().addService("Echo", new EchoPlugin());

        // Three error paths are checked, each with status 2. The first is an action the plugin
        // refuses. The second is a service name never registered. The third is argument text that
        // is not valid JSON.
        webView.getPluginManager().exec("Echo", "shout", "cb2", "[]");
        assertTrue(answer(webView).contains("(\"cb2\",2,\"no action shout in Echo\",false)"));
        webView.getPluginManager().exec("Nope", "echo", "cb3", "[]");
        assertTrue(answer(webView).contains("(\"cb3\",2,\"no service Nope\",false)"));
        webView.getPluginManager().exec("Echo", "echo", "cb4", "{not json");
        assertTrue(answer(webView).contains("\"cb4\",2,\"bad arguments"));
    }

    @Test
    public void aPluginTakesOverTheUrlsItKnowsBeforeThePageLoadsThem() {
        BusyWebView webView = new BusyWebView(Robolectric.buildActivity(Activity.class).create().get());
        webView.getPluginManager().addService("Cart", new EchoPlugin() {
            @Override
            public boolean onOverrideUrlLoading(String url) {
                return url.startsWith("snapp://cart");
            }
        });
        assertTrue(webView.getSNWebViewClient().shouldOverrideUrlLoading(webView, "snapp://cart?id=1"));
        assertFalse(webView.getSNWebViewClient().shouldOverrideUrlLoading(webView, "http://pages.example/page/a"));
    }
}
