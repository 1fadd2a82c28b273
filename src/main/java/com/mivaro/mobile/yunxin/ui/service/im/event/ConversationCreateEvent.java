/*
 * An event that carries the entity describing a newly created conversation, along with the action
 * and message id. The entity is fixed at construction and is included in toString next to the base
 * event's string form.
 */
package com.mivaro.mobile.yunxin.ui.service.im.event;

import com.mivaro.mobile.yunxin.ui.bean.ConversationInfoEntity;

public class ConversationCreateEvent extends ImEvent {

    private ConversationInfoEntity entity;

    public ConversationCreateEvent(ImAction action, String id,
                                   ConversationInfoEntity entity) {
        super(action, id);
        this.entity = entity;
    }

    public ConversationInfoEntity getEntity() {
        return entity;
    }

    @Override
    public String toString() {
        return "ConversationEvent [entity=" + entity + ", toString()="
                + super.toString() + "]";
    }

}
