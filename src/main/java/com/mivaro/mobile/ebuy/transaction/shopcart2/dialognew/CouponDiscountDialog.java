/*
 * Lists the discounts applied to a cart in a bottom sheet: coupon, gift card, super bonus, cloud
 * and other discount rows, followed by a total. The summary model comes in through the public
 * constructor and is read once in bindDiscounts, which onCreate calls after inflating the layout
 * and stretching the window across the bottom of the screen. Each row shows only when its amount
 * string parses to a value above zero and is hidden otherwise; the close icon records a click
 * event and dismisses.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.CartUtils;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ShopCartSummary;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.Locale;

public class CouponDiscountDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be non-null: bindDiscounts reads it without a check.
     */
    private ShopCartSummary discountInfo;

    /**
     * Private, so every instance is built through the public constructor with a summary.
     */
    private CouponDiscountDialog(Context context) {
        super(context, R.style.MyDialogStyleBottom);
    }

    public CouponDiscountDialog(Context context, ShopCartSummary discountInfo) {
        this(context);
        this.discountInfo = discountInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14844, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_cart2_dialog_discount_amt_new);
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
        }
        bindDiscounts();
    }

    private void bindDiscounts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        double screenHeight = TransactionApplication.getDeviceInfoService().getScreenHeight(getContext());
        // Keeps the sheet at least 30% of the screen height, for example 600 pixels on a
        // 2000-pixel screen, even when most rows are hidden.
        findViewById(R.id.root_layout).setMinimumHeight((int) (screenHeight * 0.3d));
        View couponLayout = findViewById(R.id.coupon_discount_layout);
        TextView couponAmt = findViewById(R.id.tv_cart2_coupon_amt);
        String couponTotalAmt = discountInfo.getCouponDiscountAmount();
        // Amounts arrive as strings and are parsed only for the above-zero test; the original
        // string is what goes into the formatted text.
        if (TSCommonUtil.parserDouble(couponTotalAmt) > 0.0D) {
            couponAmt.setText(TSCommonUtil.getString(R.string.act_cart2_rmb_prefix_extra, couponTotalAmt));
        } else {
            couponLayout.setVisibility(View.GONE);
        }
        View giftCardLayout = findViewById(R.id.card_discount_layout);
        TextView giftCardAmt = findViewById(R.id.tv_cart2_gift_card_amt);
        if (TSCommonUtil.parserDouble(discountInfo.cardAmount) > 0.0D) {
            giftCardAmt.setText(TSCommonUtil.getString(R.string.act_cart2_rmb_prefix_extra, discountInfo.cardAmount));
        } else {
            giftCardLayout.setVisibility(View.GONE);
        }
        View superBonusLayout = findViewById(R.id.super_bonus_discount_layout);
        TextView superBonusAmt = findViewById(R.id.tv_cart2_super_bonus);
        if (TSCommonUtil.parserDouble(discountInfo.superBonusUseAmount) > 0.0D) {
            superBonusAmt.setText(TSCommonUtil.getString(R.string.act_cart2_rmb_prefix_extra, discountInfo.superBonusUseAmount));
        } else {
            superBonusLayout.setVisibility(View.GONE);
        }
        View cloudLayout = findViewById(R.id.cloud_discount_layout);
        TextView cloudAmt = findViewById(R.id.tv_cart2_clund_amt);
        if (TSCommonUtil.parserDouble(discountInfo.integralAmount) > 0.0D) {
            cloudAmt.setText(TSCommonUtil.getString(R.string.act_cart2_rmb_prefix_extra, discountInfo.integralAmount));
        } else {
            cloudLayout.setVisibility(View.GONE);
        }
        View otherLayout = findViewById(R.id.other_discount_layout);
        TextView otherAmt = findViewById(R.id.tv_other_discount_amt);
        if (TSCommonUtil.parserDouble(discountInfo.voucherTotalAmount) > 0.0D) {
            otherAmt.setText(TSCommonUtil.getString(R.string.act_cart2_rmb_prefix_extra, discountInfo.voucherTotalAmount));
        } else {
            otherLayout.setVisibility(View.GONE);
        }
        TextView summaryAmt = findViewById(R.id.discount_summary_text);
        // The total is a double formatted to two decimals, so 12.5 shows as "12.50"; the default
        // locale decides the decimal separator.
        if (discountInfo.getTotalDiscount() > 0.0D) {
            summaryAmt.setVisibility(View.VISIBLE);
            summaryAmt.setText(TSCommonUtil.getString(R.string.act_cart2_rmb_prefix_extra,
                    String.format(Locale.getDefault(), "%.2f", discountInfo.getTotalDiscount())));
        } else {
            summaryAmt.setVisibility(View.GONE);
        }
        findViewById(R.id.iv_title_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14847, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("772054002");
                CartUtils.recordClick("54", "772054002");
                dismissIfShowing();
            }
        });
    }

    /**
     * Dismisses only while showing, so a late close tap does not dismiss a dialog that is already
     * gone.
     */
    private void dismissIfShowing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isShowing()) {
            dismiss();
        }
    }
}
