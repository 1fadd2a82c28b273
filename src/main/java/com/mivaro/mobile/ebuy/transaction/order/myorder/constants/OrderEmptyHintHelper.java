/*
 * Maps an order-list tab's page type to the text shown when that tab has no orders, read through
 * TSCommonUtil.getString.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.constants;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;

/**
 * Description : 1、2、3、4 、0状态订单列表页空白页设置
 */

public class OrderEmptyHintHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each page type from 0 to 4 picks its own string resource. Type 3 maps to order_empty_finish
     * and type 2 to order_empty_wait_rep, not in numeric order. The context is only passed to
     * PatchProxy.
     */
    public static String getOrderEmptyText(Context context, int pageType) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, new Integer(pageType)}, null, changeQuickRedirect, true, 13123, new Class[]{Context.class, Integer.TYPE}, String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        if (pageType == 0) {//全部
            return TSCommonUtil.getString(R.string.order_empty_wait_all);
        } else if (1 == pageType) {//待付款
            return TSCommonUtil.getString(R.string.order_empty_wait_pay);
        } else if (3 == pageType) {
            return TSCommonUtil.getString(R.string.order_empty_finish);
        } else if (2 == pageType) {
            return TSCommonUtil.getString(R.string.order_empty_wait_rep);
        } else if (4 == pageType) {
            return TSCommonUtil.getString(R.string.order_empty_wait_eva);

        }

        // Any other page type returns an empty string rather than null.
        return "";
    }

}
