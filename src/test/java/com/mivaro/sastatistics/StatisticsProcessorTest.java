package com.mivaro.sastatistics;

import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivaro.sastatistics.http.SendResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsProcessorTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        StatisticsProcessor.init().setHttpsSwitch(0).start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the whole response body in 4096-byte chunks until read returns -1, then decodes it as
     * UTF-8.
     */
    private static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    @Test
    public void timelyEventReachesTheBackEnd() throws Exception {
        // A boxed Boolean lets null mean that no callback has come yet, which is distinct from a
        // false result.
        final Boolean[] sent = new Boolean[1];
        StatisticsProcessor.setTimelyCustomEvent(new SendResultCallback() {
            @Override
            public void sendResultCallback(boolean isSuccess, String eventName) {
                sent[0] = isSuccess;
            }
        }, "couponDraw", "draw|coupon|10", "ct", "actype");

        // Volley answers on the main looper, which the test thread runs
        waitFor(() -> sent[0] != null);

        assertEquals(Boolean.TRUE, sent[0]);
        JSONArray received = new JSONArray(get(server.baseUrl() + "/analytics.example/sa/received?logType=13"));
        // Exactly one event of logType 13 is expected, so a duplicate send would fail here.
        assertEquals(1, received.length());
        String biz = received.getJSONObject(0).getJSONObject("biz").toString();
        // The biz JSON is passed as the assertion message so a failure shows what the server
        // stored.
        assertTrue(biz, biz.contains("draw|coupon|10"));
    }
}
