/*
 * Loads custom live info for a chat via GetCustomLiveInfoTask and delivers it through the single
 * onInfoLoaded method of CustomLiveInfoCallback. A null or unsuccessful result arrives as
 * onInfoLoaded(null), and a successful one as its data cast to CustomLiveInfoEntity, which may
 * also be null, so callers treat null as nothing loaded in both cases. The constructor's callback
 * must be non-null, because onResult calls it directly.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.CustomLiveInfoEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.GetCustomLiveInfoTask;

public class CustomLiveInfoProcessor {

    /*引用上下文对象*/
    private Context context;

    /*引用该对象的调用对象*/
    private CustomLiveInfoCallback callback;

    /**
     * 构造方法
     */
    public CustomLiveInfoProcessor(Context context,CustomLiveInfoCallback callback){

        this.context = context;
        this.callback = callback;
    }

    /**
     * 调取服务发起请求
     */
    public void requestCustomLiveInfo(String param){

        // Each request gets a new task; the listener is attached before execute so the result is
        // delivered.
        GetCustomLiveInfoTask task = new GetCustomLiveInfoTask(context);
        task.setOnResultListener(resultListener);
        task.setParams(param);

        SuningLog.i("GetCustomLiveInfoProcessor","_fun#post:task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();

    }

    /**
     * 网络回调接口
     */
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener(){
        @Override
        public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {

            CustomLiveInfoEntity resultEntity = null;
            // Both a missing result and a failed one land here and are reported as null.
            if(suningNetResult == null || !suningNetResult.isSuccess()){

                SuningLog.w("GetCustomLiveInfoProcessor","_fun#onResult:suningNetResult is null");
                callback.onInfoLoaded(null);
            }else{
                if(suningNetResult.isSuccess()){

                    // The cast assumes a successful result is a CommonNetResult; any other result
                    // type would throw ClassCastException.
                    CommonNetResult result = (CommonNetResult) suningNetResult;
                    if(result != null){

                        // The data is cast to CustomLiveInfoEntity, so a successful response
                        // without data leaves resultEntity null.
                        resultEntity = (CustomLiveInfoEntity)result.getData();
                    }

                    SuningLog.i("GetCustomLiveInfoProcessor","_fun#onResult:result success , orderList : " + resultEntity);
                    callback.onInfoLoaded(resultEntity);
                }
            }

        }
    };


    public interface CustomLiveInfoCallback{

        /**
         * Called exactly once per completed request, with the entity or null.
         */
        void onInfoLoaded(CustomLiveInfoEntity liveInfo);
    }
}
