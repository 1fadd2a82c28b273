package com.mivaro.mobile.yunxin.ui.service.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.NoticeUtil;
import com.mivaro.service.ebuy.service.user.UserService;

/**
 * Counts the unread messages in the store and hands the number to the app's badge. Given a
 * channel it first marks that channel read (clear) or sounds the new-message alert (sound 1).
 */
public class UnreadNumNoticeRunnable implements Runnable {

    private final Context context;
    private final UserService userService;
    private final String channelId;
    private final boolean clearChannel;
    private final int sound;

    public UnreadNumNoticeRunnable(Context context, UserService userService) {
        this(context, userService, null, false, 0);
    }

    public UnreadNumNoticeRunnable(Context context, UserService userService, String channelId, int sound) {
        this(context, userService, channelId, false, sound);
    }

    public UnreadNumNoticeRunnable(Context context, UserService userService, String channelId, boolean clearChannel, int sound) {
        this.context = context;
        this.userService = userService;
        this.channelId = channelId;
        this.clearChannel = clearChannel;
        this.sound = sound;
    }

    @Override
    public void run() {
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(channelId) && clearChannel) {
            ConversationDao.updateReadStatus(context, channelId, 1);
        }
        if (sound == 1) {
            NoticeUtil.playVoiceOrVibrate(context);
        }
        MessageUtils.notifyUpdateUnreadMsg(userService, MessageUtils.getNotifyUnreadMsg(context));
    }
}
