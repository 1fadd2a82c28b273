/*
 * Holds one Cart2 payment option, parsed from a JSON object and then mapped to a display name,
 * icon and description. The constructor reads payType, payPeriods, payName and supportFlag, then
 * calls initPayDisplay. initPayDisplay picks the strings and drawable from the payType code
 * through the predicate methods and, for store, cash-on-delivery and POS payment, also through
 * isSupported. Each predicate compares payType with a fixed two-digit code, and every method
 * except the constructor first asks PatchProxy.proxy and returns the redirect's result when it is
 * supported.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;

import org.json.JSONObject;

/**
 * Cart2 支付信息
 */
public class PayTypeInfo extends BaseModel2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Two-digit code string compared by the predicates; a missing key gives the empty string,
     * which matches none of them.
     */
    public String payType; //支付方式
    private String payPeriods; //支付期数
    /**
     * 控制支付方式显示相关的属性组
     */
    private String payName; //支付名称
    /**
     * Stays null for the codes whose initPayDisplay branch sets no description: 09, 13, 08, 19,
     * 20, 24, and any unknown code.
     */
    private String descText; //描述语
    /**
     * Drawable id chosen in initPayDisplay; unknown codes fall back to the online-payment icon.
     */
    private int iconRes; //icon资源
    private String supportFlag; //是否支持 "1"支持 其他不支持

    /**
     * Package-private, so only code in this package builds instances, and json must not be null.
     * supportFlag must be read before initPayDisplay runs, because the store, cash-on-delivery and
     * POS branches call isSupported() to choose their description.
     */
    PayTypeInfo(JSONObject json) {
        payType = json.optString("payType", "");
        payPeriods = json.optString("payPeriods", "");
        payName = json.optString("payName", "");
        supportFlag = json.optString("supportFlag", "");
        initPayDisplay();
    }

    /**
     * Overwrites the server payName for every code except 20 and 24, where a non-empty server name
     * is kept. Example: payType 02 with supportFlag 0 gets the store-pay name and icon plus the
     * store-unavailable description; with supportFlag 1 the description is empty.
     */
    private void initPayDisplay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15042,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //11类型与01合并处理为在线支付
        if (isPayOnline() || isPayType11()) {
            payName = TSCommonUtil.getString(R.string.act_cart2_pay_online);
            iconRes = R.drawable.ts_cart2_online_enable_icon;
            descText = TSCommonUtil.getString(R.string.act_cart2_pay_online_desc);
        } else if (isPeriodPay()) {
            payName = TSCommonUtil.getString(R.string.act_cart2_pay_period);
            iconRes = R.drawable.ts_common_icon_pay_period;
        } else if (isStorePay()) {
            payName = TSCommonUtil.getString(R.string.act_cart2_pay_store);
            iconRes = R.drawable.ts_cart2_store_enable_icon;
            descText = isSupported() ? "" : TSCommonUtil.getString(R.string.act_cart2_pay_store_unavailable);
        } else if (isCashOnDelivery()) {
            payName = TSCommonUtil.getString(R.string.act_cart2_pay_cod);
            iconRes = R.drawable.ts_common_icon_cash_enable;
            descText = isSupported() ? "" : TSCommonUtil.getString(R.string.act_cart2_pay_cod_unavailable);
        } else if (isPosPay()) {
            payName = TSCommonUtil.getString(R.string.act_cart2_pay_pod);
            iconRes = R.drawable.ts_common_icon_pos_enable;
            descText = isSupported() ? "" : TSCommonUtil.getString(R.string.act_cart2_pay_pod_unavailable);
        } else if (isScanPay() || isPayType12()) {
            payName = TSCommonUtil.getString(R.string.act_cart2_pay_scan);
            iconRes = R.drawable.ts_cart2_suning_pay_enable_icon;
            // Codes 10 and 12 share a name and icon but differ in description: 10 gets the scan
            // detail text and 12 gets the scan-ship detail text.
            descText = isScanPay() ? TSCommonUtil.getString(R.string.act_cart2_pay_scan_detial)
                    : TSCommonUtil.getString(R.string.act_cart2_pay_scan_ship_detial);
        } else if (isAlipay()) {
            payName = TSCommonUtil.getString(R.string.act_cart2_pay_ali);
            iconRes = R.drawable.ts_common_icon_pay_alipay;
        } else if (isWechatPay()) {
            payName = TSCommonUtil.getString(R.string.act_cart2_pay_wx);
            iconRes = R.drawable.icon_pay_wxpay;
        } else if (isTeleRemit()) {
            payName = TSCommonUtil.getString(R.string.act_cart2_pay_tele);
            iconRes = R.drawable.icon_pay_tele_remit;
        } else if (isPayRxd()) {
            //后台返回的支付名称为空时使用默认文案
            payName = TextUtils.isEmpty(payName) ? TSCommonUtil.getString(R.string.ts_cart2_pay_rxd) : payName;
            // Code 20 reuses the same icon that code 09 gets.
            iconRes = R.drawable.ts_common_icon_pay_period;
        } else if (isAliInstalments()) {
            //后台返回的支付名称为空时使用默认文案
            payName = TextUtils.isEmpty(payName) ? TSCommonUtil.getString(R.string.ts_cart2_pay_ali_instalments) : payName;
            iconRes = R.drawable.icon_pay_ali_instalments;
        } else {
            // Empty or unknown codes end with an empty name, a null description and the online
            // icon.
            payName = "";
            iconRes = R.drawable.ts_cart2_online_enable_icon;
        }
    }

    public boolean isPayTypeEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15043,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null payType and an empty one both count as empty.
        return TextUtils.isEmpty(payType);
    }

    public boolean isPayOnline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15044,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "01".equals(payType);
    }

    public boolean isCashOnDelivery() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15045,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "03".equals(payType);
    }

    public boolean isPosPay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15046,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "04".equals(payType);
    }

    public boolean isScanPay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15047,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Matches only code 10; code 12 has its own predicate even though initPayDisplay shows
        // both as scan payment.
        return "10".equals(payType);
    }

    public boolean isPayType12() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15048,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "12".equals(payType);
    }

    public boolean isStorePay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15049,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "02".equals(payType);
    }

    public boolean isPeriodPay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15050,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "09".equals(payType);
    }

    public boolean isPayType11() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15051,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Code 11 has its own predicate, but initPayDisplay shows it as online payment together
        // with 01.
        return "11".equals(payType);
    }

    public boolean isAlipay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15052,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "13".equals(payType);
    }

    public boolean isWechatPay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15053,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "08".equals(payType);
    }

    public boolean isTeleRemit() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15054,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "19".equals(payType);
    }

    public boolean isPayRxd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15055,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "20".equals(payType);
    }

    public boolean isAliInstalments() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15056,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "24".equals(payType);
    }

    /**
     * 是否是聚合第三方支付
     *
     * @return true if alipay or wechat pay
     */
    public boolean isAlipayOrWechat() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15057,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Compares the codes directly instead of calling isAlipay and isWechatPay, so a redirect
        // on either of those methods does not change this result.
        return "13".equals(payType) || "08".equals(payType);
    }

    public boolean isSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15058,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only the exact string "1" means supported; empty, null or any other value gives false.
        return "1".equals(supportFlag);
    }

}
