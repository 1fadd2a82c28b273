package com.mivaro.mobile.ebuy.commodity.addshoprecmd;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class CommodityRemdPagerAdapter extends PagerAdapter {
    private List<? extends View> items;

    public void setItems(List<? extends View> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // The key returned by instantiateItem is the page view itself, so it is removed directly,
        // even after setItems has replaced the list.
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(items.get(position), 0);
        return items.get(position);
    }

}
