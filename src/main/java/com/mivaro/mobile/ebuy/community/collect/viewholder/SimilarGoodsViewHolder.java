/*
 * Extends the shared goods row for the similar-goods layout. bindGoods, called from the base bind,
 * hides the status text and repositions the subscribe text depending on whether the item has a
 * sale.
 */
package com.mivaro.mobile.ebuy.community.collect.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.adapter.CollectListAdapter;
import com.mivaro.mobile.ebuy.community.collect.model.GoodsCollect;

public class SimilarGoodsViewHolder extends GoodsCollectViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SimilarGoodsViewHolder(ViewGroup parent, CollectListAdapter adapter) {
        super(parent, adapter);
    }

    @Override
    public void bindGoods(GoodsCollect collect, int position) {
        if (PatchProxy.proxy(new Object[]{collect, new Integer(position)}, this, changeQuickRedirect, false, 6256, new Class[]{GoodsCollect.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        statusText.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subscribeText.getLayoutParams();
        // Clearing BELOW first drops the rule left by an earlier binding of this recycled view, so
        // only the rules of the branch taken below apply.
        layoutParams.addRule(RelativeLayout.BELOW, 0);
        // Items where isDuliPg is true are judged by isPgHasSale and others by isHasSale; with a
        // sale, the subscribe text goes below the coupon list and the method returns, leaving the
        // coupon views as bind set them.
        if ((!collect.isDuliPg() && collect.isHasSale()) || (collect.isDuliPg() && collect.isPgHasSale())) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.frv_item_collect_coupon);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
            return;
        }
        // Without a sale, the coupon list loses its adapter and the subscribe text is pinned to
        // the parent's bottom, right of the find-similar view.
        couponList.setVisibility(View.INVISIBLE);
        couponImage.setVisibility(View.INVISIBLE);
        couponList.setAdapter(null);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_item_collect_good_find_similar);
    }
}
