package com.mivaro.mobile.snbase;

import com.mivaro.mobile.SuningBaseActivity;

/**
 * Base of the screens built on the "snbase" line (SNTradeActivity and its pages). It has the
 * full SuningBaseActivity behaviour: header, services, login check, loading view, dialogs and
 * page statistics.
 */
public abstract class SNBaseActivity extends SuningBaseActivity {
}
