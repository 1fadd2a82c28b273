package com.mivaro.oneplayer.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.mivaro.oneplayer.ad.common.AdInfo;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.ad.common.countdown.AdCountDownData;
import com.mivaro.oneplayer.commonutils.control.model.OutAdInfo;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;
import com.mivaro.oneplayer.commonutils.localconfig.AppInfo;
import com.mivaro.oneplayer.control.bridge.AbsAdStatusCallback;
import com.mivaro.oneplayer.control.bridge.AbsAppInfoProvider;
import com.mivaro.oneplayer.control.bridge.AbsPlayingCallback;
import com.mivaro.oneplayer.control.bridge.PlayerParam;
import com.mivaro.oneplayer.control.bridge.PlayerSDK;
import com.mivaro.oneplayer.control.bridge.PlayerSDKBridge;
import com.mivaro.oneplayer.control.bridge.model.PlayCallBackInfo;
import com.mivaro.oneplayer.control.bridge.model.UrlPlayRequest;
import com.mivaro.oneplayer.utils.http.HttpUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PreRollAdTest {

    private BackendServer server;
    private final List<String> events = new ArrayList<>();
    private final List<String> played = new ArrayList<>();
    // whether the music stream was muted as each ad started
    private final List<Boolean> mutedAtStart = new ArrayList<>();
    // the count-down's seconds each time they change
    private final List<Integer> countDownSeconds = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        DirectoryManager.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The ad player of the test, answering as the app's ad player controller does: each ad is
     * prepared at once (onAdEnd), plays when asked, and completes (onAdStart) two seconds later.
     */
    private final IOutPlayerController player = new IOutPlayerController.SimpleIOutPlayerController() {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private IOutAdPlayerListener listener;
        private long startedAt;

        @Override
        public void loadAd(String url, final IOutAdPlayerListener adListener) {
            played.add(url);
            listener = adListener;
            startedAt = 0;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdEnd();
                }
            });
        }

        // in this interface pausePlayer starts the ad and play pauses it
        @Override
        public void pausePlayer() {
            mutedAtStart.add(((AudioManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.AUDIO_SERVICE)).isStreamMute(AudioManager.STREAM_MUSIC));
            startedAt = SystemClock.uptimeMillis();
            final IOutAdPlayerListener adListener = listener;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdStart();
                }
            }, 2000);
        }

        @Override
        public int getCurrentPosition() {
            return startedAt == 0 ? 0 : (int) (SystemClock.uptimeMillis() - startedAt);
        }
    };

    private AdBrideImpl startPreRoll() {
        Context context = RuntimeEnvironment.getApplication();
        AdBrideImpl bridge = new AdBrideImpl();
        bridge.init(context, new AdParam("300001"), new IOutAction.SimpleOutAction() {
            @Override
            public void onShowAdView(AdInfo adInfo) {
                events.add("show");
            }

            @Override
            public void onStop2() {
                events.add("stop");
            }

            @Override
            public void onCountDown(AdCountDownData data) {
                if (countDownSeconds.isEmpty() || countDownSeconds.get(countDownSeconds.size() - 1) != data.getCountDownSeconds()) {
                    countDownSeconds.add(data.getCountDownSeconds());
                }
            }
        }, player, new IOutInfoProvider() {
            @Override
            public boolean isPlaying() {
                return false;
            }

            @Override
            public boolean isAdEnabled() {
                return true;
            }
        });
        // the ad request, material downloads and monitors run on threads of their own: the main
        // looper's clock moves on no faster than real time
        for (int i = 0; i < 300 && !events.contains("stop"); i++) {
            sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        return bridge;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private String monitorLog(String ad, String until) {
        String log = "";
        for (int i = 0; i < 50 && !log.contains(until); i++) {
            log = HttpUtils.httpGet(server.baseUrl() + "/ads.example/monitor-log", "ad=" + ad).getData();
            sleep(100);
        }
        return log;
    }

    @Test
    public void preRollAdsPlayInTurnAndTheirMonitorsReachTheServer() {
        startPreRoll();

        assertEquals("[show, show, stop]", events.toString());
        assertEquals(2, played.size());
        assertTrue(played.get(0).startsWith("file://") && played.get(0).endsWith(".mp4"));
        String log = monitorLog("pre1", "complete");
        assertTrue(log, log.contains("\"impression\"") && log.contains("\"start\"") && log.contains("\"complete\""));
    }

    @Test
    public void videoAdsNotMarkedMutePlayWithSound() {
        startPreRoll();

        assertEquals("[false, false]", mutedAtStart.toString());
    }

    @Test
    public void theCountDownCarriesTheLengthOfThePreRollsLeft() {
        startPreRoll();

        // pre1 (5 s) and pre2 (3 s): 8 seconds while the first plays, 3 while the second does
        assertEquals("[8, 3]", countDownSeconds.toString());
    }

    @Test
    public void failedAdRequestStopsTheSlotWithoutAnAd() {
        server.stop();
        startPreRoll();

        assertEquals("[stop]", events.toString());
        assertEquals(0, played.size());
    }

    @Test
    public void preRollPausedWhilePlayingWaitsForTheResume() {
        PlayerSDKBridge bridge = playWithPreRolls();
        runUntil("ad", 300);

        // the user pauses while the first pre-roll (5 s) plays
        pauseThenResume(bridge);
    }

    @Test
    public void preRollPausedBeforeItIsReadyWaitsForTheResume() {
        PlayerSDKBridge bridge = playWithPreRolls();

        // the user pauses at once, while the pre-rolls are still being fetched
        pauseThenResume(bridge);
    }

    /**
     * Plays a short video through the player bridge, as an app that shows pre-rolls does; the
     * pre-rolls (5 s and 3 s) of the ad stand-in come first.
     */
    private PlayerSDKBridge playWithPreRolls() {
        Context context = RuntimeEnvironment.getApplication();
        AppInfo appInfo = new AppInfo();
        appInfo.setAppId("example");
        appInfo.setAppVerName("1.0");
        new PlayerSDK.Builder(context).setAppInfo(appInfo).build().init2();
        PlayerParam.Builder builder = new PlayerParam.Builder();
        builder.setAppId("example");
        builder.setAppInfoProvider(new AbsAppInfoProvider() {
            @Override
            public boolean preAdEnable() {
                return true;
            }

            @Override
            public boolean videoCanPlay() {
                return true;
            }
        });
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
        });
        PlayerSDKBridge bridge = new PlayerSDKBridge(new FrameLayout(context), builder.build());
        UrlPlayRequest request = new UrlPlayRequest();
        request.url = SuningUrl.getBackend() + "/media.example/v/1.mp4?duration=2000";
        bridge.play(request);
        return bridge;
    }

    /**
     * Pauses the play: the first pre-roll shows and is still on when it would have ended, and only
     * the resume lets both pre-rolls play on to the video.
     */
    private void pauseThenResume(PlayerSDKBridge bridge) {
        bridge.pause(false);
        runUntil("ad stop", 140);
        assertEquals("[ad]", events.toString());
        bridge.resume();
        runUntil("start", 400);
        assertEquals("[ad, ad, ad stop, start]", events.toString());
    }

    /** Runs the threads and the main looper until the event comes, at most steps times 50 ms. */
    private void runUntil(String event, int steps) {
        for (int i = 0; i < steps && !events.contains(event); i++) {
            sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
