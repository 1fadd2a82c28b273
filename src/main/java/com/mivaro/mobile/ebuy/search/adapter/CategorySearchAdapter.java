/*
 * Feeds a list view with category names, one text row per item, and highlights the row whose id
 * equals selectedValue. While showAll is false, getCount caps the rows at three, so the view only
 * asks getView for the first three items. setShowAll and setItems change that state and call
 * notifyDataSetChanged so the list redraws. Methods that open with the PatchProxy check return an
 * installed Robust patch's result and skip their own body.
 */
package com.mivaro.mobile.ebuy.search.adapter;

import android.content.Context;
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
import com.mivaro.mobile.ebuy.search.model.CategoryItem;

import java.util.List;

public class CategorySearchAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	private LayoutInflater inflater;
	private List<CategoryItem> items;
	/**
	 * Id of the category to highlight; getView compares it with CategoryItem.id.
	 */
	private String selectedValue ;
	/**
	 * False by default, so a new adapter shows at most three items until setShowAll(true) is
	 * called.
	 */
	private boolean showAll = false;
	public CategorySearchAdapter(Context context,List<CategoryItem> items,String selectedValue){
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.selectedValue = selectedValue;
	}
	
	/**
	 * Replaces the list and the selection together, then refreshes the view once.
	 */
	public void setItems(List<CategoryItem> items,String selectedValue){
		if (PatchProxy.proxy(new Object[]{items, selectedValue}, this, changeQuickRedirect, false, 9347, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		this.items = items;
		this.selectedValue = selectedValue;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9348, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		} else{
			int count = 0;
			if(items!=null){
				count = items.size();
				// The cap applies only when collapsed: with 5 items and showAll false the count is
				// 3, and with showAll true it is 5. A null list gives 0.
				if(!showAll&&count>3){
					count = 3;
				}
			}
			return count;
		}
	}

	@Override
	public Object getItem(int position) {
		return getModel(position);
	}
	
	public void setShowAll(boolean showAll){
		if (PatchProxy.proxy(new Object[]{new Byte(showAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9349, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.showAll = showAll;
		notifyDataSetChanged();
	}
	public boolean isShowAll(){
		return showAll;
	}
	/**
	 * Returns null when no list is set; a position past the end of a set list still throws from
	 * List.get.
	 */
	public CategoryItem getModel(int position){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9350, new Class[]{Integer.TYPE}, CategoryItem.class);
		if (proxyResult.isSupported) {
			return (CategoryItem) proxyResult.result;
		} else {
			if(items!=null){
				return items.get(position);
			}
			return null;
		}
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9351, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		} else {
			CategoryViewHolder holder;
			// Keeps the holder in the row's tag so findViewById runs only once per inflated row,
			// and recycled rows reuse it.
			if(convertView==null){
				holder = new CategoryViewHolder();
				convertView = inflater.inflate(R.layout.layout_category_search_item_common, null);
				holder.textView = (TextView)convertView.findViewById(R.id.tv_item_common);
				convertView.setTag(holder);
			}else{
				holder = (CategoryViewHolder)convertView.getTag();
			}
			
			CategoryItem model = getModel(position);
			holder.textView.setText(model.name);
			// A row is selected only when the item's id is non-empty and equal to selectedValue.
			// The false branch is needed because a recycled row keeps the selected state of the
			// item it showed before.
			if(model!=null&&!TextUtils.isEmpty(model.id)&&model.id.equals(selectedValue)){
				holder.textView.setSelected(true);
			} else {
				holder.textView.setSelected(false);
			}
			return convertView;
		}
	}
	
	public static class CategoryViewHolder{
		TextView textView;

		CategoryViewHolder() {}
	}
}
