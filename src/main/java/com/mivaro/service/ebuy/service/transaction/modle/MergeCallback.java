package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Told whether the local cart was merged into the user's cart.
 */
public interface MergeCallback {
    void result(boolean success);
}
