/*
 * Shows a scrollable row of coupon category tabs and reports the user's choice to the hosting
 * NativeTicketProductActivity. setrecCategories builds the tabs from a category list, puts an
 * "all" entry first and, optionally, a "recommend" entry second, installs the listener and
 * highlights tab 0. The listener and updateTab share mtabCategoryLayoutData, whose indices match
 * tab positions, and initPosition, the tab last highlighted by hand through isSelected. updateTab
 * moves that highlight when the category is changed elsewhere, so setrecCategories must run before
 * either is used.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.couponsearch.model.CategoryBean;
import com.mivaro.mobile.ebuy.couponsearch.ui.NativeTicketProductActivity;
import com.mivaro.mobile.ebuy.search.R;

import java.util.List;

public class CouponTabCategotyViewLayout extends LinearLayout {

    /**
     * This is the very list passed to setrecCategories, after the inserted entries, so element i
     * is the bean behind tab i.
     */
    private List<CategoryBean> mtabCategoryLayoutData;//分类的数据
    private TabLayout tabLayout;

    /**
     * Only setrecCategories and updateTab change it; the listener reads it to clear the old
     * highlight but never updates it.
     */
    private int initPosition;//当前高亮的tab位置

    public CouponTabCategotyViewLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.activity_coupon_tabcategory, this);
        initView();
    }

    public CouponTabCategotyViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.activity_coupon_tabcategory, this);
        initView();
    }

    public CouponTabCategotyViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.activity_coupon_tabcategory, this);
        initView();
    }

    /**
     * Must run after inflating, since tab_layout only exists in the inflated layout.
     */
    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
    }


    /**
     * 更改选中和未选中的文字颜色和背景
     *
     * @param tab        要更新的tab
     * @param isSelected 是否选中
     */
    private void isSelected(TabLayout.Tab tab, boolean isSelected) {
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        // The cast needs the root of coupon_tab_categoty_item to be a TextView, because
        // setrecCategories sets that inflated root as the custom view.
        TextView tvTitle = (TextView) tab.getCustomView();
        if (isSelected) {
            tvTitle.setBackgroundResource(R.drawable.coupon_tab_categorybg_select);
            tvTitle.setTextColor(Color.parseColor("#ffffff"));
        } else {
            tvTitle.setBackgroundResource(R.drawable.coupon_tab_categorybg_normal);
            tvTitle.setTextColor(Color.parseColor("#222222"));
        }
    }


    /**
     * 设置数据
     *
     * @param tabCategories 分类数据，会在前面插入“全部”和“推荐”项
     */
    public void setrecCategories(List<CategoryBean> tabCategories, boolean isHasRec) {
        // The caller's list is not copied, so the inserted "all" and "recommend" beans end up in
        // it.
        mtabCategoryLayoutData = tabCategories;
        tabLayout.removeAllTabs();
        tabLayout.clearOnTabSelectedListeners();
        // The size is read again on each pass, so inserts lengthen the loop: for [A, B] with
        // isHasRec true, the list becomes [all, rec, A, B] and four tabs are added.
        for (int i = 0; i < tabCategories.size(); i++) {
            if (i == 0) {
                CategoryBean categoryBean = new CategoryBean();
                categoryBean.setId("-1");
                categoryBean.setName(getContext().getString(R.string.coupon_product_tab_all));
                mtabCategoryLayoutData.add(0, categoryBean);
            } else if (i == 1 && isHasRec) {
                CategoryBean categoryBean2 = new CategoryBean();
                categoryBean2.setId("-1");
                categoryBean2.setName(getContext().getString(R.string.coupon_product_tab_recommend));
                mtabCategoryLayoutData.add(1, categoryBean2);
            }
            // Each pass inflates one tab for element i of the grown list, so tab positions match
            // list indices.
            View view = View.inflate(getContext(), R.layout.coupon_tab_categoty_item, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setText(mtabCategoryLayoutData.get(i).getName());
            tabLayout.addTab(tabLayout.newTab().setCustomView(view));
        }
        tabLayout.addOnTabSelectedListener(listener);

        initPosition = 0;
        // On an empty list no tab exists, getTabAt returns null and isSelected does nothing.
        isSelected(tabLayout.getTabAt(initPosition), true);
    }

    /**
     * Every branch casts the context, so this view works only inside NativeTicketProductActivity.
     */
    TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab e) {
            // Highlight is drawn by hand, so the tab marked at initPosition has to be cleared
            // explicitly.
            isSelected(tabLayout.getTabAt(initPosition), false);
            isSelected(e, true);
            // Position 0 is always the inserted "all" entry. Position 1 counts as "recommend" only
            // if its text matches, since without isHasRec it is the first real category.
            if (e.getPosition() == 0) {
                ((NativeTicketProductActivity) getContext()).setThreeCategorySelect("0", "-1", getContext().getString(R.string.act_search_all_category));
                ((NativeTicketProductActivity) getContext()).updateFilterCategoryPostion("-1");
            } else if (e.getPosition() == 1 && ((TextView) e.getCustomView()).getText().equals(getContext().getString(R.string.coupon_product_tab_recommend))) {
                ((NativeTicketProductActivity) getContext()).setThreeCategorySelect("1", "-1", getContext().getString(R.string.act_search_all_category));
                ((NativeTicketProductActivity) getContext()).updateFilterCategoryPostion("-1");
            } else {
                // Plain categories send their own id and shown name, with "0" as first argument.
                CategoryBean categoryBean = mtabCategoryLayoutData.get(e.getPosition());
                ((NativeTicketProductActivity) getContext()).setThreeCategorySelect("0", categoryBean.getId(), ((TextView) e.getCustomView()).getText().toString());
                ((NativeTicketProductActivity) getContext()).updateFilterCategoryPostion(categoryBean.getId());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab e) {
            // Clears the highlight of the tab being left.
            isSelected(e, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab e) {
            // Same as onTabSelected, so tapping the current tab again resends the same filter to
            // the activity.
            isSelected(tabLayout.getTabAt(initPosition), false);
            isSelected(e, true);
            if (e.getPosition() == 0) {
                ((NativeTicketProductActivity) getContext()).setThreeCategorySelect("0", "-1", getContext().getString(R.string.act_search_all_category));
                ((NativeTicketProductActivity) getContext()).updateFilterCategoryPostion("-1");
            } else if (e.getPosition() == 1 && ((TextView) e.getCustomView()).getText().equals(getContext().getString(R.string.coupon_product_tab_recommend))) {
                ((NativeTicketProductActivity) getContext()).setThreeCategorySelect("1", "-1", getContext().getString(R.string.act_search_all_category));
                ((NativeTicketProductActivity) getContext()).updateFilterCategoryPostion("-1");
            } else {
                CategoryBean categoryBean = mtabCategoryLayoutData.get(e.getPosition());
                ((NativeTicketProductActivity) getContext()).setThreeCategorySelect("0", categoryBean.getId(), ((TextView) e.getCustomView()).getText().toString());
                ((NativeTicketProductActivity) getContext()).updateFilterCategoryPostion(categoryBean.getId());
            }
        }
    };


    /**
     * 筛选了品类之后的调用
     */
    public void updateTab(String leafCategoryCode) {
        // A hidden row is left untouched, including initPosition.
        if (getVisibility() == View.GONE) {
            return;
        }
        // updateTab does not fire the listener, so it has to clear the old highlight itself.
        isSelected(tabLayout.getTabAt(initPosition), false);

        // A null code would throw here; "-1" means no category and goes to the "all" tab.
        if (leafCategoryCode.equals("-1")) {
            isSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), false);
            isSelected(tabLayout.getTabAt(0), true);
            // This moves the indicator and scroll rather than selecting the tab.
            tabLayout.setScrollPosition(0, 0, true);
            initPosition = 0;
        } else if (mtabCategoryLayoutData != null && mtabCategoryLayoutData.size() > 0) {
            int index = -1;
            // The first bean with a matching id wins; the inserted beans also carry "-1" but that
            // code was handled above.
            for (int i = 0; i < mtabCategoryLayoutData.size(); i++) {
                CategoryBean categoryBean = mtabCategoryLayoutData.get(i);
                if (leafCategoryCode.equals(categoryBean.getId())) {
                    index = i;
                    break;
                }
            }
            isSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()), false);
            // TabLayout.getTabAt gives null for an index of -1, so an unknown code leaves no tab
            // highlighted, scrolls to the start and keeps the old initPosition.
            if (tabLayout.getTabAt(index) != null) {
                isSelected(tabLayout.getTabAt(index), true);
                tabLayout.setScrollPosition(index, 0, true);
                initPosition = index;
            } else {
                tabLayout.setScrollPosition(0, 0, true);
            }
        }
    }
}
