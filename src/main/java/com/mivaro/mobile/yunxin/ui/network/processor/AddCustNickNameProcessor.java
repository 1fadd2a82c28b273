/*
 * Sends a customer nickname update and reports the outcome to a caller-supplied Handler.
 * addNickName builds an AddCustNickNameTask with the customer number and nickname and executes it
 * with the shared resultListener. The listener turns a successful result into message 589827
 * carrying the returned string, and anything else into 589828 with no payload; both go through
 * notifyHandler. With a null Handler, results are dropped.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.AddCustNickNameTask;

public class AddCustNickNameProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler handler;
    private Context context;
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23479, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            if (result != null && result.isSuccess()) {
                // Assumes a successful result is a CommonNetResult whose data is a String; any
                // other type makes these casts throw ClassCastException.
                CommonNetResult netResult = (CommonNetResult) result;
                String data = (String) netResult.getData();
                notifyHandler(589827, data);
            } else {
                SuningLog.w("AddCustNickNameProcessor", "_fun#onResult:result is empty");
                // The failure code carries no payload, so the Handler receives it as an empty
                // message.
                notifyHandler(589828, null);
            }
        }
    };

    public AddCustNickNameProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void addNickName(final String custNum, final String nickName) {
        if (PatchProxy.proxy(new Object[]{custNum, nickName}, this, changeQuickRedirect, false, 23477, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new task is built on each call, so several requests can run at once, all reporting
        // through the same listener and Handler.
        AddCustNickNameTask task = new AddCustNickNameTask(context);
        task.setParams(custNum, nickName);
        task.setOnResultListener(resultListener);
        SuningLog.i("AddCustNickNameProcessor", "_fun#post:task = " + task);
        task.execute();
    }

    private void notifyHandler(int msgEvent, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(msgEvent), msg}, this, changeQuickRedirect, false, 23478, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a Handler there is nowhere to report, so the event is dropped.
        if (handler == null) {
            return;
        }
        // Null or empty data goes out as an empty message, so a success with no string reaches the
        // Handler as 589827 with obj null.
        if (!TextUtils.isEmpty(msg)) {
            Message message = new Message();
            message.what = msgEvent;
            message.obj = msg;
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(msgEvent);
        }
    }
}
