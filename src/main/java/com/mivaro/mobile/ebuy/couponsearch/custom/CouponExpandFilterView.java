/*
 * Stacks one CouponExpandFilterItemView per FilterGroup in a vertical layout and handles their
 * value clicks. setData rebuilds the stack, giving each section a FilterItemAdapter, an index tag
 * and the two listeners. On a value click it updates the selected-code and selected-description
 * maps by field, refreshes the grid and arrow, reports the click with numbered positions, notifies
 * the OnExPandFilterItemListener and asks the hosting NativeTicketProductActivity's filter
 * fragment to recount goods. Section open and close events are relayed to an
 * OnExpandFilterViewOpenListener with this container in place of the section.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.couponsearch.adapter.FilterItemAdapter;
import com.mivaro.mobile.ebuy.couponsearch.model.BrandValue;
import com.mivaro.mobile.ebuy.couponsearch.model.DeliveryAddress;
import com.mivaro.mobile.ebuy.couponsearch.model.FilterGroup;
import com.mivaro.mobile.ebuy.couponsearch.statistics.CouponFilterHelper;
import com.mivaro.mobile.ebuy.couponsearch.statistics.StatisticsReporter;
import com.mivaro.mobile.ebuy.couponsearch.ui.NativeTicketProductActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 承载可展开筛选的布局
 */
