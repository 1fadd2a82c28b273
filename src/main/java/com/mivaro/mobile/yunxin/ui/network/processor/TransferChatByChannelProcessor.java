/*
 * Asks the server to transfer a chat session to another channel and reports the outcome through a
 * callback. transfer normalizes its five string arguments and keeps them on the instance. It
 * passes them to a task tagged with the chat page name and runs it. resultListener turns the reply
 * into a success flag plus a text. toString prints the stored context and request fields.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.task.TransferChatByChannelTask;

/**
 * 调用转接聊天接口
 */
public class TransferChatByChannelProcessor {
    /**
     * Static hook for the patch proxy checks guarding each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String sessionId;
    private String chatId;
    private String transferChannelId;
    /**转接类型 */
    private String transferType;
    private String transferReason;

    /** 转接聊天回调接口 */
    public interface TransferChatCallback {
        /**
         * 转接结果
         * @param success 是否成功 true / false
         * @param transferReason 原因或者转接成功文字
         */
        void onTransferResult(boolean success, String transferReason);
    }

    private Context context;
    /**
     * When null, replies are ignored entirely, including the fallback text.
     */
    private TransferChatCallback callback;
    /** 调用转接接口请求回调 */
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23577, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            boolean success = false;
            if (callback != null) {
                // Success needs a non-null result whose isSuccess is true; the text comes from the
                // result data, cast to String.
                success = result != null && result.isSuccess();
                String data = result != null ? (String) result.getData() : "";
                // An empty or missing text is replaced by a fixed notice that agents are busy or
                // offline, with their working hours. This also applies to a successful result with
                // no data, so callers should rely on the flag, not the text.
                if (TextUtils.isEmpty(data)) {
                    data = "客服小姐姐现处于忙碌的状态或离线的状态（客服工作时间为早上7点到凌晨1点）";
                }
                callback.onTransferResult(success, data);
            }
        }
    };

    public TransferChatByChannelProcessor(Context context, TransferChatCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * @param transferType 转接类型
     * @param transferReason 转接原因
     */
    public void transfer(String sessionId, String chatId, String transferChannelId, String transferType, String transferReason) {
        if (PatchProxy.proxy(new Object[]{sessionId, chatId, transferChannelId, transferType, transferReason}, this, changeQuickRedirect, false, 23575, new Class[]{String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each null or empty argument becomes an empty string, so the task never receives null;
        // the stored values are what toString reports afterwards.
        this.sessionId = TextUtils.isEmpty(sessionId) ? "" : sessionId;
        this.chatId = TextUtils.isEmpty(chatId) ? "" : chatId;
        this.transferChannelId = TextUtils.isEmpty(transferChannelId) ? "" : transferChannelId;
        this.transferReason = TextUtils.isEmpty(transferReason) ? "" : transferReason;
        this.transferType = TextUtils.isEmpty(transferType) ? "" : transferType;
        // A new task is built per call; each call overwrites the stored fields, so toString shows
        // only the latest request.
        TransferChatByChannelTask task = new TransferChatByChannelTask(context);
        task.setParams(this.sessionId, this.chatId, this.transferChannelId, this.transferType, this.transferReason);
        SuningLog.i("TransferChatByChannelProcessor", "_fun#post task = " + task);
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23576, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "TransferChatByChannelProcessor{"
                + "context=" + context
                + ", mSessionId='" + sessionId + '\''
                + ", mChatId='" + chatId + '\''
                + ", mTransferChannelId='" + transferChannelId + '\''
                + ", mTransferReason='" + transferReason + '\''
                + '}';
    }
}
