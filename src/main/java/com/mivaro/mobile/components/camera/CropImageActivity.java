package com.mivaro.mobile.components.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the picture given as data for devices without a usable system crop: the largest middle
 * part with the aspectX:aspectY ratio, scaled to outputX x outputY and written to EXTRA_OUTPUT.
 * Answers RESULT_OK when the file was written, RESULT_CANCELED otherwise.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(crop() ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    private boolean crop() {
        Uri source = getIntent().getData();
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (source == null || output == null) {
            return false;
        }
        int aspectX = Math.max(getIntent().getIntExtra("aspectX", 1), 1);
        int aspectY = Math.max(getIntent().getIntExtra("aspectY", 1), 1);
        int outputX = getIntent().getIntExtra("outputX", 0);
        int outputY = getIntent().getIntExtra("outputY", 0);
        Bitmap bitmap = null;
        try {
            InputStream in = getContentResolver().openInputStream(source);
            bitmap = BitmapFactory.decodeStream(in);
            if (in != null) {
                in.close();
            }
            if (bitmap == null) {
                return false;
            }
            // the widest middle part with the wanted ratio
            int width = bitmap.getWidth();
            int height = width * aspectY / aspectX;
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = height * aspectX / aspectY;
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
            if (outputX > 0 && outputY > 0) {
                cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
            }
            OutputStream out = getContentResolver().openOutputStream(output);
            if (out == null) {
                return false;
            }
            boolean written = cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return written;
        } catch (Exception e) {
            return false;
        }
    }
}
