/*
 * Requests a goods projection mapping with GetCommodityProjectionTask and hands the outcome to a
 * GoodsShadowCallback rather than to a Handler. GoodsShadowResultEntity serves both as the request
 * parameter and as the result type. The listener sends a successful result to onSuccess and an
 * unsuccessful one to onFailure, each with the result's data, which may be null; a null result is
 * only logged, so the callback is not called at all.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.GoodsShadowResultEntity;
import com.mivaro.mobile.yunxin.ui.network.task.GetCommodityProjectionTask;

public class CommodityProjectionProcessor {

    /*上下文对象*/
    private Context context;

    /*商品影射回调接口*/
    private GoodsShadowCallback callback;

    public CommodityProjectionProcessor(Context context,GoodsShadowCallback callback){

        this.context = context;
        this.callback = callback;
    }

    /**
     * 调取服务请求
     */
    public void requestCommodityProjection(GoodsShadowResultEntity param,String channelCode){

        // A new task is created per request; the listener is attached before execute so the result
        // is not missed.
        GetCommodityProjectionTask task = new GetCommodityProjectionTask(context);
        task.setParams(param,channelCode);

        SuningLog.i("GetCommodityProjectionProcessor","_fun#post:task = " + task);
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    /**
     * 网络回调接口
     */
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener(){
        @Override
        public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {

            // This branch calls no callback, so a caller waiting on the callback gets no answer
            // for a null result.
            if(suningNetResult == null){

                SuningLog.w("GetCommodityProjectionProcessor","_fun#onResult:result is empty");
            }else{

                if(suningNetResult.isSuccess()){

                    // The cast assumes the task's data is a GoodsShadowResultEntity or null;
                    // onSuccess may therefore receive null.
                    GoodsShadowResultEntity entity = (GoodsShadowResultEntity) suningNetResult.getData();
                    dispatchCallback(true,entity);
                }else{

                    // Even on failure the data is cast and passed on, so onFailure can receive
                    // whatever entity the response carried.
                    GoodsShadowResultEntity entity = (GoodsShadowResultEntity) suningNetResult.getData();
                    dispatchCallback(false,entity);
                }
            }
        }

    };

    /**
     * 用于回调转发
     */
    private void dispatchCallback(boolean successful, GoodsShadowResultEntity entity){

        // With a null callback both outcomes are dropped.
        if(callback != null){

            if(successful){

                callback.onSuccess(entity);
            }else{

                callback.onFailure(entity);
            }
        }
    }


    /**
     * Implementations must accept null in both methods, since either may be called with null data.
     */
    public interface GoodsShadowCallback{

        void onSuccess(GoodsShadowResultEntity resultEntity);

        void onFailure(GoodsShadowResultEntity resultEntity);
    }
}
