/*
 * Goods category page for the all tab. newInstance tags its arguments with all. Each lazy load
 * restarts from page 1 and clears the keyword and sort filters, unless a reset came just before
 * it.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.category;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AllCollectPage extends GoodsCategoryFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by reset and consumed by the next onLazyLoad, so that one load keeps the query's current
     * keyword and sort.
     */
    private boolean skipLoad;

    public static AllCollectPage newInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6367, new Class[0], AllCollectPage.class);
        if (result.isSupported) {
            return (AllCollectPage) result.result;
        }
        Bundle bundle = new Bundle();
        bundle.putString("tag","all");
        AllCollectPage page = new AllCollectPage();
        page.setArguments(bundle);
        return page;
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6368, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initView(view);
    }

    @Override
    public void onLazyLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets both the page field and the query's page number to 1, so every lazy load starts
        // from the first page.
        query.setPageNo(page = 1);
        if (!skipLoad) {
            // An empty keyword and sort drop any filters for a normal load.
            query.withKeyword("").withSort("");
        } else {
            // Cleared here so that only the first load after a reset skips the clearing.
            skipLoad = false;
        }
        super.onLazyLoad();
    }

    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.reset();
        // Set after the parent reset runs, so the next onLazyLoad keeps the current keyword and
        // sort.
        skipLoad = true;
    }
}
