/*
 * Runs a session authentication request and reports the outcome to a Handler as Messages. Success
 * posts code 458753 with the SessionInfoEntity. Every failure posts 458754, carrying the
 * CommonNetErrorResult when the failed result has that type and no object otherwise. Both send
 * helpers fall back to an empty message when their object is null, and both do nothing when there
 * is no handler.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.SessionInfoEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetErrorResult;
import com.mivaro.mobile.yunxin.ui.network.task.SessionAuthTask;

public class SessionAuthProcessor {

    private static final String TAG = "SessionAuthProcessor";

    private Context context;

    /**
     * Target for every outcome. If it is null, results are dropped without notice.
     */
    private Handler handler;

    public SessionAuthProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }


    public void startAuth(){
        SessionAuthTask task = new SessionAuthTask(context);
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // A null result posts the failure code with no object attached.
            if(result == null) {
                SuningLog.w(TAG, "_fun#onResult:result is empty");
                sendResult(458754,(SessionInfoEntity)null);
                return;
            }

            if(!result.isSuccess()) {
                SuningLog.w(TAG, "_fun#onResult:result is failed");
                // Only error results of this type carry detail for the receiver. Other failures
                // arrive as a bare code.
                if(result instanceof CommonNetErrorResult) {
                    CommonNetErrorResult errResult = (CommonNetErrorResult)result;
                    SuningLog.w(TAG, "_fun#onResult:errorResult = " + errResult);
                    sendError(458754,errResult);
                }else {
                    sendResult(458754,(SessionInfoEntity)null);
                }
                return;
            }

            // A null data value makes sendResult post an empty 458753, so receivers must handle a
            // missing obj on success too.
            SessionInfoEntity entity = (SessionInfoEntity)result.getData();
            SuningLog.i(TAG, "_fun#onResult:result success ,entity =  " + entity);
            sendResult(458753,entity);

        }
    };
    /**
     * Posting goes through the handler's queue, so the receiver runs on the handler's thread, not
     * inside the network callback.
     */
    private void sendResult(int what, SessionInfoEntity obj) {
        if(handler != null) {
            if (obj != null) {
                Message msg = new Message();
                msg.what = what;
                msg.obj = obj;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(what);
            }
        }
    }
    /**
     * Uses the same posting rules as sendResult, but with the error result as the message object.
     */
    private void sendError(int what, CommonNetErrorResult obj) {
        if (handler != null) {
            if (obj != null) {
                Message msg = new Message();
                msg.what = what;
                msg.obj = obj;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(what);
            }
        }
    }

}
