/*
 * Static helpers that send the user to transaction pages. Most build a Bundle of extras and hand
 * it, with a page id from TSIntentConstants, to BaseModule.pageRouter; the rest build a URL and
 * open it in a web view. All public toCart3 and toMiniCart3 overloads feed one private toCart3,
 * which adds optional keys only when their inputs are set. toCart4 and toNewCart4 read
 * TSSwitchUtil switches at call time to pick the result page id, and the class keeps no state
 * between calls.
 */
package com.mivaro.mobile.ebuy.transaction.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.transaction.common.config.TSIntentConstants;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSwitchUtil;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * 交易相关 页面跳转
 */
public class TransactionIntent {
    /**
     * 购物车首页
     *
     * @param callContext
     */
    public static void toShopcartActivity(Context callContext) {
        // Passes no Bundle, so the cart home page gets no extras from here.
        BaseModule.pageRouter(callContext, 0, TSIntentConstants.CART1_MAIN_PAGE, null);
    }

    /**
     * 到我的订单列表页
     *
     * @param context
     */
    public static void toOrder(Context context) {
        // Defaults fromFlag to true, so this path always sets the fromFlag extra.
        toOrder(context, true);
    }

    public static void toOrder(Context context, boolean fromFlag) {
        Bundle bundle = new Bundle();
        // updateAgain is set to true on every call, whatever fromFlag is.
        bundle.putBoolean("updateAgain", true);
        if (fromFlag) {
            // The stored value is the same string as the key, so the receiver can check for the
            // key's presence or compare the value with KEY_FROM_FLAG.
            bundle.putString(TSIntentConstants.KEY_FROM_FLAG, TSIntentConstants.KEY_FROM_FLAG);
        }
        BaseModule.pageRouter(context, 0, TSIntentConstants.ORDER_LIST_ALL_PAGE, bundle);
    }

