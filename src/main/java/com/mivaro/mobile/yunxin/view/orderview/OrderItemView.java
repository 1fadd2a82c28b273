/*
 * Shows one order line in a chat order card: product image, name, price and quantity, plus a
 * supplier row, a top divider and a right arrow whose visibility the caller toggles. The
 * constructor inflates the layout and caches its child views. setData then stores the order and
 * the item and fills the product widgets in one pass. setData must come before the product widgets
 * show anything, because fillData dereferences the item without a null check.
 */
package com.mivaro.mobile.yunxin.view.orderview;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.OrderInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderItemInfoEntity;
import com.mivaro.mobile.yunxin.ui.utils.ChatUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class OrderItemView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView productIcon;
    private ImageView rightArrow;
    private OrderItemInfoEntity orderItemInfo;
    private OrderInfoEntity orderInfo;
    private LinearLayout supplierLayout;
    private TextView supplierText;
    private TextView supplierStatusText;
    private TextView topLine;
    private View productInfoLayout;
    private TextView productNameText;
    private TextView productPriceText;
    private TextView productQuantityText;
    private Context mContext;
    /**
     * Image address built by fillData. It is rebuilt on each setData call, and only when the item
     * has a part number.
     */
    private String imageUrl;

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so layout parameters from the layout's root are not applied;
        // the explicit MATCH_PARENT parameters below size it inside this view instead.
        LinearLayout OrderItemView = (LinearLayout) inflater.inflate(R.layout.view_chat_order_item, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(OrderItemView, params);
        bindViews(OrderItemView);
    }

    private void bindViews(View productItemView) {
        // When the patching hook reports the call as handled, the method returns before its own
        // body runs. Every method guarded this way behaves like that.
        if (PatchProxy.proxy(new Object[]{productItemView}, this, changeQuickRedirect, false, 25806, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        topLine = (TextView) productItemView.findViewById(R.id.order_list_item_topline);
        productInfoLayout = productItemView.findViewById(R.id.product_info_layout);
        supplierText = (TextView) productItemView.findViewById(R.id.product_supplier_text);
        supplierLayout = (LinearLayout) productItemView.findViewById(R.id.order_supplier_layout);
        supplierStatusText = (TextView) productItemView.findViewById(R.id.product_supplier_status);
        productIcon = (ImageView) productItemView.findViewById(R.id.product_icon);
        rightArrow = (ImageView) productItemView.findViewById(R.id.iv_toRight);
        productIcon = (ImageView) productItemView.findViewById(R.id.product_icon);
        productNameText = (TextView) productItemView.findViewById(R.id.product_info_name);
        productPriceText = (TextView) productItemView.findViewById(R.id.product_info_price);
        productQuantityText = (TextView) productItemView.findViewById(R.id.product_info_quantity);
    }

    /**
     * Reads every value from orderItemInfo, so setData must have stored a non-null item first.
     */
    private void fillData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25807, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String partNumberTemp = orderItemInfo.getPartNumber();
        // A null or empty part number skips the network load and shows the default small
        // background instead.
        if (partNumberTemp != null && !"".equals(partNumberTemp)) {
            String sellerCodeTemp = orderItemInfo.getVendorCode();
            // An empty vendor code falls back to a fixed ten-character code. High-resolution mode
            // passes 160 as the last argument and other modes pass 100. For example, an empty
            // vendor code in normal mode yields buildImgMoreURI(part, fallback, 1, 100).
            boolean imageMode = ChatUtils.isHighResImageMode(mContext);
            if (imageMode) {
                imageUrl = ImageUrlBuilder.buildImgMoreURI(partNumberTemp, TextUtils.isEmpty(sellerCodeTemp) ? "0000000000" : sellerCodeTemp, 1, 160);
            }else{
                imageUrl = ImageUrlBuilder.buildImgMoreURI(partNumberTemp, TextUtils.isEmpty(sellerCodeTemp) ? "0000000000" : sellerCodeTemp, 1, 100);
            }
            if(mContext != null){
                Meteor.with(mContext).loadImage(imageUrl, productIcon, R.drawable.default_background_small);
            }
        } else {
            productIcon.setImageResource(R.drawable.default_background_small);
        }
        productNameText.setText(orderItemInfo.getProdName());
        Html.fromHtml("<font color=\"#fc7c26\">¥</font><font color=\"#fc7c26\">" + StringUtils2.formatePrice(orderItemInfo.getPrice()) + "</font>");
        // Price is shown in plain text as a yuan sign followed by StringUtils2.formatePrice of the
        // item price.
        productPriceText.setText("¥" + StringUtils2.formatePrice(orderItemInfo.getPrice()));
        Html.fromHtml("<font color=\"#898989\">" + StringUtils2.formateNum(orderItemInfo.getQuantity()) + "</font>");
        // Quantity gets a fixed Chinese label in front of StringUtils2.formateNum of the item
        // quantity.
        productQuantityText.setText("数量:" + StringUtils2.formateNum(orderItemInfo.getQuantity()));
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden supplier row takes no space in the card.
     */
    public void setSupplierLayoutVisible(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25808, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isVisible) {
            supplierLayout.setVisibility(View.VISIBLE);
        } else {
            supplierLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows or removes the top divider line. GONE frees its space too.
     */
    public void setProductTopLineVisible(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25809, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isVisible) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
    }

    /**
     * Stores both entities and refills the widgets at once. Calling it again replaces the shown
     * data.
     */
    public void setData(OrderInfoEntity orderInfo, OrderItemInfoEntity orderItemInfoEntity) {
        if (PatchProxy.proxy(new Object[]{orderInfo, orderItemInfoEntity}, this, changeQuickRedirect, false, 25810, new Class[]{OrderInfoEntity.class, OrderItemInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.orderInfo = orderInfo;
        this.orderItemInfo = orderItemInfoEntity;
        fillData();
    }

    /**
     * Toggles the right arrow. Like the other setters it uses GONE, collapsing the space.
     */
    public void setRightVisible(boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25811, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isVisible) {
            rightArrow.setVisibility(View.VISIBLE);
        } else {
            rightArrow.setVisibility(View.GONE);
        }
    }
}
