/*
 * Covers three parts of the network accelerator. A request through MAAHttpURLConnection on the
 * Cronet engine reports its finished-request metrics to the listener given to initEngine. MaaStat
 * counts requests by outcome class and resets the counts when they are read.
 * GlobalContext.setContext fetches configuration from the back end and reports the HTTP and HTTPS
 * channel status through a callback. A local server is started before each test and stopped after
 * it.
 */
package com.mivaro.maa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.mivaro.maa.cronet.CronetInstance;
import com.mivaro.maa.cronet.MetricListener;
import com.mivaro.maa.cronet.urlconnection.MAAHttpURLConnection;
import com.mivaro.maa.stat.MaaStat;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.chromium.net.RequestFinishedInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaaMetricsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void requestOverTheEngineReportsItsMetrics() throws Exception {
        final CountDownLatch finished = new CountDownLatch(1);
        final RequestFinishedInfo[] info = new RequestFinishedInfo[1];
        // The listener is given at engine creation, and the report can arrive after the response
        // code, so a latch waits for it.
        CronetInstance.initEngine(RuntimeEnvironment.getApplication(), new MetricListener() {
            @Override
            public void onRequestFinished(RequestFinishedInfo requestInfo) {
                info[0] = requestInfo;
                finished.countDown();
            }
        });
        // The status path asks the server for a 404, which shows how a completed request with an
        // error status is reported.
        URL url = new URL(server.baseUrl() + "/m.example/snsdk/status?code=404");

        HttpURLConnection connection = new MAAHttpURLConnection(url, CronetInstance.get());
        assertEquals(404, connection.getResponseCode());

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertEquals(url.toString(), info[0].getUrl());
        // SUCCEEDED describes how the request ended at the transport level; the 404 is still
        // reported as the HTTP status.
        assertEquals(RequestFinishedInfo.SUCCEEDED, info[0].getFinishedReason());
        assertEquals(404, info[0].getResponseInfo().getHttpStatusCode());
        // Written as not-before, so equal start and end times also pass.
        assertTrue(!info[0].getMetrics().getRequestEnd().before(info[0].getMetrics().getRequestStart()));
    }

    @Test
    public void failuresAreCountedByClass() {
        MaaStat stat = MaaStat.getInstance();
        // Reading once first clears whatever earlier tests counted, since a read resets the
        // counts.
        stat.getReqCountData();

        stat.incrementCount(200, 0, 1500);
        stat.incrementCount(404, 0, 20);
        stat.incrementCount(403, 0, 20);
        stat.incrementCount(503, 0, 20);
        stat.incrementCount(0, 0, 20);
        // Six calls in total, and only the 200 succeeds, so fail is 5; only the 1500 ms call is
        // over 1 s; the two 0-status calls differ only in the second argument, and only the one
        // with 102 fills the 102/199 slot.
        stat.incrementCount(0, 102, 20);

        // request, success, fail, over 1s, 404, 4xx, 5xx, 101, 102/199, retryable
        assertArrayEquals(new int[]{6, 1, 5, 1, 1, 1, 1, 0, 1, 1}, stat.getReqCountData());
        // A second read returns zeros, so getReqCountData hands over the counts and clears them.
        assertEquals(0, stat.getReqCountData()[0]);
    }

    /** The app hands the accelerator its key at start; its config comes from the back end and is read. */
    @Test
    public void configIsFetchedAndReadAtStart() throws Exception {
        final CountDownLatch read = new CountDownLatch(1);
        // Both start true, so the assertions only pass if the callback really wrote false.
        final boolean[] status = {true, true};
        // Installed before setContext so the status reported after the config read is caught.
        GlobalContext.statusCallback = new MAAApi.MaaStatusCallback() {
            @Override
            public void onStatus(boolean http, boolean https) {
                status[0] = http;
                status[1] = https;
                read.countDown();
            }
        };

        GlobalContext.setContext(RuntimeEnvironment.getApplication(), false, false, true, true, "app-key-1");

        // setContext starts the fetch and returns; the callback arrives later on its own.
        assertTrue(read.await(10, TimeUnit.SECONDS));
        // the stand-in has no accelerating proxies: both channels stay off
        assertFalse(status[0]);
        assertFalse(status[1]);
    }
}
