/*
 * Shows a list of plain strings in a ListView, one TextView per row, with a divider between rows.
 * Rows are inflated only when no recycled view is offered, and their views are cached in a
 * ViewHolder kept in the tag, so recycled rows skip the lookups.
 */
package com.mivaro.mobile.yunxin.ui.view.message.xiaobing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.R;

import java.util.List;

public class SimpleItemAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public SimpleItemAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.xiaobing_simple_item_layout, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.dividerView = convertView.findViewById(R.id.list_divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Unlike the other adapters, the text is set for every row without an emptiness check.
        viewHolder.textView.setText(list.get(position));
        // The divider shows under each row but the last, and one or zero items show none; the two
        // transfer choices built in XiaoBingView therefore get a single divider, under the first
        // row.
        if (list.size() <= 1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            if (position < list.size() - 1) {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dividerView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView textView;
        public View dividerView;
    }
}
