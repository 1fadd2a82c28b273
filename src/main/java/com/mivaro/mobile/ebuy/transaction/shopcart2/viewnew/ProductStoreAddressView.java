/*
 * Shows a store's name, address, phone and opening hours taken from a ServiceNetworkInfo. initView
 * inflates the layout without a parent, keeps its four text views, and adds the layout through
 * addContentView; setStoreInfo then fills those views. Each line puts a label resource and a model
 * value into the same template resource and renders the result with Html.fromHtml, so any markup
 * in the template takes effect.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ServiceNetworkInfo;

public class ProductStoreAddressView extends Cart2BaseView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView shopNameView;
    private TextView addressView;
    private TextView telView;
    private TextView timeView;

    /**
     * Both constructors call initView after the superclass constructor, so the text views exist
     * before setStoreInfo can run.
     */
    public ProductStoreAddressView(Context context) {
        super(context);
        initView();
    }

    public ProductStoreAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setStoreInfo(ServiceNetworkInfo model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 15924, new Class[]{ServiceNetworkInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        CharSequence shopNameStr = getResString(R.string.ts_cart2_o2o_shop_name_tip);
        shopNameStr = getFormattedString(R.string.ts_cart2_tip_and_content_new, shopNameStr, model.networkName);
        // Concatenating with an empty string turns the formatted CharSequence into the String that
        // Html.fromHtml takes.
        shopNameView.setText(Html.fromHtml(shopNameStr + ""));
        CharSequence addressStr = getResString(R.string.ts_cart2_o2o_shop_address_tip);
        addressStr = getFormattedString(R.string.ts_cart2_tip_and_content_new, addressStr, model.networkAddress);
        addressView.setText(Html.fromHtml(addressStr + ""));
        // The name and address rows are always shown. The phone and hours rows are hidden when
        // their value is null or empty, and shown again when a later model has a value.
        if (TextUtils.isEmpty(model.networkTel)) {
            telView.setVisibility(GONE);
        } else {
            telView.setVisibility(VISIBLE);
            CharSequence telStr = getResString(R.string.ts_cart2_o2o_shop_tel_tip);
            telStr = getFormattedString(R.string.ts_cart2_tip_and_content_new, telStr, model.networkTel);
            telView.setText(Html.fromHtml(telStr + ""));
        }
        if (TextUtils.isEmpty(model.networkTime)) {
            timeView.setVisibility(GONE);
        } else {
            timeView.setVisibility(VISIBLE);
            CharSequence timeStr = getResString(R.string.ts_cart2_o2o_shop_time_tip);
            timeStr = getFormattedString(R.string.ts_cart2_tip_and_content_new, timeStr, model.networkTime);
            timeView.setText(Html.fromHtml(timeStr + ""));
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null parent, so the view stands alone until addContentView attaches it
        // to this view.
        View view = inflateView(R.layout.ts_cart2_layout_o2o_shop_address_new, (ViewGroup) null);
        shopNameView = (TextView) view.findViewById(R.id.o2o_shop_name);
        addressView = (TextView) view.findViewById(R.id.o2o_address_name);
        telView = (TextView) view.findViewById(R.id.o2o_shop_tel);
        timeView = (TextView) view.findViewById(R.id.o2o_shop_time);
        addContentView(view);
    }
}
