package com.mivaro.oneplayer.ppstreaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.ppstreaming.model.BuildPlayLinkItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

/**
 * The play-link request: the play server's answer reaches the update listener, and the play url of
 * the wanted definition comes from that answer; a program the server does not hold is an error.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamSdkManagerTest {

    private BackendServer server;
    private Context context;
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own latch.
     * Either onError or onBoxPlaySuccess releases it, whichever comes first.
     */
    private final CountDownLatch answered = new CountDownLatch(1);
    /**
     * The listener writes info and error, possibly from another thread. The latch's countDown and
     * await pair makes those writes visible to the test after the await.
     */
    private BoxPlayInfo info;
    private ErrMsg error;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        DirectoryManager.initialize(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void requestPlayLink(String cid, long requestId) throws InterruptedException {
        BuildPlayLinkItem item = new BuildPlayLinkItem();
        item.context = context;
        item.buildType = StreamSdkManager.BUILD_TYPE.BUILD_TYPE_VOD;
        item.cid = cid;
        // The vvid is built from the cid, giving "vv-1001" for cid 1001. getPlayUrl later passes
        // that same string, which ties the url lookup to this request.
        item.vvid = "vv-" + cid;
        item.playUpdateListener = new StreamSdkManager.IOnPlayUpdateListener() {
            @Override
            public void onError(String id, ErrMsg errMsg, long id2) {
                error = errMsg;
                answered.countDown();
            }

            @Override
            public void onRequestFinished(long progress, long status) {
            }

            @Override
            public void onBoxPlaySuccess(BoxPlayInfo boxPlayInfo, long id) {
                info = boxPlayInfo;
                answered.countDown();
            }

            @Override
            public void onBoxPlayResponse(BoxPlayInfo boxPlayInfo, long id) {
            }
        };
        // The call returns before the answer arrives. The await below waits up to 10 seconds and
        // fails the test if neither callback fires.
        StreamSdkManager.getInstance().buildPlayLink(item, requestId, 9000, 2);
        assertTrue(answered.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void playLinkGivesTheUrlOfTheWantedDefinition() throws Exception {
        requestPlayLink("1001", 1L);
        assertNull(error);
        assertEquals("stand-in film", info.getData().getProgram().getTitle());

        // Single-element arrays let the anonymous listener store results that the test reads after
        // getPlayUrl returns.
        final String[] url = new String[1];
        final int[] ft = new int[1];
        StreamSdkManager.getInstance().getPlayUrl(context, 2, new StreamSdkManager.IOnGettingPlayUrlListener() {
            @Override
            public void onGettingPlayUrlSuccess(String playUrl, long serialNum, int playFt, long extParam) {
                url[0] = playUrl;
                ft[0] = playFt;
            }

            @Override
            public void onError(String id, ErrMsg errMsg) {
                error = errMsg;
            }
        }, "vv-1001", true, false);
        assertNull(error);
        // The url is passed as the assertion message so a failure shows the actual value. The
        // expected suffix combines cid 1001 and definition 2.
        assertTrue(url[0], url[0].endsWith("/media.example/v/1001_2.mp4?duration=3000"));
        assertEquals(2, ft[0]);
    }

    @Test
    public void unknownProgramIsAnError() throws Exception {
        requestPlayLink("9999", 2L);
        // Only onError fired for the unknown cid, so info was never set.
        assertNull(info);
        // the server's code 301, as the player numbers it
        assertEquals(48301, error.getErrorCode());
    }
}
