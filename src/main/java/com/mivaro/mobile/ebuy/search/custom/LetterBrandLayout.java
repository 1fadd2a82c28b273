/*
 * Shows a letter-indexed brand list used for search filtering. loadBrands takes the caller's brand
 * filter maps and fetches brand data with AllBrandTask; on success it builds a
 * SectionLetterAdapter and fills the SideBar index. Selections are edited in two working maps,
 * selectedBrands for ids and selectedExtraBrands for names, and item clicks update them. The
 * caller's maps are paired with these working maps through FilterUtil.swapValue on load, on
 * confirm and on back. The SideBar jumps the list to a letter's section, and the scroll listener
 * keeps a pinned letter title in step with the first visible row, pushing it up as the next
 * section arrives.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.adapter.SectionLetterAdapter;
import com.mivaro.mobile.ebuy.search.model.BrandFilterModel;
import com.mivaro.mobile.ebuy.search.model.SearchParams;
import com.mivaro.mobile.ebuy.search.task.AllBrandTask;
import com.mivaro.mobile.ebuy.search.util.FilterUtil;
import com.mivaro.mobile.ebuy.category.util.StatusBarUtils;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按字母排序的品牌筛选布局
 */
public class LetterBrandLayout extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Static hook read by every PatchProxy.proxy guard in this class; when a guard reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView statusBarView;
    private SearchListView brandListView;
    private TextView letterTitleView;
    private SideBar sideBar;

    private Context context;
    private SectionLetterAdapter brandAdapter;
    /**
     * The single receiver for item, confirm and back events. While it is null, item clicks still
     * update the working maps, but confirm and back do nothing.
     */
    private OnBrandClickListener brandClickListener;
    /**
     * Starts at -1, which no list position equals, so the first onScroll after data arrives always
     * writes the title letter.
     */
    private int lastScrollPosition = -1;
    /**
     * These are the caller's filter maps, kept from loadBrands. onClick pairs them with the
     * working maps in FilterUtil.swapValue on confirm and on back.
     */
    Map<String, List<String>> brandFilterMap;
    Map<String, List<String>> brandFilterMapExtra;

    /**
     * Working selections edited while the panel is open: ids go in selectedBrands and display
     * names in selectedExtraBrands. selectedBrands is also handed to each new
     * SectionLetterAdapter.
     */
    Map<String, List<String>> selectedBrands = new HashMap<>();
    Map<String, List<String>> selectedExtraBrands = new HashMap<>();

    public LetterBrandLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public LetterBrandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public LetterBrandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9588, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // Inflates with this view as root and attaches the result, so the findViewById lookups in
        // initViews, which must run afterwards, search the inflated tree.
        LayoutInflater.from(this.context).inflate(R.layout.layout_new_search_all_brand, this);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        brandListView = (SearchListView) findViewById(R.id.list_view_all_search_brand);
        letterTitleView = (TextView) findViewById(R.id.tv_all_brand_title_letter);
        sideBar = (SideBar) findViewById(R.id.all_brand_index_bar);
        TextView confirmView = (TextView) findViewById(R.id.tv_all_brand_confirm);
        ImageView backView = (ImageView) findViewById(R.id.img_new_filter_all_brand_back);
        TextView scrollLetterView = (TextView) findViewById(R.id.tv_all_brand_scroll_letter);
        statusBarView = (TextView) findViewById(R.id.tv_statusbar);

        brandListView.setOnScrollListener(brandScrollListener);
        brandListView.setOnItemClickListener(this);
        sideBar.setOnTouchLetterListener(sideBarTouchListener);
        sideBar.setShowTextView(scrollLetterView);
        confirmView.setOnClickListener(this);
        backView.setOnClickListener(this);
        statusBarView.getLayoutParams().height = StatusBarUtils.getStatusBarOffsetPx(getContext());
        letterTitleView.getPaint().setFakeBoldText(true);
    }

    /**
     * Builds a fresh adapter for each loaded model and sets it in place of the old one. A null
     * model leaves the current list and index untouched.
     */
    private void setLetterData(BrandFilterModel letterData) {
        if (PatchProxy.proxy(new Object[]{letterData}, this, changeQuickRedirect, false, 9590, new Class[]{BrandFilterModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (letterData != null) {
            brandAdapter = new SectionLetterAdapter(context, letterData, selectedBrands);
            brandListView.setAdapter(brandAdapter);
            setSideBarLetters(letterData.mLetterList);
        }
    }

    public void loadBrands(SearchParams searchParams, Map<String, List<String>> filterMap, Map<String, List<String>> filterMapExtra) {
        if (PatchProxy.proxy(new Object[]{searchParams, filterMap, filterMapExtra}, this, changeQuickRedirect, false, 9591, new Class[]{SearchParams.class, Map.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored by reference, so the swapValue calls in onClick act on the caller's own map
        // objects.
        this.brandFilterMap = filterMap;
        this.brandFilterMapExtra = filterMapExtra;
        // Runs before the request, so the working maps are prepared by the time setLetterData
        // hands selectedBrands to the adapter.
        FilterUtil.swapValue(this.brandFilterMap, selectedBrands);
        FilterUtil.swapValue(this.brandFilterMapExtra, selectedExtraBrands);
        AllBrandTask brandTask = new AllBrandTask(searchParams);
        brandTask.setLoadingType(1);
        brandTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9595, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a successful result with non-null data replaces the list; a failure leaves
                // whatever was shown before.
                if (result.isSuccess()) {
                    BrandFilterModel data = (BrandFilterModel) result.getData();
                    if (data != null) {
                        setLetterData(data);
                    }
                }

            }
        });
        brandTask.execute();
    }

    //初始化滑动排序所需数据
    public void setSideBarLetters(List<String> l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 9592, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list is ignored, and the SideBar keeps its previous letters.
        if (l != null && l.size() > 0) {
            sideBar.setLetters(l);
        }
    }

    /**
     * 侧滑栏触摸监听
     */
    SideBar.TouchLetterListener sideBarTouchListener = new SideBar.TouchLetterListener() {
        @Override
        public void onLetterTouched(String letter) {
            if (PatchProxy.proxy(new Object[]{letter}, this, changeQuickRedirect, false, 9596, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Ignored until an adapter exists. A single capital letter or "#" jumps to the first
            // row of that section: touching "B" asks getPositionForSection('B'), and a result of
            // 12 selects row 12, while -1 means the letter has no brands and the list stays put.
            // Any other non-empty label, such as "b" or "AB", scrolls to the top.
            if (brandAdapter != null && !TextUtils.isEmpty(letter)) {
                if (letter.matches("[A-Z]") || letter.equals("#")) {
                    int pos = brandAdapter.getPositionForSection(letter.charAt(0));
                    if (pos != -1) {
                        brandListView.setSelection(pos);
                    }
                } else {
                    brandListView.setSelection(0);
                }
            }
        }
    };

    /**
     * 品牌列表滑动监听，滑动时显示首字母
     */
    AbsListView.OnScrollListener brandScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 9597, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (brandAdapter != null) {
                letterTitleView.setVisibility(VISIBLE);
                // section is the section of the first visible row, and nextSecPosition is the row
                // where the following section starts, as the adapter reports them.
                int section = brandAdapter.getSectionForPosition(firstVisibleItem);
                int nextSecPosition = brandAdapter.getPositionForSection(section + 1);
                // The text is rewritten only when the first visible row changes; the size check
                // keeps get() inside the item list.
                if (firstVisibleItem != lastScrollPosition) {
                    if (brandAdapter.getItems() != null && brandAdapter.getItems().size() > firstVisibleItem) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) letterTitleView.getLayoutParams();
                        params.topMargin = 0;
                        BrandFilterModel.BrandValueModel brand = brandAdapter.getItems().get(firstVisibleItem);

                        letterTitleView.setText(brand.letter);
                    }
                }
                // When the next section starts at the second visible row, the first row is the
                // last of its section, and the title is pushed up with it. With a 40 px title and
                // that row's bottom at 25 px, topMargin becomes 25 - 40 = -15; once the bottom is
                // at or below the title height, the margin goes back to 0.
                if (nextSecPosition == firstVisibleItem + 1) {
                    View childView = view.getChildAt(0);
                    if (childView != null) {
                        int titleHeight = letterTitleView.getHeight();
                        int bottom = childView.getBottom();
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) letterTitleView.getLayoutParams();
                        if (bottom < titleHeight) {
                            float pushedDistance = bottom - titleHeight;
                            params.topMargin = (int) pushedDistance;
                        } else {
                            if (params.topMargin != 0) {
                                params.topMargin = 0;
                            }
                        }
                        letterTitleView.setLayoutParams(params);
                    }
                }
                // Recorded after both steps so the next callback can tell whether the first
                // visible row moved.
                lastScrollPosition = firstVisibleItem;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 9593, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires the list's adapter to be the SectionLetterAdapter set in
        // setLetterData.
        SectionLetterAdapter adapter = (SectionLetterAdapter) parent.getAdapter();
        if (adapter != null) {
            BrandFilterModel.BrandValueModel item = adapter.getChildAt(position);
            String brandId = item.value;
            String brandName = item.valueDescription;
            // Both calls use the same key and flag, one with the id against selectedBrands and one
            // with the name against selectedExtraBrands, so the two working maps are updated
            // together. The caller's maps are not touched until confirm.
            FilterUtil.checkHighFilter("bnf", brandId, selectedBrands, true);
            FilterUtil.checkHighFilter("bnf", brandName, selectedExtraBrands, true);
            adapter.notifyDataSetChanged();
            if (brandClickListener != null) {
                brandClickListener.clickBrandItem(brandName, brandId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9594, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_all_brand_confirm) {
            if (brandClickListener != null) {
                // Confirm passes the working maps first and then tells the listener, so
                // clickConfirm runs after the caller's maps have been through swapValue.
                FilterUtil.swapValue(selectedBrands, brandFilterMap);
                FilterUtil.swapValue(selectedExtraBrands, brandFilterMapExtra);
                brandClickListener.clickConfirm();
            }
        } else if (id == R.id.img_new_filter_all_brand_back) {
            if (brandClickListener != null) {
                // Back tells the listener first, then passes the caller's maps first, in the same
                // order as loadBrands. It redraws the list only if data has loaded.
                brandClickListener.clickBack();
                FilterUtil.swapValue(brandFilterMap, selectedBrands);
                FilterUtil.swapValue(brandFilterMapExtra, selectedExtraBrands);
                if (brandAdapter != null)
                    brandAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns confirm and back into no-ops.
     */
    public void setOnClickAllBrandListener(OnBrandClickListener listener) {
        brandClickListener = listener;
    }

    /**
     * Receives a tap on a brand row with its name and id. It also receives the confirm tap after
     * the working maps have gone through swapValue, and the back tap before that step.
     */
    public interface OnBrandClickListener {
        void clickConfirm();

        void clickBrandItem(String brandName, String brandId);

        void clickBack();
    }
}
