/*
 * Holds the Context passed at construction and returns it unchanged; nothing else is stored.
 */
package com.mivaro.hps.scan.parse.env;

import android.content.Context;

/**
 * 解析环境：HPSFacade.init 传入的应用上下文
 */
public class CreditCheckResult {

    private final Context context;

    public CreditCheckResult(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
