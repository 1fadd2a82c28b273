/*
 * Uploads one local file as a multipart request and reports the outcome through an
 * UploadFileCallback. The constructor records the target URL, the callback and how the returned
 * address is read, and sets the image size bounds from the default display. upload stores the path
 * and starts the task. The network layer then asks getUrl for the endpoint and getByteArrayMap for
 * the body, and answers through onNetResponse or onNetErrorResponse. Audio (.amr) and video (.mp4)
 * files are sent as raw bytes, other files are compressed as images first, and only .mp4 uploads
 * report progress.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningFileTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.BitmapUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.PathUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.UrlUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadTask extends SuningFileTask {
    private String url;
    private Context mContext;
    private String filePath = null;
    private UploadFileProcessor.UploadFileCallback callback;
    /**
     * These are fallback bounds, kept when the display cannot be read or reports zero; otherwise
     * the constructor replaces them with the display's width and height.
     */
    private int maxWidth = 320;
    private int maxHeight = 640;

    /**
     * 1：从 result 字段取地址   2：从 resData 的 url 字段取地址
     **/
    private int uploadType = 1;

    public FileUploadTask(Context context, UploadFileProcessor.UploadFileCallback callback, String url) {
        this(context, callback, url, 1);
    }

    public FileUploadTask(Context context, UploadFileProcessor.UploadFileCallback callback, String url, int uploadType) {
        this.url = url;
        this.callback = callback;
        this.mContext = context;
        this.uploadType = uploadType;
        // Any exception while reading the display is swallowed, which leaves the defaults in
        // place.
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            maxHeight = display.getHeight();
            maxWidth = display.getWidth();
        } catch (Exception e) {
        }

        if (maxHeight == 0) maxHeight = 640;
        if (maxWidth == 0) maxWidth = 320;
    }

    public void upload(String filePath) {
        if (filePath == null) {
            SuningLog.w("NewUploadFileProcessor", "_fun#upload image is null");
            return;
        }
        this.filePath = filePath;
        SuningLog.i("NewUploadFileProcessor", "NewUploadFileProcessor upload filePath= " + filePath);
        // Only video uploads get a progress listener, so other files finish without any onProgress
        // calls.
        if (this.filePath.endsWith(".mp4")) {
            setProgressListener(progressListener);
        }
        setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        execute();
    }

    private SuningFileTask.ProgressListener progressListener = new SuningFileTask.ProgressListener() {

        @Override
        public void update(long trasnferred, long total, boolean done) {
            try {
                // Skipping a total of 0 avoids dividing by zero. For example, 512 of 2048 bytes
                // gives 0.25 * 100 = 25.
                if (callback != null && total != 0) {
                    int progress = (int) (((float) trasnferred / total) * 100);
                    callback.onProgress(progress);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void exception(Exception exception) {
        }
    };

    @Override
    public List<File> getPostFileList() {
        return null;
    }

    @Override
    public String getFileFormName() {
        return "file";
    }

    @Override
    public List<NameValuePair> getPostTextList() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if (callback != null) {
            if (json != null) {
                String url = null;
                // An unknown uploadType leaves url null, so the reply counts as a failure. In case
                // 2, a missing or non-object resData also leaves url null.
                switch (uploadType) {
                    case 1:
                        url = json.optString("result");
                        break;
                    case 2:
                        JSONObject jsonData = null;
                        try {
                            jsonData = json.getJSONObject("resData");
                        } catch (JSONException e) {
                        }
                        if (jsonData != null) {
                            url = jsonData.optString("url");
                        }
                        break;
                    default:
                        break;
                }

                // optString returns an empty string for an absent key, so absent and empty
                // addresses both fall to the failure branch. That branch logs the failure for
                // statistics before calling onFailure.
                if (!TextUtils.isEmpty(url)) {
                    callback.onSuccess(url);
                } else {
                    LogStatisticsUtils.getInstance(mContext).logFail(mContext, "云信会话页面", YunxinChatConfig.getInstance(mContext).getChatTimelyOnLineUploadMediaUrl(), LogStatisticsUtils.buildTag("appuploadimage", "2102"), "上传图片失败_会员编码：" + LogStatisticsUtils.getCustNum(mContext), getClass());
                    callback.onFailure();
                }
            } else {
                LogStatisticsUtils.getInstance(mContext).logFail(mContext, "云信会话页面", YunxinChatConfig.getInstance(mContext).getChatTimelyOnLineUploadMediaUrl(), LogStatisticsUtils.buildTag("appuploadimage", "2102"), "上传图片失败_会员编码：" + LogStatisticsUtils.getCustNum(mContext), getClass());
                callback.onFailure();
            }
        }


        SuningLog.i("NewUploadFileProcessor:" + json);
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(int errorCode, String errorMsg) {
        // Transport errors only notify the callback and are not sent to the statistics log.
        if (callback != null) {
            callback.onFailure();
        }
        return null;
    }

    @Override
    public String getUrl() {
        // A null or empty URL from the constructor is replaced by the configured image upload URL.
        // The filtered result is stored back into the field, so each later call filters the value
        // already filtered.
        if (TextUtils.isEmpty(url) && mContext != null) {
            url = "" + YunxinChatConfig.getInstance(mContext.getApplicationContext()).getChatTimelyOnLineUploadImgUrl();
        }
        url = UrlUtils2.getFilteredUrl(url);
        return url;
    }

    @Override
    public Map<String, byte[]> getByteArrayMap() {
        Map<String, byte[]> val = new HashMap<String, byte[]>();
        try {
            File file = new File(filePath);
            byte[] bytes = null;
            String fileName = file.getName();
            // The suffix match is case-sensitive, so only names ending exactly in .amr or .mp4 are
            // sent unchanged.
            if (filePath.endsWith(".amr") || filePath.endsWith(".mp4")) {
                bytes = BitmapUtils2.readFileBytes(filePath);
                val.put(fileName, bytes);
            } else {
                // A name containing Chinese characters is replaced by a generated UUID plus its
                // last dot-separated part. For example, such a name ending in ".jpg" becomes the
                // UUID followed by ".jpg". A name with no dot keeps its whole text as the
                // extension.
                if (!TextUtils.isEmpty(fileName) && StringUtils2.containsChinese(fileName)) {
                    String[] temp = fileName.split("\\.");
                    fileName = PathUtils.generateUuid() + "." + temp[temp.length - 1];
                }
                // The image is compressed to fit within the display-derived bounds before it is
                // uploaded.
                bytes = BitmapUtils2.compressToBytes(maxWidth, maxHeight, filePath);
                val.put(fileName, bytes);
            }
            // When reading or compressing returns null, the map still holds a null value under the
            // file name, and the callback has already been told of the failure.
            if (bytes == null && callback != null) {
                callback.onFailure();
            }
        } catch (Exception e) {
            // On an exception the callback gets onFailure, and the returned map may be empty.
            SuningLog.e("NewUploadFileProcessor", "_fun#getByteArrayMap:" + e);
            if (callback != null) {
                callback.onFailure();
            }
        }
        return val;
    }
}
