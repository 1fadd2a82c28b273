/*
 * Sends a push-switch setting for an account to the server and reports only success or failure, as
 * an empty message on the supplied Handler. requestPushSwitch runs a PushSwitchTask, and its
 * listener posts 589833 on success and 589840 when the result is missing or unsuccessful.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.task.PushSwitchTask;

public class PushSwitchProcessor {
    private Context context;
    private Handler handler;

    public PushSwitchProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void requestPushSwitch(String accountId, String smsFlag) {
        PushSwitchTask task = new PushSwitchTask(context);
        task.setParams(accountId, smsFlag);
        SuningLog.i("PushSwitchProcessor", "_fun#post:task = " + task);
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
        task.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (result == null || !result.isSuccess()) {
                SuningLog.w("PushSwitchProcessor", "_fun#onResult:result is empty");
                sendStatus(589840);
            } else {
                sendStatus(589833);
            }
        }
    };

    /**
     * A null handler drops the status without notice, and the message carries only its code.
     */
    private void sendStatus(int status) {
        if (handler != null) handler.sendEmptyMessage(status);
    }
}
