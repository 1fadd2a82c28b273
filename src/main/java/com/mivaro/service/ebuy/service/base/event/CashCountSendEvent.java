package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * Asks for the cash (coupon and red packet) counts to be queried again.
 */
public class CashCountSendEvent extends SuningEvent {
}
