/*
 * Runs the feedback id request off the main thread and reports the id to a listener.
 * doInBackground calls the handler, and onPostExecute, which AsyncTask runs on the main thread,
 * passes the result on. Only the first detail given to execute is used.
 */
package com.mivaro.oneplayer.feedback;

import android.content.Context;
import android.os.AsyncTask;

import com.mivaro.oneplayer.utils.log.LogUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class FeedbackSendTask extends AsyncTask<FeedbackDetail, Void, Integer> {
    /**
     * Weak so the pending task does not keep the context alive; if it is gone, the result is -1.
     */
    private Reference<Context> contextRef;
    private String url;
    private IFeedBackListener listener;

    public FeedbackSendTask(Context context, String feedBackUrl, IFeedBackListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.url = feedBackUrl;
        this.listener = listener;
    }

    @Override
    public Integer doInBackground(FeedbackDetail... detail) {
        return sendFeedback(detail);
    }

    @Override
    public void onPostExecute(Integer integer) {
        notifyResult(integer);
    }

    public Integer sendFeedback(FeedbackDetail... detail) {
        Context context = contextRef.get();
        if (context == null) {
            LogUtils.error("FeedbackSendTask's context is null!");
            return -1;
        }
        FeedbackHandler handler = new FeedbackHandler(context, detail[0]);
        return handler.requestFeedbackId(url);
    }

    public void notifyResult(Integer feedBackId) {
        // Null and -1 both count as failure; any other value goes to onSuccess.
        if (feedBackId == null || feedBackId == -1) {
            listener.onFail("get feedback id fail!");
            LogUtils.error("get feedback id fail!");
        } else {
            listener.onSuccess(feedBackId);
            LogUtils.error("get feedback id Successful!");
        }
    }
}
