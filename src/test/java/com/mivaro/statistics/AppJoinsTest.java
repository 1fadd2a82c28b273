package com.mivaro.statistics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivaro.dnscache.HttpDnsManager;
import com.mivaro.mobile.snsm.host.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.BackendServer;

/**
 * The real application's start reaches the libraries it joins: the DNS cache loads its config,
 * the main page's views and the launch reach the SA statistics back end, and the solrenor
 * statistics send what the start recorded once the app goes to the background.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJoinsTest {

    private static BackendServer backend;

    /** Before the application is made, so that its start-up requests reach the stand-in. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static JSONArray received(String path) throws Exception {
        InputStream in = new URL(backend.baseUrl() + "/stand-in/" + path).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new JSONArray(out.toString("UTF-8"));
    }

    /** Runs the main looper and moves the clock on, so the libraries' delayed work runs too. */
    private static void runFor(int steps) throws Exception {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
    }

    @Test
    public void theStartReachesEachLibrary() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // the DNS cache asks for its config on its own thread, after a local look-up that may wait
        for (int i = 0; i < 100 && received("maa/received").length() == 0; i++) {
            runFor(1);
        }

        assertTrue(HttpDnsManager.getInstance().resumed);
        assertFalse(received("maa/received").length() == 0);

        // the statistics SDKs send when the app goes to the background (solrenor at most once in
        // 3 s, and it sent once at the start)
        runFor(35);
        main.pause().stop();
        runFor(30);

        String sa = received("sa/received").toString();
        assertTrue(sa, sa.contains("\"logType\":\"1\"") && sa.contains("\"pg_nm\":\"com.mivaro.mobile."));
        assertTrue(sa, sa.contains("\"logType\":\"17\""));
        JSONArray solrenor = received("solrenor/received");
        assertTrue(solrenor.toString(), solrenor.length() > 0
                && solrenor.getJSONObject(0).getJSONObject("data").has("sys_data"));
        // the app's business outcomes (BPSTools: the start's root check) reach it too
        assertTrue(solrenor.toString(), solrenor.toString().contains("\\\"pageId\\\":\\\"ROOT\\\""));
    }
}
