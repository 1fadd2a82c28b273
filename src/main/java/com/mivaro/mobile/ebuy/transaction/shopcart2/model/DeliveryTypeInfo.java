/*
 * Wraps the two delivery flags read from one JSON object and answers three yes/no questions about
 * them. Standard delivery, courier-only and pickup are each decided by an exact string comparison.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * Tracks available delivery type flags such as pickup and standard delivery.
 */
public class DeliveryTypeInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String deliveryType;
    private String pickupType;

    /**
     * optString yields "" for missing keys, so a missing flag makes every check below false.
     */
    public DeliveryTypeInfo(JSONObject json) {
        deliveryType = json.optString("availableDeliveryType");
        pickupType = json.optString("ispickupType");
    }

    public boolean isStandardDelivery() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15338, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "01".equals(deliveryType);
    }

    public boolean isCourierOnly() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15339, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Type "02" counts as courier-only only without the pickup flag; "02" with pickup "Y" is
        // reported as pickup alone.
        return "02".equals(deliveryType) && !isPickup();
    }

    public boolean isPickup() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15340, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "Y".equals(pickupType);
    }
}
