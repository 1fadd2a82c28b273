/*
 * Builds and sends one multipart/form-data POST. The constructor parses the URL and runs it
 * through the network SDK's task URL filter when one is set, and addFile collects files by field
 * name. send then opens the connection and writes each file part, then each text part, then the
 * closing delimiter. It returns the status code and the body read back as a string. The connection
 * and output stream live in fields that send reassigns on each call.
 */
package com.mivaro.mobile.flum.network;

import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * multipart/form-data 上传请求
 */
public class MultipartUploader {

    /**
     * Each part starts with "--" plus this value and the Content-Type header announces it, so it
     * must not appear inside any file's bytes.
     */
    private String boundary = "--------X23JKJF0ASUF940H9023HF0H2QW93FH293023DF2F2FAGFSDF-------";
    private URL url;
    private HttpURLConnection connection;
    private DataOutputStream outputStream;
    private Map<String, String> textParams = new HashMap<>();
    /**
     * Keyed by form field name, so a second addFile with the same name replaces the first, and
     * HashMap order means several files are written in no fixed order.
     */
    private Map<String, File> fileParams = new HashMap<>();

    /**
     * 根据指定的url创建MultipartUploader工具类
     *
     * @param url
     * @throws Exception
     */
    public MultipartUploader(String url) throws Exception {
        // An unparsable string throws MalformedURLException here, before any network work.
        this.url = new URL(url);                        //创建url

        //对url进行过滤
        SuningHurlStack.UrlFilter urlFilter = SuningCaller.getInstance().getTaskUrlFilter();
        if (urlFilter != null) {
            // The filter may return a different URL, and openConnection uses whatever it returns.
            this.url = urlFilter.performFiltering(this.url);
        }

    }


    public void addFile(String name, File file) {
        fileParams.put(name, file);
    }


    public HashMap<String, Object> send() throws Exception {
        openConnection();//连接
        try {
            connection.connect();
        } catch (SocketTimeoutException e) {
            throw e;
        }

        outputStream = new DataOutputStream(connection.getOutputStream());
        System.out.println(outputStream.toString() + "%%%%%%%%%%%%%%%%%%%");
        // This order gives the body's layout: file parts, then text parts, then the terminating
        // delimiter.
        writeFileParts();
        writeTextParts();
        writeEnd();

        //接受服务器数据
        int responseCode = connection.getResponseCode();
        // For statuses of 400 and above HttpURLConnection throws here, so send throws instead of
        // returning that code.
        InputStream inputStream = connection.getInputStream();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int t;
        // Reads one byte per call and holds the whole body in memory before it is turned into
        // text.
        while ((t = inputStream.read()) != -1) {
            baos.write(t);
        }

        connection.disconnect();

        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("rspCode", responseCode);
        // Decoded with the platform default charset, which is UTF-8 on Android.
        resultMap.put("jsonStr", new String(baos.toByteArray()));

        inputStream.close();
        baos.close();

        return resultMap;
    }


    private void openConnection() throws Exception {
        connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        // Bounds only connection setup, to 10 seconds.
        connection.setConnectTimeout(10 * 1000);
        connection.setRequestMethod("POST");
        // Header and body both use the boundary field, so the delimiters always agree.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    //写入文本字符串的数据
    private void writeTextParts() throws Exception {
        for (String name : textParams.keySet()) {
            String value = textParams.get(name);
            outputStream.writeBytes("--" + boundary + "\r\n");
            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"\r\n");
            outputStream.writeBytes("\r\n");
            // Values are URL-encoded, so "a b" is sent as "a+b".
            outputStream.writeBytes(urlEncode(value) + "\r\n");
        }
    }

    //写入文件数据
    private void writeFileParts() throws Exception {
        for (String name : fileParams.keySet()) {
            File file = fileParams.get(name);
            outputStream.writeBytes("--" + boundary + "\r\n");
            // The filename is URL-encoded as well; "my photo.jpg" is sent as "my+photo.jpg".
            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + urlEncode(file.getName()) + "\"\r\n");
            outputStream.writeBytes("Content-Type: " + getContentType(file) + "\r\n");
            outputStream.writeBytes("\r\n");
            // The whole file is loaded into memory before it is written.
            outputStream.write(readFileBytes(file));
            // CRLF ends the part's content before the next delimiter line.
            outputStream.writeBytes("\r\n");
        }
    }

    private byte[] readFileBytes(File file) throws Exception {
        FileInputStream fileInputStream = new FileInputStream(file);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int t;
        // Reads in 1 KB chunks and copies only the t bytes each read actually returned.
        byte temp[] = new byte[1024];
        while ((t = fileInputStream.read(temp)) != -1) {
            baos.write(temp, 0, t);
        }
        fileInputStream.close();
        return baos.toByteArray();
    }

    //写入结尾
    private void writeEnd() throws Exception {
        // The trailing "--" after the boundary marks the end of the multipart body.
        outputStream.writeBytes("--" + boundary + "--\r\n");
        outputStream.writeBytes("\r\n");
    }

    private String urlEncode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    private String getContentType(File file) throws Exception {
        // Every file is labelled as generic binary, whatever its contents or extension.
        return "application/octet-stream";
    }


}
