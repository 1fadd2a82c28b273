/*
 * Feeds a ViewPager from a caller-supplied list of prebuilt page views, using each View as its own
 * page key. setPages swaps the list and notifies the pager. The overridden notifyDataSetChanged
 * records the page count, and getItemPosition then reports that many existing pages as gone. This
 * forces the pager to destroy them and re-add pages from the new list instead of keeping old
 * views.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CommodityImageVPagerAdapter extends PagerAdapter {

    private List<View> pages;
    /**
     * Number of remaining getItemPosition calls that must answer POSITION_NONE after the latest
     * notify.
     */
    private int cachedCount = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    public void setPages(List<View> pages) {
        if (PatchProxy.proxy(new Object[]{pages}, this, changeQuickRedirect, false, 5308, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.pages = pages;
        this.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before calling super because the pager asks getItemPosition about its current pages
        // while handling that notification.
        cachedCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5310, new Class[]{Object.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        // Example: setting three pages makes cachedCount 3, so the next three calls return
        // POSITION_NONE and later ones fall back to the default answer.
        if (cachedCount > 0) {
            cachedCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5311, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        // A null list counts as zero pages.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the View itself, matching what instantiateItem returns.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 5312, new Class[]{View.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (object instanceof View) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * Adds the page view with -1, the value of MATCH_PARENT, as width and height, and returns that
     * same view as its key; the container must be a ViewPager for the casts here and in
     * destroyItem.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 5313, new Class[]{View.class, Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        ((ViewPager) container).addView(pages.get(position), -1, -1);
        return pages.get(position);
    }
}
