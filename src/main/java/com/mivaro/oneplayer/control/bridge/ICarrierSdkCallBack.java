package com.mivaro.oneplayer.control.bridge;

import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;

/**
 * Carrier status changes that the host app listens to.
 */
public interface ICarrierSdkCallBack {

    void onStatusChanged(ConfirmStatus confirmStatus);
}
