/*
 * Loads a page of subscription history messages for a template and business type and posts the
 * list to a Handler. querySubscriptionHistory fills a QuerySubscriptionHistoryTask, attaches
 * historyListener and runs it. The listener sends code 32882 with no list on a null or failed
 * result and code 524401 with the result data on success. dispatchResult wraps the code and list
 * in a Message; this class has no callback, so a null handler means results go nowhere.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.network.task.QuerySubscriptionHistoryTask;

import java.util.List;

/**
 * <pre>
 *     desc   : QuerySubscriptionHistoryMsgProcessor
 * </pre>
 */
public class QuerySubscriptionHistoryMsgProcessor {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Sole receiver of results; it may be null.
     */
    private Handler handler;

    // 获取订阅历史消息结果接收
    private SuningNetTask.OnResultListener historyListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23540, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            if (result == null || !result.isSuccess()) {
                SuningLog.w("QuerySubscriptionHistoryMsgProcessor", "_fun#onResult:result is empty");
                // The failure code carries a null obj, so receivers must not read the list for
                // 32882.
                dispatchResult(32882, null);
            } else {
                SuningLog.w("QuerySubscriptionHistoryMsgProcessor", "_fun#onResult:result success , result = " + result.getData());
                // This cast is unchecked because of generic erasure: non-list data throws here,
                // but a list of other element types only fails later, when a receiver reads an
                // element as PushMsgEntity.
                List<PushMsgEntity> msgList = (List<PushMsgEntity>) result.getData();
                // A successful result whose data is null is still sent with 524401 and a null obj.
                dispatchResult(524401, msgList);
            }
        }
    };

    public QuerySubscriptionHistoryMsgProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void querySubscriptionHistory(String templateId, int pageNo, String businessType) {
        if (PatchProxy.proxy(new Object[]{templateId, new Integer(pageNo), businessType}, this, changeQuickRedirect, false, 23538, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        QuerySubscriptionHistoryTask querySubscriptionHistoryTask = new QuerySubscriptionHistoryTask(context);
        // pageNo is passed unchecked; paging from 0 or 1 is decided by the caller.
        querySubscriptionHistoryTask.setQueryParams(templateId, pageNo, businessType);
        SuningLog.i("QuerySubscriptionHistoryMsgProcessor", "_fun#post:task = " + querySubscriptionHistoryTask);
        querySubscriptionHistoryTask.setOnResultListener(historyListener);
        querySubscriptionHistoryTask.setPageName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
        querySubscriptionHistoryTask.execute();
    }

    /**
     * Builds a fresh Message for each result, with the code in what and the list, or null, in obj.
     */
    private void dispatchResult(int msgWhat, List<PushMsgEntity> msgList){
        if (PatchProxy.proxy(new Object[]{new Integer(msgWhat), msgList}, this, changeQuickRedirect, false, 23539, new Class[]{Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no handler the result is discarded after logging.
        if (handler != null) {
            Message message = new Message();
            message.what = msgWhat;
            message.obj = msgList;
            handler.sendMessage(message);
        }
    }
}
