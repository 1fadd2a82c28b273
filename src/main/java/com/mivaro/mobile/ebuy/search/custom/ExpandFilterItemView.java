/*
 * A collapsible filter section: a title row sits above a grid of options supplied by a
 * FilterChildAdapter2, with an indicator image and a right-hand label that show whether the
 * adapter is expanded and has a selection. Callers build it, call setTitle and optionally
 * setSelectedValues, then call setFilterData. A tap on the title row flips the adapter's expanded
 * flag and notifies an OnFilterItemOpenListener. A tap on an option is passed on unchanged, with
 * this view added, to an OnItemFilterClickListener. The label shows the comma-joined selected
 * texts when there are any, and otherwise a fallback string chosen by the expanded state.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.adapter.FilterChildAdapter2;
import com.mivaro.mobile.ebuy.search.model.FilterModel;
import com.mivaro.mobile.ebuy.search.util.StringUtil;
import com.mivaro.mobile.share.util.DimenUtils;

import java.util.List;
import java.util.Map;

public class ExpandFilterItemView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Passed to every PatchProxy.proxy call below, each with its own method number; when that call
     * reports the method as supported, the method returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * 根视图
     */
    private LinearLayout rootLayout;
    /**
     * 展开/收起指示图片
     */
    private ImageView checkImage;
    /**
     * 选中标签文字
     */
    private TextView arrowView;

    /**
     * Grid of filter options. Its adapter is set in setFilterData, and its item clicks come back
     * to onItemClick.
     */
    private NoScrollGridView listView;

    private TextView titleView;

    private RelativeLayout titleLayout;

    /**
     * Holds the option data, the expanded flag and the selection state. It stays null until
     * setFilterData receives a non-null adapter, and onClick, updateIndicator and
     * onSelectionChanged do nothing while it is null.
     */
    private FilterChildAdapter2 adapter;

    private OnItemFilterClickListener itemFilterClickListener;

    /**
     * Key used by onSelectionChanged to find this section's entry. It is only assigned in
     * setSelectedValues, so it stays null until that method is first called.
     */
    private String fieldName;
    /**
     * Comma-joined selected values. When non-empty, it replaces the fallback label in
     * setRightText.
     */
    private String selectedText;
    private OnFilterItemOpenListener filterOpenListener;

    public ExpandFilterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ExpandFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpandFilterItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9556, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // Inflated with a null parent, so the layout root's own layout attributes are not applied;
        // explicit MATCH_PARENT width and WRAP_CONTENT height are set before the view is added.
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_new_search_filter_expand_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(lp);
        addView(rootLayout);
        // initViews looks up children inside rootLayout, so it has to run after the inflation.
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        checkImage = (ImageView) rootLayout.findViewById(R.id.search_filter_check_img);
        listView = (NoScrollGridView) rootLayout.findViewById(R.id.search_filter_list_view);
        titleView = (TextView) rootLayout.findViewById(R.id.search_filter_name);
        titleLayout = (RelativeLayout) rootLayout.findViewById(R.id.search_filter_expand_title_layout);
        arrowView = (TextView) rootLayout.findViewById(R.id.tv_arrow);
        titleLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9558, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without an adapter there is no expanded state to flip, so taps on the title before
        // setFilterData are ignored.
        if (v.getId() == R.id.search_filter_expand_title_layout && adapter != null) {
            toggleExpand();
        }
    }

    /**
     * 展开收起
     */
    private void toggleExpand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When collapsing, the yellow closed indicator is used if the adapter reports a selection,
        // so a collapsed section still shows that it is filtering. When expanding, the open
        // indicator is used regardless of selection.
        if (adapter.isExpanded()) {
            if (adapter.hasSelection()) {
                checkImage.setImageResource(R.drawable.img_indicator_close_yellow);

            } else {
                checkImage.setImageResource(R.drawable.img_indicator_close);
            }
            // The fallback text passed here only appears when selectedText is empty.
            setRightText(getResources().getString(R.string.act_search_all));
            adapter.setExpanded(false);
            // The listener is told after the adapter flag has changed. The accessibility
            // descriptions are also updated only inside this branch, so with no listener set they
            // keep their earlier values.
            if (filterOpenListener != null) {
                filterOpenListener.onFilterClose(this, adapter.getFilterModel());

                //无障碍
                titleLayout.setContentDescription(titleView.getText() + getContext().getString(R.string.accessbiliy_text_close));
                listView.setContentDescription(titleView.getText() + getContext().getString(R.string.accessbiliy_text_close));
            }
        } else {
            setRightText(getResources().getString(R.string.coupon_group_up));
            checkImage.setImageResource(R.drawable.img_indicator_open);
            adapter.setExpanded(true);
            if (filterOpenListener != null) {
                filterOpenListener.onFilterOpen(this, adapter.getFilterModel());
                //无障碍
                titleLayout.setContentDescription(titleView.getText() + getContext().getString(R.string.accessbiliy_text_open));
                listView.setContentDescription(titleView.getText() + getContext().getString(R.string.accessbiliy_text_open));
            }
        }
    }

    /**
     * Sets the indicator and label from the adapter's current state without changing that state,
     * making the same choices toggleExpand makes after a flip. For example, collapsed with a
     * selection and an empty selectedText gives the yellow closed image and the act_search_all
     * text.
     */
    public void updateIndicator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            if (adapter.isExpanded()) {
                checkImage.setImageResource(R.drawable.img_indicator_open);
                setRightText(getResources().getString(R.string.coupon_group_up));
            } else {
                setRightText(getResources().getString(R.string.act_search_all));
                if (adapter.hasSelection()) {
                    checkImage.setImageResource(R.drawable.img_indicator_close_yellow);
                } else {
                    checkImage.setImageResource(R.drawable.img_indicator_close);
                }
            }
        }
    }

    /**
     * Joins the values with commas and then drops the trailing comma: ["Red", "Blue"] builds
     * "Red,Blue," (length 9), and substring(0, 8) leaves "Red,Blue". A null or empty list clears
     * selectedText. The indicator refresh at the end does nothing until an adapter has been set.
     */
    public void setSelectedValues(List<String> values, String fieldName) {
        if (PatchProxy.proxy(new Object[]{values, fieldName}, this, changeQuickRedirect, false, 9561, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.fieldName = fieldName;
        if (values != null && values.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (String value : values) {
                buffer.append(value);
                buffer.append(",");
            }
            String selectedTexts = buffer.toString();
            if (selectedTexts.length() > 1) {
                selectedTexts = selectedTexts.substring(0, buffer.length() - 1);
            }
            selectedText = selectedTexts;
        } else {
            selectedText = "";
        }
        updateIndicator();
    }

    /**
     * Selected text takes priority over the passed fallback and is drawn in search_color_e62e2e;
     * otherwise the fallback is drawn in search_color_five. Either way the label is kept to one
     * line with an ellipsis at the end.
     */
    private void setRightText(String rightText) {
        if (PatchProxy.proxy(new Object[]{rightText}, this, changeQuickRedirect, false, 9562, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(selectedText)) {
            arrowView.setText(selectedText);
            arrowView.setTextColor(context.getResources().getColor(R.color.search_color_e62e2e));
        } else {
            arrowView.setText(rightText);
            arrowView.setTextColor(context.getResources().getColor(R.color.search_color_five));
        }
        arrowView.setEllipsize(TextUtils.TruncateAt.END);
        arrowView.setSingleLine(true);
        arrowView.requestLayout();
    }

    /**
     * 设置标题
     *
     * @param title 标题文字
     */
    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 9563, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }
        // Measures the title at 14sp and places the label 41dp past that width, with a 3dp right
        // margin, so the label starts after the title text. For example, a title measuring 120px
        // with dip2px giving 82px for 41dp yields a left margin of 202px.
        float titleWidth = StringUtil.getPaintWidth(title, DimenUtils.sp2px(context, 14.0F));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        lp.leftMargin = (int) titleWidth + DimenUtils.dip2px(context, 41.0F);
        lp.rightMargin = DimenUtils.dip2px(context, 3.0F);
        arrowView.setLayoutParams(lp);
    }

    /**
     * 设置列表数据
     *
     * @param adapter 筛选项的子Adapter
     */
    public void setFilterData(FilterChildAdapter2 adapter, boolean isShowAppAttr) {
        if (PatchProxy.proxy(new Object[]{adapter, new Byte(isShowAppAttr ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9564, new Class[]{FilterChildAdapter2.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null adapter leaves the current adapter and indicator state untouched.
        if (adapter != null) {
            this.adapter = adapter;
            listView.setAdapter(this.adapter);
            // Runs only after the adapter has been assigned, because updateIndicator does nothing
            // without one.
            updateIndicator();
            // Sections with three or fewer options hide both the indicator and the label. When the
            // filter model or its child list is null, both stay visible.
            if (this.adapter.getFilterModel() != null && this.adapter.getFilterModel().filterChildList != null
                    && this.adapter.getFilterModel().filterChildList.size() <= 3) {
                checkImage.setVisibility(View.GONE);
                arrowView.setVisibility(View.GONE);
            } else {
                checkImage.setVisibility(View.VISIBLE);
                arrowView.setVisibility(View.VISIBLE);
            }

        }

    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 9565, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The id check limits the callback to the option grid. The listener also receives this
        // view so it can update this section's label.
        if (parent.getId() == R.id.search_filter_list_view && null != itemFilterClickListener) {
            itemFilterClickListener.onItemFilterClick(parent, view, position, id, this);
        }
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener itemFilterClickListener) {
        this.itemFilterClickListener = itemFilterClickListener;
    }

    public interface OnItemFilterClickListener {
        void onItemFilterClick(AdapterView<?> parent, View view, int position, long id, ExpandFilterItemView filterItemView);
    }

    /**
     * Redraws the options, then looks up this section's entry by fieldName; a null or empty map
     * clears the label instead. Nothing happens until an adapter exists.
     */
    public void onSelectionChanged(Map<String, List<String>> selectedFilters) {
        if (PatchProxy.proxy(new Object[]{selectedFilters}, this, changeQuickRedirect, false, 9566, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (null != selectedFilters && selectedFilters.size() > 0) {
                setSelectedValues(selectedFilters.get(fieldName), fieldName);
            } else {
                setSelectedValues(null, fieldName);
            }
        }
    }

    public interface OnFilterItemOpenListener {
        /**
         * 筛选项展开时的回调
         */
        void onFilterOpen(ExpandFilterItemView item, FilterModel filterModel);

        /**
         * 筛选项收起时的回调
         */
        void onFilterClose(ExpandFilterItemView item, FilterModel filterModel);
    }

    public void setOnFilterItemOpenListener(OnFilterItemOpenListener listener) {
        this.filterOpenListener = listener;
    }
}
