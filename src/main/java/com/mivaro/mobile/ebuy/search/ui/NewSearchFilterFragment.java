/*
 * Runs the side filter panel of a search result screen. It turns the server's category, brand,
 * price and attribute lists into filter sections and writes the user's choices into a SearchParams
 * object and two selection maps shared with the host activity. A category fetch (getCatFilterData)
 * fills the panel through onNetResult and getCatFilterSuccess. A result with data type 1 is kept
 * as a pending model, and other results become the committed model. Confirming copies the pending
 * lists into the committed model. Resetting or reopening restores the panel from the committed
 * model. The host must be NewSearchResultActivity, and onCreateView must run before initData or
 * any other method that touches mViewHolder.
 */
package com.mivaro.mobile.ebuy.search.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.custom.AllCategoryLayout;
import com.mivaro.mobile.ebuy.search.custom.FlowLayout;
import com.mivaro.mobile.ebuy.search.custom.ExpandFilterItemView;
import com.mivaro.mobile.ebuy.search.custom.ExpandFilterView;
import com.mivaro.mobile.ebuy.search.custom.FilterBrandView;
import com.mivaro.mobile.ebuy.search.custom.LetterBrandLayout;
import com.mivaro.mobile.ebuy.search.custom.NewSearchPriceLayout;
import com.mivaro.mobile.ebuy.search.custom.SearchAdressView;
import com.mivaro.mobile.ebuy.search.custom.SearchCategoryView;
import com.mivaro.mobile.ebuy.search.custom.SearchCityView;
import com.mivaro.mobile.ebuy.search.custom.SearchScrollView;
import com.mivaro.mobile.ebuy.search.model.SearchEvent;
import com.mivaro.mobile.ebuy.search.model.FilterModel;
import com.mivaro.mobile.ebuy.search.model.PriceItem;
import com.mivaro.mobile.ebuy.search.model.SearchFilterResult;
import com.mivaro.mobile.ebuy.search.model.CategoryItem;
import com.mivaro.mobile.ebuy.search.model.SearchParams;
import com.mivaro.mobile.ebuy.search.model.SearchTextItem;
import com.mivaro.mobile.ebuy.search.task.SelectorTask;
import com.mivaro.mobile.ebuy.search.util.FilterUtil;
import com.mivaro.mobile.ebuy.search.util.LongClickUtils;
import com.mivaro.mobile.ebuy.search.util.SearchStatisticsTools;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.category.util.StatusBarUtils;
import com.mivaro.mobile.ebuy.search.util.StringUtil;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.base.event.EventBusProvider;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.List;
import java.util.Map;

