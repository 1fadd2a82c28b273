/*
 * Checks ImageUtil.returnBitmap against a BackendServer: a 16-pixel image decodes with width 16,
 * while a size of 0 and an empty URL both give null.
 */
package com.mivaro.mobile.share.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilTest {

    @Test
    public void sharePictureLoadsAndAFailedLoadGivesNull() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Bitmap bitmap = ImageUtil.returnBitmap(server.baseUrl() + "/pages.example/img/goods.png?size=16", false);
            assertNotNull(bitmap);
            assertEquals(16, bitmap.getWidth());
            assertNull(ImageUtil.returnBitmap(server.baseUrl() + "/pages.example/img/goods.png?size=0", false));
            assertNull(ImageUtil.returnBitmap("", false));
        } finally {
            server.stop();
        }
    }
}
