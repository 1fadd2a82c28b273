/*
 * An abstract Cart2BaseView that holds one listener and lets subclasses report whether a delivery
 * address exists through notifyAddressExist.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 基础配送地址
 */

public abstract class BaseDeliveryAddressView extends Cart2BaseView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * At most one listener is held; each setter call replaces it.
     */
    private DeliveryAddressExistListener deliveryListener;

    public interface DeliveryAddressExistListener {
        void onAddressExist(boolean isExist);
    }

    public BaseDeliveryAddressView(Context context) {
        super(context);
    }

    public BaseDeliveryAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void notifyAddressExist(boolean isExist) {
        // Does nothing when no listener is set or when the patch proxy handles the call; otherwise
        // the flag is forwarded unchanged.
        if (PatchProxy.proxy(new Object[]{new Byte(isExist ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15803, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported || this.deliveryListener == null) {
            return;
        }
        this.deliveryListener.onAddressExist(isExist);
    }

    public void setOnDeliveryAddressExistListener(DeliveryAddressExistListener listener) {
        this.deliveryListener = listener;
    }
}
