/*
 * Shows the discount dialog's title row, with three texts inflated from one layout into this
 * RelativeLayout. bind hands the DiscountTag to the DiscountStyleHelper first, then asks that
 * helper whether the discount is special or active and what title, colour and subtitle to show,
 * and uses the answers to decide which texts are visible.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.helper.DiscountStyleHelper;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.model.DiscountTag;

public class DiscountTitleView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    DiscountStyleHelper presenter;
    public TextView labelView;
    public TextView diamondView;
    public TextView usableView;

    public DiscountTitleView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        // If changeQuickRedirect holds a patch that supports this method, PatchProxy runs it and
        // the body below is skipped.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5758, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Inflating with this as root attaches the layout and returns this view, so the lookups
        // search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.cmody_discount_dialog_title, this);

        labelView = view.findViewById(R.id.tv_discount_dialog_title_label);
        diamondView = view.findViewById(R.id.tv_discount_dialog_title_diamon);
        usableView = view.findViewById(R.id.tv_discount_dialog_title_usable);
    }

    public void bind(DiscountStyleHelper presenter, DiscountTag discountTag) {

        if (PatchProxy.proxy(new Object[]{presenter, discountTag}, this, changeQuickRedirect, false, 5759, new Class[]{DiscountStyleHelper.class, DiscountTag.class}, Void.TYPE).isSupported) {
            return;
        }

        this.presenter = presenter;
        this.presenter.setDiscountInfo(discountTag);

        // Each branch sets the visibility of every text explicitly, because a view bound earlier
        // may have left the other texts visible.
        if(this.presenter.isSpecialDiscount()){
            usableView.setText(this.presenter.getTitle());
            usableView.setVisibility(VISIBLE);
            labelView.setVisibility(GONE);
            diamondView.setVisibility(GONE);
        }else {
            usableView.setVisibility(GONE);
            labelView.setText(this.presenter.getTitle());
            labelView.setTextColor(this.presenter.getTextColor());
            labelView.setVisibility(VISIBLE);

            if(presenter.isDiscountActive()){
                diamondView.setText(this.presenter.getSubtitle());
                diamondView.setVisibility(VISIBLE);
            }else {
                diamondView.setVisibility(GONE);
            }
        }
    }
}
