/*
 * Wraps one network call that marks a conversation as offline. Each sendOffline call builds a new
 * task from the stored context, gives it the conversation and the leave-message flag, logs it and
 * starts it. No result listener is attached, so the caller never learns the outcome.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.network.task.AppToOfflineTask;

/**
 * 用户离线接口processor
 */
public class AppToOfflineProcessor {

    private Context context;

    private Handler handler;

    public AppToOfflineProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 发送离线请求
     *
     * @param convEntity
     */
    public void sendOffline(ConversationEntity convEntity, boolean isLeaveMessage) {

        AppToOfflineTask task = new AppToOfflineTask(context);
        task.setConversation(convEntity, isLeaveMessage);
        SuningLog.i("AppToOfflineProcessor", "_fun#post:task = " + task);
        task.execute();
    }
}
