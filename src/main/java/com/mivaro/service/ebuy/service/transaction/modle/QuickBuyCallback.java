package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * Told how a quick buy ended: on success the cart2 number, on failure the error. Returning true
 * means the caller handled the result itself.
 */
public interface QuickBuyCallback {

    boolean result(boolean success, String cart2No, ErrorInfo errorInfo);

    /**
     * True when the caller shows failures itself (the service then skips its own toasts and
     * shows the image-code dialog).
     */
    default boolean dispatchResult() {
        return false;
    }
}
