/*
 * Posts a subscription change for a session and queue and reports the returned SubscriptionEntity
 * back through a callback. postSubscriptionInfo builds a SubscriptionInfoTask from the session id,
 * queue id and integer status, attaches the shared resultListener and executes it. The listener
 * routes every outcome through notifyCallback: a non-null successful result passes its data, cast
 * to SubscriptionEntity, to onSubscriptionReceived, while a null or failed result calls onFailure.
 * With a null callback the outcome is dropped.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.ui.network.task.SubscriptionInfoTask;

public class SubscriptionInfoProcessor {
    private SubscriptionCallback callback;
    private Context context;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by all tasks from this processor; it never calls the callback directly but always
     * goes through notifyCallback.
     */
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
            if (!PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false, 23663,
                    new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                if (suningNetResult != null && suningNetResult.isSuccess()) {
                    SuningLog.w("GetSubscriptionInfoProcessor", "_fun#onResult:result success , result = " + suningNetResult
                            .getData());
                    // If getData returns null the cast still succeeds, and null is passed on as
                    // the entity.
                    SubscriptionEntity subscriptionEntity = (SubscriptionEntity) suningNetResult.getData();
                    notifyCallback(true, subscriptionEntity);
                } else {
                    SuningLog.w("GetSubscriptionInfoProcessor", "_fun#onResult:result is empty");
                    notifyCallback(false, null);
                }
            }
        }
    };

    public SubscriptionInfoProcessor(Context context, SubscriptionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * post subscription info
     */
    public void postSubscriptionInfo(String sessionId, String queueId, int status) {
        // The int status is boxed for PatchProxy while Integer.TYPE records its primitive type; a
        // supported proxy result skips building and sending the task.
        if (!PatchProxy.proxy(new Object[]{sessionId, queueId, Integer.valueOf(status)}, this, changeQuickRedirect, false, 23661,
                new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            SubscriptionInfoTask subscriptionInfoTask = new SubscriptionInfoTask(context);
            subscriptionInfoTask.setSubscriptionQuery(sessionId, queueId, status);
            SuningLog.i("GetSubscriptionInfoProcessor", "_fun#post:task = " + subscriptionInfoTask);
            subscriptionInfoTask.setOnResultListener(resultListener);
            subscriptionInfoTask.setPageName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
            subscriptionInfoTask.execute();
        }
    }

    /**
     * notify callback
     */
    private void notifyCallback(boolean result, SubscriptionEntity subscriptionEntity) {
        // The boolean is handed to PatchProxy as a Byte of 1 or 0, while Boolean.TYPE still names
        // the declared parameter type.
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(result ? (byte) 1 : (byte) 0), subscriptionEntity}, this,
                changeQuickRedirect, false, 23662, new Class[]{Boolean.TYPE, SubscriptionEntity.class}, Void.TYPE).isSupported) {
            if (callback != null) {
                // On success the method returns right after onSubscriptionReceived, so onFailure
                // runs only when result is false, and the entity is ignored in that case.
                if (result) {
                    callback.onSubscriptionReceived(subscriptionEntity);
                    return;
                }
                callback.onFailure();
            }
        }
    }

    public interface SubscriptionCallback {
        void onSubscriptionReceived(SubscriptionEntity subscriptionEntity);

        void onFailure();
    }
}
