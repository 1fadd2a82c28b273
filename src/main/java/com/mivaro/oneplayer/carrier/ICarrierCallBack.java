package com.mivaro.oneplayer.carrier;

import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;

/**
 * Carrier (free data plan) status changes.
 */
public interface ICarrierCallBack {

    void onStatusChanged(ConfirmStatus status);
}
