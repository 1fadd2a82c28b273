/*
 * Sends the quiet-period switch and its start and end times as a network task, then tells a
 * Handler whether the call succeeded. The reply's data is ignored. A null or unsuccessful result
 * posts 589880 and any success posts 589879, each as a message with no object.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.task.SetNightDisturbTimeTask;

/**
 * 设置静默时间
 */

public class SetNightDisturbTimeProcessor {

    private static final String TAG = "SetNightDisturbTimeProcessor";

    private Context context;

    private Handler handler;


    public SetNightDisturbTimeProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * The three strings go to the task unchanged; no format or range check happens here.
     */
    public void setNightDisturb(String disturbConfig, String startDisturbTime, String endDisturbTime){

        SetNightDisturbTimeTask task = new SetNightDisturbTimeTask(context);
        task.setDisturbTime(disturbConfig,startDisturbTime,endDisturbTime);
        SuningLog.i(TAG,"_fun#post:task = " + task);
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
        task.execute();

    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if(result == null || !result.isSuccess()) {
                sendMessage(589880);
                return;
            }

            sendMessage(589879);

        }
    };
    /**
     * Nothing is posted when the handler is null, so the caller then learns no outcome.
     */
    private void sendMessage(int what) {
        if(handler != null) {
            Message msg = new Message();
            msg.what = what;
            handler.sendMessage(msg);
        }

    }
}
