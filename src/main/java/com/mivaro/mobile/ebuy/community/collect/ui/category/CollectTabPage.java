/*
 * Base for one tab page of the favorites pager. Subclasses build and bind its view, supply a
 * title, and load or refresh its data, while ensureLoaded triggers the first load only once.
 */
package com.mivaro.mobile.ebuy.community.collect.ui.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class CollectTabPage {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean loaded;

    public void ensureLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // loaded is set before loadData, so the load runs at most once per instance, even if
        // loadData calls ensureLoaded again or throws.
        if (!loaded) {
            loaded = true;
            loadData();
        }
    }

    public abstract void refreshData();

    public abstract  View createView(LayoutInflater inflater, ViewGroup container);

    public abstract void bindView(View v);

    public abstract  void loadData();

    public abstract CharSequence getTitle();
}
