/*
 * Looks up a customer's nickname by customer number and reports it to a Handler. queryCustNickName
 * starts a new CustNickNameTask per call. The listener takes the result data as a String and sends
 * it with code 589825. When the result is null or not a success, it sends 589826 instead.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.CustNickNameTask;

/**
 * 查询用户昵称
 */

public class QueryCustNickNameProcessor {

    private Context context;
    private Handler handler;

    public QueryCustNickNameProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void queryCustNickName(String customNum) {
        final CustNickNameTask headPortraitTask = new CustNickNameTask(context);
        headPortraitTask.setParams(customNum);
        headPortraitTask.setOnResultListener(resultListener);
        SuningLog.i("QueryCustNickNameProcessor", "_fun#post:task = " + headPortraitTask);
        headPortraitTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        headPortraitTask.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult suningNetResult) {
            if (suningNetResult != null && suningNetResult.isSuccess()) {
                CommonNetResult result = (CommonNetResult) suningNetResult;
                // The data is read as a String; a success with null data reaches sendResult as
                // null and goes out as an empty message that still carries 589825.
                String nickUrl = (String) result.getData();
                sendResult(589825, nickUrl);
            } else {
                SuningLog.w("QueryCustNickNameProcessor", "_fun#onResult:result is empty");
                sendResult(589826, null);
            }
        }
    };

    /**
     * A non-null string travels in msg.obj, while a null one sends only the what-code through
     * sendEmptyMessage, so the receiver must check obj for null. Nothing is sent without a
     * Handler.
     */
    private void sendResult(int what, String list) {
        if (handler != null) {
            if (list != null) {
                Message msg = new Message();
                msg.what = what;
                msg.obj = list;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(what);
            }
        }
    }
}
