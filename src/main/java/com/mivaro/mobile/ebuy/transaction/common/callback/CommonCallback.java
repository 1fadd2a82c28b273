package com.mivaro.mobile.ebuy.transaction.common.callback;

/**
 * Hands a result of two values back to the caller, e.g. the clicked view id and its item.
 */
public interface CommonCallback<T, K> {
    void onCallbackResult(T first, K second);
}