    /**
     * 到我的订单列表所有
     *
     * @param context
     */
    public static void toOrderList(Context context, boolean fromFlag) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("updateAgain", true);
        if (fromFlag) {
            bundle.putString(TSIntentConstants.KEY_FROM_FLAG, TSIntentConstants.KEY_FROM_FLAG);
        } else {
            // Unlike toOrder, a false fromFlag is not silent here: the list page gets sourceFrom
            // "1" instead, so exactly one of the two keys is present.
            bundle.putString("sourceFrom", "1");
        }
        BaseModule.pageRouter(context, 0, TSIntentConstants.ORDER_LIST_ALL_PAGE, bundle);
    }

    /**
     * 到其他的支付方式选择页
     */
    public static void toOtherPay(Context context, String orderId, String orderPrice, boolean isFromCart2) {
        toOtherPay(context, orderId, orderPrice, false, isFromCart2);
    }

    public static void toOtherPay(Context context, String orderId, String orderPrice, boolean wxOtherPayFlag, boolean isFromCart2) {
        Bundle bundle = new Bundle();
        bundle.putString(TSIntentConstants.KEY_ORDERID, orderId);
        bundle.putString(TSIntentConstants.KEY_ORDERPRICE, orderPrice);
        // Written on every call, so this key is always present, whereas the cart2 key below is
        // written only when true.
        bundle.putBoolean(TSIntentConstants.KEY_WXOTHERPAYFLAG, wxOtherPayFlag);
        if (isFromCart2) {
            // Only true is ever stored; passing false leaves the key absent, so the receiver must
            // treat a missing value as false.
            bundle.putBoolean(TSIntentConstants.KEY_FROM_CART2, isFromCart2);
        }
        BaseModule.pageRouter(context, 0, TSIntentConstants.OTHER_PAY_PAGE, bundle);
    }

    /**
     * 购物车2
     *
     * @param context
     * @param cart2No 购物车２编码
     */
    public static void toCart2(Context context, String cart2No) {
        Bundle bundle = new Bundle();
        bundle.putString(TSIntentConstants.KEY_CART2_NO, cart2No);
        BaseModule.pageRouter(context, 0, TSIntentConstants.CART2_MAIN_PAGE, bundle);
    }

    /**
     * 非标品购物车2
     */
    public static void toNSTCart2(Context context, String cart2No, String purchaseType) {
        Bundle bundle = new Bundle();
        bundle.putString(TSIntentConstants.KEY_CART2_NO, cart2No);
        // purchaseType is stored as given, null included, with no emptiness check like the one
        // toCart3 applies to backType and payType.
        bundle.putString(TSIntentConstants.KEY_NST_CART2_TYPE, purchaseType);
        BaseModule.pageRouter(context, 0, TSIntentConstants.CART_NO_STD_PAGE, bundle);
    }

    /**
     * @param context
     * @param orderId     订单
     * @param secondPay 二次支付
     */
    public static void toCart3(Context context, String orderId, boolean secondPay) {
        // The empty backType and null payType both fail the isEmpty checks below, so only orderId,
        // and second_pay when requested, reach the payment page.
        toCart3(context, orderId, "", null, secondPay, false);
    }

    public static void toCart3ByPayType(Context context, String orderId, String payType, boolean secondPay) {
        toCart3(context, orderId, "", payType, secondPay, false);
    }

    /**
     * 到支付页
     *
     * @param context
     * @param orderId  订单号
     * @param backType 跳转类型
     */
    public static void toCart3(Context context, String orderId, String backType, boolean secondPay) {
        toCart3(context, orderId, backType, null, secondPay, false);
    }

    /**
     * 跳转微信小额支付页
     *
     * @param context
     * @param orderId 订单号
     */
    public static void toMiniCart3(Context context, String orderId, boolean secondPay) {
        // The final true adds to_minicart3, so the same CART3_PAGE id is used but flagged for the
        // small-amount page.
        toCart3(context, orderId, "", null, secondPay, true);
    }

    /**
     * 跳转微信小额支付页
     *
     * @param context
     * @param orderId  订单号
     * @param backType 跳转类型
     */
    public static void toMiniCart3(Context context, String orderId, String backType, boolean secondPay) {
        toCart3(context, orderId, backType, null, secondPay, true);
    }

    /**
     * 跳转支付页
     *
     * @param context
     * @param orderId  订单号
     * @param backType 跳转类型
     * @param payType  支付类型
     */
    private static void toCart3(Context context, String orderId, String backType, String payType, boolean secondPay, boolean toMiniCart3) {
        // Shared target of every toCart3 and toMiniCart3 overload; for example toMiniCart3(ctx,
        // "A1", "", true) yields orderId A1, second_pay true and to_minicart3 true, with no
        // backType or payType key.
        Bundle bundle = new Bundle();
        bundle.putString(TSIntentConstants.KEY_ORDERID, orderId);
        // Boolean extras here are added only when true, so false and absent look the same to the
        // receiver.
        if (secondPay) {
            bundle.putBoolean(TSIntentConstants.KEY_SECOND_PAY_FLAG, true);
        }
        // isEmpty is true for both null and "", so overloads that pass either add nothing for this
        // key.
        if (!TextUtils.isEmpty(backType)) {
            bundle.putString(TSIntentConstants.CART3_BAKCTYPE, backType);
        }
        if (toMiniCart3) {
            //跳转小额支付页标识
            bundle.putBoolean(TSIntentConstants.KEY_TO_MINICART3, true);
        }
        if (!TextUtils.isEmpty(payType)) {
            bundle.putString(TSIntentConstants.CART3_PAY_TYPE, payType);
        }
        BaseModule.pageRouter(context, 0, TSIntentConstants.CART3_PAGE, bundle);
    }

    /**
     * 支付结果页
     *
     * @param context
     * @param payOrderId 订单ID
     */
    public static void toCart4(Context context, String payOrderId) {
        int routerId;
        // Switches are checked in priority order: the plugin page wins when its switch is on, the
        // new page comes next, and the old CART4_PAGE is used only when both are off.
        if (TSSwitchUtil.getCart4PluginSwitch()) {
            //支付结果升级插件化版本
            routerId = TSIntentConstants.CART4_PAGE_PLUGIN;
        } else if (TSSwitchUtil.getNewCart4Switch()) {
            //支付结果升级版本
            routerId = TSIntentConstants.CART4_NEW_PAGE;
        } else {
            //支付结果旧版本
            routerId = TSIntentConstants.CART4_PAGE;
        }
        Bundle bundle = new Bundle();
        // The id goes under pay_orderId, not the orderId key that the payment page receives.
        bundle.putString(TSIntentConstants.KEY_PAY_ORDERID, payOrderId);
        BaseModule.pageRouter(context, 0, routerId, bundle);
    }

    /**
     * 支付结果页
     *
     * @param context
     * @param payOrderId 订单ID
     */
    public static void toNewCart4(Context context, String payOrderId) {
        int routerId;
        // Same plugin check as toCart4, but with that switch off this always uses CART4_NEW_PAGE
        // without reading the new-version switch, so the old page is never reached.
        if (TSSwitchUtil.getCart4PluginSwitch()) {
            //支付结果升级插件化版本
            routerId = TSIntentConstants.CART4_PAGE_PLUGIN;
        } else {
            //支付结果升级版本
            routerId = TSIntentConstants.CART4_NEW_PAGE;
        }
        Bundle bundle = new Bundle();
        bundle.putString(TSIntentConstants.KEY_PAY_ORDERID, payOrderId);
        BaseModule.pageRouter(context, 0, routerId, bundle);
    }

    /**
     * 手机验证
     *
     * @param context
     */
    public static void toMobileCheck(Context context) {
        // The appended path has no leading slash, so the host constant must end with one; the
        // result opens in a web view rather than through pageRouter.
        StringBuffer url = new StringBuffer(SuningUrl.AQ_SUNING_COM);
        url.append("asc/wap/bvmobile/check_1.do?optAfterAuth=close");
        new SuningBaseIntent(context).toWebView(url.toString());
    }

    /**
     * 手机绑定
     *
     * @param context
     */
    public static void toMobileBind(Context context) {
        StringBuffer url = new StringBuffer(SuningUrl.AQ_SUNING_COM);
        // Same host and query as toMobileCheck; only the path differs.
        url.append("asc/wap/mobile/check_1.do?optAfterAuth=close");
        new SuningBaseIntent(context).toWebView(url.toString());
    }

    /**
     * 手机显示
     *
     * @param context
     */
    public static void toMobileShow(Context context) {
        StringBuffer url = new StringBuffer(SuningUrl.AQ_SUNING_COM);
        url.append("asc/wap/mobile/show_1.do?optAfterAuth=close");
        new SuningBaseIntent(context).toWebView(url.toString());
    }

    /**
     * S码绑定
     *
     * @param context
     */
    public static void toBindSCode(Context context) {
        StringBuffer url = new StringBuffer();
        // Uses a different host constant from the three mobile helpers above, with type=app as its
        // only query parameter.
        url.append(SuningUrl.SMA_SUNING_COM).append("sma/m/toBind.htm?type=app");
        new SuningBaseIntent(context).toWebView(url.toString());
    }

}
