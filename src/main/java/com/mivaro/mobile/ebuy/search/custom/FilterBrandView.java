/*
 * Renders the brand section of the search filter panel: a title row with an expand/collapse
 * indicator and a right-side label, above a non-scrolling grid of brand values from
 * BrandFilterAdapter. bind() stores the field model and two selection maps shared with the caller,
 * and creates or refreshes the adapter. Tapping a grid item updates both maps, redraws the grid,
 * rebuilds the label and asks the hosting NewSearchResultActivity to recount goods. Tapping the
 * title flips the adapter's expanded flag, and refreshArrow() and setRightText() keep the
 * indicator image, label text and color in step with that flag and the selection. Grid clicks read
 * filterField and the maps that only bind() sets, and with no adapter the title toggle does
 * nothing.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.adapter.BrandFilterAdapter;
import com.mivaro.mobile.ebuy.search.model.FilterModel;
import com.mivaro.mobile.ebuy.search.model.SearchParams;
import com.mivaro.mobile.ebuy.search.ui.NewSearchResultActivity;
import com.mivaro.mobile.ebuy.search.util.FilterUtil;
import com.mivaro.mobile.ebuy.search.util.SearchStatisticsTools;
import com.mivaro.mobile.ebuy.search.util.StringUtil;
import com.mivaro.mobile.share.util.DimenUtils;

import java.util.List;
import java.util.Map;

public class FilterBrandView extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first bind() and reused afterwards; it owns the expanded flag that
     * toggleExpand() and refreshArrow() read.
     */
    private BrandFilterAdapter adapter;
    private NoScrollGridView gridView;
    private Context context;

    private FilterModel filterField;
    private TextView arrowView;
    private ImageView checkImage;

    private RelativeLayout titleLayout;
    private SearchParams searchCondition;
    /**
     * Field name to selected filter values; the same map object the caller passed to bind(), so
     * item clicks change the caller's copy too.
     */
    private Map<String, List<String>> selectedFilterMap;
    /**
     * Field name to the descriptions of the selected brands; this feeds the right-side label
     * rather than the query values.
     */
    private Map<String, List<String>> selectedBrandMap;
    private OnBrandListener listener;
    /**
     * Comma-joined selected brand descriptions; when non-empty it takes precedence over whatever
     * label setRightText() is given.
     */
    private String rightText;

    public FilterBrandView(Context context) {
        super(context);
        init(context);
    }

    public FilterBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // When the patch proxy reports the call as supported, a patch has handled it and the
        // method returns at once; every method here that calls PatchProxy.proxy begins this way.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9572, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // Inflating with this as the root attaches the layout's views to this FrameLayout, so the
        // findViewById calls in initViews() can find them.
        LayoutInflater.from(this.context).inflate(R.layout.layout_new_search_filter_brand, this);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        checkImage = (ImageView) findViewById(R.id.img_search_filter_new_brand_check);
        arrowView = (TextView) findViewById(R.id.tv_arrow);
        gridView = (NoScrollGridView) findViewById(R.id.grid_view_new_search_filter_brand);
        titleLayout = (RelativeLayout) findViewById(R.id.layout_new_filter_brand_title);
        titleLayout.setOnClickListener(this);
        gridView.setOnItemClickListener(itemClickListener);

        // 按"品牌"文字宽度设置右侧文字的左边距
        float width = StringUtil.getPaintWidth(context.getResources().getString(R.string.act_search_brand_text), DimenUtils.sp2px(context, 14));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        // The margin is the pixel width of the title text at 14sp plus 41dp; for example a 56px
        // title on a density-2 screen gives 56 + 82 = 138px.
        params.leftMargin = (int) width + DimenUtils.dip2px(context, 41);
        arrowView.setLayoutParams(params);
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9574, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the title row is registered with this listener, and bind() turns its clickability
        // off when the toggle is hidden.
        if (v.getId() == R.id.layout_new_filter_brand_title) {
            toggleExpand();
        }
    }

    /**
     * Handles a tap on one brand cell; it needs filterField and both maps from bind(), since it
     * reads them without null checks.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 9582, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The adapter is read from the AdapterView passed in rather than from the adapter
            // field, and the click is ignored if there is none.
            BrandFilterAdapter brandFilterAdapter = (BrandFilterAdapter) parent.getAdapter();
            if (brandFilterAdapter != null) {
                FilterModel.FilterValueModel valueModel = brandFilterAdapter.getItemAt(position);
                //保存选中的大类属性
                FilterUtil.checkHighFilter(filterField.fieldName, valueModel.value, selectedFilterMap, filterField.isMultiSel);
                //保存选中的品牌属性
                FilterUtil.checkHighFilter(filterField.fieldName, valueModel.description, selectedBrandMap, filterField.isMultiSel);
                // The accessibility suffix is chosen from the value's isSelected flag, so the
                // description announces the action a further tap would perform.
                if (valueModel.isSelected) {
                    view.setContentDescription(valueModel.description + getResources().getString(R.string.accessbiliy_text_ceanl));
                } else {
                    view.setContentDescription(valueModel.description + getResources().getString(R.string.accessbiliy_text_select));
                }

                // The grid is redrawn first, then the label is rebuilt from the brand map that was
                // just updated.
                brandFilterAdapter.notifyDataSetChanged();
                setRightContent(selectedBrandMap.get(filterField.fieldName));
                // The view's context is cast to the search result activity so that its filter
                // fragment can recount goods for the new selection.
                NewSearchResultActivity activity = (NewSearchResultActivity) context;
                if (activity != null) {
                    activity.getFilterFragment().getFilterGoodsNumber();
                }

                // Reports the click with the field's display name, the brand description and the
                // tapped position.
                SearchStatisticsTools.setFilterClickEvent(filterField.fieldNameDesc, valueModel.description, searchCondition,
                        0, position);

            }
        }

    };

    private void toggleExpand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            boolean state = adapter.isExpanded();
            // Expanded means collapse now: the indicator turns yellow when the "bnf" key holds any
            // selection, and the label falls back to the act_search_all string whenever no brand
            // text is set.
            if (state) {
                if (hasBnfSelected()) {
                    checkImage.setImageResource(R.drawable.img_indicator_close_yellow);
                } else {
                    checkImage.setImageResource(R.drawable.img_indicator_close);
                }
                setRightText(getResources().getString(R.string.act_search_all));

                adapter.setExpanded(false);

                titleLayout.setContentDescription(getContext().getString(R.string.act_search_brand_text)
                        + getContext().getString(R.string.accessbiliy_text_close));
                gridView.setContentDescription(getContext().getString(R.string.act_search_brand_text)
                        + getContext().getString(R.string.accessbiliy_text_close));
            } else {
                setRightText(getResources().getString(R.string.coupon_group_up));
                checkImage.setImageResource(R.drawable.img_indicator_open);
                adapter.setExpanded(true);
                // onBrandOpen is only sent while a listener is set, and the expanded accessibility
                // descriptions are applied only inside that branch.
                if (listener != null) {
                    listener.onBrandOpen();

                    titleLayout.setContentDescription(getContext().getString(R.string.act_search_brand_text)
                            + getContext().getString(R.string.accessbiliy_text_open));
                    gridView.setContentDescription(getContext().getString(R.string.act_search_brand_text)
                            + getContext().getString(R.string.accessbiliy_text_open));
                }

            }
        }
    }

    /**
     * Can be called again with new data; the adapter is kept and updated in place, and the get-all
     * callback is registered afresh on every call.
     */
    public void bind(FilterModel filterField, SearchParams searchCondition, Map<String, List<String>> selectedFilterMap, Map<String, List<String>> selectedBrandFilterMap) {
        if (PatchProxy.proxy(new Object[]{filterField, searchCondition, selectedFilterMap, selectedBrandFilterMap}, this, changeQuickRedirect, false, 9576, new Class[]{FilterModel.class, SearchParams.class, Map.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        this.filterField = filterField;
        this.searchCondition = searchCondition;
        this.selectedFilterMap = selectedFilterMap;
        this.selectedBrandMap = selectedBrandFilterMap;
        if (adapter == null) {
            adapter = new BrandFilterAdapter(context, filterField.filterChildList, this.selectedFilterMap);
            gridView.setAdapter(adapter);
        } else {
            adapter.updateData(filterField.filterChildList, this.selectedFilterMap);
        }
        // The adapter's get-all action is passed on to the listener as clickAllBrand; nothing
        // happens while no listener is set.
        adapter.setOnGetAllClickListener(new BrandFilterAdapter.OnGetAllClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGetAllClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9583, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.clickAllBrand();
                }
            }
        });
        // Rebuilds rightText from the brand map and, through refreshArrow(), the indicator image
        // and label for the current expanded state.
        setRightContent(selectedBrandMap.get(filterField.fieldName));

        // A null child list takes the else branch, so the toggle stays visible and the title stays
        // clickable.
        if (filterField.filterChildList != null && filterField.filterChildList.size() <= 6) {// 品牌不超过6个时不显示展开/收起按钮
            checkImage.setVisibility(GONE);
            arrowView.setVisibility(GONE);
            titleLayout.setClickable(false);
        } else {
            checkImage.setVisibility(VISIBLE);
            arrowView.setVisibility(VISIBLE);
            titleLayout.setClickable(true);
        }

    }

    /**
     * Sets the indicator and label from the adapter's current expanded flag without changing it,
     * unlike toggleExpand().
     */
    private void refreshArrow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9577, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (adapter != null) {
            if (adapter.isExpanded()) {
                checkImage.setImageResource(R.drawable.img_indicator_open);
                setRightText(getResources().getString(R.string.coupon_group_up));
            } else {
                if (hasBnfSelected()) {
                    checkImage.setImageResource(R.drawable.img_indicator_close_yellow);
                } else {
                    checkImage.setImageResource(R.drawable.img_indicator_close);
                }
                setRightText(getResources().getString(R.string.act_search_all));
            }
        }
    }

    /**
     * Joins the list with commas and removes the trailing one: ["A", "B"] builds "A,B," and ends
     * as "A,B". A null or empty list clears rightText, letting refreshArrow() show the plain
     * label.
     */
    public void setRightContent(List<String> selectedBrandList) {
        if (PatchProxy.proxy(new Object[]{selectedBrandList}, this, changeQuickRedirect, false, 9578, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (selectedBrandList == null || selectedBrandList.size() <= 0) {
            rightText = "";
        } else {
            StringBuffer sb = new StringBuffer();
            for (String brandStr : selectedBrandList) {
                sb.append(brandStr);
                sb.append(",");
            }
            rightText = sb.toString();
            // The cut uses the buffer length, which equals rightText's length here, so exactly the
            // final comma is dropped.
            if (rightText.length() > 1) {
                rightText = rightText.substring(0, sb.length() - 1);
            }
        }
        // The label must be redrawn after rightText changes, since setRightText() reads that
        // field.
        refreshArrow();
    }

    private void setRightText(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 9579, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Selected brands replace the given label and use the e62e2e color resource; with nothing
        // selected the label passed in is shown in the search_color_five color.
        if (!TextUtils.isEmpty(rightText)) {
            arrowView.setText(rightText);
            arrowView.setTextColor(context.getResources().getColor(R.color.search_color_e62e2e));
        } else {
            arrowView.setText(content);
            arrowView.setTextColor(context.getResources().getColor(R.color.search_color_five));
        }
        // A long comma-joined brand list stays on one line and is cut with an ellipsis at the end.
        arrowView.setEllipsize(TextUtils.TruncateAt.END);
        arrowView.setSingleLine(true);
        arrowView.requestLayout();
    }

    /**
     * Checks only the "bnf" key of the filter map; a missing map, a missing key or an empty list
     * all count as nothing selected.
     */
    private boolean hasBnfSelected() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9580, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if (selectedFilterMap != null) {
            List<String> selected = selectedFilterMap.get("bnf");
            if (selected != null && !selected.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9581, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before the first bind(), since until then there is no adapter to redraw.
        if (adapter != null) {
            // 直接刷新adapter
            adapter.notifyDataSetChanged();

            // 刷新选中品牌列表
            if (selectedBrandMap != null && filterField != null) {
                setRightContent(selectedBrandMap.get(filterField.fieldName));
            }
        }
    }

    /**
     * Also supplies the onBrandOpen callback, since both methods belong to the same listener.
     */
    public void setOnClickAllBrandListener(OnBrandListener listener) {
        this.listener = listener;
    }

    /**
     * clickAllBrand is raised from the adapter's get-all action, and onBrandOpen when the title
     * expands the grid.
     */
    public interface OnBrandListener {
        void clickAllBrand();

        void onBrandOpen();
    }

}
