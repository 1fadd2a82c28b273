/*
 * Callback contract for receiving an snpmEvent string together with a model.
 */
package com.mivaro.mobile.ebuy.transaction.common.callback;

public interface ISnpmEvent<Model> {
    void setSnpmEvent(String snpmEvent, Model model);
}
