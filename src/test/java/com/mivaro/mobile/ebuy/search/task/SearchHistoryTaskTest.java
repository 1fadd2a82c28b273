package com.mivaro.mobile.ebuy.search.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
        SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SuningNetResult run(SuningNetTask<?> task) throws InterruptedException {
        final SuningNetResult[] result = new SuningNetResult[1];
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> t, SuningNetResult r) {
                result[0] = r;
            }
        });
        task.execute();
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no result", result[0]);
        return result[0];
    }

    @Test
    public void emptyCloudHistoryIsAFailureNotAnEmptyList() throws Exception {
        HistoryCleanTask clean = new HistoryCleanTask();
        clean.setOwnerId("7001");
        assertTrue(run(clean).isSuccess());
        SuningNetResult result = run(new SearchHistoryTask("7001"));
        assertFalse(result.isSuccess());
        assertEquals(-1, result.getErrorCode());
    }

    @Test
    public void cleaningWithoutACustomerFails() throws Exception {
        SuningNetResult result = run(new HistoryCleanTask());
        assertFalse(result.isSuccess());
        assertEquals(-1, result.getErrorCode());
    }
}
