/*
 * Binds one product card of the home list from an enroll entry. It takes image, price, sales,
 * coupon and avatar data from the entry itself and, when a field is null there, from
 * caller-supplied maps keyed by JsbHomeStringUtil.createPriceMapKey(enroll). One purchasable test
 * drives the price colour, the cash-out label, whether a zero sales count shows and whether
 * avatars appear: stock flag 1, non-empty promotion price and invStatus "1" or "4". After the
 * views are filled, a one-shot pre-draw listener measures the price row and switches it between
 * horizontal and vertical stacking. Last, it reports an exposure and sets a click that reports and
 * opens the goods detail page.
 */
package com.mivaro.mobile.snjsbhome.home.holder;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.model.ChannelPrice;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.snjsbhome.model.PinHomeListCouponInfo;
import com.mivaro.mobile.snjsbhome.util.JsbHomeRouterUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStringUtil;
import com.mivaro.mobile.snjsbhome.view.JsbHomeHeaderImageView;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 首页商品
 *
 */
public class ProductViewHolder extends RecyclerView.ViewHolder {

    /**
     * Activity stored at construction and used for resources, dip conversion, avatar borders and
     * the detail-page route. bind's own activity parameter is used for image loading and the price
     * and cash-out format strings.
     */
    private SuningBaseActivity activity;
    /**
     * Item view that gets the card's click listener.
     */
    private View rootView;
    /**
     * 商品图片
     */
    private RoundImageView productImage;
    /**
     * 商品名称
     */
    private TextView productNameText;
    /**
     * 优惠券相关信息
     */
    private TextView couponText;
    /**
     * 商品已销数量
     */
    private TextView soldNumText;
    /**
     * 商品价格和JX的layout
     */
    private FrameLayout priceAndHeadersLayout;
    /**
     * 商品价格和返现layout
     */
    private LinearLayout pricesLayout;
    /**
     * 商品价格
     */
    private TextView priceText;
    /**
     * 商品返现额度
     */
    private TextView cashOutText;
    /**
     * 头像布局
     */
    private RelativeLayout jxHeadersLayout;
    /**
     * 头像1
     */
    private JsbHomeHeaderImageView header1Image;
    /**
     * 头像2
     */
    private JsbHomeHeaderImageView header2Image;
    /**
     * 底部分割线
     */
    private View jxBottomLine;

    /**
     * Resolves every child view once by id. bind calls methods on each of them without null
     * checks, so the layout must contain all these ids.
     */
    public ProductViewHolder(SuningBaseActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.rootView = itemView;
        productImage = itemView.findViewById(R.id.jsb_home_img_product);
        ImageView hotRemarkImage = itemView.findViewById(R.id.jsb_home_img_hot_remark);
        productNameText = itemView.findViewById(R.id.jsb_home_txt_prod_name);
        couponText = itemView.findViewById(R.id.jsb_home_txt_coupons);
        soldNumText = itemView.findViewById(R.id.jsb_home_txt_sold_num);
        priceAndHeadersLayout = itemView.findViewById(R.id.jsb_home_layout_price_and_headers);
        pricesLayout = itemView.findViewById(R.id.jsb_home_layout_prices);
        priceText = itemView.findViewById(R.id.jsb_home_txt_price);
        cashOutText = itemView.findViewById(R.id.jsb_home_txt_cash_out_val);
        jxHeadersLayout = itemView.findViewById(R.id.jsb_home_layout_jx_headers);
        header1Image = itemView.findViewById(R.id.jsb_home_img_header_1);
        header2Image = itemView.findViewById(R.id.jsb_home_img_header_2);
        jxBottomLine = itemView.findViewById(R.id.jsb_home_jx_bottom_line);
    }

