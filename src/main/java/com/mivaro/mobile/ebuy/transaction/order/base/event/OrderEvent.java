/*
 * An event type whose three constructors each pass straight to the base class: one with no
 * arguments, one with a type, and one with a type and data.
 */
package com.mivaro.mobile.ebuy.transaction.order.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

public class OrderEvent extends SuningEvent{
    public OrderEvent(){
        super();
    }
    public OrderEvent(int type){
        super(type);
    }
    public OrderEvent(int type, Object data){
        super(type, data);
    }
}
