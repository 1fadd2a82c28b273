package com.mivaro.oneplayer.ad;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivaro.oneplayer.ad.common.AdInfo;
import com.mivaro.oneplayer.ad.common.AdParam;
import com.mivaro.oneplayer.commonutils.file.DirectoryManager;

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

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = BackendServer.start();
        DirectoryManager.initialize(RuntimeEnvironment.getApplication());
        com.mivaro.oneplayer.utils.log.SdkLogManager.getInstance().init(RuntimeEnvironment.getApplication(), "/tmp/p4/adlog");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Plays each ad url it is given to its end at once. */
    private final IOutPlayerController player = new IOutPlayerController.SimpleIOutPlayerController() {
        @Override
        public void loadAd(String url, IOutAdPlayerListener listener) {
            played.add(url);
            listener.onAdStart();
            listener.onAdEnd();
        }
    };

    @Test
    public void preRollAdsPlayAndTheSlotStops() throws Exception {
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
        // the ad request and material downloads run on threads of their own: the main looper's
        // clock moves on no faster than real time
        for (int i = 0; i < 300 && !events.contains("stop"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        System.out.println("events " + events + " played " + played);
        assertTrue(events.toString(), events.contains("stop"));
    }
}
