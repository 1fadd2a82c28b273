/*
 * Shows a flat list of BrandFilterItem rows grouped by initial letter. The letter is printed on
 * the first row of each group and a divider line on the rest. Grouping rests on the SectionIndexer
 * pair: getSectionForPosition turns a row into the character code of its letter, and
 * getPositionForSection scans from the top for the first row with that initial. Items therefore
 * need to be ordered so that each letter's rows are adjacent. Rows whose value appears under
 * "brand_Id_Name" in the filter map are marked selected and drawn bold.
 */
package com.mivaro.mobile.ebuy.couponsearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.couponsearch.model.BrandFilter;
import com.mivaro.mobile.ebuy.search.R;

import java.util.List;
import java.util.Map;

/**
 * 按首字母分组的品牌列表适配器
 *
 */
public class LetterIndexAdapter extends BaseAdapter implements SectionIndexer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater inflater;
    /**
     * Taken from brandFilter.filterChildList without copying, so getItems hands back the filter's
     * own list. getCount reads it with no null check.
     */
    private List<BrandFilter.BrandFilterItem> items = null;

    /**
     * Only the "brand_Id_Name" entry is consulted, against each item's value.
     */
    private Map<String, List<String>> filterMap;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public LetterIndexAdapter(Context context, BrandFilter brandFilter, Map<String, List<String>> filterMap) {
        this.filterMap = filterMap;
        items = brandFilter.filterChildList;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6958, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return items.size();
    }

    public BrandFilter.BrandFilterItem getItemAt(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6959, new Class[]{Integer.TYPE}, BrandFilter.BrandFilterItem.class);
        if (result.isSupported) {
            return (BrandFilter.BrandFilterItem) result.result;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 6960, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LetterHolder holder;
        if (convertView == null) {
            holder = new LetterHolder();
            convertView = inflater.inflate(R.layout.coupon_letter_item, null);
            holder.descText = (TextView) convertView.findViewById(R.id.tv_new_search_title_desc);
            holder.letterText = (TextView) convertView
                    .findViewById(R.id.tv_new_search_title_letter);
            holder.divider = convertView.findViewById(R.id.tv_new_search_letter_line);
            // The letter header is made bold once, when the view is created, because every header
            // uses the same style.
            holder.letterText.getPaint().setFakeBoldText(true);
            convertView.setTag(holder);
        } else {
            holder = (LetterHolder) convertView.getTag();
        }
        BrandFilter.BrandFilterItem item = items.get(position);
        int section = getSectionForPosition(position);

        // Example: with letters A, A, B, rows 0 and 2 are first in their section and show "A" and
        // "B", while row 1 shows the divider.
        if (position == getPositionForSection(section)) {
            holder.divider.setVisibility(View.GONE);
            holder.letterText.setVisibility(View.VISIBLE);
            holder.letterText.setText(item.letter);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.letterText.setVisibility(View.GONE);
        }

        holder.descText.setText(items.get(position).valueDesc);

        // Bold is set on the paint of a reused TextView, so the else branch has to clear it;
        // otherwise a recycled row would stay bold.
        if (filterMap != null && filterMap.size() > 0 && filterMap.containsKey("brand_Id_Name") && filterMap.get("brand_Id_Name").contains(item.value)) {
            holder.descText.setSelected(true);
            holder.descText.getPaint().setFakeBoldText(true); //设置加粗
        } else {
            holder.descText.setSelected(false);
            holder.descText.getPaint().setFakeBoldText(false); //取消加粗
        }

        return convertView;
    }


    @Override
    public Object[] getSections() {
        // Supplies no section labels; rows are linked to sections only through the two methods
        // below.
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 6961, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The section index is the char value of the letter's first character, for example "B"
        // gives 66. Each item therefore needs a non-empty letter string.
        return items.get(position).letter.charAt(0);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(sectionIndex)}, this, changeQuickRedirect, false, 6962, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A linear scan that getView runs once per row, so a row at position p costs up to p plus
        // 1 comparisons. It returns -1 when no row matches.
        for (int i = 0; i < getCount(); i++) {
            // Compares the upper-cased first character with sectionIndex. For example, 66 matches
            // the first item whose letter starts with "B" or "b".
            if (items.get(i).letter.toUpperCase().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    public List<BrandFilter.BrandFilterItem> getItems() {
        return items;
    }

    public static final class LetterHolder {
        TextView descText;
        TextView letterText;
        View divider;

        LetterHolder() {}
    }
}
