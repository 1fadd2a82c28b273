/*
 * Sends a read-message version query and turns its outcome into one of two callback calls.
 * queryReadMsgVer builds a ReadMsgVerTask from six string parameters, attaches the shared
 * resultListener and executes it. When the task reports back, the listener reads a Long version
 * from a successful CommonNetResult and passes it to onVersionReceived, or calls onFailure on a
 * null or unsuccessful result. The context and callback given to the constructor are reused for
 * every query, and with a null callback the outcome is dropped.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.ReadMsgVerTask;

public class ReadMsgVerProcessor {
    private ReadMsgVerCallback callback;
    private Context context;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One listener instance is shared by every task this processor starts, so all results reach
     * the same callback.
     */
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {
            // When PatchProxy reports the call as supported, the whole body is skipped and no
            // callback runs.
            if (!PatchProxy.proxy(new Object[]{suningNetTask, suningNetResult}, this, changeQuickRedirect, false,
                    23660, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                if (suningNetResult != null && suningNetResult.isSuccess()) {
                    CommonNetResult result = (CommonNetResult) suningNetResult;
                    SuningLog.i("GetReadMsgVerProcessor", "_fun#onResult:result success , result =  " + result);
                    if (result != null) {
                        // The data is cast to Long, but the callback takes a primitive long, so
                        // the value is unboxed when it is passed on.
                        Long version = (Long) result.getData();
                        if (callback != null) {
                            callback.onVersionReceived(version);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                } else {
                    SuningLog.w("GetReadMsgVerProcessor", "_fun#onResult:result is empty");
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        }
    };

    public ReadMsgVerProcessor(Context context, ReadMsgVerCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * query msg ver
     */
    public void queryReadMsgVer(String sessionId, String msgSign, String toMsgSign, String sourceType, String gName, String
            sourceCode) {
        if (!PatchProxy.proxy(new Object[]{sessionId, msgSign, toMsgSign, sourceType, gName, sourceCode}, this, changeQuickRedirect,
                false, 23659, new Class[]{String.class, String.class, String.class, String.class, String.class,
                        String.class}, Void.TYPE).isSupported) {
            // A new task is built for each call, so the parameters of one query never carry over
            // to the next.
            ReadMsgVerTask readMsgVerTask = new ReadMsgVerTask(context);
            readMsgVerTask.setMsgVerParams(sessionId, msgSign, toMsgSign, sourceType, gName, sourceCode);
            readMsgVerTask.setOnResultListener(resultListener);
            SuningLog.i("GetReadMsgVerProcessor", "_fun#get task = " + readMsgVerTask);
            readMsgVerTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
            readMsgVerTask.execute();
        }
    }

    /**
     * Receivers get the version on success or a failure notice; each result that reaches a
     * non-null callback triggers one of the two.
     */
    public interface ReadMsgVerCallback {

        void onVersionReceived(long version);

        void onFailure();
    }

}
