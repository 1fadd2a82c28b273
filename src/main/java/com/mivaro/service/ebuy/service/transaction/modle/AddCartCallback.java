package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Told how adding to the cart ended: on success the cart's total quantity, on failure the error.
 * Returning true means the caller handled the result itself.
 */
public interface AddCartCallback {
    boolean result(boolean success, String cartTotalQty, ErrorInfo errorInfo);

    /**
     * True when the caller shows failures itself.
     */
    default boolean dispatchResult() {
        return false;
    }
}
