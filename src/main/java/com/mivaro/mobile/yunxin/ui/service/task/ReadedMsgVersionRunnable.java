package com.mivaro.mobile.yunxin.ui.service.task;

import android.content.Context;

import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.YXUserInfo;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.im.chat.ChatManager;

/**
 * The user has read a conversation: its stored messages count as read, the unread count takes
 * the given value, and the server gets the read receipt of the last message.
 */
public class ReadedMsgVersionRunnable implements Runnable {

    private final Context context;
    private final ConversationEntity conversation;
    private final int unreadCount;
    private final YXUserInfo userInfo;

    public ReadedMsgVersionRunnable(Context context, ConversationEntity conversation, int unreadCount, YXUserInfo userInfo) {
        this.context = context;
        this.conversation = conversation;
        this.unreadCount = unreadCount;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        if (context == null || conversation == null) {
            return;
        }
        String channelId = conversation.getChannelId();
        ConversationDao.updateReadStatus(context, channelId, 1);
        ConversationDao.updateUnreadCount(context, channelId, unreadCount);
        conversation.setUnreadMsgCount(unreadCount);
        MsgEntity last = ConversationDao.queryLastMsg(context, channelId);
        if (last != null && last.getMsgVersion() > 0) {
            ConversationDao.updateReadMsgVersion(context, channelId, String.valueOf(last.getMsgVersion()));
            ChatManager.getInstance().sendReadReceipt(userInfo, last);
        }
    }
}
