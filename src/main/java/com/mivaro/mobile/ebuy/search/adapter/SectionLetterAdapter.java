/*
 * Lists brand filter values grouped under letter headers and marks the ones already chosen. Each
 * entry's letter supplies its section number, which is the code of its first character. The first
 * row carrying that letter shows the header, while later rows show a divider; getView relies on
 * getSectionForPosition and getPositionForSection to decide this. Chosen brands come from the
 * "bnf" list inside the shared selectedFilters map. A patch proxy may answer any patched method
 * first.
 */
package com.mivaro.mobile.ebuy.search.adapter;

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
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.model.BrandFilterModel;
import com.mivaro.mobile.ebuy.search.model.BrandFilterModel.BrandValueModel;

import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 字母分组的适配器
 *
 */
public class SectionLetterAdapter extends BaseAdapter implements SectionIndexer {

    public static ChangeQuickRedirect changeQuickRedirect;

    private LayoutInflater inflater;
    private List<BrandValueModel> filterChildList = null;
    /**
     * Held by reference, so changes the caller makes to it show up on the next bind.
     */
    private Map<String, List<String>> selectedFilters;

    /**
     * Keeps filter.filterChildList by reference. A null filter throws here, and a null child list
     * later throws from getCount.
     */
    public SectionLetterAdapter(Context context, BrandFilterModel filter, Map<String, List<String>> selectedFilters) {
        this.selectedFilters = selectedFilters;
        this.filterChildList = filter.filterChildList;
        //LayoutInflater对象来获取XML中定义的Layout
        this.inflater = LayoutInflater.from(context);
    }

    public List<BrandValueModel> getItems() {
        return filterChildList;
    }

    public int getCount() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9288, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) {
            return (int) patchResult.result;
        }
        return filterChildList.size();
    }

    @Override
    public Object getItem(int position) {
        return getChildAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public BrandValueModel getChildAt(int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9289, new Class[]{Integer.TYPE}, BrandValueModel.class);
        if (patchResult.isSupported) {
            return (BrandValueModel) patchResult.result;
        }
        return filterChildList.get(position);
    }

    public View getView(int pos, View convertView, ViewGroup parent) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(pos), convertView, parent}, this, changeQuickRedirect, false, 9290, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchResult.isSupported) {
            return (View) patchResult.result;
        }
        LetterViewHolder holder = null;
        View view;
        if (convertView == null) {
            holder = new LetterViewHolder();
            view = inflater.inflate(R.layout.layout_new_search_letter_item, null);
            holder.descView = (TextView) view.findViewById(R.id.tv_new_search_title_desc);
            holder.letterView = (TextView) view.findViewById(R.id.tv_new_search_title_letter);
            // Set once at inflation, and the bold paint stays with the view through recycling.
            holder.letterView.getPaint().setFakeBoldText(true);
            holder.dividerView = view.findViewById(R.id.tv_new_search_letter_line);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (LetterViewHolder) view.getTag();
        }

        BrandValueModel brand = filterChildList.get(pos);
        // Entries must be grouped by letter. With letters A, A, B the sections are 65, 65, 66 and
        // the first positions are 0 and 2, so rows 0 and 2 get headers and row 1 gets a divider. A
        // letter that reappears after another group gets no second header.
        int section = getSectionForPosition(pos);
        // 判断是否标题
        if (pos == getPositionForSection(section)) {
            holder.dividerView.setVisibility(View.GONE);
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(brand.letter);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.letterView.setVisibility(View.GONE);
        }
        holder.descView.setText(filterChildList.get(pos).valueDescription);
        // 选中品牌
        if (selectedFilters != null && selectedFilters.size() > 0 && selectedFilters.containsKey("bnf")
                && selectedFilters.get("bnf").contains(brand.value)) {
            // A brand counts as chosen when the "bnf" list holds its value. The else branch clears
            // any selected state that a recycled row may carry.
            holder.descView.setSelected(true);
        } else {
            holder.descView.setSelected(false);
        }
        return view;
    }

    @Override
    public int getSectionForPosition(int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9291, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (int) patchResult.result;
        }
        // Out-of-range positions give -1. Otherwise the section is the char code of the letter's
        // first character as stored, so "A" gives 65, and an empty letter string throws.
        if (position < 0 || position >= filterChildList.size()) {
            return -1;
        }
        return filterChildList.get(position).letter.charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(section)}, this, changeQuickRedirect, false, 9292, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (int) patchResult.result;
        }
        // Linear scan that returns the first row whose uppercased first letter equals the section,
        // or -1 if none does. getView calls it for every row, so each bind costs time proportional
        // to the list length.
        for (int i = 0; i < getCount(); i++) {
            if (filterChildList.get(i).letter.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    static final class LetterViewHolder {
        View dividerView;
        TextView letterView;
        TextView descView;
    }
}
