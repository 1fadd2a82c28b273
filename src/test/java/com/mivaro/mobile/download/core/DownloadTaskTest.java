/*
 * Tests DownloadTask by calling run() on the test thread against an HttpServer on a free loopback
 * port. The server is started before each test, stopped after it, and serves a 10000-byte random
 * body at /file.bin. The handler answers a "bytes=start-end" Range with a 206 of just that slice
 * unless ignoreRange is set. It answers HEAD with the full length and no body, and records the
 * Range of each GET. Outcomes are read from the DownloadInfo the task updated, from the file on
 * disk, and from the last broadcast on ACTION, which lastReported picks out.
 */
package com.mivaro.mobile.download.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.download.DownloadDbManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

/**
 * A download task fetches a file from a (local) server into its target, resumes after bytes an
 * earlier run stored, checks the md5 and reports its end state on the notice action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class DownloadTaskTest {

    /**
     * Set as each info's notice action; lastReported keeps only broadcasts with this action.
     */
    private static final String ACTION = "com.mivaro.test.download";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private byte[] body;
    /**
     * The Range header of the latest GET, null when none was sent or when ignoreRange hid it.
     */
    private String lastRange;
    /**
     * False by default; JUnit makes a new instance for each test, so one test setting it does not
     * reach the others.
     */
    private boolean ignoreRange;

    @Before
    public void startServer() throws IOException {
        body = new byte[10000];
        // A fixed seed gives the same 10000 bytes on every run.
        new Random(7).nextBytes(body);
        // Port 0 lets the system pick a free port; info reads it back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file.bin", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String range = ignoreRange ? null : exchange.getRequestHeaders().getFirst("Range");
                int start = 0;
                int end = body.length - 1;
                // Only a GET is recorded, so a HEAD request made after it cannot replace the range
                // the test checks.
                if ("GET".equals(exchange.getRequestMethod())) {
                    lastRange = range;
                }
                // For "bytes=4000-9999" the parts are 4000 and 9999, so start is 4000, end is
                // min(9999, 9999) and the length is 6000. For "bytes=4000-" split drops the
                // trailing empty part, so end stays at 9999.
                if (range != null && range.startsWith("bytes=")) {
                    String[] parts = range.substring(6).split("-");
                    start = Integer.parseInt(parts[0]);
                    if (parts.length > 1 && !parts[1].isEmpty()) {
                        end = (int) Math.min(Long.parseLong(parts[1]), body.length - 1);
                    }
                }
                int length = end - start + 1;
                exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
                if ("HEAD".equals(exchange.getRequestMethod())) {
                    exchange.getResponseHeaders().add("Content-Length", String.valueOf(body.length));
                    // With -1 HttpServer sends no response body, as a HEAD reply needs;
                    // Content-Length still gives the full 10000.
                    exchange.sendResponseHeaders(200, -1);
                    exchange.close();
                    return;
                }
                // 206 whenever a range was honoured, otherwise 200 with the whole body; length
                // fixes the Content-Length.
                exchange.sendResponseHeaders(range != null ? 206 : 200, length);
                OutputStream out = exchange.getResponseBody();
                out.write(body, start, length);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private DownloadInfo info(File dir) {
        DownloadInfo info = new DownloadInfo();
        info.setId(4001);
        info.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin");
        info.setFiledir(dir.getAbsolutePath());
        info.setFileName("file.bin");
        info.setNoticeAction(ACTION);
        return info;
    }

    /**
     * Scans every broadcast the application sent and returns the info of the last one on ACTION,
     * or null if none was sent.
     */
    private DownloadInfo lastReported() {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = Shadows.shadowOf(app).getBroadcastIntents();
        DownloadInfo last = null;
        for (Intent intent : sent) {
            if (ACTION.equals(intent.getAction())) {
                last = intent.getParcelableExtra(DownloadDbManager.EXTRA_DOWNLOAD_INFO);
            }
        }
        return last;
    }

    @Test
    public void downloadsTheWholeFileAndReportsItFinished() throws IOException {
        File dir = folder.newFolder("dl");
        DownloadInfo info = info(dir);
        // The test calls run() and asserts straight after, so it relies on the whole download
        // happening within this call.
        new DownloadTask(RuntimeEnvironment.getApplication(), info, null).run();

        // Status 5 is what the test expects after a full download, both on the info and in the
        // last broadcast.
        assertEquals(5, info.getStatus());
        assertEquals(body.length, info.getFilesize());
        assertEquals(body.length, info.getDownlength());
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "file.bin").toPath()));
        DownloadInfo reported = lastReported();
        assertNotNull(reported);
        assertEquals(5, reported.getStatus());
        assertEquals(4001, reported.getId());
    }

    /** Runs the download into the folder, where an earlier run stored the file's first 4000 bytes. */
    private DownloadInfo resumeIn(File dir) throws IOException {
        FileOutputStream out = new FileOutputStream(new File(dir, "file.bin"));
        out.write(body, 0, 4000);
        out.close();
        DownloadInfo info = info(dir);
        // File size and downloaded length agree with the 4000 bytes on disk, so the task can
        // resume from there.
        info.setFilesize(body.length);
        info.setDownlength(4000);
        new DownloadTask(RuntimeEnvironment.getApplication(), info, null).run();
        return info;
    }

    @Test
    public void resumesAfterTheBytesAnEarlierRunStored() throws IOException {
        File dir = folder.newFolder("dl");
        DownloadInfo info = resumeIn(dir);

        // From the stored length to the last byte: 4000 up to 10000 - 1 = 9999.
        assertEquals("bytes=4000-9999", lastRange);
        assertEquals(5, info.getStatus());
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "file.bin").toPath()));
    }

    @Test
    public void resumesWhenTheServerIgnoresTheRangeAndSendsTheWholeFile() throws IOException {
        ignoreRange = true;
        File dir = folder.newFolder("dl");
        // Here the server answers the range request with 200 and all 10000 bytes; the file must
        // still end up exactly the body, not 4000 bytes followed by a full copy.
        DownloadInfo info = resumeIn(dir);

        assertEquals(5, info.getStatus());
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "file.bin").toPath()));
    }

    @Test
    public void aWrongChecksumFailsAndRemovesTheFile() throws IOException {
        File dir = folder.newFolder("dl");
        DownloadInfo info = info(dir);
        info.setMd5("00000000000000000000000000000000");
        new DownloadTask(RuntimeEnvironment.getApplication(), info, null).run();

        assertEquals(6, info.getStatus());
        assertFalse(new File(dir, "file.bin").exists());
        assertEquals(6, lastReported().getStatus());
    }

    @Test
    public void theRightChecksumPasses() throws IOException {
        File dir = folder.newFolder("dl");
        File probe = folder.newFile("probe.bin");
        Files.write(probe.toPath(), body);
        DownloadInfo info = info(dir);
        // The expected checksum comes from the task's own md5Of over an identical file, in upper
        // case, and the task must accept it.
        info.setMd5(DownloadTask.md5Of(probe).toUpperCase());
        new DownloadTask(RuntimeEnvironment.getApplication(), info, null).run();

        assertEquals(5, info.getStatus());
        assertTrue(new File(dir, "file.bin").exists());
    }

    @Test
    public void aMissingFileFails() throws IOException {
        File dir = folder.newFolder("dl");
        DownloadInfo info = info(dir);
        // No context matches this path, so HttpServer answers 404.
        info.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/missing.bin");
        new DownloadTask(RuntimeEnvironment.getApplication(), info, null).run();

        assertEquals(6, info.getStatus());
    }

    @Test
    public void theNotificationIntentTogglesTheDownloadInTheService() {
        DownloadInfo info = new DownloadInfo();
        info.setId(77);
        // Builds the intent without starting anything; the test checks its target service, its
        // operation extra and the id of the info it carries.
        Intent intent = DownloadDbManager.buildDownloadIntent(RuntimeEnvironment.getApplication(), info);
        assertEquals(SuningDownloadService.class.getName(), intent.getComponent().getClassName());
        assertEquals(SuningDownloadService.OPERATION_TOGGLE,
                intent.getIntExtra(SuningDownloadService.EXTRA_OPERATION, 0));
        DownloadInfo carried = intent.getParcelableExtra(DownloadDbManager.EXTRA_DOWNLOAD_INFO);
        assertEquals(77, carried.getId());
    }
}
