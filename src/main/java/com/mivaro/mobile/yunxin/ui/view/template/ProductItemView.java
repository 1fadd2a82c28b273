/*
 * Renders one product row with image, name, price and quantity, from either a ProductObj or an
 * EventCardObj through two setData overloads. Both overloads load the image with the same
 * placeholder drawable and build the price from the currency string plus the value formatted by
 * StringUtils2, drawn at priceTextSize. Only the EventCardObj path shows a quantity; the
 * ProductObj path empties it. setPrrceTextSize affects only setData calls made after it.
 */
package com.mivaro.mobile.yunxin.ui.view.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity.EventCardObj;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity.ProductObj;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.view.common.image.YXImageView;

/**
 * 类描述：消息模板2--商品信息/售后信息
 */
public class ProductItemView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private YXImageView productIcon;

    private TextView productName;

    private TextView productPrice;

    private TextView productNum;

    /**
     * Size argument handed to StringUtils2.setPriceText; it starts at 27 and is read again by each
     * setData call.
     */
    private int priceTextSize = 27;

    public ProductItemView(Context context) {
        this(context, null);
    }

    public ProductItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 25704, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_product_item, this);
        productIcon = (YXImageView) view.findViewById(R.id.product_icon);
        productName = (TextView) view.findViewById(R.id.product_name);
        productPrice = (TextView) view.findViewById(R.id.product_price);
        productNum = (TextView) view.findViewById(R.id.product_num);
    }

    public void setPrrceTextSize(int size) {
        this.priceTextSize = size;
    }

    public void setData(ProductObj data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 25705, new Class[]{ProductObj.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null input returns at once and keeps whatever the row showed before.
        if (data == null) {
            return;
        }
        ImageLoader2.loadImage(getContext(), productIcon, data.getImgUrl(), R.drawable.default_background_band_edge_small);
        ViewUtils2.setTextViewText(productName, data.getTitle());
        // The price text is the currency string from resources followed by the value returned by
        // fixDecimalPlaces with its flag set to true.
        StringUtils2.setPriceText(getContext(), productPrice, priceTextSize, getContext().getString(R.string.prcie_symbol) +
                StringUtils2.fixDecimalPlaces(data.getPrice(), true));
        // The quantity is emptied so that a row which earlier showed an event card keeps no stale
        // count.
        ViewUtils2.setTextViewText(productNum, "");
    }

    public void setData(EventCardObj eventCard) {
        if (PatchProxy.proxy(new Object[]{eventCard}, this, changeQuickRedirect, false, 25706, new Class[]{EventCardObj.class}, Void.TYPE).isSupported) {
            return;
        }
        if (eventCard == null) {
            return;
        }
        ImageLoader2.loadImage(getContext(), productIcon, eventCard.getCommodityPicUrl(), R.drawable.default_background_band_edge_small);
        ViewUtils2.setTextViewText(productName, eventCard.getCommodityName());
        StringUtils2.setPriceText(getContext(), productPrice, priceTextSize, getContext().getString(R.string.prcie_symbol) +
                StringUtils2.fixDecimalPlaces(eventCard.getReturnAmount(), true));
        ViewUtils2.setTextViewText(productNum, formatQuantity(eventCard.getQuantity()));
    }

    /**
     * Drops any fractional part by cutting at the first dot and puts x in front, with no rounding:
     * "3.00" becomes "x3", "2.9" becomes "x2", "5" becomes "x5", and null or empty becomes a bare
     * "x".
     */
    private String formatQuantity(String quantity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{quantity}, this, changeQuickRedirect, false, 25707, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = TextUtils.isEmpty(quantity) ? "" : quantity;
        if (!TextUtils.isEmpty(quantity) && quantity.contains(".")) {
            result = quantity.substring(0, quantity.indexOf("."));
        }
        return "x" + result;
    }
}
