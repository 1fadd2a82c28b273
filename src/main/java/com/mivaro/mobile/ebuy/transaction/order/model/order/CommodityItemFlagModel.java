/*
 * Holds an order item's flags as raw strings and answers yes/no questions about some of them. Each
 * boolean method treats a flag as set only when it equals "1"; null, empty or any other value
 * reads as false. Each method first asks the patch proxy and returns the patched result when one
 * is supported. Otherwise it falls back to the string comparison. The IpiCommodityFlags methods
 * let callers test the wd, hy, yb, fs, coupon, mptm and lyHwg flags without knowing how they are
 * encoded.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.order;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.order.info.IpiProductInfo;

/**
 * 商品复合信息flag
 */
public class CommodityItemFlagModel implements IpiProductInfo.IpiCommodityFlags {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the fields read by the methods below are interpreted in this class; the rest are plain
     * public strings.
     */
    public String returnInsuranceMainFlag;

    public String giftFlag;

    public String jnbtFlag;

    public String hyFlag;

    public String factoryFlag;

    public String ybFlag;

    public String wdFlag;

    public String reviewGiftSubFlag;

    public String selfDeliveryFlag;

    public String mptmFlag;

    public String lyHwgFlag;

    public String fsFlag;
    public String couponFlag;
    public String ssxFlag;

    public String commonJumpFlag;

    public String yudingItemFlag;

    public String yuyueItemFlag;

    public String medicalCardFlag;

    public String pgOneFlag;

    public String pgTwoFlag;

    public String pgThreeFlag;

    public String showPgIconFlag;

    public String showTzIconFlag;

    public String itemHasPkgsFlag;

    public String invalidPlayFlag;

    public String carServiceFlag;

    public String pptvCardFlag;
    public String pptvCardActiveFlag;
    public String pptvSendMessageFlag;

    public boolean showTangZuan() {
        // When a patch is installed, its result is cast to Boolean and unboxed, so a null patched
        // result would throw here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12333, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Tests showTzIconFlag. For example, "1" gives true, while "true" or "01" gives false.
        return "1".equals(showTzIconFlag);
    }

    @Override
    public boolean isIPIWdFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12334, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The comparison calls equals on the literal, so a null flag returns false instead of
        // throwing.
        return "1".equals(wdFlag);
    }

    @Override
    public boolean isIPIHyFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12335, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(hyFlag);
    }

    @Override
    public boolean isIPIYbFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12336, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(this.ybFlag);
    }

    @Override
    public boolean isIPIFsFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12337, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(this.fsFlag);
    }

    @Override
    public boolean isIPICouponFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12338, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(this.couponFlag);
    }

    @Override
    public boolean isIPIMptmFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12339, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(this.mptmFlag);
    }

    @Override
    public boolean isIPILyHwgFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12340, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(this.lyHwgFlag);
    }

}
