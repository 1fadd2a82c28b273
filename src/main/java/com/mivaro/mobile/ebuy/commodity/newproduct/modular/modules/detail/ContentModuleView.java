/*
 * Adapts the activity's own content view to the DetailModuleBase contract. It looks up
 * android.R.id.content once, at construction, and returns it as the root view. It supplies no
 * recycler view and no container (both getters return null), and refresh does nothing, so callers
 * must handle null from those getters.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.detail;

import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.CommodityRecyclerview;

public class ContentModuleView extends DetailModuleBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept only so initContentView can look up the content view.
     */
    private CommodityBaseActivity activity;
    private View contentView;

    public ContentModuleView(CommodityBaseActivity activity) {
        this.activity = activity;
        initContentView();
    }

    private void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentView = activity.findViewById(android.R.id.content);
    }

    @Override
    public View getRootView() {
        // Returns the view found at construction; it is not looked up again.
        return contentView;
    }

    @Override
    public CommodityRecyclerview getRecyclerView() {
        return null;
    }

    @Override
    public void refresh() {

    }

    @Override
    public LinearLayout getContainer() {
        return null;
    }


}
