/*
 * Renders one product in a pop-up product list. The constructor looks up the child views once, and
 * bind fills them from a CmtyPopProduct each time the row is shown. The selected flag picks the
 * background and whether the check icon shows, and a tap forwards the product's code, name and
 * type to the listener. The holder never changes the product's selected flag itself, so a new look
 * appears only after bind runs again.
 */
package com.mivaro.mobile.evaluate.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.communitygoods.adapter.ProductPackageAdapter;
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyPopProduct;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;

/**
 * 弹窗商品信息
 */

public class PopProductViewHolder extends RecyclerView.ViewHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Context handed to the image loader in bind.
     */
    private SuningBaseActivity activity;

    private RelativeLayout containerLayout;
    private ImageView productImage;
    private TextView productNameView;
    private ImageView chooseIcon;


    public PopProductViewHolder(View itemView, SuningBaseActivity activity) {
        super(itemView);
        this.activity = activity;
        // Views are found once here, so bind, which runs on every recycle, only sets their
        // content.
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        // When PatchProxy reports the call as supported, its result stands in for this body and
        // nothing below runs.
        if (PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 1936, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        containerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_product_container);
        productImage = (ImageView) itemView.findViewById(R.id.iv_product);
        productNameView = (TextView) itemView.findViewById(R.id.tv_product_name);
        chooseIcon = (ImageView) itemView.findViewById(R.id.iv_pop_choose);
    }

    public void bind(final CmtyPopProduct product,final ProductPackageAdapter.PackageSelectListener listener) {
        if (PatchProxy.proxy(new Object[]{product, listener}, this, changeQuickRedirect, false, 1937, new Class[]{CmtyPopProduct.class, ProductPackageAdapter.PackageSelectListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a URL no load starts, and the image view is left as it is.
        if (!TextUtils.isEmpty(product.getProductUrl())) {
            Meteor.with(activity).loadImage(product.getProductUrl(), productImage, R.drawable.default_background_big);
        }
        if (product.isSelect()) {
            containerLayout.setBackgroundResource(R.drawable.cmuty_eva_dialog_product_selectbg);
            chooseIcon.setVisibility(View.VISIBLE);
        } else {
            containerLayout.setBackgroundResource(R.drawable.cmuty_eva_dialog_product_unselectbg);
            chooseIcon.setVisibility(View.GONE);
        }
        productNameView.setText(product.getCommodityName());
        // A new listener replaces the previous one on each bind, so a tap always reports the
        // product bound last.
        containerLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1938, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no listener the tap is ignored; otherwise the listener gets code, name and
                // type and decides what selection means.
                if (listener != null) {
                    listener.onSelect(product.getCommodityCode(),
                            product.getCommodityName(), product.getCmmdtyType());

                }
            }
        });
    }
}
