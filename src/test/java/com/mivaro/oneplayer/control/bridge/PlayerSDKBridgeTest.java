package com.mivaro.oneplayer.control.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.vast.model.AdErrorEnum;
import com.mivaro.oneplayer.commonutils.adssasupport.AdSsaInfo;
import com.mivaro.oneplayer.commonutils.control.model.BoxPlayInfo;
import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.commonutils.control.model.OutAdInfo;
import com.mivaro.oneplayer.commonutils.localconfig.AppInfo;
import com.mivaro.oneplayer.control.bridge.model.PlayCallBackInfo;
import com.mivaro.oneplayer.control.bridge.model.BaseRequest;
import com.mivaro.oneplayer.control.bridge.model.UrlPlayRequest;
import com.mivaro.oneplayer.control.bridge.model.VodRequest;
import com.mivaro.oneplayer.control.bridge.model.SreamModel.MipStreamData;
import com.mivaro.oneplayer.control.control.ControlParam;
import com.mivaro.oneplayer.control.control.own.ControlCore;
import com.mivaro.oneplayer.control.control.own.ad.IAdControl;
import com.mivaro.oneplayer.control.control.own.command.DestroyAdCommand;
import com.mivaro.oneplayer.control.control.own.command.OnClickAdResultCommand;
import com.mivaro.oneplayer.control.control.own.utils.PlayHelper;
import com.mivaro.oneplayer.ppstreaming.parser.BoxPlayParser;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.zalnera.videoplayer.bean.PlayParams;
import com.zalnera.videoplayer.utils.PlayParamManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

