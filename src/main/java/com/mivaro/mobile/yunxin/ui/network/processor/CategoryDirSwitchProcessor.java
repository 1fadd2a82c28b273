/*
 * Submits a list of category switch settings for a session with GetCategoryDirSwitchTask and posts
 * the outcome to a Handler. submitCategorySwitch starts the task, resultListener examines the
 * returned data, and notifyHandler turns it into a Message. A List result is posted as what 589831
 * with the list as obj; a null or unsuccessful result, or data of another type, becomes an empty
 * message with what 589832. CategoryDirProcessor calls this after loading the directory and passes
 * its own Handler.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.CategorySwitchEntity;
import com.mivaro.mobile.yunxin.ui.network.task.GetCategoryDirSwitchTask;

import java.util.List;

public class CategoryDirSwitchProcessor {

    /*引用上下文对象*/
    private Context context;

    /*引用回调Handler对象*/
    private Handler handler;

    public CategoryDirSwitchProcessor(Context context,Handler handler){

        this.context = context;
        this.handler = handler;
    }

    /**
     * 调起任务请求服务
     */
    public void submitCategorySwitch(String param,List<CategorySwitchEntity> entities){

        // Each submission uses a new task; the session id and the entities go to the task as its
        // parameters.
        GetCategoryDirSwitchTask task = new GetCategoryDirSwitchTask(context);
        task.setParams(param,entities);

        SuningLog.i("GetCategoryDirSwitchProcessor","_fun#post:task = " + task);
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
        task.execute();
    }

    /**
     * 网络请求回调接口
     */
    private  SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener(){
        @Override
        public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {

            // A null result and an unsuccessful result are reported alike, as 589832.
            if(suningNetResult != null && suningNetResult.isSuccess()){

                SuningLog.w("GetCategoryDirSwitchProcessor","_fun#onResult:result is="+ suningNetResult);
                // instanceof checks only the raw List type, so the cast below assumes each element
                // is a CategorySwitchEntity.
                if(suningNetResult.getData() != null && suningNetResult.getData() instanceof List){

                    List<CategorySwitchEntity> switchEntities = (List<CategorySwitchEntity>)suningNetResult.getData();
                    notifyHandler(589831,switchEntities);
                }else{
                    notifyHandler(589832,null);
                }
            }else{

                SuningLog.w("GetCategoryDirSwitchProcessor","_fun#onResult:result is empty");
                notifyHandler(589832,null);
            }
        }

    };


    /**
     * 用于数据回调转发
     */
    private void notifyHandler(int because,List<CategorySwitchEntity> entity){

        // Without a handler the outcome is dropped silently.
        if(handler != null){

            if(entity != null){

                // An empty list is still non-null, so it is sent as 589831 with the list attached
                // rather than as an empty message.
                Message message = new Message();
                message.obj = entity;
                message.what = because;
                handler.sendMessage(message);
            }else{

                handler.sendEmptyMessage(because);
            }
        }
    }

}
