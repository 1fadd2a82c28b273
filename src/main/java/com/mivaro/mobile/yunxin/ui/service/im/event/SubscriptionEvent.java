/*
 * An ImEvent that carries one subscription entity and a list position, both set after
 * construction.
 */
package com.mivaro.mobile.yunxin.ui.service.im.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.yunxin.ui.bean.SubscriptionEntity;

public class SubscriptionEvent extends ImEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SubscriptionEntity subscriptionEntity;
    /**
     * Starts at -1, so a reader can tell an unset position from index 0.
     */
    private int position = -1;


    public SubscriptionEvent(ImAction action, String sid) {
        super(action, sid);
    }

    public void setSubscriptionEntity(SubscriptionEntity subscriptionEntity) {
        this.subscriptionEntity = subscriptionEntity;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
