/*
 * Requests one page of subscription entries and hands the result to a callback. query stores the
 * key, then builds a task with the key, page number and page size. It tags the task with the
 * subscription page name and runs it. resultListener later reports either the returned list or
 * null.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionListEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.SubscriptionListTask;

import java.util.List;

/**
 * 订阅列表请求处理类
 */
public class SubscriptionListProcessor {
    /**
     * Static hook for the patch proxy checks; a supporting patch replaces the guarded method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private SubscriptionListCallback callback;
    /**
     * Holds the last key with null or empty turned into an empty string; the request itself
     * receives the argument as passed.
     */
    private String queryKey;

    public SubscriptionListProcessor(Context context, SubscriptionListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void query(String queryKey, int pageNo, int pageSize) {
        if (PatchProxy.proxy(new Object[]{queryKey, pageNo, pageSize}, this, changeQuickRedirect, false, 23573, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.queryKey = TextUtils.isEmpty(queryKey) ? "" : queryKey;
        SubscriptionListTask task = new SubscriptionListTask(context);
        task.setQueryParams(queryKey, pageNo, pageSize);
        // The listener is set before execute so the reply reaches resultListener.
        task.setOnResultListener(resultListener);
        SuningLog.i("SubscriptionListProcessor", "_fun#post task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
        task.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23574, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null or failed result and a successful one both end in onSubscriptionList, so a
            // success carrying null data looks the same as a failure.
            if (result != null && result.isSuccess()) {
                CommonNetResult<List<SubscriptionListEntity>> tempResult = (CommonNetResult<List<SubscriptionListEntity>>) result;
                SuningLog.i("SubscriptionListProcessor", "_fun#onResult:result success , SubscriptionListJsonBean " + tempResult.getData());
                // A missing callback only skips delivery; the log line is still written.
                if (callback != null) {
                    callback.onSubscriptionList(tempResult.getData());
                }
            } else {
                SuningLog.w("SubscriptionListProcessor", "_fun#onResult:result is empty");
                if (callback != null) {
                    callback.onSubscriptionList(null);
                }
            }

        }
    };

    /**
     * 订阅列表接口回调
     */
    public interface SubscriptionListCallback {
        /**
         * Receives the page's entries, or null when the request failed.
         */
        void onSubscriptionList(List<SubscriptionListEntity> infoSubscriptions);
    }

}
