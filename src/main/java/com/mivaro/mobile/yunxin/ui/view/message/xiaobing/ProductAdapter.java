/*
 * Feeds a ListView with one text row per ProductEntity, showing its GName value. Rows are inflated
 * only when no recycled view is offered, their name and divider views are cached in a ViewHolder
 * kept as the view's tag, and recycled views reuse that holder. A divider separates the rows and
 * is hidden after the last one.
 */
package com.mivaro.mobile.yunxin.ui.view.message.xiaobing;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.ProductEntity;

import java.util.List;

public class ProductAdapter extends BaseAdapter {

    private Context context;
    private List<ProductEntity> items;

    public ProductAdapter(Context context, List<ProductEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.xiaobing_product_item_layout, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_xiaobing_product_name);
            viewHolder.dividerView = convertView.findViewById(R.id.list_divider);
            // The tag is how the else branch below recovers the holder from a recycled view.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ProductEntity itemInfo = items.get(position);
        // The name is written only when GName is non-empty.
        if (!TextUtils.isEmpty(itemInfo.getGName())) {
            viewHolder.nameView.setText(itemInfo.getGName());
        }
        // Same divider rule as the other adapters: with 2 products the divider shows under
        // position 0 only.
        if (items.size() <= 1) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            if (position < items.size() - 1) {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dividerView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView nameView;
        public View dividerView;
    }
}