/**
 * A play through the player bridge, the way its caller drives it: the url PlayParamManager yields
 * goes through the controller's flow, the pre-roll from the ad stand-in plays first, then the video
 * on the kernel stand-in, whose start and completion reach the playing callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerSDKBridgeTest {

    private BackendServer server;
    private final List<String> events = new ArrayList<>();
    private PlayerSDKBridge bridge;
    // the bridge's position and length, read as the video plays
    private final List<String> progress = new ArrayList<>();
    private FrameLayout container;
    // set by a test that stops the video as soon as it has started
    private boolean stopAtStart;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // the player SDK is set up once a process; the files of each test's application are new
        DirectoryManager.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void urlPlaysToItsEnd() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String videoUrl = SuningUrl.getBackend() + "/media.example/v/1.mp4?duration=5000";
        PlayParamManager manager = new PlayParamManager();
        manager.parsePlayParams(context, "encodeurl=" + URLEncoder.encode(videoUrl, "UTF-8") + "&ft=2");
        PlayParams params = manager.getPlayParams();

        play(params.player_url);
        assertEquals("[ad, ad, ad stop, start, completion]", events.toString());
        // the position moves on from the start towards the video's length
        assertTrue(progress.toString(), progress.size() > 2);
        assertEquals("0/5000", progress.get(0));
        for (String at : progress) {
            String[] p = at.split("/");
            assertEquals("5000", p[1]);
            assertTrue(at, Integer.parseInt(p[0]) <= 5000);
        }
        assertTrue(progress.toString(), !progress.get(progress.size() - 1).startsWith("0/"));
    }

    @Test
    public void failedPlayLinkRequestReachesTheCallbackAsAnError() throws Exception {
        VodRequest request = new VodRequest();
        request.vid = "9999";

        play(request);
        // the play server's code 301 for a program it does not hold, as the player numbers it
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("error [ErrMsg{errorCode=48301"));
    }

    @Test
    public void failedAdRequestGoesStraightToTheVideo() throws Exception {
        String videoUrl = SuningUrl.getBackend() + "/media.example/v/1.mp4?duration=2000";
        server.stop();

        play(videoUrl);
        assertEquals("[ad stop, start, completion]", events.toString());
    }

    @Test
    public void aPreloadedProgramPlaysFromTheCacheWithoutThePlayServer() throws Exception {
        // while a video plays, the caller has the next program preloaded in the definition it plays
        startSdk();
        DownloadBridge.getInstance().preloadCids("1002", "", 1);
        play(SuningUrl.getBackend() + "/media.example/v/1.mp4?duration=2000");
        for (int i = 0; i < 200 && DownloadBridge.getInstance().getCidInfo("1002", 1) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        // the play server is gone: the preloaded program plays from the cache all the same
        server.stop();
        events.clear();
        VodRequest request = new VodRequest();
        request.vid = "1002";
        request.ft = 1;
        request.cidPreload = true;
        request.cid2url = true;
        play(request);
        assertEquals("[ad stop, start, completion]", events.toString());
    }

    @Test
    public void aStoppedVideoKeepsItsLastFrame() throws Exception {
        // keeping the last frame is the bridge's default
        stopAtStart = true;
        play(SuningUrl.getBackend() + "/media.example/v/1.mp4?duration=5000");
        ShadowLooper.idleMainLooper();
        assertTrue(events.toString(), events.contains("start"));
        // the video's view is the container's one child, and it still shows
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
    }

    /** The play server's answer for a program of media type 1 that lasts two minutes. */
    private static final String PROGRAM_ANSWER = "{\"code\":0,\"data\":{\"type\":1,\"program\":{\"programId\":1002,"
            + "\"title\":\"Example\",\"name\":\"Example\",\"totalDuration\":120,\"media\":{\"mediaType\":1}}}}";

    @Test
    public void aProgramsDurationIsItsLengthInMilliseconds() {
        ControlCore core = new ControlCore(new ControlParam.Builder()
                .setContainer(new FrameLayout(RuntimeEnvironment.getApplication())).build());
        core.setBoxPlayInfo(BoxPlayParser.parse(PROGRAM_ANSWER));
        assertEquals(120000, core.getDuration());
    }

    @Test
    public void theStreamDataOfAPlayAnswerCarriesTheProgramsDuration() {
        BoxPlayInfo answer = BoxPlayParser.parse(PROGRAM_ANSWER);
        MipStreamData streamData = PlayHelper.convertPlayInfo(answer, null);
        assertEquals(120, streamData.getDuration());
    }

    private void play(String url) throws Exception {
        UrlPlayRequest request = new UrlPlayRequest();
        request.url = url;
        play(request);
    }

    /** Sets the player SDK up, as the caller does before it plays or preloads. */
    private static void startSdk() {
        AppInfo appInfo = new AppInfo();
        appInfo.setAppId("example");
        appInfo.setAppVerName("1.0");
        new PlayerSDK.Builder(RuntimeEnvironment.getApplication()).setAppInfo(appInfo).build().init2();
    }

    /**
     * Plays the request through a new bridge until the playing callback hears of its completion
     * or of an error.
     */
    private void play(BaseRequest request) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        startSdk();

        PlayerParam.Builder builder = new PlayerParam.Builder();
        builder.setAppId("example");
        builder.setAdStatusCallback(new AbsAdStatusCallback() {
            @Override
            public void onShowAdView(OutAdInfo outAdInfo) {
                events.add("ad");
            }

            @Override
            public void onStop() {
                events.add("ad stop");
            }
        });
        builder.setPlayingCallback(new AbsPlayingCallback() {
            @Override
            public void onStartPlay(PlayCallBackInfo callBackInfo) {
                events.add("start");
            }

            @Override
            public void onCompletion(PlayCallBackInfo callBackInfo) {
                events.add("completion");
            }

            @Override
            public void onError(ArrayList<ErrMsg> errors) {
                events.add("error " + errors);
            }
        });
        container = new FrameLayout(context);
        bridge = new PlayerSDKBridge(container, builder.build());
        bridge.play(request);

        // the ad request and material downloads run on threads of their own: the main looper's
        // clock moves on no faster than real time
        for (int i = 0; i < 600 && !events.contains("completion") && !events.toString().contains("error"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (stopAtStart && events.contains("start")) {
                bridge.stop();
                break;
            }
            if (events.contains("start") && !events.contains("completion")) {
                progress.add(bridge.getCurrentPosition() + "/" + bridge.getDuration());
            }
        }
    }

    // Ad commands, run on a controller's core whose end ad shows while its pause ad does not.

    @Test
    public void destroyingAllAdsClosesTheShowingOne() {
        ControlCore core = new ControlCore(new ControlParam.Builder().setContainer(new FrameLayout(RuntimeEnvironment.getApplication())).build());
        ShowingAd endAd = new ShowingAd(true);
        ShowingAd pauseAd = new ShowingAd(false);
        core.setEndAdControl(endAd);
        core.setPauseAdControl(pauseAd);

        new DestroyAdCommand(core, 0, AdErrorEnum.OTHER_USER_CLOSE.val()).execute2();
        assertEquals("[destroy 101]", endAd.calls.toString());
        assertEquals(2, endAd.getSsaInfo().getAdNotPlayCompleteReason());
        assertEquals("[]", pauseAd.calls.toString());
    }

    @Test
    public void aClickOnTheAdReachesTheShowingOne() {
        ControlCore core = new ControlCore(new ControlParam.Builder().setContainer(new FrameLayout(RuntimeEnvironment.getApplication())).build());
        ShowingAd endAd = new ShowingAd(true);
        ShowingAd pauseAd = new ShowingAd(false);
        core.setEndAdControl(endAd);
        core.setPauseAdControl(pauseAd);

        new OnClickAdResultCommand(core, true, 1).execute2();
        assertEquals("[click true 1]", endAd.calls.toString());
        assertEquals("[]", pauseAd.calls.toString());
    }

    /** An ad control that shows its ad or not, and keeps what it is told. */
    private static class ShowingAd implements IAdControl {
        private final boolean showing;
        private final AdSsaInfo ssaInfo = new AdSsaInfo();
        private final List<String> calls = new ArrayList<>();

        ShowingAd(boolean showing) {
            this.showing = showing;
        }

        @Override
        public void setAdIndex(int adIndex) {
            calls.add("index " + adIndex);
        }

        @Override
        public void startAd(AdParam adParam, AdListener listener) {
        }

        @Override
        public boolean tryPlayAd(boolean clicked, int clickType) {
            calls.add("click " + clicked + " " + clickType);
            return true;
        }

        @Override
        public void seekAd(int reason) {
            calls.add("destroy " + reason);
        }

        @Override
        public void pauseAd() {
        }

        @Override
        public void resumeAd() {
        }

        @Override
        public boolean isAdPlaying() {
            return showing;
        }

        @Override
        public AdSsaInfo getSsaInfo() {
            return ssaInfo;
        }

        @Override
        public void release() {
        }

        @Override
        public boolean isAdFinished() {
            return false;
        }
    }
}
