/*
 * Fetches the full list of message switch entries and passes it to a DisturbListCallback.
 * queryAllSwitchMsg runs a QueryAllSwitchMsgTask with no parameters. On success the listener casts
 * the reply to CommonNetResult and its data to a list of DisturbInfoEntity; when the request fails
 * it passes null instead.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.DisturbInfoEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.QueryAllSwitchMsgTask;

import java.util.List;

public class QueryAllSwitchMsgProcessor {
    private Context context;

    public QueryAllSwitchMsgProcessor(Context context, DisturbListCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void queryAllSwitchMsg() {
        QueryAllSwitchMsgTask task = new QueryAllSwitchMsgTask(context);
        task.setOnResultListener(resultListener);
        SuningLog.i("QueryAllSwitchMsgProcessor", "_fun#post task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.SessiongsFragment");
        task.execute();
    }

    private DisturbListCallback callback;

    public interface DisturbListCallback {
        void onDisturbListLoaded(List<DisturbInfoEntity> disturbs);
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // A failed request reaches the callback as null, while an empty list can come only
            // from a successful reply, so callers tell the two apart by the null check.
            if (result == null || !result.isSuccess()) {
                SuningLog.w("QueryAllSwitchMsgProcessor", "_fun#onResult:result is empty");
                if (callback != null) {
                    callback.onDisturbListLoaded(null);
                }
            } else {
                // A successful reply must be a CommonNetResult whose data is a list of
                // DisturbInfoEntity. The list cast is unchecked, so element types are only checked
                // when the callback reads the entries.
                CommonNetResult queryAllSwitchMsgResult = (CommonNetResult) result;
                SuningLog.i("QueryAllSwitchMsgProcessor", "_fun#onResult:result success , SubscriptionListJsonBean " + queryAllSwitchMsgResult.getData());
                List<DisturbInfoEntity> queryAllSwitchMsgResultData = (List<DisturbInfoEntity>) queryAllSwitchMsgResult.getData();
                if (callback != null) {
                    callback.onDisturbListLoaded(queryAllSwitchMsgResultData);
                }
            }

        }
    };
}
