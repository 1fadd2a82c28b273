/*
 * Dispatches transaction page ids to five sub-routers kept in a map keyed 270 to 274. Six-digit
 * ids are routed by their thousand block: 270xxx goes to the order router except for one pay case,
 * 271xxx to cart-1, 272xxx to coupon, 273xxx to cart-2 and 274xxx to pay. A fixed list of older
 * four-digit ids goes to the order or coupon router. The chosen sub-router's result is returned,
 * and ids matching none of these return false.
 */
package com.mivaro.mobile.snsm.module;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.coupon.CouponPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.pay.PayPageRouter;
import com.mivaro.mobile.ebuy.transaction.shopcart.Cart1PageRouter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2PageRouter;
import com.mivaro.mobile.pageroute.BasePageRouter;

import java.util.HashMap;
import java.util.Map;

public class TransactionPageRouter extends BasePageRouter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys match the thousand block of the ids they serve, for example 271 for 271000 to 271999.
     * route only reads keys 270 to 274, all of which the constructor puts, so get does not return
     * null there.
     */
    private Map<Integer, BasePageRouter> routers;

    TransactionPageRouter() {
        this.routers = new HashMap<>();
        this.routers.put(271, new Cart1PageRouter());
        this.routers.put(273, new Cart2PageRouter());
        this.routers.put(274, new PayPageRouter());
        this.routers.put(272, new CouponPageRouter());
        this.routers.put(270, new OrderPageRouter());
    }

    @Override // com.mivaro.mobile.pageroute.BasePageRouter
    public boolean route(Context context, int source, int pageId, Bundle bundle) {
        // When a Robust hot patch supports route, it supplies the boolean result and the dispatch
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(source), new Integer(pageId), bundle}, this, changeQuickRedirect, false, 19280, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The key starts as the pay router's, so the 270011 exception below needs no assignment of
        // its own.
        int routerKey = 274;
        // The bounds are half-open: 270000 lands here and 271000 in the next branch. Any id at or
        // above 275000 falls through to the four-digit checks and ends with false.
        if (pageId >= 270000 && pageId < 271000) {
            SuningLog.e("zhangsan 默认车四");
            // Page 270011 stays with the pay router while the new cart-4 switch is off.
            if (pageId == 270011 && !CartConstants.getSwitchCart4New()) {
                SuningLog.e("zhangsan 老车四");
            } else {
                // Any other 270xxx id, or 270011 while the switch is on, goes to the order router.
                routerKey = 270;
            }
            return this.routers.get(routerKey).route(context, source, pageId, bundle);
        }
        if (pageId >= 271000 && pageId < 272000) {
            return this.routers.get(271).route(context, source, pageId, bundle);
        }
        if (pageId >= 272000 && pageId < 273000) {
            return this.routers.get(272).route(context, source, pageId, bundle);
        }
        if (pageId >= 273000 && pageId < 274000) {
            return this.routers.get(273).route(context, source, pageId, bundle);
        }
        if (pageId >= 274000 && pageId < 275000) {
            return this.routers.get(274).route(context, source, pageId, bundle);
        }
        // For the older four-digit ids, 1009, 1192, 1225 and 1031 to 1035 reach the order router
        // at the end. 1070, 1177, 1028, 1029, 1243 and 1244 go to the coupon router.
        if (pageId != 1009) {
            if (pageId == 1070 || pageId == 1177) {
                return this.routers.get(272).route(context, source, pageId, bundle);
            }
            if (pageId != 1192 && pageId != 1225) {
                if (pageId == 1028 || pageId == 1029 || pageId == 1243 || pageId == 1244) {
                    return this.routers.get(272).route(context, source, pageId, bundle);
                }
                switch (pageId) {
                    case 1031:
                    case 1032:
                    case 1033:
                    case 1034:
                    case 1035:
                        // Breaking out of the switch falls through to the final order-router call
                        // rather than returning false.
                        break;
                    default:
                        return false;
                }
            }
        }
        return this.routers.get(270).route(context, source, pageId, bundle);
    }
}
