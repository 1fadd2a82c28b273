package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/** Carries the raw cash-count answer (JSON text) to whoever shows it. */
public class CashCountResultEvent extends SuningEvent {

    public String mCashTotalCountResult;
}
