package com.mivaro.service.ebuy.view.tabswitcher.switcher;

import android.view.ViewGroup;

import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of several pages in a container and reports page changes (a swipe, say) to its
 * listener so the tab bar can follow.
 */
public abstract class AbstractLayoutSwitcher {

    public interface OnPageChangedListener {
        void onPageChanged(int position);
    }

    protected List<LayoutPage> mPageList;
    protected ViewGroup mContainer;
    protected int mCurrent = -1;
    private OnPageChangedListener onPageChangedListener;

    /** Puts targetPageList into container. */
    public abstract AbstractLayoutSwitcher willSwitch(ViewGroup container, LayoutPage[] targetPageList);

    /** Shows the page at position. */
    public abstract void switchTo(int position);

    /** The page to show for page (subclasses may wrap it). */
    public LayoutPage getPage(LayoutPage page) {
        return page;
    }

    public List<LayoutPage> getPages() {
        return mPageList == null ? new ArrayList<LayoutPage>() : mPageList;
    }

    public int getCurrent() {
        return mCurrent;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.onPageChangedListener = listener;
    }

    /** True when there is no page to show. */
    protected boolean checkPageIsEmpty(LayoutPage[] pages) {
        return pages == null || pages.length == 0;
    }

    /** Hides the old page, shows the new one and tells the listener. */
    protected void onPageSelected(int position) {
        if (position == mCurrent) {
            return;
        }
        if (mPageList != null && mCurrent >= 0 && mCurrent < mPageList.size()) {
            mPageList.get(mCurrent).onPageHide(mCurrent);
        }
        mCurrent = position;
        if (mPageList != null && position >= 0 && position < mPageList.size()) {
            mPageList.get(position).onPageShow(position);
        }
        if (onPageChangedListener != null) {
            onPageChangedListener.onPageChanged(position);
        }
    }
}
