/*
 * Sends multipart/form-data POSTs over HttpURLConnection. uploadFile writes each text field and
 * then each file that has data, between boundary lines, and returns the body of a 200 answer.
 * uploadImage builds on it for the picture screen: on a new thread it reads each path into memory,
 * posts it alone as form field "file", and joins the returned URLs. Results reach the caller only
 * as Handler messages, so the caller's handler picks the thread they are handled on, while
 * uploadImage itself returns at once.
 */
package com.mivaro.mobile.ucwv.utils;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ucwv.model.UFile;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Posts form fields and files as multipart/form-data.
 */
public class UploadUtils {

    /**
     * Written into the Content-Type header and before each part; the closing line adds a trailing
     * "--".
     */
    private static final String BOUNDARY = "----SNWebViewUpload";
    private static final String LINE = "\r\n";

    /** Handler message: an upload failed (obj: the reason). */
    public static final int MSG_UPLOAD_FAIL = 1101;
    /** Handler message: all pictures uploaded (obj: their URLs on the server, comma separated). */
    public static final int MSG_UPLOAD_SUCCESS = 1102;

    /**
     * Uploads the pictures one by one off the main thread; the server answers each with
     * {"code":"1","url":...}. The handler hears of the first failure or of all URLs.
     */
    public void uploadImage(final String url, Set<String> paths, final Handler handler) {
        // Copied before the thread starts, so later changes to the caller's set do not reach the
        // upload. A null set sends nothing and reports success with an empty URL string.
        final List<String> files = new ArrayList<>(paths == null ? Collections.<String>emptySet() : paths);
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder urls = new StringBuilder();
                for (String path : files) {
                    String error = null;
                    String answer = null;
                    try {
                        UFile file = new UFile();
                        file.setFormName("file");
                        file.setFileName(new File(path).getName());
                        file.setContentType("image/jpeg");
                        file.setData(readFile(path));
                        answer = uploadFile(url, null, Collections.singletonList(file));
                        if (answer == null) {
                            error = "upload failed";
                        } else {
                            JSONObject json = new JSONObject(answer);
                            if ("1".equals(json.optString("code"))) {
                                // A comma goes only between URLs: answers "a" and then "b" give
                                // "a,b".
                                urls.append(urls.length() == 0 ? "" : ",").append(json.optString("url"));
                            } else {
                                // The server's own msg is the reason when it is given, otherwise a
                                // fixed text.
                                error = json.optString("msg", "upload failed");
                            }
                        }
                    } catch (IOException | JSONException e) {
                        // An unreadable file and an answer that is not JSON end the same way as a
                        // null answer.
                        error = "upload failed";
                    }
                    if (error != null) {
                        // The first failure ends the thread, and the URLs gathered so far are
                        // dropped.
                        handler.sendMessage(Message.obtain(handler, MSG_UPLOAD_FAIL, error));
                        return;
                    }
                }
                handler.sendMessage(Message.obtain(handler, MSG_UPLOAD_SUCCESS, urls.toString()));
            }
        }).start();
    }

    private static byte[] readFile(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Loops until read returns -1 at the end of the file.
            while ((n = in.read(buffer)) > 0) {
                data.write(buffer, 0, n);
            }
            return data.toByteArray();
        } finally {
            // Runs even when reading fails, so the file is always closed.
            in.close();
        }
    }

    /**
     * The server's answer, or null when the upload failed.
     */
    public static String uploadFile(String url, Map<String, String> params, List<UFile> files) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Output must be enabled before getOutputStream. The timeouts are 15 s to connect and
            // 30 s for each read.
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    out.writeBytes("--" + BOUNDARY + LINE);
                    // writeBytes keeps only the low byte of each char, so names and headers must
                    // be ASCII; field values alone go out as UTF-8 bytes.
                    out.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE + LINE);
                    // String.valueOf turns a null value into the text "null".
                    out.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
                    out.writeBytes(LINE);
                }
            }
            if (files != null) {
                for (UFile file : files) {
                    // A file with no data is left out completely, with no part of its own.
                    if (file.getData() == null) {
                        continue;
                    }
                    out.writeBytes("--" + BOUNDARY + LINE);
                    out.writeBytes("Content-Disposition: form-data; name=\"" + file.getFormName() + "\"; filename=\""
                            + file.getFileName() + "\"" + LINE);
                    out.writeBytes("Content-Type: " + file.getContentType() + LINE + LINE);
                    out.write(file.getData());
                    out.writeBytes(LINE);
                }
            }
            // The closing boundary must follow the last part, or the server cannot tell where the
            // body ends.
            out.writeBytes("--" + BOUNDARY + "--" + LINE);
            out.flush();
            out.close();
            // Any status other than 200, including other 2xx codes, counts as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            // Also covers a bad URL, a failed connect and a failed read of the status or the
            // answer.
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return for a non-200 status.
                connection.disconnect();
            }
        }
    }
}
