/*
 * Feeds a view pager from a list of CollectTabPage objects, and each one creates, binds, refreshes
 * and loads its own view. Pages are plain views rather than fragments, so the view returned by
 * instantiateItem is also the key object that isViewFromObject compares by identity.
 * setPrimaryItem tracks the shown position so that loading is triggered once per change of page.
 */
package com.mivaro.mobile.ebuy.community.collect.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.community.collect.ui.category.CollectTabPage;

import java.util.ArrayList;
import java.util.List;

public class CollectPageAdapter extends PagerAdapter {
    private final List<CollectTabPage> pageItems;
    /**
     * Starts at -1, which no page has, so the first setPrimaryItem call always loads its page.
     */
    private int currentPosition = -1;

    public CollectPageAdapter(List<CollectTabPage> pageItems) {
        this.pageItems = pageItems == null ? new ArrayList<CollectTabPage>() : pageItems;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.pageItems.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return this.pageItems.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        this.pageItems.get(position).refreshData();
        container.removeView((View) view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CollectTabPage pageItem = this.pageItems.get(position);
        View view = pageItem.createView(LayoutInflater.from(container.getContext()), container);
        container.addView(view);
        pageItem.bindView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // setPrimaryItem is called again for the page already shown; this check limits
        // ensureLoaded to one call per switch, so moving from page 0 to page 1 loads page 1 once.
        if (position != this.currentPosition) {
            CollectTabPage pageItem = this.pageItems.get(position);
            pageItem.ensureLoaded();
            this.currentPosition = position;
        }
    }
}
