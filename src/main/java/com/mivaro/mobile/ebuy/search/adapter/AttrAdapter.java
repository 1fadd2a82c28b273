/*
 * Feeds attribute entries into list rows that show each entry's text, and files an exposure event
 * whenever a row is bound. Data arrives either through the three-argument constructor or through
 * reset, which turns keyword items into entries carrying only their display text. Count, lookup
 * and binding all read the same attributes list. A patch proxy may answer any patched method
 * first, in which case its result is returned and the body is skipped.
 */
package com.mivaro.mobile.ebuy.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.model.AssociateWordResult.AttrItem;
import com.mivaro.mobile.ebuy.search.model.AssociateWordResult.KeywordItem;
import com.mivaro.mobile.ebuy.search.util.SearchStatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 属性词列表适配器，展示时上报曝光统计
 *
 */
public class AttrAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;
    private List<AttrItem> attributes;
    /**
     * Goes into the exposure element id together with the row position.
     */
    private int attributeId;

    public AttrAdapter(Context context, List<AttrItem> attrs, int attributeId) {
        this.attributes = attrs;
        this.inflater = LayoutInflater.from(context);
        this.attributeId = attributeId;
    }

    /**
     * Leaves every field null, so getCount reports zero until reset supplies data.
     */
    public AttrAdapter() {
    }

    /**
     * Replaces the data without calling notifyDataSetChanged. A null keywordItems list throws from
     * the for-each loop, and an empty one leaves the adapter with zero rows.
     */
    public void reset(Context context, List<KeywordItem> keywordItems, int attributeId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, keywordItems, new Integer(attributeId)}, this, changeQuickRedirect, false, 9299, new Class[]{Context.class, List.class, Integer.TYPE}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        List<AttrItem> attributes = new ArrayList<>();
        for (KeywordItem keywordItem : keywordItems) {
            AttrItem attr = new AttrItem();
            attr.attrValue = keywordItem.displayText;
            attributes.add(attr);
        }

        this.attributes = attributes;
        this.inflater = LayoutInflater.from(context);
        this.attributeId = attributeId;
    }

    @Override
    public int getCount() {
        PatchProxyResult intPatch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9300, new Class[0], Integer.TYPE);
        if (intPatch.isSupported) {
            return (int) intPatch.result;
        }
        int size = 0;
        if (attributes != null) {
            size = attributes.size();
        }

        return size;
    }

    @Override
    public Object getItem(int position) {
        return getAttributeAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Takes a plain list index. Null comes back only when no list is set, and an index past the
     * end throws from List.get.
     */
    public AttrItem getAttributeAt(int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9301, new Class[]{Integer.TYPE}, AttrItem.class);
        if (patchResult.isSupported) {
            return (AttrItem) patchResult.result;
        }
        AttrItem attribute = null;
        if (attributes != null) {
            attribute = attributes.get(position);
        }

        return attribute;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9302, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchResult.isSupported) {
            return (View) patchResult.result;
        }
        AttrViewHolder holder = null;
        View view;
        // A new row is inflated once and its TextView cached in the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new AttrViewHolder();
            view = inflater.inflate(R.layout.layout_attr_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.tv_attr_item_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (AttrViewHolder) view.getTag();
        }

        // Positions at or past the list size bind nothing and return the row unchanged.
        if (attributes != null && position < attributes.size()) {
            AttrItem attribute = attributes.get(position);
            holder.nameView.setText(attribute.attrValue);
            if (attribute != null) {
                // Fires on every bind, so scrolling a row back into view reports it again. The
                // values line up one-to-one with the ten names split on $@$. With attributeId 3 at
                // position 1, the eleid slot is assword3-1, the five slots from prdid to contentid
                // are empty, eletp is reckeyword and text is the attribute value.
                SearchStatisticsTools.clickSPMBase(
                        "exposure",
                        "pageid$@$modid$@$eleid$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$eletp$@$text",
                        "aQGvlHAAaa$@$asswordattr$@$assword" + attributeId + "-" + position + "$@$$@$$@$$@$$@$$@$reckeyword$@$" + attribute.attrValue
                );
            }
        }
        return view;
    }

    public static class AttrViewHolder {
        TextView nameView;
    }
}
