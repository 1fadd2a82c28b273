/*
 * Opens coupon-module screens for page-route type codes. route switches on type alone and hands
 * off to one private launcher per screen: the coupon list, red packets, cash-out, and two ways
 * into ticket detail. Each launcher builds an explicit Intent and adds FLAG_ACTIVITY_NEW_TASK when
 * the Context is not an Activity, which Android requires to start an activity from outside one.
 * Most launchers then start the screen and return true, and unknown types return false. Code 1070
 * parses an underscore-separated adId through splitParam into named extras, while the other codes
 * forward the whole Bundle.
 */
package com.mivaro.mobile.ebuy.transaction.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.MyRedPacketActivity;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.ui.CashOutActivity;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.ui.MyCouponActivity;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.ui.TicketDetailActivity;
import com.mivaro.mobile.pageroute.BasePageRouter;

/**
 * 卡券模块页面路由
 */

public class CouponPageRouter extends BasePageRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read as an int by toMyCouponDetailActivity; 1 asks for a launch with a result, while any
     * other value or a missing key (read as 0) starts the page normally.
     */
    public static final String JUMP_TYPE = "jump_type";//跳转类型

    public static final String INTENT_FLAG = "intent_flag";//跳转标识

    /**
     * Returns null when adId is absent or empty, and otherwise its underscore-separated fields,
     * trimmed; the caller must pass a non-null Bundle.
     */
    private String[] splitParam(Bundle varParams) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{varParams}, this, changeQuickRedirect, false, 11477, new Class[]{Bundle.class}, String[].class);
        if (patchResult.isSupported) {
            return (String[]) patchResult.result;
        }
        String[] result = null;
        String adId = varParams.getString("adId");
        if (!TextUtils.isEmpty(adId)) {
            // Two passes are needed because one pass leaves dashes adjacent in longer runs: "---"
            // becomes "- --" and then "- - -".
            adId = adId.replace("--", "- -").replace("--", "- -");
            if (adId.endsWith("_")) {
                // String.split drops trailing empty pieces, so "A_B_" alone would give two fields;
                // "A_B_ _" gives A, B and a blank that trim turns into an empty third field.
                adId += " _";
            }
            result = adId.split("_");
            for (int i = 0, length = result.length; i < length; i++) {
                // Trimming removes the padding added above and any spaces around each field.
                result[i] = result[i].trim();
            }
        }
        return result;
    }

    /**
     * 查看「卡券详情」页面
     * adId按“_”分隔：流水号_券模板ID_余额，或 流水号_券模板ID_商家编码_余额
     */
    private boolean startCouponDetail(Context context, Bundle varParams) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, varParams}, this, changeQuickRedirect, false, 11478, new Class[]{Context.class, Bundle.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        if (null == varParams) {
            return false;
        }
        String[] params = splitParam(varParams);
        // No adId means no detail page, and false reports the route as not handled.
        if (null == params) {
            return false;
        }
        int size = params.length;
        Intent intent = new Intent(context, TicketDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Three fields carry no vendor code, while four or more put it third and ignore anything
        // past the fourth. Example: "S1_T9_50" gives serialNumber S1, couponTmpId T9 and
        // remainAmount 50. Fewer than three fields still open the page, with no extras.
        if (size == 3) {
            intent.putExtra("serialNumber", params[0]);
            intent.putExtra("couponTmpId", params[1]);
            intent.putExtra("remainAmount", params[2]);
        } else if (size > 3) {
            intent.putExtra("serialNumber", params[0]);
            intent.putExtra("couponTmpId", params[1]);
            intent.putExtra("vendorCode", params[2]);
            intent.putExtra("remainAmount", params[3]);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * 去到我的卡券页面
     */
    private boolean toMyCouponActivity(Context context, Bundle varParams) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, varParams}, this, changeQuickRedirect, false, 11479, new Class[]{Context.class, Bundle.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        Intent intent = new Intent(context, MyCouponActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (varParams != null) {
            // Every Bundle entry is forwarded as an extra for the target page to read.
            intent.putExtras(varParams);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * 去到我的红包页面
     */
    private boolean toMyRedPacketActivity(Context context, Bundle varParams) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, varParams}, this, changeQuickRedirect, false, 11480, new Class[]{Context.class, Bundle.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        Intent intent = new Intent(context, MyRedPacketActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (varParams != null) {
            intent.putExtras(varParams);
        }
        context.startActivity(intent);
        return true;
    }


    /**
     * 去到提现页面
     */
    private boolean toCashOutActivity(Context context, Bundle varParams) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, varParams}, this, changeQuickRedirect, false, 11481, new Class[]{Context.class, Bundle.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        Intent intent = new Intent(context, CashOutActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (varParams != null) {
            intent.putExtras(varParams);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * 去到卡券详情页
     */
    private boolean toMyCouponDetailActivity(Context context, Bundle varParams) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, varParams}, this, changeQuickRedirect, false, 11482, new Class[]{Context.class, Bundle.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        Intent intent = new Intent(context, TicketDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        int jumpType = 0;
        if (varParams != null) {
            intent.putExtras(varParams);
            jumpType = varParams.getInt(CouponPageRouter.JUMP_TYPE);
        }
        if (jumpType == 1) {
            // Only a SuningBaseActivity can launch for a result (request code 1); with any other
            // Context nothing starts here, yet true is still returned.
            if (context instanceof SuningBaseActivity) {
                ((SuningBaseActivity) context).startActivityForResult(intent, 1);
            }
        } else {
            context.startActivity(intent);
        }
        return true;
    }


    @Override
    public boolean route(Context context, int catalog, int type, Bundle var) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, new Integer(catalog), new Integer(type), var}, this, changeQuickRedirect, false, 11483, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        boolean result = false;
        // Only type selects the page, and catalog is not read; codes 1028, 1029 and 272402 all
        // open the coupon list.
        switch (type) {
            case 1028:
            case 1029:
            case 272402:
                result = toMyCouponActivity(context, var);
                break;
            case 272412:
                result = toMyRedPacketActivity(context, var);
                break;
            case 1070:
                result = startCouponDetail(context, var);
                break;
            case 272405:
                result = toMyCouponDetailActivity(context, var);
                break;
            case 272413:
                result = toCashOutActivity(context, var);
                break;
            default:
                break;
        }
        // False for any code not listed above, which tells the caller this router did not handle
        // it.
        return result;
    }

}
