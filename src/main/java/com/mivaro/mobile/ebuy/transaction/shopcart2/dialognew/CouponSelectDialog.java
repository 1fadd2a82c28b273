/*
 * Builds a confirm dialog whose message lists the coupons that no longer apply, one per line, and
 * turns its two buttons into a single yes-or-no callback.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.content.Context;

import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ItemDisplayInfo;

import java.util.List;

/**
 * Lists the coupons that no longer apply to the order. The left button drops them (the cart is
 * loaded again), the right one submits the order as it is.
 */
public class CouponSelectDialog extends CommonConfirmDialog {

    public interface CouponSelectListener {
        void onSelected(boolean delete);
    }

    public CouponSelectDialog(Context context, List<ItemDisplayInfo> coupons, final CouponSelectListener listener) {
        super(context, context.getString(R.string.act_cart2_dialog_return_coupon_title), couponTexts(coupons),
                context.getString(R.string.cart2_go_back), context.getString(R.string.cart2_continue_submit_order),
                new DialogResultListener() {
                    @Override
                    public void onResult(boolean isLeft) {
                        if (listener != null) {
                            // The left button maps to delete true and the right one to false; with
                            // a null listener the clicks do nothing.
                            listener.onSelected(isLeft);
                        }
                    }
                }, false);
    }

    /**
     * Joins the coupons as "name" or "name: message", with a line break between them; e.g. coupon
     * A with message "expired" and coupon B with no message give "A: expired\nB". The list must
     * not be null.
     */
    private static String couponTexts(List<ItemDisplayInfo> coupons) {
        StringBuilder text = new StringBuilder();
        for (ItemDisplayInfo coupon : coupons) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(coupon.name);
            if (coupon.message != null && coupon.message.length() > 0) {
                text.append(": ").append(coupon.message);
            }
        }
        return text.toString();
    }
}
