/*
 * Sends a push setting for one category to the server and reports the outcome to a Handler.
 * pushConfig stores the category code and runs a ConfigPushTask with the code and the
 * atomicFunction value as a string, so 2 becomes "2". resultListener maps the outcome to a message
 * code and an arg1. sendResult then attaches the stored category code as msg.obj.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.network.task.ConfigPushTask;

public class ConfigPushProcessor
{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read by sendResult when the result arrives, so it holds the code from the most recent
     * pushConfig call.
     */
    private String categoryCode;

    /**
     * 上下文
     */
    private Context context;
    
    private Handler handler;

    /**
     * 构造函数
     * 
     * @param context
     */
    public ConfigPushProcessor(Context context, Handler handler)
    {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 发送订阅推送指令
     */
    public void pushConfig(String categoryCode, int atomicFunction)
    {
        // When PatchProxy reports the call as supported, the request is skipped.
        if (PatchProxy.proxy(new Object[]{categoryCode,new Integer(atomicFunction)}, this, changeQuickRedirect, false, 23615, new Class[]{String.class,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.categoryCode = categoryCode;
        ConfigPushTask task = new ConfigPushTask(context);
        task.setParams(categoryCode, String.valueOf(atomicFunction));
        SuningLog.i("ConfigPushProcessor", "_fun#post:task = " + task);
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
        task.execute();
    }
    /**
     * 返回处理结果
     * 
     */
    private void sendResult(int what, int arg1)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(what),new Integer(arg1)}, this, changeQuickRedirect, false, 23616, new Class[]{Integer.TYPE,Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (handler != null)
        {
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = arg1;
            // Lets the receiver tell which category the result belongs to, as long as no other
            // pushConfig call replaced the field in the meantime.
            msg.obj = categoryCode;
            handler.sendMessage(msg);
        }
    }
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener()
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result)
        {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23617, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }

            // arg1 separates the outcomes: 1 with 458840 for a null result or a failure without
            // data, 2 with 458840 for a failure that carried data, and 0 with 458839 for success.
            if (result == null){
                sendResult(458840,1);
            }else if (!result.isSuccess()){
                if (result.getData() != null){
                    sendResult(458840,2);
                }else {
                    sendResult(458840,1);
                }
            }else{
                sendResult(458839,0);
            }
        }
    };
}
