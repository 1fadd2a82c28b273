package com.mivaro.mobile.ebuy.barcode.capturebuy.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the photo-search history: each camera shot is kept as a JPEG in Pictures/SNCapture.
 */
public final class ImageUtil2 {

    private ImageUtil2() {
    }

    public static File getCaptureDir() {
        return new File(Environment.getExternalStorageDirectory() + "/Pictures/SNCapture/");
    }

    /**
     * Saves a shot's JPEG bytes under the current time. The bytes are kept as taken; the
     * rotation for the front camera is applied when the image is shown.
     */
    public static File saveImage(Context context, byte[] data, boolean isFront, boolean fromGallery) throws IOException {
        if (data == null) {
            return null;
        }
        File dir = getCaptureDir();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, System.currentTimeMillis() + (isFront ? "_f" : "") + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * Deletes every file in the folder.
     */
    public static void deleteImages(Context context, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    public static byte[] readFileBytes(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }
}
