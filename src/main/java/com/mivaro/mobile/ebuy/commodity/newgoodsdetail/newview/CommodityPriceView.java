/*
 * Shows a product price as a currency tag followed by the amount, using a layout that all three
 * constructors inflate through initView. Callers either pass a price to setPrice, which strips any
 * currency sign already in the text and shows both views, or pass a message to setNosaleText,
 * which hides the tag. setPriceColor recolours both parts together.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.newview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.R;

/**
 * 商品详情页顶部,价格
 */

public class CommodityPriceView extends LinearLayout {
    /**
     * Both are looked up in initView, so every other method relies on the layout having been
     * inflated first.
     */
    private TextView priceTag,priceText;

    public CommodityPriceView(Context context) {
        super(context);
        initView(context);
    }

    public CommodityPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommodityPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    private void initView(Context context) {
        // Skips the body when PatchProxy reports the call as handled; the same guard opens every
        // method in both files.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5370, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        inflate(context, R.layout.cmody_price_layout, this);

        priceTag = ( TextView ) findViewById( R.id.tv_price_tag );
        // The tag always shows this sign, so setPrice removes it from incoming text: "¥99.00" is
        // displayed as the tag "¥" plus "99.00".
        priceTag.setText("¥");
        priceText = ( TextView ) findViewById( R.id.tv_price_txtnum );
    }


    public void setPrice(String txt) {
        if (PatchProxy.proxy(new Object[]{txt}, this, changeQuickRedirect, false, 5371, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        txt = txt.replace("¥","");
        // If nothing is left after stripping, visibility and text stay as they were.
        if(!TextUtils.isEmpty(txt)) {
            priceTag.setVisibility(View.VISIBLE);
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(txt);
        }

    }
    public void setPriceColor(int color){
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 5372, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        priceTag.setTextColor(color);
        priceText.setTextColor(color);
    }
    public void setNosaleText(String nosaleText){
        if (PatchProxy.proxy(new Object[]{nosaleText}, this, changeQuickRedirect, false, 5373, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message then stands alone in the amount view, and a later non-empty setPrice makes
        // the tag visible again.
        priceTag.setVisibility(View.GONE);
        priceText.setText(nosaleText);
    }
}
