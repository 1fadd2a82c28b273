/*
 * Shows a sideways-scrolling row of cart product thumbnails. Either setter builds a fresh
 * LinearLayout with one inflated item per entry, then replaces the scroll view's only child with
 * it, so each call discards the previous row. setProducts takes cart items and shows only their
 * images. setProductPairs takes code pairs and looks up image, quantity and price in the shared
 * Cart2Model state, showing count and price only when they are known. All four constructors end in
 * init, which hides the scroll bar.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2SwitchHelper;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ShopCartItem;

import java.util.List;

/**
 * 产品列表横向滑动视图
 */
public class ProductsHorizontalView extends HorizontalScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProductsHorizontalView(Context context) {
        super(context);
        init();
    }

    public ProductsHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductsHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ProductsHorizontalView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setHorizontalScrollBarEnabled(false);
    }

    public void setProducts(List<ShopCartItem> products) {
        if (PatchProxy.proxy(new Object[]{products}, this, changeQuickRedirect, false, 15930, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // LinearLayout is horizontal by default, so the items line up side by side; an empty list
        // yields an empty row that still replaces the old one.
        LinearLayout l = new LinearLayout(getContext());
        for (ShopCartItem item : products) {
            View view = View.inflate(getContext(), R.layout.ts_cart2_product_item_self_deliver_new, null);
            ImageView incImageView = (ImageView) view.findViewById(R.id.public_item_product_img_more);
            Meteor.with(getContext()).loadImage(item.getImageUrl(), incImageView, R.drawable.default_background_small);
            TextView tvPNum = (TextView) view.findViewById(R.id.product_item_more);
            // This variant shows images only: count and price are hidden for every item.
            tvPNum.setVisibility(View.GONE);
            TextView tvPrice = (TextView) view.findViewById(R.id.product_item_price);
            tvPrice.setVisibility(View.GONE);
            l.addView(view);
        }
        // HorizontalScrollView hosts only one direct child, so the old row must be removed before
        // the new one is added.
        removeAllViews();
        addView(l);
    }

    public void setProductPairs(List<Pair<String, String>> skuIds) {
        if (PatchProxy.proxy(new Object[]{skuIds}, this, changeQuickRedirect, false, 15931, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout l = new LinearLayout(getContext());
        // Read once for the whole list; a null model means fallback image URLs and no count or
        // price for any item.
        Cart2Model model = Cart2SwitchHelper.getInstance().getState();
        for (Pair<String, String> pair : skuIds) {
            // pair.first is matched against an item's supplier code and pair.second against its
            // commodity code.
            String vendorCode = pair.first;
            String gaiFlag = pair.second;
            View view = View.inflate(getContext(), R.layout.ts_cart2_product_item_self_deliver_new, null);
            ImageView incImageView = (ImageView) view.findViewById(R.id.public_item_product_img_more);
            String imageUrl = "";
            if (model != null) {
                // The first cart item that matches both codes supplies the image URL; with no
                // match the URL stays empty.
                for (ShopCartItem item : model.getItems()) {
                    if (item.getCmmdtyCode().equals(gaiFlag) && item.supplierCode.equals(vendorCode)) {
                        imageUrl = item.getImageUrl();
                        break;
                    }
                }
            }
            // An empty URL falls back to one that TSCommonUtil builds from the two codes.
            Meteor.with(getContext()).loadImage(TextUtils.isEmpty(imageUrl) ? TSCommonUtil.getUrl(vendorCode, gaiFlag) : imageUrl, incImageView, R.drawable.default_background_small);

            int pNum = 0;
            String price = null;
            if (model != null && model.cartFlags != null) {
                // Both maps are keyed by the two codes joined with no separator, for example "A1"
                // and "B2" give the key "A1B2"; a missing key keeps the count at 0 and the price
                // at null.
                if (model.cartFlags.quantityByKey != null && model.cartFlags.quantityByKey.containsKey(vendorCode + gaiFlag)) {
                    pNum = model.cartFlags.quantityByKey.get(vendorCode + gaiFlag);
                }
                if (model.cartFlags.itemTypes != null && model.cartFlags.itemTypes.containsKey(vendorCode + gaiFlag)) {
                    price = model.cartFlags.itemTypes.get(vendorCode + gaiFlag);
                }
            }
            TextView tvPNum = (TextView) view.findViewById(R.id.product_item_more);
            // A count of zero or below hides the count view; otherwise it is shown through the
            // count format string.
            if (pNum > 0) {
                tvPNum.setText(TSCommonUtil.getString(R.string.act_cart2_opm_pnum, pNum));
            } else {
                tvPNum.setVisibility(View.GONE);
            }
            TextView tvPrice = (TextView) view.findViewById(R.id.product_item_price);
            // A null or empty price hides the price view; otherwise it is shown after the currency
            // prefix string.
            if (TextUtils.isEmpty(price)) {
                tvPrice.setVisibility(View.GONE);
            } else {
                tvPrice.setText(TSCommonUtil.getString(R.string.act_cart2_rmb_prefix, price));
            }
            l.addView(view);
        }
        removeAllViews();
        addView(l);
    }

}
