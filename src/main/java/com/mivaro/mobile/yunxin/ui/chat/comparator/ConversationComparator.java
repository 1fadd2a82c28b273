package com.mivaro.mobile.yunxin.ui.chat.comparator;

import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;

import java.util.Comparator;

/**
 * Conversation list order: pinned ones first (latest pinned first), then by the time of the
 * last message, newest first.
 */
public class ConversationComparator implements Comparator<ConversationEntity> {

    @Override
    public int compare(ConversationEntity o1, ConversationEntity o2) {
        boolean top1 = o1.getIsTop() == 1;
        boolean top2 = o2.getIsTop() == 1;
        if (top1 != top2) {
            return top1 ? -1 : 1;
        }
        if (top1 && o1.getTopTime() != o2.getTopTime()) {
            return Long.compare(o2.getTopTime(), o1.getTopTime());
        }
        return Long.compare(o2.getLastMsgTime(), o1.getLastMsgTime());
    }
}
