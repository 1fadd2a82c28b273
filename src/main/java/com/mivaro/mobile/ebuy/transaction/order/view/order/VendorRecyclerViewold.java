/*
 * Binds one vendor's order as a vertical list of commodity rows followed by a payment block,
 * filling layout fields inherited from BaseVendorRecyclerView. bindExtraContent stretches the list
 * to full width, creates the CommodityAdapter with a vertical manager only on the first bind, and
 * passes it the fold count, vendor model and items. It runs init only when the inherited position
 * equals count - 1 and ends with bindLogistics(false). init shows one of four price layouts,
 * checked in order: installment (periodInfo), reservation (yudingInfo), lease and normal. It then
 * fills the delivery charge into both the normal and reserve delivery views.
 */
package com.mivaro.mobile.ebuy.transaction.order.view.order;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.view.pullrefresh.WrapLinearLayoutManager;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.model.order.PeriodInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.ReserveModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.ShoreTrace;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.ui.commodity.vendor.CommodityAdapter;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class VendorRecyclerViewold extends BaseVendorRecyclerView {
    /**
     * Hook passed to each PatchProxy.proxy call in this class; when a call reports isSupported,
     * the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CommodityAdapter adapter;

    public VendorRecyclerViewold(Context context) {
        this(context, null);
    }

    public VendorRecyclerViewold(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VendorRecyclerViewold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindExtraContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13640, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        totalPaymentLayout.setVisibility(GONE);
        payContentLayout.setVisibility(VISIBLE);

        // The params are changed in place: full parent width and zero margins on every side.
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) recycleView.getLayoutParams();
        layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParam.setMargins(0, 0, 0, 0);

        // Setup runs only once, so repeated binds do not stack another item decoration or replace
        // the adapter.
        if (adapter == null) {
            WrapLinearLayoutManager layoutManager = new WrapLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recycleView.setLayoutManager(layoutManager);
            recycleView.setFocusable(false);
            recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Every side gets a zero offset, so rows sit flush against each other.
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = 0;
                }
            });
            adapter = new CommodityAdapter(getContext());
            recycleView.setAdapter(adapter);
        }

        // Fold count is 0 when vendorModel or curOrderListModel is null; otherwise it is
        // orderFoldNum as parsed by TSCommonUtil.parserInt.
        int foldNum = vendorModel != null && vendorModel.curOrderListModel != null ? TSCommonUtil.parserInt(vendorModel.curOrderListModel.orderFoldNum) : 0;
        if (vendorModel != null) {
            // When vendorModel is null, setData is skipped and the adapter keeps whatever data it
            // held from an earlier bind.
            adapter.setData(foldNum, vendorModel, vendorModel.itemList);
        }

        // The payment block is filled and shown only when position equals count - 1; otherwise it
        // is hidden and init is not run.
        if (position == count - 1) {
            payContentLayout.setVisibility(VISIBLE);
            init();
        } else {
            payContentLayout.setVisibility(GONE);
        }

        bindLogistics(false);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 运费险支付
        carriageInsuranceView.setInsurances(vendorModel.insuranceInfoList, "0");
        // The empty span is the default, so each branch below can set the price text even when
        // curOrderListModel is null.
        SpannableString priceSpan = new SpannableString("");
        PeriodInfoModel periodInfo = null;
        if (vendorModel.curOrderListModel != null) {
            priceSpan = TSCommonUtil.setPriceTextSize(OrderActionHelper.formatPrice(vendorModel.curOrderListModel.orderAmt), DimenUtils.sp2px(getContext(), 16));
            periodInfo = vendorModel.curOrderListModel.periodInfo;
        }
        // Installment takes priority: when periodInfo is set, the reservation and lease data are
        // ignored even if present.
        if (periodInfo != null) { // 分期支付
            houseLayout.setVisibility(VISIBLE);
            leaseLayout.setVisibility(GONE);
            reservePriceLayout.setVisibility(GONE);
            normalPriceLayout.setVisibility(GONE);
            // The tip text is curPeriod concatenated directly with the string resource, with no
            // separator.
            periodTipView.setText(periodInfo.curPeriod + getContext().getString(R.string.order_other_pay_should_pay));
            periodPriceView.setText(TSCommonUtil.setSmallNumTextSize(getContext().getString(R.string.rmb_label) + periodInfo.curPeriodAmount, DimenUtils.sp2px(getContext(), 13)));
            periodTotalView.setText(getContext().getString(R.string.total_payment) + priceSpan);
        } else if (vendorModel.curOrderListModel != null && vendorModel.curOrderListModel.yudingInfo != null) { // 预定情况
            reservePriceLayout.setVisibility(VISIBLE);
            houseLayout.setVisibility(GONE);
            leaseLayout.setVisibility(GONE);
            normalPriceLayout.setVisibility(GONE);
            reserveTotalPriceView.setText(priceSpan);
            ReserveModel reserveModel = vendorModel.curOrderListModel.yudingInfo;
            // Status "4" or "3" with a non-empty balanceAmt shows the balance amount. The tip is
            // the pay-all string when hwgYudingFlag is "1" and the pay-last string otherwise.
            if (reserveModel != null && !TextUtils.isEmpty(reserveModel.balanceAmt) && ("4".equals(reserveModel.yudingStatus) || "3".equals(reserveModel.yudingStatus))) {
                reserveEndLayout.setVisibility(VISIBLE);
                SpannableString prePriceSpan = TSCommonUtil.setPriceTextSize(OrderActionHelper.formatPrice(reserveModel.balanceAmt), DimenUtils.sp2px(getContext(), 13));
                if (vendorModel.curOrderListModel.orderFlag != null && "1".equals(vendorModel.curOrderListModel.orderFlag.hwgYudingFlag)) {
                    reserveEndTipView.setText(R.string.act_myebuy_order_djt_should_pay_all);
                } else {
                    reserveEndTipView.setText(R.string.act_myebuy_order_djt_should_pay_last);
                }
                reserveEndPriceView.setText(prePriceSpan);
                reserveStartLayout.setGravity(Gravity.LEFT);
                // When blindnessFlag is "1", the start layout is hidden; otherwise it is shown,
                // left-aligned next to the end layout.
                if (vendorModel.curOrderListModel.orderFlag != null && "1".equals(vendorModel.curOrderListModel.orderFlag.blindnessFlag)) {
                    reserveStartLayout.setVisibility(GONE);
                } else {
                    reserveStartLayout.setVisibility(VISIBLE);
                }
            } else if (reserveModel != null && !TextUtils.isEmpty(reserveModel.depositAmt) && "1".equals(reserveModel.yudingStatus)) {
                reserveEndLayout.setVisibility(VISIBLE);
                SpannableString prePriceSpan = TSCommonUtil.setPriceTextSize(OrderActionHelper.formatPrice(reserveModel.depositAmt), DimenUtils.sp2px(getContext(), 13));
                reserveEndTipView.setText(R.string.act_myebuy_order_djt_should_pay_first);
                reserveEndPriceView.setText(prePriceSpan);
                reserveStartLayout.setGravity(Gravity.LEFT);
                if (vendorModel.curOrderListModel.orderFlag != null && "1".equals(vendorModel.curOrderListModel.orderFlag.blindnessFlag)) {
                    reserveStartLayout.setVisibility(GONE);
                } else {
                    reserveStartLayout.setVisibility(VISIBLE);
                }
            } else {
                // Any other status, or a missing amount, hides the end layout and right-aligns the
                // start layout.
                reserveStartLayout.setGravity(Gravity.RIGHT);
                reserveEndLayout.setVisibility(GONE);
            }

        } else if (vendorModel.curOrderListModel != null && vendorModel.curOrderListModel.leaseInfo != null
                && !TextUtils.isEmpty(vendorModel.curOrderListModel.leaseInfo.leaseTermAmount)
                && !TextUtils.isEmpty(vendorModel.curOrderListModel.leaseInfo.leaseTerm)) {  //租赁
            // Lease is chosen only when both leaseTermAmount and leaseTerm are non-empty;
            // otherwise the normal layout below is used.
            reservePriceLayout.setVisibility(GONE);
            houseLayout.setVisibility(GONE);
            normalPriceLayout.setVisibility(GONE);
            reserveTotalPriceView.setText(priceSpan);
            leaseLayout.setVisibility(VISIBLE);
            // leaseTerm is inserted into the format string, and the per-term amount is shown at
            // 13sp.
            leaseTipView.setText(getContext().getString(R.string.gongfen_everypay_, vendorModel.curOrderListModel.leaseInfo.leaseTerm));
            SpannableString prePriceSpan = TSCommonUtil.setPriceTextSize(OrderActionHelper.formatPrice(vendorModel.curOrderListModel.leaseInfo.leaseTermAmount), DimenUtils.sp2px(getContext(), 13));
            leasePriceView.setText(prePriceSpan);
        } else {
            leaseLayout.setVisibility(GONE);
            houseLayout.setVisibility(GONE);
            reservePriceLayout.setVisibility(GONE);
            normalPriceLayout.setVisibility(VISIBLE);
            normalTotalPriceView.setText(priceSpan);

            // The shore-trace link shows its name when offShoreTrace exists. It gets a click
            // listener only when shoreTraceUrl is non-empty. In every other case the listener is
            // cleared, so a listener from an earlier bind cannot remain on the view.
            if (vendorModel.curOrderListModel != null) {
                final ShoreTrace shoreTrace = vendorModel.curOrderListModel.offShoreTrace;
                if (shoreTrace != null) {
                    shoreTraceView.setVisibility(VISIBLE);
                    shoreTraceView.setText(shoreTrace.shoreTraceName);

                    if (!TextUtils.isEmpty(shoreTrace.shoreTraceUrl)) {
                        shoreTraceView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13642, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Records a click statistic with fixed codes, then navigates to
                                // shoreTraceUrl through BaseModule.homeBtnForward.
                                StatisticsTools.setSPMClick("778", "026", "778026050", null, null);
                                BaseModule.homeBtnForward(getContext(), shoreTrace.shoreTraceUrl);
                            }
                        });
                    } else {
                        shoreTraceView.setOnClickListener(null);
                    }

                } else {
                    shoreTraceView.setVisibility(View.GONE);
                    shoreTraceView.setOnClickListener(null);
                }
            } else {
                shoreTraceView.setVisibility(View.GONE);
                shoreTraceView.setOnClickListener(null);
            }
        }
        // 配送
        if (vendorModel.curOrderListModel != null && !TextUtils.isEmpty(vendorModel.curOrderListModel.shipChargeAmt)) {
            normalDeliveryPriceView.setVisibility(VISIBLE);
            reserveDeliveryPriceView.setVisibility(VISIBLE);
            SpannableString priceSpan2 = TSCommonUtil.setPriceTextSize(OrderActionHelper.formatPrice(vendorModel.curOrderListModel.shipChargeAmt), DimenUtils.sp2px(getContext(), 13));
            normalDeliveryPriceView.setText(getContext().getString(R.string.act_order_list_product_delivery_price, priceSpan2));
            reserveDeliveryPriceView.setText(getContext().getString(R.string.act_order_list_product_delivery_price, priceSpan2));
        } else {
            normalDeliveryPriceView.setVisibility(GONE);
            reserveDeliveryPriceView.setVisibility(GONE);
        }
    }
}
