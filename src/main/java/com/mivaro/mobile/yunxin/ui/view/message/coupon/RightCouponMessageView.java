/*
 * Right-side coupon message that supplies the layout its parent leaves at 0 and stays on the
 * outgoing side; all parsing and menu logic comes from CouponMessageView.
 */
package com.mivaro.mobile.yunxin.ui.view.message.coupon;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.yunxin.R;

/**
 * coupon right
 */
public class RightCouponMessageView extends CouponMessageView {


    public RightCouponMessageView(Context context) {
        // Delegates with null attributes.
        this(context, null);
    }

    public RightCouponMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_coupon_right_view;
    }

    @Override
    public boolean isLeftSide() {
        return false;
    }

}
