/*
 * Shows a two-step payment card, a deposit row and a balance row, inflated from one layout into
 * this LinearLayout. initViews runs from every constructor and caches each child view, so bindData
 * can be called any number of times afterwards. bindData fills prices, optional extra-amount and
 * coupon lines, the balance title and both statuses from an OrderReserveInfoModel, then colors one
 * step as current from its status code. The isHwg flag switches the deposit extra-amount line, the
 * balance title and whether the balance tip may show.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderReserveInfoModel;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class OrderReserveView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Step markers whose drawable bindData swaps to mark the current step; the price and status
     * views beside them get the matching text color.
     */
    private ImageView depositCircleView;
    private TextView depositPriceView;
    private TextView depositPeriodView;
    private TextView depositTipsView;
    private TextView depositStatusView;
    private ImageView balanceCircleView;
    private TextView balanceTitleView;
    private TextView balancePriceView;
    private TextView balancePeriodView;
    private TextView balanceTipsView;
    private TextView balanceStatusView;

    public OrderReserveView(Context context) {
        super(context);

        initViews();
    }

    public OrderReserveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public OrderReserveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates with this view as the attached parent, so the findViewById calls below find the
        // new children.
        LayoutInflater.from(getContext()).inflate(R.layout.ts_order_view_detail_yuding, this);
        depositCircleView = (ImageView) findViewById(R.id.image_deposit_circle);
        depositPriceView = (TextView) findViewById(R.id.text_deposit_price);
        depositPeriodView = (TextView) findViewById(R.id.text_deposit_period);
        depositTipsView = (TextView) findViewById(R.id.text_deposit_tips);
        depositStatusView = (TextView) findViewById(R.id.text_deposit_status);
        balanceCircleView = (ImageView) findViewById(R.id.image_balance_circle);
        balanceTitleView = (TextView) findViewById(R.id.text_balance_title);
        balancePriceView = (TextView) findViewById(R.id.text_balance_price);
        balancePeriodView = (TextView) findViewById(R.id.text_balance_period);
        balanceTipsView = (TextView) findViewById(R.id.text_balance_tips);
        balanceStatusView = (TextView) findViewById(R.id.text_balance_status);
    }

    /**
     * yudingInfo must not be null, since it is read without a check. Each view whose visibility or
     * color depends on the data is set in both branches, so rebinding with different data leaves
     * nothing from the previous bind.
     */
    public void bindData(boolean isHwg, OrderReserveInfoModel yudingInfo) {
        // The boolean goes to PatchProxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{isHwg ? (byte) 1 : (byte) 0, yudingInfo}, this, changeQuickRedirect, false, 12897, new Class[]{Boolean.TYPE, OrderReserveInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The deposit amount is put into the rmb_price string and passed to setSmallNumTextSize
        // with 13sp converted to pixels; the balance price below is formatted the same way.
        depositPriceView.setText(TSCommonUtil.setSmallNumTextSize(getContext().getString(R.string.rmb_price, yudingInfo.getDepositAmt())
                , DimenUtils.sp2px(getContext(), 13)));
        //定金信息
        if (TSCommonUtil.parserDouble(yudingInfo.getDepositExtAmt()) > 0) {

            // With an extra amount that parses above 0, e.g. 5.0: isHwg shows it in the tips line
            // with the hwg string, otherwise it shows in the period line with can_dikouo_. Only
            // one of the two lines is visible.
            if (isHwg) {
                depositPeriodView.setVisibility(GONE);
                depositTipsView.setVisibility(VISIBLE);
                depositTipsView.setText(TSCommonUtil.getString(R.string.ts_order_deposit_period_hwg_, yudingInfo.getDepositExtAmt()));
            } else {

                depositPeriodView.setVisibility(VISIBLE);
                depositTipsView.setVisibility(GONE);
                depositPeriodView.setText(TSCommonUtil.getString(R.string.can_dikouo_, yudingInfo.getDepositExtAmt()));
            }

        } else {
            // An extra amount that parses to 0 or less hides both lines.
            depositPeriodView.setVisibility(GONE);
            depositTipsView.setVisibility(GONE);
        }
        //尾款信息
        if (TSCommonUtil.parserDouble(yudingInfo.getBalanceCouponAmt()) > 0) {
            // The coupon line shows only when the balance coupon amount parses above 0.
            balancePeriodView.setVisibility(VISIBLE);
            balancePeriodView.setText(getContext().getString(R.string.coupon_jian_, yudingInfo.getBalanceCouponAmt()));
        } else {
            balancePeriodView.setVisibility(GONE);
        }
        // The balance title text depends only on isHwg.
        balanceTitleView.setText(TSCommonUtil.getString(isHwg ? R.string.ts_order_balance_title_hwg : R.string.act_goods_detail_schedule_pay_retainage));

        // The balance tip needs both isHwg and a non-empty tip, so it never shows when isHwg is
        // false.
        if (isHwg && !TextUtils.isEmpty(yudingInfo.getBalanceTip())) {
            balanceTipsView.setVisibility(VISIBLE);
            balanceTipsView.setText(yudingInfo.getBalanceTip());
        } else {
            balanceTipsView.setVisibility(GONE);
        }

        // Status texts are set as given, with no empty check.
        depositStatusView.setText(yudingInfo.getDepositStatus());
        balancePriceView.setText(TSCommonUtil.setSmallNumTextSize(getContext().getString(R.string.rmb_price, yudingInfo.getBalanceAmt())
                , DimenUtils.sp2px(getContext(), 13)));
        balanceStatusView.setText(yudingInfo.getBalanceStatus());

        // status "1" highlights the deposit step, "3" and "4" highlight the balance step

        if ("1".equals(yudingInfo.getYudingStatus())) {
            // Each branch sets both circles and all four text colors, so a status change on a
            // reused view leaves no earlier highlight.
            depositCircleView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ts_order_shape_circle_f03426));
            balanceCircleView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ts_order_shape_circle_ddd));

            depositPriceView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F03426));
            depositStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F03426));
            balancePriceView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
            balanceStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));

        } else if ("4".equals(yudingInfo.getYudingStatus()) || "3".equals(yudingInfo.getYudingStatus())) {
            depositCircleView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ts_order_shape_circle_ddd));
            balanceCircleView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ts_order_shape_circle_f03426));

            depositPriceView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
            depositStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
            balancePriceView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F03426));
            balanceStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F03426));

        } else {
            // Any other status, null included, draws both steps with the ddd circle and 222222
            // color, so neither step is highlighted.
            depositCircleView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ts_order_shape_circle_ddd));
            balanceCircleView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ts_order_shape_circle_ddd));

            depositPriceView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
            depositStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
            balancePriceView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));
            balanceStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222222));

        }
    }
}
