/*
 * Stores one video and its cid record through SQLHelper on the Robolectric application, then reads
 * them back. It checks that the video list holds the stored fields and that a cid lookup matches
 * on both the cid and the definition.
 */
package com.mivaro.oneplayer.mediastation.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.commonutils.mediastation.model.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SQLHelperTest {

    @Test
    public void storedVideoIsFoundByItsCidAndDefinition() {
        SQLHelper helper = new SQLHelper(RuntimeEnvironment.getApplication());
        // The record is built with definition 2. Its video object is the same one later passed to
        // addVideo, after its timestamp and file size are set.
        CidInfo info = CidInfo.create("cid-1", "http://127.0.0.1/media.example/v1.mp4", 2, 3600);
        Video video = info.video;
        video.timestamp = 1000L;
        video.fileSize = 2048L;
        helper.addVideo(video);
        helper.addCidInfo(info);

        // The size check of one relies on the database being empty when the test starts.
        List<Video> videos = helper.getVideos();
        assertEquals(1, videos.size());
        assertEquals(video.identify, videos.get(0).identify);
        assertEquals(2048L, videos.get(0).fileSize);

        CidInfo found = helper.getCidInfo("cid-1", 2);
        assertNotNull(found);
        assertEquals("http://127.0.0.1/media.example/v1.mp4", found.video.url);
        // another definition of the same cid is not in the cache
        assertNull(helper.getCidInfo("cid-1", 3));
    }
}
