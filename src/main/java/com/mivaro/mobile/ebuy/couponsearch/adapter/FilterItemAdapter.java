/*
 * Shows the values of one FilterGroup as text cells. A cell is highlighted when its value code
 * appears in the selection map under the group's field name. Only the first maxCount values are
 * shown until setShowAll(true) expands the list to all of them. hasSelection tells callers whether
 * any value of this group is chosen. getCount, getItem and getView read filter.getValues()
 * directly, so the group given to the constructor has to be non-null.
 */
package com.mivaro.mobile.ebuy.couponsearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.couponsearch.model.BrandValue;
import com.mivaro.mobile.ebuy.couponsearch.model.FilterGroup;
import com.mivaro.mobile.ebuy.search.R;

import java.util.List;
import java.util.Map;

/**
 * 筛选器item的适配器
 *
 */
public class FilterItemAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    private FilterGroup filter;
    private boolean showAll = false;
    /**
     * Keyed by FilterGroup field name, with each entry listing the chosen value codes. The same
     * map may hold entries for other groups, which this adapter ignores.
     */
    private Map<String, List<String>> selectedMap;

    /**
     * Number of cells shown while the list is collapsed.
     */
    private int maxCount;

    public FilterItemAdapter(Context context, FilterGroup filter, Map<String, List<String>> selectedMap, int maxCount) {
        inflater = LayoutInflater.from(context);
        this.filter = filter;
        this.selectedMap = selectedMap;
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6993, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getDisplayCount();
    }

    /**
     * Example: with 10 values and maxCount 6, this returns 6; after setShowAll(true) it returns
     * 10. With 4 values it returns 4 either way. A null or empty value list gives 0.
     */
    private int getDisplayCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6994, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (filter.getValues() == null || filter.getValues().isEmpty()) {
            return 0;
        }
        int retSize = filter.getValues().size();
        if (!showAll && retSize > maxCount) {
            retSize = maxCount;
        }
        return retSize;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6995, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Returns the BrandValue at that index of the group's full value list, which is not
        // capped.
        return filter.getValues().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 6996, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = inflater.inflate(R.layout.coupon_search_item_common, null);
            holder.itemText = (TextView) convertView.findViewById(R.id.tv_item_common);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        BrandValue value = filter.getValues().get(position);
        String name = value.getValueDesc();
        String code = value.getValue();
        // The field is read on every bind so that the highlight follows the group's own key in the
        // shared map.
        String field = filter.getField();
        holder.itemText.setText(name);
        // Both branches set the selected state so a recycled cell does not keep the highlight of
        // another value.
        if (selectedMap != null && selectedMap.size() > 0 && selectedMap.containsKey(field) && selectedMap.get(field).contains(code)) {
            holder.itemText.setSelected(true);
        } else {
            holder.itemText.setSelected(false);
        }
        return convertView;
    }

    public boolean hasSelection() {
        List<String> selected;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6997, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when the map and the group exist and the group's field maps to a non-empty
        // list. For example, an entry "color" mapped to an empty list gives false for a group
        // whose field is "color".
        return (selectedMap == null || filter == null || (selected = selectedMap.get(filter.getField())) == null || selected.isEmpty()) ? false : true;
    }

    public void setShowAll(boolean showAll) {
        if (PatchProxy.proxy(new Object[]{new Byte(showAll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6998, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // notifyDataSetChanged makes the list re-read getCount, so the extra values appear or
        // disappear at once.
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    public boolean isShowAll() {
        return showAll;
    }

    public FilterGroup getFilter() {
        return this.filter;
    }

    public static class ItemHolder {
        TextView itemText;

        ItemHolder() {}
    }
}
