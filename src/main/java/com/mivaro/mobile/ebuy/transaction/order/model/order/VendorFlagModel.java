/*
 * Holds a vendor's flags as strings, and a flag counts as set only when it equals "1". needShow
 * and isSpsFlag turn selected flags into booleans, so a null or any other value reads as unset.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.order;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VendorFlagModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String hwgFlag;
    public String virtualRechargeFlag;//虚拟充值标识
    public String mptmFlag;
    public String sxFlag;
    public String snHwgSpotFlag;
    public String snHwgFlag;
    public String notJumpFlag;
    public String onTimeFlag;
    public String spsFlag;
    public String goodStoreFlag;// 好店标识
    public String showNewLogisticFlag;// 显示新物流信息标识
    public String shortShowFlag;// 是否精简模式
    public String allFactoryFlag;//全网直供


    /**
     * Returns true when any of hwgFlag, mptmFlag or sxFlag is "1". For example, hwgFlag "0",
     * mptmFlag null and sxFlag "1" give true through the else branch. None of the other flags
     * affect the result.
     */
    public boolean needShow() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12348, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean haveState = false;
        if ("1".equals(this.hwgFlag) || "1".equals(this.mptmFlag)) {
            haveState = true;
        } else if ("1".equals(this.sxFlag)) {
            haveState = true;
        }
        return haveState;
    }

    public boolean isSpsFlag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12349, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Constant-first equals makes a null spsFlag read as false instead of throwing.
        return "1".equals(this.spsFlag);
    }
}
