/*
 * Pager adapter that serves fragments from an array given at construction. The page count is the
 * array's length.
 */
package com.mivaro.mobile.ebuy.transaction.order.base.fragment;

import android.app.Fragment;
import android.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.BaseFragment;
import com.mivaro.service.ebuy.utils.FragmentPagerAdapter;

public class FragmentArrayAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private BaseFragment[] fragments;

    public FragmentArrayAdapter(FragmentManager fm, BaseFragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // There is no bounds check here. With a null array, getCount() returns 0, so the pager has
        // no positions to request.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.length;
    }

}
