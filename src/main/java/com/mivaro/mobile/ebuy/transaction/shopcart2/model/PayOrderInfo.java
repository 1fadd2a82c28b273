/*
 * Parses a JSON object in two parts. Its nested orderInfo object gives the order id, pay code,
 * amount and need-pay flag. Its orderItemInfos array gives one OrderItemInfo per entry. isNeedPay
 * and getPayAmount turn the stored strings into a boolean and a BigDecimal.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.utils.CartUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayOrderInfo extends JsonModel {
    public String orderId;
    private String payCode;
    private String payAmount;
    private String needPayFlag;
    public List<OrderItemInfo> orderItems;

    public static ChangeQuickRedirect changeQuickRedirect;

    PayOrderInfo(JSONObject json) {
        JSONObject payInfo = getJsonObject(json, "orderInfo");
        // Without orderInfo, orderId, payCode, payAmount and needPayFlag all stay null.
        if (payInfo != null) {
            this.orderId = getString(payInfo, "orderId");
            this.payCode = getString(payInfo, "payCode");
            this.payAmount = getString(payInfo, "payAmount");
            this.needPayFlag = getString(payInfo, "needPayFlag");
        }
        // The list is always created, so callers get an empty list rather than null when
        // orderItemInfos is missing; null entries are skipped.
        this.orderItems = new ArrayList<>();
        JSONArray items = getJsonArray(json, "orderItemInfos");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = getJsonObjectAt(items, i);
                if (item != null) {
                    this.orderItems.add(new OrderItemInfo(item));
                }
            }
        }
    }

    /**
     * @return 是否需要支付
     */
    boolean isNeedPay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15487, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only the exact string "1" means payment is needed; a null flag gives false.
        return "1".equals(this.needPayFlag);
    }

    /**
     * @return 应支付金额
     */
    public BigDecimal getPayAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15488, new Class[0], BigDecimal.class);
        if (result.isSupported) {
            return (BigDecimal) result.result;
        }
        return CartUtils.toBigDecimal(this.payAmount);
    }
}
