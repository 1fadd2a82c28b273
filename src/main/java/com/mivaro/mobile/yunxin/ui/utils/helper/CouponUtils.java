/*
 * Static helpers for coupon screens: they map a coupon type code to a name, open a coupon detail
 * page, classify a status string, request a coupon through the transaction service, build a
 * colored label and show or hide views by status. The status checks treat "1" as received and "2"
 * as used. Anything else, null included, counts as other, and updateCouponViews tests these three
 * predicates in that order. Every method first hands its arguments to PatchProxy. When a loaded
 * Robust patch reports isSupported, the patched result replaces the method body entirely.
 */
package com.mivaro.mobile.yunxin.ui.utils.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.TSService;
import com.mivaro.mobile.ebuy.transaction.service.callback.GetEbuyCouponCallback;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponResult;
import com.mivaro.mobile.ebuy.transaction.service.model.TSInjectSource;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.LocationUtils;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.view.template.CouponView;

/**
 *@类说明： 优惠券相关辅助函数
 */
public class CouponUtils {
    /**
     * Robust patch redirect shared by every method here; PatchProxy.proxy consults it, and each
     * method returns early with the patched outcome when one applies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     *@描述 type转类型名称
     */
    public static String getCouponTypeName(String couponType) {
        // Each method in these files passes its own distinct number here, which tells the patch
        // which method is being called.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{couponType}, null, changeQuickRedirect, true, 24427, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // A null or empty code skips the switch and returns this initial value, as does any
        // unlisted code through default.
        String valueOfcouponType = "";
        if (!TextUtils.isEmpty(couponType)) {
            // A switch on a String matches with equals. Codes 10007 and 10008 produce the two tag
            // texts cited in buildCouponLabel's documentation, so their result can be passed there
            // as couponTag.
            switch (couponType) {
                case "10001": {
                    valueOfcouponType = "";
                    break;
                }
                case "10002": {
                    valueOfcouponType = "";
                    break;
                }
                case "10003": {
                    valueOfcouponType = "";
                    break;
                }
                case "10004": {
                    valueOfcouponType = "";
                    break;
                }
                case "10005": {
                    valueOfcouponType = "";
                    break;
                }
                case "10006": {
                    valueOfcouponType = "";
                    break;
                }
                case "10007": {
                    valueOfcouponType = "易付宝通用券";
                    break;
                }
                case "10008": {
                    valueOfcouponType = "易付宝专用券";
                    break;
                }
                case "10009": {
                    valueOfcouponType = "";
                    break;
                }
                case "10010": {
                    valueOfcouponType = "";
                    break;
                }
                case "10011": {
                    valueOfcouponType = "";
                    break;
                }
                case "10012": {
                    valueOfcouponType = "";
                    break;
                }
                case "10013": {
                    valueOfcouponType = "";
                    break;
                }
                default: {
                    valueOfcouponType = "";
                    break;
                }
            }
        }
        return valueOfcouponType;
    }

    /**
     *@描述 打开优惠券详情
     */
    public static void openCouponDetail(Context context, String couponId) {
        if (PatchProxy.proxy(new Object[]{context, couponId}, null, changeQuickRedirect, true, 24428, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null or empty id does nothing. Otherwise the id goes into a Bundle, and
        // ActivityJumpUtils.routePage receives it with the fixed routing arguments shown.
        if (!TextUtils.isEmpty(couponId)) {
            Bundle bundle = new Bundle();
            bundle.putString("", couponId);
            ActivityJumpUtils.routePage(context, 0, "", "", bundle);
        }
    }

    /**
     *@描述 是否是其他状态的券
     */
    public static boolean isStatusOther(String status) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, 24429, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }


        // Equals is called on the literal, so a null status never throws. Null, empty and any code
        // other than "1" or "2" all count as other.
        return !("1".equals(status) || "2".equals(status));
    }

