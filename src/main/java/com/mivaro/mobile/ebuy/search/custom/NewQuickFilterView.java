/*
 * Builds the quick-filter bar of a search result screen: a horizontally scrolling row of up to
 * four filter tabs, fixed entries for my baby, service and new product, and promotion and
 * allowance toggles, whose drop-down panels live in a separately bound NewSearchViewHolder. A
 * caller binds the holder with bindViewHolder and a listener with setOnQuickClickListener, then
 * pushes data through setQuickFilterData, which decides which entries show, sizes them and labels
 * the tabs. Tab taps go through onClick to onFilterTabClick, which opens a grid panel backed by
 * FilterChildAdapter or closes the open one, tracking the open tab in currentTabIndex. The my-baby
 * entry loads babies asynchronously with BabyInfoTask and builds a panel for zero, one or two
 * babies. User actions are reported outward through OnQuickFilterListener, and many also log
 * statistics through SearchStatisticsTools.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.adapter.FilterChildAdapter;
import com.mivaro.mobile.ebuy.search.model.ActivityModel;
import com.mivaro.mobile.ebuy.search.model.FilterModel;
import com.mivaro.mobile.ebuy.search.model.ResultListModel;
import com.mivaro.mobile.ebuy.search.model.SearchParams;
import com.mivaro.mobile.ebuy.search.model.SearchResultData;
import com.mivaro.mobile.ebuy.search.task.BabyInfoTask;
import com.mivaro.mobile.ebuy.search.ui.NewSearchResultActivity;
import com.mivaro.mobile.ebuy.search.ui.NewSearchViewHolder;
import com.mivaro.mobile.ebuy.search.util.FilterUtil;
import com.mivaro.mobile.ebuy.search.util.SearchStatisticsTools;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果页的快速筛选栏：筛选标签、我的宝宝、服务、新品、大促及补贴入口
 */

public class NewQuickFilterView extends NestedScrollView implements View.OnClickListener {

    /**
     * Shared redirect handed to every PatchProxy.proxy call in this class and its anonymous
     * listeners; whenever the proxy reports isSupported, the method returns at once, with the
     * proxy's result where it has a return value, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so the last add-baby suffix is shared by all instances; openAddBabyPageWithSource
     * sets it on both of its branches before building the address, so a stale value is never used
     * there.
     */
    private static String babyAddSource = "";
    /**
     * Maps each bound tab index (0 to 3) to whether its field already has chosen texts. It is
     * recreated empty on each setQuickFilterData call, filled by bindFilterButton, and read by
     * updateTabSelectionState to choose between the selected yellow arrow and the resting normal
     * arrow.
     */
    private Map<Integer, Boolean> filterExpandState;

    /**
     * Ends in "state=", so each caller appends a state value, or in openAddBabyPage nothing,
     * before its "&sour=app" parameter.
     */
    private final static String myInfoUrl = SuningUrl.C_M_SUNING_COM + "myInfoV2.html?state=";
    private final static String loveBabyUrl = SuningUrl.C_M_SUNING_COM + "lovebabyV2017.html";
    /**
     * Kept from the constructor; setQuickFilterData casts it, and setGridHeight casts
     * getContext(), to NewSearchResultActivity, so this view has to be hosted by that activity.
     */
    private Context context;

    /**
     * 筛选回调监听器
     *
     */
    public interface OnQuickFilterListener {
        // 筛选类型点击
        void onQuickFilterClick(int type);

        /**
         * position is the tab index, or -1 when hideFilterPanelAnimated closes the panel; visiable
         * is 0 when a tab panel opens and 8 when it closes, the values of View.VISIBLE and
         * View.GONE.
         */
        void onVisiableListener(int position, int visiable);
        // 筛选类型item点击
        void onQuickFilterItemClick(boolean isShopAttr, String barTitle, int position);

        // 筛选确认按钮点击
        void onQuickFilterConfirm();

        // 点击我们的宝宝
        void onClickMyBaby(String codeStr);

        // 进入标签页
        void onTabClick();

        // 大促点击
        void onBigPromotionClick(boolean isBigPromotion);

        // 补贴点击
        void onShoppingAllowanceClick(boolean isShoppingAllowance);

        // 服务筛选点击
        void onSnServiceClick(String type);

        /**
         * Receives the new-product toggle's state after toggleNewProduct has flipped it.
         */
        void onNewProductClick(boolean isNewProductClick);
    }

