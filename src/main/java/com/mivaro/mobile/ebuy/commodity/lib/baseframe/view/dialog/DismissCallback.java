/*
 * Receives a notice with no arguments each time a BottomDialog it was set on is dismissed.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.dialog;

public interface DismissCallback {
    void onDismiss();
}
