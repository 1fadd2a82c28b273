/*
 * Hooks the address model and clipboard helper call to report edits and toggle submit.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.callback;

public interface AddressFormCallback {
    void onChanged();

    void onAddressFilled();

    void onAddressResolved();

    void setSubmitEnabled(boolean enabled);
}
