/*
 * Turns a list of CustomPagerItems into pager pages, making each page's fragment on demand and
 * caching it by position. instantiateItem and destroyItem only queue add and remove operations on
 * one shared FragmentTransaction, which is begun lazily. finishUpdate, called by the pager after
 * such a batch, commits that transaction and runs it at once. getItemPosition answers
 * POSITION_NONE for every page, so notifyDataSetChanged makes the pager drop and rebuild all its
 * pages.
 */
package com.mivaro.mobile.ebuy.community.evaluate.adapter.customadapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A pager of (platform) fragments made from CustomPagerItems: a page's fragment is made when the
 * pager needs it and removed when the pager drops it, and getItemAt gives the live one.
 */
public class FragmentStatePagerItemAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;

    private ArrayList<CustomPagerItem> items;

    /**
     * Live fragments by page position, read by getItemAt; it holds only pages that have been made
     * and not yet destroyed.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    private FragmentTransaction transaction;

    public FragmentStatePagerItemAdapter(FragmentManager fragmentManager, ArrayList<CustomPagerItem> items) {
        this.fragmentManager = fragmentManager;
        // A null list becomes empty so that getCount can call size without a check.
        this.items = items == null ? new ArrayList<CustomPagerItem>() : items;
    }

    public void setItems(ArrayList<CustomPagerItem> items) {
        // Does not notify; the pager picks up the new list only after notifyDataSetChanged.
        this.items = items == null ? new ArrayList<CustomPagerItem>() : items;
    }

    /** The fragment showing page position, or null when the pager has not made it. */
    public Fragment getItemAt(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        // A cached fragment is returned without being added again.
        if (fragment != null) {
            return fragment;
        }
        fragment = items.get(position).instantiate();
        fragments.put(position, fragment);
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // The fragment is added into the pager's own container by its id.
        transaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.remove((Fragment) object);
        // The cache entry is dropped only if it holds this same fragment, so a newer fragment
        // cached at this position is kept.
        if (fragments.get(position) == object) {
            fragments.remove(position);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Allowing state loss lets the pager update after the host has saved its state, though
            // the change is then not part of that saved state.
            transaction.commitAllowingStateLoss();
            transaction = null;
            // Running the transaction now gives the fragments their views before the pager
            // compares them in isViewFromObject.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches a page by its fragment's root view, which stays null until the fragment's
        // transaction has run.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
