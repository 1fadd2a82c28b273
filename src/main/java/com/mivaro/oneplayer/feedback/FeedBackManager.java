/*
 * Sends a user feedback report in two stages. It first posts the report details to the feedback
 * URL to get a feedback id, then uploads a log archive tagged with that id. Report fields come
 * from the sendFeedBack arguments and from the registered info listener, which also supplies both
 * URLs and the log path. The context must be set and an info listener registered before sending.
 * The id request runs in a FeedbackSendTask and the upload in an UploadLogTask, and outcomes go to
 * the caller's listener. One shared instance is reached through getInstance.
 */
package com.mivaro.oneplayer.feedback;

import android.content.Context;

import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class FeedBackManager implements IFeedBackManager{

    private IFeedBackListener feedBackListener;
    private IFeedBackInfoListener feedBackInfoListener;
    /**
     * Held weakly so the manager does not keep the context alive; sendFeedBack fails if the
     * context has been collected.
     */
    private Reference<Context> contextRef;
    private IFeedBackFilterListener feedBackFilterListener;
    private FeedBackManager() {}

    /**
     * The holder's static field is created when getInstance first touches this class, so class
     * initialisation yields a single instance.
     */
    public static class Holder {
        private static final FeedBackManager instance = new FeedBackManager();

        private Holder() {}
    }

    public static FeedBackManager getInstance() {
        return Holder.instance;
    }

    public void setContext(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public void setFeedBackInfoListener(IFeedBackInfoListener listener) {
        feedBackInfoListener = listener;
    }

    public void setFeedBackFilterListener(IFeedBackFilterListener listener) {
        feedBackFilterListener = listener;
    }

    public void sendFeedBack(String product, String account,
                             String username, boolean isVip,
                             boolean diyStr, String diyValue,
                             String kernel, String msg, IFeedBackListener listener) {
        // Stored in a field that the callbacks below read when they run, so a later call replaces
        // the listener that an earlier pending request reports to.
        this.feedBackListener = listener;
        FeedbackDetail detail = new FeedbackDetail();
        detail.setProduct(product);
        detail.setError(kernel);
        detail.setMessage(msg);
        detail.setAccount(account);
        detail.setUsername(username);
        detail.setVip(isVip);

        // Stays null without an info listener, which leads to the failure branch at the end.
        String feedBackUrl = null;
        if (feedBackInfoListener != null) {
            feedBackUrl = feedBackInfoListener.feedBackURL();
            detail.setIdentifyCode(feedBackInfoListener.getIdentifyCode());
            detail.setChannel(feedBackInfoListener.getChannel());
            detail.setDiskId(feedBackInfoListener.getDiskID());
            detail.setErrorCode(feedBackInfoListener.getErrorCode());
            detail.setPlayer(feedBackInfoListener.getPlayer());
            detail.setPhone(feedBackInfoListener.getPhone());
            detail.setBackUrl(feedBackInfoListener.getBackUrl());
            detail.setExtra1(feedBackInfoListener.getExtra1());
            detail.setExtra2(feedBackInfoListener.getExtra2());
        }

        if (contextRef != null && feedBackUrl != null) {
            final Context context = contextRef.get();
            if (context == null) {
                this.feedBackListener.onFail("context object is null !");
                return;
            }
            new FeedbackSendTask(context, feedBackUrl, new IFeedBackListener() {
                @Override
                public void onSuccess(int feedbackId) {
                    // -1 is the failure value from the id request; the upload needs a real id to
                    // tag the logs.
                    if (feedBackInfoListener != null && feedbackId != -1) {
                        String uploadUrl = feedBackInfoListener.feedBackUploadURL();
                        if (uploadUrl != null) {
                            String logPath = feedBackInfoListener.getLogPath();
                            String zipPath = createZipPath(context);
                            LogUtils.error("logPath: " + logPath + " zipPath: " + zipPath);
                            UploadLogTask uploadTask = new UploadLogTask(uploadUrl,
                                    logPath, zipPath,
                                    feedbackId, detail, feedBackListener);
                            uploadTask.setFilterListener(feedBackFilterListener);
                            uploadTask.start();
                        } else {
                            feedBackListener.onFail("feedback's uploadURL is null!");
                        }
                    } else {
                        feedBackListener.onFail("get feedback id fail!");
                    }
                }

                @Override
                public void onFail(String msg) {
                    if (feedBackListener != null) {
                        feedBackListener.onFail(msg);
                    }
                }
            }).execute(detail);
        } else {
            feedBackListener.onFail("feedback module's param is null!");
        }
    }

    /**
     * Builds a unique archive path, cacheDir/oneplayer/<current millis>.zip, and creates the
     * folder and an empty file. Returns an empty string if the file cannot be created.
     */
    private static String createZipPath(Context context) {
        File cacheFile = context.getCacheDir();

        File file = new File(cacheFile + "/oneplayer");
        File newFile = new File(cacheFile + "/oneplayer/"
                + System.currentTimeMillis() + ".zip");

        if (!file.exists()) {
            file.mkdirs();
        }

        if (!newFile.exists()) {
            try {
                LogUtils.info("FeedBackManager", "newFile:" + newFile.createNewFile());
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
        return newFile.getAbsolutePath();
    }

}
