/*
 * Uploads chat media, either an image or a video, and reports the result through one
 * UploadCallback. Image uploads pick an uploader from a YxSwitchConfig switch and wrap the
 * caller's callback in an adapter that forwards each event unchanged. Video uploads run a
 * VideoUploadProcessor on a thread started here and pull the thumbnail URL out of the JSON held in
 * the returned message entity. If any required argument is missing, every entry point returns
 * without starting work or calling back.
 */
package com.mivaro.mobile.yunxin.helper;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.processor.FileUploadTask;
import com.mivaro.mobile.yunxin.ui.network.processor.UploadFileProcessor;
import com.mivaro.mobile.yunxin.ui.network.processor.VideoUploadProcessor;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;

import org.json.JSONObject;

public class FileUploadHelper {

    /**
     * Shared by both paths: image uploads finish with onUploadSuccess, video uploads with
     * onVideoUploaded, and both can report progress and failure.
     */
    public static interface UploadCallback {

        void onUploadSuccess(String url);

        void onUploadProgress(int percent);

        void onVideoUploaded(String videoUrl, String imgUrl);

        void onFailure();
    }

    public static void uploadImage(final Context context, String path, String url,
                                   final UploadCallback callback, int type) {
        // Rejected input returns silently, so no callback method fires and a caller waiting on one
        // gets nothing.
        if (context == null || TextUtils.isEmpty(path) || callback == null) {
            return;
        }

        // fall back to the chat upload address when none is given
        if (TextUtils.isEmpty(url)) {
            url = YunxinChatConfig.getInstance(context).getChatTimelyOnLineUploadImgUrl();
        }

        // Both branches pass the same url and type and forward success, progress and failure one
        // to one, so callers see no difference between the two uploaders.
        if (YxSwitchConfig.getInstance().isNeedNewUploader(context)) {
            FileUploadTask uploadTask = new FileUploadTask(context, new UploadFileProcessor.UploadFileCallback() {
                @Override
                public void onSuccess(String url) {
                    callback.onUploadSuccess(url);
                }

                @Override
                public void onProgress(int percent) {
                    callback.onUploadProgress(percent);
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            }, url, type);
            uploadTask.upload(path);
        } else {
            UploadFileProcessor processor = new UploadFileProcessor(context, new UploadFileProcessor.UploadFileCallback() {
                @Override
                public void onSuccess(String url) {
                    callback.onUploadSuccess(url);
                }

                @Override
                public void onProgress(int percent) {
                    callback.onUploadProgress(percent);
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            }, url, type);
            processor.upload(path);
        }
    }

    public static void uploadFeedbackImage(final Context context, String path, final UploadCallback callback) {
        // The feedback address and type 2 replace the chat defaults; if the feedback address is
        // empty, uploadImage still falls back to the chat upload address.
        uploadImage(context, path, YunxinChatConfig.getInstance(context).getFeedbackUploadImageUrl(), callback, 2);
    }

    public static void uploadVideo(final Context context, String path, final UploadCallback callback) {
        if (context == null || TextUtils.isEmpty(path) || callback == null) {
            return;
        }

        // The upload runs on a new thread started here, so this method returns before any callback
        // is made.
        new Thread(new VideoUploadProcessor(context, path, new VideoUploadProcessor.UploadListener() {
            @Override
            public void onSuccess(MsgEntity msgEntity, String url) {
                SuningLog.i("UploadUtils", "_fun#UploadVideoProcessor:upload success url = " + url);
                // Without a message entity there is no content to read a thumbnail from, so the
                // image URL is passed as null.
                if (msgEntity == null) {
                    callback.onVideoUploaded(url, null);
                } else {
                    String content = msgEntity.getMsgContent1();
                    String thumbnailUrl = null;
                    try {
                        // If the content is not valid JSON, the exception is swallowed and
                        // thumbnailUrl stays null; if the JSON lacks the key, optString gives an
                        // empty string instead.
                        JSONObject jsonObject = new JSONObject(content);
                        thumbnailUrl = jsonObject.optString("thumbnailUrl");
                        SuningLog.i("UploadUtils", "run:video file upload thumbnailUrl = " + thumbnailUrl);
                    } catch (Exception e) {
                    }
                    callback.onVideoUploaded(url, thumbnailUrl);
                }
            }

            @Override
            public void onProgress(MsgEntity msgEntity, int percent) {
                callback.onUploadProgress(percent);
            }

            @Override
            public void onFailure(MsgEntity msgEntity) {
                SuningLog.i("UploadUtils", "onFailed videoMsg = " + msgEntity);
                callback.onFailure();
            }
        })).start();
    }
}
