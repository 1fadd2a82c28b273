/*
 * Checks the solrenor statistics processor against a local BackendServer that is started fresh for
 * each test. Custom data sent with allowSubmit reaches the server's custom queue with the
 * configured app key. A module record whose times do not fit together is dropped on the SDK's work
 * thread before it reaches fstQueue. Cookie headers are removed from recorded header maps even
 * when their names are lowercase. The received helper reads back what the server got on a named
 * queue, so the tests check the SDK's uploads as the server saw them.
 */
package com.mivaro.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.mivaro.statistics.agent.outenum.ModuleDataType;
import com.mivaro.statistics.utils.CronetUtil;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import solrenor.statistics.StatisticsService;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SolrenorStatisticsProcessorTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before the processor's start call, so requests made during start
        // have somewhere to go; tearDown stops it after every test.
        server = BackendServer.start();
        // The app key and channel are set in a chain before start; customDataReachesTheBackEnd
        // later expects "testAppKey" in the uploaded record.
        SolrenorStatisticsProcessor.setAppKey("testAppKey").setChannel("test").start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads the server's full response for one queue as UTF-8 text; callers parse it as a JSON
     * array of the uploads that queue sent.
     */
    private String received(String queue) throws Exception {
        InputStream in = new URL(server.baseUrl() + "/trace.retail.example/solrenor/received?queue=" + queue).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies 4096 bytes at a time until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    @Test
    public void customDataReachesTheBackEnd() throws Exception {
        // allowSubmit sends the custom queue at once, from the SDK's own threads
        SolrenorStatisticsProcessor.setCustomData("LoginPage", "loginResult", "fail:E4", false, true);

        JSONArray uploads = new JSONArray();
        // The upload happens on the SDK's threads, so this polls up to 100 times, 50 ms apart
        // (about 5 s), and stops as soon as one upload arrives.
        for (int i = 0; i < 100 && uploads.length() == 0; i++) {
            Thread.sleep(50);
            uploads = new JSONArray(received("sendQueueCustom"));
        }

        // Exactly one upload is expected, carrying the single custom record.
        assertEquals(1, uploads.length());
        String data = uploads.getJSONObject(0).getJSONObject("data").getString("custom_data");
        // The record is pipe-separated: page name, an empty field, key and value appear in that
        // order.
        assertTrue(data, data.contains("|LoginPage||loginResult|fail:E4"));
        assertEquals("testAppKey", uploads.getJSONObject(0).getString("appKey"));
    }

    @Test
    public void moduleTimesAreCheckedBeforeQueueing() throws Exception {
        // An empty module name gives null instead of a record id.
        assertNull(SolrenorStatisticsProcessor.moduleStart("", "https://m.example/home"));

        // the second request ends before it starts: the record is refused
        String bad = SolrenorStatisticsProcessor.moduleStart("home", "https://m.example/home");
        // The id returned by moduleStart is the handle that setModuleTime and
        // setModuleInitTimeData take.
        SolrenorStatisticsProcessor.setModuleTime(bad, 0, 0, 2000, 1000, 0, 0);
        SolrenorStatisticsProcessor.setModuleInitTimeData(ModuleDataType.moduleEnd, bad);
        // The url's query "?from=home" is expected to be gone from the record, since the check
        // below looks for the bare url between pipes.
        String good = SolrenorStatisticsProcessor.moduleStart("cart", "https://m.example/cart?from=home");
        SolrenorStatisticsProcessor.setModuleInitTimeData(ModuleDataType.moduleEnd, good);

        // the records are checked on the work thread: wait for it to get through them
        final CountDownLatch done = new CountDownLatch(1);
        // Relies on the work handler running tasks in the order they were posted: once this marker
        // runs, the checks posted earlier have run.
        StatisticsService.getInstance().getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // Fails the test rather than hanging if the work thread does not reach the marker within 5
        // s.
        assertTrue(done.await(5, TimeUnit.SECONDS));

        // Only the "cart" record should be in the queue; the refused "home" record must not be.
        List<String> queued = StatisticsService.getInstance().fstQueue;
        assertEquals(1, queued.size());
        assertTrue(queued.get(0), queued.get(0).contains("|cart|https://m.example/cart|"));
    }

    @Test
    public void cookiesAreLeftOutOfRecordedHeadersWhateverTheirCase() {
        // HTTP/2 and HTTP/3 send header names in lowercase
        Map<String, List<String>> headers = new HashMap<>();
        // Both cookie and set-cookie must be dropped by getRemovedHeaders, while headers that are
        // not cookies pass through.
        headers.put("cookie", Arrays.asList("session=1"));
        headers.put("set-cookie", Arrays.asList("session=2"));
        headers.put("content-type", Arrays.asList("text/html"));

        Map<String, List<String>> recorded = CronetUtil.getRemovedHeaders(headers);

        assertFalse(recorded.toString(), recorded.containsKey("cookie") || recorded.containsKey("set-cookie"));
        // The kept header's value list comes back unchanged.
        assertEquals(Arrays.asList("text/html"), recorded.get("content-type"));
    }
}
