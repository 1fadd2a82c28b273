/*
 * Runs the search history tasks through TestSupport.run against a BackendServer, with the network
 * caller singleton set up for the application first. A failed task reports the error code -1.
 */
package com.mivaro.mobile.ebuy.search.task;

import static com.mivaro.mobile.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/**
 * The cloud search history of a signed-in customer.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTaskTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // The tasks send their requests through this singleton, so it must be set up before any of
        // them runs.
        SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void emptyCloudHistoryIsAFailureNotAnEmptyList() throws Exception {
        // Clearing owner 7001's history first means the fetch below meets an empty history.
        HistoryCleanTask clean = new HistoryCleanTask();
        clean.setOwnerId("7001");
        assertTrue(run(clean).isSuccess());
        SuningNetResult result = run(new SearchHistoryTask("7001"));
        assertFalse(result.isSuccess());
        // An empty history comes back as a failure with code -1, not as an empty success.
        assertEquals(-1, result.getErrorCode());
    }

    @Test
    public void addingAWordSucceeds() throws Exception {
        HistoryAddTask add = new HistoryAddTask();
        add.setParams("tv", "7001");
        assertTrue(run(add).isSuccess());
    }

    @Test
    public void cleaningWithoutACustomerFails() throws Exception {
        // No owner id is set, so the clean task fails with -1.
        SuningNetResult result = run(new HistoryCleanTask());
        assertFalse(result.isSuccess());
        assertEquals(-1, result.getErrorCode());
    }
}
