/*
 * willIndicate builds the tab row. It picks default decorators when none were set, empties the
 * scroll view and adds a horizontal LinearLayout. Then, for each item, it asks the subclass for a
 * view, pads it, wires its click and sizes it by the tile mode, and finally marks every tab
 * unselected. select keeps mSelected in step by calling onTabUnSelected on the old index and
 * onTabSelected on the new one, then centres the tab. A tap selects the tab before the click
 * listener hears of it.
 */
package com.mivaro.service.ebuy.view.tabswitcher.indicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mivaro.service.ebuy.view.tabswitcher.decorator.BaseDecorator;
import com.mivaro.service.ebuy.view.tabswitcher.decorator.Decorators;

import java.util.ArrayList;

/**
 * A tab bar inside a HorizontalScrollView: one view per item (getView), laid out in a row. A tap
 * selects the tab and tells the listener; the selected tab is scrolled into view. Subclasses
 * style tabs in onTabSelected / onTabUnSelected, keeping their per-tab holders in mViewHolders.
 */
public abstract class AbstractIndicator<DEC extends Decorators, D, VH> {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    protected DEC mDecorators;
    protected HorizontalScrollView mHorizontalScrollView;
    protected LinearLayout mTabContainer;
    /**
     * willIndicate only empties this list. getView is called in item order, so holders a subclass
     * adds there line up with positions.
     */
    protected ArrayList<VH> mViewHolders = new ArrayList<>();
    protected Object[] mItems;
    /**
     * -1 means no tab is selected. willIndicate resets it, so the next select always applies.
     */
    protected int mSelected = -1;
    private OnTabClickListener onTabClickListener;

    /** The decorators used when none were set. */
    public abstract DEC getDefaultDecorators(Context context);

    /** The view of the tab at position. */
    public abstract View getView(int position, D item);

    public void setDecorators(DEC decorators) {
        this.mDecorators = decorators;
    }

    public DEC getDecorators() {
        return mDecorators;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    public int getSelected() {
        return mSelected;
    }

    public int getCount() {
        return mItems == null ? 0 : mItems.length;
    }

    /** Builds the tabs for items inside horizontalScrollView; nothing is selected yet. */
    @SuppressWarnings("unchecked")
    public AbstractIndicator willIndicate(HorizontalScrollView horizontalScrollView, Object[] items) {
        // A null scroll view or item array leaves the previous tabs and state as they were.
        if (horizontalScrollView == null || items == null) {
            return this;
        }
        mHorizontalScrollView = horizontalScrollView;
        // Decorators set before willIndicate are kept; defaults are created only when none exist.
        if (mDecorators == null) {
            mDecorators = getDefaultDecorators(horizontalScrollView.getContext());
        }
        mItems = items;
        mViewHolders.clear();
        mSelected = -1;
        horizontalScrollView.removeAllViews();
        mTabContainer = new LinearLayout(horizontalScrollView.getContext());
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        BaseDecorator base = mDecorators.getBaseDecorator();
        horizontalScrollView.setBackgroundColor(base.getTabsBgColor());
        boolean fixed = base.getTileMode() == BaseDecorator.TileMode.FIXED;
        // In FIXED mode, fillViewport stretches the row to the visible width and each tab gets
        // weight 1, so 4 tabs in a 1080px bar get 270px each. In SCROLL mode, tabs wrap their
        // content and the row may be wider than the bar.
        horizontalScrollView.setFillViewport(fixed);
        horizontalScrollView.addView(mTabContainer, new ViewGroup.LayoutParams(
                fixed ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        float density = horizontalScrollView.getResources().getDisplayMetrics().density;
        int padding = (int) (mDecorators.getTitleDecorator().getTextXPaddingDp() * density);
        for (int i = 0; i < items.length; i++) {
            View tab = getView(i, (D) items[i]);
            // An item whose getView returns null gets no view, but it still counts in getCount and
            // is still passed to onTabUnSelected below.
            if (tab == null) {
                continue;
            }
            tab.setPadding(padding, tab.getPaddingTop(), padding, tab.getPaddingBottom());
            // Copied into a final local because the anonymous listener needs a fixed position for
            // each tab.
            final int position = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting before notifying means that when the pager later reports the same
                    // page, select returns early because position already equals mSelected.
                    select(position);
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(position);
                    }
                }
            });
            LinearLayout.LayoutParams params = fixed
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mTabContainer.addView(tab, params);
        }
        // Runs over every item index, so a subclass gets onTabUnSelected once for each position
        // before any select.
        for (int i = 0; i < items.length; i++) {
            onTabUnSelected(i);
        }
        return this;
    }

    /** Marks position as the selected tab (unselecting the previous one) and scrolls to it. */
    public void select(int position) {
        // Ignores selections made before willIndicate, out of range or repeated. The repeat check
        // also stops tab bar and pager from calling each other in a loop.
        if (mItems == null || position < 0 || position >= mItems.length || position == mSelected) {
            return;
        }
        if (mSelected >= 0) {
            onTabUnSelected(mSelected);
        }
        mSelected = position;
        onTabSelected(position);
        scrollToTab(position);
    }

    private void scrollToTab(final int position) {
        if (mHorizontalScrollView == null || mTabContainer == null
                || position >= mTabContainer.getChildCount()) {
            return;
        }
        final View tab = mTabContainer.getChildAt(position);
        // Posted so that the tab's left edge and width are read after layout; just after
        // willIndicate the views may not be laid out yet.
        mHorizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
                // Centres the tab. With a 1080px bar, a 200px tab at left 1500 gives x = 1500 -
                // 440 = 1060; Math.max clamps tabs near the start to 0.
                int x = tab.getLeft() - (mHorizontalScrollView.getWidth() - tab.getWidth()) / 2;
                mHorizontalScrollView.smoothScrollTo(Math.max(0, x), 0);
            }
        });
    }

    /** Styles the tab at position as selected. */
    public void onTabSelected(int position) {
    }

    /** Styles the tab at position as not selected. */
    public void onTabUnSelected(int position) {
    }
}
