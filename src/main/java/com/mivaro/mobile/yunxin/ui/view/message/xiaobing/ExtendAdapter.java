/*
 * Feeds a ListView with rows built from ExtendInfoEntity items, each showing optional text and an
 * optional image loaded through Meteor. getView inflates a row only when no recycled view is
 * offered, caches its child views in a ViewHolder stored as the view's tag, and reads that holder
 * back for recycled rows. A divider appears under every row except the last, so a single row shows
 * none.
 */
package com.mivaro.mobile.yunxin.ui.view.message.xiaobing;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.ExtendInfoEntity;

import java.util.List;

public class ExtendAdapter extends BaseAdapter {

    /**
     * Used by getView both to inflate rows and to load images; image loading is skipped when it is
     * null.
     */
    private Context context;
    private List<ExtendInfoEntity> items;

    public ExtendAdapter(Context context, List<ExtendInfoEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView asks getView for nothing.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.xiaobing_extend_item_layout, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_xiaobing_item_image);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_xiaobing_item_content);
            viewHolder.dividerView = convertView.findViewById(R.id.list_divider);
            // Keeping the holder in the tag is what lets the recycled-view branch below skip the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ExtendInfoEntity itemInfo = items.get(position);
        if (!TextUtils.isEmpty(itemInfo.getExtendText())) {
            viewHolder.textView.setText(itemInfo.getExtendText());
        }
        // The image view is made visible only when an image address is present, and the address is
        // handed to Meteor together with that view.
        if (!TextUtils.isEmpty(itemInfo.getExtendImage())) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            if (context != null) {
                Meteor.with(context).loadImage(itemInfo.getExtendImage(),viewHolder.imageView);
            }
        }
        // Divider rule: with 3 items, positions 0 and 1 show it and position 2 hides it; with 0 or
        // 1 items no divider shows.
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
        public ImageView imageView;
        public TextView textView;
        public View dividerView;
    }
}