    /**
     * Instantiates a new quick filter view.
     *
     * @param context the context
     */
    public NewQuickFilterView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Instantiates a new quick filter view.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public NewQuickFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Instantiates a new quick filter view.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyleAttr the def style attr
     */
    public NewQuickFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the quick-filter layout straight into this scroll view and looks up its children;
     * all three constructors run it, so the child view fields are set before any public method can
     * be called.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9607, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.new_layout_search_quick_filter, this);
        findViews();

    }

    private TextView filterText1;
    private TextView filterText2;
    private TextView filterText4;
    private TextView filterText3;

    private FrameLayout filterLayout1;
    private FrameLayout filterLayout2;
    private FrameLayout filterLayout3;
    private FrameLayout filterLayout4;
    private ImageView arrowOne;
    private ImageView arrowTwo;
    private ImageView arrowThree;
    private ImageView arrowFour;

    private LinearLayout promotionContainer;
    private LinearLayout bigPromotionLayout;
    private TextView bigPromotionText;
    private LinearLayout allowanceLayout;
    private TextView allowanceText;

    private RelativeLayout serviceLayout;
    private TextView serviceText;
    private RelativeLayout newProductLayout;
    private TextView newProductText;

    private FrameLayout myBabyLayout;
    private TextView myBabyText;

    private NewSearchViewHolder viewHolder;

    private ImageView arrowBaby;
    private TextView filterLine;
    private HorizontalScrollView filterScrollView;
    private LinearLayout sizeInfoLayout;
    private TextView sizeAddText;

    /**
     * Index of the tab whose grid panel is open, or -1 when none is; onFilterTabClick compares it
     * with the clicked index to choose between opening, switching and closing, and every
     * panel-hiding path sets it back to -1.
     */
    private int currentTabIndex = -1;
    private OnQuickFilterListener quickFilterListener;
    /**
     * These four maps are the same objects the caller passed to setQuickFilterData, not copies:
     * clearFilterSelection removes entries from them directly, and swapFilterMaps hands each
     * previous/current pair to FilterUtil.swapValue.
     */
    private Map<String, List<String>> prevFilterValues;
    private Map<String, List<String>> prevFilterTexts;
    private boolean bigPromotionSelected;
    /**
     * Checked only by the my-baby click handlers; exposure logging and the size-collect click log
     * elsewhere in this class do not consult it.
     */
    private boolean statsDisabled = false;
    private Map<String, List<String>> filterValues;
    private Map<String, List<String>> filterTexts;
    /**
     * Filter list from the caller; refreshFilterButtons may replace it with a subList of its first
     * three entries, so tab indices, the open panel and getFilterDescAt all refer to this possibly
     * shortened list.
     */
    private List<FilterModel> filterItems;
    /**
     * Adapter of the open grid; a new one is built on each openFilterPanel, and it stays null
     * until the first panel opens.
     */
    private FilterChildAdapter filterAdapter;
    private ActivityModel bigPromotionModel;
    private ActivityModel allowanceModel;
    private SearchParams searchInfo;
    private String sourceType;
    private boolean babyOneSelected = false;
    private boolean babyTwoSelected = false;
    /**
     * 1 means the first baby is chosen, 2 the second, -1 none; babyOneSelected and babyTwoSelected
     * mirror it as flags, and the click handlers keep at most one of them true.
     */
    private int babySelectedIndex = -1;

    private boolean allowanceSelected = false;

    /**
     * Set only from a successful BabyInfoTask result; the baby button handlers read it directly,
     * which works because those buttons are shown only by the panel states built from that same
     * result.
     */
    private List<ResultListModel.ResultItemModel> babyList;

    /**
     * Once the size-collect entry is tapped it stays hidden for this view's lifetime, even across
     * later setQuickFilterData calls.
     */
    private boolean sizeCollectClicked = false;
    /**
     * Replaced in setQuickFilterData only when hasSizeCollect is true; otherwise the earlier value
     * stays.
     */
    private boolean showSizeCollect = false;

    /**
     * Number of fixed entries plus the untruncated filter count, or -1 before the first non-empty
     * refreshFilterButtons; at most 4 gives equal quarter-width slots, more gives text-sized tabs
     * that scroll.
     */
    private int filterColumnCount = -1;

    // 筛选面板选项点击：切换选中值并通知外部
    AdapterView.OnItemClickListener filterItemClickListener = new AdapterView.OnItemClickListener() {
        // Handles taps in the open grid; it reads the filter from the tapped grid's adapter rather
        // than from filterItems, so the option always belongs to the panel actually shown, and
        // position indexes that filter's filterChildList.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 9675, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            FilterChildAdapter adapter = (FilterChildAdapter) parent.getAdapter();
            if (adapter != null) {
                FilterModel filterResult = adapter.getFilter();
                if (filterResult != null && filterResult.filterChildList != null && !filterResult.filterChildList.isEmpty()) {
                    FilterModel.FilterValueModel child = filterResult.filterChildList.get(position);
                    String value = child.value;
                    String name = child.description;
                    String fieldName = filterResult.fieldName;
                    // The value and its display text are recorded under the same fieldName in the
                    // value map and the text map, so the two stay in step for this field and
                    // bindFilterButton can later label the tab from the texts.
                    FilterUtil.checkHighFilter(fieldName, value, filterValues, true);
                    FilterUtil.checkHighFilter(fieldName, name, filterTexts, true);
                    // The accessibility description appends one of two strings chosen by
                    // child.isSelected, read after both maps were updated.
                    if (child.isSelected) {
                        view.setContentDescription(child.description
                                + getResources().getString(R.string.accessbiliy_text_ceanl));
                    } else {
                        view.setContentDescription(child.description
                                + getResources().getString(R.string.accessbiliy_text_select));
                    }
                    // Redraws the grid so the option's selected look follows the updated map.
                    adapter.notifyDataSetChanged();
                    // Reported positions are one-based: tapping the third option (position 2)
                    // gives index 3 and a label such as fieldNameDesc_name-3, with false marking
                    // an option click rather than a tab click.
                    int index = position + 1;
                    if (quickFilterListener != null) {
                        quickFilterListener.onQuickFilterItemClick(false, filterResult.fieldNameDesc + "_" + name + "-" + index, index);
                    }
                }
            }
        }
    };

    /**
     * 绑定控件
     */
    private void findViews() {
        // Looks up every child of the inflated layout and attaches this view as click handler to
        // the fixed entries and toggles.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9608, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        filterText1 = (TextView) findViewById(R.id.tv_search_filter_one);
        filterText2 = (TextView) findViewById(R.id.tv_search_filter_two);
        filterText3 = (TextView) findViewById(R.id.tv_search_filter_three);
        filterText4 = (TextView) findViewById(R.id.tv_search_filter_four);
        serviceText = (TextView) findViewById(R.id.tv_new_search_quick_suning_service);
        filterLayout1 = (FrameLayout) findViewById(R.id.layout_search_filter_one);
        filterLayout2 = (FrameLayout) findViewById(R.id.layout_search_filter_two);
        filterLayout3 = (FrameLayout) findViewById(R.id.layout_search_filter_three);
        filterLayout4 = (FrameLayout) findViewById(R.id.layout_search_filter_four);
        filterLine = (TextView) findViewById(R.id.tv_filter_line);
        arrowBaby = (ImageView) findViewById(R.id.iv_arrow_baby);
        arrowOne = (ImageView) findViewById(R.id.iv_arrow_one);
        arrowTwo = (ImageView) findViewById(R.id.iv_arrow_two);
        arrowThree = (ImageView) findViewById(R.id.iv_arrow_three);
        arrowFour = (ImageView) findViewById(R.id.iv_arrow_four);
        serviceLayout = (RelativeLayout) findViewById(R.id.layout_new_search_quick_sn_service);
        newProductLayout = (RelativeLayout) findViewById(R.id.layout_new_search_quick_productnew);
        newProductText = (TextView) findViewById(R.id.tv_new_search_quick_productnew);
        myBabyLayout = (FrameLayout) findViewById(R.id.layout_search_filter_mybaby);
        myBabyText = (TextView) findViewById(R.id.tv_search_filter_mybaby);
        filterScrollView = (HorizontalScrollView) findViewById(R.id.hsv_quick_filter);

        promotionContainer = (LinearLayout) findViewById(R.id.ll_showcu);
        bigPromotionLayout = (LinearLayout) findViewById(R.id.ll_dacu);
        bigPromotionText = (TextView) findViewById(R.id.tv_dacu);
        allowanceLayout = (LinearLayout) findViewById(R.id.ll_allowance);
        allowanceText = (TextView) findViewById(R.id.tv_allowance);
        sizeInfoLayout = (LinearLayout) findViewById(R.id.ll_sizeinfo);
        sizeAddText = (TextView) findViewById(R.id.tv_clickadd);

        sizeAddText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The four filter tab frames get no listener here; setFilterItemsVisible attaches this
        // view to each tab only when it is shown.
        sizeAddText.setOnClickListener(this);
        serviceText.setOnClickListener(this);
        newProductText.setOnClickListener(this);
        myBabyLayout.setOnClickListener(this);
        bigPromotionLayout.setOnClickListener(this);
        allowanceLayout.setOnClickListener(this);

        // Returning getFilterOpen() consumes touches while the drop-down filter panel is visible,
        // so the tab row cannot be scrolled sideways underneath the open panel; when it is closed
        // the touch passes on normally.
        filterScrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 9674, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                return NewQuickFilterView.this.getFilterOpen();
            }
        });

    }


    /**
     * Wires the panel controls that live in the shared holder to this view; it has to run before
     * any tab, baby or close action, since those paths use viewHolder without checking it.
     */
    public void bindViewHolder(NewSearchViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 9609, new Class[]{NewSearchViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        viewHolder = holder;
        holder.mTvConfirm.setOnClickListener(this);
        holder.mTvReset.setOnClickListener(this);
        // Grid option taps go to filterItemClickListener, not to onClick, so onClick never sees
        // them.
        holder.mGridView.setOnItemClickListener(filterItemClickListener);
        holder.mTvFilterBg.setOnClickListener(this);
        holder.mTvBabyBg.setOnClickListener(this);
        holder.mBabyOne.setOnClickListener(this);
        holder.mBabyTwo.setOnClickListener(this);
        holder.mBabyManager.setOnClickListener(this);
    }

    /**
     * Single dispatcher for every clickable child and holder control, branching on view id. Each
     * of the four tab branches runs the same steps: scroll the tab fully into view, mark it
     * selected, restore the other three tabs' resting look, tell the listener, open or close the
     * panel, report the tab click, then hide the baby panel without animation.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9610, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int vid = v.getId();

        // Tab one maps to index 0; the other three tabs use 1, 2 and 3 in the same pattern.
        if (vid == R.id.layout_search_filter_one) {
            scrollToView(filterLayout1);
            filterLayout1.setSelected(true);
            // The clicked tab is left out here because onFilterTabClick will either give it the up
            // arrow or close it, which restores its look through updateTabSelectionState.
            updateTabSelectionState(1);
            updateTabSelectionState(2);
            updateTabSelectionState(3);
            if (quickFilterListener != null) {
                quickFilterListener.onTabClick();
            }
            onFilterTabClick(0);
            // Reports the tab click after the panel call, using the same zero-based index
            // converted to one-based inside notifyItemClick.
            notifyItemClick(0);
            resetBabyPanel();
        } else if (vid == R.id.layout_search_filter_two) {
            scrollToView(filterLayout2);
            filterLayout2.setSelected(true);
            updateTabSelectionState(0);
            updateTabSelectionState(2);
            updateTabSelectionState(3);
            if (quickFilterListener != null) {
                quickFilterListener.onTabClick();
            }
            onFilterTabClick(1);
            notifyItemClick(1);
            resetBabyPanel();
        } else if (vid == R.id.layout_search_filter_three) {
            scrollToView(filterLayout3);
            filterLayout3.setSelected(true);
            updateTabSelectionState(0);
            updateTabSelectionState(1);
            updateTabSelectionState(3);
            if (quickFilterListener != null) {
                quickFilterListener.onTabClick();
            }
            onFilterTabClick(2);
            notifyItemClick(2);
            resetBabyPanel();
        } else if (vid == R.id.layout_search_filter_four) {
            scrollToView(filterLayout4);
            filterLayout4.setSelected(true);
            updateTabSelectionState(0);
            updateTabSelectionState(1);
            updateTabSelectionState(2);
            if (quickFilterListener != null) {
                quickFilterListener.onTabClick();
            }
            onFilterTabClick(3);
            notifyItemClick(3);
            resetBabyPanel();
        } else if (vid == R.id.three_filter_confirm) {
            if (quickFilterListener != null) {
                quickFilterListener.onQuickFilterConfirm();
            }
            // Confirm keeps the current selections: swapBack is false, so the maps are not swapped
            // back after the listener is told.
            closeFilter(false);
        } else if (vid == R.id.three_filter_reset) {
            // Reset only clears the open tab's field and keeps the panel open; nothing is sent to
            // the listener.
            clearFilterSelection();
        } else if (vid == R.id.tv_new_search_quick_suning_service) {
            scrollToView(serviceText);
            toggleService();
        } else if (vid == R.id.ll_dacu) {
            toggleBigPromotion();
        } else if (vid == R.id.tv_new_search_quick_productnew) {
            scrollToView(newProductText);
            toggleNewProduct();
        } else if (vid == R.id.layout_search_filter_mybaby) {
            scrollToView(myBabyLayout);
            myBabyText.setSelected(true);
            if (quickFilterListener != null) {
                quickFilterListener.onTabClick();
            }
            if (!statsDisabled) {
                SearchStatisticsTools.setClickEvent(searchInfo, "mybaby_up");
                // Statistics use the keyword for keyword searches and the category id otherwise;
                // every statistics call in this class splits on this same check.
                if (!TextUtils.isEmpty(searchInfo.keyword)) {
                    SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_mybaby_up), searchInfo.extraParamR, "mybaby", "up", searchInfo.keyword, null);
                } else {
                    SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_mybaby_up), searchInfo.extraParamR, "mybaby", "up", searchInfo.categoryId, null);
                }
            }
            if (viewHolder.mMainLayoutShowBaby.getVisibility() == GONE) {
                // 展开动画，同时隐藏筛选，排序等面板
                showBabyPanel();
            } else if (viewHolder.mMainLayoutShowBaby.getVisibility() == VISIBLE) {
                closeBabyPanel();
            }
        } else if (vid == R.id.tv_baby_one) {
            // With no babies the first button is the add entry built by showAddBabyState, so a tap
            // opens the add-baby page instead of selecting.
            if (babyList.size() == 0) {
                openAddBabyPage();
            } else {
                ResultListModel.ResultItemModel baby = babyList.get(0);
                // Choosing the first baby always clears the second one's flag, so the two choices
                // exclude each other.
                babyTwoSelected = false;
                if (!babyOneSelected) {
                    babyOneSelected = true;
                    // Label rule used for both buttons and in getMyBabyData: a non-empty type
                    // shows the fixed short text, otherwise the name is joined to the image-url
                    // value by one space when that value is present, else the name alone.
                    if (!TextUtils.isEmpty(baby.getType())) {
                        myBabyText.setText("宝宝");
                    } else if (!TextUtils.isEmpty(baby.getImageUrl())) {
                        myBabyText.setText(
                                baby.getName() + " " + baby.getImageUrl());
                    } else {
                        myBabyText.setText(baby.getName());
                    }
                    myBabyText.setSelected(true);
                    // Runs after the label is set; selectFirstBaby closes the panels and passes
                    // the baby's code to the listener.
                    selectFirstBaby();
                } else {
                    // A second tap on the chosen baby deselects it, restores the default label and
                    // tells the listener through cancelBabySelection.
                    babyOneSelected = false;
                    myBabyText.setText("我的宝宝");
                    myBabyText.setSelected(false);
                    cancelBabySelection();
                }

            }
        } else if (vid == R.id.tv_baby_two) {
            // With one baby the second button is the add entry built by showOneBabyState; with two
            // it toggles the second baby; any other size ignores the tap.
            if (babyList.size() == 1) {
                openAddBabyPageWithSource();
            } else if (babyList.size() == 2) {
                ResultListModel.ResultItemModel baby = babyList.get(1);
                babyOneSelected = false;
                if (!babyTwoSelected) {
                    babyTwoSelected = true;
                    if (!TextUtils.isEmpty(baby.getType())) {
                        myBabyText.setText("宝宝");
                    } else if (!TextUtils.isEmpty(baby.getImageUrl())) {
                        myBabyText.setText(
                                baby.getName() + " " + baby.getImageUrl());
                    } else {
                        myBabyText.setText(baby.getName());
                    }
                    myBabyText.setSelected(true);
                    selectSecondBaby();
                } else {
                    babyTwoSelected = false;
                    myBabyText.setText("我的宝宝");
                    myBabyText.setSelected(false);
                    cancelBabySelection();
                }
            }

        } else if (vid == R.id.tv_baby_manager) {
            // Opens the baby management page; selection state is left as it is.
            openBabyManager();
        } else if (vid == R.id.ll_allowance) {
            toggleAllowance();
        } else if (vid == R.id.tv_filter_bg || vid == R.id.tv_filter_baby_bg) {
            closeFilter(true);
        } else if (vid == R.id.tv_clickadd) {
            // Logs the entry, opens the size list page, and hides the strip for the rest of this
            // view's life through sizeCollectClicked; this click log ignores statsDisabled.
            if (!TextUtils.isEmpty(searchInfo.keyword)) {
                SearchStatisticsTools.setClickEvent("", "searchPage_" + searchInfo.keyword + "_sizecollect_enter");
                SearchStatisticsTools.clickSPM("", searchInfo.extraParamR, "sizecollect", "enter", searchInfo.keyword, "");
            } else {
                SearchStatisticsTools.setClickEvent("", "listPage_" + searchInfo.categoryId + "_sizecollect_enter");
                SearchStatisticsTools.clickSPM("", searchInfo.extraParamR, "sizecollect", "enter", searchInfo.categoryId, "");
            }
            SearchModule.homeBtnForward(context, SuningUrl.C_M_SUNING_COM + "sizeList.html");
            sizeCollectClicked = true;
            sizeInfoLayout.setVisibility(GONE);
        }
    }

    /**
     * Puts the selected or normal marker on the left of a baby button, using the drawable's
     * minimum size as its bounds; setCompoundDrawables clears the top, right and bottom drawables
     * at the same time.
     */
    private void updateFilterDrawable(TextView baby, boolean isSelect) {
        if (PatchProxy.proxy(new Object[]{baby, new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9611, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isSelect) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.bg_filter_select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            baby.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.bg_filter_nomarl);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            baby.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Hides the baby panel at once, with no animation, when a filter tab is tapped; the my-baby
     * entry keeps its selected look only while a baby is chosen.
     */
    private void resetBabyPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewHolder.mMainLayoutShowBaby.setVisibility(GONE);
        if (!babyOneSelected && !babyTwoSelected) {
            myBabyText.setSelected(false);
        }
    }

    /**
     * Public reset of the chosen baby: clears the index, both flags and the label, without hiding
     * panels or telling the listener.
     */
    public void resetBabySelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9613, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        babySelectedIndex = -1;
        babyOneSelected = false;
        babyTwoSelected = false;
        myBabyText.setText("我的宝宝");
        myBabyText.setSelected(false);
    }

    /**
     * Logs the add-baby click unless statsDisabled, then opens the profile page with an empty
     * state value followed by the source parameter.
     */
    private void openAddBabyPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!statsDisabled) {
            SearchStatisticsTools.setClickEvent(searchInfo, "mybaby_addbaby");
            if (!TextUtils.isEmpty(searchInfo.keyword)) {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_mybaby_addbaby), searchInfo.extraParamR, "mybaby", "addbaby", searchInfo.keyword, null);
            } else {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_mybaby_addbaby), searchInfo.extraParamR, "mybaby", "addbaby", searchInfo.categoryId, null);
            }
        }
        // The forward uses the application object from SearchModule rather than this view's
        // context.
        SearchModule.homeBtnForward(SearchModule.getApplication(), myInfoUrl + "&sour=app");

    }

    /**
     * Add-baby path from the second button when exactly one baby exists; the state value depends
     * only on the first baby's type: an empty type gives addbaby2, a non-empty one addbaby1.
     */
    private void openAddBabyPageWithSource() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!statsDisabled) {
            SearchStatisticsTools.setClickEvent(searchInfo, "mybaby_addbaby");
            if (!TextUtils.isEmpty(searchInfo.keyword)) {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_mybaby_addbaby), searchInfo.extraParamR, "mybaby", "addbaby", searchInfo.keyword, null);
            } else {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_mybaby_addbaby), searchInfo.extraParamR, "mybaby", "addbaby", searchInfo.categoryId, null);
            }
        }
        if (TextUtils.isEmpty(babyList.get(0).getType())) {
            babyAddSource = "addbaby2&sour=app";
        } else if (!TextUtils.isEmpty(babyList.get(0).getType())) {
            babyAddSource = "addbaby1&sour=app";
        }
        SearchModule.homeBtnForward(SearchModule.getApplication(), myInfoUrl + babyAddSource);

    }

    /**
     * Undoes a baby choice: logs the selection statistics, closes both panels, sends an empty code
     * to the listener, clears currentTabIndex, and gives both buttons their default color and
     * frame before setting babySelectedIndex to -1.
     */
    private void cancelBabySelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!statsDisabled) {
            SearchStatisticsTools.setClickEvent(searchInfo, "mybaby_selectbaby1");
            if (!TextUtils.isEmpty(searchInfo.keyword)) {
                // clickSPMBase takes a field-name list and a value list joined by the same $@$
                // separator; an empty slot between separators stands for an empty field, so both
                // lists need the same count. Here 13 names meet 13 values: extraParamR, mybaby,
                // selectbaby1, eight empty slots, the text and the keyword.
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$adid$@$brandid$@$text$@$searchvalue",
                        searchInfo.extraParamR + "$@$"
                                + "mybaby" + "$@$" + "selectbaby1" + "$@$$@$$@$$@$$@$$@$$@$$@$$@$"
                                + getResources().getString(R.string.search_spm_mybaby_selectbaby)+ "$@$" + searchInfo.keyword);
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_mybaby_selectbaby), searchInfo.extraParamR, "mybaby", "selectbaby1", searchInfo.keyword, null);
            } else {
                // Category form: 13 names against extraParamR, mybaby, selectbaby1, four empty
                // slots, the category id, four more empty slots and the text.
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$cateid$@$salestatus$@$contentid$@$adid$@$brandid$@$text",
                        searchInfo.extraParamR + "$@$"
                                + "mybaby" + "$@$" + "selectbaby1" + "$@$$@$$@$$@$$@$"
                                + searchInfo.categoryId + "$@$$@$$@$$@$$@$"
                                + getResources().getString(R.string.search_spm_mybaby_selectbaby));
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_mybaby_selectbaby), searchInfo.extraParamR, "mybaby", "selectbaby1", searchInfo.categoryId, null);
            }
        }
        // Panels close before the listener is told, so onQuickFilterClick(GONE) is sent both from
        // hideAllPanelsAnimated and again below.
        hideAllPanelsAnimated();

        if (quickFilterListener != null) {
            quickFilterListener.onClickMyBaby("");
            quickFilterListener.onQuickFilterClick(GONE);
        }
        // The filter panel and baby panel are set GONE immediately, on top of the animated hide
        // already started.
        viewHolder.mMainFilterLayout.setVisibility(GONE);
        viewHolder.mMainLayoutShowBaby.setVisibility(GONE);
        currentTabIndex = -1;
        viewHolder.mBabyOne.setTextColor(getResources().getColor(R.color.search_color_three));
        viewHolder.mBabyOne.setBackgroundResource(R.drawable.search_brand_shop_frame);
        viewHolder.mBabyTwo.setTextColor(getResources().getColor(R.color.search_color_three));
        viewHolder.mBabyTwo.setBackgroundResource(R.drawable.search_brand_shop_frame);
        babySelectedIndex = -1;

    }

    /**
     * Applies the first baby: logs, closes both panels, passes its code to the listener, then
     * restores only the second button's default look; the first button's chosen look is redrawn
     * from babySelectedIndex the next time the panel is built.
     */
    private void selectFirstBaby() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!statsDisabled) {
            SearchStatisticsTools.setClickEvent(searchInfo, "mybaby_selectbaby1");
            if (!TextUtils.isEmpty(searchInfo.keyword)) {
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$adid$@$brandid$@$text$@$searchvalue",
                        searchInfo.extraParamR + "$@$"
                                + "mybaby" + "$@$" + "selectbaby1" + "$@$$@$$@$$@$$@$$@$$@$$@$$@$"
                                + getResources().getString(R.string.search_spm_mybaby_selectbaby)+ "$@$" + searchInfo.keyword);
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_mybaby_selectbaby), searchInfo.extraParamR, "mybaby", "selectbaby1", searchInfo.keyword, null);
            } else {
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$cateid$@$salestatus$@$contentid$@$adid$@$brandid$@$text",
                        searchInfo.extraParamR + "$@$"
                                + "mybaby" + "$@$" + "selectbaby1" + "$@$$@$$@$$@$$@$"
                                + searchInfo.categoryId + "$@$$@$$@$$@$$@$"
                                + getResources().getString(R.string.search_spm_mybaby_selectbaby));
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_mybaby_selectbaby), searchInfo.extraParamR, "mybaby", "selectbaby1", searchInfo.categoryId, null);
            }
        }
        hideAllPanelsAnimated();
        String babyOneCode = "";
        // Falls back to an empty code when the list is null or empty or its first entry is null.
        if (babyList != null && !babyList.isEmpty() && babyList.get(0) != null) {
            babyOneCode = babyList.get(0).getCode();

        }
        if (quickFilterListener != null) {
            quickFilterListener.onClickMyBaby(babyOneCode);
            quickFilterListener.onQuickFilterClick(GONE);
        }
        viewHolder.mMainFilterLayout.setVisibility(GONE);
        viewHolder.mMainLayoutShowBaby.setVisibility(GONE);
        currentTabIndex = -1;
        viewHolder.mBabyTwo.setTextColor(getResources().getColor(R.color.search_color_three));
        viewHolder.mBabyTwo.setBackgroundResource(R.drawable.search_brand_shop_frame);
        // 1 marks the first baby; getMyBabyData and the panel builders read this value to restore
        // label and highlight.
        babySelectedIndex = 1;

    }

    /**
     * Mirror of selectFirstBaby for the second baby; it is reached only when babyList has exactly
     * two entries, which the read of index 1 depends on.
     */
    private void selectSecondBaby() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!statsDisabled) {
            SearchStatisticsTools.setClickEvent(searchInfo, "mybaby_selectbaby2");
            if (!TextUtils.isEmpty(searchInfo.keyword)) {
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$adid$@$brandid$@$text$@$searchvalue",
                        searchInfo.extraParamR + "$@$"
                                + "mybaby" + "$@$" + "selectbaby2" + "$@$$@$$@$$@$$@$$@$$@$$@$$@$"
                                + getResources().getString(R.string.search_spm_mybaby_selectbaby)+ "$@$" + searchInfo.keyword);
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_mybaby_selectbaby), searchInfo.extraParamR, "mybaby", "selectbaby2", searchInfo.keyword, null);
            } else {
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$cateid$@$salestatus$@$contentid$@$adid$@$brandid$@$text",
                        searchInfo.extraParamR + "$@$"
                                + "mybaby" + "$@$" + "selectbaby2" + "$@$$@$$@$$@$$@$"
                                + searchInfo.categoryId + "$@$$@$$@$$@$$@$"
                                + getResources().getString(R.string.search_spm_mybaby_selectbaby));
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_mybaby_selectbaby), searchInfo.extraParamR, "mybaby", "selectbaby2", searchInfo.categoryId, null);
            }
        }
        hideAllPanelsAnimated();
        String babyTwoCode = "";
        if (babyList != null && !babyList.isEmpty() && babyList.get(1) != null) {
            babyTwoCode = babyList.get(1).getCode();

        }
        if (quickFilterListener != null) {
            quickFilterListener.onClickMyBaby(babyTwoCode);
            quickFilterListener.onQuickFilterClick(GONE);
        }
        viewHolder.mMainFilterLayout.setVisibility(GONE);
        viewHolder.mMainLayoutShowBaby.setVisibility(GONE);
        currentTabIndex = -1;
        viewHolder.mBabyOne.setTextColor(getResources().getColor(R.color.search_color_three));
        viewHolder.mBabyOne.setBackgroundResource(R.drawable.search_brand_shop_frame);
        // 2 marks the second baby for getMyBabyData and showTwoBabyState.
        babySelectedIndex = 2;

    }

    /**
     * Logs the manage click unless statsDisabled and opens the baby management page.
     */
    private void openBabyManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!statsDisabled) {
            SearchStatisticsTools.setClickEvent(searchInfo, "mybaby_guanlibaby");
            if (!TextUtils.isEmpty(searchInfo.keyword)) {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_mybaby_guanlibaby), searchInfo.extraParamR, "mybaby", "guanlibaby", searchInfo.keyword, null);
            } else {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_mybaby_guanlibaby), searchInfo.extraParamR, "mybaby", "guanlibaby", searchInfo.categoryId, null);
            }
        }
        SearchModule.homeBtnForward(SearchModule.getApplication(), loveBabyUrl);
    }

    /**
     * Shows the panel only indirectly: it reloads the babies, and the load callback picks and
     * animates the matching panel state.
     */
    private void showBabyPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getMyBabyData();

    }

    /**
     * Fetches the customer's babies with BabyInfoTask and, on success, stores them in babyList,
     * refreshes the my-baby label from babySelectedIndex, and builds the panel for zero, one or
     * two babies. A failed or null result changes nothing, and a list of more than two babies
     * shows no panel.
     */
    public void getMyBabyData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BabyInfoTask task = new BabyInfoTask(SearchUtil.getCustNo());
        task.setLoadingType(1);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 9676, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    ResultListModel data = (ResultListModel) result.getData();
                    if (data != null && data.getResultList() != null) {
                        babyList = data.getResultList();
                        // The label is rebuilt from the fresh list so it shows the chosen baby's
                        // current data; the size checks stop a stale index from reading past a
                        // shorter list, leaving the old label in that case.
                        if (babySelectedIndex != -1 && babySelectedIndex == 1) {// 选的第一个宝宝
                            if (babyList.size() >= 1) {
                                ResultListModel.ResultItemModel baby = babyList.get(0);
                                if (!TextUtils.isEmpty(baby.getType())) {
                                    myBabyText.setText("宝宝");
                                } else if (!TextUtils.isEmpty(baby.getImageUrl())) {
                                    myBabyText.setText(
                                            baby.getName() + " " + baby.getImageUrl());
                                } else {
                                    myBabyText.setText(baby.getName());
                                }
                            }
                        } else if (babySelectedIndex != -1 && babySelectedIndex == 2) {// 选的第二个宝宝
                            if (babyList.size() >= 2) {
                                ResultListModel.ResultItemModel baby = babyList.get(1);
                                if (!TextUtils.isEmpty(baby.getType())) {
                                    myBabyText.setText("宝宝");
                                } else if (!TextUtils.isEmpty(baby.getImageUrl())) {
                                    myBabyText.setText(
                                            baby.getName() + " " + baby.getImageUrl());
                                } else {
                                    myBabyText.setText(baby.getName());
                                }
                            }
                        } else {
                            myBabyText.setText("我的宝宝");
                        }
                        // The panel state follows the list size; sizes above two fall through all
                        // three branches and nothing is shown.
                        if (babyList.size() == 0) {
                            showAddBabyState(data);
                        } else if (babyList.size() == 1) {
                            showOneBabyState(data);
                        } else if (babyList.size() == 2) {
                            showTwoBabyState(data);
                        }
                    } else {

                        // An absent list is handled like an empty one; showAddBabyState does not
                        // read data, so a null data value is fine there.
                        showAddBabyState(data);

                    }
                }

            }
        });
        task.execute();
    }

    /**
     * Closing the baby panel goes through hideAllPanelsAnimated, which also hides the filter panel
     * and clears currentTabIndex.
     */
    private void closeBabyPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hideAllPanelsAnimated();
    }

    /**
     * Zero-baby state: hides the filter grid layout, turns the first button into a centered add
     * entry at 12dp, keeps the second button's space but hides it, hides the manager link, slides
     * the panel in, and logs an add-baby exposure.
     */
    private void showAddBabyState(ResultListModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9623, new Class[]{ResultListModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (quickFilterListener != null) {
            // onQuickFilterClick(0) tells the listener a panel is opening; every close path passes
            // GONE, which is 8.
            quickFilterListener.onQuickFilterClick(0);
        }
        viewHolder.mFilterLayout.setVisibility(GONE);
        currentTabIndex = -1;
        viewHolder.mAddBabyTips.setVisibility(VISIBLE);
        viewHolder.mBabyOne.setVisibility(VISIBLE);
        viewHolder.mBabyOne.setBackgroundResource(R.drawable.bg_mybaby_shape);
        viewHolder.mBabyOne.setTextColor(getResources().getColorStateList(R.color.filter_color_select));
        viewHolder.mBabyOne.setGravity(Gravity.CENTER);
        viewHolder.mBabyOne.setText(getResources().getString(R.string.search_spm_mybaby_addbaby));
        viewHolder.mBabyOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        viewHolder.mBabyTwo.setVisibility(INVISIBLE);
        viewHolder.mBabyManager.setVisibility(GONE);
        showBabyPanelAnimated();
        if (!TextUtils.isEmpty(searchInfo.keyword)) {
            SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$adid$@$brandid$@$text$@$searchvalue",
                    searchInfo.extraParamR + "$@$"
                            + "mybaby" + "$@$" + "addbaby" + "$@$$@$$@$$@$$@$$@$$@$$@$$@$"
                            + getResources().getString(R.string.search_spm_mybaby_addbaby) + "$@$" + searchInfo.keyword);
        } else {
            SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$cateid$@$salestatus$@$contentid$@$adid$@$brandid$@$text",
                    searchInfo.extraParamR + "$@$"
                            + "mybaby" + "$@$" + "addbaby" + "$@$$@$$@$$@$$@$"
                            + searchInfo.categoryId + "$@$$@$$@$$@$$@$"
                            + getResources().getString(R.string.search_spm_mybaby_addbaby));
        }

    }

    /**
     * One-baby state: the first button shows the baby (type if present, else name and image-url
     * value joined by two spaces), the second becomes the add entry and the manager link appears.
     * The first button's color and left marker follow babySelectedIndex == 1, and it has no
     * background in either case. Add and manage exposures are both logged.
     */
    private void showOneBabyState(ResultListModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9624, new Class[]{ResultListModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (quickFilterListener != null) {
            quickFilterListener.onQuickFilterClick(0);
        }
        viewHolder.mFilterLayout.setVisibility(GONE);
        currentTabIndex = -1;
        viewHolder.mAddBabyTips.setVisibility(GONE);
        viewHolder.mBabyOne.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(data.getResultList().get(0).getType())) {
            viewHolder.mBabyOne.setText(data.getResultList().get(0).getType());
        } else {
            viewHolder.mBabyOne.setText(data.getResultList().get(0).getName() + "  " + data.getResultList().get(0).getImageUrl());
        }
        viewHolder.mBabyOne.setGravity(Gravity.CENTER_VERTICAL);
        viewHolder.mBabyTwo.setGravity(Gravity.CENTER);
        viewHolder.mBabyTwo.setVisibility(VISIBLE);
        viewHolder.mBabyTwo.setBackgroundResource(R.drawable.bg_mybaby_shape);
        viewHolder.mBabyTwo.setTextColor(getResources().getColorStateList(R.color.filter_color_select));
        // The add entry is left-padded by 9dp and stripped of compound drawables, which an earlier
        // two-baby state may have set through updateFilterDrawable.
        viewHolder.mBabyTwo.setPadding(DimenUtils.dip2px(context, 9), 0,0 ,0);
        viewHolder.mBabyTwo.setCompoundDrawables(null, null, null, null);
        viewHolder.mBabyTwo.setText(getResources().getString(R.string.search_spm_mybaby_addbaby));
        viewHolder.mBabyManager.setVisibility(VISIBLE);
        viewHolder.mBabyTwo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        viewHolder.mBabyOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        if (babySelectedIndex == 1) {
            viewHolder.mBabyOne.setTextColor(getResources().getColor(R.color.search_color_e62e2e));
            updateFilterDrawable(viewHolder.mBabyOne, true);
            viewHolder.mBabyOne.setBackgroundResource(0);
        } else {
            viewHolder.mBabyOne.setTextColor(getResources().getColor(R.color.search_color_three));
            updateFilterDrawable(viewHolder.mBabyOne, false);
            viewHolder.mBabyOne.setBackgroundResource(0);
        }
        // Animation runs after every button is styled, so the panel slides in with its final
        // content.
        showBabyPanelAnimated();
        if (!TextUtils.isEmpty(searchInfo.keyword)) {
            SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$adid$@$brandid$@$text$@$searchvalue",
                    searchInfo.extraParamR + "$@$"
                            + "mybaby" + "$@$" + "addbaby" + "$@$$@$$@$$@$$@$$@$$@$$@$$@$"
                            + getResources().getString(R.string.search_spm_mybaby_addbaby) + "$@$" + searchInfo.keyword);
            SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$adid$@$brandid$@$text$@$searchvalue",
                    searchInfo.extraParamR + "$@$"
                            + "mybaby" + "$@$" + "guanlibaby" + "$@$$@$$@$$@$$@$$@$$@$$@$$@$"
                            + getResources().getString(R.string.search_spm_mybaby_guanlibaby) + "$@$" + searchInfo.keyword);
        } else {
            SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$cateid$@$salestatus$@$contentid$@$adid$@$brandid$@$text",
                    searchInfo.extraParamR + "$@$"
                            + "mybaby" + "$@$" + "addbaby" + "$@$$@$$@$$@$$@$"
                            + searchInfo.categoryId + "$@$$@$$@$$@$$@$"
                            + getResources().getString(R.string.search_spm_mybaby_addbaby));
            SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$cateid$@$salestatus$@$contentid$@$adid$@$brandid$@$text",
                    searchInfo.extraParamR + "$@$"
                            + "mybaby" + "$@$" + "guanlibaby" + "$@$$@$$@$$@$$@$"
                            + searchInfo.categoryId + "$@$$@$$@$$@$$@$"
                            + getResources().getString(R.string.search_spm_mybaby_guanlibaby));
        }

    }

    /**
     * Used when the baby panel opens: only the baby indicator shows, and tabs 0 and 1 get their
     * resting arrows back from filterExpandState.
     */
    private void resetFilterArrows() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        filterLine.setBackgroundColor(Color.parseColor("#1a000000"));
        arrowBaby.setVisibility(View.VISIBLE);
        arrowOne.setVisibility(View.GONE);
        arrowTwo.setVisibility(View.GONE);
        arrowThree.setVisibility(View.GONE);
        arrowFour.setVisibility(View.GONE);
        updateTabSelectionState(0);
        updateTabSelectionState(1);
    }

    /**
     * Two-baby state: both buttons show their baby, share 14dp text and no background, and each
     * gets the highlight color and chosen marker when babySelectedIndex points at it (1 or 2); the
     * other gets the normal color and marker.
     */
    private void showTwoBabyState(ResultListModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9626, new Class[]{ResultListModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (quickFilterListener != null) {
            quickFilterListener.onQuickFilterClick(0);
        }
        viewHolder.mFilterLayout.setVisibility(GONE);
        currentTabIndex = -1;
        viewHolder.mAddBabyTips.setVisibility(GONE);
        viewHolder.mBabyOne.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(data.getResultList().get(0).getType())) {
            viewHolder.mBabyOne.setText(data.getResultList().get(0).getType());
        } else {
            viewHolder.mBabyOne.setText(data.getResultList().get(0).getName() + "  " + data.getResultList().get(0).getImageUrl());
        }
        viewHolder.mBabyOne.setGravity(Gravity.CENTER_VERTICAL);
        viewHolder.mBabyTwo.setGravity(Gravity.CENTER_VERTICAL);
        viewHolder.mBabyTwo.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(data.getResultList().get(1).getType())) {
            viewHolder.mBabyTwo.setText(data.getResultList().get(1).getType());
        } else {
            viewHolder.mBabyTwo.setText(data.getResultList().get(1).getName() + "  " + data.getResultList().get(1).getImageUrl());
        }
        viewHolder.mBabyManager.setVisibility(VISIBLE);
        viewHolder.mBabyOne.setBackgroundResource(0);
        viewHolder.mBabyTwo.setBackgroundResource(0);
        viewHolder.mBabyTwo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        viewHolder.mBabyOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        if (babySelectedIndex == 1) {
            viewHolder.mBabyOne.setTextColor(getResources().getColor(R.color.search_color_e62e2e));
            updateFilterDrawable(viewHolder.mBabyOne, true);
        } else {
            viewHolder.mBabyOne.setTextColor(getResources().getColor(R.color.search_color_three));
            updateFilterDrawable(viewHolder.mBabyOne, false);
        }
        if (babySelectedIndex == 2) {
            viewHolder.mBabyTwo.setTextColor(getResources().getColor(R.color.search_color_e62e2e));
            updateFilterDrawable(viewHolder.mBabyTwo, true);
        } else {
            viewHolder.mBabyTwo.setTextColor(getResources().getColor(R.color.search_color_three));
            updateFilterDrawable(viewHolder.mBabyTwo, false);
        }
        showBabyPanelAnimated();

    }

    /**
     * Slides the baby panel down from 80dp above over 200ms and fades its dim background in; it
     * does nothing when mFlbaby is already visible, so a reload while the panel is open does not
     * replay the animation.
     */
    private void showBabyPanelAnimated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The filter background is hidden first so only one dim layer shows while the baby panel
        // is open.
        viewHolder.mTvFilterBg.setVisibility(View.GONE);
        resetFilterArrows();
        if (viewHolder.mFlbaby.getVisibility() == GONE) {
            int height = DimenUtils.dip2px(getContext(), 80);
            // Offsetting before the start keeps the first drawn frame above its final place;
            // visibility is switched on only in onAnimationStart.
            viewHolder.mMainLayoutShowBaby.setTranslationY(-height);
            ObjectAnimator animator1 = new ObjectAnimator();
            animator1 = ObjectAnimator.ofFloat(viewHolder.mMainLayoutShowBaby, "translationY",
                    -height, 0).setDuration(200);
            animator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9677, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAnimationStart(animation);
                    viewHolder.mMainLayoutShowBaby.setVisibility(VISIBLE);
                    viewHolder.mFlbaby.setVisibility(VISIBLE);
                    viewHolder.mTvBabyBg.setVisibility(View.VISIBLE);
                }
            });

            animator1.start();
            ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(viewHolder.mTvBabyBg, "alpha", 0f, 1f)
                    .setDuration(200);
            alphaAnimation.start();
        }

    }

    /**
     * Slides the baby panel up by its measured height and fades its background out, both over
     * 200ms; the views become GONE only in the end callbacks, so they stay visible while they
     * move.
     */
    private void hideBabyPanelAnimated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetFilterTabs();
        if (!babyOneSelected && !babyTwoSelected) {
            myBabyText.setSelected(false);
        }
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator = ObjectAnimator.ofFloat(viewHolder.mMainLayoutShowBaby, "translationY",
                0, -viewHolder.mMainLayoutShowBaby.getHeight()).setDuration(200);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9678, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                viewHolder.mMainLayoutShowBaby.setVisibility(GONE);
                viewHolder.mFlbaby.setVisibility(GONE);
            }
        });
        objectAnimator.start();

        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(viewHolder.mTvBabyBg, "alpha", 1f, 0f)
                .setDuration(200);
        alphaAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9679, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                viewHolder.mTvBabyBg.setVisibility(View.GONE);
            }
        });
        alphaAnimation.start();
    }

    /**
     * "2" means the service filter is on and "-1" off; toggleService only flips between these two,
     * while setServiceType may store any value, which updateServiceState treats as off unless it
     * is "2".
     */
    private String serviceType = "-1";

    /**
     * Flips the promotion toggle and reports the new state; it reads bigPromotionModel directly,
     * which relies on the toggle being shown, and so tappable, only when
     * updateBigPromotionVisibility found that model.
     */
    private void toggleBigPromotion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!bigPromotionLayout.isSelected()) {
            setBigPromotionText(bigPromotionText, true, bigPromotionModel.activityName);
            setBigPromotionIcon(bigPromotionText, true);
            bigPromotionLayout.setSelected(true);
        } else {
            setBigPromotionText(bigPromotionText, false, bigPromotionModel.activityName);
            setBigPromotionIcon(bigPromotionText, false);
            bigPromotionLayout.setSelected(false);
        }
        if (quickFilterListener != null) {
            // The listener gets the state read back from the layout after the flip.
            quickFilterListener.onBigPromotionClick(bigPromotionLayout.isSelected());
        }
    }

    /**
     * Flips only while a listener is set, so with no listener the tap leaves both the value and
     * the look unchanged.
     */
    private void toggleService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (quickFilterListener != null) {
            if ("-1".equals(serviceType)) {
                serviceType = "2";
            } else {
                serviceType = "-1";
            }
            // The look is updated before the listener is told, so the listener sees the view
            // already in its new state.
            updateServiceState();
            quickFilterListener.onSnServiceClick(serviceType);
        }
    }

    private void updateServiceState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ("2".equals(serviceType)) {
            serviceText.setSelected(true);
        } else {
            serviceText.setSelected(false);
        }
    }

    /**
     * Lets the owner push the service state from outside and refreshes the selected look to match.
     */
    public void setServiceType(String serviceType) {
        if (PatchProxy.proxy(new Object[]{serviceType}, this, changeQuickRedirect, false, 9632, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.serviceType = serviceType;
        updateServiceState();
    }

    /**
     * Same flow as toggleBigPromotion for the allowance toggle; it reads allowanceModel directly,
     * which relies on the toggle being shown only when hasAllowance() is true.
     */
    private void toggleAllowance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!allowanceLayout.isSelected()) {
            setBigPromotionText(allowanceText, true, allowanceModel.activityName);
            setBigPromotionIcon(allowanceText, true);
            allowanceLayout.setSelected(true);
        } else {
            setBigPromotionText(allowanceText, false, allowanceModel.activityName);
            setBigPromotionIcon(allowanceText, false);
            allowanceLayout.setSelected(false);
        }
        if (quickFilterListener != null) {
            quickFilterListener.onShoppingAllowanceClick(allowanceLayout.isSelected());
        }
    }

    /**
     * Shows the allowance toggle and its container when hasAllowance() and applies
     * allowanceSelected to selection and text; otherwise it hides only the toggle, leaving
     * setQuickFilterData to hide the shared container when neither toggle applies.
     */
    public void updateAllowanceVisibility() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9634, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (hasAllowance()) {
            promotionContainer.setVisibility(View.VISIBLE);
            allowanceLayout.setVisibility(View.VISIBLE);
            if (allowanceSelected) {
                allowanceLayout.setSelected(true);
            } else {
                allowanceLayout.setSelected(false);
            }
            setBigPromotionText(allowanceText, allowanceSelected, allowanceModel.activityName);
        } else {
            allowanceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the open tab's field from both current maps and redraws the grid; it does nothing
     * with no open tab or when currentTabIndex is past the list.
     */
    private void clearFilterSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentTabIndex != -1 && currentTabIndex < filterItems.size()) {
            // 清除当前筛选项的已选值
            FilterModel filterResult = filterItems.get(currentTabIndex);
            filterValues.remove(filterResult.fieldName);
            filterTexts.remove(filterResult.fieldName);
            if (filterAdapter != null) {
                filterAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Main entry for new data. It stores the inputs, then updates entries in a fixed order:
     * promotion and allowance, service and new product, the map swap, my baby, and only then
     * refreshFilterButtons, whose getShowNumber reads the entry flags set just before. It ends by
     * hiding the promotion container when neither toggle applies and showing the size-collect
     * strip when the host activity is logged in, it was never tapped and showSizeCollect is set.
     */
    public void setQuickFilterData(List<FilterModel> data, Map<String, List<String>> prevFilterValues,
                                   Map<String, List<String>> prevFilterTexts, Map<String, List<String>> filterValues,
                                   Map<String, List<String>> filterTexts, SearchParams searchInfo, String sourceType,
                                   boolean bigPromotionSelected, String serviceType, boolean mybabySelected,
                                   boolean statsDisabled, boolean hasService, boolean newProductSelected,
                                   List<ActivityModel> activities, boolean allowanceSelected, boolean hasSpecialActivity,
                                   boolean showSizeCollect, boolean hasSizeCollect) {
        if (PatchProxy.proxy(new Object[]{data, prevFilterValues, prevFilterTexts, filterValues, filterTexts, searchInfo, sourceType, new Byte(bigPromotionSelected ? (byte) 1 : (byte) 0), serviceType, new Byte(mybabySelected ? (byte) 1 : (byte) 0), new Byte(statsDisabled ? (byte) 1 : (byte) 0), new Byte(hasService ? (byte) 1 : (byte) 0), new Byte(newProductSelected ? (byte) 1 : (byte) 0), activities, new Byte(allowanceSelected ? (byte) 1 : (byte) 0), new Byte(hasSpecialActivity ? (byte) 1 : (byte) 0), new Byte(showSizeCollect ? (byte) 1 : (byte) 0), new Byte(hasSizeCollect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9636, new Class[]{List.class, Map.class, Map.class, Map.class, Map.class, SearchParams.class, String.class, Boolean.TYPE, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, List.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.allowanceSelected = allowanceSelected;
        // Without hasSpecialActivity the earlier promotion and allowance models are kept, so their
        // toggles can still show.
        if (hasSpecialActivity) {
            bigPromotionModel = findBigPromotionModel(activities);
            allowanceModel = findAllowanceModel(activities);
        }
        // Reset on every call; bindFilterButton refills it for the tabs bound below.
        filterExpandState = new HashMap<Integer, Boolean>();
        this.sourceType = sourceType;
        this.bigPromotionSelected = bigPromotionSelected;
        this.statsDisabled = statsDisabled;
        this.filterItems = data;
        this.searchInfo = searchInfo;
        // The service toggle state is taken from the serviceType argument. With a null searchInfo,
        // the previous serviceType stays.
        if (this.searchInfo != null) {
            this.serviceType = serviceType;
        }

        this.prevFilterValues = prevFilterValues;
        this.prevFilterTexts = prevFilterTexts;
        this.filterValues = filterValues;
        this.filterTexts = filterTexts;
        // showMyBaby is only the request; updateMyBabyEntry later combines it with the login
        // check.
        this.showMyBaby = mybabySelected;
        this.newProductSelected = newProductSelected;
        this.hasServiceEntry = hasService;
        if (hasSizeCollect) {
            this.showSizeCollect = showSizeCollect;
        }
        updateBigPromotionVisibility();
        updateAllowanceVisibility();
        updateServiceEntry();
        updateNewProductEntry();
        // Runs before refreshFilterButtons so the tab labels read the maps after this swap.
        swapFilterMaps();
        updateMyBabyEntry();
        refreshFilterButtons();

        // Both toggle updates hide only their own layout; the shared container is hidden here once
        // neither has content.
        if (!isBigPromotionEnabled() && !hasAllowance()) {
            promotionContainer.setVisibility(GONE);
        }
        // Login is checked through the host activity here, while updateMyBabyEntry asks the user
        // service instead.
        if (context != null && ((NewSearchResultActivity) context).isLogin() && !sizeCollectClicked && this.showSizeCollect) {
            sizeInfoLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(searchInfo.keyword)) {
                // Keyword form: 13 names against extraParamR, sizecollect, enter, nine empty slots
                // (eight fields and an empty text) and the keyword.
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$adid$@$brandid$@$text$@$searchvalue",
                        searchInfo.extraParamR + "$@$"
                        + "sizecollect" + "$@$" + "enter" + "$@$$@$$@$$@$$@$$@$$@$$@$$@$$@$" + searchInfo.keyword);
            } else {
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$cateid$@$salestatus$@$contentid$@$adid$@$brandid$@$text",
                        searchInfo.extraParamR + "$@$"
                                + "sizecollect" + "$@$" + "enter" + "$@$$@$$@$$@$$@$"
                                + searchInfo.categoryId + "$@$$@$$@$$@$$@$");
            }
        } else {
            sizeInfoLayout.setVisibility(GONE);
        }
    }

    /**
     * Returns the first activity whose type is "2", or null for a null, empty or non-matching
     * list.
     */
    public ActivityModel findAllowanceModel(List<ActivityModel> tagList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tagList}, this, changeQuickRedirect, false, 9637, new Class[]{List.class}, ActivityModel.class);
        if (result.isSupported) {
            return (ActivityModel) result.result;
        }
        if (tagList != null && tagList.size() > 0) {
            for (ActivityModel tag : tagList) {
                if (tag.activityType.equals("2")) {
                    return tag;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first activity whose type is "1", or null for a null, empty or non-matching
     * list.
     */
    public ActivityModel findBigPromotionModel(List<ActivityModel> tagList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tagList}, this, changeQuickRedirect, false, 9638, new Class[]{List.class}, ActivityModel.class);
        if (result.isSupported) {
            return (ActivityModel) result.result;
        }
        if (tagList != null && tagList.size() > 0) {
            for (ActivityModel tag : tagList) {
                if (tag.activityType.equals("1")) {
                    return tag;
                }
            }
        }
        return null;
    }

    /**
     * Returns true only when a user service is available and reports a login; no service counts as
     * logged out.
     */
    private boolean getUserLoginState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9639, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        SearchModule.obtainModule();
        UserService service = Module.getUserService();
        return service != null && service.isLogin();
    }

    /**
     * Passes the previous and current value maps, then the previous and current text maps, to
     * FilterUtil.swapValue so both pairs move together. It runs when data arrives, on every panel
     * open, and on closes that pass swapBack true; confirm closes skip it.
     */
    private void swapFilterMaps() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FilterUtil.swapValue(prevFilterValues, filterValues);
        FilterUtil.swapValue(prevFilterTexts, filterTexts);
    }

    /**
     * Sizes, shows and labels the filter tabs from filterItems; the fixed entries are sized first
     * through setFilterWidth so both use the same column count.
     */
    private void refreshFilterButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no filters all four slots are hidden.
        if (filterItems == null || filterItems.isEmpty()) {
            filterLayout1.setVisibility(GONE);
            filterLayout2.setVisibility(GONE);
            filterLayout3.setVisibility(GONE);
            filterLayout4.setVisibility(GONE);
        } else {

            // Counted before the list is cut below: three fixed entries and five filters give 8
            // columns, so tabs get text-based widths even though only three are shown.
            filterColumnCount = getShowNumber() + filterItems.size();
            setFilterWidth(filterColumnCount);
            // 三个固定入口都显示时最多保留三个筛选标签
            if (getShowNumber() == 3) {
                if (filterItems.size() > 3) {
                    // subList returns a view backed by the caller's list, so filterItems now
                    // shares elements with it instead of holding a separate copy.
                    filterItems = filterItems.subList(0, 3);
                }
            }

            // Sizes 1 to 3 have their own case; four or more bind the first four filters. The
            // index passed to bindFilterButton is both the position in filterItems and the key in
            // filterExpandState.
            switch (filterItems.size()) {
                case 1:
                    setFilterItemsVisible(true, false, false, false);
                    bindFilterButton(filterText1, filterLayout1, 0);
                    break;
                case 2:
                    setFilterItemsVisible(true, true, false, false);
                    bindFilterButton(filterText1, filterLayout1, 0);
                    bindFilterButton(filterText2, filterLayout2, 1);
                    break;
                case 3:
                    setFilterItemsVisible(true, true, true, false);
                    bindFilterButton(filterText1, filterLayout1, 0);
                    bindFilterButton(filterText2, filterLayout2, 1);
                    bindFilterButton(filterText3, filterLayout3, 2);
                    break;
                case 4:
                default:
                    setFilterItemsVisible(true, true, true, true);
                    bindFilterButton(filterText1, filterLayout1, 0);
                    bindFilterButton(filterText2, filterLayout2, 1);
                    bindFilterButton(filterText3, filterLayout3, 2);
                    bindFilterButton(filterText4, filterLayout4, 3);
                    break;
            }
        }

    }

    /**
     * Shows the requested tabs and attaches this view as their click handler, then pads unused
     * tabs so shown tabs, placeholders and fixed entries together fill four slots where possible:
     * a placeholder is INVISIBLE and keeps its width, anything beyond the fourth slot is GONE.
     */
    private void setFilterItemsVisible(boolean show1, boolean show2, boolean show3, boolean show4) {
        if (PatchProxy.proxy(new Object[]{new Byte(show1 ? (byte) 1 : (byte) 0), new Byte(show2 ? (byte) 1 : (byte) 0), new Byte(show3 ? (byte) 1 : (byte) 0), new Byte(show4 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9642, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (show1) {
            filterLayout1.setOnClickListener(this);
            filterLayout1.setVisibility(VISIBLE);
        }
        if (show2) {
            filterLayout2.setOnClickListener(this);
            filterLayout2.setVisibility(VISIBLE);
        }
        if (show3) {
            filterLayout3.setOnClickListener(this);
            filterLayout3.setVisibility(VISIBLE);
        }
        if (show4) {
            filterLayout4.setOnClickListener(this);
            filterLayout4.setVisibility(VISIBLE);
        }
        if (show1 && !show2 && !show3 && !show4) {
            // Example: one filter and one fixed entry leave tabs 2 and 3 INVISIBLE as placeholders
            // and tab 4 GONE, so 1 + 2 + 1 fills four slots.
            if (getShowNumber() == 0) {   // 没有固定入口
                filterLayout2.setVisibility(INVISIBLE);
                filterLayout3.setVisibility(INVISIBLE);
                filterLayout4.setVisibility(INVISIBLE);
            } else if (getShowNumber() == 1) {  // 有一个固定入口
                filterLayout2.setVisibility(INVISIBLE);
                filterLayout3.setVisibility(INVISIBLE);
                filterLayout4.setVisibility(GONE);
            } else if (getShowNumber() == 2) { // 有两个固定入口
                filterLayout2.setVisibility(INVISIBLE);
                filterLayout3.setVisibility(GONE);
                filterLayout4.setVisibility(GONE);
            } else if (getShowNumber() == 3) {
                filterLayout2.setVisibility(GONE);
                filterLayout3.setVisibility(GONE);
                filterLayout4.setVisibility(GONE);
            }

        } else if (show1 && show2 && !show3 && !show4) {
            if (getShowNumber() == 0) {
                filterLayout3.setVisibility(INVISIBLE);
                filterLayout4.setVisibility(INVISIBLE);
            } else if (getShowNumber() == 1) {
                filterLayout3.setVisibility(INVISIBLE);
                filterLayout4.setVisibility(GONE);
            } else if (getShowNumber() == 2) {
                filterLayout3.setVisibility(GONE);
                filterLayout4.setVisibility(GONE);
            } else if (getShowNumber() == 3) {
                filterLayout3.setVisibility(GONE);
                filterLayout4.setVisibility(GONE);
            }
        } else if (show1 && show2 && show3 && !show4) {
            // With three filters, tab 4 is a placeholder only when there is no fixed entry; one
            // fixed entry already makes four.
            if (getShowNumber() == 0) {
                filterLayout4.setVisibility(INVISIBLE);
            } else {
                filterLayout4.setVisibility(GONE);
            }
        }
    }

    /**
     * Counts the shown fixed entries (my baby, new product, service), 0 to 3; it reads the
     * has...Entry flags, so it is current only after setQuickFilterData and updateMyBabyEntry have
     * set them.
     */
    public int getShowNumber() {
        int num = 0;
        if (hasMyBabyEntry) {
            num++;
        }
        if (hasNewProductEntry) {
            num++;
        }
        if (hasServiceEntry) {
            num++;
        }
        return num;
    }

    /**
     * Sets the tab's width from calcFilterButtonWidth, then labels it with the chosen texts for
     * its field or, when none are chosen, with the field description; records which case applied
     * in filterExpandState under index and picks the yellow or normal down arrow to match.
     */
    private void bindFilterButton(TextView textView, FrameLayout frameLayout, int index) {
        if (PatchProxy.proxy(new Object[]{textView, frameLayout, new Integer(index)}, this, changeQuickRedirect, false, 9643, new Class[]{TextView.class, FrameLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FilterModel filterResult = filterItems.get(index);
        String fieldName = filterResult.fieldName;

        int itemWidth = calcFilterButtonWidth(filterResult);
        ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
        params.width = itemWidth;
        frameLayout.setLayoutParams(params);

        // Chosen texts such as "Red" and "Blue" replace the description, so the tab reads
        // Red、Blue.
        if (filterTexts != null && filterTexts.get(fieldName) != null && !filterTexts.get(fieldName).isEmpty()) {
            textView.setText(joinFilterValues(fieldName));
            frameLayout.setSelected(true);
            setTextDrawableRight(textView, R.drawable.arrow_down_yellow);
            filterExpandState.put(index, true);
        } else {
            textView.setText(filterResult.fieldNameDesc);
            frameLayout.setSelected(false);
            setTextDrawableRight(textView, R.drawable.arrow_down_normal);
            filterExpandState.put(index, false);
        }
        // Relayout is requested because the width changed above.
        frameLayout.requestLayout();
    }

    /**
     * Joins the field's chosen texts with "、" and no separator after the last, so [A, B, C] gives
     * A、B、C; an absent or empty list gives an empty string.
     */
    private String joinFilterValues(String fieldName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fieldName}, this, changeQuickRedirect, false, 9644, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        List<String> texts = filterTexts.get(fieldName);
        if (texts != null && !texts.isEmpty()) {
            int size = texts.size();
            for (int i = 0; i < size; i++) {
                sb.append(texts.get(i));
                if (i != size - 1) {
                    sb.append("、");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Chooses the tab action from currentTabIndex: none open opens the tab, the same tab closes it
     * and swaps the maps back, another tab opens directly over the current one with no close in
     * between. The listener is called here without a null check, so one has to be set before tabs
     * are tapped.
     */
    private void onFilterTabClick(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9645, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (currentTabIndex == -1) {
            openFilterPanel(index);
            quickFilterListener.onVisiableListener(index, 0);
        } else if (currentTabIndex == index) {
            closeFilterAt(index, true);
        } else {
            openFilterPanel(index);
            quickFilterListener.onVisiableListener(index, 0);
        }
    }

    /**
     * Opens the grid panel for a tab: notifies the listener, hides the baby frame, raises the
     * tab's indicator, swaps the maps, and builds a FilterChildAdapter over the current values
     * with a column count chosen by the filter's kind.
     */
    private void openFilterPanel(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9646, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (quickFilterListener != null) {
            quickFilterListener.onQuickFilterClick(0);
        }
        viewHolder.mFlbaby.setVisibility(GONE);
        setActiveArrow(index);
        swapFilterMaps();
        // Set before the bounds check, so an index past filterItems still marks that tab as open
        // even though no grid is built.
        currentTabIndex = index;
        if (filterItems == null || filterItems.isEmpty() || index >= filterItems.size()) {
            return;
        }
        FilterModel filterResult = filterItems.get(index);
        // Only multi-select filters get the confirm and reset bar; single-select ones show none.
        if (filterResult.isMultiSel) {
            viewHolder.mConfirmLayout.setVisibility(VISIBLE);
        } else {
            viewHolder.mConfirmLayout.setVisibility(GONE);
        }
        filterAdapter = new FilterChildAdapter(context, filterResult, filterValues);
        // Column rule: attribute lists use one column, the field named bnf two, all others three;
        // the same count drives setGridHeight.
        int itemCount = 1;
        if (filterResult.isShowAttr) {
            itemCount = 1;
            viewHolder.mGridView.setNumColumns(1);
        } else if ("bnf".equals(filterResult.fieldName)) {
            itemCount = 2;
            viewHolder.mGridView.setNumColumns(2);
        } else {
            itemCount = 3;
            viewHolder.mGridView.setNumColumns(itemCount);
        }
        // The adapter has to be set before setGridHeight, which sizes the grid from its count.
        viewHolder.mGridView.setAdapter(filterAdapter);
        setGridHeight(itemCount);
    }

    /**
     * Shows only the indicator under the opened tab and turns its label arrow up; indices outside
     * 0 to 3 only recolor the line.
     */
    private void setActiveArrow(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9647, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        filterLine.setBackgroundColor(Color.parseColor("#1a000000"));
        switch (index) {
            case 0:
                arrowOne.setVisibility(View.VISIBLE);
                arrowTwo.setVisibility(View.GONE);
                arrowThree.setVisibility(View.GONE);
                arrowFour.setVisibility(View.GONE);
                arrowBaby.setVisibility(View.GONE);
                setTextDrawableRight(filterText1, R.drawable.arrow_up_yellow);
                break;
            case 1:
                arrowOne.setVisibility(View.GONE);
                arrowTwo.setVisibility(View.VISIBLE);
                arrowThree.setVisibility(View.GONE);
                arrowFour.setVisibility(View.GONE);
                arrowBaby.setVisibility(View.GONE);
                setTextDrawableRight(filterText2, R.drawable.arrow_up_yellow);
                break;
            case 2:
                arrowOne.setVisibility(View.GONE);
                arrowTwo.setVisibility(View.GONE);
                arrowThree.setVisibility(View.VISIBLE);
                arrowFour.setVisibility(View.GONE);
                arrowBaby.setVisibility(View.GONE);
                setTextDrawableRight(filterText3, R.drawable.arrow_up_yellow);
                break;
            case 3:
                arrowOne.setVisibility(View.GONE);
                arrowTwo.setVisibility(View.GONE);
                arrowThree.setVisibility(View.GONE);
                arrowFour.setVisibility(View.VISIBLE);
                arrowBaby.setVisibility(View.GONE);
                setTextDrawableRight(filterText4, R.drawable.arrow_up_yellow);
                break;
        }
    }

    /**
     * Hides every indicator, including the baby one, and sets the line to a different color than
     * setActiveArrow and resetFilterArrows use.
     */
    private void resetFilterTabs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        filterLine.setBackgroundColor(Color.parseColor("#f2f2f2"));
        arrowOne.setVisibility(View.GONE);
        arrowTwo.setVisibility(View.GONE);
        arrowThree.setVisibility(View.GONE);
        arrowFour.setVisibility(View.GONE);
        arrowBaby.setVisibility(View.GONE);
    }

    /**
     * Sizes the grid from its option count and, when the filter layout is hidden, slides the panel
     * in from above over 200ms while fading in its background.
     */
    private void setGridHeight(int numColumn) {
        if (PatchProxy.proxy(new Object[]{new Integer(numColumn)}, this, changeQuickRedirect, false, 9649, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (filterAdapter != null) {
            int itemCount = filterAdapter.getCount();
            // Ceiling division: 10 options in 3 columns give 3 + 1 = 4 rows; more than 9 rows are
            // capped at 9 and the rest scrolls inside the grid.
            int rowCount = (itemCount / numColumn) + (itemCount % numColumn != 0 ? 1 : 0);
            int row = rowCount > 9 ? 9 : rowCount;
            int itemHeight = numColumn == 1
                    ? DimenUtils.dip2px(context, 60)
                    : DimenUtils.dip2px(context, 40);
            // Panel height is the rows plus a fixed 60dp: 4 rows at 40dp give 220dp, of which the
            // grid itself gets 160dp when it fits.
            int height = itemHeight * row + DimenUtils.dip2px(getContext(), 60);

            // Room below the position reported by the host activity; when the panel would not fit,
            // the grid is clamped to that room minus 150dp.
            int displayHeight = getResources().getDisplayMetrics().heightPixels
                    - ((NewSearchResultActivity) getContext()).getViewLocation();
            if (height >= displayHeight) {
                viewHolder.mGridView.getLayoutParams().height =
                        displayHeight - DimenUtils.dip2px(getContext(), 150);
            } else {
                viewHolder.mGridView.getLayoutParams().height = height - DimenUtils.dip2px(getContext(), 60);
            }
            // Full panel height including the 60dp extra, used as the slide distance so the panel
            // starts just out of sight.
            int height1 = viewHolder.mGridView.getLayoutParams().height
                    + DimenUtils.dip2px(getContext(),60);
            ObjectAnimator animator1;
            // The slide runs only when the filter layout is hidden, so switching tabs while it is
            // open only resizes the grid.
            if (viewHolder.mFilterLayout.getVisibility() == GONE) {
                viewHolder.mMainFilterLayout.setTranslationY(-height1);
                animator1 = new ObjectAnimator();
                animator1 = ObjectAnimator.ofFloat(viewHolder.mMainFilterLayout, "translationY",
                        -height1, 0).setDuration(200);
                animator1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9680, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onAnimationStart(animation);
                        viewHolder.mFilterLayout.setVisibility(VISIBLE);
                        viewHolder.mMainFilterLayout.setVisibility(VISIBLE);
                        viewHolder.mTvFilterBg.setVisibility(View.VISIBLE);
                    }
                });

                animator1.start();
                ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(viewHolder.mTvFilterBg, "alpha", 0f, 1f)
                        .setDuration(200);
                alphaAnimation.start();
            }
        }
    }

    /**
     * Closes whichever panel is open. With the baby panel visible it hides both panels and skips
     * the swap; otherwise it restores the open tab's look, hides the grid panel, and swaps the
     * maps back only when swapBack is true.
     */
    public void closeFilter(boolean swapBack) {
        if (PatchProxy.proxy(new Object[]{new Byte(swapBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9650, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(viewHolder.mMainLayoutShowBaby.getVisibility() == VISIBLE){
            hideAllPanelsAnimated();
        }else{
            // Has to run before hideFilterPanelAnimated, which resets currentTabIndex to -1;
            // afterwards the open tab could no longer be found.
            updateTabSelectionState(currentTabIndex);
            hideFilterPanelAnimated();
            if (swapBack) {
                swapFilterMaps();
            }
        }
    }

    /**
     * Like closeFilter but for a given tab index, and it also reports that index with 8 to
     * onVisiableListener.
     */
    public void closeFilterAt(int index, boolean swapBack) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), new Byte(swapBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9651, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(viewHolder.mMainLayoutShowBaby.getVisibility() == VISIBLE){
            hideAllPanelsAnimated();
        }else{
            updateTabSelectionState(index);
            hideFilterPanelAnimated();
            quickFilterListener.onVisiableListener(index, 8);
            if (swapBack) {
                swapFilterMaps();
            }
        }
    }

    /**
     * Restores a tab's resting look from filterExpandState: false unselects the tab and shows the
     * normal arrow, true keeps it selected with the yellow down arrow, and an absent entry, such
     * as for -1 or an unbound tab, changes nothing.
     */
    private void updateTabSelectionState(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 9652, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (filterExpandState != null
                && filterExpandState.get(index) != null
                && !filterExpandState.get(index)) {
            switch (index) {
                case 0:
                    filterLayout1.setSelected(false);
                    setTextDrawableRight(filterText1,R.drawable.arrow_down_normal);
                    break;
                case 1:
                    filterLayout2.setSelected(false);
                    setTextDrawableRight(filterText2,R.drawable.arrow_down_normal);
                    break;
                case 2:
                    filterLayout3.setSelected(false);
                    setTextDrawableRight(filterText3,R.drawable.arrow_down_normal);
                    break;
                case 3:
                    filterLayout4.setSelected(false);
                    setTextDrawableRight(filterText4,R.drawable.arrow_down_normal);
                    break;
            }
        } else if(filterExpandState != null
                && filterExpandState.get(index) != null
                && filterExpandState.get(index)){
            switch (index) {
                case 0:
                    setTextDrawableRight(filterText1,R.drawable.arrow_down_yellow);
                    break;
                case 1:
                    setTextDrawableRight(filterText2,R.drawable.arrow_down_yellow);
                    break;
                case 2:
                    setTextDrawableRight(filterText3,R.drawable.arrow_down_yellow);
                    break;
                case 3:
                    setTextDrawableRight(filterText4,R.drawable.arrow_down_yellow);
                    break;
            }
        }

    }

    /**
     * Hides the grid panel: tells the listener, clears the indicators, slides the panel up by its
     * height and fades out the background, both over 200ms, hiding the views in the end callbacks.
     */
    private void hideFilterPanelAnimated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9653, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (quickFilterListener != null) {
            quickFilterListener.onQuickFilterClick(GONE);
        }
        resetFilterTabs();

        // Cleared at once rather than when the animation ends, so a tab tap during the slide is
        // handled as a fresh open.
        currentTabIndex = -1;
        ObjectAnimator animator1 = new ObjectAnimator();
        animator1 = ObjectAnimator.ofFloat(viewHolder.mMainFilterLayout, "translationY",
                0, -viewHolder.mMainFilterLayout.getHeight()).setDuration(200);
        animator1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9681, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                viewHolder.mMainFilterLayout.setVisibility(GONE);
            }
        });
        animator1.start();

        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(viewHolder.mTvFilterBg, "alpha", 1f, 0f)
                .setDuration(200);
        alphaAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9682, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                viewHolder.mTvFilterBg.setVisibility(View.GONE);
                viewHolder.mFilterLayout.setVisibility(GONE);
            }
        });
        alphaAnimation.start();
        // Called after the guarded onQuickFilterClick but without its own null check, so a
        // listener has to be set.
        quickFilterListener.onVisiableListener(-1, 8);
    }

    /**
     * Hides the filter panel at once, with no animation, and the baby panel with its slide,
     * clearing currentTabIndex in between.
     */
    private void hideAllPanelsAnimated() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (quickFilterListener != null) {
            quickFilterListener.onQuickFilterClick(GONE);
        }
        viewHolder.mMainFilterLayout.setVisibility(GONE);
        currentTabIndex = -1;
        hideBabyPanelAnimated();

    }

    /**
     * True while the filter panel is visible; the tab row's touch listener uses it to block
     * sideways scrolling.
     */
    public boolean getFilterOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9655, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return viewHolder.mMainFilterLayout.getVisibility() == VISIBLE;
    }

    /**
     * Redraws the open grid and rebinds the tab labels from the shared maps.
     */
    public void refreshFilterList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }
        refreshFilterButtons();
    }

    // 通知itemClick
    private void notifyItemClick(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9657, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Converts to one-based: tab index 0 is reported as position 1 with a label of that tab's
        // description followed by -1, and true marks a tab click.
        position = position + 1;
        if (quickFilterListener != null) {
            quickFilterListener.onQuickFilterItemClick(true, getFilterDescAt(position - 1) + "-" + position, position);
        }
    }

    // 获取筛选描述
    private String getFilterDescAt(int position) {
        // -1 is read as the first filter; an index past the list, or a null entry, gives an empty
        // string.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9658, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (position == -1) {
            position = 0;
        }
        if (filterItems == null || filterItems.isEmpty() || position >= filterItems.size()) {
            return "";
        }
        FilterModel filterResult = filterItems.get(position);
        if (filterResult != null) {
            return filterResult.fieldNameDesc;
        }
        return "";
    }

    /**
     * Shows the promotion toggle and its container when isBigPromotionEnabled(), logs an exposure
     * each time it is shown, and applies bigPromotionSelected to selection and text; otherwise it
     * hides only the toggle.
     */
    public void updateBigPromotionVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isBigPromotionEnabled()) {
            promotionContainer.setVisibility(View.VISIBLE);
            bigPromotionLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(searchInfo.keyword)) {
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$adid$@$brandid$@$text$@$searchvalue",
                        searchInfo.extraParamR + "$@$"
                                + "handle" + "$@$" + "dxrk" + "$@$$@$$@$$@$$@$$@$$@$$@$$@$"
                                + getResources().getString(R.string.search_spm_handle_dxrk)+"$@$"+searchInfo.keyword);
            } else {
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$cateid$@$salestatus$@$contentid$@$adid$@$brandid$@$text",
                        searchInfo.extraParamR + "$@$"
                                + "handle" + "$@$" + "dxrk" + "$@$$@$$@$$@$$@$"
                                + searchInfo.categoryId + "$@$$@$$@$$@$$@$"
                                + getResources().getString(R.string.search_spm_handle_dxrk));
            }

            if (bigPromotionSelected) {
                bigPromotionLayout.setSelected(true);
            } else {
                bigPromotionLayout.setSelected(false);
            }
            // Reads bigPromotionModel directly, which the enabled check above has already proved
            // non-null.
            setBigPromotionText(bigPromotionText, bigPromotionSelected, bigPromotionModel.activityName);
        } else {
            bigPromotionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the activity name into the act_search_dacu_tip string. Highlighted, the whole text
     * is white; otherwise the first two and last two characters are gray and the middle red, so a
     * 10-character text gets gray [0,2), red [2,8) and gray [8,10). The unhighlighted spans need
     * at least four characters, since a shorter text gives a red span ending before it starts. The
     * matching left icon is set as well.
     */
    private void setBigPromotionText(TextView tv, boolean highlight, String content) {
        if (PatchProxy.proxy(new Object[]{tv, new Byte(highlight ? (byte) 1 : (byte) 0), content}, this, changeQuickRedirect, false, 9660, new Class[]{TextView.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SpannableString content2;
        if (highlight) {
            content2 = new SpannableString(String.format(getResources().getString(R.string.act_search_dacu_tip), content));
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ffffff"));
            content2.setSpan(span, 0, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setBigPromotionIcon(tv, true);
        } else {
            content2 = new SpannableString(String.format(getResources().getString(R.string.act_search_dacu_tip), content));
            ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#666666"));
            content2.setSpan(span1, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#E62E2E"));
            content2.setSpan(span2, 2, content2.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#666666"));
            content2.setSpan(span3, content2.length() - 2, content2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setBigPromotionIcon(tv, false);
        }
        tv.setText(content2);
    }

    /**
     * Selected shows the promotion icon on the left at its intrinsic size; unselected clears every
     * compound drawable of the view.
     */
    private void setBigPromotionIcon(TextView v, boolean selected) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9661, new Class[]{TextView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (selected) {
            Drawable drawable = getResources().getDrawable(R.drawable.search_dacu_select_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            v.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            v.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Sets a right-hand drawable at its intrinsic size and clears the other three sides.
     */
    private void setTextDrawableRight(TextView tv, int resId) {
        if (PatchProxy.proxy(new Object[]{tv, new Integer(resId)}, this, changeQuickRedirect, false, 9662, new Class[]{TextView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Shows the my-baby entry only when the caller asked for it and the user service reports a
     * login; sets hasMyBabyEntry to match for getShowNumber and logs an exposure each time the
     * entry is shown.
     */
    private void updateMyBabyEntry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (showMyBaby && getUserLoginState()) {
            myBabyLayout.setVisibility(View.VISIBLE);
            hasMyBabyEntry = true;

            if (!TextUtils.isEmpty(searchInfo.keyword)) {
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$adid$@$brandid$@$text$@$searchvalue",
                        searchInfo.extraParamR + "$@$"
                                + "mybaby" + "$@$" + "up" + "$@$$@$$@$$@$$@$$@$$@$$@$$@$"
                                + getResources().getString(R.string.search_spm_mybaby_up) + "$@$" + searchInfo.keyword);
            } else {
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$cateid$@$salestatus$@$contentid$@$adid$@$brandid$@$text",
                        searchInfo.extraParamR + "$@$"
                                + "mybaby" + "$@$" + "up" + "$@$$@$$@$$@$$@$"
                                + searchInfo.categoryId + "$@$$@$$@$$@$$@$"
                                + getResources().getString(R.string.search_spm_mybaby_up));
            }
        } else {
            myBabyLayout.setVisibility(View.GONE);
            hasMyBabyEntry = false;
        }

    }

    /**
     * Shows the service entry with its current selected look when hasServiceEntry is set and logs
     * an exposure; otherwise hides it.
     */
    private void updateServiceEntry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hasServiceEntry) {
            updateServiceState();
            serviceLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(searchInfo.keyword)) {
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$adid$@$brandid$@$text$@$searchvalue",
                        searchInfo.extraParamR + "$@$"
                                + "handle" + "$@$" + "onlysn" + "$@$$@$$@$$@$$@$$@$$@$$@$$@$"
                                + getResources().getString(R.string.search_spm_handle_onlysn) + "$@$" + searchInfo.keyword);
            } else {
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$cateid$@$salestatus$@$contentid$@$adid$@$brandid$@$text",
                        searchInfo.extraParamR + "$@$"
                                + "handle" + "$@$" + "onlysn" + "$@$$@$$@$$@$$@$"
                                + searchInfo.categoryId + "$@$$@$$@$$@$$@$"
                                + getResources().getString(R.string.search_spm_handle_onlysn));
            }
        } else {
            serviceLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Needs a promotion model with a non-empty name and sourceType "1".
     */
    private boolean isBigPromotionEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9665, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean haveActivity = bigPromotionModel != null && !TextUtils.isEmpty(bigPromotionModel.activityName);
        return haveActivity && "1".equals(sourceType);
    }

    /**
     * Unlike the promotion check, it ignores sourceType and needs only a model with a non-empty
     * name.
     */
    private boolean hasAllowance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9666, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return allowanceModel != null && !TextUtils.isEmpty(allowanceModel.activityName);
    }

    /**
     * Counted by getShowNumber and checked by updateNewProductEntry to show or hide the
     * new-product entry.
     */
    private boolean hasNewProductEntry = false;

    /**
     * onFilterTabClick, closeFilterAt and hideFilterPanelAnimated call the listener without a null
     * check, so it should be set before the tabs are used.
     */
    public void setOnQuickClickListener(OnQuickFilterListener listener) {
        quickFilterListener = listener;
    }

    private boolean newProductSelected = false;
    /**
     * showMyBaby is the caller's request; hasMyBabyEntry is whether the entry is really shown
     * after the login check; hasServiceEntry comes straight from setQuickFilterData.
     */
    private boolean showMyBaby = false;
    private boolean hasMyBabyEntry = false;
    private boolean hasServiceEntry = false;

    /**
     * Shows the new-product entry when hasNewProductEntry is set and applies newProductSelected to
     * its selected look; otherwise hides it.
     */
    public void updateNewProductEntry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hasNewProductEntry) {
            newProductLayout.setVisibility(View.VISIBLE);
            if (newProductSelected) {
                newProductText.setSelected(true);
            } else {
                newProductText.setSelected(false);
            }
        } else {
            newProductLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Flips the new-product selection only while a listener is set and reports the state read back
     * from the view.
     */
    private void toggleNewProduct() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (quickFilterListener != null) {
            if (newProductText.isSelected()) {
                newProductText.setSelected(false);
            } else {
                newProductText.setSelected(true);
            }
            quickFilterListener.onNewProductClick(newProductText.isSelected());
        }
    }

    /**
     * Sets the result list's top padding: in a two-span grid 2.5dp when a label wall or brand
     * words exist or resultType is not "0", else 9dp; any other span count always gets 2.5dp. It
     * works on the holder passed in, not on the bound viewHolder.
     */
    public void adjustRecycleViewPadding(SearchResultData data, NewSearchViewHolder viewHolder) {
        if (PatchProxy.proxy(new Object[]{data, viewHolder}, this, changeQuickRedirect, false, 9669, new Class[]{SearchResultData.class, NewSearchViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (viewHolder.mRecycleView.getSpanCount() == 2) {
            if (data != null && (data.lableWallList != null || data.brandWordList != null)) {
                viewHolder.mRecycleView.getRecycleView().setPadding(0, DimenUtils.dip2px(getContext(), 2.5f), 0,
                        0);
            } else if (data != null && !data.resultType.equals("0")) {
                viewHolder.mRecycleView.getRecycleView().setPadding(0, DimenUtils.dip2px(getContext(), 2.5f), 0,
                        0);
            } else {
                viewHolder.mRecycleView.getRecycleView().setPadding(0,
                        DimenUtils.dip2px(getContext(), 9), 0, 0);
            }
        } else {
            viewHolder.mRecycleView.getRecycleView().setPadding(0, DimenUtils.dip2px(getContext(), 2.5f), 0, 0);
        }
    }

    /**
     * Sizes the three fixed entries. With four or fewer columns each gets a quarter of the screen
     * after five 7dp gaps, so 1080px at 3x density gives (1080 - 5 × 21) / 4 = 243px after integer
     * division; with more columns, or before any count (-1), my baby and service get 78dp and new
     * product 54dp.
     */
    private void setFilterWidth(int filterColumnCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(filterColumnCount)}, this, changeQuickRedirect, false, 9670, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (filterColumnCount > -1) {
            if (filterColumnCount <= 4) {
                int itemWidth = (SearchUtil.getScreenWidth() - DimenUtils.dip2px(context, 7) * 5) / 4;
                ViewGroup.LayoutParams params = myBabyLayout.getLayoutParams();
                params.width = itemWidth;
                myBabyLayout.setLayoutParams(params);
                ViewGroup.LayoutParams params1 = serviceLayout.getLayoutParams();
                params1.width = itemWidth;
                serviceLayout.setLayoutParams(params1);
                ViewGroup.LayoutParams params2 = newProductLayout.getLayoutParams();
                params2.width = itemWidth;
                newProductLayout.setLayoutParams(params2);
            } else {
                ViewGroup.LayoutParams layoutParams = myBabyLayout.getLayoutParams();
                layoutParams.width = DimenUtils.dip2px(context, 78);
                myBabyLayout.setLayoutParams(layoutParams);
                ViewGroup.LayoutParams params1 = serviceLayout.getLayoutParams();
                params1.width = DimenUtils.dip2px(context, 78);
                serviceLayout.setLayoutParams(params1);
                ViewGroup.LayoutParams params2 = newProductLayout.getLayoutParams();
                params2.width = DimenUtils.dip2px(context, 54);
                newProductLayout.setLayoutParams(params2);
            }

        } else {
            ViewGroup.LayoutParams layoutParams = myBabyLayout.getLayoutParams();
            layoutParams.width = DimenUtils.dip2px(context, 78);
            myBabyLayout.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams params1 = serviceLayout.getLayoutParams();
            params1.width = DimenUtils.dip2px(context, 78);
            serviceLayout.setLayoutParams(params1);
            ViewGroup.LayoutParams params2 = newProductLayout.getLayoutParams();
            params2.width = DimenUtils.dip2px(context, 54);
            newProductLayout.setLayoutParams(params2);
        }
    }

    /**
     * 计算frameLayout宽度
     */
    private int calcFilterButtonWidth(FilterModel filterResult) {
        // With four or fewer columns returns the same quarter width as setFilterWidth, so tabs and
        // fixed entries line up; otherwise the description's width at 12sp plus 43dp, so text 72px
        // wide at 3x density gives 72 + 129 = 201px.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filterResult}, this, changeQuickRedirect, false, 9671, new Class[]{FilterModel.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (filterColumnCount > -1) {
            if (filterColumnCount <= 4) {
                return (SearchUtil.getScreenWidth() - DimenUtils.dip2px(context, 7) * 5) / 4;
            } else {

                int textWidth = (int) measureTextWidth(filterResult.fieldNameDesc, DimenUtils.sp2px(context, 12));
                return textWidth + DimenUtils.dip2px(context, 43);
            }

        } else {
            int textWidth = (int) measureTextWidth(filterResult.fieldNameDesc, DimenUtils.sp2px(context, 12));
            return textWidth + DimenUtils.dip2px(context, 43);
        }
    }

    /**
     * 求出字符文本的宽度
     * text 字符串
     * fontSize textView的字号
     */
    public float measureTextWidth(String text, float fontSize) {
        // Measures with a new Paint at the given size in pixels; null or empty text measures 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Float(fontSize)}, this, changeQuickRedirect, false, 9672, new Class[]{String.class, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (text != null && !"".equals(text)) {
            Paint paint = new Paint();
            paint.setTextSize(fontSize);
            return paint.measureText(text);
        } else {
            return 0;
        }
    }

    /**
     * Scrolls the tab row just enough to keep the view fully on screen with a 7dp margin,
     * measuring from the view's position on screen.
     */
    public void scrollToView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9673, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int location[]=new int[2];
        view.getLocationOnScreen(location);
        // Right overflow: on a 1080px screen a view at x 1000 and 200px wide with a 21px margin
        // needs 1221 - 1080 = 141px of scroll to the right.
        if (location[0]+view.getWidth() + DimenUtils.dip2px(context, 7) > SearchUtil.getScreenWidth()){
            filterScrollView.scrollBy(location[0]+view.getWidth() + DimenUtils.dip2px(context, 7) - SearchUtil.getScreenWidth(),0);
        }else if (location[0] < DimenUtils.dip2px(context, 7)){
            filterScrollView.scrollBy(location[0] - DimenUtils.dip2px(context, 7),0);
        }

    }
}
