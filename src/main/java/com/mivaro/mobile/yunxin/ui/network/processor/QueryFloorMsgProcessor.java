/*
 * Fetches a floor message block for a query parameter and passes it to a callback. queryFloorMsg
 * normalizes the parameter, stores it, and starts a new QueryFloorMsgTask with the shared
 * listener. The data of a successful result is cast to MsgBlockEntity and delivered. A null or
 * failed result delivers null instead.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.QueryFloorMsgTask;

/**
 * 查询楼层消息
 */

public class QueryFloorMsgProcessor {

    private Context context;
    private FloorMsgCallback callback;
    /**
     * Holds the parameter of the most recent call, already normalized; each call overwrites it.
     */
    private String queryParam;

    public QueryFloorMsgProcessor(Context context, FloorMsgCallback callback){
        this.context = context;
        this.callback = callback;
    }

    public void queryFloorMsg(String param){
        // TextUtils.isEmpty is true for both null and "", so a null argument becomes "" and the
        // task never receives null.
        if (TextUtils.isEmpty(param)){
            param = "";
        }
        queryParam = param;
        final QueryFloorMsgTask queryFloorMsgTask = new QueryFloorMsgTask(context);
        queryFloorMsgTask.setParams(queryParam);
        queryFloorMsgTask.setOnResultListener(resultListener);
        SuningLog.i("QueryFloorMsgProcessor","_fun#post task = "+queryFloorMsgTask);
        queryFloorMsgTask.setPageName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
        queryFloorMsgTask.execute();
    }


    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult suningNetResult) {
            if (suningNetResult != null && suningNetResult.isSuccess()) {
                CommonNetResult subscriptionContentResult = (CommonNetResult) suningNetResult;
                SuningLog.i("QueryFloorMsgProcessor","_fun#onResult:result success , SubscriptionListJsonBean "+subscriptionContentResult.getData());
                // Null data on a success reaches onFloorMsg as null, the same as on failure.
                MsgBlockEntity msgBlockEntity = (MsgBlockEntity) subscriptionContentResult.getData();
                if (callback != null){
                    callback.onFloorMsg(msgBlockEntity);
                }

            } else {
                SuningLog.w("QueryFloorMsgProcessor","_fun#onResult:result is empty");
                if (callback != null){
                    callback.onFloorMsg(null);
                }
            }
        }
    };

    /**
     * msgBlockEntity is null either on failure or when a success carried no data.
     */
    public interface FloorMsgCallback{
        public void onFloorMsg(MsgBlockEntity msgBlockEntity);
    }
}
