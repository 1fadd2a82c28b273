/*
 * Wraps a shop's flag strings from a JSON object and turns some of them into booleans. Every flag
 * is kept as raw text. The boolean helpers count only the exact string "1" as set, and any other
 * value, including the empty string from a missing key, as unset. Each helper first lets a loaded
 * Robust patch supply the answer.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

// 店铺标签
public class VendorFlagModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String hwgFlag;//国际购标志位
    private String mptmFlag;//国际购标志位
    private String sxFlag;//国际购标志位
    private String onTimeFlag;//准时送
    private String goodStoreFlag;//店铺是不是超级店铺
    private String snHwgFlag;//是否是全球购自营标志位
    private String showNewLogisticFlag;//是否显示订单新物流
    private String virtualRechargeFlag;//是否虚拟充值商品
    private String notJumpFlag;//配送方式判断是否跳转页面
    private String snHwgSpotFlag;//新版HW-Global标志位
    private String spsFlag;//是否SPS的标志位，1是，其余否
    private String showCustomerServiceFlag; //是否展示店铺客服 1：是 其他：否

    /**
     * All twelve keys are read with optString, so no field is null after construction.
     */
    public VendorFlagModel(JSONObject jsonObject) {
        this.hwgFlag = jsonObject.optString("hwgFlag");
        this.mptmFlag = jsonObject.optString("mptmFlag");
        this.sxFlag = jsonObject.optString("sxFlag");
        this.onTimeFlag = jsonObject.optString("onTimeFlag");
        this.goodStoreFlag =jsonObject.optString("goodStoreFlag");
        this.snHwgFlag = jsonObject.optString("snHwgFlag");
        this.showNewLogisticFlag = jsonObject.optString("showNewLogisticFlag");
        this.virtualRechargeFlag = jsonObject.optString("virtualRechargeFlag");
        this.notJumpFlag = jsonObject.optString("notJumpFlag");
        this.snHwgSpotFlag = jsonObject.optString("snHwgSpotFlag");
        this.spsFlag = jsonObject.optString("spsFlag");
        this.showCustomerServiceFlag = jsonObject.optString("showCustomerServiceFlag");
    }

    public String getHwgFlag() {
        return hwgFlag;
    }

    public String getMptmFlag() {
        return mptmFlag;
    }

    public String getSxFlag() {
        return sxFlag;
    }

    public String getOnTimeFlag() {
        return onTimeFlag;
    }

    public String getGoodStoreFlag() {
        return goodStoreFlag;
    }

    public String getSnHwgFlag() {
        return snHwgFlag;
    }

    public String getShowNewLogisticFlag() {
        return showNewLogisticFlag;
    }

    public String getVirtualRechargeFlag() {
        return virtualRechargeFlag;
    }

    public String getNotJumpFlag() {
        return notJumpFlag;
    }

    public String getSnHwgSpotFlag() {
        return snHwgSpotFlag;
    }

    /**
     * True when at least one of hwgFlag, mptmFlag or sxFlag equals "1". For example, hwgFlag "0"
     * with mptmFlag "1" gives true, while all three "0" or missing gives false.
     */
    public boolean needShow() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13191, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Calling equals on the literal "1" keeps the check null-safe and compares whole strings,
        // so values such as "01" or " 1" do not count.
        return "1".equals(hwgFlag) || "1".equals(mptmFlag) || "1".equals(sxFlag);
    }

    /**
     * Checks spsFlag alone against "1"; getSpsFlag still returns the raw string for callers that
     * need it.
     */
    public boolean isSpsFlag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13192, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return "1".equals(spsFlag);
    }

    /**
     * Reads showCustomerServiceFlag: "1" gives true and any other value gives false.
     */
    public boolean isShopShowOnLine() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13193, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return "1".equals(showCustomerServiceFlag);
    }

    public String getSpsFlag() {
        return spsFlag;
    }
}
