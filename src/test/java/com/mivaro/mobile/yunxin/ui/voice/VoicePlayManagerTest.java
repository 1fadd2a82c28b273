/*
 * Checks VoicePlayManager on a Robolectric activity, with ShadowMediaPlayer told beforehand how
 * each voice path behaves. Playing a voice with the flag true puts the manager's AudioManager in
 * MODE_IN_CALL, and stop puts it back to MODE_NORMAL. A voice whose data source throws makes the
 * listener hear start and then stop, both inside the one play call.
 */
package com.mivaro.mobile.yunxin.ui.voice;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.media.AudioManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat's voice player: the audio mode it sets for the earpiece, and what its listener hears of a
 * voice the device's player can't read.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aVoiceHeardAtTheEarpieceGivesTheAudioModeBackWhenItStops() throws Exception {
        File voice = folder.newFile("voice.amr");
        // The shadow player acts only on data sources it has been told about; here the file lasts
        // 3000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        VoicePlayManager voices = VoicePlayManager.getInstance(Robolectric.buildActivity(Activity.class).get());
        voices.play(voice.getAbsolutePath(), true);
        // Reads the manager's own private AudioManager, so the mode checked is the one the manager
        // changed.
        AudioManager audio = (AudioManager) ReflectionHelpers.getField(voices, "mAudioManager");
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        voices.stop();
        // stop must hand the mode back, or the device would stay in call mode after the voice.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    @Test
    public void aVoiceThatCannotPlayStopsAsItStarts() {
        // a voice file the device's player can't read
        String path = new File(folder.getRoot(), "broken.amr").getAbsolutePath();
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException("unreadable"));
        final List<String> heard = new ArrayList<>();
        VoicePlayManager.getInstance(Robolectric.buildActivity(Activity.class).get()).setPlayListener(new VoicePlayManager.VoicePlayListener() {
            @Override
            public void onPlayStart() {
                heard.add("start");
            }

            @Override
            public void onPlayStop() {
                heard.add("stop");
            }

            @Override
            public void onProximityChanged() {
            }
        }).play(path, false);
        // No looper is idled, so start and stop both reach the listener inside play itself, start
        // first.
        assertEquals("[start, stop]", heard.toString());
    }
}
