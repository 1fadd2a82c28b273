/*
 * Asks whether a customer manager applies to a channel and, when the answer allows it, passes a
 * template id to a callback. queryTemplate runs an ExistsCustomerManagerTask with templateListener
 * attached. On success the listener reads a JSONObject from the CommonNetResult and calls back
 * only when its "flag" equals "1", passing the "template" value. Failure, null data or any other
 * flag only logs or returns, so callers get no callback at all in those cases.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.ExistsCustomerManagerTask;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : QueryTemplateProcessor
 * </pre>
 */
public class QueryTemplateProcessor {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Called only on the flag "1" path and may be null.
     */
    private TemplateCallback callback;

    // 模板查询结果接收（flag 为 "1" 时回调模板）
    private SuningNetTask.OnResultListener templateListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23546, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // Failure is logged but not reported, so a caller waiting on the callback is not told.
            if (result == null || !result.isSuccess()) {
                SuningLog.w("QueryTemplateProcessor", "_fun#onResult:result is empty");
            } else {
                CommonNetResult commonNetResult = (CommonNetResult) result;
                SuningLog.i("QueryTemplateProcessor", "_fun#onResult:result success , QueryTemplateProcessor " + commonNetResult.getData());
                // The data must be a JSONObject; other types throw ClassCastException here.
                JSONObject jsonObject = (JSONObject) commonNetResult.getData();
                if (jsonObject == null){
                    return;
                }
                // optString gives "" for a missing key, so {"flag":"1","template":"T1"} calls
                // success("T1"), {"flag":"0"} does nothing, and a flag of "1" with no template
                // calls success("").
                String flag = jsonObject.optString("flag");
                String templateId = jsonObject.optString("template");
                // The comparison is on the string value; a numeric flag of 1 comes through
                // optString as "1" and also passes.
                if (!"1".equals(flag)) {
                    return;
                }
                if (callback != null) {
                    callback.success(templateId);
                }
            }
        }
    };

    public QueryTemplateProcessor(Context context, TemplateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void queryTemplate(String channelId) {
        if (PatchProxy.proxy(new Object[]{channelId}, this, changeQuickRedirect, false, 23545, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ExistsCustomerManagerTask existsTask = new ExistsCustomerManagerTask(context);
        existsTask.setParams(channelId);
        existsTask.setOnResultListener(templateListener);
        SuningLog.i("QueryTemplateProcessor", "_fun#post:task = " + existsTask);
        existsTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        existsTask.execute();
    }

    /**
     * success is the only outcome reported; failures have no callback method.
     */
    public interface TemplateCallback {
        void success(String templateId);
    }
}
