/*
 * Decodes barcodes drawn by ZXing writers through HPSFacade: a QR code from a Bitmap, a Code 128
 * code from a raw preview frame, and a blank image that should give no data and the app's
 * decode-error text. setUp initialises the facade and resets the scan rectangle to null before
 * each test.
 */
package com.mivaro.hps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivaro.hps.entrance.HPSBarcodeFormat;
import com.mivaro.hps.entrance.HPSFacade;
import com.mivaro.hps.entrance.HPSResponseBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HPSFacadeTest {

    @Before
    public void setUp() {
        HPSFacade.init(RuntimeEnvironment.getApplication());
        HPSFacade.setRect(null);
    }

    /**
     * Turns each set module into a black pixel and each clear one into a white pixel, row by row,
     * in the ARGB layout that Bitmap.createBitmap takes.
     */
    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Index y * width + x lays the rows end to end; in a 300-wide image, pixel (5, 2)
                // sits at 605.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void decodesQrCodeFromBitmap() throws Exception {
        // The writer may return a matrix larger than the 300x300 asked for, which is why toBitmap
        // reads the size back from the matrix.
        BitMatrix qr = new QRCodeWriter().encode("https://item.example/p/10086", BarcodeFormat.QR_CODE, 300, 300);

        HPSResponseBean<String> response = HPSFacade.decode(toBitmap(qr));

        assertEquals("https://item.example/p/10086", response.getData());
        assertEquals(HPSBarcodeFormat.QR_CODE, response.getFormat());
    }

    @Test
    public void decodesBarCodeFromPreviewFrame() throws Exception {
        BitMatrix code = new Code128Writer().encode("6901234567892", BarcodeFormat.CODE_128, 400, 120);
        int width = code.getWidth();
        int height = code.getHeight();
        // luminance (Y) plane of a preview frame, then the chroma planes
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Bars get luminance 0 and gaps 255, and (byte) 255 stores the same bits as
                // unsigned 255.
                frame[y * width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }

        HPSResponseBean<String> response = HPSFacade.decode(frame, width, height, null);

        assertEquals("6901234567892", response.getData());
        assertEquals(HPSBarcodeFormat.CODE_128, response.getFormat());
    }

    @Test
    public void blankImageGivesDecodeError() {
        // A uniform white 120x120 image has no pattern to find.
        int[] white = new int[120 * 120];
        java.util.Arrays.fill(white, Color.WHITE);

        HPSResponseBean<String> response = HPSFacade.decode(Bitmap.createBitmap(white, 120, 120, Bitmap.Config.ARGB_8888));

        assertNull(response.getData());
        // On failure the message is the localised resource text, compared through the same
        // application.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hps_decode_error), response.getMsg());
    }
}
