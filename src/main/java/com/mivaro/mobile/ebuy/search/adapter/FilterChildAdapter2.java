/*
 * Shows the values of one filter (the FilterModel's filterChildList) as text rows, and marks those
 * whose value is listed in the shared selectedFilters map under the filter's fieldName. While
 * collapsed, getCount returns at most maxCount rows; setExpanded switches this and refreshes.
 * getView also writes isSelected back onto each value model it draws, so those flags follow the
 * map only for rows that have been shown. hasSelection reads the same map to tell whether this
 * filter has any chosen value.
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
import com.mivaro.mobile.ebuy.search.model.FilterModel;

import java.util.List;
import java.util.Map;

public class FilterChildAdapter2 extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	private boolean expanded = false;
	private LayoutInflater inflater;
	private FilterModel filterModel;
	/**
	 * Map from filter field name to chosen values, shared with the caller. The adapter only reads
	 * it, so callers change it and then refresh the list.
	 */
	private Map<String,List<String>> selectedFilters;
	/**
	 * Row limit used while the adapter is not expanded.
	 */
	private int maxCount;
	public FilterChildAdapter2(Context context,FilterModel filterModel,Map<String,List<String>> selectedFilters,int maxCount){
		inflater = LayoutInflater.from(context);
		this.filterModel = filterModel;
		this.selectedFilters = selectedFilters;
		this.maxCount = maxCount;
	}

	@Override
	public int getCount() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9330, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		} else {
			return getLimitedCount();
		}
	}
	// Item count, limited to maxCount while collapsed
	private int getLimitedCount(){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9331, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		} else{
			// With 10 values and maxCount 6, the count is 6 when collapsed and 10 when expanded; a
			// null or empty list gives 0 in either state.
			int result=0;
			if(filterModel.filterChildList!=null&&!filterModel.filterChildList.isEmpty()){
				result = result+filterModel.filterChildList.size();
				if(!expanded&&(result>maxCount)){
					result = maxCount;
				}
			}
			return result;
		}
	}
	@Override
	public Object getItem(int position) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9332, new Class[]{Integer.TYPE}, Object.class);
		if (proxyResult.isSupported) {
			return proxyResult.result;
		} else {
			return filterModel.filterChildList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9333, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		} else {
			FilterChildViewHolder holder;
			if(convertView == null){
				holder = new FilterChildViewHolder();
				convertView = inflater.inflate(R.layout.layout_new_search_item_common, null);
				holder.textView = (TextView)convertView.findViewById(R.id.tv_item_common);
				convertView.setTag(holder);
			}else{
				holder = (FilterChildViewHolder)convertView.getTag();
			}
			FilterModel.FilterValueModel childModel = filterModel.filterChildList.get(position);
			// description is the label shown; value is the string matched against the selected
			// list.
			String key = childModel.description;
			String value = childModel.value;
			String filterTag = filterModel.fieldName;
			holder.textView.setText(key);
			// Every branch sets both the row's selected state and the model's flag, so a recycled
			// row never keeps a stale selected look.
			if(selectedFilters!=null&&selectedFilters.size()>0&&selectedFilters.containsKey(filterTag)){
				List<String> values = selectedFilters.get(filterTag);
				// Matching is by the value string, so equal values in the list are all shown as
				// selected together.
				if(values.contains(value)){
					holder.textView.setSelected(true);
					childModel.isSelected = true;
				}else{
					holder.textView.setSelected(false);
					childModel.isSelected = false;
				}
			} else {
				holder.textView.setSelected(false);
				childModel.isSelected = false;
			}
			return convertView;
		}
	}
	
	public boolean hasSelection(){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9334, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		} else{
			// True only when the map holds a non-empty list under this filter's fieldName.
			if(selectedFilters!=null&&filterModel!=null){
				List<String> values = selectedFilters.get(filterModel.fieldName);
				return (values!=null&&!values.isEmpty());
			}
			return false;
		}
	}
	/**
	 * Leaves the data unchanged and only changes getCount's limit, then notifies so the list asks
	 * for the count again.
	 */
	public void setExpanded(boolean expanded){
		if (PatchProxy.proxy(new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9335, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.expanded = expanded;
		notifyDataSetChanged();
	}
	public boolean isExpanded(){
		return expanded;
	}
	public FilterModel getFilterModel() {
		return filterModel;
	}
	public static class FilterChildViewHolder{
		TextView textView;

		FilterChildViewHolder() {}
	}
}
