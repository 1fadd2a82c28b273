/*
 * Sends a leave-queue request built from user, conversation and product details and reports only
 * its outcome to the Handler given at construction. appToOffQueue builds an AppToOffQueueTask,
 * attaches offQueueListener and runs it. When the task reports back, the listener picks message
 * code 458773 for a successful result or 458774 for a null or unsuccessful one and passes it to
 * notifyHandler. Nothing but context and handler is kept between calls, and each call builds its
 * own task.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.network.task.AppToOffQueueTask;

/**
 * <pre>
 *     desc   : AppToOffQueueProcessor
 * </pre>
 */
public class AppToOffQueueProcessor {

    /**
     * Read by every PatchProxy check in this class; when PatchProxy reports a call as supported,
     * the method returns at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private Handler handler;

    // 退排队结果接收
    private SuningNetTask.OnResultListener offQueueListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23552, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null result and a result whose isSuccess is false are handled the same way, so the
            // handler cannot tell them apart.
            if (result == null || !result.isSuccess()) {
                SuningLog.w("AppToOffQueueProcessor", "_fun#onResult:result is empty");
                notifyHandler(458774);
            } else {
                SuningLog.w("AppToOffQueueProcessor", "_fun#onResult:result success , result = " + result.getData());
                // The result data is only written to the log; the handler receives the bare
                // message code with no payload.
                notifyHandler(458773);
            }
        }
    };

    /**
     * handler may be null, in which case requests still run but their outcomes are dropped in
     * notifyHandler.
     */
    public AppToOffQueueProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void appToOffQueue(YXUserInfo userInfo, ConversationEntity conversationEntity, ProductsInfoEntity productsInfoEntity, String busiChannel, String shopNum, String delayMsgId, String passWorkId) {
        if (PatchProxy.proxy(new Object[]{userInfo, conversationEntity, productsInfoEntity, busiChannel, shopNum, delayMsgId, passWorkId}, this, changeQuickRedirect, false, 23550, new Class[]{YXUserInfo.class, ConversationEntity.class, ProductsInfoEntity.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        AppToOffQueueTask appToOffQueueRequest = new AppToOffQueueTask(context);
        appToOffQueueRequest.fillRequestParams(userInfo, conversationEntity, productsInfoEntity, busiChannel, shopNum, delayMsgId, passWorkId);
        SuningLog.i("AppToOffQueueProcessor", "_fun#post:task = " + appToOffQueueRequest);
        // The listener is attached before execute so that the outcome of this task reaches
        // offQueueListener.
        appToOffQueueRequest.setOnResultListener(offQueueListener);
        appToOffQueueRequest.execute();
    }

    private void notifyHandler(int msgWhat){
        if (PatchProxy.proxy(new Object[]{new Integer(msgWhat)}, this, changeQuickRedirect, false, 23551, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no handler this is a no-op.
        if (handler != null) {
            handler.sendEmptyMessage(msgWhat);
        }
    }
}
