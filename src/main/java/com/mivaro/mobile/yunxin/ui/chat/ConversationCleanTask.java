/*
 * Deletes a conversation's locally stored push data and its system notifications, on whatever
 * thread runs this Runnable. A conversation of type 4 is a block that stands for several channel
 * ids taken from YXBlockInfo; other types stand for their own channel id. Each id is first cleaned
 * per push conversation, then all ids are deleted in bulk. Finally, the optional CleanCallback is
 * told and the unread count is pushed to listeners through MessageUtils.
 */
package com.mivaro.mobile.yunxin.ui.chat;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgBlockEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXBlockInfo;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.NoticeUtil;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 删除会话Task
 * </p>
 */
public class ConversationCleanTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private UserService userService;
    private ConversationEntity conversation;
    /**
     * Null when the three-argument constructor is used, in which case no callback is made.
     */
    private CleanCallback callback;

    public interface CleanCallback {
        void onCleaned();
    }

    public ConversationCleanTask(Context context, UserService userService, ConversationEntity conversation) {
        this.context = context;
        this.conversation = conversation;
        this.userService = userService;
    }

    public ConversationCleanTask(Context context, UserService userService, ConversationEntity conversation, CleanCallback callback) {
        this(context, userService, conversation);
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22777, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (conversation == null) {
            return;
        }
        // If a type 4 block cannot be found, the list stays empty, so only bulk deletes with no
        // ids and the unread update run.
        List<String> ids = new ArrayList<>();
        // 区块，下有多个子消息
        if (conversation.getConversationType() == 4) {
            MsgBlockEntity msgBlockEntity = YXBlockInfo.getInstance().getBlockByBlockId(context, conversation.getChannelId());
            if (msgBlockEntity != null) {
                ids = msgBlockEntity.getCategoryIdList();
            }
        } else {
            ids.add(conversation.getChannelId());
        }

        for (String id : ids) {
            // When push conversations exist for the id, each is deleted with its messages,
            // notifications and channel cache; otherwise only notifications for the id's own push
            // messages are cancelled, and its rows go in the bulk delete below.
            List<ConversationEntity> pushConversations = ConversationDao.queryPushConversationList(context, id);
            if (pushConversations != null && !pushConversations.isEmpty()) {
                for (ConversationEntity conversationEntity : pushConversations) {
                    ConversationDao.deleteConversation(context, conversationEntity.getChannelId());
                    // Message ids are read after the conversation row is gone but before its
                    // messages are deleted, so the notification ids can still be found.
                    List<String> msgIds = ConversationDao.queryPushMsgIdsByChannelId(context, conversationEntity.getChannelId());
                    if (msgIds != null && !msgIds.isEmpty()) {
                        for (String msgId : msgIds) {
                            NoticeUtil.cancelNotification(context, msgId);
                        }
                    }
                    ConversationDao.deletePushMessageByChannel(context, conversationEntity.getChannelId());
                    ChatUtils2.clearChannelCache(context, conversationEntity.getChannelId());
                }
            } else {
                List<String> msgIds = ConversationDao.queryPushMsgIdsByChannelId(context, id);
                if (msgIds != null && !msgIds.isEmpty()) {
                    for (String msgId : msgIds) {
                        NoticeUtil.cancelNotification(context, msgId);
                    }
                }
            }
        }

        // The bulk deletes use the original ids, not the push conversation ids handled above.
        ConversationDao.deletePushMessagesByChannels(context, ids);
        ConversationDao.deleteConversations(context, ids);

        // The callback runs on the task's thread, before the unread count update.
        if (callback != null) {
            callback.onCleaned();
        }
        MessageUtils.notifyUpdateUnreadMsg(userService, MessageUtils.getNotifyUnreadMsg(context));
    }

}
