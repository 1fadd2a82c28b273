/*
 * Deletes a subscription conversation and its messages when run, keyed by category type. A type 4
 * block expands to its category id list, whose category types come from ConversationDao; other
 * conversations contribute their own category type and channel id. Subscription rows and push
 * messages are removed by category, and conversation rows by channel id. The unread number is then
 * recounted on TaskExecutor and also pushed directly through MessageUtils.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXBlockInfo;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.task.TaskExecutor;
import com.mivaro.mobile.yunxin.ui.service.task.UnreadNumNoticeRunnable;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 删除会话Task
 * </p>
 */
public class ConversationDeleteTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private UserService userService;
    private ConversationEntity conversation;

    public ConversationDeleteTask(Context context, UserService userService, ConversationEntity conversation) {
        this.context = context;
        this.userService = userService;
        this.conversation = conversation;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (conversation == null) {
            return;
        }
        // Both lists start empty, so a missing block leads to deletes with no keys.
        List<Integer> categories = new ArrayList<>();
        List<String> channelIds = new ArrayList<>();

        // 区块，下有多个子消息
        if (conversation.getConversationType() == 4) {
            MsgBlockEntity msgBlockEntity = YXBlockInfo.getInstance().getBlockByBlockId(context, conversation.getChannelId());
            if (msgBlockEntity != null) {
                channelIds = msgBlockEntity.getCategoryIdList();
                if (channelIds != null && !channelIds.isEmpty()) {
                    categories = ConversationDao.getCategoryTypes(context, channelIds);
                }
            }
        } else {
            categories.add(conversation.getCategoryType());
            channelIds.add(conversation.getChannelId());
        }
        // A null category list skips only the category deletes; the conversation rows are still
        // removed.
        if (categories != null) {
            // 删除订阅过渡表
            ConversationDao.deleteConversationSubscriptionList(context, categories);

            // 删除订阅消息
            ConversationDao.deletePushMessagesByCategories(context, categories);
        }

        // 删除订阅会话表
        ConversationDao.deleteConversations(context, channelIds);

        // Two unread updates follow: one queued on TaskExecutor and one sent at once on this
        // thread.
        TaskExecutor.execute(new UnreadNumNoticeRunnable(context, userService));
        MessageUtils.notifyUpdateUnreadMsg(userService, MessageUtils.getNotifyUnreadMsg(context));
    }

}
