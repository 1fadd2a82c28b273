/*
 * Shows the entries of an order search history, one text row per entry. Both the count and the
 * items are read from the history object on each call. A change to its list therefore appears
 * after notifyDataSetChanged, without building a new adapter.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderSearchHistory;

/**
 * 我的订单搜索页搜索历史适配器
 *
 */
public class SearchHistoryAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OrderSearchHistory history;
    private LayoutInflater inflater;

    /**
     * The history object and its list must not be null, because getCount and getItem call through
     * them without checks.
     */
    public SearchHistoryAdapter(Context context, OrderSearchHistory history) {
        this.history = history;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12669, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return history.getHistoryList().size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 12670, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // getView casts this result to String, so the history list must hold strings.
        return history.getHistoryList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 12671, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        SearchHistoryHolder holder;
        if (convertView == null) {
            // The history row layout is inflated once per new view, and its text view is cached in
            // the tag for reuse.
            convertView = inflater.inflate(R.layout.ts_order_list_item_order_search_history, null);
            holder = new SearchHistoryHolder();
            holder.historyText = (TextView) convertView.findViewById(R.id.text_history);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryHolder) convertView.getTag();
        }
        // Every bind overwrites the text, so a recycled row never keeps an older entry.
        holder.historyText.setText((String) getItem(position));
        return convertView;
    }

    /**
     * Holds the single text view of a history row.
     */
    public static class SearchHistoryHolder {
        TextView historyText;

        SearchHistoryHolder() {}
    }
}