    /**
     *@描述 是否是已用券
     */
    public static boolean isCouponUsed(String status) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, 24430, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }


        // The literal-first equals gives false for null. Because "1" and "2" are disjoint, this
        // and isCouponReceived are never both true.
        return "2".equals(status);
    }

    /**
     *@描述 是否是已领券
     */
    public static boolean isCouponReceived(String status) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, 24431, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }


        // True only for the received code; for example, "1" gives true, and "2" or null gives
        // false.
        return "1".equals(status);
    }

    /**
     * 领取优惠券,使用默认来源
     * @param actId 活动ID
     * @param actKey 活动KEY
     * @param context 所属的Activity
     * @param listener 领取结果回调
     */
    public static void receiveCoupon(String actId, String actKey, final SuningBaseActivity context,
                                     final CouponView.CouponActionListener listener){
        if (PatchProxy.proxy(new Object[]{actId, actKey, context, listener}, null, changeQuickRedirect, true, 24432, new Class[]{String.class, String.class, SuningBaseActivity.class, CouponView.CouponActionListener.class}, Void.TYPE).isSupported) {
            return;
        }


        // Uses the fixed default source id "2403" and delegates the whole request to the
        // five-argument overload.
        receiveCoupon(actId, actKey, context, "2403", listener);
    }


    /**
     * 领取优惠券
     * @param actId 活动ID
     * @param actKey 活动KEY
     * @param context 所属的Activity
     * @param sourceId 来源ID
     * @param listener 领取结果回调
     */
    public static void receiveCoupon(String actId, String actKey, final SuningBaseActivity context,
                                     String sourceId, final CouponView.CouponActionListener listener){
        if (PatchProxy.proxy(new Object[]{actId, actKey, context, sourceId, listener}, null, changeQuickRedirect, true, 24433, new Class[]{String.class, String.class, SuningBaseActivity.class, String.class, CouponView.CouponActionListener.class}, Void.TYPE).isSupported) {
            return;
        }


        // City comes from LocationUtils for the given activity. The view class is passed as a
        // plain string, so renaming that class is not caught at compile time.
        GetEbuyCouponParams params = new GetEbuyCouponParams();
        params.setActId(actId);
        params.setActKey(actKey);
        params.setCityId(LocationUtils.getCityCode(context));
        params.setModeClassName("com.mivaro.mobile.yunxin.groupchat.groupchatview.messageview." +
                "coupon.BaseCouponGetMessageView");
        params.setSourceId(sourceId);
        params.setCallerId("");
        // The request goes through the service bound to TSInjectSource.CHAT, and its outcome is
        // handed to the anonymous callback below rather than returned here.
        TSService.with(TSInjectSource.CHAT).getEbuyCoupon(context, params, new GetEbuyCouponCallback() {
            @Override
            public boolean result(GetEbuyCouponResult getEbuyCouponResult) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{getEbuyCouponResult}, this, changeQuickRedirect, false, 24436, new Class[]{GetEbuyCouponResult.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }


                // The listener is optional; when it is null the result is dropped, but the
                // callback still returns true.
                if (listener != null) {
                    listener.onCouponReceived(getEbuyCouponResult);
                }
                return true;
            }
        });
    }

    /**
     * 生成优惠券标签
     * @param couponTag  标签文字,显示在方括号中,例如:[易付宝专用券]、[易付宝通用券]
     * @param couponName 优惠券名称,前面加空格拼接
     * @param tagColor 名称颜色,例如:Color.RED
     */
    public static CharSequence buildCouponLabel(String couponTag, String couponName, int tagColor){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{couponTag, couponName, new Integer(tagColor)}, null, changeQuickRedirect, true, 24434, new Class[]{String.class, String.class, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }


        // A null name is normalized first, so the emptiness checks below work on a real string.
        couponName = TextUtils.isEmpty(couponName)? "" : couponName;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The tag is wrapped in brackets and left uncolored; for example, tag "A" and name "B"
        // yield "[A] B".
        if (!TextUtils.isEmpty(couponTag)){
            builder.append("[");
            builder.append(couponTag);
            builder.append("]");
        }
        if (!TextUtils.isEmpty(couponName)) {
            int start = builder.length();
            builder.append(" " + couponName);
            // Only the name part, including its leading space, is colored. In the "[A] B" example
            // the span covers indices 3 to 5. INCLUSIVE_EXCLUSIVE means text later inserted at the
            // span start takes the color, while text appended at its end does not.
            builder.setSpan(new ForegroundColorSpan(tagColor), start, builder.length(), Spanned
                    .SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // When both inputs are empty, an empty builder is returned, never null.
        return builder;
    }

    /**
     *@描述 根据优惠券状态更新界面
     *
     *@参数 container 已用时显示的Layout，tipsTv 文字提示，statusTv 已领时显示的控件，status 领取情况
     */
    public static void updateCouponViews(View container, TextView tipsTv, TextView statusTv, String status) {
        if (PatchProxy.proxy(new Object[]{container, tipsTv, statusTv, status}, null, changeQuickRedirect, true, 24435, new Class[]{View.class, TextView.class, TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }


        // Every branch clears tipsTv. Only the received case shows statusTv, and only the used
        // case shows container.
        if (isStatusOther(status)) {
            ViewUtils2.setViewVisibility(container, View.GONE);
            ViewUtils2.setTextViewText(tipsTv, "");
            ViewUtils2.setViewVisibility(statusTv, View.GONE);
        } else {
            // Reached only for "1": the received marker view is shown and the used layout stays
            // hidden.
            if (isCouponReceived(status)) {
                ViewUtils2.setViewVisibility(container, View.GONE);
                ViewUtils2.setTextViewText(tipsTv, "");
                ViewUtils2.setViewVisibility(statusTv, View.VISIBLE);
            } else {
                // Here "2" shows the used layout and hides the received marker.
                if (isCouponUsed(status)) {
                    ViewUtils2.setViewVisibility(container, View.VISIBLE);
                    ViewUtils2.setTextViewText(tipsTv, "");
                    ViewUtils2.setViewVisibility(statusTv, View.GONE);
                } else {
                    ViewUtils2.setViewVisibility(container, View.GONE);
                    ViewUtils2.setTextViewText(tipsTv, "");
                    ViewUtils2.setViewVisibility(statusTv, View.GONE);
                }
            }
        }
    }
}
