/*
 * Feeds a ViewPager from a list of prebuilt page views. Each page is added to the pager when it is
 * requested and removed when it is destroyed, and the view itself serves as the page key. Both the
 * ViewGroup and the View overloads of instantiateItem and destroyItem are overridden. The
 * ViewGroup ones delegate to PagerAdapter, whose defaults call the View overloads, so the adding
 * and removing happen in the View versions. getPageView turns an out-of-range position or an empty
 * list into null.
 */
package com.mivaro.mobile.yunxin.ui.activity.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class FacePageAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ArrayList<View> pages;

    public FacePageAdapter(ArrayList<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22556, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        if (this.pages != null) {
            return this.pages.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return v == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (!PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 22557, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            super.destroyItem(container, position, object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 22558, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        if (!PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 22559, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            // The view to remove is looked up again by position rather than taken from the passed
            // object.
            View view = getPageView(position);
            if (view != null) {
                ((ViewPager) container).removeView(view);
            }
        }
    }

    @Override
    public Object instantiateItem(View container, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 22560, new Class[]{View.class, Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        View view = getPageView(position);
        // An out-of-range position gives null, which is returned without adding anything to the
        // pager.
        if (view == null) {
            return view;
        }
        ((ViewPager) container).addView(view);
        return view;
    }

    private View getPageView(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 22561, new Class[]{Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Example: with 4 pages, positions 0 to 3 return a view, while 4 or -1 return null.
        if (this.pages == null || this.pages.isEmpty() || position < 0 || position >= this.pages.size()) {
            return null;
        }
        return this.pages.get(position);
    }
}
