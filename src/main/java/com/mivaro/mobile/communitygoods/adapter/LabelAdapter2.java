/*
 * Feeds a list of CharacterGroup labels into an AdapterView and shows each one as a single
 * TextView whose background and text colour follow the label's selected flag. getCount treats a
 * null list as empty. getItem and getView index the list directly, so they only work for positions
 * below that count. Rows are recycled through a view holder kept in each view's tag. Each
 * overridden method except getItemId first offers its call to PatchProxy and returns the proxy's
 * result when it reports support.
 */
package com.mivaro.mobile.communitygoods.adapter;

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
import com.mivaro.mobile.ebuy.communitygoods.R;
import com.mivaro.mobile.ebuy.evaluate.model.CharacterGroup;

import java.util.List;

/**
 * 标签Adapter
 */
public class LabelAdapter2 extends BaseAdapter {
    /**
     * Redirect passed to every PatchProxy.proxy call in this class; while the proxy reports no
     * support, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private List<CharacterGroup> labels;

    public LabelAdapter2(Context context, List<CharacterGroup> labels) {
        inflater = LayoutInflater.from(context);
        this.labels = labels;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1875, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        } else {
            // A null list gives 0 rows, so an adapter built with null shows nothing instead of
            // throwing.
            return labels != null ? labels.size() : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1876, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        } else {
            return labels.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same label gets a different id when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1877, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }

        LabelViewHolder holder;
        // Only a fresh view is inflated and given a holder; a recycled view is cast back to the
        // holder stored in its tag, which holds because every view this adapter returns gets its
        // tag set here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cmuty_item_label_new, parent, false);
            holder = new LabelViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (LabelViewHolder) convertView.getTag();
        }

        CharacterGroup label = labels.get(position);
        holder.nameText.setText(label.getName());
        // Both branches set background and colour because a recycled view still carries the
        // styling of the label it last showed.
        if (label.isSelected()) {
            holder.nameText.setBackgroundResource(R.drawable.cmuty_goods_label_dialog_select_round_bg);
            holder.nameText.setTextColor(Color.parseColor("#f03426"));
        } else {
            holder.nameText.setBackgroundResource(R.drawable.cmuty_label_dialog_round_bg);
            holder.nameText.setTextColor(Color.parseColor("#222222"));
        }
        return convertView;
    }


    /**
     * Caches the name TextView so findViewById runs once per inflated row, not on every bind.
     */
    public static class LabelViewHolder {
        TextView nameText;

        LabelViewHolder() {
        }
    }
}
