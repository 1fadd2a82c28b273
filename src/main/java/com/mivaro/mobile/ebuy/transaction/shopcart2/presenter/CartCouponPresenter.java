/*
 * Drives the coupon and delivery parts of the second cart step. Each public method either sends a
 * request through ExtendedOrderApi and reports the outcome to the ConfirmListener view, or builds
 * display text from a cart model. loadSummary starts the coupon chain: it stores the coupon
 * summary in a field, then calls either loadOrder, which needs that summary and stores the
 * returned order, or showCouponTip, which also reads it. Until a summary has loaded, isAvailable
 * returns false and loadOrder and showCouponTip return early. Every network callback first checks
 * that the activity exists and is not finishing before it touches the view.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.presenter;

import android.text.Html;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.contract.ConfirmCallback;
import com.mivaro.mobile.ebuy.transaction.shopcart2.contract.api.ExtendedOrderApi;
import com.mivaro.mobile.ebuy.transaction.shopcart2.utils.CartUtils;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CouponInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CouponCardInfo;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车2 优惠券及配送信息的 presenter
 */
public class CartCouponPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    private ExtendedOrderApi api;
    private ConfirmCallback.ConfirmListener view;
    /**
     * Coupon summary from the last successful loadSummary. It is null until then and is not
     * cleared when a later load fails.
     */
    private CouponInfo summary;
    /**
     * Order returned by the last successful loadOrder, which is also passed to the view.
     */
    private CartInfo order;

    public CartCouponPresenter(SuningBaseActivity activity, ExtendedOrderApi api, ConfirmCallback.ConfirmListener view) {
        this.activity = activity;
        this.api = api;
        this.view = view;
    }

    /**
     * 自动选择配送地址
     */
    public void autoSelectDelivery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Picks the first returned delivery that is both a delivery and the default address, then
        // stops. If none matches, the list is empty, the request fails or the activity is
        // finishing, the view hears nothing.
        api.queryOrderInfo(new SuningNetTask.OnResultListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask.OnResultListener
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                // All exit conditions are folded into one test, so a proxied call, a missing or
                // finishing activity, and a failed result all end silently.
                if (!PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 14444, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported && activity != null && !activity.isFinishing() && result.isSuccess()) {
                    ArrayList<Cart2DeliveryInfo> deliveries = (ArrayList) result.getData();
                    if (deliveries != null && deliveries.size() > 0) {
                        for (Cart2DeliveryInfo dl : deliveries) {
                            if (dl.isDelivery() && dl.isDefaultAddress()) {
                                view.onDeliveryInfoSelected(dl);
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 卡券汇总存在且参数均非空时，返回汇总中的超级红包使用状态
     */
    public boolean isAvailable(String proKey, String promValueInfo) {
        // The two strings only gate the answer. With a summary loaded and both strings non-empty,
        // the result is the summary's super-bonus flag whatever the strings contain. In every
        // other case it is false.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{proKey, promValueInfo}, this, changeQuickRedirect, false, 14438, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else if (summary == null || TextUtils.isEmpty(proKey) || TextUtils.isEmpty(promValueInfo)) {
            return false;
        } else {
            return summary.isSuperBonusUsed();
        }
    }

    /**
     * 加载卡券汇总
     */
    public void loadSummary(final Cart2Model orderId) {
        // A null model ends the call before any request, so no loading view is hidden and no tip
        // is shown.
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 14439, new Class[]{Cart2Model.class}, Void.TYPE).isSupported || orderId == null) {
            return;
        }
        api.submitOrder(orderId, new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 14445, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported || activity == null || activity.isFinishing()) {
                    return;
                }
                // The loading view is hidden before the success test, so it also goes away on
                // failure.
                activity.hideLoadingView();
                if (result.isSuccess()) {
                    CustomLogManager manager = CustomLogManager.get(activity);
                    String string = TSCommonUtil.getString(R.string.cp_cart2);
                    manager.collect(task, string, "");
                    // The summary field is replaced before branching because both loadOrder and
                    // showCouponTip read it from the field rather than from a parameter.
                    summary = (CouponInfo) result.getData();
                    // The second request is skipped and only the tip is shown when nothing would
                    // be applied: no super bonus, no auto-used coupons and no shopping gold.
                    // Otherwise istWanBaoUsed is "1" when the super bonus is used and an empty
                    // string when it is not.
                    if (!summary.isSuperBonusUsed() && summary.isAutoUseListEmpty() && !summary.hasShoppingGold()) {
                        showCouponTip(orderId);
                    } else {
                        loadOrder(orderId.getCart2No(), summary.getCouponUsageJson(), summary.isSuperBonusUsed() ? "1" : "");
                    }
                } else {
                    // On failure the summary field still holds whatever an earlier load left.
                    // showCouponTip uses that, or returns without showing anything if no summary
                    // has ever loaded.
                    showCouponTip(orderId);
                }
            }
        });
    }

    /**
     * 加载购物车信息
     */
    public void loadOrder(String cartId, String couponUsage, String istWanBaoUsed) {
        // Returns without a request when no summary has loaded, because the shopping-gold flag
        // below is read from it.
        if (PatchProxy.proxy(new Object[]{cartId, couponUsage, istWanBaoUsed}, this, changeQuickRedirect, false, 14440, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported || summary == null) {
            return;
        }
        // Example: a summary with shopping gold sends sgFlag "1"; otherwise an empty string is
        // sent.
        String sgFlag = summary.hasShoppingGold() ? "1" : "";
        api.updateInvoice(cartId, couponUsage, sgFlag, istWanBaoUsed, new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 14446, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported || activity == null || activity.isFinishing() || !result.isSuccess()) {
                    return;
                }
                // Failed results return above, so order keeps its previous value and the view is
                // not notified.
                order = (CartInfo) result.getData();
                CustomLogManager.get(activity).collect(task, TSCommonUtil.getString(R.string.cp_cart2), "");
                view.onAddressSelected(order);
            }
        });
    }

    /**
     * 构建优惠券JSON，无内容时返回空串
     */
    public String toCouponJson(List<CouponCardInfo> coupons) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{coupons}, this, changeQuickRedirect, false, 14441, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // coupons must be non-null, because the for-each loop dereferences it. A coupon whose
        // fields cannot be written is logged and left out, and the remaining coupons still go into
        // the array.
        JSONArray array = new JSONArray();
        JSONObject obj;
        for (CouponCardInfo cpn : coupons) {
            try {
                obj = new JSONObject();
                // A coupon number exactly 13 characters long is sent with type "0" instead of its
                // own type. For example, a 13-digit number with type "2" yields couponType "0",
                // while a 12-character number keeps "2".
                obj.put("couponType", cpn.number.length() == 13 ? "0" : cpn.type);
                obj.put("oldCardType", cpn.oldCouponType);
                obj.put("couponNo", cpn.number);
                obj.put("usedAmount", cpn.amount);
                obj.put("shopCode", cpn.shopCode);
                array.put(obj);
            } catch (JSONException e) {
                SuningLog.e(this, e);
            }
        }
        // An empty list, or one where every entry failed, gives an empty string rather than "[]".
        if (array.length() == 0) {
            return "";
        }
        return array.toString();
    }

    /**
     * 生成卡片提示信息并通知视图
     */
    public void showCardTip(Cart2Model cart) {
        // deliveryChecked starts true and is cleared only when the card discount is not positive.
        boolean deliveryChecked = true;
        if (PatchProxy.proxy(new Object[]{cart}, this, changeQuickRedirect, false, 14442, new Class[]{Cart2Model.class}, Void.TYPE).isSupported) {
            return;
        }
        String cardNo = "";
        String hint = "";
        // cardNo and hint are taken from the cart head only as a pair; if either is empty, both
        // stay empty. Neither cart nor its cartHead is null-checked, so both must be present.
        if (!TextUtils.isEmpty(cart.cartHead.cardNo) && !TextUtils.isEmpty(cart.cartHead.cardTip)) {
            cardNo = cart.cartHead.cardNo;
            hint = cart.cartHead.cardTip;
        }
        boolean checkable = (CartUtils.toDouble(cart.cartHead.cardDiscount) == 0.0d && CartUtils.toDouble(cart.cartHead.cardAmount) == 0.0d) ? false : true;
        // A positive discount replaces any card tip with the formatted discount text.
        if (CartUtils.toDouble(cart.cartHead.cardDiscount) > 0.0d) {
            hint = TSCommonUtil.getString(R.string.act_cart2_discount_card, cart.cartHead.cardDiscount);
        } else {
            deliveryChecked = false;
        }
        view.onDeliveryChanged(cardNo, hint, deliveryChecked, checkable);
    }

    /**
     * 生成优惠券提示信息并通知视图
     */
    public void showCouponTip(Cart2Model cart) {
        // The view is updated only when the cart and a loaded summary are both present.
        if (PatchProxy.proxy(new Object[]{cart}, this, changeQuickRedirect, false, 14443, new Class[]{Cart2Model.class}, Void.TYPE).isSupported) {
            return;
        } else if (cart == null) {
            return;
        } else if (summary == null) {
            return;
        }
        String couponStr = "";
        CharSequence couponTip = "";
        String couponCheck = "";
        // couponStr first takes the shopping-gold label, or a default string when that label is
        // empty.
        if (summary.shoppingGoldInfo != null) {
            couponStr = TextUtils.isEmpty(summary.shoppingGoldInfo.labelName) ? TSCommonUtil.getString(R.string.ts_cart2_super_hot_packet) : summary.shoppingGoldInfo.labelName;
        }
        // The label is kept only when the cart head reports a positive bonus use amount. Otherwise
        // couponStr becomes the available-coupon tip, or an empty string when no coupon is
        // available.
        if (cart.cartHead == null || !(cart.cartHead.getBonusUseAmountValue() > 0.0d) || TextUtils.isEmpty(couponStr)) {
            couponStr = summary.hasAvailableCoupon ? TSCommonUtil.getString(R.string.ts_cart2_coupon_old_for_new_tip) : "";
        }
        // When there is neither a positive total discount nor a positive bonus amount, couponTip
        // shows the used-coupon count, with its own text for zero, and couponCheck stays empty.
        if (cart.cartHead == null || !(cart.cartHead.getTotalDiscount() > 0.0d || cart.cartHead.getBonusUseAmountValue() > 0.0d)) {
            couponTip = summary.getUsedCouponCount() == 0 ? TSCommonUtil.getString(R.string.ts_cart2_no_enable) : TSCommonUtil.getString(R.string.ts_cart2_shoppingcart_has_discount, String.valueOf(summary.getUsedCouponCount()));
        } else {
            // Otherwise the discount text is parsed as HTML. couponCheck shows the cart's coupon
            // count when the special-delete flag is set or when the cart's selection does not
            // match the summary's auto-used coupons and shopping gold. When they match, it shows
            // the maximum-discount text.
            couponTip = Html.fromHtml(TSCommonUtil.getString(R.string.ts_cart2_discount_coupon, cart.cartHead.getCouponDiscountAmount()));
            couponCheck = (summary.isSpecialDeleteFlag() || !cart.isCouponSelectionMatch(summary.autoUseCouponNos, summary.shoppingGoldInfo)) ? TSCommonUtil.getString(R.string.act_cart2_use_discount_num, String.valueOf(cart.getCouponCount())) : TSCommonUtil.getString(R.string.act_cart2_use_discount_max);
        }
        view.onInvoiceTitleChanged(couponStr, couponTip, couponCheck);
    }
}
