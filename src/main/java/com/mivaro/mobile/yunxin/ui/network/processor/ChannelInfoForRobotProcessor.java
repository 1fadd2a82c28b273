/*
 * Queries channel info for a chat through CheckChattingTask and tells a Handler which of two what
 * codes applies. The listener posts 589892 only when the result succeeded, carries a
 * ChannelBizInfoEntity with a non-null ChannelInfoEntity, and that entity's reset switch equals
 * "0"; every other case posts 589891. notifyHandler attaches the entity as obj whenever one
 * exists, so 589891 can arrive either empty or carrying data.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ChannelBizInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.network.task.CheckChattingTask;

public class ChannelInfoForRobotProcessor {

    /*引用上下文对象*/
    private Context context;

    /*引用回调Handler对象*/
    private Handler handler;

    /**
     * The Handler is passed as callback and stored as handler; all results are delivered through
     * it.
     */
    public ChannelInfoForRobotProcessor(Context context, Handler callback){

        this.context = context;
        this.handler = callback;
    }

    /**
     * 调取服务请求
     */
    public void requestChannelInfo(String param,String channelCode){

        // A new task is created per request and receives the param and the channel code.
        CheckChattingTask task = new CheckChattingTask(context);
        task.setParams(param,channelCode);
        task.setOnResultListener(resultListener);

        SuningLog.i("GetChannelInfoForRobotBeforeProcessor","_fun#post task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }

    /**
     * 网络回调接口
     */
    private  SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener(){
        @Override
        public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult suningNetResult) {

            if(suningNetResult != null && suningNetResult.isSuccess()){

                // The cast assumes the task yields a ChannelBizInfoEntity; non-null data of
                // another type would throw ClassCastException here.
                ChannelBizInfoEntity channelBizInfo = (ChannelBizInfoEntity) suningNetResult.getData();
                SuningLog.i("GetChannelInfoForRobotBeforeProcessor","_fun#onResult:result success , ChannelBizInfo" + channelBizInfo);
                if(channelBizInfo == null){

                    notifyHandler(589891,null);
                }else{

                    ChannelInfoEntity channelInfo = channelBizInfo.getChannelInfoEntity();
                    // Without a ChannelInfoEntity the reset switch cannot be read, so the empty
                    // 589891 message is sent.
                    if(channelInfo == null){

                        notifyHandler(589891,null);
                    }else if("0".equals(channelInfo.getResetSwitch())){

                        notifyHandler(589892,channelBizInfo);
                    }else{

                        // Any switch value other than "0", for example "1", posts 589891 but still
                        // hands the receiver the full entity.
                        notifyHandler(589891,channelBizInfo);
                    }
                }
            }else{

                SuningLog.w("GetChannelInfoForRobotBeforeProcessor","_fun#onResult:result is empty");
                notifyHandler(589891,null);
            }
        }

    };


    /**
     * 用于数据回调转发
     */
    private void notifyHandler(int what,ChannelBizInfoEntity entity){

        if(handler != null) {
            if (entity != null) {

                // obtainMessage takes a Message from the pool that is already targeted at this
                // handler.
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = entity;
                handler.sendMessage(message);
            } else {
                // An empty message has only its what code, so receivers must not read obj for
                // these cases.
                handler.sendEmptyMessage(what);
            }
        }
    }


}
