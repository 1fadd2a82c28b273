/*
 * Renders one product row of an order as a LinearLayout. The constructor stores the order detail,
 * the supplier code fallback and the divider flag, then inflates the row layout once and adds it
 * as the only child. createView picks the product image source, fills name, price, quantity and
 * tax, and shows or hides the bottom divider. The data is read only during construction.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyProductOrderDetail;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class ProductOrderItemView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private MyProductOrderDetail orderDetail;
    /**
     * When empty, createView replaces this with a fixed fallback code, and the field keeps that
     * value afterwards.
     */
    private String defaultSupplierCode;
    private boolean hideDivider;


    public ProductOrderItemView(Context context, AttributeSet attrs, MyProductOrderDetail orderDetail, String defaultSupplierCode, boolean hideDivider) {
        super(context, attrs);
        this.context = context;
        this.orderDetail = orderDetail;
        this.hideDivider = hideDivider;
        this.defaultSupplierCode = defaultSupplierCode;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // createView reads the fields assigned above, so they must be set before this call.
        addView(createView(inflater), params);


    }

    private View createView(final LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, this, changeQuickRedirect, false, 12934, new Class[]{LayoutInflater.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View containerView = inflater.inflate(
                R.layout.ts_order_view_order_confirm_product, null);
        ProductViewHolder viewHolder = new ProductViewHolder();

        viewHolder.icon = (RoundImageView) containerView.findViewById(R.id.view_product_icon);
        viewHolder.nameView = (TextView) containerView.findViewById(R.id.view_product_name);
        viewHolder.quantityView = (TextView) containerView.findViewById(R.id.view_prodcut_quantity);
        viewHolder.priceView = (TextView) containerView.findViewById(R.id.view_prodcut_price);
        viewHolder.taxView = (TextView) containerView.findViewById(R.id.view_prodcut_tax);
        viewHolder.bottomView = (View) containerView.findViewById(R.id.view_bottom);

        // hideDivider decides the bottom separator once at build time: GONE removes its space,
        // VISIBLE shows it.
        if(hideDivider){
            viewHolder.bottomView.setVisibility(GONE);
        }else{
            viewHolder.bottomView.setVisibility(VISIBLE);
        }
        viewHolder.icon.setRoundRadius(DimenUtils.dip2px(context, 6.0F));
        String imgUrl = null;
        // Image source order: the product image URL when present, then the after-sales icon when
        // fsFlag is "1", then a URL built from the product code. With none of these, no image is
        // loaded.
        if (!TextUtils.isEmpty(orderDetail.getProductImgUrl())) {
            Meteor.with(context).loadImage(orderDetail.getProductImgUrl(),
                    viewHolder.icon, R.drawable.default_background_small);
        } else if ("1".equals(orderDetail.getFsFlag())) {
            // Loads a fixed string key with the after-sales drawable as placeholder.
            Meteor.with(context).loadImage("shouhou", viewHolder.icon,
                    R.drawable.ts_order_center_shou_hou_icon);
        } else if (orderDetail.getProductCode() != null && !"".equals(orderDetail.getProductCode())) {

            if (TextUtils.isEmpty(defaultSupplierCode)) {
                defaultSupplierCode = "0000000000";
            }
            // The default code is used unless the item has its own supplier code and its item type
            // is "mptm" or "lyHwg".
            String supplierCode = defaultSupplierCode;
            // 跨境商品拼凑图片地址时使用该商品的商家编码
            if (!TextUtils.isEmpty(orderDetail.getSupplierCode()) && ("mptm".equals(orderDetail.getItemType()) || "lyHwg".equals(orderDetail.getItemType()))) {
                supplierCode = orderDetail.getSupplierCode();
            }
            // The two branches differ only in the last argument to buildImgMoreURI: 160 when high
            // quality is enabled, 100 otherwise.
            if (TSCommonUtil.isGetHighQuality()) {
                imgUrl = ImageUrlBuilder.buildImgMoreURI(
                        orderDetail.getProductCode(), supplierCode, 1, 160);
            } else {
                imgUrl = ImageUrlBuilder.buildImgMoreURI(
                        orderDetail.getProductCode(), supplierCode, 1, 100);
            }
            Meteor.with(context).loadImage(imgUrl, viewHolder.icon,
                    R.drawable.default_background_small);
        }

        viewHolder.nameView.setText(orderDetail.getProductName());
        // The price text is the currency-prefix format string applied to formatPrice of the
        // product total.
        viewHolder.priceView.setText(getContext().getString(R.string.act_cart2_rmb_prefix, OrderActionHelper.formatPrice(orderDetail.getTotalProduct())));

        // The quantity must parse to a positive int to be shown. For example, "3" shows as the
        // X-prefixed count while "0" hides it. INVISIBLE keeps the slot's space in the layout.
        if (TSCommonUtil.parserInt(orderDetail.getQuantityInIntValue()) > 0) {
            viewHolder.quantityView.setVisibility(View.VISIBLE);
            viewHolder.quantityView.setText(getContext().getString(R.string.cart1_num_prefix_X_1, orderDetail.getQuantityInIntValue()));
        } else {
            viewHolder.quantityView.setVisibility(View.INVISIBLE);
        }
        // The tax line is removed with GONE when the tax amount is empty, so rows without tax take
        // no extra space.
        if (TextUtils.isEmpty(orderDetail.getItemTaxAmount())) {
            viewHolder.taxView.setVisibility(View.GONE);
        } else {
            viewHolder.taxView.setVisibility(View.VISIBLE);
            viewHolder.taxView.setText(getContext().getString(R.string.confirm_order_tax_price,orderDetail.getItemTaxAmount()));
        }


        return containerView;
    }

    /**
     * Groups the views found in createView. It lives only for that call and is not stored on the
     * view.
     */
    public static class ProductViewHolder {
        RoundImageView icon;
        TextView nameView;
        TextView quantityView;
        TextView priceView;
        TextView taxView;
        View bottomView;

        ProductViewHolder() {}
    }
}
