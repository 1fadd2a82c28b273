package com.mivaro.mobile.ebuy.evaluate.review;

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

@RunWith(RobolectricTestRunner.class)
public class RequestUrlTaskTest {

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
    public void deleteAddressOfAReviewComesBackDecoded() throws Exception {
        RequestUrlTask task = new RequestUrlTask();
        task.setParams("5001", "review-list");
        SuningNetResult result = run(task);
        assertTrue(result.isSuccess());
        assertEquals(server.baseUrl() + "/review.retail.example/mobile/deleteReview.do?reviewId=5001", result.getData());
    }

    @Test
    public void unknownReviewFails() throws Exception {
        RequestUrlTask task = new RequestUrlTask();
        task.setParams("42", "review-list");
        SuningNetResult result = run(task);
        assertFalse(result.isSuccess());
        assertEquals(-1, result.getErrorCode());
    }
}
