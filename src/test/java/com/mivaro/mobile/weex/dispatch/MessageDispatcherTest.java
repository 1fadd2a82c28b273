/*
 * Sends Request2 objects through the MessageDispatcher singleton to a BackendServer started fresh
 * for each test. load turns whichever RequestCallback branch fires into a string such as
 * "success:" plus the body or "error:" plus the HTTP code. The test waits for that string, because
 * send returns before the answer arrives.
 */
package com.mivaro.mobile.weex.dispatch;

import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        // Stopping in @After runs even when a test fails, so each test's server is shut down.
        server.stop();
    }

    /** Sends the request and runs the main looper until its callback came. */
    private String load(String url) throws Exception {
        // The one-element array carries the first outcome out of the anonymous callback; each
        // branch prefixes its text so the tests can tell them apart.
        final String[] outcome = new String[1];
        Request2 request = new Request2();
        request.url = url;
        request.callback = new RequestCallback() {
            @Override
            public void onSuccess(Request2 result) {
                // The response bytes are decoded with the platform's default charset.
                outcome[0] = "success:" + new String(result.response.data);
            }

            @Override
            public void onError(Request2 result) {
                outcome[0] = "error:" + result.response.code;
            }

            @Override
            public void onCancel(Request2 result) {
                outcome[0] = "cancel";
            }
        };
        MessageDispatcher.getInstance().send(request);
        // waitFor polls until one of the three branches has written the outcome.
        waitFor(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void weexBundleLoadsFromTheServer() throws Exception {
        String outcome = load(server.baseUrl() + "/pages.example/weex/home.js");
        assertTrue(outcome, outcome.startsWith("success:"));
        assertTrue(outcome, outcome.contains("@weex-component/home"));
    }

    @Test
    public void unknownBundleReachesOnError() throws Exception {
        assertEquals("error:404", load(server.baseUrl() + "/pages.example/weex/nothing.js"));
    }
}
