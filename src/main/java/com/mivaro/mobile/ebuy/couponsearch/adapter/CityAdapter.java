/*
 * Lists City entries by name and marks as selected the one whose getPdCode equals
 * SearchUtils.getCityCode(). getCount and getCityAt treat a null list as empty. getView inflates
 * coupon_search_city_item only for a fresh view and keeps its TextView in a CityHolder tag. Most
 * methods first defer to PatchProxy.proxy.
 */
package com.mivaro.mobile.ebuy.couponsearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.couponsearch.statistics.SearchUtils;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.service.ebuy.service.location.model.City;

import java.util.List;

/**
 * 城市列表适配器
 *
 */
public class CityAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null: getCount then reports zero cells, and getCityAt returns null.
     */
    private List<City> cities;
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getCityAt(position);
    }

    public CityAdapter(Context context, List<City> cities) {
        this.cities = cities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7005, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return cities != null ? cities.size() : 0;
    }

    public City getCityAt(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7006, new Class[]{Integer.TYPE}, City.class);
        if (result.isSupported) {
            return (City) result.result;
        }
        // A non-null list still throws IndexOutOfBoundsException from List.get for a position
        // outside 0 to size minus 1.
        return cities != null ? cities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 7007, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        CityHolder holder;
        if (convertView == null) {
            holder = new CityHolder();
            convertView = inflater.inflate(R.layout.coupon_search_city_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.search_city_name);
            convertView.setTag(holder);
        } else {
            holder = (CityHolder) convertView.getTag();
        }
        // For a position outside the list, the view is returned with whatever a recycled view last
        // held.
        if (cities != null && position < cities.size()) {
            City cityBean = cities.get(position);
            holder.nameText.setText(cityBean.getName());
            String cityCode = cityBean.getPdCode();
            // The stored city code is compared on the SearchUtils side, so a city with a null
            // pdCode simply does not match. Both branches set the selected state so that recycled
            // rows are reset.
            if (SearchUtils.getCityCode().equals(cityCode)) {
                holder.nameText.setSelected(true);
            } else {
                holder.nameText.setSelected(false);
            }
        }
        return convertView;
    }

    public static class CityHolder {
        TextView nameText;

        CityHolder() {}
    }
}
