/*
 * Fetches general push messages for a customer number and reports them through PushMessageCallback
 * and Handler messages. requestGeneralPush runs a GeneralPushMessageTask with resultListener, and
 * any Throwable while building or starting it is swallowed, so no result is reported. On each
 * reply, the listener calls postResult first and then the callback. A successful result passes the
 * task's list along; a null or failed result reports failure.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.GeneralPushMessageTask;

import java.util.List;

public class GeneralPushMessageProcessor {
    private static final String TAG = "GeneralPushMessageProcessor";
    private static final int GENERAL_PUSH_MESSAGE_SUCCESS = 458825;
    private static final int GENERAL_PUSH_MESSAGE_FAILURE = 458832;

    private Context context;
    /**
     * postResult sends nothing while this is null.
     */
    private Handler handler;
    private PushMessageCallback callback;

    /**
     * onSuccess receives the task's list as-is, which may be empty or null. onFailure takes no
     * details.
     */
    public interface PushMessageCallback {
        void onSuccess(List<PushMsgEntity> pushMessageList);
        void onFailure();
    }

    public GeneralPushMessageProcessor(Context context, PushMessageCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestGeneralPush(String custNum){
        try {
            GeneralPushMessageTask generalPushTask = new GeneralPushMessageTask(context);
            generalPushTask.setParams(custNum);
            generalPushTask.setOnResultListener(resultListener);
            SuningLog.i(TAG, "_fun#post:task = " + generalPushTask);
            generalPushTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
            generalPushTask.execute();
        } catch (Throwable e) {
            // request failures are ignored
        }
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (result != null && result.isSuccess()) {
                CommonNetResult generalPushTaskResult = (CommonNetResult)result ;
                // Unchecked cast: the data is taken to be a List<PushMsgEntity> and its elements
                // are not checked here.
                List<PushMsgEntity> generalPushMessage = (List<PushMsgEntity>) generalPushTaskResult.getData();
                SuningLog.i(TAG, "_fun#onResult:result success , generalPushMessage : " + generalPushMessage);
                postResult(GENERAL_PUSH_MESSAGE_SUCCESS,generalPushMessage);
                dispatchPushResult(true, generalPushMessage);

            } else {
                SuningLog.w(TAG, "_fun#onResult:result is empty");
                postResult(GENERAL_PUSH_MESSAGE_FAILURE,null);
                dispatchPushResult(false, null);
            }
        }
    } ;

    /**
     * Calls onSuccess with the list or onFailure. Without a callback, nothing happens.
     */
    private void dispatchPushResult(boolean success, List<PushMsgEntity> pushMessageList) {
        if (callback != null) {
            if (success) {
                callback.onSuccess(pushMessageList);
            }else {
                callback.onFailure();
            }
        }
    }


    /**
     * A null list, even on success, is sent as an empty message that carries only the code.
     */
    private void postResult(int what, List<PushMsgEntity> generalPushMessage) {
        if(handler != null){
            if (generalPushMessage != null) {
                Message message = new Message();
                message.what = what;
                message.obj = generalPushMessage;
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(what);
            }
        }
    }

}
