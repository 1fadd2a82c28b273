/*
 * Bridges a Flutter method channel to a multipart image upload. A "postImage" call picks an upload
 * URL from the "env" argument, then passes that URL, the "filePath" argument and the channel
 * result to a background task. The task posts the file through MultipartUploader and answers
 * Flutter with the response body on HTTP 200, or with an error otherwise. Any other method name is
 * answered as not implemented.
 */
package com.mivaro.mobile.flum.network;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.flum.BaseChannelHandler;
import com.mivaro.service.ebuy.config.SuningUrl;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImagePostChannel extends BaseChannelHandler implements MethodChannel.MethodCallHandler {
    /**
     * Uploads run here instead of on the calling thread; a cached pool starts a new thread when
     * none is idle, so concurrent uploads do not queue behind each other.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    public ImagePostChannel(Context context, BinaryMessenger messenger) {
        super(context);
        // The Dart side must open a channel with this same name to reach this handler.
        setChannel(new MethodChannel(messenger, "mobile.mivaro.com/imagepost"));
        setCallHandler(this);
    }

    @Override
    public void onMethodCall(final MethodCall methodCall, final MethodChannel.Result result) {
        //上传图片
        if ("postImage".equals(methodCall.method)) {
            //获取环境
            String env = methodCall.<String>argument("env");

            //获取拼接后的url
            String url;
            // Only an exact match with the configured environment constant selects the "msi-web/"
            // path; a null or absent "env", or any other value, uses the plain path.
            if (env != null && env.equals(SuningUrl.ENVIRONMENT)) {
                url = SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/uploadCustHead.do";
            } else {
                url = SuningUrl.MY_API_SUNING_COM + "api/member/uploadCustHead.do";
            }

            //获取图片的路径
            String filePath = methodCall.<String>argument("filePath");

            // Returns at once; the reply to Flutter is sent later from an executor thread.
            uploadImage(url, filePath, result);
        } else {
            result.notImplemented();
        }
    }

    /**
     * 上传图片到服务器
     *
     * @param url      url
     * @param filePath 图片地址
     * @param result   桥头
     */
    private void uploadImage(final String url, final String filePath, final MethodChannel.Result result) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MultipartUploader multipartUploader = new MultipartUploader(url);
                    // A null or empty path skips the file part, so the body holds only the closing
                    // delimiter.
                    if (!TextUtils.isEmpty(filePath)) {
                        multipartUploader.addFile("uploadImage", new File(filePath));//图片键值对
                    }
                    HashMap<String, Object> rspMap = multipartUploader.send();
                    // Unboxing cast; send always stores an Integer under "rspCode" before it
                    // returns.
                    int rspCode = (int) rspMap.get("rspCode");
                    // Any status other than 200, other 2xx codes included, is reported with the
                    // status as text, e.g. 201 becomes error code "201". Statuses of 400 and above
                    // make getInputStream in send throw, so those end in the catch below instead.
                    if (rspCode != 200) {
                        result.error(String.valueOf(rspCode), "upload failed", null);
                        return;
                    }
                    String jsonData = (String) rspMap.get("jsonStr");
                    result.success(jsonData);
                } catch (Exception e) {
                    e.printStackTrace();
                    result.error("UPLOAD_ERROR", e.getMessage(), null);
                }
            }
        });
    }
}
