/*
 * Maps integer page targets to order activities: order lists filtered by status, order detail,
 * logistics detail, a logistics dialog, electronic invoice, and a cart-four screen started after a
 * short delay. route switches on the target, and each start method builds an Intent that first
 * copies the whole Bundle and then sets its own extras, so those extras override keys of the same
 * name. Older targets pass their ids as one positional string under adId, which splitParam splits
 * on underscores and splitParam2 on asterisks. Every method first asks PatchProxy whether a hot
 * patch in changeQuickRedirect handles the call, and if so returns the patch's result instead.
 */
package com.mivaro.mobile.ebuy.transaction.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.utils.RouterParseUtil;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDialogActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.ElectronicInvoiceNewActivity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderDetailActivity;
import com.mivaro.mobile.ebuy.transaction.order.ui.cart4.Cart4SpeedActivity;
import com.mivaro.mobile.ebuy.transaction.order.ui.order.TSOrderListNewActivity;
import com.mivaro.mobile.pageroute.BasePageRouter;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

/**
 * 订单页面内部跳转管理类
 */
public class OrderPageRouter extends BasePageRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the cart version CartConstants gives for the OFS property, unless a hot patch
     * supplies the value.
     */
    public static String getOrderVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12070, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return CartConstants.getCartVersion(TSSystemProperty.OFS);
    }

    /**
     * Returns true when an activity was started or scheduled, and false when the target is unknown
     * or a start method finds its parameters missing.
     */
    @Override
    public boolean route(Context context, int from, int to, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(from), new Integer(to), bundle}, this, changeQuickRedirect, false, 12071, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Several targets share a handler: 1031 and 270001 open all orders, 1032 and 270003 the
        // unpaid list, 1034 and 270002 the awaiting-receipt list, 270005 and 270006 logistics
        // detail. 1033 and 1035 read ids out of adId, while 270004 and 270005 read named keys.
        switch (to) {
            case 1031:
                return startAllOrders(context, from, bundle);
            case 270001:
                return startAllOrders(context, from, bundle);
            case 1032:
                return startOrderWaitPay(context, from, bundle);
            case 1033:
                return startOrderDetailOld(context, from, bundle);
            case 1034:
                return startOrderWaitReceipt(context, from, bundle);
            case 1035:
                return startLogisticsDetailOld(context, from, bundle);
            case 270004:
                return startOrderDetail(context, from, bundle);
            case 270005:
            case 270006:
                return startLogisticsDetail(context, from, bundle);
            // This case returns true whatever startNewCart4Detail returns, including when the
            // bundle is null and nothing is started.
            case 270011:
                SuningLog.i("cart4Route", "\u8ba2\u5355\u8f66\u56db");
                startNewCart4Detail(context, bundle);
                return true;
            case 270003:
                return startOrderWaitPay(context, from, bundle);
            case 270014:
                return startLogisticsFloatingActivity(context, from, bundle);
            case 270002:
                return startOrderWaitReceipt(context, from, bundle);
            case 270015:
                return startOrderWaitEvaluated(context, from, bundle);
            case 270013:
                return startElectronicInvoiceActivity(context, from, bundle);
        }
        return false;
    }

    //新订单车四详情页
    private boolean startNewCart4Detail(Context context, Bundle bundle) {
        // Starts Cart4SpeedActivity 200 ms later through startActivityDelayed, so true means only
        // that the start was posted.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, bundle}, this, changeQuickRedirect, false, 12072, new Class[]{Context.class, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (bundle == null) {
            return false;
        }
        // A non-empty pay_orderId takes priority and the whole bundle is forwarded; otherwise the
        // order id is the first field RouterParseUtil parses out of adId.
        if (!StringUtils.isEmptyOrNullString(bundle.getString("pay_orderId"))) {
            startActivityDelayed(context, bundle, Cart4SpeedActivity.class);
            return true;
        } else {
            String[] paramsArray = RouterParseUtil.splitParam(bundle, "adId");
            // Only the fresh intent is used on this path, so no other bundle keys reach the
            // activity; an empty array still starts it, just without pay_orderId.
            if (paramsArray != null) {
                int length = paramsArray.length;
                Intent intent = new Intent(context, Cart4SpeedActivity.class);
                if (length > 0) {
                    intent.putExtra("pay_orderId", paramsArray[0]);
                }
                startActivityDelayed(context, intent);
                return true;
            }
        }

        return false;
    }

    private boolean startLogisticsFloatingActivity(Context context, int from, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(from), bundle}, this, changeQuickRedirect, false, 12073, new Class[]{Context.class, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Needs at least two adId fields: for adId "1_3", currentPkgPosition is "1" and pkgNum is
        // "3", both passed as strings. Fewer fields, or a null bundle, returns false without
        // starting anything.
        if (bundle != null) {
            String[] paramsArray = splitParam(bundle);
            if (paramsArray != null && paramsArray.length > 1) {
                Intent intent = new Intent(context, LogisticsDialogActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("currentPkgPosition", paramsArray[0]);
                intent.putExtra("pkgNum", paramsArray[1]);
                // Starting an activity from a context that is not an Activity, such as the
                // application context, requires FLAG_ACTIVITY_NEW_TASK; every start in this class
                // applies the same check.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    private boolean startElectronicInvoiceActivity(Context context, int from, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(from), bundle}, this, changeQuickRedirect, false, 12074, new Class[]{Context.class, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (bundle != null) {
            String[] paramsArray = splitParam(bundle);
            // Needs three adId fields in the order orderId, omsOrderId, vendorCode; for "A_B_C"
            // they become "A", "B" and "C", and any further fields are ignored.
            if (paramsArray != null && paramsArray.length > 2) {
                Intent intent = new Intent(context, ElectronicInvoiceNewActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("orderId", paramsArray[0]);
                intent.putExtra("omsOrderId", paramsArray[1]);
                intent.putExtra("vendorCode", paramsArray[2]);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    private boolean startAllOrders(Context context, int from, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(from), bundle}, this, changeQuickRedirect, false, 12075, new Class[]{Context.class, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Always starts the list and returns true, even with a null bundle; unlike the status
        // lists it sets no orderStatus, only enter_from_flag 0 and updateAgain.
        Intent intent = new Intent(context, TSOrderListNewActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // putExtras already copied fromFlag; this re-puts it as a String, so a non-String value
        // under that key becomes null.
        if (bundle != null && bundle.containsKey("fromFlag")) {
            intent.putExtra("fromFlag", bundle.getString("fromFlag"));
        }
        intent.putExtra("updateAgain", true);
        intent.putExtra("enter_from_flag", 0);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        return true;
    }

    public boolean startOrderWaitReceipt(Context context, int from, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(from), bundle}, this, changeQuickRedirect, false, 12076, new Class[]{Context.class, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Intent intent = new Intent(context, TSOrderListNewActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Set after putExtras, so status 2 overrides any orderStatus or enter_from_flag in the
        // bundle; the unpaid list uses 1 and the evaluation list 4 the same way.
        intent.putExtra("orderStatus", 2);
        intent.putExtra("enter_from_flag", 2);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public boolean startOrderWaitPay(Context context, int from, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(from), bundle}, this, changeQuickRedirect, false, 12077, new Class[]{Context.class, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Intent intent = new Intent(context, TSOrderListNewActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("orderStatus", 1);
        intent.putExtra("enter_from_flag", 1);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public boolean startOrderWaitEvaluated(Context context, int from, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(from), bundle}, this, changeQuickRedirect, false, 12078, new Class[]{Context.class, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Intent intent = new Intent(context, TSOrderListNewActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("orderStatus", 4);
        intent.putExtra("enter_from_flag", 4);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public boolean startOrderDetail(Context context, int from, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(from), bundle}, this, changeQuickRedirect, false, 12079, new Class[]{Context.class, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Both orderId and vendorCode must be present as keys; omsOrderId is optional and defaults
        // to an empty string.
        if (bundle != null
                && bundle.containsKey("orderId")
                && bundle.containsKey("vendorCode")) {
            Intent intent = new Intent(context, TSOrderDetailActivity.class);
            intent.putExtras(bundle);
            intent.putExtra("orderId", bundle.getString("orderId"));
            intent.putExtra("omsOrderId", bundle.getString("omsOrderId", ""));
            intent.putExtra("vendorCode", bundle.getString("vendorCode"));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public boolean startOrderDetailOld(Context context, int from, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(from), bundle}, this, changeQuickRedirect, false, 12080, new Class[]{Context.class, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (bundle != null) {

            // For adId "A_B", orderId is "A" and vendorCode is "B"; omsOrderId still comes from
            // the bundle key, not from adId.
            String[] paramsArray = splitParam(bundle);
            if (paramsArray != null && paramsArray.length >= 2) {
                Intent intent = new Intent(context, TSOrderDetailActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("orderId", paramsArray[0]);
                intent.putExtra("omsOrderId", bundle.getString("omsOrderId", ""));
                intent.putExtra("vendorCode", paramsArray[1]);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    public boolean startLogisticsDetail(Context context, int from, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(from), bundle}, this, changeQuickRedirect, false, 12081, new Class[]{Context.class, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Only a null bundle fails; the activity starts even when none of the four id keys are
        // present.
        if (bundle == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // The four ids were already copied by putExtras; these lines re-put each as a String,
        // turning a non-String value into null.
        if (bundle.containsKey("omsItemId")) {
            intent.putExtra("omsItemId", bundle.getString("omsItemId"));
        }
        if (bundle.containsKey("omsOrderId")) {
            intent.putExtra("omsOrderId", bundle.getString("omsOrderId"));
        }
        if (bundle.containsKey("orderId")) {
            intent.putExtra("orderId", bundle.getString("orderId"));
        }
        if (bundle.containsKey("vendorCode")) {
            intent.putExtra("vendorCode", bundle.getString("vendorCode"));
        }
        intent.setClass(context, LogisticsDetailNewInfo2Activity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public boolean startLogisticsDetailOld(Context context, int from, Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Integer(from), bundle}, this, changeQuickRedirect, false, 12082, new Class[]{Context.class, Integer.TYPE, Bundle.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (bundle == null) {
            return false;
        }
        // Fields are taken by position from the asterisk-separated adId: 0 omsItemId, 1
        // omsOrderId, 3 orderId, 7 vendorCode; fields 2, 4, 5 and 6 are not read. For
        // "I*M*x*O*a*b*c*V" the ids are I, M, O and V.
        String[] paramsArray = splitParam2(bundle);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // Each id is set only when adId has enough fields, so a short or missing adId leaves
        // whatever the bundle already held under those keys.
        if (paramsArray != null && paramsArray.length > 0) {
            intent.putExtra("omsItemId", paramsArray[0]);
        }
        if (paramsArray != null && paramsArray.length > 1) {
            intent.putExtra("omsOrderId", paramsArray[1]);
        }
        if (paramsArray != null && paramsArray.length > 3) {
            intent.putExtra("orderId", paramsArray[3]);
        }
        if (paramsArray != null && paramsArray.length > 7) {
            intent.putExtra("vendorCode", paramsArray[7]);
        }
        intent.setClass(context, LogisticsDetailNewInfo2Activity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Returns null when adId is missing or empty; otherwise the underscore-separated fields, each
     * trimmed.
     */
    private String[] splitParam(Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 12083, new Class[]{Bundle.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        String[] result = null;
        String param = bundle.getString("adId");
        if (!TextUtils.isEmpty(param)) {
            param = param.replace("--", "- -");
            param = param.replace("--", "- -");
            // String.split drops trailing empty fields, so a trailing underscore gets a space
            // field appended, which trims back to empty and keeps the count: "A_B_" gives ["A",
            // "B", ""] rather than ["A", "B"].
            if (param.endsWith("_")) {
                param += " _";
            }
            result = param.split("_");

            for (int i = 0, length = result.length; i < length; i++) {
                result[i] = result[i].trim();
            }
        }

        return result;
    }

    /**
     * Same contract as splitParam but with asterisk separators; the asterisk is escaped because
     * split takes a regular expression, where a bare asterisk is invalid.
     */
    private String[] splitParam2(Bundle bundle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 12084, new Class[]{Bundle.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        String[] result = null;
        String param = bundle.getString("adId");
        if (!TextUtils.isEmpty(param)) {
            param = param.replace("**", "* *");
            // A trailing asterisk gets a space field appended so split keeps it: "I*M*" gives
            // ["I", "M", ""].
            if (param.endsWith("*")) {
                param += " *";
            }
            result = param.split("\\*");

            for (int i = 0, length = result.length; i < length; i++) {
                result[i] = result[i].trim();
            }
        }

        return result;
    }

    /**
     * A null bundle yields an intent for cls with no extras.
     */
    private void startActivityDelayed(final Context context, Bundle bundle, Class<?> cls) {
        if (PatchProxy.proxy(new Object[]{context, bundle, cls}, this, changeQuickRedirect, false, 12085, new Class[]{Context.class, Bundle.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityDelayed(context, intent);
    }

    /**
     * Posts the start to the main thread 200 ms later, so it may be called from any thread and
     * returns before the activity starts; the context stays referenced until the runnable runs.
     */
    private void startActivityDelayed(final Context context, final Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 12086, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12087, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The flag is decided when the runnable runs, with the same Activity check as the
                // direct starts.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }, 200);
    }
}
