/*
 * Lists price ranges as rows that show "low-high" and a percent text, and highlights the row whose
 * PriceItem.value equals selectedValue. selectedValue starts as null, so no row is highlighted
 * until setSelectedValue is called, which also refreshes the list. getView reads each item through
 * getPrice. Methods that open with the PatchProxy check return an installed Robust patch's result
 * instead of running their body.
 */
package com.mivaro.mobile.ebuy.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.model.PriceItem;

import java.util.List;

public class PriceFilterAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	//数据
	private List<PriceItem> prices;
	//inflater
	private LayoutInflater inflater;
	//选中的价格
	private String selectedValue;
	//context
	private Context context;
	/**
	 * The context is kept so getView can load the percent suffix string.
	 */
	public PriceFilterAdapter(Context context,List<PriceItem> prices){
		this.prices = prices;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9336, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		} else {
			// A null list counts as 0 rows.
			return prices!=null?prices.size():0;
		}
	}

	@Override
	public Object getItem(int position) {
		return getPrice(position);
	}
	
	public PriceItem getPrice(int position){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9337, new Class[]{Integer.TYPE}, PriceItem.class);
		if (proxyResult.isSupported) {
			return (PriceItem) proxyResult.result;
		} else {
			// Indexes the list directly; because getCount returns 0 for a null list, the list view
			// makes no getView call for that case.
			return prices.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9338, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		} else {
			PriceViewHolder holder;
			if(convertView==null){
				holder = new PriceViewHolder();
				// One holder per inflated row keeps the container and both text views, so all
				// three can be updated together.
				convertView = inflater.inflate(R.layout.layout_new_search_filter_price_item, null);
				holder.rangeView = (TextView)convertView.findViewById(R.id.tv_new_search_price_region);
				holder.percentView = (TextView)convertView.findViewById(R.id.tv_new_search_price_percent);
				holder.layout = (LinearLayout)convertView.findViewById(R.id.layout_new_search_price_item);
				convertView.setTag(holder);
			}else{
				holder = (PriceViewHolder)convertView.getTag();
			}
			PriceItem priceItem = getPrice(position);
			if(priceItem!=null){
				// The label is built by concatenation: lowPrice 100 and highPrice 200 give
				// "100-200". The percent text is followed by a string resource.
				holder.rangeView.setText(priceItem.lowPrice+"-"+priceItem.highPrice);
				holder.percentView.setText(priceItem.percent+context.getString(R.string.act_search_price_select));
				// The layout and both texts get the same selected state so their selectors agree.
				// An empty or null selectedValue selects nothing.
				if(!TextUtils.isEmpty(selectedValue)&&selectedValue.equals(priceItem.value)){
					holder.layout.setSelected(true);
					holder.rangeView.setSelected(true);
					holder.percentView.setSelected(true);
				}else{
					holder.layout.setSelected(false);
					holder.rangeView.setSelected(false);
					holder.percentView.setSelected(false);
				}
			}else{
				// A null item still clears the selected state so that a recycled row doesn't stay
				// highlighted.
				holder.layout.setSelected(false);
				holder.rangeView.setSelected(false);
				holder.percentView.setSelected(false);
			}
			return convertView;
		}
	}
	/**
	 * Passing null or "" clears the highlight on the next redraw.
	 */
	public void setSelectedValue(String selectedValue){
		if (PatchProxy.proxy(new Object[]{selectedValue}, this, changeQuickRedirect, false, 9339, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		this.selectedValue = selectedValue;
		notifyDataSetChanged();
	}
	public String getSelectedValue(){
		return selectedValue;
	}
	
	public static class PriceViewHolder{
		LinearLayout layout;
		TextView rangeView;
		TextView percentView;

		PriceViewHolder() {}
	}
}
