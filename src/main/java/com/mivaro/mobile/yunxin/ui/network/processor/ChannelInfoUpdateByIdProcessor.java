/*
 * Refreshes a channel's info from the server by channel id or sub-channel id, updates the stored
 * conversation with the returned data, and reports to a Handler. updateChannelInfo records the ids
 * and the checkSubChannel flag in fields, then runs a ChannelInfoUpdateByIDTask, and
 * resultListener reads those fields when the result arrives. A success is dropped with no message
 * when the sub-channel returned does not match the one requested. Otherwise the conversation is
 * updated and 458789 is posted, while a failed or missing result posts 458790.
 */
package com.mivaro.mobile.yunxin.ui.network.processor;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.ChannelInfoEntity;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.http.result.ChannelAndCustomerNetInfoResult;
import com.mivaro.mobile.yunxin.ui.network.task.ChannelInfoUpdateByIDTask;

public class ChannelInfoUpdateByIdProcessor
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, resultListener skips the sub-channel match check and applies every successful
     * result.
     */
    private boolean checkSubChannel;
    private String mChannelId;
    /**
     *子渠道编码
     */
    private String subChannelId;
    /**
     * 应用上下文实例
     */
    private Context context;
    /**
     * 消息Handler
     */
    private Handler handler;

    /**
     * 构造函数
     * 
     * @param context
     */
    public ChannelInfoUpdateByIdProcessor(Context context, Handler handler)
    {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 请求方法
     * 
     * @param channelId 渠道编码，即渠道ID
     */
    public void updateChannelInfo(String channelId, String subChannelId,boolean checkSubChannel)
    {
        // The boolean reaches PatchProxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{channelId,subChannelId,new Byte(checkSubChannel ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23612, new Class[]{String.class,String.class,boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        ChannelInfoUpdateByIDTask task = new ChannelInfoUpdateByIDTask(context);
        // Written before execute so the listener compares against this request's values; a later
        // call overwrites them for any result still pending.
        mChannelId = channelId;
        this.subChannelId = subChannelId;
        this.checkSubChannel = checkSubChannel;
        // A non-empty sub-channel id takes precedence: with subChannelId "S" and channelId "C" the
        // task gets "S", and with null or "" it gets "C".
        if(!TextUtils.isEmpty(subChannelId) && subChannelId!=null) {
            task.setParams(subChannelId);
        }else{
            task.setParams(channelId);
        }
        task.setOnResultListener(resultListener);
        SuningLog.i("ChannelInfoUpdateByIDProcessor", "_fun#post task = " + task);
        task.setPageName("com.mivaro.mobile.yunxin.activity.fragment.ChatFragment");
        task.execute();
    }
    /**
     * 任务回调类
     */
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener()
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result)
        {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23614, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }

            if (result != null && result.isSuccess())
            {
                ChannelAndCustomerNetInfoResult myResult = (ChannelAndCustomerNetInfoResult) result;
                ChannelInfoEntity channelbean = myResult.getChannelInfo();
                //返回的子渠道与请求的子渠道不一致时丢弃结果
                if(!checkSubChannel && channelbean!=null) {
                    if((!TextUtils.isEmpty(subChannelId) && TextUtils.isEmpty(channelbean.getSubChannelId()))
                    || (TextUtils.isEmpty(subChannelId) && !TextUtils.isEmpty(channelbean.getSubChannelId()))) {
                        return;
                    }
                }
                SuningLog.i("ChannelInfoUpdateByIDProcessor",
                        "_fun#onResult:result success , channelInfo " + myResult.getChannelInfo());
                //更新会话
                if(channelbean!=null) {
                    ConversationDao.updateConversationWhenChannelInfoUpdate(context, channelbean);
                }

                sendResult(458789, myResult.getChannelInfo());
            }
            else
            {
                SuningLog.w("ChannelInfoUpdateByIDProcessor", "_fun#onResult:result is empty");
                sendResult(458790, null);
            }
        }
    };
    /**
     * 返回处理结果
     * 
     */
    private void sendResult(int what, ChannelInfoEntity entity)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(what),entity}, this, changeQuickRedirect, false, 23613, new Class[]{Integer.TYPE,ChannelInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The entity goes out as msg.obj; a null entity gives a message with only the code.
        if(handler != null){
            if(entity!=null) {
                Message msg = new Message();
                msg.what = what;
                msg.obj = entity;
                handler.sendMessage(msg);
            } else{
                handler.sendEmptyMessage(what);
            }
        }
    }
}