    /**
     * extraCount and index only shift the position sent to statistics. isNoCommissionback hides
     * the cash-out label whatever the commission. Each map is consulted only when the matching
     * enroll field is null or empty.
     */
    public void bind(final SuningBaseActivity activity, final JsbHomeEnrolls.EnrollsBean enroll, boolean isNoCommissionback,
                     HashMap<String, String> mOriginalProductInfos, HashMap<String, Integer> mProductStocks,
                     HashMap<String, JsbHomeEnrolls.SaleStore> mProductSaledStores, HashMap<String, ChannelPrice> mChannelPrices,
                     HashMap<String, PinHomeListCouponInfo> mCouponInfos, HashMap<String, List<JsbHomeEnrolls.PollInfo>> mPollInfos,
                     int extraCount, String modId, int index) {
        // One key serves as the fallback lookup in every map passed to bind.
        String idKey = JsbHomeStringUtil.createPriceMapKey(enroll);
        // The card image gets a 6dp corner radius.
        int cornerRadius = DimenUtils.dip2px(activity, 6);
        productImage.setRoundRadius(cornerRadius);
        String originalProductUrl = "";
        // The enroll's own picture wins. Otherwise the URL comes from mOriginalProductInfos under
        // the same key.
        if (!TextUtils.isEmpty(enroll.actPic)) {
            originalProductUrl = enroll.actPic;
        } else {
            originalProductUrl = mOriginalProductInfos.get(idKey);
        }
        Meteor.with(activity).loadImage(originalProductUrl, productImage, R.drawable.jsb_home_bg_prod_floor_jx);
        productNameText.setText(enroll.itemName);
        // Stock counts only when hasStockAmount is exactly 1.
        boolean hasStock = false;
        if (enroll.hasStockAmount == 1) {
            hasStock = true;
        }
        // When no price is found, both flags below stay true. The price line is then hidden, while
        // sales and avatars depend only on the stock flag.
        ChannelPrice channelPrice = enroll.channelPrice != null ? enroll.channelPrice : mChannelPrices.get(idKey);
        //有商品价格
        boolean hasProductPrice = true;
        //库存状态有效
        boolean isVaildInvStatus = true;
        // Price text is shown only when a ChannelPrice exists. It is red with the
        // currency-prefixed promotion price when purchasable, or grey with the sold-out string
        // otherwise.
        if (null != channelPrice) {
            hasProductPrice = !TextUtils.isEmpty(channelPrice.promotionPrice);
            if ("1".equals(channelPrice.invStatus) || "4".equals(channelPrice.invStatus)) {
                isVaildInvStatus = true;
            } else {
                isVaildInvStatus = false;
            }
            if (hasStock && hasProductPrice && isVaildInvStatus) {
                String priceStr = activity.getString(R.string.jsb_home_rmb_yuan) + channelPrice.promotionPrice;
                Spannable priceSpannable = SpannableString.valueOf(priceStr);
                // The span starts at index 1, so the first character keeps normal size and the
                // integer part is scaled 1.63 times. Example: promotionPrice "39.90" with a
                // one-character prefix gives length 6 and '.' at index 3, so [1,3) enlarges "39"
                // and ".90" stays small. With no '.' everything after the first character is
                // enlarged.
                priceSpannable.setSpan(new RelativeSizeSpan(1.63f), 1, priceStr.contains(".") ? priceStr.indexOf(".") : priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceText.setTextColor(this.activity.getResources().getColor(R.color.jsb_home_color_f03426));
                priceText.setText(priceSpannable);
            } else {
                priceText.setTextColor(this.activity.getResources().getColor(R.color.color_999999));
                String priceStr = this.activity.getString(R.string.jsb_home_product_sold_out);
                Spannable priceSpannable = SpannableString.valueOf(priceStr);
                // The whole sold-out string is enlarged, matching the size of the price digits.
                priceSpannable.setSpan(new RelativeSizeSpan(1.63f), 0, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceText.setText(priceSpannable);
            }
            priceText.setVisibility(View.VISIBLE);
        } else {
            priceText.setVisibility(View.GONE);
        }
        //有库存，有价格，有佣金
        if (hasStock && hasProductPrice && isVaildInvStatus && null != channelPrice
                && !TextUtils.isEmpty(channelPrice.commission) && !"0".equals(channelPrice.commission)
                && !isNoCommissionback) {
            // Reached only when the card is purchasable, channelPrice exists, commission is
            // non-empty and not "0", and isNoCommissionback is false. The commission string is put
            // into the format resource as is.
            String cashOutStr = String.format(activity.getString(R.string.jsb_home_cash_out_val), channelPrice.commission);
            cashOutText.setText(cashOutStr);
            cashOutText.setVisibility(View.VISIBLE);
        } else {
            cashOutText.setVisibility(View.GONE);
        }
        // Widths are only known after layout, so the check runs just before the next draw.
        pricesLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself at once. bind adds a new one each time, and without
                // this listeners would pile up on a recycled card.
                pricesLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                int jxLayoutWidth = jxHeadersLayout.getWidth();
                // Example: price 200px plus cash-out 150px plus avatars 120px is 470px. Against a
                // 400px container that stacks the prices vertically with 4dp bottom padding. At
                // 380px it stays horizontal with 8dp padding.
                int ClientWidth = priceText.getWidth() + cashOutText.getWidth() + jxLayoutWidth;
                if (ClientWidth > priceAndHeadersLayout.getWidth()) {
                    pricesLayout.setOrientation(LinearLayout.VERTICAL);
                    priceAndHeadersLayout.setPadding(0, 0, 0, DimenUtils.dip2px(ProductViewHolder.this.activity, 4));
                } else {
                    pricesLayout.setOrientation(LinearLayout.HORIZONTAL);
                    priceAndHeadersLayout.setPadding(0, 0, 0, DimenUtils.dip2px(ProductViewHolder.this.activity, 8));
                }
                // Returning false cancels this draw pass, so the frame is redrawn with the new
                // orientation and padding.
                return false;
            }
        });
        // The sold-count text is filled whenever a SaleStore is found, even if the view is then
        // hidden.
        JsbHomeEnrolls.SaleStore saleStore = enroll.saleStore != null ? enroll.saleStore : mProductSaledStores.get(idKey);
        if (saleStore != null) {
            JsbHomeStringUtil.displaySoldNum(activity, soldNumText, saleStore);
            // An empty or "0" sales count is shown only on a purchasable card. A positive count is
            // shown even when the card is sold out.
            if (TextUtils.isEmpty(saleStore.saledStore) || "0".equals(saleStore.saledStore)) {
                if (hasStock && hasProductPrice && isVaildInvStatus) {
                    soldNumText.setVisibility(View.VISIBLE);
                } else {
                    soldNumText.setVisibility(View.GONE);
                }
            } else {
                soldNumText.setVisibility(View.VISIBLE);
            }
        } else {
            soldNumText.setVisibility(View.GONE);
        }
        // Hidden first so a recycled card does not keep an old coupon label.
        couponText.setVisibility(View.GONE);
        PinHomeListCouponInfo couponInfo = enroll.couponInfo != null ? enroll.couponInfo : mCouponInfos.get(idKey);
        if (null != couponInfo && null != couponInfo.activityInfo && !couponInfo.activityInfo.isEmpty()) {
            // The first activity with type id "11" whose first bonus carries a non-empty label
            // provides the text. Later matches are ignored.
            for (int i = 0; i < couponInfo.activityInfo.size(); ++i) {
                PinHomeListCouponInfo.ActivityInfo activityInfo = couponInfo.activityInfo.get(i);
                if (null != activityInfo && "11".equals(activityInfo.activityTypeId)) {
                    PinHomeListCouponInfo.Bonus bonus = activityInfo.bonusList.get(0);
                    if (null != bonus && !TextUtils.isEmpty(bonus.couponPromotionLabel)) {
                        couponText.setText(bonus.couponPromotionLabel);
                        couponText.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
        // Avatars appear only on purchasable cards.
        List<JsbHomeEnrolls.PollInfo> pollInfos = null;
        if (hasStock && hasProductPrice && isVaildInvStatus) {
            pollInfos = enroll.pollInfos != null ? enroll.pollInfos : mPollInfos.get(idKey);
            if (null != pollInfos && !pollInfos.isEmpty()) {
                // With two or more entries the first two logos fill both slots with a 1dp light
                // border. Further entries are ignored.
                if (pollInfos.size() >= 2) {
                    Meteor.with(activity).loadImage(pollInfos.get(0).memberLogo, header1Image, R.drawable.img_brand_default);
                    header1Image.setVisibility(View.VISIBLE);
                    Meteor.with(activity).loadImage(pollInfos.get(1).memberLogo, header2Image, R.drawable.img_brand_default);
                    header2Image.setVisibility(View.VISIBLE);
                    header1Image.setBorderWith(DimenUtils.dip2px(this.activity, 1));
                    header1Image.setBorderColor(this.activity.getResources().getColor(R.color.jsb_home_color_f8f8f8));
                    header2Image.setBorderWith(DimenUtils.dip2px(this.activity, 1));
                    header2Image.setBorderColor(this.activity.getResources().getColor(R.color.jsb_home_color_f8f8f8));
                } else {
                    // With one entry the first slot is made INVISIBLE, so it keeps its space, and
                    // the only logo goes into the second slot.
                    header1Image.setVisibility(View.INVISIBLE);

                    Meteor.with(activity).loadImage(pollInfos.get(0).memberLogo, header2Image, R.drawable.img_brand_default);
                    header1Image.setBorderWith(DimenUtils.dip2px(this.activity, 1));
                    header1Image.setBorderColor(this.activity.getResources().getColor(R.color.jsb_home_color_f8f8f8));
                    header2Image.setVisibility(View.VISIBLE);
                }
                jxHeadersLayout.setVisibility(View.VISIBLE);
            } else {
                // With no entries the slots are hidden and the avatar row is removed from layout.
                header1Image.setVisibility(View.INVISIBLE);
                header2Image.setVisibility(View.INVISIBLE);
                jxHeadersLayout.setVisibility(View.GONE);
            }
        } else {
            jxHeadersLayout.setVisibility(View.GONE);
        }
        // Only the card flagged isLastJXProd shows the bottom divider.
        if (enroll.isLastJXProd) {
            jxBottomLine.setVisibility(View.VISIBLE);
        } else {
            jxBottomLine.setVisibility(View.GONE);
        }
        // Example: adapter position 12, extraCount 5 and index 1 give "8". getAdapterPosition is
        // read at bind time, so the value is fixed for this bind's exposure and click.
        String position = Integer.toString(getAdapterPosition() - extraCount + index);
        String bizCode = "";
        String vendor = "";
        String priceType = "";
        String invStatus = "";
        // The statistic fields stay empty strings without a ChannelPrice, and the exposure is then
        // skipped. The click still reports, using those empty values.
        if (channelPrice != null) {
            bizCode = channelPrice.bizCode;
            vendor = channelPrice.vendor;
            priceType = channelPrice.priceType;
            invStatus = channelPrice.invStatus;
            JsbHomeStatisticUtil.snpmExposureForProd(JsbHomeStatisticUtil.pageCodeJsbHome, modId, position, enroll.productCode,
                    bizCode, vendor, priceType, invStatus);
        }
        // Final copies let the click listener capture the values chosen above.
        final String bizCodeFinal = bizCode;
        final String vendorFinal = vendor;
        final String priceTypeFinal = priceType;
        final String invStatusFinal = invStatus;
        // The click reports, then opens the detail page by product and vendor code.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsbHomeStatisticUtil.setSPMClickForProd(JsbHomeStatisticUtil.pageCodeJsbHome, modId, position, enroll.productCode,
                        bizCodeFinal, vendorFinal, priceTypeFinal, invStatusFinal);
                JsbHomeRouterUtil.toGoodsDetail(ProductViewHolder.this.activity, enroll.productCode, enroll.venderCode);
            }
        });
    }
}
