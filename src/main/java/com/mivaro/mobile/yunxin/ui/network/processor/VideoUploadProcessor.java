/*
 * Uploads a local video and its thumbnail as two uploads and reports the combined outcome through
 * UploadListener. The constructor builds message content for the file with MessageUtils, and run
 * reads the local video and thumbnail paths back out of that JSON. A switch picks either
 * FileUploadTask or UploadFileProcessor for both uploads, and every callback, success or failure,
 * counts down a shared latch of two. run then blocks until both have reported. It calls onSuccess
 * when a video URL came back and onFailure otherwise, so run belongs on a background thread.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.switches.YxSwitchConfig;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class VideoUploadProcessor implements Runnable {
    /**
     * A CountDownLatch cannot be reset, so each instance supports one run. A second run would not
     * wait and would report using the first run's URLs.
     */
    protected CountDownLatch latch;
    protected UploadListener listener;
    protected Context context;
    protected MsgEntity msgEntity;
    /**
     * Written by the success callbacks and read after the latch opens. countDown and await form a
     * happens-before edge, so these writes are visible to run.
     */
    protected String videoUrl;
    protected String thumbnailUrl;

    public VideoUploadProcessor(Context context, String localFilePath,
                                UploadListener listener) {
        // 视频和缩略图各自上传结束时计数一次
        this.latch = new CountDownLatch(2);
        this.context = context;
        this.listener = listener;

        // MessageUtils produces the JSON that run later parses for fileUrl and thumbnailUrl.
        // msgEntity is the same object every listener callback receives.
        String msgContent = MessageUtils.buildFileMsgContent(context,
                "122", new File(localFilePath));
        msgEntity = new MsgEntity();
        msgEntity.setMsgContent(msgContent);
    }

    @Override
    public void run() {
        String msgContent = msgEntity.getMsgContent();

        String localThumbnailUrl = null;
        String localVideoFilePath = null;

        try {
            // optString yields an empty string for a missing key. If the content is not valid
            // JSON, the exception is swallowed, both paths stay null, and the uploads still start
            // with them.
            JSONObject json = new JSONObject(msgContent);
            //获取地址
            localVideoFilePath = json.optString("fileUrl");
            localThumbnailUrl = json.optString("thumbnailUrl");

            SuningLog.i("UploadVideoProcessor", "run:video file upload localVideoFilePath = "
                    + localVideoFilePath);
            SuningLog.i("UploadVideoProcessor", "run:video file upload localThumbnailUrl = "
                    + localThumbnailUrl);

        } catch (Exception e) {
            // nothing to do
        }
        // The switch is read once per run, and both uploads then use the same uploader type.
        if (YxSwitchConfig.getInstance().isNeedNewUploader(context)) {
            //上传视频
            FileUploadTask videoUploadTask = new FileUploadTask(context, new UploadFileProcessor.UploadFileCallback() {
                @Override
                public void onSuccess(String result) {
                    SuningLog.i("UploadVideoProcessor", "onSuccess:video file upload success = "
                            + result);
                    videoUrl = result;
                    latch.countDown();
                }

                @Override
                public void onProgress(int progress) {
                    // Only video progress reaches the listener; the thumbnail callbacks ignore
                    // progress.
                    if (listener != null) {
                        listener.onProgress(msgEntity, progress);
                    }
                }

                @Override
                public void onFailure() {
                    //发送视频失败
                    LogStatisticsUtils.getInstance(context).logFail(context,
                            "\u4e91\u4fe1\u4f1a\u8bdd\u9875\u9762",
                            YunxinChatConfig.getInstance(context).getChatTimelyOnLineUploadMediaUrl(),
                            LogStatisticsUtils.buildTag("appuploadfile", "2102"),
                            "\u4e0a\u4f20\u6587\u4ef6\u5931\u8d25_\u4f1a\u5458\u7f16\u7801\uff1a" + LogStatisticsUtils.getCustNum(context),
                            this.getClass());
                    // Failure must count down too, or await would never return after a failed
                    // upload.
                    latch.countDown();
                }
                //上传视频
            }, YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyOnLineUploadMediaUrl());
            // The video goes to the media upload URL, while the thumbnail below goes to the image
            // upload URL.
            videoUploadTask.upload(localVideoFilePath);
            FileUploadTask thumbnailUrlUploadTask = new FileUploadTask(context, new UploadFileProcessor.UploadFileCallback() {
                @Override
                public void onSuccess(String result) {
                    SuningLog.i("UploadVideoProcessor", "onSuccess:thumbnail file upload success = " + result);
                    thumbnailUrl = result;
                    latch.countDown();
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFailure() {
                    //缩略图上传失败
                    LogStatisticsUtils
                            .getInstance(context)
                            .logFail(
                                    context,
                                    "\u4e91\u4fe1\u4f1a\u8bdd\u9875\u9762",
                                    YunxinChatConfig.getInstance(context).getChatTimelyOnLineUploadMediaUrl(),
                                    LogStatisticsUtils.buildTag(
                                            "appuploadthumbnailimage",
                                            "2102"),
                                    "\u4e0a\u4f20\u7f29\u7565\u56fe\u5931\u8d25_\u4f1a\u5458\u7f16\u7801\uff1a"
                                    + LogStatisticsUtils.getCustNum(context),
                                    this.getClass());
                    latch.countDown();
                }
            }, YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyOnLineUploadImgUrl());
            //上传缩略图
            thumbnailUrlUploadTask.upload(localThumbnailUrl);
        } else {
            //上传文件
            new UploadFileProcessor(context, new UploadFileProcessor.UploadFileCallback() {
                @Override
                public void onSuccess(String result) {
                    SuningLog.i("UploadVideoProcessor", "onSuccess:video file upload success = "
                            + result);
                    videoUrl = result;
                    latch.countDown();
                }

                @Override
                public void onProgress(int progress) {
                    if (listener != null) {
                        listener.onProgress(msgEntity, progress);
                    }
                }

                @Override
                public void onFailure() {
                    //视频上传失败
                    LogStatisticsUtils.getInstance(context).logFail(context,
                            "\u4e91\u4fe1\u4f1a\u8bdd\u9875\u9762",
                            YunxinChatConfig.getInstance(context).getChatTimelyOnLineUploadMediaUrl(),
                            LogStatisticsUtils.buildTag("appuploadfile", "2102"),
                            "\u4e0a\u4f20\u6587\u4ef6\u5931\u8d25_\u4f1a\u5458\u7f16\u7801\uff1a" + LogStatisticsUtils.getCustNum(context),
                            this.getClass());
                    latch.countDown();
                }
                //上传视频
            }, YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyOnLineUploadMediaUrl()).upload(localVideoFilePath);
            new UploadFileProcessor(context, new UploadFileProcessor.UploadFileCallback() {
                @Override
                public void onSuccess(String result) {
                    SuningLog.i("UploadVideoProcessor", "onSuccess:thumbnail file upload success = "
                            + result);
                    thumbnailUrl = result;
                    latch.countDown();
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFailure() {
                    //缩略图上传失败
                    LogStatisticsUtils
                            .getInstance(context)
                            .logFail(
                                    context,
                                    "\u4e91\u4fe1\u4f1a\u8bdd\u9875\u9762",
                                    YunxinChatConfig.getInstance(context).getChatTimelyOnLineUploadMediaUrl(),
                                    LogStatisticsUtils.buildTag(
                                            "appuploadthumbnailimage",
                                            "2102"),
                                    "\u4e0a\u4f20\u7f29\u7565\u56fe\u5931\u8d25_\u4f1a\u5458\u7f16\u7801\uff1a"
                                    + LogStatisticsUtils.getCustNum(context),
                                    this.getClass());
                    latch.countDown();
                }
            }, YunxinChatConfig.getInstance(context.getApplicationContext()).getChatTimelyOnLineUploadImgUrl()).upload(localThumbnailUrl);
        }


        try {
            // await has no timeout, so run continues only after each upload has called onSuccess
            // or onFailure. The log line below prints even if one of them failed.
            latch.await();
            SuningLog.i("UploadVideoProcessor", "all upload success");
            SuningLog.i("UploadVideoProcessor", "videoUrl = " + videoUrl);
            SuningLog.i("UploadVideoProcessor", "thumbnailUrl = " + thumbnailUrl);

            // Only the video URL decides the outcome, and a failed thumbnail still leads to
            // onSuccess with thumbnailUrl null. For example, video success plus thumbnail failure
            // yields JSON holding only fileUrl, because org.json removes a key whose put value is
            // null.
            if (!TextUtils.isEmpty(videoUrl)) {
                JSONObject json = new JSONObject();
                json.put("thumbnailUrl", thumbnailUrl);
                json.put("fileUrl", videoUrl);
                // The remote URLs go into the second content field, while the first content still
                // holds the local paths.
                msgEntity.setMsgContent1(json.toString());

                if (listener != null) {
                    listener.onSuccess(msgEntity, videoUrl);
                }
            } else {
                if (listener != null) {
                    listener.onFailure(msgEntity);
                }
            }
        } catch (Exception e) {
            // An interrupted await or a JSON error while building the content also ends in
            // onFailure.
            if (listener != null) {
                listener.onFailure(msgEntity);
            }
        }
    }

    /**
     * onSuccess and onFailure are called on the thread running run, with path set to the remote
     * video URL. onProgress comes from the uploader's callback.
     */
    public interface UploadListener {
        void onProgress(MsgEntity msgEntity, int progress);

        void onSuccess(MsgEntity msgEntity, String path);

        void onFailure(MsgEntity msgEntity);
    }
}
