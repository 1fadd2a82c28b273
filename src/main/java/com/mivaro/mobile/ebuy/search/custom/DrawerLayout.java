package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search result page's drawer (the filter panel slides in from the right), with the short
 * names the page calls: d opens, e closes, f tells whether the drawer at a gravity is open.
 */
public class DrawerLayout extends android.support.v4.widget.DrawerLayout {

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Opens the drawer at the gravity. */
    public void d(int gravity) {
        openDrawer(gravity);
    }

    /** Closes the drawer at the gravity. */
    public void e(int gravity) {
        closeDrawer(gravity);
    }

    /** Whether the drawer at the gravity is open. */
    public boolean f(int gravity) {
        return isDrawerOpen(gravity);
    }

    /**
     * A drawer listener whose callbacks do nothing; pages override the ones they need.
     */
    public static class h extends android.support.v4.widget.DrawerLayout.SimpleDrawerListener {
    }
}
