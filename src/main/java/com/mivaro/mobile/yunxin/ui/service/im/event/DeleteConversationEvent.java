/*
 * An event for a deleted conversation. Its message id is always empty, and it carries an unread
 * count that stays 0 until set.
 */
package com.mivaro.mobile.yunxin.ui.service.im.event;

public class DeleteConversationEvent extends ImEvent {

    private int unreadNum;

    public DeleteConversationEvent(ImAction action) {
        super(action, "");
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    @Override
    public String toString() {
        return "DeleteConversation{" +
                "unreadNum=" + unreadNum +
                '}';
    }
}
