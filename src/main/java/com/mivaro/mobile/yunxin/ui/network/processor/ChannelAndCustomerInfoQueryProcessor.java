/*
 * Fetches channel and customer details for a channel id and user id and hands them to a
 * caller-supplied callback. queryChannelInfo builds and runs a ChannelAndCustomerInfoQueryTask,
 * and resultListener receives its outcome. A successful result is cast to
 * ChannelAndCustomerNetInfoResult and both entities go to onLoaded; a missing or unsuccessful
 * result calls onFailed with 39321. No Handler is involved, so the callback runs on whichever
 * thread delivers onResult.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.CustomerInfoEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.ChannelAndCustomerNetInfoResult;
import com.mivaro.mobile.yunxin.ui.network.task.ChannelAndCustomerInfoQueryTask;

public class ChannelAndCustomerInfoQueryProcessor
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 应用上下文实例
     */
    private Context context;
    /**
     * 回掉对象
     */
    private ChannelAndCustomerCallback callback;

    /**
     * 构造函数
     * 
     * @param context
     */
    public ChannelAndCustomerInfoQueryProcessor(Context context, 
            ChannelAndCustomerCallback callback)
    {
        this.context = context;
        this.callback = callback;
    }
    /**
     * 请求方法
     * 
     */
    public void queryChannelInfo(String channelId, String userId)
    {
        // When PatchProxy reports the call as supported, the request is skipped.
        if (PatchProxy.proxy(new Object[]{channelId,userId}, this, changeQuickRedirect, false, 23607, new Class[]{String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new task per call, each wired to the same listener, so overlapping queries each report
        // separately through the one callback.
        ChannelAndCustomerInfoQueryTask task = new ChannelAndCustomerInfoQueryTask(context);
        task.setParams(channelId, userId);
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        SuningLog.i("ChannelAndCustomerInfoQueryProcessor", "_fun#post task = " + task);
        task.execute();
    }
    /**
     * 任务回调类
     */
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener()
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result)
        {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23608, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }

            if (result != null && result.isSuccess())
            {
                // The cast assumes this task yields ChannelAndCustomerNetInfoResult; both entities
                // are passed on without null checks.
                ChannelAndCustomerNetInfoResult myResult = (ChannelAndCustomerNetInfoResult) result;
                SuningLog.i(
                        "ChannelAndCustomerInfoQueryProcessor",
                        "_fun#onResult:result success , channelInfo " + myResult.getChannelInfo());
                SuningLog.i(
                        "ChannelAndCustomerInfoQueryProcessor",
                        "_fun#onResult:result success , customerInfo " + myResult.getCustomerInfo());
                // A null callback is allowed; results are then only logged.
                if(callback!=null){
                    callback.onLoaded(myResult.getChannelInfo(), myResult.getCustomerInfo());
                }
            }
            else
            {
                SuningLog.w("ChannelAndCustomerInfoQueryProcessor", "_fun#onResult:result is empty");
                if(callback!=null){
                    // The same fixed code is reported for a null result and for an unsuccessful
                    // one, so the caller cannot tell them apart.
                    callback.onFailed(39321);
                }
            }
        }
    };
    /**
     * For each delivered result the implementer receives one of onLoaded or onFailed.
     */
    public interface ChannelAndCustomerCallback
    {
        /**
         * 加载成功时回调
         */
        public void onLoaded(ChannelInfoEntity channelInfoEntity, CustomerInfoEntity customerInfoEntity);
        /**
         * 加载失败时回调
         * 
         */
        public void onFailed(int errorCode);
    }
}
