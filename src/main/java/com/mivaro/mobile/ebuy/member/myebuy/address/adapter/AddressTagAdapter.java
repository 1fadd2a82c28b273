/*
 * Shows a list of TagInfo entries as text rows, each styled as selected or unselected from its
 * isSelected flag. The list is held by reference. setTags does not notify the list view, so the
 * owner has to call notifyDataSetChanged afterwards for a new list to appear.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.TagInfo;

import java.util.List;

/**
 * 类描述：地址标签adapter
 */
public class AddressTagAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;
    private List<TagInfo> tags;

    public AddressTagAdapter(LayoutInflater inflater, List<TagInfo> tags) {
        this.inflater = inflater;
        this.tags = tags;
    }

    public void setTags(List<TagInfo> tags) {
        this.tags = tags;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8681, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8682, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Returns the position itself, boxed as an Integer, not the TagInfo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 8683, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // A new row is inflated and its TextView is cached in a TagViewHolder stored as the view
        // tag; recycled rows take the cached view from that tag instead of looking it up again.
        if (convertView == null) {
            holder = new TagViewHolder();
            convertView = inflater.inflate(R.layout.myebuy_item_address_tag, null);
            holder.tagText = (TextView) convertView.findViewById(R.id.tv_add_address_item_tag);
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }

        // Positions outside the current list leave the row unchanged. For bound rows, both
        // branches set the background and the text colour, so a recycled row does not keep the
        // other state's styling.
        if (tags != null && position < tags.size()) {
            holder.tagText.setText(tags.get(position).tagName);
            if (tags.get(position).isSelected) {
                holder.tagText.setBackgroundResource(R.drawable.myebuy_address_tag_item_selected_bg);
                holder.tagText.setTextColor(Color.parseColor("#F03426"));
            } else {
                holder.tagText.setBackgroundResource(R.drawable.myebuy_address_tag_item_bg);
                holder.tagText.setTextColor(Color.parseColor("#222222"));
            }
        }
        return convertView;
    }

    public static class TagViewHolder {
        TextView tagText;

        TagViewHolder() {
        }
    }
}
