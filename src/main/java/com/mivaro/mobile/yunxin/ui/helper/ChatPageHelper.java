/*
 * Sends an exposure statistics event for a conversation page, carrying its channel id and the
 * extra info from the page that opened it.
 */
package com.mivaro.mobile.yunxin.ui.helper;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.sastatistics.StatisticsProcessor;

/**
 * 会话页的附加信息：入口页带来的extra随每次回到会话页记一次曝光
 */
public class ChatPageHelper {

    public static void onChatResume(Context context, String extraInfo, ConversationEntity conversation) {
        if (context == null || TextUtils.isEmpty(extraInfo) || conversation == null) {
            return;
        }
        // The channel id comes first, then the extra info, joined with the same $@$ separator that
        // joins the field names.
        StatisticsProcessor.setCustomEvent("exposure", "pageid$@$modid$@$eleid$@$targeturl",
                conversation.getChannelId() + "$@$" + extraInfo);
    }
}
