/*
 * Fetches the first batch of push messages for a subscription channel and reports them to a
 * callback, together with the subscription entity fixed at construction. querySubscriptionMsg
 * passes the channel ID and time to a new QueryFirstSubscriptionMsgTask and starts it with the
 * shared listener. On success the data is read as a list of PushMsgEntity and handed to
 * onSubscriptionMsgs; otherwise onSubscriptionEmpty is called. The entity does not come from the
 * response, so it lets the receiver match each reply to the subscription it asked about.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.ui.network.task.QueryFirstSubscriptionMsgTask;

import java.util.List;

/**
 * 查询订阅号的首批消息
 */

public class QueryFirstSubscriptionMsgProcessor {
    private SubscriptionCallback callback;
    /**
     * Set once and returned unchanged with every result, so every query made through one instance
     * reports this same entity, even when channelId differs between calls.
     */
    private SubscriptionEntity subscription;
    private Context context;

    public QueryFirstSubscriptionMsgProcessor(Context context, SubscriptionCallback callback, SubscriptionEntity subscription) {
        this.context = context;
        this.callback = callback;
        this.subscription = subscription;
    }

    /**
     * channelId and time are passed to the task unchanged.
     */
    public void querySubscriptionMsg(String channelId, int time) {
        final QueryFirstSubscriptionMsgTask subscriptionTask = new QueryFirstSubscriptionMsgTask(context);
        subscriptionTask.setSubscriptionParams(channelId, time);
        SuningLog.i("QueryFirstSubscriptionMsgProcessor", "_fun#post:task = " + subscriptionTask);
        subscriptionTask.setOnResultListener(resultListener);
        subscriptionTask.setPageName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
        subscriptionTask.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult suningNetResult) {
            if (suningNetResult != null && suningNetResult.isSuccess()) {
                SuningLog.w("QueryFirstSubscriptionMsgProcessor", "_fun#onResult:result success , result = " + suningNetResult.getData());
                // A success with no data still calls onSubscriptionMsgs, with a null list, rather
                // than onSubscriptionEmpty.
                List<PushMsgEntity> firstData = (List<PushMsgEntity>) suningNetResult.getData();
                notifySubscriptionResult(true, subscription, firstData);
            } else {
                SuningLog.w("QueryFirstSubscriptionMsgProcessor", "_fun#onResult:result is empty");
                notifySubscriptionResult(false, subscription, null);
            }
        }
    };


    /**
     * The flag picks which callback method runs, and firstData is passed only when it is true.
     * Nothing happens without a callback.
     */
    private void notifySubscriptionResult(boolean success, SubscriptionEntity subscription, List<PushMsgEntity> firstData) {
        if (callback != null) {
            if (success) {
                callback.onSubscriptionMsgs(subscription, firstData);
            } else {
                callback.onSubscriptionEmpty(subscription);
            }
        }
    }

    public interface SubscriptionCallback {
        public void onSubscriptionMsgs(SubscriptionEntity subscriptions, List<PushMsgEntity> firstData);
        public void onSubscriptionEmpty(SubscriptionEntity subscriptions);
    }
}
