/*
 * Builds the whole multipart body in memory on a worker thread of SuningCaller's shared executor,
 * then streams it with a fixed length over a plain HttpURLConnection, reporting progress as it
 * writes. Text fields go first, then the listed files, then the byte arrays, each as a part framed
 * by a random boundary. A 2xx answer whose body parses as a JSON object reaches onNetResponse
 * through the main-thread handler. A bad status, bad JSON or I/O failure posts onNetErrorResponse
 * instead.
 */
package com.mivaro.mobile.ebuy.snsdk.net.task;

import android.os.Handler;
import android.os.Looper;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads files as a multipart/form-data POST off the main thread. The JSON answer reaches
 * onNetResponse, a failure onNetErrorResponse, both on the main thread.
 */
public abstract class SuningFileTask {

    private static final String TAG = "SuningFileTask";
    private static final String LINE_END = "\r\n";

    /**
     * Told how many bytes of the upload have been written.
     */
    public interface ProgressListener {
        void update(long transferred, long total, boolean done);

        void exception(Exception exception);
    }

    /**
     * Created with the main looper, so posting from the upload thread runs the callbacks on the
     * main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ProgressListener progressListener;
    private String pageName;
    private int id;

    public abstract String getUrl();

    /** Files sent under getFileFormName(). */
    public abstract List<File> getPostFileList();

    public abstract String getFileFormName();

    /** Text fields sent beside the files. */
    public abstract List<NameValuePair> getPostTextList();

    /** Files given as bytes, by file name; sent under getFileFormName(). */
    public Map<String, byte[]> getByteArrayMap() {
        // Null means no byte-array parts are sent.
        return null;
    }

    public abstract SuningNetResult onNetResponse(JSONObject json);

    public abstract SuningNetResult onNetErrorResponse(int errorCode, String errorMsg);

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Each call starts a separate upload on SuningCaller's cached pool. The task's abstract
     * getters are called on that thread, not the caller's.
     */
    public void execute() {
        SuningCaller.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        });
    }

    private void upload() {
        HttpURLConnection conn = null;
        try {
            // Dashes are removed from the UUID, giving "----" plus 32 hex digits.
            String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            List<NameValuePair> texts = getPostTextList();
            if (texts != null) {
                for (NameValuePair pair : texts) {
                    // A null value is sent as an empty field.
                    writePart(body, boundary, "form-data; name=\"" + pair.getName() + "\"", null,
                            (pair.getValue() == null ? "" : pair.getValue()).getBytes("UTF-8"));
                }
            }
            List<File> files = getPostFileList();
            if (files != null) {
                for (File file : files) {
                    writePart(body, boundary, "form-data; name=\"" + getFileFormName() + "\"; filename=\""
                            + file.getName() + "\"", "application/octet-stream", readFile(file));
                }
            }
            Map<String, byte[]> byteMap = getByteArrayMap();
            if (byteMap != null) {
                for (Map.Entry<String, byte[]> entry : byteMap.entrySet()) {
                    writePart(body, boundary, "form-data; name=\"" + getFileFormName() + "\"; filename=\""
                            + entry.getKey() + "\"", "application/octet-stream", entry.getValue());
                }
            }
            body.write(("--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
            // The full body is held in memory so its exact length is known for fixed-length
            // streaming. Memory use grows with the total size of all the files.
            byte[] data = body.toByteArray();

            conn = (HttpURLConnection) new URL(getUrl()).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            int written = 0;
            while (written < data.length) {
                // Written in 8192-byte slices: a 20000-byte body reports 8192, 16384 and 20000,
                // with done true only on the last. Progress runs on the upload thread and counts
                // the multipart framing as well as the file bytes.
                int count = Math.min(8192, data.length - written);
                out.write(data, written, count);
                written += count;
                if (progressListener != null) {
                    progressListener.update(written, data.length, written == data.length);
                }
            }
            out.close();

            final int code = conn.getResponseCode();
            // Checked before reading because HttpURLConnection's getInputStream throws for error
            // statuses; the status's reason phrase becomes the error message.
            if (code < 200 || code >= 300) {
                postError(code, conn.getResponseMessage());
                return;
            }
            String text = new String(readAll(conn.getInputStream()), "UTF-8");
            final JSONObject json;
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                // A 2xx answer that is not a JSON object is reported with its real status code.
                postError(code, e.getMessage());
                return;
            }
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    onNetResponse(json);
                }
            });
        } catch (IOException e) {
            SuningLog.e(TAG, e);
            if (progressListener != null) {
                progressListener.exception(e);
            }
            // I/O failures, including a bad URL, a failed connect or a failed file read, are
            // reported with code -1 after the progress listener hears of them.
            postError(-1, e.getMessage());
        } finally {
            if (conn != null) {
                // Also runs after the early returns above, so the connection is released on every
                // path that opened it.
                conn.disconnect();
            }
        }
    }

    private void postError(final int code, final String message) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onNetErrorResponse(code, message);
            }
        });
    }

    private static void writePart(ByteArrayOutputStream out, String boundary, String disposition,
                                  String contentType, byte[] content) throws IOException {
        StringBuilder head = new StringBuilder();
        head.append("--").append(boundary).append(LINE_END);
        head.append("Content-Disposition: ").append(disposition).append(LINE_END);
        if (contentType != null) {
            head.append("Content-Type: ").append(contentType).append(LINE_END);
        }
        // The blank line ends the part's headers. A null content gives an empty part, and the
        // trailing CRLF comes before the next boundary.
        head.append(LINE_END);
        out.write(head.toString().getBytes("UTF-8"));
        if (content != null) {
            out.write(content);
        }
        out.write(LINE_END.getBytes("UTF-8"));
    }

    private static byte[] readFile(File file) throws IOException {
        // The stream is closed by readAll.
        return readAll(new FileInputStream(file));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Closed even when reading fails, so no file or response stream is left open.
            in.close();
        }
    }
}
