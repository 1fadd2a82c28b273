/*
 * Fills one product row. bind loads the image and name, sets a click that opens goods detail and
 * records a click, then runs bindPrice, bindSoldNum and an exposure record, and finally chooses
 * between showing the bottom view or the divider. bindPrice decides whether the row is sold out
 * and stores that in the soldOut field, which bindSoldNum then reads, so the two must run in that
 * order. highlightPrice restyles the price text. The cash-out line shows only when commission is
 * positive and the FloorData has no tjbkg value.
 */
package com.mivaro.mobile.snjsbhome.fullwithdrawal.holder;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.model.ChannelPrice;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.snjsbhome.superredpackage.model.FloorData;
import com.mivaro.mobile.snjsbhome.util.JsbHomeRouterUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStringUtil;
import com.mivaro.mobile.snjsbhome.util.NumberUtils;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class FullWithdrawalListHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    private View rootView;

    private RoundImageView productImage;
    private TextView productName;
    private TextView priceText;
    private TextView cashOutAmountText;
    private TextView soldOutText;
    private TextView soldNumText;
    View bottomView;
    private View divider;
    private LinearLayout cashOutAmountLayout;
    private LinearLayout soldNumLayout;

    /**
     * Holders are reused across rows. This flag is reset on every bind; a row without a
     * channelPrice counts as sold out.
     */
    private boolean soldOut = false;

    public FullWithdrawalListHolder(SuningBaseActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.rootView = itemView;

        // 图片
        productImage = (RoundImageView) itemView.findViewById(R.id.full_withdrawal_product_img);
        // 商品名称
        productName = (TextView) itemView.findViewById(R.id.full_withdrawal_product_name);

        soldNumText = (TextView) itemView.findViewById(R.id.full_withdrawal_has_num_cash_out);
        soldNumLayout = (LinearLayout) itemView.findViewById(R.id.full_withdrawal_has_num_cash_out_lay);
        // 商品价格
        priceText = (TextView) itemView.findViewById(R.id.full_withdrawal_product_price);
        // 已提现XX元
        cashOutAmountText = (TextView) itemView.findViewById(R.id.full_withdrawal_has_cash_out_amount);

        soldOutText = (TextView) itemView.findViewById(R.id.jsb_home_sold_out);

        cashOutAmountLayout = (LinearLayout) itemView.findViewById(R.id.full_withdrawal_has_cash_out_amount_lay);
        // 底部的View
        bottomView = itemView.findViewById(R.id.jsb_home_list_item_bottom);
        // 分割线
        divider = itemView.findViewById(R.id.jsb_home_divider);

    }

    /**
     * Records a product exposure only for beans with a channelPrice, because its biz code, vendor,
     * price type and stock status are sent together with the product code and row position.
     */
    void trackExposure(JsbHomeEnrolls.EnrollsBean enrollsBean, String pageCode, int position) {
        if (PatchProxy.proxy(new Object[]{enrollsBean, pageCode, new Integer(position)}, this, changeQuickRedirect, false, 17257, new Class[]{JsbHomeEnrolls.EnrollsBean.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (enrollsBean.channelPrice != null)
            JsbHomeStatisticUtil.snpmExposureForProd(JsbHomeStatisticUtil.pageCodeFullWithdrawal, pageCode, String.valueOf(position),
                    enrollsBean.productCode, enrollsBean.channelPrice.bizCode, enrollsBean.channelPrice.vendor,
                    enrollsBean.channelPrice.priceType, enrollsBean.channelPrice.invStatus);
    }

    public void bind(final JsbHomeEnrolls.EnrollsBean bean, final String pageCode, final int position, FloorData floorData) {
        if (PatchProxy.proxy(new Object[]{bean, pageCode, new Integer(position), floorData}, this, changeQuickRedirect, false, 17255, new Class[]{JsbHomeEnrolls.EnrollsBean.class, String.class, Integer.TYPE, FloorData.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean returns before any view is touched, so the holder keeps showing whatever the
        // previous row bound.
        if (bean == null) {
            return;
        }

        // The corner radius is 6 dp, converted to pixels for the current screen.
        int cornerPiexls = DimenUtils.dip2px(activity,6);
        productImage.setRoundRadius(cornerPiexls);
        productImage.setRoundType(1);
        Meteor.with(activity).loadImage(bean.actPic, productImage,  R.drawable.jsb_home_bg_prod_floor_jx);// 商品图片
        productName.setText(bean.itemName);

        // A new listener is set on every bind so that it captures this bean, page code and
        // position rather than those of the row the holder showed before.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17258, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                JsbHomeRouterUtil.toGoodsDetail(activity, bean.productCode, bean.venderCode);
                trackClick(bean, pageCode, position);
            }
        });
        // bindPrice must run before bindSoldNum because it sets soldOut, and bindSoldNum reads
        // that flag.
        bindPrice(bean, floorData);
        bindSoldNum(bean);

        trackExposure(bean, pageCode, position);
        // The last product row shows the bottom view and makes the divider INVISIBLE, which keeps
        // its space; all other rows do the reverse.
        if (bean.isLastJXProd) {
            bottomView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.INVISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        }

    }

    private void bindPrice(JsbHomeEnrolls.EnrollsBean bean, FloorData floorData) {
        if (PatchProxy.proxy(new Object[]{bean, floorData}, this, changeQuickRedirect, false, 17252, new Class[]{JsbHomeEnrolls.EnrollsBean.class, FloorData.class}, Void.TYPE).isSupported) {
            return;
        }

        ChannelPrice channelPrice = bean.channelPrice;

        // Without a channelPrice the row is shown as sold out, like a row with no stock status.
        if (channelPrice != null) {
            String invStatus = channelPrice.invStatus;
            String promotionPrice = channelPrice.promotionPrice;
            String commissionStr = channelPrice.commission;
            // The parsed values are used only for the greater-than-zero checks; the raw strings
            // are what get displayed.
            double promotionPriceValue = NumberUtils.parsStringToDouble(promotionPrice);
            double commissionValue = NumberUtils.parsStringToDouble(commissionStr);
            // 有库存商品数量
            int hasStockAmount = bean.hasStockAmount;

            // Any one of these marks the row sold out: a missing stock status, a missing or
            // non-positive promotion price, a stock status other than "1", or a hasStockAmount
            // other than 1. Example: invStatus "1", price "59.90" and hasStockAmount 1 show the
            // price, while the same values with hasStockAmount 0 show the sold-out label.
            if (TextUtils.isEmpty(invStatus) || TextUtils.isEmpty(promotionPrice) ||
                    (promotionPriceValue <= 0) || !"1".equals(invStatus) || (1 != hasStockAmount)) {
                // INVISIBLE rather than GONE keeps the layout space of the price and cash-out
                // views.
                priceText.setVisibility(View.INVISIBLE);
                cashOutAmountLayout.setVisibility(View.INVISIBLE);
                soldOutText.setVisibility(View.VISIBLE);
                soldOut = true;
            } else {
                soldOut = false;
                priceText.setVisibility(View.VISIBLE);
                // The formatted string is set first and then read back, so highlightPrice works on
                // the final text, including anything the resource adds around the price.
                priceText.setText(activity.getResources().getString(R.string.jsb_home_super_red_package_amount,promotionPrice));
                highlightPrice(priceText.getText().toString());

                String commissionValueStr = "commissionValue=" + commissionValue;

                String tjbKgStr = "";
                if (floorData != null) {
                    tjbKgStr = floorData.getTjbkg();
                }
                // The cash-out line hides when commission is zero or negative, or when the
                // FloorData carries a non-empty tjbkg; a null floorData counts as empty. Example:
                // commission "5" with no tjbkg shows the line, and the same commission with tjbkg
                // set hides it.
                if ((commissionValue <= 0) || !TextUtils.isEmpty(tjbKgStr)) {
                    cashOutAmountLayout.setVisibility(View.INVISIBLE);
                } else {
                    cashOutAmountLayout.setVisibility(View.VISIBLE);
                    cashOutAmountText.setText(activity.getResources().getString(R.string.jsb_home_full_withdrawal_to_cash_out_all, commissionStr));
                }

                // The label is GONE here and VISIBLE on both sold-out paths, so each bind leaves
                // exactly one of the price and the sold-out label visible.
                soldOutText.setVisibility(View.GONE);
            }
        } else {
            priceText.setVisibility(View.INVISIBLE);
            cashOutAmountLayout.setVisibility(View.INVISIBLE);
            soldOutText.setVisibility(View.VISIBLE);
            soldOut = true;
        }

    }

    /**
     * 绑定目前商品库存或者销量
     * @param bean 实体类
     */
    private void bindSoldNum(JsbHomeEnrolls.EnrollsBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 17253, new Class[]{JsbHomeEnrolls.EnrollsBean.class}, Void.TYPE).isSupported) {
            return;
        }
        JsbHomeEnrolls.SaleStore saleStore = null;
        int soldNum = 0;
        saleStore = bean.saleStore;
        if (saleStore != null){
            // The sold count is parsed only to decide visibility; displaySoldNum fills the text
            // itself from the saleStore.
            soldNum = NumberUtils.parsStringToInt(saleStore.saledStore);
            JsbHomeStringUtil.displaySoldNum(activity, soldNumText, bean.saleStore);
        }

        // The count line hides only for a sold-out row with no sales; in-stock rows keep it
        // visible even when saleStore is null.
        if (soldOut && soldNum <= 0) {
            soldNumLayout.setVisibility(View.INVISIBLE);
        } else {
            soldNumLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Records a product click with the same fields as trackExposure.
     */
    void trackClick(JsbHomeEnrolls.EnrollsBean enrollsBean, String pageCode, int position) {
        if (PatchProxy.proxy(new Object[]{enrollsBean, pageCode, new Integer(position)}, this, changeQuickRedirect, false, 17256, new Class[]{JsbHomeEnrolls.EnrollsBean.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // As with exposure, nothing is sent without a channelPrice, but the goods-detail jump made
        // before this call still happens.
        if (enrollsBean.channelPrice != null)
            JsbHomeStatisticUtil.setSPMClickForProd(JsbHomeStatisticUtil.pageCodeFullWithdrawal, pageCode, String.valueOf(position),
                    enrollsBean.productCode, enrollsBean.channelPrice.bizCode, enrollsBean.channelPrice.vendor,
                    enrollsBean.channelPrice.priceType, enrollsBean.channelPrice.invStatus);
    }

    /**
     * Enlarges the whole-number part of the price by 1.63x and colours the entire text.
     */
    private void highlightPrice(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 17254, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Spannable spannable = SpannableString.valueOf(text);
        int end;
        // The span runs from index 1 up to the first dot, or to the end of the text when there is
        // no dot. Example: for "P1234.50", end is 5, so "1234" is enlarged while "P" and ".50"
        // stay at normal size.
        if (text.contains(".")) {
            end = text.indexOf(".");
        } else {
            end = text.length();
        }
        spannable.setSpan(new RelativeSizeSpan(1.63f), 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setTextColor(activity.getResources().getColor(R.color.jsb_home_color_f03426));
        priceText.setText(spannable);
    }

}
