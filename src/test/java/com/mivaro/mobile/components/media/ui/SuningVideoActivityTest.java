/*
 * Drives the video activity under Robolectric in two cases. In the first, a VideoInfo extra points
 * at a file on a freshly started BackendServer; the view must be playing once the main looper
 * idles, and finishing must hand the same path and title back as an OK result. In the second, with
 * no extra, the activity must finish during setup. Before each test the activity is registered
 * with the package manager so that Robolectric can build it with the given theme.
 */
package com.mivaro.mobile.components.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.mivaro.mobile.components.media.R;
import com.mivaro.mobile.components.media.ppvideo.SuningVideoView;
import com.mivaro.mobile.components.media.view.VideoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SuningVideoActivityTest {

    @Before
    public void declareThePage() {
        // as the manifest declares the video page, with an AppCompat theme
        ActivityInfo info = new ActivityInfo();
        info.name = SuningVideoActivity.class.getName();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        info.theme = android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar;
        // addOrUpdateActivity replaces an entry of the same name, so registering again before each
        // test does no harm.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
    }

    @Test
    public void videoPlaysAndItsStateGoesBackOnFinish() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            String path = server.baseUrl() + "/media.example/ad/pre1.mp4";
            VideoInfo info = new VideoInfo(path, "Goods video", 0, true, false, false, true, "", -1, false);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuningVideoActivity.class);
            intent.putExtra("video_info", info);
            ActivityController<SuningVideoActivity> controller = Robolectric.buildActivity(SuningVideoActivity.class, intent).setup();
            // Runs what the activity posted to the main looper during setup, so playback started
            // from a posted message has begun before isPlaying is checked.
            shadowOf(Looper.getMainLooper()).idle();
            SuningVideoActivity activity = controller.get();
            SuningVideoView videoView = (SuningVideoView) activity.findViewById(R.id.svv);
            assertTrue(videoView.isPlaying());

            activity.finish();
            // finish() only records the result on the shadow; the result intent and code are read
            // from there afterwards.
            Intent result = shadowOf(activity).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            VideoInfo back = result.getParcelableExtra("video_info");
            assertNotNull(back);
            assertEquals(path, back.getVideoPath());
            assertEquals("Goods video", back.getVideoTitle());
        } finally {
            // In finally, so the server's port is released even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void withoutVideoInfoThePageCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuningVideoActivity.class);
        SuningVideoActivity activity = Robolectric.buildActivity(SuningVideoActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        // The result intent is used without a null check, so the test also needs the activity to
        // set a result, only one without video info.
        assertNull(shadowOf(activity).getResultIntent().getParcelableExtra("video_info"));
        assertFalse(activity.getIntent().hasExtra("video_info"));
    }
}
