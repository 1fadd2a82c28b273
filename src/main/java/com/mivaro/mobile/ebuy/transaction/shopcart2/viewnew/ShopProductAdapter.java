/*
 * Binds one card per shop to a RecyclerView, one RemarkInfo per row from the list given to the
 * constructor. bindShopViewHolder fills a row in a fixed order: header (icon, name, service
 * entry), product list, order remark, then fees. ShopViewHolder looks up its views once and limits
 * the remark input. Its click listener later reads the shop back from the service icon's tag,
 * which bindService must have set, and opens the consult page with a Bundle built from the shop
 * and its first commodity. Because holders are reused, the bind steps set visibility and state for
 * both outcomes.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.consult.router.ConsultRouter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.e.CartUtils;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.EmojiInputFilter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.MaxLengthWatcher;
import com.mivaro.mobile.ebuy.transaction.shopcart2.e.PriceFormatter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartItemBase;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.RemarkInfo;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.util.TextFormatUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车商品店铺信息Adapter
 */
public class ShopProductAdapter extends RecyclerView.Adapter<ShopProductAdapter.ShopViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Kept by reference, not copied: after this list changes, the adapter must be notified before
     * the RecyclerView shows the change.
     */
    private List<RemarkInfo> shops;

    public ShopProductAdapter(Context context, List<RemarkInfo> shops) {
        this.context = context;
        this.shops = shops;
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both RecyclerView callbacks forward to public methods that carry the patch check.
        return createShopViewHolder(parent, viewType);
    }

    public ShopViewHolder createShopViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 15932, new Class[]{ViewGroup.class, Integer.TYPE}, ShopViewHolder.class);
        if (result.isSupported) {
            return (ShopViewHolder) result.result;
        }
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.ts_cart2_activity_product_list_item, parent, false);
        return new ShopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopViewHolder holder, int position) {
        bindShopViewHolder(holder, position);
    }

    public void bindShopViewHolder(ShopViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 15933, new Class[]{ShopViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A position past the end of the list leaves the holder showing whatever it held before.
        if (position >= getItemCount()) {
            return;
        }
        RemarkInfo info = shops.get(position);
        bindItem(holder, info);
        bindProducts(holder, info);
        bindRemark(holder, info);
        bindFare(holder, info);
    }

    private void bindItem(ShopViewHolder holder, RemarkInfo info) {
        if (PatchProxy.proxy(new Object[]{holder, info}, this, changeQuickRedirect, false, 15934, new Class[]{ShopViewHolder.class, RemarkInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // 店铺logo
        setShopIcon(holder.shopIcon, info);
        // 店铺名字
        holder.shopName.setText(info.getShopNameText());
        // 客服入口
        bindService(holder, info);
    }

    private void setShopIcon(ImageView icon, RemarkInfo info) {
        if (PatchProxy.proxy(new Object[]{icon, info}, this, changeQuickRedirect, false, 15935, new Class[]{ImageView.class, RemarkInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checks run in order: any oversea-type flag wins, then type one, then the fresh-shop
        // flag, then plain shops; every other shop gets the default shop icon.
        if (info.isFirstOverSeaItem() || info.isTypeFour() || info.isTypeFive() || info.isOverseaSelfShop()) {
            icon.setImageResource(R.drawable.ts_cart2_shop_oversea_icon);
        } else if (info.isTypeOne()) {
            icon.setImageResource(R.drawable.ts_cart2_shop_special_icon);
        } else if (info.isHwgShop()) {
            icon.setImageResource(R.drawable.ts_cart2_shop_fresh_icon);
        } else if (info.isPlainShop()) {
            icon.setImageResource(R.drawable.ts_cart2_shop_suning_icon);
        } else {
            icon.setImageResource(R.drawable.ts_cart2_shop_c_icon);
        }
    }

    private void bindService(ShopViewHolder holder, RemarkInfo info) {
        if (PatchProxy.proxy(new Object[]{holder, info}, this, changeQuickRedirect, false, 15936, new Class[]{ShopViewHolder.class, RemarkInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // These shop kinds get no service entry; the listener is cleared too, so a reused holder
        // cannot open the page for a shop it showed earlier.
        if (info.isPlainShop() || info.isOverSeaShop() || info.isSelfOrOverSeaShop() || info.isOverseaSelfShop()) {
            holder.serviceIcon.setVisibility(View.GONE);
            holder.serviceIcon.setOnClickListener(null);
            return;
        }
        holder.serviceIcon.setVisibility(View.VISIBLE);
        if (info.isFirstTmFlag() || info.isHwgShop()) {
            holder.serviceIcon.setImageResource(R.drawable.ts_sn_sale_hwg_fresh_service);
        } else {
            holder.serviceIcon.setImageResource(R.drawable.ts_cshop_service);
        }
        // The shop is stored as the tag because the holder's single listener reads it back on
        // click.
        holder.serviceIcon.setTag(info);
        holder.serviceIcon.setOnClickListener(holder.serviceClickListener);
    }

    private void bindProducts(ShopViewHolder holder, RemarkInfo info) {
        if (PatchProxy.proxy(new Object[]{holder, info}, this, changeQuickRedirect, false, 15937, new Class[]{ShopViewHolder.class, RemarkInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hands the product list a new list of the commodities, typed as CartItemBase.
        holder.productList.setProducts(new ArrayList<CartItemBase>(info.commodities));
    }

    private void bindRemark(ShopViewHolder holder, RemarkInfo info) {
        if (PatchProxy.proxy(new Object[]{holder, info}, this, changeQuickRedirect, false, 15938, new Class[]{ShopViewHolder.class, RemarkInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hidden when there is no memo and it cannot be edited, or for oversea self shops; a shop
        // that cannot be edited but has a memo shows it read-only.
        if ((TextUtils.isEmpty(info.orderMemo) && !info.isEnabled()) || info.isOverseaSelfShop()) {
            holder.remarkLayout.setVisibility(View.GONE);
            return;
        }
        holder.remarkLayout.setVisibility(View.VISIBLE);
        // Ties the edit field to this shop's RemarkInfo, since a reused holder may have shown
        // another shop.
        holder.remarkEdit.setTag(info);
        holder.remarkEdit.setText(info.orderMemo);
        // 不可编辑
        if (!info.isEnabled()) {
            // setFocusable(false) also clears touch-mode focus, but setFocusable(true) does not
            // restore it, which is why the editable branch sets it again.
            holder.remarkEdit.setEnabled(false);
            holder.remarkEdit.setFocusable(false);
        } else {
            holder.remarkEdit.setEnabled(true);
            holder.remarkEdit.setFocusable(true);
            holder.remarkEdit.setFocusableInTouchMode(true);
        }
    }

    private void bindFare(ShopViewHolder holder, RemarkInfo info) {
        if (PatchProxy.proxy(new Object[]{holder, info}, this, changeQuickRedirect, false, 15939, new Class[]{ShopViewHolder.class, RemarkInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first commodity's insurance text is used; a null or empty commodity list gives
        // an empty string and hides the line.
        String insurance = info.commodities != null && !info.commodities.isEmpty() ? info.commodities.get(0).getInsuranceText() : "";
        if (TextUtils.isEmpty(insurance)) {
            holder.insuranceLayout.setVisibility(View.GONE);
        } else {
            holder.insuranceLayout.setVisibility(View.VISIBLE);
            holder.insuranceText.setText(insurance);
        }

        // A fee that parses to zero shows the free-fare text in colour 333333; any other fee shows
        // the fare title plus the formatted amount in colour FF5500. Both branches set the colour
        // because holders are reused.
        if (CartUtils.parsePrice(info.getDeliveryFee()) == 0) {
            holder.shipPriceText.setText(context.getString(R.string.free_fare));
            int textColor = ContextCompat.getColor(context, R.color.color_333333);
            holder.shipPriceText.setTextColor(textColor);
        } else {
            int textColor = ContextCompat.getColor(context, R.color.color_FF5500);
            holder.shipPriceText.setTextColor(textColor);
            setFareText(holder.shipPriceText, context.getString(R.string.fare), TextFormatUtil.formatPrice(info.getDeliveryFee()));
        }

        // Tax is shown only when the shop's first item is an oversea item; with no tax fare it
        // reads 0.00.
        if (info.isFirstOverSeaItem()) {
            String taxFeeStr;
            if (info.hasTaxFare()) {
                taxFeeStr = TextFormatUtil.formatPrice(info.taxFare);
            } else {
                taxFeeStr = "0.00";
            }
            holder.taxPriceText.setVisibility(View.VISIBLE);
            int textColor = ContextCompat.getColor(context, R.color.color_FF5500);
            holder.taxPriceText.setTextColor(textColor);
            setFareText(holder.taxPriceText, context.getString(R.string.ts_cart2_tax_fare_title), taxFeeStr);
        } else {
            holder.taxPriceText.setVisibility(View.GONE);
        }
    }

    private void setFareText(TextView view, String title, String num) {
        if (PatchProxy.proxy(new Object[]{view, title, num}, this, changeQuickRedirect, false, 15940, new Class[]{TextView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The title gets the 26px dimension as its text size and colour 333333, then the price
        // span is appended after it, so the view reads title then amount.
        int fontSize = context.getResources().getDimensionPixelSize(R.dimen.android_public_text_size_26px);
        int titleColor = ContextCompat.getColor(context, R.color.color_333333);
        SpannableStringBuilder sb = CartUtils.buildStyledText(title, titleColor, fontSize);
        CharSequence priceSp = PriceFormatter.formatSpan(context, num, 1f, 0.8f, true);
        sb.append(priceSp);
        view.setText(sb);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15941, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Also the bound bindShopViewHolder uses to skip positions outside the list.
        return shops.size();
    }

    public static class ShopViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView shopIcon;
        private TextView shopName;
        private ImageView serviceIcon;
        private ProductListVerticalView productList;
        private View remarkLayout;
        private EditText remarkEdit;
        private View insuranceLayout;
        private TextView insuranceText;
        private TextView shipPriceText;
        private TextView taxPriceText;

        /**
         * Views are looked up once per holder, and the remark limits are set here rather than on
         * each bind.
         */
        ShopViewHolder(View itemView) {
            super(itemView);
            shopIcon = itemView.findViewById(R.id.shop_icon_image);
            shopName = itemView.findViewById(R.id.tv_shopname);
            serviceIcon = itemView.findViewById(R.id.iv_shop_service);
            productList = itemView.findViewById(R.id.product_shop_detail_layout);
            remarkLayout = itemView.findViewById(R.id.shop_remark_layout);
            remarkEdit = itemView.findViewById(R.id.et_cart2_oshop);
            remarkEdit.addTextChangedListener(new MaxLengthWatcher(remarkEdit, 120));
            // setFilters replaces any filters set in the layout: emoji are dropped and input stops
            // at 120 characters, the same limit the watcher above gets.
            remarkEdit.setFilters(new InputFilter[]{new EmojiInputFilter(), new InputFilter.LengthFilter(120)});
            insuranceLayout = itemView.findViewById(R.id.rl_insurance);
            insuranceText = itemView.findViewById(R.id.tv_insurance);
            shipPriceText = itemView.findViewById(R.id.tv_ship_price);
            taxPriceText = itemView.findViewById(R.id.tv_tax_price);

        }

        /**
         * Built with each holder before the constructor body runs and shared by every shop the
         * holder later shows; it relies on the tag that bindService sets.
         */
        private View.OnClickListener serviceClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15942, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Context context = v.getContext();
                // bindService sets this tag before it attaches the listener, so the tag holds the
                // shop last bound to the holder.
                RemarkInfo info = (RemarkInfo) v.getTag();
                Bundle service = new Bundle();
                service.putString("comeFrompage", ConsultRouter.fourGoodPageType);
                // Shops with the first flag send one click event and a fixed group id; all others
                // send the shop name and code, and one specific shop code reports its own event.
                if (info.isFirstTmFlag()) {
                    StatisticsTools.setClickEvent("772056002");
                    CartUtils.reportClick("772056002");
                    service.putString("gId", "14266");
                } else {
                    service.putBoolean("isCStore", true);
                    service.putString("shopName", info.getShopNameText());
                    service.putString("shopCode", info.shopCode);
                    if ("0010128947".equals(info.shopCode)) {
                        StatisticsTools.setClickEvent("772056003");
                        CartUtils.reportClick("772056003");
                    } else {
                        StatisticsTools.setClickEvent("772056001");
                        CartUtils.reportClick("772056001");
                    }
                }
                // Product fields come only from the first commodity. The page URL is the product
                // base URL plus the supplier code, a slash, the commodity code and .html. With no
                // commodities, only the shop fields are sent.
                if (info.commodities != null && !info.commodities.isEmpty()) {
                    service.putString("productUrl", SuningUrl.PRODUCT_SUNING_COM + info.commodities.get(0).supplierCode + "/" + info.commodities.get(0).getCmmdtyCode() + ".html");
                    service.putBoolean("isSWL", info.commodities.get(0).isSwlFlagSet());
                    service.putString("productId", info.commodities.get(0).getCmmdtyCode());
                    service.putString("goodsName", info.commodities.get(0).getCmmdtyName());
                    service.putString("goods_price", String.valueOf(info.commodities.get(0).getPrice()));
                    service.putString("productImage", info.commodities.get(0).getImageUrl());
                    service.putBoolean("factorySendFlag", info.commodities.get(0).isFactorySend());
                    // The product type is picked in order: the first flag, then a first oversea
                    // item, then the commodity's own flag; if none match, no type is put.
                    if (info.isFirstTmFlag()) {
                        service.putString("productType", "temai");
                    } else if (info.isFirstOverSeaItem()) {
                        service.putString("productType", "HWG");
                    } else if (info.commodities.get(0).lyProduct) {
                        service.putString("productType", "LY");
                    }
                }
                // Opens the consult page through the module router with the filled Bundle.
                Module.pageRouter(context, 0, 240002, service);
            }
        };
    }
}
