/*
 * Runs AdService's VAST request against a BackendServer that is started before each test and
 * stopped after it. Position 300001 parses into two ads, an unknown position gives an empty list,
 * and a stopped server gives null. The first ad's start tracking url is sent through
 * SendMonitorRequest, and the server's monitor log is polled until that event shows.
 */
package com.mivaro.oneplayer.ad.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivaro.oneplayer.ad.common.vast.SendMonitorRequest;
import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;
import com.mivaro.oneplayer.utils.basemode.BaseLocalModel;
import com.mivaro.oneplayer.utils.http.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {

    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Asks the server which monitor events it has recorded for one ad id and returns the answer's
     * data, such as ["start"].
     */
    private String monitorLog(String ad) {
        BaseLocalModel model = HttpUtils.httpGet(server.baseUrl() + "/ads.example/monitor-log", "ad=" + ad);
        return model.getData();
    }

    @Test
    public void preRollVastParsesAndItsStartMonitorReachesTheServer() throws Exception {
        ArrayList<VastAdInfo> ads = AdService.getInstance(context).requestVastAdInfos("300001", new AdParam("300001"), null);

        assertEquals(2, ads.size());
        VastAdInfo first = ads.get(0);
        assertEquals("pre1", first.getId());
        // duration is in seconds, while the media url carries the same length in milliseconds: 5
        // here, duration=5000 there.
        assertEquals(5, first.duration);
        assertTrue(first.currentMediaFile.getUrl().endsWith("/media.example/ad/pre1.mp4?duration=5000"));
        assertEquals(5, first.trackingEvents.size());
        assertEquals(1, first.impressions.size());
        assertEquals(3, ads.get(1).duration);

        String startUrl = null;
        // If several events are named start, the last one's url is kept.
        for (VastAdInfo.InLine.Creative.Linear.TrackingEvent event : first.trackingEvents) {
            if ("start".equals(event.getEvent())) {
                startUrl = event.getTracking();
            }
        }
        assertNotNull(startUrl);
        // A null is passed for the third argument and false for the fourth.
        SendMonitorRequest.sendMonitor(context, startUrl, null, false);
        // the monitor goes out on its own thread
        String log = monitorLog("pre1");
        // The monitor is sent on another thread, so the log is polled up to 50 times, 100 ms
        // apart, about five seconds in all.
        for (int i = 0; i < 50 && !log.contains("start"); i++) {
            Thread.sleep(100);
            log = monitorLog("pre1");
        }
        // Exactly one start event, so the monitor reached the server once.
        assertEquals("[\"start\"]", log);
    }

    @Test
    public void positionWithoutAdsGivesAnEmptyList() {
        ArrayList<VastAdInfo> ads = AdService.getInstance(context).requestVastAdInfos("399999", new AdParam("399999"), null);
        assertNotNull(ads);
        assertEquals(0, ads.size());
    }

    @Test
    public void failedRequestGivesNull() {
        // With the server gone, the request gives null, which sets it apart from the empty list of
        // a position without ads.
        server.stop();
        assertNull(AdService.getInstance(context).requestVastAdInfos("300001", new AdParam("300001"), null));
    }
}
