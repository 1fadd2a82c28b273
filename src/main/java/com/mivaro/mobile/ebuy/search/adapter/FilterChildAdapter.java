/*
 * Lists the values of one filter field (filter.filterChildList) as checkable rows. Each row has
 * its description, an optional attribute label, and a left-hand drawable that switches between
 * selected and normal. A row is selected when the selection map, keyed by filter.fieldName, lists
 * the row's value, and binding copies that result into the item's isSelected flag. The FilterModel
 * is fixed at construction and returned unchanged by getFilter.
 */
package com.mivaro.mobile.ebuy.search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.model.FilterModel;
import com.mivaro.mobile.ebuy.search.model.FilterModel.FilterValueModel;

import java.util.List;
import java.util.Map;

/**
 * 子级填充
 */
public class FilterChildAdapter extends BaseAdapter {
	/**
	 * PatchProxy checks this at the start of each method, and when the returned result reports
	 * isSupported, that result replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private LayoutInflater inflater;
	/**
	 * Must be non-null, because getCount, getItem and getView all read its fields without
	 * checking. filterChildList may be null, but only getCount tolerates that.
	 */
	private FilterModel filter;
	/**
	 * Maps a field name to its chosen values. It may be null or empty, in which case every row
	 * binds unselected.
	 */
	private Map<String, List<String>> selectedFilters;
	private Context context;

	public FilterChildAdapter(Context context, FilterModel item,
			Map<String, List<String>> filters) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		filter = item;
		selectedFilters = filters;
	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9326, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return filter.filterChildList != null ? filter.filterChildList.size()	: 0;
	}

	@Override
	public Object getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9327, new Class[]{Integer.TYPE}, Object.class);
		if (result.isSupported) {
			return result.result;
		}
		return filter.filterChildList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9328, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_new_search_kuai_filteritem_common, null);

			vh.nameView = (TextView) convertView.findViewById(R.id.tv_item_common);

			vh.attrView = (TextView) convertView.findViewById(R.id.tv_attr);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		FilterValueModel item = filter.filterChildList.get(position);
		String text = item.description;
		String key = item.value;

		// The field name picks which list in the map applies, so each adapter checks selection
		// only against its own field.
		String filterType = filter.fieldName;

		vh.nameView.setText(text);

		// For example, with fieldName "x" and a map holding x mapped to ["a"], the row whose value
		// is "a" binds selected with the select drawable, and every other row gets the normal
		// drawable.
		if (selectedFilters != null && selectedFilters.size() > 0
				&& selectedFilters.containsKey(filterType)
				&& selectedFilters.get(filterType).contains(key)) {
			vh.nameView.setSelected(true);
			item.isSelected = true;
			applySelectedDrawable(vh.nameView, true);
		} else {
			vh.nameView.setSelected(false);
			item.isSelected = false;
			applySelectedDrawable(vh.nameView, false);
		}

		// The label is hidden again when empty so a recycled row does not keep the previous row's
		// label.
		if(!TextUtils.isEmpty(item.appAttrValue)){
			vh.attrView.setText(item.appAttrValue);
			vh.attrView.setVisibility(View.VISIBLE);
		}else{
			vh.attrView.setVisibility(View.GONE);
		}

		return convertView;
	}

	public FilterModel getFilter() {
		return filter;
	}

	/**
	 * Places the select or normal drawable to the left of the text. setCompoundDrawables draws
	 * nothing sensible without bounds, so each drawable is first sized to its minimum width and
	 * height.
	 */
	private void applySelectedDrawable(TextView view, boolean flag) {
		if (PatchProxy.proxy(new Object[]{view, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9329, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if(flag){
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.bg_filter_select);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			view.setCompoundDrawables(drawable, null, null, null);
		}else{
			Drawable drawable = context.getResources().getDrawable(R.drawable.bg_filter_nomarl);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			view.setCompoundDrawables(drawable, null, null, null);
		}
	}

	public static class ViewHolder {
		TextView nameView;
		TextView attrView;

		ViewHolder() {}
	}
}
