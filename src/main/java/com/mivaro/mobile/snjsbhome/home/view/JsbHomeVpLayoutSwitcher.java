package com.mivaro.mobile.snjsbhome.home.view;

import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.snjsbhome.home.JsbHomeSaleProdPage;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.AbstractLayoutSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.switcher.AbstractVpLayoutSwitcher;
import com.mivaro.service.ebuy.view.tabswitcher.view.MiddleViewPager;

/**
 * Page switcher that updates the page count in place instead of rebuilding the pager once pages
 * exist.
 */
public class JsbHomeVpLayoutSwitcher extends AbstractVpLayoutSwitcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public LayoutPage getPage(LayoutPage page) {
        // Throws ClassCastException unless the page is a JsbHomeSaleProdPage.
        return toHomePage((JsbHomeSaleProdPage) page);
    }

    @Override
    public AbstractLayoutSwitcher willSwitch(ViewGroup container, LayoutPage[] targetPageList) {
        // The array cast needs an array actually created as JsbHomeSaleProdPage[]. A LayoutPage[]
        // holding only such pages still throws ClassCastException.
        return updatePages((MiddleViewPager) container, (JsbHomeSaleProdPage[]) targetPageList);
    }

    public JsbHomeSaleProdPage toHomePage(JsbHomeSaleProdPage subPage) {
        return subPage;
    }

    public JsbHomeVpLayoutSwitcher updatePages(MiddleViewPager viewRoot, JsbHomeSaleProdPage... targetPageList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewRoot, targetPageList}, this, changeQuickRedirect, false, 17516, new Class[]{MiddleViewPager.class, JsbHomeSaleProdPage[].class}, JsbHomeVpLayoutSwitcher.class);
        if (result.isSupported) {
            return (JsbHomeVpLayoutSwitcher) result.result;
        }

        // On the first switch there are no pages yet, and a new pager (the tab's view made again)
        // has none of them, so the superclass does the full setup.
        if (mPageList == null || mPageList.isEmpty() || mContainer != viewRoot) {
            super.willSwitch(viewRoot, targetPageList);
            return this;
        }

        // When checkPageIsEmpty reports the target list as empty, the current pages are kept
        // unchanged.
        if (checkPageIsEmpty(targetPageList)) {
            return this;
        }

        // Trim or extend the existing page list to match the new page count
        if (mPageList.size() > targetPageList.length) {
            // Removes from the end backwards so the remaining indexes stay valid. Example: 5 pages
            // and 3 targets removes indexes 4 and 3.
            for (int i = mPageList.size() - 1; i >= targetPageList.length; i--) {
                mPageList.remove(i);
            }
            if (mContainer != null && ((MiddleViewPager) mContainer).getAdapter() != null) {
                ((MiddleViewPager) mContainer).getAdapter().notifyDataSetChanged();
            }
        } else if (mPageList.size() < targetPageList.length) {
            // Example: 3 pages and 5 targets appends targets[3] and targets[4].
            for (int i = mPageList.size(); i < targetPageList.length; i++) {
                mPageList.add(targetPageList[i]);
            }
            if (mContainer != null && ((MiddleViewPager) mContainer).getAdapter() != null) {
                ((MiddleViewPager) mContainer).getAdapter().notifyDataSetChanged();
            }
        }
        // as a full setup does, no page counts as shown: the next switch shows its page again, so
        // a page flagged pendingReload loads its new data
        mCurrent = -1;
        return this;
    }
}
