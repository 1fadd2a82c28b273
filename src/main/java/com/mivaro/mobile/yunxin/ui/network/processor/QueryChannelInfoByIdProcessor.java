/*
 * Looks up one channel's details by its ID and reports them through a callback. A caller first
 * sets the ID with setChannelId and then calls post. post builds a fresh ChannelInfoQueryByIDTask,
 * gives it the ID and the shared result listener, and starts it. The listener casts a successful
 * result to ChannelAndCustomerNetInfoResult and forwards its channel info, or reports failure.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.ChannelAndCustomerNetInfoResult;
import com.mivaro.mobile.yunxin.ui.network.task.ChannelInfoQueryByIDTask;

/**
 * 根据渠道ID查询渠道信息
 */

public class QueryChannelInfoByIdProcessor {

    private Context mContext;
    private ChannelInfoCallback callback;

    /**
     * Read only when post runs, so it must be set before post; if it is never set, null is passed
     * to the task.
     */
    private String mChannelId;
    public QueryChannelInfoByIdProcessor(Context context) {
        this.mContext = context;
    }

    public void setChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    /**
     * Replaces the stored callback, so if post is called again before an earlier task answers,
     * that earlier answer goes to the newer callback.
     */
    public void post(ChannelInfoCallback callback) {
        this.callback = callback;
        ChannelInfoQueryByIDTask channelInfoQueryByIDTask = new ChannelInfoQueryByIDTask(mContext);
        channelInfoQueryByIDTask.setParams(mChannelId);
        channelInfoQueryByIDTask.setOnResultListener(resultListener);
        channelInfoQueryByIDTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        channelInfoQueryByIDTask.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult suningNetResult) {
            // A null result and a result that is not a success both take the failure branch.
            if (suningNetResult != null && suningNetResult.isSuccess()) {
                ChannelAndCustomerNetInfoResult channelAndCustomerNetInfoResult = (ChannelAndCustomerNetInfoResult) suningNetResult;
                SuningLog.i("QueryChannelInfoByIdProcessor","_fun#onResult:result success , channelInfo "+channelAndCustomerNetInfoResult.getChannelInfo());
                if (callback != null){
                    callback.onChannelInfo(channelAndCustomerNetInfoResult.getChannelInfo());
                }

            } else {
                SuningLog.w("QueryChannelInfoByIdProcessor","_fun#onResult:result is empty");
                if (callback != null){
                    callback.onChannelInfoFailed();
                }
            }
        }
    };


    /**
     * For each result exactly one of these is called, or neither if no callback was given.
     */
    public interface ChannelInfoCallback {
        public void onChannelInfo(ChannelInfoEntity channelInfo);
         public void onChannelInfoFailed();
    }
}
