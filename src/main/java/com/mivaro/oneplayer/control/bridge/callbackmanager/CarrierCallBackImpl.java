/*
 * Passes carrier confirm-status changes from ICarrierCallBack on to the ICarrierSdkCallBack given
 * to the constructor, after the Robust patch check and a log line.
 */
package com.mivaro.oneplayer.control.bridge.callbackmanager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.mivaro.oneplayer.carrier.ICarrierCallBack;
import com.mivaro.oneplayer.control.bridge.ICarrierSdkCallBack;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CarrierCallBackImpl implements ICarrierCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the constructor adds to this list, so it holds at most one entry, or none if a patch
     * handles addCallBack, and that entry may be null.
     */
    private List<ICarrierSdkCallBack> callbacks = new ArrayList<>();

    public CarrierCallBackImpl(ICarrierSdkCallBack callBack) {
        addCallBack(callBack);
    }

    private void addCallBack(ICarrierSdkCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 27161, new Class[]{ICarrierSdkCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.callbacks != null) {
            // Null is not filtered here, so the logged size is 1 even for a null listener;
            // onStatusChanged skips the null entry instead.
            this.callbacks.add(callBack);
        }
        LogUtils.info("toAbsCallBack size: " + this.callbacks.size());
    }

    @Override
    public void onStatusChanged(ConfirmStatus confirmStatus) {
        if (PatchProxy.proxy(new Object[]{confirmStatus}, this, changeQuickRedirect, false, 27164, new Class[]{ConfirmStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.info("CarrierCallBackImpl onStatusChanged");
        if (this.callbacks != null) {
            for (int i = 0;i <  this.callbacks.size();i ++) {
                // With a null listener, each status change only logs.
                if(this.callbacks.get(i) != null) {
                    this.callbacks.get(i).onStatusChanged(confirmStatus);
                }
            }
        }
    }
}
