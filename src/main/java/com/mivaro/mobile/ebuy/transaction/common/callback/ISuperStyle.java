/*
 * Callback contract telling an implementer whether the default super style applies.
 */
package com.mivaro.mobile.ebuy.transaction.common.callback;

public interface ISuperStyle {
    void setSuperStyle(boolean isDefaultSuperStyle);
}
