/*
 * Binds a list of evaluation tags to list rows, showing each tag's label and styling it by its
 * checked flag. getView reuses recycled rows through a TagViewHolder stored as the view tag, and
 * restyles every bound row from the item's current state. The adapter keeps a reference to the
 * caller's list rather than a copy, so the caller's edits appear once the owning view refreshes.
 */
package com.mivaro.mobile.ebuy.community.publish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateTagItem;

import java.util.ArrayList;

public class EvaTagAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    /**
     * May be null: getCount then reports 0 and getItem returns null, so an AdapterView never
     * requests a row from getView.
     */
    private final ArrayList<EvaluateTagItem> tags;

    public EvaTagAdapter(Context context, ArrayList<EvaluateTagItem> tags) {
        this.context = context;
        this.tags = tags;
    }

    /**
     * 设置选中样式
     */
    private void styleTag(boolean isCheck, TextView labelTv) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCheck ? (byte) 1 : (byte) 0), labelTv}, this, changeQuickRedirect, false, 6471, new Class[]{Boolean.TYPE, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isCheck) {
            // Checked tags get red text on the selected background drawable; unchecked ones get
            // grey text on the plain rounded background.
            labelTv.setTextColor(Color.parseColor("#f03426"));
            labelTv.setBackgroundResource(R.drawable.cmuty_label_fabiao_select_round_bg);
        } else {
            labelTv.setTextColor(Color.parseColor("#666666"));
            labelTv.setBackgroundResource(R.drawable.cmuty_label_fabiao_round_bg);
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6472, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return tags != null ? tags.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 6473, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return tags == null ? null : tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the tag when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 6474, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        TagViewHolder tagViewHolder;
        // A recycled convertView has to come from this adapter, because its tag is cast to
        // TagViewHolder.
        if (convertView == null) {
            tagViewHolder = new TagViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.cmuty_eva_tag_more_layout, parent, false);
            tagViewHolder.labelView = (TextView) convertView.findViewById(R.id.item_name);
            convertView.setTag(tagViewHolder);
        } else {
            tagViewHolder = (TagViewHolder) convertView.getTag();
        }

        tagViewHolder.labelView.setText(tags.get(position).getLabelName());
        // Styling is applied on every bind, not only on inflate, because a recycled row still
        // carries the colors of the tag it last showed.
        styleTag(tags.get(position).getIsChecked(), tagViewHolder.labelView);

        return convertView;
    }

    /**
     * Caches the label TextView of an inflated row so later binds skip findViewById.
     */
    public static class TagViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView labelView;

        TagViewHolder() {
        }
    }
}
