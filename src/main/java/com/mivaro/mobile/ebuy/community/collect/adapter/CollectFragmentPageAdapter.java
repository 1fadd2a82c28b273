/*
 * Backs a pager of fragment tabs described by a list of string resource ids. The list size is the
 * tab count, and each id gives that tab's title through the activity, serves as its item id and
 * picks which fragment is built.
 */
package com.mivaro.mobile.ebuy.community.collect.adapter;

import android.app.Fragment;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.collect.ui.category.AllCollectPage;
import com.mivaro.service.ebuy.utils.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectFragmentPageAdapter extends FragmentPagerAdapter {

    private final SuningBaseActivity activity;

    private final List<Integer> titleResIds;

    public CollectFragmentPageAdapter(SuningBaseActivity activity, List<Integer> titleResIds) {
        super(activity.getFragmentManager());
        this.activity = activity;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.titleResIds = titleResIds == null ? new ArrayList<Integer>() : titleResIds;
    }

    @Override
    public int getCount() {
        return this.titleResIds.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Only the all-goods title id maps to a new AllCollectPage; any other id builds no
        // fragment.
        return this.titleResIds.get(position) == R.string.cmuty_collect_goods_title_all
                ? AllCollectPage.newInstance()
                : null;
    }

    @Override
    public long getItemId(int position) {
        return this.titleResIds.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.activity.getString(this.titleResIds.get(position));
    }
}
