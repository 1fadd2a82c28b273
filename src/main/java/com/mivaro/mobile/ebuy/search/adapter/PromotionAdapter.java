/*
 * Shows promotion entries given as strings of the form "<type>_<text>". The text is shown only for
 * entries whose type part is "list", and the row's text view is hidden for any other type.
 * getCount gives 0 and getItemText gives null for a null or empty list, while getView indexes the
 * list directly.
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

import java.util.List;

public class PromotionAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	private LayoutInflater inflater;
	/**
	 * Raw entries; getView splits each one on "_".
	 */
	private List<String> items;
	public PromotionAdapter(Context context,List<String> items){
		 inflater = LayoutInflater.from(context);
		 this.items = items;
	}

	@Override
	public int getCount() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9340, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		} else {
			return items!=null?items.size():0;
		}
	}

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}
	
	public String getItemText(int position){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9341, new Class[]{Integer.TYPE}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		} else {
			// A null or empty list gives null instead of indexing.
			if(items!=null&&!items.isEmpty()){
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
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9342, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		} else {
			PromotionViewHolder holder;
			if(convertView==null){
				holder = new PromotionViewHolder();
				convertView = inflater.inflate(R.layout.new_layout_search_product_promotion_item, null);
				holder.textView = (TextView)convertView.findViewById(R.id.tv_search_promotion_item);
				convertView.setTag(holder);
			}else{
				holder = (PromotionViewHolder)convertView.getTag();
			}
			// Items are "<type>_<text>"; only "list" entries are shown
			String itemStr = items.get(position);
			// "list_Free shipping" splits into ["list", "Free shipping"] and shows "Free
			// shipping", while "tag_X" hides the text. split cuts at every underscore, so
			// "list_a_b" shows only "a".
			String[] itemArr = itemStr.split("_");
			// When the type part is empty, the row keeps whatever visibility and text its recycled
			// view had.
			if(!TextUtils.isEmpty(itemArr[0])){
				if(itemArr[0].equals("list")){
					// VISIBLE has to be restored because a recycled row may have been hidden for
					// an earlier non-"list" entry.
					holder.textView.setVisibility(View.VISIBLE);
					holder.textView.setText(itemArr[1]);
				} else {
					holder.textView.setVisibility(View.GONE);
				}
			}
			
			return convertView;
		}
	}
	
	
	public static class PromotionViewHolder{
		TextView textView;

		PromotionViewHolder() {}
	}
}
