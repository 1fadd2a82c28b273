/*
 * Lists cities by name and marks as selected the city whose pdCode equals
 * SearchUtil.getLesCityCode(). The list is held by reference and may be null, in which case the
 * adapter reports zero rows and binds nothing.
 */
package com.mivaro.mobile.ebuy.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.service.ebuy.service.location.model.City;

import java.util.List;

/**
 * 城市填充
 */
public class CityAdapter extends BaseAdapter {
	/**
	 * PatchProxy checks this at the start of each method, and when the returned result reports
	 * isSupported, that result replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private LayoutInflater inflater;
	private List<City> cities;

	public CityAdapter(Context context, List<City> word) {
		cities = word;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9323, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return cities != null ? cities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public City getItemAt(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9324, new Class[]{Integer.TYPE}, City.class);
		if (result.isSupported) {
			return (City) result.result;
		}
		// Returns null when no list was supplied. A position past the end still throws from
		// List.get.
		return cities != null ? cities.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9325, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		// A row is inflated and its name view cached in a tag only when no recycled view is
		// offered.
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_new_search_city_item,null);
			vh.nameView = (TextView) convertView
					.findViewById(R.id.search_city_name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// The bounds check skips binding for a position outside the list, so the row keeps
		// whatever the recycled view last showed.
		if (cities != null && position < cities.size()) {
			City item = cities.get(position);
			vh.nameView.setText(item.getName());
			String pdCode = item.getPdCode();
			// Because equals is called on the code from SearchUtil, a null pdCode yields false.
			// The selected state is set in both branches so a recycled row does not keep an old
			// highlight.
			if (SearchUtil.getLesCityCode().equals(pdCode)) {
				vh.nameView.setSelected(true);
			} else {
				vh.nameView.setSelected(false);
			}
		}
		return convertView;
	}

	public static class ViewHolder {
		TextView nameView;

		ViewHolder() {}
	}

}