public class CouponExpandFilterView extends LinearLayout implements CouponExpandFilterItemView.OnItemFilterClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One entry per filter group, in the order of setData's list, matching the child views and
     * their integer tags.
     */
    private List<CouponExpandFilterItemView> mItemViews = new ArrayList<CouponExpandFilterItemView>();
    private Context mContext;
    /**
     * Selected values per field, handed to every FilterItemAdapter and updated on each item click;
     * mCheckDesc is updated in step with the item descriptions.
     */
    private Map<String, List<String>> mCheckValue;
    private Map<String, List<String>> mCheckDesc;
    /**
     * Supplies receiverName for event reporting in onItemFilterClick.
     */
    private DeliveryAddress mParanm;

    /**
     * conctruction
     *
     * @param context
     */
    public CouponExpandFilterView(Context context) {
        super(context);
        init(context);
    }

    /**
     * conctruction
     *
     * @param context
     * @param attrs
     */
    public CouponExpandFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * conctruction
     *
     * @param context
     */
    public CouponExpandFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * init method
     *
     * @param context
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7074, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        setOrientation(VERTICAL);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(lp);
    }

    /**
     * 设置数据适配器
     *
     * @param filterGroups 分组筛选条件列表
     * @param checkValue   选中条件列表（field为key，选中值列表为value的键值对）
     * @param param        数据上报信息
     */
    public void setData(List<FilterGroup> filterGroups, Map<String, List<String>> checkValue, Map<String, List<String>> checkDesc, DeliveryAddress param) {
        if (PatchProxy.proxy(new Object[]{filterGroups, checkValue, checkDesc, param}, this, changeQuickRedirect, false, 7075, new Class[]{List.class, Map.class, Map.class, DeliveryAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the list and the child views first, so calling setData again replaces the groups
        // instead of appending to them.
        mItemViews.clear();
        removeAllViews();
        mCheckValue = checkValue;
        mCheckDesc = checkDesc;
        mParanm = param;
        CouponExpandFilterItemView filterItemView;
        // A null or empty list leaves the container empty, though the maps and param are still
        // stored.
        if (filterGroups != null && filterGroups.size() > 0) {
            int size = filterGroups.size();
            FilterGroup group;
            FilterItemAdapter adapter;
            for (int i = 0; i < size; i++) {
                group = filterGroups.get(i);
                filterItemView = new CouponExpandFilterItemView(mContext);
                filterItemView.setTitle(group.getFieldDesc());
                // Each adapter is given its group and the selection map, so a redrawn grid can
                // read which values are checked.
                adapter = new FilterItemAdapter(mContext, group, mCheckValue, 3);
                filterItemView.setAdapter(adapter);
                // The index tag is read back in onItemFilterClick to number the group in
                // statistics.
                filterItemView.setTag(i);
                filterItemView.setOnItemFilterClickListener(this);
                filterItemView.setOnFilterItemOpenListener(itemExpandListener);
                mItemViews.add(filterItemView);
                addView(filterItemView);
            }
        }
    }

    @Override
    public void onItemFilterClick(AdapterView<?> parent, View view, int position, long l, CouponExpandFilterItemView expandFilterItemView) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(l), expandFilterItemView}, this, changeQuickRedirect, false, 7076, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE, CouponExpandFilterItemView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The grid's adapter is the FilterItemAdapter set in setData, and its items are cast to
        // BrandValue.
        FilterItemAdapter filterItemAdapter = ((FilterItemAdapter) parent.getAdapter());
        FilterGroup filter = filterItemAdapter.getFilter();
        BrandValue value = (BrandValue) filterItemAdapter.getItem(position);
        String code = value.getValue();
        String desc = value.getValueDesc();
        String field = filter.getField();
        boolean isMultiSel = filter.isMultiSel();
        // Code and description are updated under the same field with the same single- or
        // multi-select rule, keeping the two maps aligned.
        CouponFilterHelper.updateCheckedValue(field, code, mCheckValue, isMultiSel);
        CouponFilterHelper.updateCheckedValue(field, desc, mCheckDesc, isMultiSel);
        filterItemAdapter.notifyDataSetChanged();
        if (expandFilterItemView != null) {
            // Refreshing the arrow lets a collapsed section turn yellow once it has a selection.
            expandFilterItemView.changeImgArrow();
            if (expandFilterItemView.getTag() != null) {
                int tagPosition = (Integer) expandFilterItemView.getTag();
                // The context must be a NativeTicketProductActivity here, since the coupon id for
                // both reports comes from it.
                String couponId = ((NativeTicketProductActivity) getContext()).getCoupnId();
                // Group and item numbers are one-based and two digits each: group index 0 and item
                // position 4 give "0105", so the click detail ends in the description followed by
                // "-0105".
                StatisticsReporter.reportClickDetail("filterPaget_" + couponId + "_attr_" + desc + "-" + String.format("%02d", tagPosition + 1) + String.format("%02d", position + 1));
                StatisticsReporter.reportEvent(mParanm.receiverName, "attr",
                        String.format("%02d", tagPosition + 1) + String.format("%02d", position + 1), "", desc,
                        ((NativeTicketProductActivity) getContext()).getCoupnId());
            }
        }

        // Notified only after the maps and views are updated, so the listener sees the new
        // selection.
        if (mItemListener != null) {
            mItemListener.onFilterItem();
        }

        // Finally asks the activity's filter fragment to recount matching goods for the new
        // selection.
        NativeTicketProductActivity context = (NativeTicketProductActivity) mContext;
        if (context != null) {
            context.getFilterFragment().getFilterGoodsNumber();
        }
    }

    /**
     * 获取所有FilterItemView
     */
    public List<CouponExpandFilterItemView> getFilterViews() {
        // Returns the live list rather than a copy; setData clears and refills it.
        return mItemViews;
    }

    public interface OnExPandFilterItemListener {
        void onFilterItem();
    }

    private OnExPandFilterItemListener mItemListener;

    public void setOnExpandFilterItemListenerr(OnExPandFilterItemListener listener) {
        // Only one item listener is kept; a later call replaces it.
        mItemListener = listener;
    }


    public interface OnExpandFilterViewOpenListener {
        void onFiterOpen(CouponExpandFilterView view, FilterGroup group);

        void onFiterClose(CouponExpandFilterView view, FilterGroup group);
    }

    private OnExpandFilterViewOpenListener mListener;

    public void setOnExpandFilterViewOpenListenerr(OnExpandFilterViewOpenListener listener) {
        mListener = listener;
    }

    /**
     * Relays open and close from each item view to mListener, passing this container instead of
     * the item view; nothing is sent while there are no item views or no listener.
     */
    private CouponExpandFilterItemView.OnFilterItemOpenListener itemExpandListener = new CouponExpandFilterItemView.OnFilterItemOpenListener() {

        @Override
        public void onFilterItemOpen(CouponExpandFilterItemView view, FilterGroup group) {
            if (PatchProxy.proxy(new Object[]{view, group}, this, changeQuickRedirect, false, 7077, new Class[]{CouponExpandFilterItemView.class, FilterGroup.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mItemViews != null && !mItemViews.isEmpty()) {
                if (mListener != null) {
                    mListener.onFiterOpen(CouponExpandFilterView.this, group);
                }
            }
        }

        @Override
        public void onFilterItemClose(CouponExpandFilterItemView view, FilterGroup group) {
            if (PatchProxy.proxy(new Object[]{view, group}, this, changeQuickRedirect, false, 7078, new Class[]{CouponExpandFilterItemView.class, FilterGroup.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mItemViews != null && !mItemViews.isEmpty()) {
                if (mListener != null) {
                    mListener.onFiterClose(CouponExpandFilterView.this, group);
                }
            }
        }
    };
}
