/*
 * Runs the Flutter container page and its method channels under Robolectric: a page is built from
 * the Intent its route builder makes, and MethodCalls are sent straight into a DartExecutor, each
 * answer landing in a Reply. The switch and shared-preference channels are checked for storing,
 * reading back and removing string values, the switch channel for answering a null default with an
 * error, and the cookie plugin for refusing an address it cannot parse. Only the first test sets
 * up the page's library before building the page, and it takes its executor through the same call
 * chain afterwards.
 */
package com.mivaro.mobile.flum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.idlefish.flutterboost.a.d;
import com.idlefish.flutterboost.c_2;

import com.mivaro.mobile.flum.cookie.CookiePlugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlutterPageTest {

    /** Records the one reply a channel call gets. */
    static class Reply implements MethodChannel.Result {
        /**
         * kind records which callback ran last; value holds the success result or the error
         * message, and notImplemented leaves it as it was, null on a new Reply.
         */
        String kind;
        Object value;

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // Only the message is kept: the error code and details are dropped, so the tests
            // compare the message text.
            kind = "error";
            value = errorMessage;
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }
    }

    /**
     * Every call in these tests sends this map: "key" names the stored key, "value" carries the
     * value to store or the default to return; a null value is still put in as an entry.
     */
    private static Map<String, Object> args(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put("key", key);
        map.put("value", value);
        return map;
    }

    @Test
    public void flutterPageOpensAndItsSwitchChannelKeepsValues() {
        Application app = RuntimeEnvironment.getApplication();
        c_2.a().a(new c_2.b_2(app, new d() {
            @Override
            public void a(Context context, String url, Map<String, Object> params, int requestCode, Map<String, Object> result) {
            }
        }).a(c_2.b_2.a).a());

        Map<String, Object> params = new HashMap<>();
        params.put("productCode", "123");
        // The assertions below check that the URL and the params map come through the Intent into
        // the built page.
        Intent intent = SNFlutterActivity.createRoute().url("flutter://shop").params(params).build(app);
        SNFlutterActivity page = Robolectric.buildActivity(SNFlutterActivity.class, intent).setup().get();
        assertEquals("flutter://shop", page.getContainerUrl());
        assertEquals("123", page.getContainerUrlParams().get("productCode"));

        DartExecutor messenger = c_2.a().g().getDartExecutor();
        // Building the handler is enough for calls on the switch channel to reach it; the instance
        // itself is not kept.
        new SwitchChannelHandler(page, messenger);
        Reply set = new Reply();
        messenger.send("mobile.mivaro.com/switch", new MethodCall("setString", args("p14_city", "Nanjing")), set);
        assertEquals("success", set.kind);
        assertEquals(Boolean.TRUE, set.value);
        Reply get = new Reply();
        // The stored "Nanjing" comes back instead of the default "none", so the default is only
        // what a missing key gets.
        messenger.send("mobile.mivaro.com/switch", new MethodCall("getString", args("p14_city", "none")), get);
        assertEquals("Nanjing", get.value);
    }

    @Test
    public void missingDefaultIsAnsweredAsAnError() {
        // A bare DartExecutor, with no engine or page, is enough for the handler to answer calls.
        DartExecutor messenger = new DartExecutor();
        new SwitchChannelHandler(RuntimeEnvironment.getApplication(), messenger);
        Reply reply = new Reply();
        // A null default makes getBool answer with an error whose message is the method name,
        // "getBool".
        messenger.send("mobile.mivaro.com/switch", new MethodCall("getBool", args("p14_flag", null)), reply);
        assertEquals("error", reply.kind);
        assertEquals("getBool", reply.value);

        Reply unknownChannel = new Reply();
        // No handler listens on this channel, so the call is answered as not implemented.
        messenger.send("mobile.mivaro.com/none", new MethodCall("getBool", args("p14_flag", true)), unknownChannel);
        assertTrue("notImplemented".equals(unknownChannel.kind));
    }

    @Test
    public void removeOnThePreferenceChannelsIsAnsweredAndDropsTheKey() {
        DartExecutor messenger = new DartExecutor();
        com.mivaro.mobile.flum.sharedpref.SharedPrefPlugin.register(RuntimeEnvironment.getApplication(), messenger);
        new SwitchChannelHandler(RuntimeEnvironment.getApplication(), messenger);
        // Both channels run the same steps: store, remove (answered TRUE), then getString returns
        // the default "none", which shows the key is gone.
        for (String channel : new String[]{"mobile.mivaro.com/sharepreference", "mobile.mivaro.com/switch"}) {
            messenger.send(channel, new MethodCall("setString", args("p14_city", "Nanjing")), new Reply());
            Reply remove = new Reply();
            messenger.send(channel, new MethodCall("remove", args("p14_city", null)), remove);
            assertEquals(Boolean.TRUE, remove.value);
            Reply get = new Reply();
            messenger.send(channel, new MethodCall("getString", args("p14_city", "none")), get);
            assertEquals("none", get.value);
        }
    }

    @Test
    public void cookieSaveForAnAddressThatDoesNotParseIsAnsweredOnlyAsAnError() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        engine.getPlugins().add(new CookiePlugin());
        Reply reply = new Reply();
        // The arguments are a JSON string, not a map; the uri "no address" cannot be parsed, and
        // the reply is an error with that exact message.
        engine.getDartExecutor().send("fnf_cookie_plugin",
                new MethodCall("saveFromResponse", "{\"uri\":\"no address\",\"cookies\":[\"a=1\"]}"), reply);
        assertEquals("error", reply.kind);
        assertEquals("saveFromResponse : uri parse error", reply.value);
    }
}
