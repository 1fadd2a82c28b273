/*
 * Builds the secondary parts of a cart product row: a flow of label chips, and a stack of property
 * rows for extensions, services, accessories, insurance, gifts, related items and charity tips.
 * bindLabels and bindProperties clear their container and rebuild it from a ShopCartItem; any
 * other CartItemBase leaves the container empty. Each property row comes from a new
 * ProductItemViews whose private constructor inflates one row layout and caches its child views.
 * The factory methods fill those views, return only itemView, and the row is added at full width
 * by addItemView. bindLabels also sets labelInfo.loaded, so its statistics event is sent only once
 * for each LabelInfo object.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.content.Context;
import android.text.TextUtils;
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
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.CharityInfoDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.ProductLabelDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.util.CartUtils;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CartItemBase;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ShopCartItem;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.CommodityInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ProductService;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.LabelInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ProductAddon;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.WarrantyItem;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductItemViews {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These instance fields belong to a single inflated row; only itemView leaves the factory
     * method that filled them.
     */
    private TextView iconText;
    private TextView nameText;
    private TextView priceText;
    private TextView numText;
    private ImageView arrowImage;

    private View itemView;

    /**
     * A single listener shared by all charity rows. It reads the String tag that createCharityView
     * stores on the row and opens a CharityInfoDialog with it; any other tag type would fail the
     * cast.
     */
    private static View.OnClickListener tagClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15964, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            String content = (String) v.getTag();
            CharityInfoDialog dialog = new CharityInfoDialog(v.getContext(), content);
            dialog.show();
        }
    };

    private ProductItemViews(Context context) {
        // Inflated with a null root, so the row has no layout params of its own; addItemView
        // supplies them.
        itemView = LayoutInflater.from(context).inflate(R.layout.ts_cart2_product_property_item, null);
        iconText = itemView.findViewById(R.id.product_property_icon_text);
        nameText = itemView.findViewById(R.id.product_property_name_text);
        numText = itemView.findViewById(R.id.product_property_num_text);
        priceText = itemView.findViewById(R.id.product_property_price_text);
        arrowImage = itemView.findViewById(R.id.product_property_arrow_image);
    }

    public static void bindLabels(FlowLayout layout, CartItemBase item) {
        if (PatchProxy.proxy(new Object[]{layout, item}, null, changeQuickRedirect, true, 15953, new Class[]{FlowLayout.class, CartItemBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout is hidden and emptied first, so recycled rows drop old chips; addLabelViews
        // makes it visible again when it adds content.
        layout.setVisibility(View.GONE);
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        // addLabelViews makes the layout clickable again through setOnClickListener when it adds
        // at least one list label.
        layout.setClickable(false);
        if (item instanceof ShopCartItem) {
            ShopCartItem shopItem = (ShopCartItem) item;
            List<LabelInfo.LabelItem> labels = null;
            // Report the label statistics only once per label info
            if (shopItem.labelInfo != null && shopItem.labelInfo.keyBuilder != null && !shopItem.labelInfo.loaded) {
                // The key joins commodity code, shop code and keyBuilder with underscores; for
                // example "100", "200" and "x" give "100_200_x".
                String labelinfoStr = new StringBuilder().append(shopItem.cmmdtyCode).append("_").append(shopItem.shopCode).append("_").append(shopItem.labelInfo.keyBuilder).toString();
                Map<String, String> map = new HashMap<>();
                map.put("bizid", "cart2");
                map.put("labelinfo", labelinfoStr);
                StatisticsProcessor.setCustomEvent("solplabel", map);
                // Set only after the event is sent, so later rebinds of the same item, such as
                // when it scrolls back into view, skip the report.
                shopItem.labelInfo.loaded = true;
            }
            if (shopItem.labelInfo != null) {
                labels = shopItem.labelInfo.allLabels;
            }
            // Called even when labels is null, so the delivery and activity chips can still
            // appear.
            addLabelViews(shopItem, layout, labels);
        }
    }

    private static void addLabelViews(ShopCartItem shopItem, FlowLayout parent, List<LabelInfo.LabelItem> labels) {
        if (PatchProxy.proxy(new Object[]{shopItem, parent, labels}, null, changeQuickRedirect, true, 15954, new Class[]{ShopCartItem.class, FlowLayout.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        final Context context = parent.getContext();
        // The tariff chip appears only when one-hour delivery is offered and tariffTag is
        // non-empty, and it gets a stroked background.
        if (shopItem.hasOneHourDelivery() && !TextUtils.isEmpty(shopItem.tariffTag)) {
            parent.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(context).inflate(R.layout.ts_cart2_item_label_layout_new, null);
            TextView labelNameText = view.findViewById(R.id.label_name);
            labelNameText.setText(shopItem.tariffTag);
            labelNameText.setBackgroundResource(R.drawable.ts_cart2_ff500_stroke_radius_24_bg);
            parent.addView(view);
        }

        // The activity chip shows an image loaded from activityUrl instead of text, so the name
        // view is hidden and the icon shown.
        if (!TextUtils.isEmpty(shopItem.activityUrl)) {
            parent.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(context).inflate(R.layout.ts_cart2_item_label_layout_new, null);
            TextView labelNameText = view.findViewById(R.id.label_name);
            labelNameText.setVisibility(View.GONE);
            ImageView labelIconImage = view.findViewById(R.id.label_icon);
            labelIconImage.setVisibility(View.VISIBLE);
            Meteor.with(context).loadImage(shopItem.activityUrl, labelIconImage);
            parent.addView(view);
        }

        // Returning here leaves no click listener, so the label dialog opens only for list labels.
        if (labels == null) return;
        // Counts down from 4, so at most four list chips are added; with six labels the loop adds
        // four and breaks when the counter reaches 0. These come on top of up to two earlier
        // chips.
        int MAX_LABEL = 4;
        // Ends up true exactly when at least one list label was added; an empty list leaves it
        // false and adds no listener.
        boolean hasLabel = false;
        parent.setVisibility(View.VISIBLE);
        for (LabelInfo.LabelItem labelItem : labels) {
            View view = LayoutInflater.from(context).inflate(R.layout.ts_cart2_item_label_layout_new, null);
            TextView labelNameText = view.findViewById(R.id.label_name);
            labelNameText.setText(labelItem.labelName);
            parent.addView(view);
            MAX_LABEL--;
            if (MAX_LABEL <= 0) {
                hasLabel = true;
                break;
            }
            hasLabel = true;
        }
        if (hasLabel) {
            parent.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15963, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CartUtils.trackClick("772074001");
                    // The dialog receives the full labels list, so all six labels in the example
                    // above are shown even though only four chips were drawn.
                    ProductLabelDialog labelDialog = new ProductLabelDialog(context, labels);
                    labelDialog.show();
                }
            });
        }
    }

    public static void bindProperties(ViewGroup parent, CartItemBase item) {
        if (PatchProxy.proxy(new Object[]{parent, item}, null, changeQuickRedirect, true, 15955, new Class[]{ViewGroup.class, CartItemBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the children are cleared; visibility of parent is not changed here.
        if (parent.getChildCount() > 0) {
            parent.removeAllViews();
        }
        if (item instanceof ShopCartItem) {
            ShopCartItem shopItem = (ShopCartItem) item;
            Context context = parent.getContext();

            // Rows are appended in a fixed order: extensions, services, refund goods, insurances,
            // label rows, gifts, related items, then charity tips.
            if (shopItem.hasExtendItems()) {
                for (WarrantyItem extensionItem : shopItem.extendItems) {
                    // Extension items for which isCollocation holds get no row.
                    if (extensionItem.isCollocation()) {
                        continue;
                    }
                    addItemView(parent, createExtensionView(context, extensionItem));
                }
            }
            if (shopItem.hasServiceInfos()) {
                for (ProductService serviceInfo : shopItem.serviceInfos) {
                    addItemView(parent, createServiceView(context, serviceInfo));
                }
            }
            if (shopItem.hasRefundGoods()) {
                for (CommodityInfo refundGoodInfo : shopItem.refundGoods) {
                    addItemView(parent, createAccessoryView(context, refundGoodInfo));
                }
            }

            if (shopItem.serveInsurances != null && !shopItem.serveInsurances.isEmpty()) {
                for (ProductAddon addon : shopItem.serveInsurances) {
                    // Standard-category addons show basePrice with a count of 1; special addons
                    // show no price and a count of 0, which hides the number. Addons matching
                    // neither get no row.
                    if (addon.isStandardCate()) {
                        addItemView(parent, createInsuranceView(context, addon.insureCmmdtyName, addon.basePrice, 1));
                    } else if (addon.isSpecialAddon()) {
                        addItemView(parent, createInsuranceView(context, addon.insureCmmdtyName, "", 0));
                    }
                }
            }
            if (shopItem.labelInfo != null && shopItem.labelInfo.allLabels != null) {
                for (LabelInfo.LabelItem label : shopItem.labelInfo.allLabels) {
                    // Labels for which isLabel54 holds also become insurance-style rows with a
                    // count of 1, in addition to any chip bindLabels drew for them.
                    if (label.isLabel54()) {
                        addItemView(parent, createInsuranceView(context, label.labelName, "", 1));
                    }
                }
            }
            if (shopItem.hasGiftItems()) {
                for (ShopCartItem giftItem : shopItem.giftItems) {
                    addItemView(parent, createGiftView(context, giftItem));
                }
            }
            // Related items are only null-checked and are drawn exactly like gifts.
            if (shopItem.relatedItems != null) {
                for (ShopCartItem relatedItem : shopItem.relatedItems) {
                    addItemView(parent, createGiftView(context, relatedItem));
                }
            }
            if (shopItem.hasProjectInfo()) {
                for (String projectCopywriting : shopItem.projectCopywritings) {
                    addItemView(parent, createCharityView(context, projectCopywriting));
                }
            }
        }
    }

    public static View createExtensionView(Context context, WarrantyItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, item}, null, changeQuickRedirect, true, 15956, new Class[]{Context.class, WarrantyItem.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ProductItemViews views = new ProductItemViews(context);
        // The arrow is hidden, and the raw warrantyPrice string is inserted after the currency
        // prefix.
        views.arrowImage.setVisibility(View.GONE);
        views.iconText.setText(context.getString(R.string.ts_cart2_product_extension));
        views.nameText.setText(item.cmmdtyName);
        views.priceText.setText(TSStringUtil.getString(R.string.act_cart2_rmb_prefix, item.warrantyPrice));
        views.numText.setText(TSStringUtil.getString(R.string.ts_cart2_product_num_util_str, item.cmmdtyQty));
        return views.itemView;
    }

    public static View createServiceView(Context context, ProductService item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, item}, null, changeQuickRedirect, true, 15957, new Class[]{Context.class, ProductService.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ProductItemViews views = new ProductItemViews(context);
        views.arrowImage.setVisibility(View.GONE);
        views.iconText.setText(context.getString(R.string.ts_cart2_product_service));
        views.nameText.setText(item.serveName);
        // A servePrice that parses above zero is shown with the currency prefix; anything else,
        // for example "0" or "0.00", shows the free-service text instead.
        if (CartUtils.parseDouble(item.servePrice) > 0) {
            views.priceText.setText(TSStringUtil.getString(R.string.act_cart2_rmb_prefix, item.servePrice));
        } else {
            views.priceText.setText(R.string.act_cart2_serve_item_free);
        }
        views.numText.setText(TSStringUtil.getString(R.string.ts_cart2_product_num_util, item.quantity));
        return views.itemView;
    }

    private static View createAccessoryView(Context context, CommodityInfo item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, item}, null, changeQuickRedirect, true, 15958, new Class[]{Context.class, CommodityInfo.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ProductItemViews views = new ProductItemViews(context);
        views.arrowImage.setVisibility(View.GONE);
        // Accessories reuse the service title as their icon text, and the price row is hidden
        // unless the price parses above zero.
        views.iconText.setText(context.getString(R.string.ts_cart2_product_service));
        views.nameText.setText(item.name);
        if (CartUtils.parseDouble(item.price) > 0) {
            views.priceText.setText(TSStringUtil.getString(R.string.act_cart2_rmb_prefix, item.price));
        } else {
            views.priceText.setVisibility(View.GONE);
        }
        views.numText.setText(TSStringUtil.getString(R.string.ts_cart2_product_num_util_str, item.quantity));
        return views.itemView;
    }

    public static View createGiftView(Context context, ShopCartItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, item}, null, changeQuickRedirect, true, 15959, new Class[]{Context.class, ShopCartItem.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ProductItemViews views = new ProductItemViews(context);
        views.arrowImage.setVisibility(View.GONE);
        views.iconText.setText(context.getString(R.string.ts_cart2_product_gift));
        // Gift rows never show a price, only the name and quantity.
        views.priceText.setVisibility(View.GONE);
        views.nameText.setText(item.cmmdtyName);
        views.numText.setText(TSStringUtil.getString(R.string.ts_cart2_product_num_util, item.cmmdtyQty));
        return views.itemView;
    }

    private static View createInsuranceView(Context context, String name, String price, int count) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, name, price, new Integer(count)}, null, changeQuickRedirect, true, 15960, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ProductItemViews views = new ProductItemViews(context);
        views.arrowImage.setVisibility(View.GONE);
        views.iconText.setText(context.getString(R.string.ts_cart2_product_insurance_title)); //保险
        views.nameText.setText(name);
        // The price is shown only when it parses above zero; otherwise the price view is hidden.
        if (CartUtils.parseDouble(price) > 0) {
            views.priceText.setText(TSStringUtil.getString(R.string.act_cart2_rmb_prefix, price));
        } else {
            views.priceText.setVisibility(View.GONE);
        }
        // A count of 0 hides the quantity; a positive count is made visible explicitly and
        // formatted into the quantity string.
        if (count > 0) {
            views.numText.setVisibility(View.VISIBLE);
            views.numText.setText(TSStringUtil.getString(R.string.ts_cart2_product_num_util, count));
        } else {
            views.numText.setVisibility(View.GONE);
        }
        return views.itemView;
    }

    private static View createCharityView(Context context, String tip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, tip}, null, changeQuickRedirect, true, 15961, new Class[]{Context.class, String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // This is the only factory that leaves the arrow as inflated, because the row is
        // clickable.
        ProductItemViews views = new ProductItemViews(context);
        views.priceText.setVisibility(View.GONE);
        views.numText.setVisibility(View.GONE);
        views.iconText.setText(context.getString(R.string.ts_cart2_charity_title));
        views.nameText.setText(tip);
        // The tip is stored as the tag because the shared tagClickListener reads its dialog
        // content from it.
        views.itemView.setTag(tip);
        views.itemView.setOnClickListener(tagClickListener);
        return views.itemView;
    }

    public static void addItemView(ViewGroup parent, View item) {
        if (PatchProxy.proxy(new Object[]{parent, item}, null, changeQuickRedirect, true, 15962, new Class[]{ViewGroup.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rows are inflated without a parent, so they get full width and wrap-content height here.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parent.addView(item, lp);
    }

}
