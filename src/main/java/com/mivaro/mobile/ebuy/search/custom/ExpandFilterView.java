/*
 * Stacks one ExpandFilterItemView per FilterModel vertically and acts as the shared handler for
 * their option clicks. setFilters rebuilds every section from a list and keeps two caller-supplied
 * selection maps: option values go into selectedFilters and their descriptions into
 * checkedFilters, both through FilterUtil.checkHighFilter. After each option click it redraws the
 * grid, updates that section's label, asks the hosting NewSearchResultActivity's filter fragment
 * for a new goods count, and records statistics. Section open and close events are relayed to an
 * OnExpandFilterViewOpenListener, with this view passed in place of the section.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.adapter.FilterChildAdapter2;
import com.mivaro.mobile.ebuy.search.model.FilterModel;
import com.mivaro.mobile.ebuy.search.model.SearchParams;
import com.mivaro.mobile.ebuy.search.ui.NewSearchResultActivity;
import com.mivaro.mobile.ebuy.search.util.FilterUtil;
import com.mivaro.mobile.ebuy.search.util.SearchStatisticsTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpandFilterView extends LinearLayout implements ExpandFilterItemView.OnItemFilterClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Kept in the same order as the list given to setFilters; each view's tag holds its index in
     * this list.
     */
    private List<ExpandFilterItemView> filterViews = new ArrayList<>();
    /**
     * Keyed by fieldName and passed to each FilterChildAdapter2; option clicks update it with
     * option values.
     */
    private Map<String, List<String>> selectedFilters;
    /**
     * Keyed by fieldName like selectedFilters, but it holds option descriptions. Its lists feed
     * each section's label.
     */
    private Map<String, List<String>> checkedFilters;
    private SearchParams searchParams;
    private OnExpandFilterViewOpenListener openListener;

    public ExpandFilterView(Context context) {
        super(context);
        init(context);
    }

    public ExpandFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpandFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9567, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFilters(List<FilterModel> filterList, Map<String, List<String>> selectedFilters, Map<String, List<String>> checkedFilters,
                           SearchParams searchParams) {
        if (PatchProxy.proxy(new Object[]{filterList, selectedFilters, checkedFilters, searchParams}, this, changeQuickRedirect, false, 9568, new Class[]{List.class, Map.class, Map.class, SearchParams.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Clears both the list and the child views, so a repeated call replaces the sections
        // rather than appending to them.
        filterViews.clear();
        removeAllViews();
        this.selectedFilters = selectedFilters;
        this.checkedFilters = checkedFilters;
        this.searchParams = searchParams;
        if (filterList != null && filterList.size() > 0) {
            FilterModel filter;
            ExpandFilterItemView filterItemView;
            int size = filterList.size();
            for (int i = 0; i < size; i++) {
                filter = filterList.get(i);
                filterItemView = new ExpandFilterItemView(context);
                filterItemView.setTitle(filter.fieldNameDesc);
                // Pre-selected descriptions are set before setFilterData, so the updateIndicator
                // call inside setFilterData already shows them; the one inside setSelectedValues
                // does nothing yet, because no adapter exists.
                if (null != checkedFilters && checkedFilters.size() > 0 && checkedFilters.containsKey(filter.fieldName)) {
                    filterItemView.setSelectedValues(checkedFilters.get(filter.fieldName), filter.fieldName);
                }
                // Each section gets its own adapter, built over the same selectedFilters map.
                filterItemView.setFilterData(new FilterChildAdapter2(context, filter, this.selectedFilters, 3), filter.isShowAppAttr);
                // The tag stores the position that onItemFilterClick reports as filterIndex in
                // statistics.
                filterItemView.setTag(i);
                filterItemView.setOnItemFilterClickListener(this);
                filterItemView.setOnFilterItemOpenListener(filterOpenListener);
                filterViews.add(filterItemView);
                addView(filterItemView);
            }

        }
    }

    /**
     * A single listener shared by all sections. It forwards open and close events to openListener
     * only while at least one section exists.
     */
    private ExpandFilterItemView.OnFilterItemOpenListener filterOpenListener = new ExpandFilterItemView.OnFilterItemOpenListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onFilterOpen(ExpandFilterItemView item, FilterModel filterModel) {
            if (PatchProxy.proxy(new Object[]{item, filterModel}, this, changeQuickRedirect, false, 9570, new Class[]{ExpandFilterItemView.class, FilterModel.class}, Void.TYPE).isSupported) {
                return;
            }
            if (filterViews != null && !filterViews.isEmpty()) {
                if (openListener != null) {
                    openListener.onFiterOpen(ExpandFilterView.this, filterModel);
                }
            }
        }

        @Override
        public void onFilterClose(ExpandFilterItemView item, FilterModel filterModel) {
            if (PatchProxy.proxy(new Object[]{item, filterModel}, this, changeQuickRedirect, false, 9571, new Class[]{ExpandFilterItemView.class, FilterModel.class}, Void.TYPE).isSupported) {
                return;
            }
            if (filterViews != null && !filterViews.isEmpty()) {
                if (openListener != null) {
                    openListener.onFiterClose(ExpandFilterView.this, filterModel);
                }
            }
        }
    };

    @Override
    public void onItemFilterClick(AdapterView<?> parent, View view, int position, long id, ExpandFilterItemView filterItemView) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id), filterItemView}, this, changeQuickRedirect, false, 9569, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE, ExpandFilterItemView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stays 0 when the section has no tag.
        int filterIndex = 0;
        FilterChildAdapter2 adapter = (FilterChildAdapter2) parent.getAdapter();
        FilterModel filterModel = adapter.getFilterModel();
        FilterModel.FilterValueModel data = (FilterModel.FilterValueModel) adapter.getItem(position);
        String value = data.value;
        String description = data.description;
        String fieldName = filterModel.fieldName;
        boolean isMultiSel = filterModel.isMultiSel;
        // Applies the same call to both maps: the option value under fieldName in selectedFilters
        // and the description under fieldName in checkedFilters, each with the filter's isMultiSel
        // flag.
        FilterUtil.checkHighFilter(fieldName, value, selectedFilters, isMultiSel);
        FilterUtil.checkHighFilter(fieldName, description, checkedFilters, isMultiSel);
        //无障碍
        if (data.isSelected) {
            view.setContentDescription(description + getResources().getString(R.string.accessbiliy_text_ceanl));
        } else {
            view.setContentDescription(description + getResources().getString(R.string.accessbiliy_text_select));
        }
        // Redraws the grid so the options reflect the updated maps.
        adapter.notifyDataSetChanged();
        if (filterItemView != null) {
            // Uses the checkedFilters entry for this fieldName as the label when there is one.
            // Otherwise only the indicator is refreshed, which leaves the section's selectedText
            // as it was.
            if (null != checkedFilters && checkedFilters.size() > 0 && checkedFilters.containsKey(fieldName)) {
                filterItemView.setSelectedValues(checkedFilters.get(fieldName), fieldName);
            } else {
                filterItemView.updateIndicator();
            }
            if (filterItemView.getTag() != null) {
                filterIndex = (Integer) filterItemView.getTag();
            }
        }
        // The context given at construction is cast to NewSearchResultActivity to reach its filter
        // fragment.
        NewSearchResultActivity parentContext = (NewSearchResultActivity) context;
        if (null != parentContext) {
            //刷新筛选后的商品数量
            parentContext.getFilterFragment().getFilterGoodsNumber();
        }
        // filterIndex identifies the section and position identifies the option within it.
        SearchStatisticsTools.setFilterClickEvent(filterModel.fieldNameDesc, description, searchParams, filterIndex, position);
        if (null != searchParams) {
            // The SPM event uses the keyword when it is present, and the categoryId otherwise.
            if (!TextUtils.isEmpty(searchParams.keyword)) {
                SearchStatisticsTools.clickSPM(description, searchParams.extraParamS, "attr", "choose", searchParams.keyword, null);
            } else {
                SearchStatisticsTools.clickSPM(description, searchParams.extraParamS, "attr", "choose", searchParams.categoryId, null);
            }
        }
    }


    public List<ExpandFilterItemView> getFilterViews() {
        return filterViews;
    }

    /**
     * Receives the section open and close events that filterOpenListener relays.
     */
    public void setOnExpandFilterViewOpenListenerr(OnExpandFilterViewOpenListener openListener) {
        this.openListener = openListener;
    }

    public interface OnExpandFilterViewOpenListener {
        void onFiterOpen(ExpandFilterView view, FilterModel filterModel);

        void onFiterClose(ExpandFilterView view, FilterModel filterModel);
    }

}
