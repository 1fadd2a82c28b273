/*
 * Asks the server whether a product's brand has been followed and passes the answer to a
 * QueryCallback. Each queryTemplate call builds a new task with product, city, store and dimension
 * values, attaches the shared listener and runs it. On success the listener hands the result's
 * string data to the callback. On a null or failed result it hands over null, so the callback
 * cannot tell failure from a success that carried no data.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.BrandFollowTask;

/**
 * 咨询商品是否关注过品牌接口Processor
 *
 */

public class BrandFollowProcessor {

    private Context context;
    private QueryCallback callback;

    public BrandFollowProcessor(Context context, QueryCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 发出查询请求
     *
     * @param productCode
     */
    public void queryTemplate(String productCode, String cityCode, String storeCode, String dimension) {
        BrandFollowTask task = new BrandFollowTask(context);
        task.setFeedInfo(productCode, cityCode, storeCode, dimension);
        task.setOnResultListener(resultListener);
        SuningLog.i("BrandFollowProcessor", "_fun#post:task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }


    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (result != null && result.isSuccess()) {
                // Unchecked cast: the data is passed on as the raw String code, with no parsing.
                CommonNetResult<String> queryResult = (CommonNetResult<String>) result;
                SuningLog.i("BrandFollowProcessor", "_fun#onResult:result success , QueryTemplateProcessor " + queryResult.getData());
                String code = queryResult.getData();
                // If no callback was supplied, the answer is silently discarded.
                if (callback != null) {
                    callback.onResult(code);
                }
            }
            // 请求失败或其他错误
            else {
                SuningLog.w("BrandFollowProcessor", "_fun#onResult:result is empty");
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        }

    };

    /**
     * 请求回调
     */
    public interface QueryCallback {
        /**
         * code is the string data of a successful response, or null when the request failed.
         */
        void onResult(String code);
    }
}
