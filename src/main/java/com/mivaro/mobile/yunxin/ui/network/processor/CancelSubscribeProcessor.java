/*
 * Cancels a push subscription and reports only success or failure to a Handler. cancelSubscribe
 * builds a task with the token and push code, attaches the listener and runs it. The listener maps
 * a successful result to 589881 and a null or failed result to 589888, and notifyResult posts that
 * code as a message with no payload.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.task.CancelSubscribeTask;

/**
 * 订阅推送取消processor
 */
public class CancelSubscribeProcessor {

    private Context context;
    private Handler handler;

    public CancelSubscribeProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Each call starts an independent request, so calling twice sends two cancellations and yields
     * two result messages.
     */
    public void cancelSubscribe(String token, String pushCode) {
        CancelSubscribeTask task = new CancelSubscribeTask(context);
        task.setParams(token, pushCode);
        SuningLog.i("CancelSubscribeProcessor", "_fun#post:task = " + task);
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
        task.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (result != null && result.isSuccess()) {
                notifyResult(589881);
            }
            // 请求失败或其他错误
            else {
                notifyResult(589888);
            }
        }

    };

    /**
     * Nothing is sent when the handler is null. msg.obj is always left empty, so receivers get
     * only the code.
     */
    private void notifyResult(int resultCode) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = resultCode;
            handler.sendMessage(msg);
        }
    }

}
