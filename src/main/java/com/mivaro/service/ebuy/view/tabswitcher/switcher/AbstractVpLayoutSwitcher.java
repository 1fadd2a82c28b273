/*
 * Binds pages to a ViewPager. willSwitch copies the page array, attaches the pager's context to
 * each page and installs an adapter that hands out each page's single inflated root view. It also
 * forwards the pager's page selections to onPageSelected, which hides the old page, shows the new
 * one and notifies the listener. switchTo moves the pager without animation and reports the change
 * itself.
 */
package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

import java.util.ArrayList;
import java.util.Arrays;

/** A switcher whose container is a ViewPager: each page is one pager item. */
public abstract class AbstractVpLayoutSwitcher extends AbstractLayoutSwitcher {

    @Override
    public AbstractLayoutSwitcher willSwitch(ViewGroup container, LayoutPage[] targetPageList) {
        // A container that is not a ViewPager, or a null or empty page array, leaves the switcher
        // unchanged.
        if (!(container instanceof ViewPager) || checkPageIsEmpty(targetPageList)) {
            return this;
        }
        final ViewPager pager = (ViewPager) container;
        mContainer = pager;
        // A copy, so later changes to the caller's array do not reach the switcher.
        mPageList = new ArrayList<>(Arrays.asList(targetPageList));
        // Reset so that onPageSelected below is not skipped as a repeat when the pager's current
        // item equals the old value.
        mCurrent = -1;
        for (LayoutPage page : mPageList) {
            page.attach(pager.getContext());
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPageList == null ? 0 : mPageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup parent, int position) {
                LayoutPage page = getPage(mPageList.get(position));
                page.attach(parent.getContext());
                View view = page.getRootView();
                // A page's root view is inflated once and reused, so it may still sit in an
                // earlier parent. Removing it first avoids the exception addView throws for a view
                // that already has a parent.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                parent.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup parent, int position, Object object) {
                parent.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged recreate every item instead of keeping
                // the old ones.
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AbstractVpLayoutSwitcher.this.onPageSelected(position);
            }
        });
        // Shows the pager's current item at once, because the pager fires no selection event for
        // the page it starts on.
        onPageSelected(pager.getCurrentItem());
        return this;
    }

    @Override
    public void switchTo(int position) {
        if (mContainer instanceof ViewPager && mPageList != null
                && position >= 0 && position < mPageList.size()) {
            ((ViewPager) mContainer).setCurrentItem(position, false);
            // Also called directly, because setCurrentItem fires no selection event when the item
            // is already current; a second call from the pager listener is dropped as a repeat.
            onPageSelected(position);
        }
    }
}
