/*
 * Shows a list of cart products in a RecyclerView, using one row layout held by ProductViewHolder.
 * setProducts swaps in a new list and refreshes. Binding runs from onBindViewHolder to
 * bindViewHolder to bindItem. bindItem resets the recycled holder, fills the product details,
 * hands the label and property rows to ProductItemViews, and adds store info only at the final
 * position. cartData is read once from Cart2SwitchHelper in the constructor; both detail binding
 * and store-address binding use it. Most methods first call PatchProxy.proxy with
 * changeQuickRedirect, and when the result reports isSupported they return that result and skip
 * their own body.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStringUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSTextViewUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2SwitchHelper;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.CartUtils;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.PriceFormatter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartItemBase;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ShopCartItem;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductAdapter extends RecyclerView.Adapter {
    /**
     * Static hook handed to every PatchProxy.proxy call in this outer class; a supported result
     * from that call replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    /**
     * Captured once in the constructor and never reassigned here, so every later bind reads the
     * same reference.
     */
    private Cart2Model cartData;
    /**
     * Starts empty so getItemCount is 0 before setProducts; setProducts stores the caller's list
     * itself, not a copy.
     */
    private List<CartItemBase> products = new ArrayList<>();

    ProductAdapter(Context context) {
        this.context = context;
        this.cartData = Cart2SwitchHelper.getInstance().getState();
    }

    public void setProducts(List<CartItemBase> products) {
        if (PatchProxy.proxy(new Object[]{products}, this, changeQuickRedirect, false, 15943, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Compared by identity, so passing the same list instance again after changing its
        // contents does not call notifyDataSetChanged.
        if (this.products != products) {
            this.products = products;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductViewHolder(parent, viewType);
    }

    public ProductViewHolder createProductViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 15944, new Class[]{ViewGroup.class, Integer.TYPE}, ProductViewHolder.class);
        if (result.isSupported) {
            return (ProductViewHolder) result.result;
        }
        // Inflated against parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params without being added to it here.
        final View view = LayoutInflater.from(context).inflate(R.layout.ts_cart2_layout_product_vertical_new, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ProductViewHolder) holder, position);
    }

    public void bindViewHolder(ProductViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 15945, new Class[]{ProductViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int itemCount = getItemCount();
        // Skips positions at or beyond the current list size instead of letting products.get
        // throw.
        if (position >= itemCount) return;

        CartItemBase item = products.get(position);
        // Only the final position of the whole list counts as last; with three products, positions
        // 0 and 1 pass false and only position 2 gets store info.
        boolean isLast = position == itemCount - 1;
        bindItem(holder, item, isLast);
    }

    private void bindItem(ProductViewHolder holder, CartItemBase item, boolean isLastItemOfStore) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Byte(isLastItemOfStore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15946, new Class[]{ProductViewHolder.class, CartItemBase.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Must run before the detail binding: limited items hide num and price and move the weight
        // text, and store info may show the address view. A recycled holder would otherwise carry
        // those changes onto the next item.
        holder.resetViews();
        bindProductDetails(holder, item);
        ProductItemViews.bindLabels(holder.serviceLabelLayout, item);
        ProductItemViews.bindProperties(holder.subPropertyLayout, item);
        if (isLastItemOfStore) {
            bindStoreInfo(holder, item);
        }
    }

    private void bindProductDetails(ProductViewHolder holder, CartItemBase item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 15947, new Class[]{ProductViewHolder.class, CartItemBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // The placeholder drawable depends on whether the item is disabled.
        Meteor.with(context).loadImage(item.getImageUrl(), holder.productImage, item.isDisabled() ? R.drawable.ts_common_image_extend : R.drawable.default_background_small);
        // Checkable items get a rounded tag before the code, limited items get a different tag and
        // a compact layout, and all others show the plain code.
        if (item.isCheckable()) {
            TSTextViewUtil.setPromotTextTag(context, holder.nameText, item.getCode(), context.getString(R.string.act_cart2_full_gift), TSTextViewUtil.TAG_TYPE.ROUND_RECT_TAG);
        } else if (item.isLimited()) {
            holder.numText.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.GONE);
            holder.weightText.setGravity(Gravity.START);
            TSTextViewUtil.setPromotTextTag(context, holder.nameText, item.getCode(), context.getString(R.string.ts_cart2_rent_tip), TSTextViewUtil.TAG_TYPE.ROUND_RECT_TAG);
        } else {
            holder.nameText.setText(item.getCode());
        }

        // Both 0.8f factors are passed straight to PriceFormatter along with the unit value; the
        // resulting span replaces any earlier text.
        SpannableString priceSpan = PriceFormatter.formatPrice(context, item.getUnit(), 0.8f, 0.8f, false);
        holder.priceText.setText(priceSpan);

        // The dark price colour and the price-type icon appear when any one of the gift, selected
        // or checked flags is set.
        if (item.isGift() || item.isSelected() || item.isChecked()) {
            holder.priceText.setTextColor(ContextCompat.getColor(context, R.color.color_444444));
            holder.priceTypeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.priceTypeIcon.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the weight slot's space when getPrice is zero or
        // negative.
        if (item.getPrice() <= 0) {
            holder.weightText.setVisibility(View.INVISIBLE);
        } else {
            holder.weightText.setVisibility(View.VISIBLE);
            // getPrice is printed with three decimals in the default locale; for example 1.5
            // becomes "1.500", and the decimal separator follows the device locale.
            holder.weightText.setText(context.getString(R.string.act_cart2_product_weight, String.format(Locale.getDefault(), "%.3f", item.getPrice())));
        }
        holder.numText.setText(context.getString(R.string.ts_cart2_product_num_util, item.getQuantity()));

        // Free shipping wins over disabled when both are set, because it is checked first.
        if (item.isFreeShipping()) {
            holder.iconText.setText(TSStringUtil.getString(R.string.cart_product_accessorychild));
            holder.iconText.setVisibility(View.VISIBLE);
        } else if (item.isDisabled()) {
            holder.iconText.setText(TSStringUtil.getString(R.string.act_cart2_extend));
            holder.iconText.setVisibility(View.VISIBLE);
        } else {
            holder.iconText.setVisibility(View.GONE);
        }

        // The spec text is delegated to the cart model's item summary; without a model or summary
        // the view is hidden.
        if (cartData != null && cartData.getItemSummary() != null) {
            cartData.getItemSummary().bindSpecView(holder.colorClusterText, item);
        } else {
            holder.colorClusterText.setVisibility(View.GONE);
        }

        // The coupon row shows only when the spec text parses to a non-zero number; for example
        // "12.5" shows the coupon string with "12.5" inserted unchanged.
        if (CartUtils.parseDouble(item.getSpecText()) == 0) {
            holder.o2oCouponText.setVisibility(View.GONE);
        } else {
            holder.o2oCouponText.setVisibility(View.VISIBLE);
            holder.o2oCouponText.setText(context.getString(R.string.act_cart2_o2o_coupon_price, item.getSpecText()));
        }
    }

    private void bindStoreInfo(ProductViewHolder holder, CartItemBase item) {
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 15948, new Class[]{ProductViewHolder.class, CartItemBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Store info exists only on ShopCartItem; other item types leave the address view GONE, as
        // set by resetViews.
        if (item instanceof ShopCartItem) {
            ShopCartItem shopItem = (ShopCartItem) item;
            // When showStoreAddress handles the item, the network-details path is skipped, even if
            // cartData is null and the view stays hidden.
            if (!showStoreAddress(shopItem, holder.storeAddressView)) {
                bindStoreAddress(shopItem, holder.storeAddressView);
            }
        }
    }

    private boolean showStoreAddress(ShopCartItem shopItem, ProductStoreAddressView addressView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shopItem, addressView}, this, changeQuickRedirect, false, 15949, new Class[]{ShopCartItem.class, ProductStoreAddressView.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns true whenever isCarShopSerWay2 holds, whether or not the view was made visible.
        if (shopItem.isCarShopSerWay2()) {
            if (cartData != null) {
                addressView.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return false;
    }

    private void bindStoreAddress(ShopCartItem shopItem, ProductStoreAddressView addressView) {
        if (PatchProxy.proxy(new Object[]{shopItem, addressView}, this, changeQuickRedirect, false, 15950, new Class[]{ShopCartItem.class, ProductStoreAddressView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both a non-null specialInfo and hasNetworkDetails are required; otherwise the view keeps
        // the GONE state from resetViews.
        if (shopItem.specialInfo != null && shopItem.specialInfo.hasNetworkDetails()) {
            addressView.setVisibility(View.VISIBLE);
            addressView.setStoreInfo(shopItem.specialInfo);
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15951, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return products.size();
    }

    /**
     * Caches every child view of one row, found once when the holder is created, so binds don't
     * search the tree again.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ImageView productImage;
        private TextView nameText;
        private TextView colorClusterText;
        private TextView iconText;
        private TextView priceText;
        private ImageView priceTypeIcon;
        private TextView weightText;
        private TextView numText;
        private TextView o2oCouponText;
        private FlowLayout serviceLabelLayout;
        private ViewGroup subPropertyLayout;
        private ProductStoreAddressView storeAddressView;

        ProductViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.iv_img);
            nameText = itemView.findViewById(R.id.tv_product_name);
            colorClusterText = itemView.findViewById(R.id.tv_color_cluster);
            iconText = itemView.findViewById(R.id.tv_product_icon);
            priceText = itemView.findViewById(R.id.tv_product_price);
            priceTypeIcon = itemView.findViewById(R.id.iv_price_type);
            weightText = itemView.findViewById(R.id.tv_product_weight);
            numText = itemView.findViewById(R.id.tv_product_num);
            o2oCouponText = itemView.findViewById(R.id.tv_o2o_coupon_price);
            serviceLabelLayout = itemView.findViewById(R.id.product_service_label_layout);
            subPropertyLayout = itemView.findViewById(R.id.product_sub_property_layout);
            storeAddressView = itemView.findViewById(R.id.product_store_address_layout);
        }

        /**
         * Restores the defaults that bindProductDetails and bindStoreInfo may change: price and
         * num visible, weight aligned to the end, address hidden. Other row views are set in every
         * branch of each bind, so they need no reset here.
         */
        void resetViews() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15952, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            priceText.setVisibility(View.VISIBLE);
            weightText.setGravity(Gravity.END);
            numText.setVisibility(View.VISIBLE);
            storeAddressView.setVisibility(View.GONE);
        }

    }

}
