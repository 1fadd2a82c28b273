/*
 * Parses the submit-order response into its head flags, the created orders and the per-item
 * errors. Unlike the check result, payOrders and errorItems are always non-null lists, empty when
 * their arrays are absent, so the getters that walk them never meet a null list. Errors flagged by
 * isErrorCcf00002 are moved after the others, so the first-error getters report an ordinary error
 * first. The order getters turn payOrders into comma-separated ids and a summed pay amount.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车提交订单返回数据
 *
 *
 */
public class ConfirmOrderResult extends BaseModel2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each entry comes from one orderItems element, in response order, so the ids below come out
     * in that order.
     */
    public List<PayOrderInfo> payOrders; // 订单信息

    public List<ItemCheckResult> errorItems; // 错误码信息

    /**
     * Raw isSuccess flag of the head; only "Y" counts.
     */
    private String successFlag;

    private String dfpTokenStatus;// 设备指纹失活标识位，N失活

    private String payment;// 支付开关

    private String payStatus; // 01,成功

    public ConfirmOrderResult(JSONObject obj) {
        // 请求头返回参数信息
        JSONObject headObj = readObject(obj, "cartHeadInfo");
        // With no head object all four flags stay null, and every flag test below returns false.
        if (headObj != null) {
            successFlag = readString(headObj, "isSuccess");
            payStatus = readString(headObj, "payStatus");
            dfpTokenStatus = readString(headObj, "dfpTokenStatus");
            payment = readString(headObj, "payment");
        }

        // 订单信息
        payOrders = new ArrayList<>();
        JSONArray array = readArray(obj, "orderItems");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObj = readObjectAt(array, i);
                // Elements that are not objects are skipped.
                if (itemObj != null) {
                    payOrders.add(new PayOrderInfo(itemObj));
                }
            }
        }

        // 错误信息
        errorItems = new ArrayList<>();
        array = readArray(obj, "errorInfos");
        if (array != null) {
            List<ItemCheckResult> separateErrorList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObj = readObjectAt(array, i);
                if (itemObj != null) {
                    ItemCheckResult info = new ItemCheckResult(itemObj);
                    // Example: [A(Ccf00002), B] becomes [B, A].
                    if (info.isErrorCcf00002()) {
                        separateErrorList.add(info);
                    } else {
                        errorItems.add(info);
                    }
                }
            }

            // 特殊错误调整到错误列表的最后
            if (!separateErrorList.isEmpty()) {
                errorItems.addAll(separateErrorList);
            }
        }
    }

    // 是否请求成功
    public boolean isSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15246, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "Y".equals(successFlag);
    }

    /**
     * 是否支付成功
     * 01,成功
     */
    public boolean isPayStatusOk() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15247, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "01".equals(payStatus);
    }

    // 获取失败结果
    private ItemCheckResult getFirstErrorItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15248, new Class[0], ItemCheckResult.class);
        if (result.isSupported) {
            return (ItemCheckResult) result.result;
        }
        // Null only when no error was parsed; the getters map that to an empty string.
        return errorItems != null && !errorItems.isEmpty() ? errorItems.get(0) : null;
    }

    // 获取错误码
    public String getErrorCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15249, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ItemCheckResult info = getFirstErrorItem();
        return info != null ? info.errorCode : "";
    }

    // 获取错误消息
    public String getErrorMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15250, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ItemCheckResult info = getFirstErrorItem();
        return info != null ? info.errorMessage : "";
    }

    // 获取团购最终失败消息
    public String getGroupFinalMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15251, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ItemCheckResult info = getFirstErrorItem();
        // Only the first error is checked, so if it is not a group-final error the result is empty
        // even when a later error is one.
        return info != null && info.isErrorGroupFinal() ? info.errorMessage : "";
    }

    // 获取所有订单号
    public String getOrderIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15252, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        // Ids are joined with commas and no trailing comma: orders 11, 12, 13 give "11,12,13", and
        // no orders give an empty string.
        int len = payOrders.size();
        for (int i = 0; i < len; i++) {
            builder.append(payOrders.get(i).orderId);
            if (i != len - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    // 获取未支付的订单号
    public String getNeedPayOrderIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15253, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        int len = payOrders.size();
        for (int i = 0; i < len; i++) {
            PayOrderInfo info = payOrders.get(i);
            if (info.isNeedPay()) {
                // The comma is added before each kept id after the first, so skipped orders leave
                // no stray comma: if of orders 11, 12, 13 only 11 and 13 need payment, the result
                // is "11,13".
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(info.orderId);
            }
        }
        return builder.toString();
    }

    // 获取支付总金额
    public String getTotalPayAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15254, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // BigDecimal adds decimal amounts without floating-point rounding, so 10.50 and 3.25 give
        // "13.75", and no orders give "0". Null entries are skipped, but getPayAmount must not
        // return null, since add would then throw.
        BigDecimal decimal = BigDecimal.ZERO;
        for (PayOrderInfo info : payOrders) {
            if (info == null) {
                continue;
            }
            decimal = decimal.add(info.getPayAmount());
        }
        return decimal.toString();
    }

    /**
     * 检查设备指纹失活标识位是否为N
     * @return true 失活，false 没有失活
     */
    /**
     * Whether the orders are paid on the cart-4 page: the pay switch is "1".
     */
    public boolean isToCart4() {
        // Any other value, including a missing head, means false.
        return "1".equals(payment);
    }

    /**
     * True only when dfpTokenStatus is exactly "N"; a missing head gives false.
     */
    public boolean isDfpTokenDisabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15255, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "N".equals(dfpTokenStatus);
    }
}
