/*
 * Requests push category info for the sessions list with PushCategoryInfoTask, optionally as a
 * load-more page, and reports the result two ways: as a Handler message and through
 * PushCategoryCallback. On success it posts what 458777 and then calls onSuccess with the entity;
 * on failure it posts 458784 and then calls onFailure. The constructor stores only the context and
 * the callback, and each request builds a new task that shares the single resultListener.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.PushCategoryInfoEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.PushCategoryInfoTask;

public class PushCategoryInfoProcessor {

    /*引用上下文对象*/
    private Context context;

    /*引用相关回调接口*/
    private PushCategoryCallback callback;

    /**
     * Only the callback is supplied here; the handler field is set by no code in this class.
     */
    public PushCategoryInfoProcessor(Context context,PushCategoryCallback callback){

        this.context = context;
        this.callback = callback;
    }

    /**
     * 调用服务发起请求
     */
    public void requestPushCategoryInfo(String tag,String list,boolean loadMore,String categoryCode){

        // loadMore goes to the task's constructor, not to its query parameters, so it is fixed
        // when the task is created.
        PushCategoryInfoTask task = new PushCategoryInfoTask(context,loadMore);
        task.setOnResultListener(resultListener);
        // The tag, list and category code together form the query sent by the task.
        task.setCategoryQuery(tag,list,categoryCode);

        SuningLog.i("GetPushCategoryInfoProcessor","_fun#post:task = " + task);

        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.SessiongsFragment");

        task.execute();
    }

    /*回调Handler对象，未被赋值*/
    private Handler handler;
    /**
     * 请求结果回调
     */
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener(){

        @Override
        public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {

            // A null result and an unsuccessful result are treated the same way.
            if(suningNetResult != null && suningNetResult.isSuccess()){

                CommonNetResult result = (CommonNetResult) suningNetResult;
                // The cast assumes a CommonNetResult whose data is a PushCategoryInfoEntity; null
                // data still counts as success.
                PushCategoryInfoEntity entity = (PushCategoryInfoEntity)result.getData();
                SuningLog.i("GetPushCategoryInfoProcessor","_fun#onResult:result success , push category info : " + result.getData());
                // The handler message is sent before the callback runs, and both carry the same
                // entity.
                notifyHandler(458777,entity);
                dispatchCallback(true,entity);
            }else{

                SuningLog.w("GetPushCategoryInfoProcessor","_fun#onResult:result is empty");
                notifyHandler(458784,null);
                // No data reaches the failure path; onFailure takes no arguments, so the cause is
                // visible only in the log.
                dispatchCallback(false,null);
            }
        }

    };


    /**
     * 结果回调实现转发
     */
    private void dispatchCallback(boolean success,PushCategoryInfoEntity entity){

        // A null callback skips the callback path, while the handler message is still attempted.
        if(callback != null){

            if(success){

                callback.onSuccess(entity);
            }else{

                callback.onFailure();
            }
        }
    }


    /**
     * 用于数据回调转发
     */
    private void notifyHandler(int what,PushCategoryInfoEntity entity){

        // When handler is null this method sends nothing.
        if(handler != null){

            if(entity != null){

                // A non-null entity is sent with what and obj set; a null entity on success is
                // sent as an empty 458777 message.
                Message message = new Message();
                message.what = what;
                message.obj = entity;
                handler.sendMessage(message);
            }else{

                handler.sendEmptyMessage(what);
            }
        }
    }


    /**
     * 结果回调接口
     */
    public interface PushCategoryCallback{

        /**
         * 成功回调接口
         */
        void onSuccess(PushCategoryInfoEntity entity);

        /**
         * 失败回调接口
         */
        void onFailure();
    }
}
