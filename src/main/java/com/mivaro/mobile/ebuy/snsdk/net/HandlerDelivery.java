package com.mivaro.mobile.ebuy.snsdk.net;

import android.os.Handler;

import com.android.volley.ExecutorDelivery;

/**
 * Delivers responses and errors through the given handler (the main thread's).
 */
public class HandlerDelivery extends ExecutorDelivery {

    public HandlerDelivery(Handler handler) {
        super(handler);
    }
}