public class NewSearchFilterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds every view reference. It is created in onCreateView, and each UI method reads it
     * without a null check.
     */
    private ViewHolder mViewHolder;
    /**
     * Search parameters that the filter toggles edit in place. They are replaced only by a
     * non-null argument to initData or closeRefreshUI.
     */
    private SearchParams mParam;
    /**
     * Selected filter values keyed by filter name; dealInputPrice writes the price range under the
     * key "price". This is the caller's own map object, so clear() and put() here change the
     * caller's map too.
     */
    private Map<String, List<String>> mCheckValue;
    /**
     * Parallel map of selections that is passed with mCheckValue to the brand, price and attribute
     * views and to each item view's onSelectionChanged. It is also the caller's object.
     */
    private Map<String, List<String>> mCheckDesc;
    /**
     * Category list from the latest result. displayCategory shows the short category selector only
     * when it holds more than one entry.
     */
    private List<CategoryItem> mCatList;
    /**
     * Full category tree from the latest result, shown by mAllCategoryLayout when the "all
     * categories" row is tapped.
     */
    private List<CategoryItem> mAllCatList;
    private List<FilterModel> mFilterDataList;
    private List<PriceItem> mFilterPriceList;
    /**
     * Brand filter; the brand section is hidden when this is null or has no children.
     */
    private FilterModel mBrandModel;

    /**
     * Set to true in initData when the parameters carry no keyword, and never set back to false
     * here. In that mode the category views stay hidden and resets keep categoryId.
     */
    private boolean mIsCatSearch = false;
    /**
     * When true, showAllCategory and displayCategory hide both category selectors.
     */
    private boolean mClickCategoryWord = false;

    /**
     * Committed filter lists, which the panel falls back to when it is closed or reset.
     */
    private SearchFilterResult mCatFilterModel;
    /**
     * Pending lists from a result with data type 1. clickConfirmSearch copies them into
     * mCatFilterModel, and showCloseFilterData sets this to null after rebuilding the attribute
     * section.
     */
    private SearchFilterResult mTempCatFilterModel;
    /**
     * Default city id, overwritten by initData and by address or city changes that pass the city
     * check.
     */
    private String mCityId = "025";

    private boolean mClickClear = false;
    private boolean mIsFirst = true;
    private boolean mIsAnalysised;
    /**
     * This field and the five after it are only copied from initData; of them, getSp reads
     * mSelectedNewProduct.
     */
    private boolean mSelectedBigPromotion = false;
    private boolean mSelectedNewProduct = false;
    private String mSt;
    private List<SearchTextItem> mSearchWords;
    /**
     * Category name last shown in the selected-category label; it is empty when "all" is shown and
     * is exposed by getCatName.
     */
    private String catName;
    private boolean isFirstFragment = true;

    /**
     * Handles only the task id that getCatFilterData sets. A failed result leaves every list and
     * view as it was.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        switch (task.getId()) {
            case 3145737:
                if (result.isSuccess()) {
                    getCatFilterSuccess((SearchFilterResult) result.getData(), result.getDataType());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Copies all five lists out of the result before choosing where to store it, so the panel
     * always shows the newest data whether it was pending or committed. A null result is ignored
     * and nothing is redrawn.
     */
    private void getCatFilterSuccess(SearchFilterResult result, int type) {
        if (result != null) {

            mCatList = result.mCatList;
            mFilterDataList = result.mFilterList;
            mBrandModel = result.mBrandModel;
            mFilterPriceList = result.mPriceList;
            mAllCatList = result.mAllCatList;

            if (type == 1) {
                mTempCatFilterModel = result;
            } else {
                mCatFilterModel = result;
            }
            showFilterData();
        }
    }

    /**
     * Rebuilds category, price, brand and attribute sections from whatever lists were loaded
     * last.
     */
    private void showFilterData() {
        // showAllCategory must run before displayCategory, because displayCategory calls
        // isSelAllCat, which reads the label text that showAllCategory sets through
        // showSelAllCatName.
        showAllCategory();
        displayCategory();
        displayPrice();
        displayBrand();
        // Rebuilds the attribute items from scratch. In contrast, initData and showCloseFilterData
        // usually reuse the existing item views and only resync their selections.
        mViewHolder.mExpandFilterView.setFilters(mFilterDataList, mCheckValue, mCheckDesc, mParam);
    }

    /**
     * Shows the "all categories" row only when the category word was not clicked and the full tree
     * is non-empty. The row label is set to the name that FilterUtil resolves for the current
     * categoryId.
     */
    private void showAllCategory() {
        if (!mClickCategoryWord) {
            if (mAllCatList != null && !mAllCatList.isEmpty()) {
                showSelAllCatName(FilterUtil.getAllCateCheckName(mAllCatList, mParam.categoryId));
                mViewHolder.mLayoutOpenAllCat.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.mLayoutOpenAllCat.setVisibility(View.GONE);
            }
        } else {
            mViewHolder.mLayoutOpenAllCat.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Inflates the panel, builds the ViewHolder and sets the height of mTvService to the status
     * bar offset so the content starts below the system bar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_filter, container, false);
        mViewHolder = new ViewHolder();
        mViewHolder.init(view);
        mViewHolder.mTvService.getLayoutParams().height = StatusBarUtils.getStatusBarOffsetPx(getActivity());
        // Posted so that setSnSeviceLayout runs after the first layout pass. Before that,
        // getWidth() of the address view returns 0 and the toggle widths would be computed from
        // it.
        mViewHolder.mAdressView.post(new Runnable() {
            @Override
            public void run() {
                setSnSeviceLayout();
            }
        });
        initListener();
        return view;
    }

    /**
     * Starts the category filter request with the current parameters and the given city code. The
     * id set here is the one that onNetResult matches, and its result arrives in
     * getCatFilterSuccess.
     */
    private void getCatFilterData(boolean noChangeFilter, String cityId) {
        SelectorTask task = new SelectorTask(mParam, noChangeFilter, cityId);
        task.setId(3145737);
        task.setLoadingType(0);
        executeNetTask(task);
    }

    /**
     * Wires every click and section callback. Most callbacks send the same analytics pair: the
     * search keyword when present, otherwise the categoryId.
     */
    private void initListener() {
        mViewHolder.mTvClear.setOnClickListener(this);
        mViewHolder.mLlConfirm.setOnClickListener(this);
        mViewHolder.mTvHasStorage.setOnClickListener(this);
        mViewHolder.mTvSuningService.setOnClickListener(this);
        mViewHolder.mTvOverseas.setOnClickListener(this);
        mViewHolder.mTvPublicWelfare.setOnClickListener(this);
        mViewHolder.mLayoutOpenAllCat.setOnClickListener(this);
        mViewHolder.mTvSuiShi.setOnClickListener(this);
        // Opening and closing the category selector only records analytics and changes no filter
        // state.
        mViewHolder.mCategoryView.setOnCategroyOpenListener(new SearchCategoryView.CategoryOpenListener() {
            @Override
            public void onCategoryOpened() {
                setClickEvent("1230707", "catalog_up");
                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.keyword)) {
                        SearchStatisticsTools.clickSPM(
                                getResources().getString(R.string.search_spm_filter_catalog_up), mParam.filterSpmPageId,
                                "catalog", "up", mParam.keyword, "");

                    } else {
                        SearchStatisticsTools.clickSPM(
                                getResources().getString(R.string.search_spm_filter_catalog_up), mParam.filterSpmPageId,
                                "catalog", "up", mParam.categoryId, "");
                    }
                }
            }

            @Override
            public void onCategoyrClose() {
                setClickEvent("1230707", "catalog_down");
                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.keyword)) {
                        SearchStatisticsTools.clickSPM(
                                getResources().getString(R.string.search_spm_filter_catalog_down), mParam.filterSpmPageId,
                                "catalog", "down", mParam.keyword, "");

                    } else {
                        SearchStatisticsTools.clickSPM(
                                getResources().getString(R.string.search_spm_filter_catalog_down), mParam.filterSpmPageId,
                                "catalog", "down", mParam.categoryId, "");
                    }
                }
            }
        });

        // The address title opens the city picker. The current-address callback switches city only
        // when the code differs from the host's current city.
        mViewHolder.mAdressView.setOnClickAddressListener(new SearchAdressView.AddressClickListener() {
            @Override
            public void onClickAdressTitle() {
                mViewHolder.mCityView.setVisibility(View.VISIBLE);
                mViewHolder.mCityView.refresh();
                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.keyword)) {
                        SearchStatisticsTools.clickSPM(
                                getResources().getString(R.string.search_spm_filter_city_up), mParam.filterSpmPageId,
                                "city", "up", mParam.keyword, "");

                    } else {
                        SearchStatisticsTools.clickSPM(
                                getResources().getString(R.string.search_spm_filter_city_up), mParam.filterSpmPageId,
                                "city", "up", mParam.categoryId, "");
                    }
                }
            }

            @Override
            public void onClickCurAddress(String pdCode) {
                // The cast assumes that the host activity is NewSearchResultActivity, so any other
                // host would throw ClassCastException here.
                NewSearchResultActivity activity = (NewSearchResultActivity) getActivity();
                if (activity != null) {
                    String cityCode = activity.getCurrentCityCode();
                    // An empty code or the same city skips the reset and the refetch; the goods
                    // count is still requested below.
                    if (!TextUtils.isEmpty(pdCode) && !pdCode.equals(cityCode)) {
                        // City-dependent choices are cleared before the host and the server are
                        // told about the new city, so the refetched lists are drawn with no
                        // selections left from the old city.
                        clearCityFilter();
                        activity.cityChange(pdCode);
                        getCatFilterData(false, pdCode);
                        mCityId = pdCode;
                    }
                }
                getFilterGoodsNumber();
            }
        });
        // The city picker hides itself on any pick. A non-null city updates the address label and
        // then follows the same change check as the current-address path.
        mViewHolder.mCityView.setOnCityClickListener(new SearchCityView.CityClickListener() {
            @Override
            public void onCityChange(City city) {
                mViewHolder.mCityView.setVisibility(View.GONE);
                if (city != null) {
                    mViewHolder.mAdressView.setCityName(city.getName());
                    NewSearchResultActivity activity = (NewSearchResultActivity) getActivity();
                    if (activity != null) {
                        String pdCode = city.getPdCode();
                        String cityCode = activity.getCurrentCityCode();
                        if (!TextUtils.isEmpty(pdCode) && !pdCode.equals(cityCode)) {
                            clearCityFilter();
                            activity.cityChange(pdCode);
                            getCatFilterData(false, pdCode);
                            mCityId = pdCode;
                        }
                        getFilterGoodsNumber();
                        setClickEvent("", "city_" + city.getName());
                        if (mParam != null) {
                            if (!TextUtils.isEmpty(mParam.keyword)) {
                                SearchStatisticsTools.clickSPM(city.getName(), mParam.filterSpmPageId,
                                        "city", "choose", mParam.keyword, "");
                            } else {
                                SearchStatisticsTools.clickSPM(city.getName(), mParam.filterSpmPageId,
                                        "city", "choose", mParam.categoryId, "");
                            }
                        }

                    }
                }
            }

            @Override
            public void onClickBack() {
                mViewHolder.mCityView.setVisibility(View.GONE);
                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.keyword)) {
                        SearchStatisticsTools.clickSPM(
                                getResources().getString(R.string.search_spm_filter_city_del), mParam.filterSpmPageId,
                                "city", "del", mParam.keyword, "");
                    } else {
                        SearchStatisticsTools.clickSPM(
                                getResources().getString(R.string.search_spm_filter_city_del), mParam.filterSpmPageId,
                                "city", "del", mParam.categoryId, "");

                    }
                }
            }
        });


        // The brand section can open a full list of brands. onBrandOpen scrolls the panel so that
        // the brand section is brought into view.
        mViewHolder.mBrandView.setOnClickAllBrandListener(new FilterBrandView.OnBrandListener() {

            @Override
            public void clickAllBrand() {
                mViewHolder.mAllBrandLayout.setVisibility(View.VISIBLE);
                // The full list receives the shared parameters and both selection maps.
                mViewHolder.mAllBrandLayout.loadBrands(mParam, mCheckValue, mCheckDesc);
                setClickEvent("", "brandPage_allbrand");
                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.keyword)) {
                        SearchStatisticsTools.clickSPM(
                                getResources().getString(R.string.search_spm_filter_brandPage_allbrand),
                                mParam.filterSpmPageId,
                                "brandPage", "allbrand", mParam.keyword, null);
                    } else {
                        SearchStatisticsTools.clickSPM(
                                getResources().getString(R.string.search_spm_filter_brandPage_allbrand),
                                mParam.filterSpmPageId,
                                "brandPage", "allbrand", mParam.categoryId, null);
                    }

                }
            }

            @Override
            public void onBrandOpen() {
                scrollToTop();
            }
        });

        // Callbacks from the full brand list. Back only hides it. Confirm also redraws the brand
        // section and asks for the goods count.
        mViewHolder.mAllBrandLayout.setOnClickAllBrandListener(new LetterBrandLayout.OnBrandClickListener() {

            @Override
            public void clickBack() {
                mViewHolder.mAllBrandLayout.setVisibility(View.GONE);
                setClickEvent("", "brandPage_back");
                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.keyword)) {
                        SearchStatisticsTools.clickSPM(
                                getResources().getString(R.string.search_spm_filter_brandPage_back),
                                mParam.filterSpmPageId,
                                "brandPage", "back", mParam.keyword, null);
                    } else {
                        SearchStatisticsTools.clickSPM(
                                getResources().getString(R.string.search_spm_filter_brandPage_back),
                                mParam.filterSpmPageId,
                                "brandPage", "back", mParam.categoryId, null);
                    }
                }
            }

            @Override
            public void clickConfirm() {
                mViewHolder.mAllBrandLayout.setVisibility(View.GONE);
                mViewHolder.mBrandView.refresh();
                getFilterGoodsNumber();
                setClickEvent("", "brandPage_ok");
                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.keyword)) {
                        SearchStatisticsTools.clickSPM(
                                getResources().getString(R.string.search_spm_filter_brandPage_ok),
                                mParam.filterSpmPageId,
                                "brandPage", "ok", mParam.keyword, null);
                    } else {
                        SearchStatisticsTools.clickSPM(
                                getResources().getString(R.string.search_spm_filter_brandPage_ok),
                                mParam.filterSpmPageId,
                                "brandPage", "ok", mParam.categoryId, null);
                    }
                }
            }

            @Override
            public void clickBrandItem(String brandItemName, String id) {
                setClickEvent("", "brandPage_" + brandItemName);
                if (mParam != null) {
                    if (!TextUtils.isEmpty(mParam.keyword)) {
                        // Uses the longer clickSPM overload, which carries the brand id and name
                        // with the keyword or categoryId.
                        SearchStatisticsTools.clickSPM(mParam.filterSpmPageId,
                                "brandPage", "choose",
                                "", "",
                                "", mParam.keyword,
                                "", "", "", id, brandItemName, "brand");
                    } else {
                        SearchStatisticsTools.clickSPM(mParam.filterSpmPageId,
                                "brandPage", "choose",
                                "", "",
                                "", mParam.categoryId,
                                "", "", "", id, brandItemName, "brand");
                    }
                }
            }
        });

        // Callbacks from the full category tree. An item pick shows its name in the label and
        // loads that category, and "all" shows the all label and loads with an empty category id.
        mViewHolder.mAllCategoryLayout.setOnCategoryItemClickListener(new AllCategoryLayout.OnCategoryItemClickListener() {
            @Override
            public void onClickCategoryItem(String catId, String catName) {
                showSelAllCatName(catName);
                changeCategoryData(catId);
                getFilterGoodsNumber();
                setClickEvent("", "listPage_" + catName);
                SearchStatisticsTools
                        .clickSPM(getResources().getString(R.string.search_spm_filter_listPage_choose),
                                mParam.filterSpmPageId, "listPage", "choose", mParam.keyword, "");

            }

            @Override
            public void onClickAllCategory() {
                showSelAllCatName("");
                changeCategoryData("");
                getFilterGoodsNumber();
                SearchStatisticsTools
                        .clickSPM(getResources().getString(R.string.search_spm_filter_listPage_alllist),
                                mParam.filterSpmPageId, "listPage", "alllist", mParam.keyword, "");
            }

            @Override
            public void onClickBack() {
                setClickEvent("", "listPage_back");
                SearchStatisticsTools
                        .clickSPM(getResources().getString(R.string.search_spm_filter_listPage_back),
                                mParam.filterSpmPageId, "listPage", "back", mParam.keyword, "");

            }

        });


        // A pick from the short category selector resets the full-tree label to "all" before
        // loading the chosen category. The extra "$@$"-joined event is recorded only for keyword
        // searches.
        mViewHolder.mCategoryView.setOnCategoryChangeListener(new SearchCategoryView.CategoryChangeListener() {
            @Override
            public void onCategoryChange(String catId, String name) {
                showSelAllCatName("");
                changeCategoryData(catId);
                getFilterGoodsNumber();
                setClickEvent("", "catalog_" + name);
                if (mParam != null && !TextUtils.isEmpty(mParam.keyword)) {
                    StatisticsTools.customEvent("comclick", "pageid$@$modid$@$eleid$@$cateid$@$text$@$searchvalue",
                            mParam.filterSpmPageId + "$@$catalog$@$choose$@$" + catId + "$@$" + name + "$@$" + mParam.keyword);
                }
            }
        });

        // Opening or closing an attribute group only records analytics, and only when the callback
        // carries a model.
        mViewHolder.mExpandFilterView.setOnExpandFilterViewOpenListenerr(new ExpandFilterView.OnExpandFilterViewOpenListener() {
            @Override
            public void onFiterOpen(ExpandFilterView v, FilterModel model) {
                if (model != null) {
                    if (mParam != null) {
                        if (!TextUtils.isEmpty(mParam.keyword)) {
                            SearchStatisticsTools.clickSPM(
                                    getResources().getString(R.string.search_spm_filter_attr_up), mParam.filterSpmPageId,
                                    "attr", "up", mParam.keyword, "");

                        } else {
                            SearchStatisticsTools.clickSPM(
                                    getResources().getString(R.string.search_spm_filter_attr_up), mParam.filterSpmPageId,
                                    "attr", "up", mParam.categoryId, "");
                        }
                    }
                }
            }

            @Override
            public void onFiterClose(ExpandFilterView v, FilterModel model) {
                if (model != null) {
                    if (mParam != null) {
                        if (!TextUtils.isEmpty(mParam.keyword)) {
                            SearchStatisticsTools.clickSPM(
                                    getResources().getString(R.string.search_spm_filter_attr_down), mParam.filterSpmPageId,
                                    "attr", "down", mParam.keyword, "");

                        } else {
                            SearchStatisticsTools.clickSPM(
                                    getResources().getString(R.string.search_spm_filter_attr_down), mParam.filterSpmPageId,
                                    "attr", "down", mParam.categoryId, "");
                        }
                    }
                }
            }
        });

        // Holding the clear button for the time passed to LongClickUtils shows a dialog. The
        // dialog shows SearchUtil.getCustNo() and the stored "func" preference on two lines, and
        // its single button does nothing else.
        LongClickUtils.setLongClick(mViewHolder.mTvClear, 5000, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(SearchUtil.getCustNo()).append("\n").append(SuningSP.getInstance().getPreferencesVal("func", ""));
                CustomDialog customDialog = new CustomDialog.Builder()
                        .setMessage(stringBuilder.toString())
                        .setLeftButton(getResources().getString(R.string.pub_confirm), R.color.search_color_e62e2e, R.color.white, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).create();
                customDialog.showAllowingStateLoss(getFragmentManager(), customDialog.getName());

                return true;

            }
        });
    }


    /**
     * Stores the name for getCatName and styles the label. A non-empty name is shown in one color,
     * and an empty name shows the all-categories string in another color.
     */
    private void showSelAllCatName(String catName) {
        this.catName = catName;
        if (!TextUtils.isEmpty(catName)) {
            mViewHolder.mTvSelCatName.setTextColor(Color.parseColor("#ff6600"));
            mViewHolder.mTvSelCatName.setText(catName);
        } else {
            mViewHolder.mTvSelCatName.setTextColor(Color.parseColor("#999999"));
            mViewHolder.mTvSelCatName.setText(R.string.act_search_all);
        }
    }

    /**
     * Returns true when the label shows a specific category name, which means it is neither empty
     * nor the all-categories string. For example, a label of "Phones" gives true, and the all
     * string gives false.
     */
    private boolean isSelAllCat() {
        boolean result = false;
        String catNameStr = mViewHolder.mTvSelCatName.getText().toString();
        String allcatStr = getString(R.string.act_search_all);
        if (!TextUtils.isEmpty(catNameStr) && !allcatStr.equals(catNameStr)) {
            result = true;
        }
        return result;
    }

    /**
     * Switches the search to another category id, where an empty id means all categories. It
     * clears the selection maps and the typed price first, so the refetched sections start with
     * nothing chosen. It then refetches with noChangeFilter set to true.
     */
    private void changeCategoryData(String catId) {
        if (mParam != null) {
            mParam.categoryId = catId;
        }
        FilterUtil.clearFilter(mCheckValue);
        FilterUtil.clearFilter(mCheckDesc);
        clearInputPrice();
        getCatFilterData(true, SearchUtil.getLesCityCode());
    }

    /**
     * Entry point from the host that refreshes the panel. It stores the parameters and maps and
     * redraws the toggles, city and price. If refreshUI is false and a committed model exists, it
     * keeps the current sections and only resyncs brand and attribute selections; otherwise it
     * requests new data. The remaining flags are stored after the request, which uses
     * SearchUtil.getLesCityCode() rather than cityId.
     */
    public void initData(SearchParams param, Map<String, List<String>> checkValue,
                         Map<String, List<String>> checkDesc, boolean clickCategoryWord, boolean refreshUI, String cityId,
                         boolean clickClear, boolean isfirst, boolean isAnalysised, boolean selectedBigPromotion, boolean selectedNewProduct, String st, List<SearchTextItem> searchWords) {
        if (param != null) {
            mParam = param;
            // A search without a keyword is treated as a category search, and this flag is never
            // cleared in this class.
            if (TextUtils.isEmpty(mParam.keyword)) {
                mIsCatSearch = true;
            }
        }
        mCheckValue = checkValue;
        mCheckDesc = checkDesc;
        mSearchWords = searchWords;

        mClickCategoryWord = clickCategoryWord;
        refreshFilterUI();

        if (!refreshUI && mCatFilterModel != null) {
            displayBrand();
            List<ExpandFilterItemView> filterItemList = mViewHolder.mExpandFilterView.getFilterViews();
            if (filterItemList != null && !filterItemList.isEmpty()) {
                for (ExpandFilterItemView view : filterItemList) {
                    view.onSelectionChanged(mCheckDesc);
                }
            }
        } else {
            getCatFilterData(false, SearchUtil.getLesCityCode());
        }
        mCityId = cityId;
        mClickClear = clickClear;
        mIsFirst = isfirst;
        mIsAnalysised = isAnalysised;
        mSelectedBigPromotion = selectedBigPromotion;
        mSelectedNewProduct = selectedNewProduct;
        mSt = st;
        isFirstFragment = true;

    }

    /**
     * Restores the panel from the committed model and the host's current selections. Pending lists
     * are not applied; if any exist, they only trigger a full rebuild of the attributes in
     * showCloseFilterData.
     */
    public void closeRefreshUI(SearchParams param, Map<String, List<String>> checkValue,
                               Map<String, List<String>> checkDesc) {
        if (param != null) {
            mParam = param;
        }
        mCheckValue = checkValue;
        mCheckDesc = checkDesc;

        checkSelectState();
        closeRefreshCatBrand();
    }

    /**
     * Does nothing until a committed model exists. Otherwise it points all five lists back at the
     * committed model and redraws price, brand and attributes, but not the category selectors.
     */
    private void closeRefreshCatBrand() {
        if (mCatFilterModel != null) {
            mCatList = mCatFilterModel.mCatList;
            mAllCatList = mCatFilterModel.mAllCatList;
            mFilterDataList = mCatFilterModel.mFilterList;
            mBrandModel = mCatFilterModel.mBrandModel;
            mFilterPriceList = mCatFilterModel.mPriceList;
            showCloseFilterData();
        }
    }

    private void showCloseFilterData() {
        displayPrice();
        displayBrand();

        // A pending model means that the attribute views were built from lists that are now
        // discarded, so they are rebuilt from the committed lists and the pending model is
        // dropped. Without one, the existing views only resync.
        if (mTempCatFilterModel != null) {
            mViewHolder.mExpandFilterView.setFilters(mFilterDataList, mCheckValue, mCheckDesc, mParam);
            mTempCatFilterModel = null;
        } else {
            List<ExpandFilterItemView> filterItemList = mViewHolder.mExpandFilterView.getFilterViews();
            if (filterItemList != null && !filterItemList.isEmpty()) {
                for (ExpandFilterItemView view : filterItemList) {
                    view.onSelectionChanged(mCheckDesc);
                }
            }
        }
    }

    /**
     * Redraws the parts that depend only on the parameters and maps, not on fetched lists. These
     * are the toggle states, the city and price, and hiding the category views in a category
     * search.
     */
    public void refreshFilterUI() {
        checkSelectState();
        displayCity();
        if (mIsCatSearch) {
            mViewHolder.mCategoryView.setVisibility(View.GONE);
            mViewHolder.mAllCategoryLayout.setVisibility(View.GONE);
        }
        displayPrice();
    }

    /**
     * Each toggle is selected unless its parameter holds its "off" value: "-1" for stock, service,
     * overseas and suishiFilter, and "0" for welfare. A null value also counts as selected. With a
     * null mParam, nothing changes.
     */
    private void checkSelectState() {
        if (mParam != null) {
            if ("-1".equals(mParam.stockFilter)) {
                //全部
                mViewHolder.mTvHasStorage.setSelected(false);
            } else {
                mViewHolder.mTvHasStorage.setSelected(true);
            }
            if ("-1".equals(mParam.serviceFilter)) {
                //全部
                mViewHolder.mTvSuningService.setSelected(false);
            } else {
                mViewHolder.mTvSuningService.setSelected(true);
            }
            if ("-1".equals(mParam.overseasFilter)) {
                //全部
                mViewHolder.mTvOverseas.setSelected(false);
            } else {
                mViewHolder.mTvOverseas.setSelected(true);
            }
            if ("0".equals(mParam.welfareFilter)) {
                //全部
                mViewHolder.mTvPublicWelfare.setSelected(false);
            } else {
                mViewHolder.mTvPublicWelfare.setSelected(true);
            }
            if ("-1".equals(mParam.suishiFilter)) {
                //全部
                mViewHolder.mTvSuiShi.setSelected(false);
            } else {
                mViewHolder.mTvSuiShi.setSelected(true);
            }
        }
    }

    public void getFilterGoodsNumber() {
        // No-op.
    }

    /**
     * Handles the goods-count task. A count of "0" shows a toast and sets the raw zero. Any other
     * string is formatted with StringUtil.getValidNumber2 before it is put into the count label.
     * The loading view is hidden for any result that arrives while the activity is alive.
     */
    SuningNetTask.OnResultListener mResultListener = new SuningNetTask.OnResultListener() {
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            // A result that arrives after the activity is gone or finishing is dropped before any
            // view or resource is touched.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (task.getId() == 3145768) {
                if (result.isSuccess() && result.getData() != null && result.getData() instanceof String) {

                    String tempNum = (String) result.getData();
                    if ("0".equals(tempNum)) {
                        SuningToaster.showMessage(getActivity(), getActivity().getResources().getString(R.string.search_no_filter_goods_number));
                        mViewHolder.mTvFilterGoodsNumber.setText(String.format(getActivity().getResources().getString
                                (R.string.search_filter_goods_number_show), tempNum));
                    } else {
                        mViewHolder.mTvFilterGoodsNumber.setText(String.format(getActivity().getResources().getString
                                (R.string.search_filter_goods_number_show), StringUtil.getValidNumber2(tempNum)));
                    }
                }
            }
            hideLoadingView();
        }
    };
    private void displayCity() {
        mViewHolder.mAdressView.setFilterParams(mParam);
    }

    /**
     * The price layout gets the parameters, the value map and the price ranges from the latest
     * lists; mFilterPriceList may be null before the first result.
     */
    private void displayPrice() {
        mViewHolder.mPriceLayout.setData(mParam, mCheckValue, mFilterPriceList);
    }

    private void displayBrand() {
        if (mBrandModel != null && mBrandModel.filterChildList != null && !mBrandModel.filterChildList.isEmpty()) {
            mViewHolder.mBrandView.setVisibility(View.VISIBLE);
            mViewHolder.mBrandView.bind(mBrandModel, mParam, mCheckValue, mCheckDesc);
        } else {
            mViewHolder.mBrandView.setVisibility(View.GONE);
        }

    }

    /**
     * The short category selector needs more than one category to offer a choice, so zero or one
     * entry hides it. For example, two entries show it with the current categoryId and the
     * isSelAllCat state.
     */
    private void displayCategory() {

        if (!mClickCategoryWord) {
            if (mCatList != null && mCatList.size() > 1) {
                mViewHolder.mCategoryView.setCategories(mCatList, mParam.categoryId, isSelAllCat());
                mViewHolder.mCategoryView.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.mCategoryView.setVisibility(View.GONE);
            }
        } else {
            mViewHolder.mCategoryView.setVisibility(View.GONE);
        }
    }


    /**
     * Dispatches panel clicks by view id. Every toggle branch flips its parameter first, then asks
     * for the goods count, then records analytics, except the welfare branch, which records none.
     */
    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        if (viewId == R.id.tv_new_search_btn_clear) {
            //重置
            clearFilter();
            getFilterGoodsNumber();
            setClickEvent("1230710", "handle_reselect");
            if (mParam != null) {
                if (!TextUtils.isEmpty(mParam.keyword)) {
                    SearchStatisticsTools
                            .clickSPM(getResources().getString(R.string.search_spm_filter_handle_reselect),
                                    mParam.filterSpmPageId, "handle", "reselect", mParam.keyword, "");

                } else {
                    SearchStatisticsTools
                            .clickSPM(getResources().getString(R.string.search_spm_filter_handle_reselect),
                                    mParam.filterSpmPageId, "handle", "reselect", mParam.categoryId, "");

                }
            }

        } else if (viewId == R.id.ll_new_search_btn_confirm) {
            //确定
            clickConfirmSearch();
            setClickEvent("1230711", "handle_ok");
            if (mParam != null) {
                if (!TextUtils.isEmpty(mParam.keyword)) {
                    SearchStatisticsTools.clickSPM(
                            getResources().getString(R.string.search_spm_filter_handle_ok), mParam.filterSpmPageId,
                            "handle", "ok", mParam.keyword, "");

                } else {
                    SearchStatisticsTools.clickSPM(
                            getResources().getString(R.string.search_spm_filter_handle_ok), mParam.filterSpmPageId,
                            "handle", "ok", mParam.categoryId, "");
                }
            }
        } else if (viewId == R.id.tv_new_search_has_storage) {
            //有货
            clickHasProduct();
            getFilterGoodsNumber();
            setClickEvent("831301", "sort_stock");
            if (mParam != null) {
                if (!TextUtils.isEmpty(mParam.keyword)) {
                    SearchStatisticsTools.clickSPM(
                            getResources().getString(R.string.search_spm_filter_sort_stock), mParam.filterSpmPageId,
                            "sort", "stock", mParam.keyword, "");

                } else {
                    SearchStatisticsTools.clickSPM(
                            getResources().getString(R.string.search_spm_filter_sort_stock), mParam.filterSpmPageId,
                            "sort", "stock", mParam.categoryId, "");

                }
            }
        } else if (viewId == R.id.tv_new_suning_service) {
            //服务
            clickSuningService();
            getFilterGoodsNumber();
            setClickEvent("831302", "sort_onlysn");
            if (mParam != null) {
                if (!TextUtils.isEmpty(mParam.keyword)) {
                    SearchStatisticsTools.clickSPM(
                            getResources().getString(R.string.search_spm_filter_sort_onlysn), mParam.filterSpmPageId,
                            "sort", "onlysn", mParam.keyword, "");

                } else {
                    SearchStatisticsTools.clickSPM(
                            getResources().getString(R.string.search_spm_filter_sort_onlysn), mParam.filterSpmPageId,
                            "sort", "onlysn", mParam.categoryId, "");

                }
            }
        } else if (viewId == R.id.tv_new_search_overseas) {
            //海外购
            clickOverSeas();
            getFilterGoodsNumber();
            setClickEvent("1230704", "sort_hwg");
            if (mParam != null) {
                if (!TextUtils.isEmpty(mParam.keyword)) {
                    SearchStatisticsTools.clickSPM(
                            getResources().getString(R.string.search_spm_filter_sort_hwg), mParam.filterSpmPageId,
                            "sort", "hwg", mParam.keyword, "");
                } else {
                    SearchStatisticsTools.clickSPM(
                            getResources().getString(R.string.search_spm_filter_sort_hwg), mParam.filterSpmPageId,
                            "sort", "hwg", mParam.categoryId, "");

                }
            }
        } else if (viewId == R.id.tv_new_search_public_welfare) {
            //公益
            clickPublicSwlfare();
            getFilterGoodsNumber();
        } else if (viewId == R.id.layout_search_open_all_category) {
            //全部目录
            mViewHolder.mAllCategoryLayout.setVisibility(View.VISIBLE);
            // The full tree opens with the current categoryId so that the tree can mark it.
            mViewHolder.mAllCategoryLayout.showCategories(mAllCatList, mParam.categoryId);
            setClickEvent("", "listPage_alllist");
            if (mParam != null) {
                if (!TextUtils.isEmpty(mParam.keyword)) {
                    SearchStatisticsTools
                            .clickSPM(getResources().getString(R.string.search_spm_filter_listPage_alllist),
                                    mParam.filterSpmPageId, "listPage", "alllist", mParam.keyword, "");

                } else {
                    SearchStatisticsTools
                            .clickSPM(getResources().getString(R.string.search_spm_filter_listPage_alllist),
                                    mParam.filterSpmPageId, "listPage", "alllist", mParam.categoryId, "");
                }
            }
        } else if (viewId == R.id.tv_new_search_public_suishi) {
            clicPublicSuiShi();
            getFilterGoodsNumber();
            setClickEvent("", "sort_suishi");
            if (mParam != null) {
                if (!TextUtils.isEmpty(mParam.keyword)) {
                    SearchStatisticsTools.clickSPM(
                            getResources().getString(R.string.search_spm_filter_sort_suishi), mParam.filterSpmPageId,
                            "sort", "suishi", mParam.keyword, "");
                } else {
                    SearchStatisticsTools.clickSPM(
                            getResources().getString(R.string.search_spm_filter_sort_suishi), mParam.filterSpmPageId,
                            "sort", "suishi", mParam.categoryId, "");

                }
            }
        }

    }


    /**
     * Builds the label "filterPage_<keyword or categoryId>_<label>". For example, keyword "tv" and
     * label "handle_ok" give "filterPage_tv_handle_ok". Nothing is recorded when mParam is null.
     */
    private void setClickEvent(String eventId, String label) {
        if (mParam != null) {
            StringBuffer labelSb = new StringBuffer();
            if (!TextUtils.isEmpty(mParam.keyword)) {
                labelSb.append("filterPage_").append(mParam.keyword).append("_").append(label);
            } else {
                labelSb.append("filterPage_").append(mParam.categoryId).append("_").append(label);
            }
            SearchStatisticsTools.setClickEvent(eventId, labelSb.toString());
        }
    }

    /**
     * Reset used when the city changes. It empties both maps, turns every toggle off and clears
     * filterCondition and extraFilterCondition. It keeps extendFilterCondition and posts no event,
     * which sets it apart from clearFilter.
     */
    private void clearCityFilter() {
        if (mCheckValue != null) {
            mCheckValue.clear();
        }
        if (mCheckDesc != null) {
            mCheckDesc.clear();
        }
        if (mParam != null) {
            mParam.serviceFilter = "-1";
            mParam.stockFilter = "-1";
            mParam.overseasFilter = "-1";
            mParam.suishiFilter = "-1";
            mParam.welfareFilter = "0";
            // In a category search, categoryId defines the search itself, so it is kept; keyword
            // searches drop it.
            if (!mIsCatSearch) {
                mParam.categoryId = "";
            }
            mParam.filterCondition = "";
            mParam.extraFilterCondition = "";
        }
        mViewHolder.mCategoryView.setIndicatorClosed();
        clearInputPrice();
        // Also discards any pending lists by restoring the committed model, and checkSelectState
        // then redraws the toggles from the reset values.
        filterReset();
        checkSelectState();
    }

    /**
     * Full reset for the clear button. It does the same work as clearCityFilter, also empties
     * extendFilterCondition, and then posts a SearchEvent so that listeners outside the panel can
     * react.
     */
    public void clearFilter() {
        if (mCheckValue != null) {
            mCheckValue.clear();
        }
        if (mCheckDesc != null) {
            mCheckDesc.clear();
        }
        if (mParam != null) {
            mParam.serviceFilter = "-1";
            mParam.stockFilter = "-1";
            mParam.overseasFilter = "-1";
            mParam.suishiFilter = "-1";
            mParam.welfareFilter = "0";
            if (!mIsCatSearch) {
                mParam.categoryId = "";
            }
            mParam.filterCondition = "";
            mParam.extraFilterCondition = "";
            mParam.extendFilterCondition = "";
        }
        mViewHolder.mCategoryView.setIndicatorClosed();
        clearInputPrice();
        filterReset();
        checkSelectState();
        EventBusProvider.postEvent(new SearchEvent(4099, ""));
    }

    /**
     * Resetting means restoring the committed lists, so the sections return to the last confirmed
     * data with the now-empty selections.
     */
    private void filterReset() {
        closeRefreshCatBrand();
    }

    public void clearInputPrice() {
        mViewHolder.mPriceLayout.clear();
    }

    /**
     * Saves the typed price first so the host sees it in the value map. If a pending model exists,
     * its five lists become the committed ones, so a later close or reset keeps them. The host is
     * then told to apply the filters.
     */
    private void clickConfirmSearch() {
        dealInputPrice();
        if (mTempCatFilterModel != null && mCatFilterModel != null) {
            mCatFilterModel.mCatList = mTempCatFilterModel.mCatList;
            mCatFilterModel.mAllCatList = mTempCatFilterModel.mAllCatList;
            mCatFilterModel.mFilterList = mTempCatFilterModel.mFilterList;
            mCatFilterModel.mBrandModel = mTempCatFilterModel.mBrandModel;
            mCatFilterModel.mPriceList = mTempCatFilterModel.mPriceList;
        }
        NewSearchResultActivity activity = (NewSearchResultActivity) getActivity();
        if (activity != null) {
            activity.clickFilterConfirm();
        }
    }

    /**
     * Overwrites the "price" entry with the layout's current range on each call, whether or not a
     * price was entered; a null map skips it.
     */
    public void dealInputPrice() {
        List<String> priceValues = mViewHolder.mPriceLayout.getPriceRange();
        if (mCheckValue != null) {
            mCheckValue.put("price", priceValues);
        }
    }

    /**
     * Flips stockFilter between "-1" and "1" and matches the toggle. Any value other than "-1",
     * including null, flips to "-1".
     */
    private void clickHasProduct() {
        if (mParam != null) {
            if ("-1".equals(mParam.stockFilter)) {
                mParam.stockFilter = "1";
                mViewHolder.mTvHasStorage.setSelected(true);
            } else {
                mParam.stockFilter = "-1";
                mViewHolder.mTvHasStorage.setSelected(false);
            }
        }
    }

    /**
     * Flips serviceFilter between "-1" and "2". Unlike the other toggles, the "on" value here is
     * "2".
     */
    private void clickSuningService() {
        if (mParam != null) {
            if ("-1".equals(mParam.serviceFilter)) {
                //全部->自营
                mParam.serviceFilter = "2";
                mViewHolder.mTvSuningService.setSelected(true);
            } else {
                //自营->全部
                mParam.serviceFilter = "-1";
                mViewHolder.mTvSuningService.setSelected(false);
            }
        }
    }

    /**
     * Flips overseasFilter between "-1" and "1"; getSp reads the value "1" as the overseas token.
     */
    private void clickOverSeas() {
        if (mParam != null) {
            if ("-1".equals(mParam.overseasFilter)) {
                mParam.overseasFilter = "1";
                mViewHolder.mTvOverseas.setSelected(true);
            } else {
                mParam.overseasFilter = "-1";
                mViewHolder.mTvOverseas.setSelected(false);
            }
        }
    }

    /**
     * Flips welfareFilter between "0" and "1", and its "off" value of "0" matches checkSelectState
     * and the resets.
     */
    private void clickPublicSwlfare() {
        if (mParam != null) {
            if ("0".equals(mParam.welfareFilter)) {
//                公益关闭->打开
                mParam.welfareFilter = "1";
                mViewHolder.mTvPublicWelfare.setSelected(true);
            } else {
//                公益打开->关闭
                mParam.welfareFilter = "0";
                mViewHolder.mTvPublicWelfare.setSelected(false);
            }
        }
    }


    /**
     * Flips suishiFilter between "-1" and "1". Unlike the other toggles, this method reads mParam
     * without checking it for null.
     */
    private void clicPublicSuiShi() {
        if ("-1".equals(mParam.suishiFilter)) {
            mParam.suishiFilter = "1";
            mViewHolder.mTvSuiShi.setSelected(true);
        } else {
            mParam.suishiFilter = "-1";
            mViewHolder.mTvSuiShi.setSelected(false);
        }
    }

    public String getCatName() {
        return catName;
    }

    /**
     * Returns true only when the short list has more than one category and FilterUtil resolves a
     * non-empty name for the current categoryId.
     */
    public boolean getCategoryChoose() {
        boolean result = false;
        if (mCatList != null && mCatList.size() > 1 && mParam != null) {
            result = !TextUtils.isEmpty(FilterUtil.getAllCateCheckName(mCatList, mParam.categoryId));
        }
        return result;
    }

    /**
     * Joins active tokens with commas: "hwg" when overseasFilter is "1" and "newPro" when
     * mSelectedNewProduct is set. The trailing comma is then cut, so both give "hwg,newPro", one
     * gives just its token and none gives "".
     */
    private String getSp() {
        StringBuilder sp = new StringBuilder();
        if (mParam != null && "1".equals(mParam.overseasFilter)) {
            sp.append("hwg").append(",");
        }
        if (mSelectedNewProduct) {
            sp.append("newPro").append(",");
        }

        return !TextUtils.isEmpty(sp) && sp.length() > 0 ? sp.substring(0, sp.length() - 1) : "";
    }


    /**
     * View references found once by id in init.
     */
    public class ViewHolder {
        SearchScrollView mScrollView;
        SearchAdressView mAdressView;
        SearchCategoryView mCategoryView;
        TextView mTvClear;
        TextView mTvConfirm;
        TextView mTvFilterGoodsNumber;
        TextView mTvHasStorage;
        TextView mTvSuningService;
        TextView mTvOverseas;
        TextView mTvPublicWelfare;
        LinearLayout mLlConfirm;

        ExpandFilterView mExpandFilterView;
        NewSearchPriceLayout mPriceLayout;
        FilterBrandView mBrandView;
        SearchCityView mCityView;
        LetterBrandLayout mAllBrandLayout;
        FlowLayout mLayoutService;
        AllCategoryLayout mAllCategoryLayout;
        TextView mTvSelCatName;
        RelativeLayout mLayoutOpenAllCat;
        TextView mTvSuiShi;
        TextView mTvService;
        LinearLayout mLLServiceLayout;

        /**
         * Must run before any other use of the holder; a layout without one of these ids would
         * leave that field null.
         */
        void init(View view) {
            mScrollView = view.findViewById(R.id.tv_new_search_filter_scroll_view);
            mAdressView = view.findViewById(R.id.new_search_adress_view);
            mCategoryView = view.findViewById(R.id.new_search_category_layout);
            mTvClear = view.findViewById(R.id.tv_new_search_btn_clear);
            mTvConfirm = view.findViewById(R.id.tv_new_search_btn_confirm);
            mLlConfirm = view.findViewById(R.id.ll_new_search_btn_confirm);
            mTvFilterGoodsNumber = view.findViewById(R.id.tv_new_search_filter_number);
            mTvHasStorage = view.findViewById(R.id.tv_new_search_has_storage);
            mTvSuningService = view.findViewById(R.id.tv_new_suning_service);
            mTvOverseas = view.findViewById(R.id.tv_new_search_overseas);
            mTvPublicWelfare = view.findViewById(R.id.tv_new_search_public_welfare);

            mExpandFilterView = view.findViewById(R.id.new_search_filter_expand_view);
            mPriceLayout = view.findViewById(R.id.new_search_price_layout);
            mBrandView = view.findViewById(R.id.new_search_filter_brand_view);
            mCityView = view.findViewById(R.id.new_search_filter_city_view);
            mAllBrandLayout = view.findViewById(R.id.new_search_filter_all_brand_layout);
            mLayoutService = view.findViewById(R.id.layout_filter_service);
            mLayoutOpenAllCat = view.findViewById(R.id.layout_search_open_all_category);
            mTvSelCatName = view.findViewById(R.id.tv_search_show_select_cat_name);
            mAllCategoryLayout = view.findViewById(R.id.view_search_all_category);
            mTvService = view.findViewById(R.id.tv_service);
            mLLServiceLayout = view.findViewById(R.id.ll_search_filter_service_layout);
            mTvSuiShi = view.findViewById(R.id.tv_new_search_public_suishi);
        }
    }

    /**
     * Gives the five toggles one equal width of a third of the address view's width after 55 dp is
     * taken off. For example, a 1080 px view at a density of 3 loses 165 px, which leaves 915 px,
     * so each toggle is 305 px wide.
     */
    public void setSnSeviceLayout() {
        //42+13
        int width = (mViewHolder.mAdressView.getWidth() - DimenUtils.dip2px(SearchModule.getApplication(), 55)) / 3;
        ViewGroup.LayoutParams suningSeviceParams = mViewHolder.mTvSuningService.getLayoutParams();
        suningSeviceParams.width = width;
        mViewHolder.mTvSuningService.setLayoutParams(suningSeviceParams);
        ViewGroup.LayoutParams hasStorageParams = mViewHolder.mTvHasStorage.getLayoutParams();
        hasStorageParams.width = width;
        mViewHolder.mTvHasStorage.setLayoutParams(hasStorageParams);
        ViewGroup.LayoutParams overSeasParams = mViewHolder.mTvOverseas.getLayoutParams();
        overSeasParams.width = width;
        mViewHolder.mTvOverseas.setLayoutParams(overSeasParams);
        ViewGroup.LayoutParams publicWalfareParams = mViewHolder.mTvPublicWelfare.getLayoutParams();
        publicWalfareParams.width = width;
        mViewHolder.mTvPublicWelfare.setLayoutParams(publicWalfareParams);
        ViewGroup.LayoutParams suishiParams = mViewHolder.mTvSuiShi.getLayoutParams();
        suishiParams.width = width;
        mViewHolder.mTvSuiShi.setLayoutParams(suishiParams);

    }

    /**
     * Posted so that the measured heights are current. It scrolls to the sum of the heights of the
     * service, price, category, address and all-category sections plus 35 dp. For example,
     * 200+300+150+120+60 px plus 105 px gives a target of 935 px.
     */
    private void scrollToTop() {
        mViewHolder.mScrollView.post(new Runnable() {
            @Override
            public void run() {
                int brandlocate = mViewHolder.mLayoutService.getMeasuredHeight() + mViewHolder.mPriceLayout.getMeasuredHeight()
                        + mViewHolder.mCategoryView.getMeasuredHeight() + mViewHolder.mAdressView.getMeasuredHeight()
                        + mViewHolder.mLayoutOpenAllCat.getMeasuredHeight() + DimenUtils.dip2px(getActivity(), 35);
                mViewHolder.mScrollView.smoothScrollTo(0, brandlocate);

            }
        });

    }
}
