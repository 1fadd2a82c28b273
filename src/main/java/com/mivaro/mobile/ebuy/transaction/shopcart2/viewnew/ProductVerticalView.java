/*
 * Builds the vertical cart row for one cart item. createView inflates the layout, fills title,
 * price, quantity, spec line, coupon, image and labels from the item, and keeps the quantity text
 * in a field. addEditNum is meant to run after createView: when editing, it puts a supplied editor
 * in place of that quantity text. addLabels passes property labels to the shared ProductItemViews
 * helper. Each of the three methods first offers the call to the Robust patch proxy and returns
 * early when a patch handles it.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStringUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSTextViewUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2SwitchHelper;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.e.CartUtils;
import com.mivaro.mobile.ebuy.transaction.shopcart2.e.PriceFormatter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartItemBase;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ShopCartItem;

/**
 * 商品纵向item视图
 */
public class ProductVerticalView extends Cart2BaseView {
    /**
     * Patch hook read by each PatchProxy.proxy check in this class; when a patch supports a
     * method, the patch's result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by createView and read by addEditNum, which hides it once an editor takes its place.
     */
    TextView numView;

    public ProductVerticalView(Context context) {
        super(context);
    }

    public ProductVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("deprecation")
    View createView(CartItemBase item, boolean hasEditEntry) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Byte(hasEditEntry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15926, new Class[]{CartItemBase.class, Boolean.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with no parent, so the caller must attach the returned view.
        View productVertical = inflateView(R.layout.ts_cart2_layout_product_vertical_new, null);
        // 数量
        numView = (TextView) productVertical.findViewById(R.id.tv_product_num);
        // 价格
        TextView priceText = (TextView) productVertical.findViewById(R.id.tv_product_price);
        // 标题
        TextView titleText = (TextView) productVertical.findViewById(R.id.tv_product_name);
        // 重量，一直隐藏
        TextView weightText = (TextView) productVertical.findViewById(R.id.tv_product_weight);
        // INVISIBLE rather than GONE keeps the weight slot's space in the layout.
        weightText.setVisibility(View.INVISIBLE);

        // The branches are checked in order, so a gift gets the gift tag even if it is also
        // limited or disabled, and the limited case applies only when an edit entry exists.
        if (item.isGift()) {
            TSTextViewUtil.setPromotTextTag(getContext(), titleText, item.getCode(), getResString(R.string.act_cart2_full_gift), TSTextViewUtil.TAG_TYPE.ROUND_RECT_TAG);
        } else if (hasEditEntry && item.isLimited()) {
            // A limited item cannot be clicked, loses quantity and price, and gets the rent tip
            // tag in front of its code.
            productVertical.setClickable(false);
            productVertical.setEnabled(false);
            numView.setVisibility(View.GONE);
            priceText.setVisibility(View.GONE);
            TSTextViewUtil.setPromotTextTag(getContext(), titleText, item.getCode(), getResString(R.string.ts_cart2_rent_tip), TSTextViewUtil.TAG_TYPE.ROUND_RECT_TAG);
        } else if (item.isDisabled()) {
            productVertical.setClickable(false);
            productVertical.setEnabled(false);
            titleText.setText(item.getCode());
        } else {
            titleText.setText(item.getCode());
        }

        // Set in every case, including the limited one where the price view is already hidden.
        priceText.setText(PriceFormatter.formatSpan(getContext(), item.getUnit(), 0.8f, 1f, false));

        View rightImg = productVertical.findViewById(R.id.iv_price_type);
        // Any one of the three flags turns the price colour to 444444 and shows the price-type
        // icon; otherwise the icon is taken out of the layout.
        if (item.isPriceType02() || item.isPromoFlag() || item.isActivity24()) {
            priceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_444444));
            rightImg.setVisibility(View.VISIBLE);
        } else {
            rightImg.setVisibility(View.GONE);
        }

        numView.setText(getFormattedString(R.string.cart_quntity_flag, item.getQuantity()));
        TextView productColor = (TextView) productVertical.findViewById(R.id.tv_product_icon);
        // Hidden by default; a service sub-item wins over an editable item when both flags are
        // set.
        productColor.setVisibility(View.GONE);
        if (item.isServiceSubItem()) {
            productColor.setVisibility(View.VISIBLE);
            productColor.setText(TSStringUtil.getString(R.string.cart_product_accessorychild));
        } else if (item.isEditable()) {
            productColor.setVisibility(View.VISIBLE);
            productColor.setText(TSStringUtil.getString(R.string.act_cart2_extend));
        }

        TextView clusterText = (TextView) productVertical.findViewById(R.id.tv_color_cluster);
        // The spec line comes from the shared cart state; with no model or no item summary it is
        // hidden.
        Cart2Model model = Cart2SwitchHelper.getInstance().getState();
        if (model != null && model.getItemSummary() != null) {
            model.getItemSummary().bindSpecView(clusterText, item);
        } else {
            clusterText.setVisibility(View.GONE);
        }

        // o2o优惠券
        TextView coupontMoneyText = (TextView) productVertical.findViewById(R.id.tv_o2o_coupon_price);
        // A coupon price that parses to zero hides the line; any other value is shown through the
        // coupon format string.
        if (CartUtils.parsePrice(item.getO2oCouponPrice()) == 0) {
            coupontMoneyText.setVisibility(View.GONE);
        } else {
            coupontMoneyText.setText(getFormattedString(R.string.act_cart2_o2o_coupon_price, item.getO2oCouponPrice()));
        }

        ImageView imageView = (ImageView) productVertical.findViewById(R.id.iv_img);
        // Editable items get a different placeholder drawable while the image loads.
        loadImage(item.getImageUrl(), imageView, item.isEditable() ? R.drawable.ts_common_image_extend : R.drawable.default_background_small);

        FlowLayout flowLayout = (FlowLayout) productVertical.findViewById(R.id.product_service_label_layout);
        ProductItemViews.bindLabels(flowLayout, item);
        return productVertical;
    }

    @SuppressWarnings("deprecation")
    void addEditNum(ViewGroup parent, Cart2EditNumView numView, boolean editing) {
        // The parameter shadows the field, so this.numView below is the quantity text created by
        // createView.
        if (PatchProxy.proxy(new Object[]{parent, numView, new Byte(editing ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15927, new Class[]{ViewGroup.class, Cart2EditNumView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing changes unless a parent and an editor exist and editing is on; then the editor
        // is added, its container shown and the static quantity hidden.
        if (parent == null || numView == null || !editing) {
            // do nothing
        } else {
            parent.addView(numView);
            parent.setVisibility(View.VISIBLE);
            this.numView.setVisibility(View.GONE);
        }
    }

    void addLabels(ViewGroup targetContainer, ShopCartItem item) {
        if (PatchProxy.proxy(new Object[]{targetContainer, item}, this, changeQuickRedirect, false, 15928, new Class[]{ViewGroup.class, ShopCartItem.class}, Void.TYPE).isSupported) {
            return;
        }
        ProductItemViews.bindProperties(targetContainer, item);
    }
}
