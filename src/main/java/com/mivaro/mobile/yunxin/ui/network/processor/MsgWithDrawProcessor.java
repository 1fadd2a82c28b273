/*
 * Asks the server to withdraw a message, then deletes local push messages for each activity id the
 * server returns. requestMessageWithdraw executes a MsgWithDrawTask with the message id. On
 * success the listener expects the data to be a JSONArray and calls
 * ConversationDao.deletePushMsgByActivityId with each element's string form. Failures and bad data
 * are only logged, and nothing is reported back to the caller.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.MsgWithDrawTask;

import org.json.JSONArray;

/**
 * 消息撤回逻辑处理类
 */
public class MsgWithDrawProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23489, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            if (result != null && result.isSuccess()) {
                CommonNetResult netResult = (CommonNetResult) result;
                try {
                    // Data that is not a JSONArray throws ClassCastException here, which the catch
                    // below logs.
                    JSONArray array = (JSONArray) netResult.getData();
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            // toString also turns numeric ids into strings, so 123 becomes "123".
                            // Because the catch sits outside the loop, an exception on one element
                            // skips all the remaining deletions.
                            ConversationDao.deletePushMsgByActivityId(context, array.get(i).toString());
                        }
                    }
                } catch (Exception e) {
                    SuningLog.w("MsgWithDrawProcessor", "_fun#onResult:result data ex=" + e.getMessage());
                }
            } else {
                SuningLog.w("MsgWithDrawProcessor", "_fun#onResult:result is empty");
            }
        }
    };

    public MsgWithDrawProcessor(Context context) {
        this.context = context;
    }

    public void requestMessageWithdraw(String msgId) {
        if (PatchProxy.proxy(new Object[]{msgId}, this, changeQuickRedirect, false, 23488, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        MsgWithDrawTask task = new MsgWithDrawTask(context);
        task.setParams(msgId);
        task.setOnResultListener(resultListener);
        // The log line records the task object just before it is executed.
        SuningLog.i("MsgWithDrawProcessor", "_fun#post:task = " + task);
        task.execute();
    }
}
