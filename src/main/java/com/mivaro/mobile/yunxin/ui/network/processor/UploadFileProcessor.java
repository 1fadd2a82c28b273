/*
 * Uploads a local file as a multipart HTTP POST on a shared background thread and reports
 * progress, the resulting URL or failure to a callback. The constructor records the screen size,
 * which is passed along with image parts. upload queues a job on a single-thread executor that
 * stores the path and calls run. run picks a media or image part by file extension, posts it, and
 * hands the response to parseResponse, which extracts the URL according to resultType. Because the
 * executor is static, uploads from all instances run one after another.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.MultipartEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadFileProcessor implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One thread serves all instances, so jobs never overlap and each waits for earlier uploads to
     * finish.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Fallback size used when the display cannot be read or reports zero.
     */
    private int width = 320;
    private int height = 640;

    private Context context;
    private UploadFileCallback callback;
    private String uploadUrl;
    private String filePath;
    private int resultType = 1; // 返回类型 1:读取 result  2:读取 resData 中的 url
    /**
     * Forwards each percentage from the multipart entity straight to the callback's onProgress.
     */
    private MultipartEntity.MultipartProgressListener progressListener = new MultipartEntity.MultipartProgressListener() {
        @Override
        public void onProgress(int currentPercent) {
            if (PatchProxy.proxy(new Object[]{currentPercent}, this, changeQuickRedirect, false, 23581, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                callback.onProgress(currentPercent);
            }
        }
    };

    /** 上传文件回调接口 */
    public interface UploadFileCallback {
        void onSuccess(String url);

        void onProgress(int currentPercent);

        /**
         * Called from run when sending fails, or from parseResponse when the reply cannot yield a
         * URL.
         */
        void onFailure();
    }


    public UploadFileProcessor(Context context, UploadFileCallback callback, String uploadUrl, int resultType) {
        this.context = context;
        this.callback = callback;
        this.uploadUrl = uploadUrl;
        this.resultType = resultType;
        // Any exception while reading the display is ignored, leaving the defaults or a zero that
        // the checks below replace.
        try {
            final WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = w.getDefaultDisplay();
            height = d.getHeight();
            width = d.getWidth();
        } catch (Exception e) {

        }

        if (height == 0) {
            height = 640;
        }

        if (width == 0) {
            width = 320;
        }
        SuningLog.i("UploadFileProcessor", "UploadFileProcessore url = "+this.uploadUrl);
    }

    public UploadFileProcessor(Context context, UploadFileCallback callback, String uploadUrl) {
        // Defaults resultType to 1, which reads the top-level result field.
        this(context, callback, uploadUrl, 1);
    }

    /**
     * 上传文件
     */
    public void upload(final String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 23578, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null path is logged and dropped without any callback.
        if (filePath == null) {
            SuningLog.w("UploadFileProcessor", "_fun#upload image is null");
            return;
        }
        // The path is stored on the instance, where run reads it. Each queued run of this instance
        // stores the path it was submitted with just before it starts.
        SuningLog.i("UploadFileProcessor", "UploadFileProcessore upload filePath= "+filePath);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                UploadFileProcessor.this.filePath = filePath;
                UploadFileProcessor.this.run();
            }
        });
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // An empty URL is filled from chat config and written back to the field, so later runs
            // of this instance reuse it.
            if (TextUtils.isEmpty(uploadUrl)) {
                uploadUrl = YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyOnLineUploadImgUrl() + "";
            }
            SuningLog.i("UploadFileProcessor", "Upload image url = " + uploadUrl);
            SuningLog.i("UploadFileProcessor", "Upload image local path =" + filePath);
            File file = new File(filePath);
            HttpClient client = new DefaultHttpClient();
            MultipartEntity reqEntity = new MultipartEntity();
            // The extension check is case-sensitive: "clip.mp4" goes as a media part, while
            // "clip.MP4" or a .jpg goes as an image part with the screen width and height.
            if (filePath.endsWith(".amr") || filePath.endsWith(".mp4")) {
                SuningLog.i("UploadFileProcessor", "Upload voice :上传语音、视频文件");
                reqEntity.addMediaPart("file", file, true);
            } else {
                reqEntity.addPart("file", file, true, width, height);
            }
            reqEntity.setListener(progressListener);
            HttpPost httppost = new HttpPost(uploadUrl);
            httppost.setEntity(reqEntity);

            // When queued by upload, this runs on the executor thread, so callbacks from here and
            // from parseResponse arrive off the UI thread.
            HttpResponse response = client.execute(httppost);

            parseResponse(response);
            SuningLog.i("UploadFileProcessor", "Upload image completed :" + filePath);
        } catch (Exception e) {
            SuningLog.e("UploadFileProcessor", "_fun#run:" + e);
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    private void parseResponse(HttpResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 23580, new Class[]{HttpResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

            StringBuilder sb = new StringBuilder();
            String line = "";
            // Lines are rejoined with newlines; the whole body must be a single JSON object or the
            // catch below reports failure.
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            SuningLog.i("UploadFileProcessor", "_fun#doUploadResult:Upload image doUploadResult :" + sb);

            String result = null;
            JSONObject obj = new JSONObject(sb.toString());
            // With resultType 1 a missing result key throws and ends in the catch. With 2 a
            // missing resData or url gives an empty result, and any other type leaves result null.
            // Both empty cases take the failure branch below.
            if (resultType == 1) {
                result = obj.getString("result");

            } else if (resultType == 2) {
                JSONObject resData = null;
                try {
                    resData = obj.getJSONObject("resData");
                } catch (JSONException e) {
                }
                if (resData != null) {
                    result = resData.optString("url");
                }

            }

            if (callback != null) {
                if (!TextUtils.isEmpty(result)) {
                    callback.onSuccess(result);
                } else {
                    // The failure is recorded for statistics only when a callback is set.
                    LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", YunxinChatConfig.getInstance(context).getChatTimelyOnLineUploadMediaUrl(),
                            LogStatisticsUtils.buildTag("appuploadimage", "2102"),
                            "上传图片失败_会员编码：" + LogStatisticsUtils.getCustNum(context), getClass());
                    callback.onFailure();
                }
            }
        } catch (Exception e) {
            SuningLog.e("UploadFileProcessor", "_fun#run:" + e);
            if (callback != null) {
                LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", YunxinChatConfig.getInstance(context).getChatTimelyOnLineUploadMediaUrl(),
                        LogStatisticsUtils.buildTag("appuploadimage", "2102"),
                        "上传图片失败_会员编码" + LogStatisticsUtils.getCustNum(context), getClass());
                callback.onFailure();
            }
        } finally {
            // The reader is closed whether parsing succeeded or not; a close error is only logged.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                SuningLog.e("UploadFileProcessor", "_fun#run:" + e);
            }
        }
    }

}
