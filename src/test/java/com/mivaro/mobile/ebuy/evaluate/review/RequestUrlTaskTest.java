package com.mivaro.mobile.ebuy.evaluate.review;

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

@RunWith(RobolectricTestRunner.class)
public class RequestUrlTaskTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // Each test re-initialises the shared caller singleton with the Robolectric application
        // before it runs any task.
        SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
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
        // Only the id differs from the passing test, and the failure is expected to carry error
        // code -1.
        assertEquals(-1, result.getErrorCode());
    }
}
