/*
 * Shows one of three promotion child views inside an inflated container, chosen by the type given
 * to the constructor. The constructor stores the type, inflates the layout and creates only the
 * child that matches type 1, 2 or 3. Later, bind clears the container, binds that same child with
 * the product data and helper, and adds it back. For any other type no child is created, and bind
 * then adds nothing because its switch has no default branch.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ProductSpecInfo;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.helper.CouponActionHelper;

public class PromotionValueView extends RelativeLayout {
    /**
     * PatchProxy checks this field at the start of each method; when it reports a call as
     * supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PromotionOneView promotionOneView;
    private PromotionTwoView promotionTwoView;
    private PromotionThreeView promotionThreeView;
    private LinearLayout container;
    private int type;

    public PromotionValueView(Context context, int type) {
        super(context);
        // Must be assigned before initView runs, because initView's switch reads it to decide
        // which child to create.
        this.type = type;
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5777, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }

        // Inflating with this as the root attaches the layout to this view, so the container
        // lookup searches the attached layout.
        final View view = LayoutInflater.from(context).inflate(R.layout.cmody_discount_dialog_promotion_itemview, this);
        container = (LinearLayout) view.findViewById(R.id.ll_diacount_dialog_promotion_view);
        switch (type) {
            case 1:
                if (promotionOneView == null) {
                    promotionOneView = new PromotionOneView(context);
                }
                break;
            case 2:
                if (promotionTwoView == null) {
                    promotionTwoView = new PromotionTwoView(context);
                }
                break;
            case 3:
                if (promotionThreeView == null) {
                    promotionThreeView = new PromotionThreeView(context);
                }
                break;
            default:
                break;
        }

    }

    public void bind(ProductSpecInfo shopDetailData, CouponActionHelper couponDispose) {
        if (PatchProxy.proxy(new Object[]{shopDetailData, couponDispose}, this, changeQuickRedirect, false, 5778,
                new Class[]{ProductSpecInfo.class, CouponActionHelper.class}, void.class).isSupported) {
            return;
        }

        // Clearing first detaches the child added by an earlier bind, so a second bind re-adds it
        // instead of adding a view that still has a parent.
        container.removeAllViews();
        switch (type) {
            case 1:
                if (promotionOneView != null) {
                    promotionOneView.bind(shopDetailData, couponDispose);
                }
                container.addView(promotionOneView);
                break;
            case 2:
                if (promotionTwoView != null) {
                    promotionTwoView.bind(shopDetailData, couponDispose);
                }
                container.addView(promotionTwoView);
                break;
            case 3:
                if (promotionThreeView != null) {
                    promotionThreeView.bind(shopDetailData, couponDispose);
                }
                container.addView(promotionThreeView);
                break;
        }
    }
}
