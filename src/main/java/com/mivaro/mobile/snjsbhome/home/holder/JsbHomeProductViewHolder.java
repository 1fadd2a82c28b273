/*
 * Binds one product card; cards alternate left and right backgrounds by adapter position. bindData
 * loads the image and derives three flags from the item: hasStock from hasStockAmount, hasPrice
 * from a non-empty promotion price, and isNormal from an invStatus of "1" or "4". Those flags
 * decide whether the price or a sold-out label is shown, whether the cash-out line appears and
 * whether the sold count stays visible. The same channel price fields feed the exposure and click
 * statistics.
 */
package com.mivaro.mobile.snjsbhome.home.holder;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.snjsbhome.util.ImageUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeRouterUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStringUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * Description: 商品信息ViewHolder
 *
 */
public class JsbHomeProductViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View itemView;
    private RoundImageView productImage;
    private TextView nameText;
    private TextView soldNumText;
    private TextView priceText;
    private TextView cashOutText;

    /**
     * Activity passed at construction. Price colours, the sold-out text and click routing use it,
     * while the other lookups in bindData use the activity argument.
     */
    private SuningBaseActivity activity;

    public JsbHomeProductViewHolder(SuningBaseActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.itemView = itemView;
        productImage = itemView.findViewById(R.id.jsb_home_img_cate_prod);
        nameText = itemView.findViewById(R.id.jsb_home_txt_prod_name);
        soldNumText = itemView.findViewById(R.id.jsb_home_txt_sold_num);
        priceText = itemView.findViewById(R.id.jsb_home_txt_price);
        cashOutText = itemView.findViewById(R.id.jsb_home_txt_cash_out_val);

    }

    public void bindData(SuningBaseActivity activity, final JsbHomeEnrolls.EnrollsBean enrolls, boolean isHideCashOut, final String pageName, int flag) {
        if (PatchProxy.proxy(new Object[]{activity, enrolls, new Byte(isHideCashOut ? (byte) 1 : (byte) 0), pageName, new Integer(flag)}, this, changeQuickRedirect, false, 17398, new Class[]{SuningBaseActivity.class, JsbHomeEnrolls.EnrollsBean.class,boolean.class, String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Even adapter positions (0, 2, ...) get the left background, and odd ones get the right.
        final boolean isLeftView = getAdapterPosition() % 2 == 0;

        int backgroundRes = isLeftView ? R.drawable.jsb_home_bg_cate_prod_left : R.drawable.jsb_home_bg_cate_prod_right;
        this.itemView.setBackgroundResource(backgroundRes);

        int radius = DimenUtils.dip2px(activity, 6);
        productImage.setRoundRadius(radius);
        productImage.setRoundType(2);
        ImageUtil.init720pDimens(activity, productImage, 366, 366);
        Meteor.with(activity).loadImage(enrolls.actPic, productImage, R.drawable.jsb_home_bg_prod_floor_cate);

        nameText.setText(enrolls.itemName);

        // Only a hasStockAmount of exactly 1 counts as in stock.
        boolean hasStock = enrolls.hasStockAmount == 1 ? true : false;
        boolean hasPrice = false, isNormal = false;

        if (enrolls.channelPrice != null) {
            hasPrice = !TextUtils.isEmpty(enrolls.channelPrice.promotionPrice);
            isNormal = ("1".equals(enrolls.channelPrice.invStatus) || ("4".equals(enrolls.channelPrice.invStatus)));
            // The price is shown only when all three flags hold. Otherwise the sold-out label
            // replaces it, even if only the stock or the status check failed.
            if (hasStock && hasPrice && isNormal) {
                String price = activity.getString(R.string.jsb_home_rmb_yuan) + enrolls.channelPrice.promotionPrice;
                int dotPos = 1;
                int startPos = 1;
                int endPos;
                Spannable span = SpannableString.valueOf(price);
                // The span enlarges the characters after the first one, up to the decimal point.
                // For the text "¥12.50" the dot is at index 3, so indices 1 to 3 ("12") are drawn
                // 1.63 times larger and the cents keep their normal size. Without a dot,
                // everything after the first character is enlarged.
                if (price.contains(".")) {
                    dotPos = price.indexOf(".");
                    endPos = dotPos;
                } else {
                    endPos = price.length(); //当没有小数点时，截取到最后一位
                }
                span.setSpan(new RelativeSizeSpan(1.63f), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//截取第一位和小数点之间的字符，不包括小数点
                priceText.setTextColor(this.activity.getResources().getColor(R.color.jsb_home_color_f03426));
                // 有货且有价格时，需要展示价格
                priceText.setText(span);
            } else {
                priceText.setTextColor(this.activity.getResources().getColor(R.color.color_999999));
                // 无货时，显示已抢空
                String priceNoGoods = this.activity.getString(R.string.jsb_home_product_sold_out);
                SpannableString sp = SpannableString.valueOf(priceNoGoods);
                sp.setSpan(new RelativeSizeSpan(1.63f),
                        0, priceNoGoods.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceText.setText(sp);
            }
            priceText.setVisibility(View.VISIBLE);

        } else {
            // Without channel price data the price line is hidden and both flags are forced true,
            // so the sold count logic below treats the item as priced.
            priceText.setVisibility(View.GONE);
            // 没有渠道价格时，价格和库存状态不作限制
            hasPrice = true;
            isNormal = true;
        }

        // The cash-out line also requires channel price data, so forcing the flags true above
        // never shows it. The commission must be non-empty and not "0", and isHideCashOut must be
        // false.
        boolean needShowCoupon = hasStock && hasPrice && isNormal && enrolls.channelPrice != null
                && !TextUtils.isEmpty(enrolls.channelPrice.commission) && !"0".equals(enrolls.channelPrice.commission)
                && !isHideCashOut;

        if (needShowCoupon) {
            // The commission is inserted into the jsb_home_cash_out_val format string.
            String cashOut = String.format(activity.getString(R.string.jsb_home_cash_out_val), enrolls.channelPrice.commission);
            cashOutText.setText(cashOut);
            cashOutText.setVisibility(View.VISIBLE);
        } else {
            cashOutText.setVisibility(View.GONE);
        }

        // displaySoldNum fills in the text first, and visibility is decided separately. A count
        // other than empty or "0" is always shown. A missing count is still shown when all three
        // flags hold; otherwise the view is INVISIBLE, so it keeps its space in the layout.
        if (enrolls.saleStore != null) {
            //销量
            JsbHomeStringUtil.displaySoldNum(activity, soldNumText, enrolls.saleStore);
            if (!TextUtils.isEmpty(enrolls.saleStore.saledStore) && !"0".equals(enrolls.saleStore.saledStore)) {
                soldNumText.setVisibility(View.VISIBLE);
            } else {
                // 有货且有价格，没有销量时，销量位置仍然显示
                if (hasStock && hasPrice && isNormal) {
                    soldNumText.setVisibility(View.VISIBLE);
                } else {
                    soldNumText.setVisibility(View.INVISIBLE);
                }

            }
        } else {
            soldNumText.setVisibility(View.INVISIBLE);
        }

        // The statistics position is the adapter position offset by flag; for example, position 3
        // with flag 1 gives "4".
        final String positionText = Integer.toString(getAdapterPosition() + flag);
        final String finalBizCode, finalVendor, finalPriceType, finalInvStatus;
        // Without channel price data the tracking fields stay empty strings and no exposure event
        // is sent. The copies into final locals let the click listener capture these values.
        String bizCode = "", vendor = "", priceType = "", invStatus = "";
        if (enrolls.channelPrice != null) {
            bizCode = enrolls.channelPrice.bizCode;
            vendor = enrolls.channelPrice.vendor;
            priceType = enrolls.channelPrice.priceType;
            invStatus = enrolls.channelPrice.invStatus;
            JsbHomeStatisticUtil.snpmExposureForProd(JsbHomeStatisticUtil.pageCodeJsbHome, pageName, positionText, enrolls.productCode, bizCode, vendor, priceType, invStatus);
        }
        finalBizCode = bizCode;
        finalVendor = vendor;
        finalPriceType = priceType;
        finalInvStatus = invStatus;

        this.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v }, this, changeQuickRedirect, false, 17399, new Class[]{ View.class }, Void.TYPE).isSupported) {
                    return;
                }
                // A click reports the captured values, empty ones included, then opens the product
                // detail using productCode and venderCode.
                JsbHomeStatisticUtil.setSPMClickForProd(JsbHomeStatisticUtil.pageCodeJsbHome, pageName, positionText, enrolls.productCode, finalBizCode, finalVendor, finalPriceType, finalInvStatus);
                JsbHomeRouterUtil.toGoodsDetail(JsbHomeProductViewHolder.this.activity, enrolls.productCode, enrolls.venderCode);
            }
        });
    }


}
