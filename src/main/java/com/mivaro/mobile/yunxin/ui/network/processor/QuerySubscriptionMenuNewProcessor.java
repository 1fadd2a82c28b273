/*
 * Looks up the subscription menu for a channel and template, sending the message and summary text
 * along, and passes the returned page info to a callback. querySubscriptionMenu fills a
 * QuerySubscriptionMenuTask, attaches menuListener and runs it. On a null or unsuccessful result
 * the listener calls back with null; on success it casts the CommonNetResult data to
 * FeedEachPageInfoEntity and calls back with that. Only context and callback are kept between
 * calls.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.FeedEachPageInfoEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.QuerySubscriptionMenuTask;

/**
 * <pre>
 *     desc   : QuerySubscriptionMenuNewProcessor
 * </pre>
 */
public class QuerySubscriptionMenuNewProcessor {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * May be null; both paths test it before calling.
     */
    private SubscriptionMenuCallback callback;

    // 订阅菜单查询结果接收
    private SuningNetTask.OnResultListener menuListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23542, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // Failure is signalled only by a null bean, which a successful response with null data
            // also produces.
            if (result == null || !result.isSuccess()){
                SuningLog.w("QuerySubscriptionMenuNewProcessor", "_fun#onResult:result is empty");
                if (callback != null) {
                    callback.accept(null);
                }
            } else {
                // The cast assumes successful results from this task are CommonNetResult; any
                // other type throws ClassCastException before the callback runs.
                CommonNetResult commonNetResult = (CommonNetResult) result;
                SuningLog.i("QuerySubscriptionMenuNewProcessor", "_fun#onResult:result success , QueryTemplateProcessor " + commonNetResult.getData());
                // Data of any type other than FeedEachPageInfoEntity also throws here, so the
                // callback is then not reached.
                FeedEachPageInfoEntity bean = (FeedEachPageInfoEntity) commonNetResult.getData();
                if (callback != null) {
                    callback.accept(bean);
                }
            }
        }
    };

    public QuerySubscriptionMenuNewProcessor(Context context, SubscriptionMenuCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void querySubscriptionMenu(String channelId, String templateId, String message, String summary) {
        if (PatchProxy.proxy(new Object[]{channelId, templateId, message, summary}, this, changeQuickRedirect, false, 23541, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        QuerySubscriptionMenuTask menuTask = new QuerySubscriptionMenuTask(context);
        menuTask.setParams(channelId, templateId, message, summary);
        // Set before execute so the outcome is routed to menuListener.
        menuTask.setOnResultListener(menuListener);
        SuningLog.i("QuerySubscriptionMenuNewProcessor", "_fun#post:task = " + menuTask);
        menuTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        menuTask.execute();
    }

    /**
     * accept receives null for a failed, null or data-less result.
     */
    public interface SubscriptionMenuCallback {
        void accept(FeedEachPageInfoEntity bean);
    }
}
