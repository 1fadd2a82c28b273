/*
 * Cancels a subscription on the server and, once the server confirms, clears its local traces on a
 * background thread before reporting to a Handler. cancelSubscription stores the entity and runs a
 * CancelSubscriptionTask, whose outcome arrives in resultListener. On success the listener starts
 * a CancelSubscriptionRunnable with the stored entity. The runnable dismisses notifications for
 * unread notices, deletes the push records and the subscription conversation, then posts 524387. A
 * failed or missing result, or a missing entity or context in the runnable, posts 524388 instead.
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
import com.mivaro.mobile.yunxin.ui.bean.NoticeMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionEntity;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.network.task.CancelSubscriptionTask;
import com.mivaro.mobile.yunxin.ui.utils.helper.NoticeUtil;

import java.util.List;

public class CancelSubscriptionProcessor
{
    /**
     * Checked by PatchProxy at the start of each method; when the proxy reports a call as
     * supported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by cancelSubscription and read later by resultListener, so a second cancel started
     * before the first result arrives changes which entity the first success cleans up.
     */
    private SubscriptionEntity subscription;

    /**
     * 上下文
     */
    private Context context;
    
    /**
     * May be null; each send checks it first, and results are then dropped.
     */
    private Handler handler;

    /**
     * 构造函数
     * 
     * @param context
     */
    public CancelSubscriptionProcessor(Context context, Handler handler)
    {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 取消订阅
     */
    public void cancelSubscription(SubscriptionEntity subscription, String categoryType)
    {
        if (PatchProxy.proxy(new Object[]{subscription,categoryType}, this, changeQuickRedirect, false, 23603, new Class[]{SubscriptionEntity.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept because the result listener gets only the task and result, and must hand this same
        // entity to the cleanup runnable.
        this.subscription = subscription;
        CancelSubscriptionTask task = new CancelSubscriptionTask(context);
        task.setSubscription(subscription, categoryType);
        SuningLog.i("CancelSubscriptionProcessor", "_fun#post:task = " + task);
        task.setOnResultListener(resultListener);
        task.setPageName("com.mivaro.mobile.yunxin.activity.SubscribeInfoActivity");
        // Returns at once; the outcome comes later through resultListener.
        task.execute();
    }
    /**
     * 返回处理结果
     * 
     */
    private void sendResult(int what, String arg)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(what),arg}, this, changeQuickRedirect, false, 23604, new Class[]{Integer.TYPE,String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no handler the result is discarded; arg travels as msg.obj.
        if (handler != null)
        {
            Message msg = new Message();
            msg.what = what;
            msg.obj = arg;
            handler.sendMessage(msg);
        }
    }
    /**
     * Takes its own copies of context, entity and handler when constructed, so later changes to
     * the processor's fields do not affect a run already started.
     */
    public class CancelSubscriptionRunnable implements Runnable
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Context context;

        private SubscriptionEntity subscription;

        private Handler handler;

        public CancelSubscriptionRunnable(Context context, SubscriptionEntity subscription,
                Handler handler)
        {
            this.context = context;
            this.subscription = subscription;
            this.handler = handler;
            
        }

        public void run()
        {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23606, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            
            // Without an entity or context nothing local can be deleted, so 524388, the same code
            // the failed-request path uses, is posted and 524387 is never sent.
            if (subscription != null && context != null)
            {   
                // Queried ahead of the deletes so that each unread notice's last message id can be
                // used to dismiss its notification.
                List<NoticeMsgEntity> pushMsgList = ConversationDao.queryUnreadSubNotices(context,subscription.getSubscriptionCode(),subscription.getCategoryType());
                //取消未读订阅消息的通知
                if(pushMsgList!=null && pushMsgList.size()>0) {
                    for(int i=0;i<pushMsgList.size();i++) {
                        NoticeUtil.cancelNotification(context, pushMsgList.get(i).getLastMsgId());
                    }
                }
                //根据渠道编码与品类性删除推送记录
                ConversationDao.deletePushMessageByChannelAndCategory(context,subscription.getSubscriptionCode(),subscription.getCategoryType());
                //删除订阅会话
                ConversationDao.deleteSubscriptionInfo(context, subscription);
            }else{
                if(handler!=null) {
                    handler.sendEmptyMessage(524388);
                }
                return;
            }

            // Posted only after all three cleanup steps have returned.
            if (handler != null)
            {
                handler.sendEmptyMessage(524387);
            }

        }
    }
    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener()
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result)
        {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 23605, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }

            // Server success alone reports nothing; the handler hears from the runnable after
            // local cleanup, which runs on a new thread rather than the one delivering this
            // callback.
            if (result != null && result.isSuccess())
            {
                new Thread(new CancelSubscriptionRunnable(context, 
                        subscription,
                        handler)).start();
            }
            else
            {
                SuningLog.w("CancelSubscriptionProcessor", "_fun#onResult:result is empty");
                // Failure carries no payload, so msg.obj is null.
                sendResult(524388,
                        (String) null);
            }
        }
    };
}
