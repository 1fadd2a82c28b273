/*
 * Requests marketing recommendations for an entrance and a channel and passes the result to a
 * callback. queryMarketingRecommend hands five strings to a new QueryMarketingRecommendTask built
 * from both the Context and the activity, then starts it with the shared listener. On success the
 * data is cast to MarketingRecommendEntity; on a null or failed result null is used instead. Both
 * cases reach the callback through notifyMarketingRecommend.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.MarketingRecommendEntity;
import com.mivaro.mobile.yunxin.ui.network.task.QueryMarketingRecommendTask;

public class QueryMarketingRecommendInfoProcessor {

    private Context context;
    /**
     * Here this is only passed to each new task, along with the context.
     */
    private SuningBaseActivity activity;
    private MarketingRecommendCallback callback;

    public QueryMarketingRecommendInfoProcessor(Context context, SuningBaseActivity activity, MarketingRecommendCallback callback) {
        this.context = context;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * The five strings go to setMarketingQuery in this same order and are not checked, so a
     * swapped argument is not caught here.
     */
    public void queryMarketingRecommend(String entrance, String channelId, String preSaleTimeLine, String shoppingOrderStatus, String afterSalesOrderStatus) {
        final QueryMarketingRecommendTask queryMarketingRecommendTask = new QueryMarketingRecommendTask(context, activity);
        queryMarketingRecommendTask.setMarketingQuery(entrance, channelId, preSaleTimeLine, shoppingOrderStatus, afterSalesOrderStatus);
        SuningLog.i("QueryMarketingRecommendInfoProcessor", "_fun#post:task = " + queryMarketingRecommendTask);
        queryMarketingRecommendTask.setOnResultListener(resultListener);
        queryMarketingRecommendTask.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        queryMarketingRecommendTask.execute();
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult suningNetResult) {
            if (suningNetResult != null && suningNetResult.isSuccess()) {
                SuningLog.w("QueryMarketingRecommendInfoProcessor", "_fun#onResult:result success , result = " + suningNetResult.getData());
                // A success with null data yields null, the same as failure.
                MarketingRecommendEntity marketingRecommendEntity = (MarketingRecommendEntity) suningNetResult.getData();
                notifyMarketingRecommend(marketingRecommendEntity);
            } else {
                SuningLog.w("QueryMarketingRecommendInfoProcessor", "_fun#onResult:result is empty");
                notifyMarketingRecommend(null);
            }
        }
    };


    /**
     * Both branches end here; without a callback the result is dropped.
     */
    private void notifyMarketingRecommend(MarketingRecommendEntity marketingRecommendEntity) {
        if ( callback != null) {
            callback.onMarketingRecommend(marketingRecommendEntity);
        }
    }

    /**
     * The argument is null when the query failed or returned no data.
     */
    public interface MarketingRecommendCallback {
        public void onMarketingRecommend(MarketingRecommendEntity marketingRecommendEntity);
    }
}
