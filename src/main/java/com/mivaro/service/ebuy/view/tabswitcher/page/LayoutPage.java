package com.mivaro.service.ebuy.view.tabswitcher.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One page of a tab switcher: a layout (getLayoutResId) inflated once, told when it is shown and
 * hidden. Pages made with the no-argument constructor get their context from attach.
 */
public abstract class LayoutPage {

    private Context context;
    private View rootView;

    public LayoutPage() {
    }

    public LayoutPage(Context context) {
        this.context = context;
    }

    public abstract int getLayoutResId();

    public abstract void onPageShow(int position);

    public abstract void onPageHide(int position);

    /** Gives a page made without a context the one to inflate with. */
    public void attach(Context context) {
        if (this.context == null) {
            this.context = context;
        }
    }

    public Context getContext() {
        return context;
    }

    /** The page's view, inflated on first use; null while the page has no context. */
    public View getRootView() {
        if (rootView == null && context != null) {
            rootView = LayoutInflater.from(context).inflate(getLayoutResId(), null);
        }
        return rootView;
    }

    public View findViewById(int id) {
        View root = getRootView();
        return root == null ? null : root.findViewById(id);
    }
}
