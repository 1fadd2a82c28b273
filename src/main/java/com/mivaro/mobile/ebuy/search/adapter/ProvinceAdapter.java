/*
 * Lists provinces by name and highlights the one at selectedIndex. The index is a position, not an
 * id, so the highlight follows list order. selectedIndex starts at -1, which matches no row;
 * setSelectedIndex stores a new index and refreshes. getView checks the position against the list
 * size before reading it.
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
import com.mivaro.service.ebuy.service.location.model.Province;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	private List<Province> provinces;
	private LayoutInflater inflater;
	/**
	 * -1 means no province is selected.
	 */
	private int selectedIndex=-1;
	public ProvinceAdapter(Context context,List<Province> provinces){
		this.provinces = provinces;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9343, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		} else {
			return provinces!=null?provinces.size():0;
		}
	}

	@Override
	public Object getItem(int position) {
		return getProvince(position);
	}

	public Province getProvince(int position){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9344, new Class[]{Integer.TYPE}, Province.class);
		if (proxyResult.isSupported) {
			return (Province) proxyResult.result;
		} else {
			// A null list gives null.
			if(provinces!=null){
				return provinces.get(position);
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
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9345, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		} else {
			ProvinceViewHolder holder;
			if(convertView==null){
				holder = new ProvinceViewHolder();
				convertView = inflater.inflate(R.layout.layout_new_search_province_item, null);
				holder.nameView = (TextView)convertView.findViewById(R.id.search_province_name);
				convertView.setTag(holder);
			}else{
				holder = (ProvinceViewHolder)convertView.getTag();
			}
			// A position outside the list leaves the recycled row's old text and state untouched.
			if(provinces!=null&&position<provinces.size()){
				Province province = provinces.get(position);
				holder.nameView.setText(province.getName());
				// The match is by exact position: after setSelectedIndex(2) only the third row is
				// selected. Every other row is cleared so recycled rows don't carry the highlight.
				if(selectedIndex==position){
					holder.nameView.setSelected(true);
				}else{
					holder.nameView.setSelected(false);
				}
			}
			return convertView;
		}
	}
	
	
	public static class ProvinceViewHolder{
		TextView nameView;

		ProvinceViewHolder() {}
	}

	/**
	 * The index isn't checked against the list; a value past the end simply matches no row.
	 */
	public void setSelectedIndex(int selectedIndex){
		if (PatchProxy.proxy(new Object[]{new Integer(selectedIndex)}, this, changeQuickRedirect, false, 9346, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

}
