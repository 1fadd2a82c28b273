/*
 * Checks SigninApi's POST requests against a local BackendServer. A content request made before
 * any activity login fails with NotLoggedInException and turns canRetry off. After a login,
 * signing a second time on the same day returns the server's error message, and canRetry stays on.
 * SigninApi keeps userInfo and canRetry in static fields, so setUp resets them and initialises
 * SuningCaller before every test.
 */
package signin.api;

import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.yizhimai.signin.vo.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.signin.error.NotLoggedInException;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SigninApiTest {

    private BackendServer server;
    /**
     * A single thread runs the requests one at a time off the main thread; tearDown shuts it down.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
        // These static fields carry over between tests unless they are reset here.
        SigninApi.userInfo = null;
        SigninApi.canRetry = true;
    }

    @After
    public void tearDown() {
        background.shutdownNow();
        server.stop();
    }

    /** A request blocks its thread, so it runs in the background while the main looper turns. */
    private <T> T call(Callable<T> request) throws Exception {
        Future<T> future = background.submit(request);
        waitFor(() -> future.isDone());
        // future.get rethrows a failure of the request wrapped in an ExecutionException.
        return future.get();
    }

    private ApiResponse post(final String uri) throws Exception {
        return call(new Callable<ApiResponse>() {
            @Override
            public ApiResponse call() throws Exception {
                // Every request is sent with an empty parameter map.
                return SigninApi.postSigninRequest(uri, new HashMap<String, Object>());
            }
        });
    }

    @Test
    public void requestWithoutActivityLoginIsRefusedAndStopsRetrying() throws Exception {
        try {
            post("yizhimai/sign/activity-content");
            fail("no login, no content");
        } catch (java.util.concurrent.ExecutionException e) {
            // The request's own exception is the cause of the ExecutionException.
            assertTrue(e.getCause() instanceof NotLoggedInException);
        }
        assertFalse(SigninApi.canRetry);
    }

    @Test
    public void signingTwiceOnOneDayFailsWithTheServersMessage() throws Exception {
        ApiResponse login = post("yizhimai/sign/activity-login");
        assertTrue(login.result);
        SigninApi.userInfo = new UserInfo();
        // The token from the login response is stored in userInfo, which is set for the sign
        // requests below.
        SigninApi.userInfo.token = JSON.parseObject(login.data).getString("token");

        ApiResponse first = post("yizhimai/sign/activity-sign");
        assertTrue(first.result);
        assertEquals(5, (int) JSON.parseObject(first.data).getInteger("count"));
        ApiResponse second = post("yizhimai/sign/activity-sign");
        assertFalse(second.result);
        assertEquals("already signed in today", second.errorMessage);
        // A refusal from the server leaves canRetry true, unlike the refusal for a missing login.
        assertTrue(SigninApi.canRetry);
    }
}
