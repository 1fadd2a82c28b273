/*
 * Builds a whole multipart/form-data body in memory: each addPart or addMediaPart call appends one
 * delimited part to a byte buffer, and the call flagged isLast also appends the closing delimiter.
 * The header set in the constructor carries the boundary, and the length, content stream and
 * writeTo all read that same buffer, so the entity can be sent more than once.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A multipart/form-data request body holding file parts. Images are scaled down to fit the given
 * size and sent as JPEG; media files (voice, video) go as they are. Writing the body reports the
 * percentage written to the listener.
 */
public class MultipartEntity extends AbstractHttpEntity {

    /**
     * Set once from the clock; the same string appears in the header and in every part delimiter.
     */
    private final String boundary = "----yx" + System.currentTimeMillis();

    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    private MultipartProgressListener listener;

    public MultipartEntity() {
        setContentType("multipart/form-data; boundary=" + boundary);
    }

    public void setListener(MultipartProgressListener listener) {
        this.listener = listener;
    }

    /**
     * An image part, scaled down so that it fits in width x height (no scaling when either is 0).
     */
    public void addPart(String name, File file, boolean isLast, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // Doubles the sample while half the current scale would still reach the target in either
        // dimension; e.g. 4000x3000 into 1000x1000 goes 1, 2, 4 and stops because 4000/8 is 500
        // and 3000/8 is 375, decoding at about 1000x750.
        while (width > 0 && height > 0 && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        // Without clearing this flag the second decode would again return only bounds and no
        // bitmap, so the null check below would always throw.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        writePart(name, file.getName(), "image/jpeg", jpeg.toByteArray(), isLast);
    }

    /**
     * A voice or video part, sent unchanged.
     */
    public void addMediaPart(String name, File file, boolean isLast) throws IOException {
        // Reads the whole file into memory before copying it into the body, so the media is held
        // twice for a while.
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                data.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        writePart(name, file.getName(), "application/octet-stream", data.toByteArray(), isLast);
    }

    /**
     * Parts land in the body in call order; the part given isLast must be the final one, since
     * anything added afterwards goes after the closing delimiter.
     */
    private void writePart(String name, String fileName, String type, byte[] data, boolean isLast) throws IOException {
        body.write(("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"\r\n"
                + "Content-Type: " + type + "\r\n\r\n").getBytes("UTF-8"));
        body.write(data);
        body.write("\r\n".getBytes("UTF-8"));
        // The closing boundary follows the last part.
        if (isLast) {
            body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        return body.size();
    }

    @Override
    public InputStream getContent() {
        return new java.io.ByteArrayInputStream(body.toByteArray());
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        byte[] data = body.toByteArray();
        int written = 0;
        while (written < data.length) {
            int n = Math.min(4096, data.length - written);
            out.write(data, written, n);
            written += n;
            if (listener != null) {
                // The long multiply keeps written*100 from overflowing an int beyond about 21
                // million bytes; a 10000-byte body reports 40, 81, then 100, and an empty body
                // reports nothing.
                listener.onProgress((int) (written * 100L / data.length));
            }
        }
        out.flush();
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    public interface MultipartProgressListener {
        void onProgress(int currentPercent);
    }
}
