package com.mivaro.mobile.ucwv.utils;

import com.mivaro.mobile.ucwv.model.UFile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Posts form fields and files as multipart/form-data.
 */
public class UploadUtils {

    private static final String BOUNDARY = "----SNWebViewUpload";
    private static final String LINE = "\r\n";

    /**
     * The server's answer, or null when the upload failed.
     */
    public static String uploadFile(String url, Map<String, String> params, List<UFile> files) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    out.writeBytes("--" + BOUNDARY + LINE);
                    out.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE + LINE);
                    out.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
                    out.writeBytes(LINE);
                }
            }
            if (files != null) {
                for (UFile file : files) {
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
            out.writeBytes("--" + BOUNDARY + "--" + LINE);
            out.flush();
            out.close();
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
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
