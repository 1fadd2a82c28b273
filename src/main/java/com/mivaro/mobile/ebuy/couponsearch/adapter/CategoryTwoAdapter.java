/*
 * Lists category entries by their value text, drawing the row at selectedPosition in the highlight
 * colour and every other row in the plain colour. setSelectedPosition redraws the list right away.
 * The selection starts at 0, so the first row is highlighted before any call is made. A position
 * outside the list highlights nothing.
 */
package com.mivaro.mobile.ebuy.couponsearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.couponsearch.model.KeyValue;
import com.mivaro.mobile.ebuy.search.R;

import java.util.List;

/**
 * 全部分类左侧的二级分类列表，选中的一项高亮
 */
public class CategoryTwoAdapter extends BaseAdapter {

    private final Context context;
    private final List<KeyValue> categories;
    private int selectedPosition;

    public CategoryTwoAdapter(Context context, List<KeyValue> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public KeyValue getItem(int position) {
        // The return type is narrowed to KeyValue, so callers such as getView need no cast.
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_couponcategory_three_item, parent, false);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_category_name);
        nameView.setText(getItem(position).value);
        // The colour is set on every bind, in both cases, because a recycled row may carry the
        // other colour.
        nameView.setTextColor(context.getResources().getColor(position == selectedPosition
                ? R.color.search_color_e62e2e : R.color.search_color_three));
        return convertView;
    }
}
