/*
 * Sends a close-chat request. A null or empty parameter string becomes "" and goes to a
 * CustomerCloseChatTask, which runs with no result listener, so nothing is reported back to the
 * caller.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.task.CustomerCloseChatTask;

/**
 * 关闭对话
 */

public class CustomerCloseChatProcessor {

    private static final String TAG = "CustomerCloseChatProcessor";

    private String closeParams;
    private Context context;

    public CustomerCloseChatProcessor(Context context) {
        this.context = context;
    }

    public void sendCloseChat(String closeParams) {
        this.closeParams = TextUtils.isEmpty(closeParams) ? "" : closeParams;
        CustomerCloseChatTask task = new CustomerCloseChatTask(context);
        task.setParams(this.closeParams);
        SuningLog.i(TAG, "_fun#post task = " + task);
        task.execute();
    }
}
