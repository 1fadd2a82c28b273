/*
 * Fetches navigation channel data with GetNewNavChannelTask and posts it to a Handler, stamping
 * each returned ChannelNavEntity with the tip string given at construction. A successful result
 * posts what 458835, and a null or failed result posts an empty message with what 458836. A
 * successful result with null data also posts 458835, but as an empty message, since notifyHandler
 * attaches only non-null entities.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ChannelNavEntity;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.network.task.GetNewNavChannelTask;

public class NewNavChannelProcessor {

    /*上下文对象*/
    private Context context;

    /*回调Handler对象*/
    private Handler handler;

    /*设置到返回的导航渠道实体上的标识*/
    private String tip;

    /**
     * The tip is fixed for the instance, so every entity returned by requests from one processor
     * gets the same tip.
     */
    public NewNavChannelProcessor(Context context,Handler handler,String tip){

        this.context = context;
        this.handler = handler;
        this.tip = tip;
    }

    /**
     * 调取服务请求
     */
    public void requestNavChannel(String param,String second){

        // A new task is built per request and receives both parameters as given.
        GetNewNavChannelTask task = new GetNewNavChannelTask(context);
        task.setParams(param,second);
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");

        SuningLog.i("GetNewNavChannelProcessor","_fun#get task = " + task);

        task.execute();
    }


    /**
     * 网络回调接口
     */
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener(){
        @Override
        public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {

            if(suningNetResult != null && suningNetResult.isSuccess() ){

                // The cast assumes a successful result is a CommonNetResult.
                CommonNetResult result = (CommonNetResult) suningNetResult;
                SuningLog.i("GetNewNavChannelProcessor","_fun#onResult:result success , channelInfo " + result.getData());
                ChannelNavEntity entity = (ChannelNavEntity)result.getData();
                // The tip is set only on a real entity; null data goes on to notifyHandler without
                // one.
                if(entity != null){
                    entity.setTip(tip);
                }
                notifyHandler(458835,entity);
            }else{

                SuningLog.w("GetNewNavChannelProcessor","_fun#onResult:result is empty");
                notifyHandler(458836,null);
            }
        }

    };

    /**
     * 用于数据回调转发
     */
    private void notifyHandler(int what,ChannelNavEntity entity){

        if(handler != null){

            if(entity != null){

                // obtainMessage takes a pooled Message targeted at this handler, carrying the
                // entity as obj.
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = entity;
                handler.sendMessage(message);
            }else{

                // An empty message sends only the what code, so receivers must not read obj for
                // 458836.
                handler.sendEmptyMessage(what);
            }
        }
    }
}
