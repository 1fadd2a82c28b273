/*
 * Binds one order line item into a row: a rounded thumbnail, the product name and at most one tag
 * label picked by priority. setVendor must be called before bindItem, because the thumbnail source
 * is resolved from the vendor and the item together. A null item hides the whole row, and each
 * branch sets visibility itself so a rebind keeps nothing from an earlier item.
 */
package com.mivaro.mobile.ebuy.transaction.order.ui.c;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.components.view.round.EbuyRoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.model.ImageResUrl;
import com.mivaro.mobile.ebuy.transaction.order.model.order.CommodityItemFlagModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.CommodityItemModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.VendorListModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderDisplayHelper;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class CommodityItemHolder extends OrderItemHolder {
    private VendorListModel vendor;

    /**
     * Returns this so the call can be chained onto construction; the stored vendor is read on the
     * next bindItem.
     */
    public CommodityItemHolder setVendor(VendorListModel vendor) {
        this.vendor = vendor;
        return this;
    }

    public CommodityItemHolder(@NonNull ViewGroup parent, @LayoutRes int view) {
        super(parent, view);
    }

    @Override
    public void bindItem(CommodityItemModel item) {
        if (item != null) {
            itemView.setVisibility(View.VISIBLE);
            EbuyRoundImageView shop_icon = (EbuyRoundImageView) this.getView(R.id.eriv_thumbnail_shop_icon);
            // The thumbnail corners are rounded by 6 dp, converted to pixels for the current
            // screen density.
            shop_icon.setRoundRadius(DimenUtils.dip2px(context, 6.0f));

            // The helper derives an image URL and a resource id from the vendor and item; both go
            // to the image loader, the id as its third argument.
            ImageResUrl url = OrderDisplayHelper.getImageResUrl(vendor, item);
            Meteor.with(context).loadImage(url.imageUrl, shop_icon, url.resId);

            TextView shop_name = (TextView) this.getView(R.id.tv_thumbnail_shop_name);
            String des = item.productName;
            // A null or empty product name hides the name view instead of leaving an empty line.
            if (!TextUtils.isEmpty(des)) {
                shop_name.setVisibility(View.VISIBLE);
                shop_name.setText(des);
            } else {
                shop_name.setVisibility(View.GONE);
            }

            TextView productTip = (TextView) this.getView(R.id.tv_thumbnail_product_tip);
            final CommodityItemFlagModel flag = item.itemFlag;
            // Only one tag shows, checked in this order: gift flag equal to "1", a non-empty card
            // status, jnbtFlag equal to "1", then a non-empty return status; an item that is both
            // a gift and returned shows only the gift tag.
            if (flag != null && "1".equals(flag.giftFlag)) {
                //赠品
                productTip.setText(R.string.myebuy_promotion_zengpin);
                productTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_ff5500);
                productTip.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(item.pptvCardStatus)) {
                productTip.setText(item.pptvCardStatus);
                productTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_ff5500);
                productTip.setVisibility(View.VISIBLE);
            } else if (flag != null && "1".equals(flag.jnbtFlag)) {
                productTip.setText(R.string.act_goods_detail_energy_title);
                productTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_ff5500);
                productTip.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(item.returnStatus)) {
                //退货状态
                productTip.setText(item.returnStatus);
                // The return status tag is the only one drawn on the black background; the three
                // earlier tags share one other background.
                productTip.setBackgroundResource(R.drawable.ts_order_left_right_bottom_raduis_12_solid_black);
                productTip.setVisibility(View.VISIBLE);
            } else {
                productTip.setVisibility(View.GONE);
            }
        } else {
            itemView.setVisibility(View.GONE);
        }
    }
}
