/*
 * Runs SuningJsonTask subclasses through SuningCaller against the BackendServer's echo, status and
 * text endpoints. EchoTask builds its URL from SuningUrl.M_SUNING_COM plus a path and sends the
 * given method and name-value pairs. It wraps either the JSON answer or the SuningNetError in a
 * BasicNetResult, whose success flag tells the two apart. The run helper sets a listener, executes
 * the task and polls until the result arrives, then asserts that it came on the main looper.
 * SuningCaller is initialised before each test, and the first test shows a cookie set by one
 * answer being sent with the next request.
 */
package com.mivaro.mobile.ebuy.snsdk.net;

import static com.mivaro.mobile.TestSupport.idleFor;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SuningCallerTest {

    /**
     * Started before and stopped after every test.
     */
    private BackendServer server;

    /** A task against the stand-in's network endpoints; the result keeps the answer's JSON. */
    static class EchoTask extends SuningJsonTask {
        final String path;
        final int method;
        final List<NameValuePair> params;

        EchoTask(String path, int method, NameValuePair... params) {
            this.path = path;
            this.method = method;
            // The varargs are copied into a resizable ArrayList, which getRequestBody returns.
            this.params = new ArrayList<NameValuePair>(Arrays.asList(params));
        }

        @Override
        public String getUrl() {
            return SuningUrl.M_SUNING_COM + path;
        }

        @Override
        public int getMethod() {
            return method;
        }

        @Override
        public List<NameValuePair> getRequestBody() {
            return params;
        }

        @Override
        public SuningNetResult onNetResponse(JSONObject response) {
            // On success the parsed JSON answer becomes the result's data, which is why tests cast
            // getData to JSONObject.
            return new BasicNetResult(true, response);
        }

        @Override
        public SuningNetResult onNetErrorResponse(SuningNetError error) {
            // On failure the error itself becomes the data, and the error tests read it back as
            // SuningNetError.
            return new BasicNetResult(false, error);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // Initialised with the application before any task in the test is executed.
        SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the task and waits for its result, which must arrive on the main thread. */
    private static SuningNetResult run(SuningNetTask<?> task) throws Exception {
        final SuningNetResult[] result = new SuningNetResult[1];
        // One-element arrays let the listener, an inner class, record values that the test reads
        // after polling.
        final boolean[] onMain = new boolean[1];
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> t, SuningNetResult r) {
                // Checked inside the callback, because only there does the current looper show
                // which thread delivered the result.
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
                result[0] = r;
            }
        });
        task.execute();
        waitFor(() -> result[0] != null);
        assertNotNull("no result", result[0]);
        assertTrue(onMain[0]);
        return result[0];
    }

    @Test
    public void postTaskGetsParsedAnswerAndKeepsServerCookie() throws Exception {
        EchoTask first = new EchoTask("snsdk/echo.do", SuningNetTask.Method.POST,
                new BasicNameValuePair("keyword", "tv & radio"), new BasicNameValuePair("setCookie", "TGC=abc"));
        first.setPageName("search");
        SuningNetResult result = run(first);
        assertTrue(result.isSuccess());
        JSONObject answer = (JSONObject) result.getData();
        assertEquals("POST", answer.getString("method"));
        assertEquals("m.retail.example", answer.getString("host"));
        assertEquals("tv & radio", answer.getJSONObject("params").getString("keyword"));
        // The page name set on the task is sent with the request and echoed back.
        assertEquals("search", answer.getString("pageName"));
        // The caller keeps the cookie from the answer, and it can be read back by name.
        assertEquals("abc", SuningCaller.getInstance().getCookieValue("TGC"));

        // the cookie goes back with the next request, a GET whose body becomes the query
        SuningNetResult second = run(new EchoTask("snsdk/echo.do", SuningNetTask.Method.GET,
                new BasicNameValuePair("page", "2")));
        JSONObject echo = (JSONObject) second.getData();
        assertEquals("GET", echo.getString("method"));
        assertEquals("2", echo.getJSONObject("params").getString("page"));
        // The echo lists the cookies it received, and the TGC from the first answer is among them.
        assertEquals("abc", echo.getJSONObject("cookies").getString("TGC"));
    }

    @Test
    public void jsonBodyIsSentWithItsContentType() throws Exception {
        // Overrides both the body and its content type and sends no name-value pairs.
        EchoTask task = new EchoTask("snsdk/echo.do", SuningNetTask.Method.POST) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public String getPostBody() {
                return "{\"orderId\":\"100\"}";
            }
        };
        JSONObject answer = (JSONObject) run(task).getData();
        assertTrue(answer.getString("contentType").startsWith("application/json"));
        // The endpoint parses a JSON body and returns it under "json", with orderId as sent.
        assertEquals("100", answer.getJSONObject("json").getString("orderId"));
    }

    @Test
    public void httpErrorReachesListenerAsNetError() throws Exception {
        // status.do answers with the HTTP status named in code, here 503.
        SuningNetResult result = run(new EchoTask("snsdk/status.do", SuningNetTask.Method.GET,
                new BasicNameValuePair("code", "503")));
        assertFalse(result.isSuccess());
        SuningNetError error = (SuningNetError) result.getData();
        assertEquals(503, error.statusCode);
        // The 503 is classed as a server error, and its code is kept in statusCode.
        assertEquals(SuningNetError.ERROR_TYPE_SERVER, error.errorType);
    }

    @Test
    public void bodyThatIsNotJsonReachesListenerAsParseError() throws Exception {
        EchoTask task = new EchoTask("snsdk/text.do", SuningNetTask.Method.GET);
        SuningNetResult result = run(task);
        assertFalse(result.isSuccess());
        SuningNetError error = (SuningNetError) result.getData();
        assertEquals(SuningNetError.ERROR_TYPE_PARSE, error.errorType);
        // The raw body can still be read from the task after parsing fails.
        assertTrue(task.getResponseString().startsWith("plain text"));
    }

    @Test
    public void canceledTaskGetsNoResult() throws Exception {
        final List<SuningNetResult> results = new ArrayList<SuningNetResult>();
        EchoTask task = new EchoTask("snsdk/echo.do", SuningNetTask.Method.GET);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> t, SuningNetResult r) {
                results.add(r);
            }
        });
        task.execute();
        // Cancelled right after execute; idleFor then gives a late result a second to show up.
        task.cancel();
        idleFor(1000);
        assertTrue(task.isCanceled());
        // The listener must not be called at all, neither with a success nor with an error.
        assertTrue(results.isEmpty());
    }
}
