/*
 * Sends a request to leave a chat waiting line, then updates locally stored line-up state and
 * notifies listeners. quitLineUp records custNum and channelId in fields, fills a QuitLineUpTask
 * and runs it with lineUpListener. The listener reads those fields to build storage keys through
 * ChatUtils2. On failure it sends code 524374 and stores true under the line-up key. On success it
 * sends 524373, clears both the queue and line-up state and posts an
 * ImAction.ACTION_CONVERSATION_CANCEL_QUEUE event.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductsInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.network.task.QuitLineUpTask;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImAction;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEvent;
import com.mivaro.mobile.yunxin.ui.service.im.event.ImEventBus;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;

import java.util.UUID;

/**
 * <pre>
 *     desc   : QuitLineUpProcessor
 * </pre>
 */
public class QuitLineUpProcessor {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Set by quitLineUp and read later in the listener, so a result always uses the values from
     * the most recent call, even if it answers an earlier request.
     */
    String custNum, channelId;
    private Handler handler;

    // 退排队结果接收
    private SuningNetTask.OnResultListener lineUpListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23549, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null result and an unsuccessful one take the same path.
            if (result == null || !result.isSuccess()) {
                SuningLog.w("QuitLineUpProcessor", "_fun#onResult:result is empty");
                notifyHandler(524374);
                // After the handler is told of the failure, the line-up flag is stored as true.
                String lineUpKey = ChatUtils2.getLineUpKey(custNum, channelId, "chat_lineup");
                ChatUtils2.putBoolean(context, lineUpKey, true);
            } else {
                SuningLog.w("QuitLineUpProcessor", "_fun#onResult:result success , result = " + result.getData());
                notifyHandler(524373);
                // Both keys are built from the same custNum and channelId pair, so they must match
                // the values used when the state was stored.
                String queueKey = ChatUtils2.getQueueKey(custNum, channelId, "queue");
                String lineUpKey = ChatUtils2.getLineUpKey(custNum, channelId, "chat_lineup");
                ChatUtils2.clearLineUpState(context, queueKey, lineUpKey);
                // Each event gets a fresh random UUID string as its second argument, so two
                // cancellations never share one.
                ImEventBus.getInstance().notifyEvent(new ImEvent(ImAction.ACTION_CONVERSATION_CANCEL_QUEUE, UUID.randomUUID().toString()));
            }
        }
    };

    public QuitLineUpProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void quitLineUp(YXUserInfo userInfo, ConversationEntity conversationEntity, ProductsInfoEntity productsInfo, String busiChannel, String shopNum) {
        if (PatchProxy.proxy(new Object[]{userInfo, conversationEntity, productsInfo, busiChannel, shopNum}, this, changeQuickRedirect, false, 23547, new Class[]{YXUserInfo.class, ConversationEntity.class, ProductsInfoEntity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null userInfo, custNum keeps its value from an earlier call, or null on the first
        // call, while an empty custNum becomes "".
        if (userInfo != null) {
            custNum = TextUtils.isEmpty(userInfo.custNum) ? "" : userInfo.custNum;
        }
        // A null conversation makes channelId "", whereas a non-null one uses getChannelId as
        // returned.
        channelId = conversationEntity != null ? conversationEntity.getChannelId() : "";
        QuitLineUpTask quitLineUpRequest = new QuitLineUpTask(context);
        quitLineUpRequest.fillParams(userInfo, conversationEntity, productsInfo, busiChannel, shopNum);
        SuningLog.i("QuitLineUpProcessor", "_fun#post:task = " + quitLineUpRequest);
        // The listener is attached after the fields are set, so a result cannot arrive before
        // custNum and channelId are in place.
        quitLineUpRequest.setOnResultListener(lineUpListener);
        quitLineUpRequest.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        quitLineUpRequest.execute();
    }

    /**
     * Sends only the code; with no handler the stored-state updates in the listener still happen.
     */
    private void notifyHandler(int msgWhat){
        if (PatchProxy.proxy(new Object[]{new Integer(msgWhat)}, this, changeQuickRedirect, false, 23548, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            handler.sendEmptyMessage(msgWhat);
        }
    }
}
