/*
 * Shows search suggestion words, one row per SearchTextItem showing its key, with the divider
 * hidden on the first row and shown on every later row. darkStyle is fixed at construction and
 * picks which of two background drawables each text gets. setWords swaps the list and refreshes.
 * getCount and getWord treat a null or empty list as having no rows.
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
import com.mivaro.mobile.ebuy.search.model.SearchTextItem;

import java.util.List;

public class SearchWordAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	private LayoutInflater inflater;
	private List<SearchTextItem> words;
	/**
	 * Picks the alternate background for every row; no method changes it after construction.
	 */
	private boolean darkStyle;
	public SearchWordAdapter(Context context,List<SearchTextItem> words,boolean darkStyle){
		inflater = LayoutInflater.from(context);
		this.words = words;
		this.darkStyle = darkStyle;
	}

	@Override
	public int getCount() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9352, new Class[0], Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		} else {
			// Null and empty lists both give 0.
			return words!=null&&!words.isEmpty()?words.size():0;
		}
	}

	@Override
	public Object getItem(int position) {
		return getWord(position);
	}
	
	public SearchTextItem getWord(int position){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9353, new Class[]{Integer.TYPE}, SearchTextItem.class);
		if (proxyResult.isSupported) {
			return (SearchTextItem) proxyResult.result;
		} else {
			if(words!=null&&!words.isEmpty()){
				return words.get(position);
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
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9354, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		} else {
			SearchWordViewHolder holder;
			if(convertView==null){
				holder = new SearchWordViewHolder();
				convertView = inflater.inflate(R.layout.new_layout_search_word_item, null);
				holder.textView = (TextView)convertView.findViewById(R.id.tv_search_result_word);
				holder.divider = convertView.findViewById(R.id.v_line);
				convertView.setTag(holder);
			}else{
				holder = (SearchWordViewHolder)convertView.getTag();
			}
			// Only the first row hides the divider, so the dividers separate rows without one at
			// the start. Both branches are set because rows are recycled.
			if(position==0){
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
			// The background is set on every call, so recycled rows always match the adapter's
			// style.
			if(darkStyle){
				holder.textView.setBackgroundResource(R.drawable.new_search_list_word_bg_dacu);
			}else{
				holder.textView.setBackgroundResource(R.drawable.new_search_list_word_bg);
			}
			SearchTextItem wordItem = getWord(position);
			// An item with an empty key leaves the recycled row's previous text in place.
			if(wordItem!=null&&!TextUtils.isEmpty(wordItem.key)){
				holder.textView.setText(wordItem.key);
			}
			return convertView;
		}
	}
	/**
	 * Stores the passed list itself, then notifies so the view re-reads the count and the rows.
	 */
	public void setWords(List<SearchTextItem> words) {
		if (PatchProxy.proxy(new Object[]{words}, this, changeQuickRedirect, false, 9355, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		this.words = words;
		notifyDataSetChanged();
	}

	public static class SearchWordViewHolder{
		TextView textView;
		View divider;

		SearchWordViewHolder() {}
	}
}
