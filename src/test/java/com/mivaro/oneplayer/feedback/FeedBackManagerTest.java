package com.mivaro.oneplayer.feedback;

import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivaro.oneplayer.utils.http.HttpUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackManagerTest {

    private BackendServer server;
    private File logDir;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // The log directory sits in the app cache so getLogPath can hand its absolute path to the
        // manager. A false return from mkdirs for an existing directory is ignored, and the
        // FileWriter overwrites player.log on each run.
        logDir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "player-logs");
        logDir.mkdirs();
        FileWriter writer = new FileWriter(new File(logDir, "player.log"));
        writer.write("play started\nplay ended\n");
        writer.close();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackGetsAnIdAndItsLogsUpload() throws Exception {
        final String base = server.baseUrl();
        // The manager is a process-wide singleton, so the context and both listeners are set
        // before sendFeedBack reads them.
        FeedBackManager manager = FeedBackManager.getInstance();
        manager.setContext(RuntimeEnvironment.getApplication());
        manager.setFeedBackInfoListener(new SampleFeedBackInfoListener() {
            @Override
            public String feedBackURL() {
                return base + "/feedback.example/feedback";
            }

            @Override
            public String feedBackUploadURL() {
                return base + "/feedback.example/upload";
            }

            @Override
            public String getLogPath() {
                return logDir.getAbsolutePath();
            }

            @Override
            public String getBackUrl() {
                return "android";
            }
        });
        manager.setFeedBackFilterListener(new IFeedBackFilterListener() {
            @Override
            public List<String> fileFilter() {
                return null;
            }
        });
        // The listener adds one entry per callback. The string "[ok 200]" therefore means that, at
        // the moment of the check, exactly one success with code 200 and no failure had arrived.
        final List<String> results = new ArrayList<>();
        manager.sendFeedBack("oneplayer", "1.0", "tester", false, false, "", "kernel", "no picture",
                new IFeedBackListener() {
                    @Override
                    public void onSuccess(int code) {
                        results.add("ok " + code);
                    }

                    @Override
                    public void onFail(String msg) {
                        results.add("fail " + msg);
                    }
                });
        waitFor(() -> !results.isEmpty());
        assertEquals("[ok 200]", results.toString());

        JSONObject report = new JSONObject(HttpUtils.httpGet(base + "/feedback.example/report", "id=1001").getData());
        assertEquals("no picture", report.getString("message"));
        assertTrue(report.getInt("uploaded") > 0);
    }
}
