/*
 * Loads images through Meteor from the BackendServer, whose image.png answer takes its width and
 * height from w and h in the query. The first test waits on a LoadListener for the ImageInfo and
 * checks that the same bitmap ended up in the ImageView. The second starts a load into a row,
 * gives that row an empty URL, and uses a separate load of the same picture into another view as
 * the signal that the download has been served. It then checks that the row got no picture.
 */
package com.mivaro.mobile.ebuy.snsdk.meteor;

import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MeteorTest {

    @Test
    public void servedImageGoesIntoImageView() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            // A one-element array lets the anonymous listener store the result that the test
            // thread polls.
            final ImageInfo[] loaded = new ImageInfo[1];
            Meteor.with(RuntimeEnvironment.getApplication()).loadImage(
                    SuningUrl.IMAGE_SUNING_CN + "snsdk/image.png?w=12&h=7&color=cc3300", view, new LoadListener() {
                        @Override
                        public void onLoadCompleted(View v, ImageInfo imageInfo) {
                            loaded[0] = imageInfo;
                        }
                    });
            waitFor(() -> loaded[0] != null);
            assertNotNull(loaded[0]);
            assertTrue(loaded[0].isLoadSuccess());
            // The bitmap's size matches the w=12 and h=7 in the URL.
            assertEquals(12, loaded[0].getBitmap().getWidth());
            assertEquals(7, loaded[0].getBitmap().getHeight());
            assertTrue(view.getDrawable() instanceof BitmapDrawable);
            // The view holds the very bitmap the listener reported, so it shows this load's
            // result.
            assertEquals(loaded[0].getBitmap(), ((BitmapDrawable) view.getDrawable()).getBitmap());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aReusedViewDropsThePictureItsEarlierItemWasLoading() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            ImageView row = new ImageView(RuntimeEnvironment.getApplication());
            ImageView other = new ImageView(RuntimeEnvironment.getApplication());
            String picture = SuningUrl.IMAGE_SUNING_CN + "snsdk/image.png?w=9&h=5&color=336699";
            // No listener here; the row's own load is observed only through its drawable.
            Meteor.with(RuntimeEnvironment.getApplication()).loadImage(picture, row);
            // a list reuses the row for an item without a picture before the first one has come
            Meteor.with(RuntimeEnvironment.getApplication()).loadImage("", row);
            final ImageInfo[] loaded = new ImageInfo[1];
            // This load works as a clock: once it succeeds, the same picture has been served, so
            // the row's earlier request has had its chance to complete.
            Meteor.with(RuntimeEnvironment.getApplication()).loadImage(picture, other, new LoadListener() {
                @Override
                public void onLoadCompleted(View v, ImageInfo imageInfo) {
                    loaded[0] = imageInfo;
                }
            });
            waitFor(() -> loaded[0] != null);
            assertTrue(loaded[0].isLoadSuccess());
            // The row was last given an empty URL, so the picture of its first load must not be
            // set on it.
            assertNull(row.getDrawable());
        } finally {
            server.stop();
        }
    }
}
