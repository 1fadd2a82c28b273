/*
 * Checks that PlayParamManager and OnePlayerView work together. A query string is parsed into
 * PlayParams, its player_url is handed to the view, and Robolectric's main looper is idled by set
 * amounts to step through prepare, play and completion. No real time passes in these steps. The
 * media url carries duration=3000, and the player's reported length and completion time follow
 * from that value. A media key press that pauses playback and an https address parsed as a plain
 * url are checked the same way.
 */
package com.zalnera.videoplayer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;

import com.mivaro.oneplayer.commonutils.control.model.ErrMsg;
import com.mivaro.oneplayer.commonutils.playerapi.PlayerListener;
import com.mivaro.oneplayer.player.base.OnePlayerView;
import com.mivaro.oneplayer.utils.playerkernel.sdk.MediaPlayerOptionsBean;
import com.mivaro.oneplayer.utils.playerkernel.sdk.StrategyOptionsBean;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.zalnera.sdk.PlayType;
import com.zalnera.videoplayer.bean.PlayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The example of README: a player query string goes through PlayParamManager, as its caller
 * does, and the url it yields plays to its end in the player view on the stand-in kernel.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayParamManagerExampleTest {

    @Test
    public void queryStringPlaysToItsEnd() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // duration=3000 makes the clip 3000 ms long; the duration assertion and the completion
        // timing below both depend on it.
        String videoUrl = SuningUrl.getBackend() + "/media.example/v/1.mp4?duration=3000";
        PlayParamManager manager = new PlayParamManager();
        // The video url is URL-encoded so that its own "?" and "&" stay inside the encodeurl value
        // instead of splitting into extra parameters; ft and token remain separate parameters.
        manager.parsePlayParams(context, "encodeurl=" + URLEncoder.encode(videoUrl, "UTF-8") + "&ft=2&token=t1");
        PlayParams params = manager.getPlayParams();
        assertTrue(params.isPlayUrl);
        assertEquals(PlayType.URL, params.s_playType);
        assertEquals(2, params.s_ft);
        assertTrue(params.s_player_uri.contains("&token=t1"));

        // Listener calls are appended in order, so each check compares the whole sequence of
        // events as one string.
        final List<String> events = new ArrayList<>();
        OnePlayerView player = new OnePlayerView(context, "example");
        player.initialize(new MediaPlayerOptionsBean(), 0, false);
        player.setPlayerListener(new PlayerListener() {
            @Override
            public void onPrepared() {
                events.add("prepared");
            }

            @Override
            public boolean onError(ErrMsg errMsg) {
                events.add("error");
                return true;
            }

            @Override
            public boolean onInfo(int what, int extra) {
                return false;
            }

            @Override
            public void onCompletion() {
                events.add("completion");
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
            }

            @Override
            public void onBufferingUpdate(int percent) {
            }
        });
        // The player is given the url the manager produced, not the raw query string.
        player.setDataSource(params.player_url, 0, new StrategyOptionsBean());
        player.prepareAsyncWithStartPos(0, true, 0);
        // Preparing runs as a task posted to the main looper, so the looper must be idled before
        // prepared can be seen.
        ShadowLooper.idleMainLooper();
        // At this point only prepared has fired: there is no error and playback has not completed.
        assertEquals("[prepared]", events.toString());
        assertEquals(3000, player.getDuration());

        player.start();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // 1500 ms of looper time after start puts the position at 1500 ms or more.
        assertTrue(player.getCurrentPosition() >= 1500);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // 1500 + 2000 = 3500 ms has passed, which is beyond the 3000 ms length, so completion has
        // now fired once.
        assertEquals("[prepared, completion]", events.toString());
        assertEquals(7, player.getState());
    }

    @Test
    public void playPauseKeyPressPausesThePlayer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        OnePlayerView player = new OnePlayerView(context, "example");
        player.initialize(new MediaPlayerOptionsBean(), 0, false);
        player.setDataSource(SuningUrl.getBackend() + "/media.example/v/1.mp4?duration=3000", 0, new StrategyOptionsBean());
        player.prepareAsyncWithStartPos(0, true, 0);
        ShadowLooper.idleMainLooper();
        player.start();
        // 500 ms in, which is well before the 3000 ms end, so the player should still be playing.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(player.isPlaying());

        // One press of the key is a key-down followed by a key-up.
        player.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        player.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        // Runs anything the key handling posted before checking the playing state.
        ShadowLooper.idleMainLooper();
        assertFalse(player.isPlaying());
    }

    @Test
    public void anHttpsAddressIsPlayedAsAUrl() throws Exception {
        String videoUrl = "https://media.example/v/1.mp4";
        PlayParamManager manager = new PlayParamManager();
        // The query string holds only encodeurl, with no token or ft.
        manager.parsePlayParams(RuntimeEnvironment.getApplication(), "encodeurl=" + URLEncoder.encode(videoUrl, "UTF-8"));
        PlayParams params = manager.getPlayParams();
        assertTrue(params.isPlayUrl);
        assertEquals(PlayType.URL, params.s_playType);
        // The https address comes back exactly as given, so nothing is appended when no token is
        // passed.
        assertEquals(videoUrl, params.player_url);
    }
}
