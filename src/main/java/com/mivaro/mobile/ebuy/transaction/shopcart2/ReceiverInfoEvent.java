package com.mivaro.mobile.ebuy.transaction.shopcart2;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Posted when the receiver's name and phone are changed; data is "name#phone".
 */
public class ReceiverInfoEvent extends SuningEvent {

    public static final int TYPE_RECEIVER_INFO = 1;

    public ReceiverInfoEvent(int id, Object data) {
        super(id, data);
    }
}
