/*
 * Shows search or category results: it reads a keyword or category from the launching intent,
 * fills SearchParams, and has a SearchResultAdapter run the search, whose responses come back
 * through mResultListener. A successful first page drives filter parsing, query replacement, the
 * list or grid choice and a follow-up price request whose results are merged into the adapter by
 * SKU and vendor. Sort tabs, the quick filter bar, the right drawer and the head word chips all
 * edit mParam or the filter maps and then re-enter searchhAndUpdate. Applied and pending filter
 * state live in two map pairs plus mParam/mTempParam, which are exchanged on drawer open, close
 * and confirm, so that order must be kept. Scroll and app-bar offset listeners share isCeilling
 * and totalDy to switch the status bar style and the back-to-top button.
 */
package com.mivaro.mobile.ebuy.search.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.adapter.SearchResultAdapter;
import com.mivaro.mobile.ebuy.search.related.RelatedWordsPresenter;
import com.mivaro.mobile.ebuy.search.custom.DrawerLayout;
import com.mivaro.mobile.ebuy.search.custom.GridSpacingDecoration;
import com.mivaro.mobile.ebuy.search.custom.NewQuickFilterView;
import com.mivaro.mobile.ebuy.search.custom.NewSearchNetErrorView;
import com.mivaro.mobile.ebuy.search.custom.NewSearchTab;
import com.mivaro.mobile.ebuy.search.custom.PullLoadRecycleView;
import com.mivaro.mobile.ebuy.search.custom.SearchFixAppBarLayoutBehavior;
import com.mivaro.mobile.ebuy.search.custom.SearchNoResultLayout;
import com.mivaro.mobile.ebuy.search.custom.subpage.NewSearchResultHeadView;
import com.mivaro.mobile.ebuy.search.task.PromoSwitchLoader;
import com.mivaro.mobile.ebuy.search.task.SpeedGeneralRequest;
import com.mivaro.mobile.ebuy.search.model.SearchEvent;
import com.mivaro.mobile.ebuy.search.model.DirectoryModel;
import com.mivaro.mobile.ebuy.search.model.ProductModel;
import com.mivaro.mobile.ebuy.search.model.FilterModel;
import com.mivaro.mobile.ebuy.search.model.LabelModel;
import com.mivaro.mobile.ebuy.search.model.RelatedWord;
import com.mivaro.mobile.ebuy.search.model.SearchParams;
import com.mivaro.mobile.ebuy.search.model.GoodsInfo;
import com.mivaro.mobile.ebuy.search.model.SearchResultData;
import com.mivaro.mobile.ebuy.search.model.SearchTextItem;
import com.mivaro.mobile.ebuy.search.util.FilterUtil;
import com.mivaro.mobile.ebuy.search.util.NewUrlDirectUtil;
import com.mivaro.mobile.ebuy.search.util.SearchAbUtil;
import com.mivaro.mobile.ebuy.search.util.SearchPriceUtil;
import com.mivaro.mobile.ebuy.search.util.SearchStatisticsTools;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.search.util.SearchWordUtil;
import com.mivaro.mobile.ebuy.category.util.StatusBarUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.network.Http2Internal;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.utils.NetUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the back-to-top button and as the sort tab listener, so the
 * sort callbacks near the end of the class arrive here directly.
 */
public class NewSearchResultActivity extends SuningBaseActivity implements View.OnClickListener, NewSearchTab.SortTabListener {

    /**
     * Request code used when asking for camera permission; onRequestPermissionsResult ignores any
     * other code.
     */
    public static final int REQUEST_CAMERA = 0;

    /**
     * Assigned from each successful search response; every read of result data in this class goes
     * through mResultModel instead.
     */
    private SearchResultData searchResultModel;
    /**
     * 是否是第一次进入页面
     */
    private boolean isFirstEnter = true;
    /**
     * 第一次搜索标志，为了解决初进来默认显示模式问题
     */
    private boolean mFirstSearch = true;

    /**
     * 首次搜索搜索标避免二次请求
     */
    private boolean mFirstRequest = true;

    /**
     * 请求筛选数据标志
     */
    private boolean mRequestFilter = true;

    /**
     * 点击商品分类标志
     */
    private boolean mClickCatWord = false;
    /**
     * Loads related words for the current keyword; cleared whenever the query is replaced so words
     * for an old query are not shown.
     */
    private RelatedWordsPresenter mReleatedWordHelp;
    /**
     * Holds every view reference; built first in initView, and nearly every other method assumes
     * it is non-null.
     */
    private NewSearchViewHolder mViewHolder;
    /**
     * Created on the first search and reused after that; set to null in recycleData, so code that
     * may run after onDestroy has to check it.
     */
    private SearchResultAdapter mAdapter;
    /**
     * Filter groups (mFilterList) of the latest result, handed to the quick filter bar and matched
     * against checked values in dealFirstSearch.
     */
    private List<FilterModel> mFourFilterList;
    /**
     * Applied parameters sent with every request; mTempParam is the copy the drawer edits, and the
     * two are exchanged through FilterUtil.swapSearchParam when the drawer opens, closes or is
     * confirmed.
     */
    private SearchParams mParam;
    // 临时variables
    private SearchParams mTempParam;

    /**
     * Area code used by search and price requests; replaced from SearchUtil.getLesCityCode in
     * initData and by cityChange.
     */
    private String mCityId = "025";
    /**
     * 分类筛选--用于存放被选中的value或者desc
     */
    private Map<String, List<String>> mCheckValue = new HashMap<>();
    /**
     * mCheckValue/mCheckDesc hold applied filter values and their labels per filter;
     * mTempValue/mTempDesc hold the pending set. They are swapped at the same points as mParam and
     * mTempParam, and all four are nulled in recycleData.
     */
    private Map<String, List<String>> mCheckDesc = new HashMap<>();
    private Map<String, List<String>> mTempValue = new HashMap<>();
    private Map<String, List<String>> mTempDesc = new HashMap<>();
    /**
     * Search source tag passed to SearchStatisticsTools.search; the word-replacement paths set
     * short codes such as "ds", "exte", "repl", "subt", "sens", "rewr" or "dsjy".
     */
    private String mSearchType;

    /**
     * 切换图标切换后便不再切换
     */
    private boolean mHasChangeList = false;
    /**
     * Source page from the intent, passed on whenever control goes back to NewSearchActivity.
     */
    private String mFromType;
    private String mCategoryName;
    /**
     * Statistics titles: mPageTitle feeds getStatisticsTitle and the page name, mNewPageTile
     * becomes layer 4 in updatePageStatisticData.
     */
    private String mPageTitle = "";
    private String mNewPageTile = "";
    /**
     * Turned on by an event with id 4099 and passed to the adapter and to the drawer; nothing in
     * this class turns it off.
     */
    private boolean mClickClear = false;
    /**
     * Quick filter toggle; with activityId it decides whether getSpf adds the big-promotion id.
     */
    private boolean mSelectedBigPromotion = false;
    /**
     * 购物津贴
     */
    private boolean mSelectedShoppingAllowance = false;
    /**
     * Last successful result; null until the first response and reset to null by relateWordSearch,
     * so showInputWord cannot re-add an old tip word.
     */
    private SearchResultData mResultModel;
    private boolean mSelectedNewProduct = false;
    /**
     * Module statistics name, picked in initData by whether a keyword came in.
     */
    private String mPageName;
    private NewSearchFilterFragment mFilterFragment;

    /**
     * Word chips in the head view; SearchWordUtil.getNewWord builds mParam.keyword from them, and
     * items with defaultValue "1" are words added by filters.
     */
    private List<SearchTextItem> mSearchList = new ArrayList<SearchTextItem>();
    /**
     * Price lookup keyed by skuCode concatenated with vendorCode, filled by refreshPrice and
     * shared with the adapter.
     */
    private Map<String, ProductModel> mPriceMap = new HashMap<>();

    /**
     * 筛选器点击去搜索
     */
    private boolean isFilterClick = false;
    private String mStaticPageThree = "";
    private String mStaticPageOld = "";
    /**
     * Suggested word from a result of type "7"; startTipSearch uses it once in its fallback branch
     * and then clears it.
     */
    private String suggtionKeyword = "";

    /**
     * Promotion ids are captured from a first page only while still empty, so the first id found
     * stays for later searches of this page.
     */
    private String activityId = "";
    private String shoppingAllowanceActivityId = "";
    /**
     * Only one granted result for REQUEST_CAMERA opens the camera page; an empty result array or a
     * denial shows the failure toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showCameraPreview();
                Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Routes to page 1103 with adId "2" through SearchModule, then logs the photo click; mParam is
     * read here, so initData must have run.
     */
    private void showCameraPreview() {
        Bundle bundle = new Bundle();
        bundle.putString("adId", "2");
        SearchModule.pageRouter(this, 0, 1103, bundle);
        SearchStatisticsTools.setClickEvent("", "searchPage_" + SearchWordUtil.getNewWord(mSearchList) + "_handle_photo");
        SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_photo), mParam.spmPageId, "handle", "photo", mParam.keyword, null);
    }

    /**
     * 折叠标志
     */
    private boolean isCeilling = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_search_result);
        getWindow().setBackgroundDrawable(null);
        StatusBarUtils.transparencyBar(this, false);
        init();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Order matters: initView builds mViewHolder, which initData uses to toggle the search icon,
     * and both must finish before a search reads mParam. Offline, the error view is pushed below
     * the status bar plus a 44 dp header and app-bar scrolling is turned off until a retry
     * succeeds.
     */
    private void init() {
        new PromoSwitchLoader().requestSwitchConfig();
        initView();
        initData();
        if (isNetworkAvailable()) {
            doSearchAndUpdate();
        } else {
            showInputWord();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewHolder.mNetErrorView.getLayoutParams();
            layoutParams.topMargin = StatusBarUtils.getStatusBarOffsetPx(this) + DimenUtils.dip2px(this, 44);
            mViewHolder.mNetErrorView.setVisibility(View.VISIBLE);
            setAppBarScroll(false);
            mViewHolder.mNetErrorView.setOnLoadRetryListener(new NewSearchNetErrorView.OnLoadRetryListener() {

                @Override
                public void onLoadRetry() {
                    retryLoad();
                    }
            });
        }
    }

    /**
     * Checks the active network again rather than relying on the earlier check; searches when
     * connected, otherwise toasts. The refresh click is logged either way, with the keyword, or
     * the category id when there is no keyword.
     */
    private void retryLoad() {
        NetworkInfo info = NetUtils.getActiveNetwork(this);
        if (info != null && info.isConnected()) {
            doSearchAndUpdate();
            } else {
            SuningToaster.showMessage(this, R.string.act_logon_net_error);
        }
        SearchStatisticsTools.setClickEvent("1230626", "1230626", mParam, "handle_refresh");
        if (!TextUtils.isEmpty(mParam.keyword)) {
            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_refresh), mParam.spmPageId, "handle", "refresh", mParam.keyword, "");
    } else {
            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_refresh), mParam.spmPageId, "handle", "refresh", mParam.categoryId, "");
        }
    }

    /**
     * Wires the list, head view, quick filter bar and drawer to their listeners; the filter
     * fragment is taken from the layout, not created here.
     */
    private void initView() {
        mViewHolder = new NewSearchViewHolder(this);

        mFilterFragment = (NewSearchFilterFragment) getFragmentManager().findFragmentById(R.id.search_filter_fragment);

        mViewHolder.mDrawerLayout.setDrawerListener(mDrawerListener);
        // A one-span vertical staggered grid starts the page as a list; switchListType and
        // changeListType change the span count later.
        mViewHolder.mRecycleView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL) {

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // 没有子视图时清空各 span 中残留的视图列表，避免状态异常
                int childCount = getChildCount();
                int spanCount = getSpanCount();
                // Only an empty layout is checked: each span's internal mViews list, private
                // fields of the support library's StaggeredGridLayoutManager reached through
                // reflection, is emptied before the normal layout pass runs.
                if (childCount <= 0 && spanCount > 0) {
                    try {
                        Field f = StaggeredGridLayoutManager.class.getDeclaredField("mSpans");
                        f.setAccessible(true);
                        Object[] spans = (Object[])f.get(this);
                        for(int i = 0; i < spanCount; i++) {
                            Object span = spans[i];
                            Field mViewsField = span.getClass().getDeclaredField("mViews");
                            mViewsField.setAccessible(true);
                            List views = (List)mViewsField.get(span);
                            if(views.size() > 0) {
                                SuningLog.w("StaggeredGridLayoutManager", "Span Views Invalid Status.");
                                views.clear();
                            }
                        }
                    } catch (Exception e) {
                        SuningLog.w("StaggeredGridLayoutManager", e);
                    }
                }
                super.onLayoutChildren(recycler, state);
            }
        });
        mViewHolder.mRecycleView.addItemDecoration(new GridSpacingDecoration());
        mViewHolder.mRecycleView.setOnScrollListener(mOutScrollListener);
        mViewHolder.mHeadView.setOnHeadClickListener(mHeadClickListener);

        mViewHolder.mMoreFilterView.setOnQuickClickListener(filterTabClickListener);

        // Top padding is the status bar offset plus a 44 dp header, so content starts below the
        // overlaid title area.
        mViewHolder.mLltop.setPadding(0, StatusBarUtils.getStatusBarOffsetPx(this) + DimenUtils.dip2px(this, 44), 0, 0);
        mViewHolder.mCollapsingToolbarLayout.setMinimumHeight(StatusBarUtils.getStatusBarOffsetPx(this));
        // verticalOffset is 0 when fully expanded and reaches minus getTotalScrollRange when fully
        // collapsed; isCeilling makes each status bar change run once per transition. Example:
        // range 300, offset -300 switches the bar and zeroes totalDy; a later offset of 0 switches
        // it back.
        mViewHolder.mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (isCeilling) {
                        StatusBarUtils.transparencyBar(NewSearchResultActivity.this, false);
                    }
                    isCeilling = false;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (!isCeilling) {
                        StatusBarUtils.transparencyBar(NewSearchResultActivity.this, true);
                    }
                    isCeilling = true;
                    totalDy = 0;
                }
            }
            });
    }

    /**
     * Reads the launch extras into mParam, seeds the chip list and sets statistics ids; initView
     * must already have run.
     */
    private void initData() {
        mParam = new SearchParams();
        mTempParam = new SearchParams();
        mReleatedWordHelp = new RelatedWordsPresenter();
        mParam.keyword = getIntent().getStringExtra("keyword");
        // SearchType only matters under variant "B" of the related-word test: a true value splits
        // the keyword on "_", so "red_shoes" becomes the chips "red" and "shoes". An empty
        // preference or "A" gives one chip, and any other value gives none.
        boolean searchType = getIntent().getBooleanExtra("SearchType", false);
        if (!TextUtils.isEmpty(mParam.keyword)) {
            String isNewRelativeWordTest = SuningSP.getInstance().getPreferencesVal("search_relativeword_ab", "");
            if (TextUtils.isEmpty(isNewRelativeWordTest) || isNewRelativeWordTest.equals("A")) {
                SearchTextItem item = new SearchTextItem();
                item.key = mParam.keyword;
                mSearchList.add(item);
            } else if (isNewRelativeWordTest.equals("B")) {
                if (searchType) {
                    String[] strArray = mParam.keyword.split("_");
                    for (int i = 0; i < strArray.length; i++) {
                        SearchTextItem item = new SearchTextItem();
                        item.key = strArray[i];
                        mSearchList.add(item);
                    }
                } else {
                    SearchTextItem item = new SearchTextItem();
                    item.key = mParam.keyword;
                    mSearchList.add(item);
                }
            }
        }
        // A category id and brand id may come in instead of, or with, a keyword; brandId is kept
        // for the first search and rebuilt from filters afterwards.
        mParam.categoryId = getIntent().getStringExtra("categoryCi");
        mParam.brandId = getIntent().getStringExtra("categoryCf");
        mParam.sp = getIntent().getStringExtra("dacu_sp");
        mCategoryName = getIntent().getStringExtra("categoryName");
        mSearchType = getIntent().getStringExtra("searchType");
        // 从fromType取跳转来源页面
        mFromType = getIntent().getStringExtra("fromType");
        mCityId = SearchUtil.getLesCityCode();
        mPageTitle = SearchStatisticsTools.getSearchPageTitle(this, mCategoryName, mParam);
        mNewPageTile = SearchStatisticsTools.getSearchPageTitle(mResultModel, mCategoryName, mParam, false);

        // The standalone search icon shows only when the page was opened without a keyword.
        if (TextUtils.isEmpty(mParam.keyword)) {
            mViewHolder.mIVSearch.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mIVSearch.setVisibility(View.GONE);
        }

        // Keyword-less and keyword pages get different SPM page ids, and only the keyword-less one
        // has a filter page id; later click logs use these values.
        if (TextUtils.isEmpty(mParam.keyword)) {
            mPageName = getResources().getString(R.string.search_result_keyword_name);
            mParam.spmPageId = "AQGTLLAAAA";
            mParam.filterSpmPageId = "AQGuLnaaaa";
        } else {
            mPageName = getResources().getString(R.string.search_result_category_name);
            mParam.spmPageId = "aQgXLTaAAA";
            mParam.filterSpmPageId = "";
        }
        // Starts module timing against the search endpoint URL; searchSuccess ends it on the first
        // response.
        String url = Http2Internal.getInstance().performModify(SuningUrl.SEARCH_SUNING_COM) + "emall/mobile/clientSearch.jsonp";
        ModuleStatistic.getInstance().moduleStart(mPageName, url);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * 搜索并刷新Fragment
     */
    private void doSearchAndUpdate() {
        // Chips are refreshed from the previous result before the request, so a correction or
        // rewrite word shows at once.
        showInputWord();
        searchhAndUpdate();
    }

    /**
     * Common request path for every sort, filter and word change: resets header and tool controls,
     * recomputes brandId, sp and spf from current selections, then builds the adapter or refreshes
     * the list. Callers set the mParam fields they change before calling.
     */
    private void searchhAndUpdate() {
        showLoadingView();
        mViewHolder.mMoreFilterView.closeFilter(false);
        mViewHolder.mHeadView.setImgSwitchEnable(true);
        mViewHolder.mSearchTab.setOpenFilterEnable(true);
        // Passes lock mode 0 to the drawer on every search.
        mViewHolder.mDrawerLayout.setDrawerLockMode(0);
        mViewHolder.mLayoutTool.setVisibility(View.VISIBLE);
        mViewHolder.mHeadView.setAdapterData(mSearchList);

        // The first search keeps brandId from the intent (categoryCf); later searches derive it
        // from checked filter values, so an unchecked brand filter really drops out.
        if (!mFirstSearch) {
            mParam.brandId = FilterUtil.getCf(mCheckValue);
        }
        mParam.sp = getSp();
        mParam.spf = getSpf();

        if(mAdapter == null){
            mAdapter = new SearchResultAdapter(this, mResultListener, mCategoryName, this);
            //新搜索结果页相关推荐测试
            String isNewRelativeWordTest = SuningSP.getInstance().getPreferencesVal("search_relativeword_ab", "");
            // Under variant "B" chip words joined with "_" go out with spaces, e.g. "red_shoes" is
            // sent as "red shoes"; both branches then pass the same four values to the adapter.
            if (isNewRelativeWordTest.equals("B")) {
                if (mParam != null && mParam.keyword != null) {
                    mParam.keyword = mParam.keyword.replace("_", " ");
                }
                mAdapter.setRequestParams(mParam, mCityId, mClickClear, mFirstRequest);
            } else {
                mAdapter.setRequestParams(mParam, mCityId, mClickClear, mFirstRequest);
            }
            mAdapter.setOnResultClickListener(mAdapterClickListener);
            mViewHolder.mRecycleView.setAdapter(mAdapter);
                } else {
            //新搜索结果页相关推荐测试
            String isNewRelativeWordTest = SuningSP.getInstance().getPreferencesVal("search_relativeword_ab", "");
            if (isNewRelativeWordTest.equals("B")) {
                if (mParam != null && mParam.keyword != null) {
                    mParam.keyword = mParam.keyword.replace("_", " ");
                }
                mAdapter.setRequestParams(mParam, mCityId, mClickClear, mFirstRequest);
            } else {
                mAdapter.setRequestParams(mParam, mCityId, mClickClear, mFirstRequest);
            }
            // An existing adapter keeps its listeners; only the parameters change and the list
            // refreshes.
            mViewHolder.mRecycleView.refresh();
        }
        // Registers the adapter's search task with the custom log manager under the result page
        // title.
        CustomLogManager.get(this).collect(mAdapter.searchTask, getString(R.string.act_search_result_page_title),"");
    }

    public void updateEditHint() {
        // Only refreshes the chips when a keyword exists, so category-only pages are left as they
        // are.
        if (mParam != null && !TextUtils.isEmpty(mParam.keyword)) {
            showInputWord();
        }
    }

    /**
     * Adds at most one tip word per call, in priority correction, rewrite, then split word; the
     * split word is skipped for a sensitive result that carries a sensitiveTitle. The head view is
     * refreshed even before any result exists.
     */
    private void showInputWord() {
        if (mResultModel != null) {
            if (!TextUtils.isEmpty(mResultModel.corrections)) {
                SearchWordUtil.addTipSearchWord(mSearchList, mResultModel.corrections);
            } else if (!TextUtils.isEmpty(mResultModel.rewriteWord)) {
                SearchWordUtil.addTipSearchWord(mSearchList, mResultModel.rewriteWord);
            } else if (mResultModel.isSub && (!isSenstive() || TextUtils.isEmpty(mResultModel.sensitiveTitle))) {
                // 非敏感词或无敏感提示时才加入切词
                SearchWordUtil.addTipSearchWord(mSearchList, mResultModel.subkeyWord);
            }
        }
        mViewHolder.mHeadView.setAdapterData(mSearchList);
    }

    /**
     * Records a manual choice so changeListType never overrides it. One column to two sets view
     * mode 1 and redraws item decorations 200 ms later, after the new span count is laid out; two
     * to one sets mode 0. Before the adapter exists only the flag changes.
     */
    private void switchListType() {
        mHasChangeList = true;
        if (mAdapter != null) {
            if (mViewHolder.mRecycleView.getSpanCount() == 1) {
                mViewHolder.mRecycleView.setSpanCount(2);
                mAdapter.setViewMode(1);
                mViewHolder.mRecycleView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mViewHolder.mRecycleView.getRecycleView().invalidateItemDecorations();
                    }
                }, 200);
            } else {
                mViewHolder.mRecycleView.setSpanCount(1);
                mAdapter.setViewMode(0);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recycleData();
    }

    /**
     * Clears and drops all filter state and releases adapter items; anything that runs after this
     * must cope with these fields being null.
     */
    private void recycleData() {
        if (mFourFilterList != null) {
            mFourFilterList.clear();
            mFourFilterList = null;
            }
        if (mCheckValue != null) {
            mCheckValue.clear();
            mCheckValue = null;
        }
        if (mCheckDesc != null) {
            mCheckDesc.clear();
            mCheckDesc = null;
        }
        if (mTempValue != null) {
            mTempValue.clear();
            mTempValue = null;
        }
        if (mTempDesc != null) {
            mTempDesc.clear();
            mTempDesc = null;
        }

        if (mAdapter != null) {
            mAdapter.releaseItems();
            mAdapter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press (repeat count 0) goes to the drawer: when f(Gravity.RIGHT) holds,
        // e(Gravity.RIGHT) is called, otherwise onBackClick closes the quick filter or the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mViewHolder.mDrawerLayout.f(Gravity.RIGHT)) {
                mViewHolder.mDrawerLayout.e(Gravity.RIGHT);
            } else {
                onBackClick();
            }
            return true;
        }
        // Every other key, held back presses included, is consumed; only volume and camera keys
        // reach the default handling.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE && keyCode != KeyEvent.KEYCODE_CAMERA) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_search_back_top) {
            // The head view is pinned before the jump so it stays put while the list scrolls to
            // the top and the app bar expands without animation.
            CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) mViewHolder.mHeadView.getLayoutParams();
            layoutParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
            mViewHolder.mIvBcakTop.setVisibility(View.GONE);
            mViewHolder.mRecycleView.scrollToTop();
            mViewHolder.mAppBarLayout.setExpanded(true, false);
            SearchStatisticsTools.setClickEvent("820701", "820701", mParam, "handle_backtop");
            if (!TextUtils.isEmpty(mParam.keyword)) {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_backtop), mParam.spmPageId, "handle", "backtop", mParam.keyword, "");
            } else {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_backtop), mParam.spmPageId, "handle", "backtop", mParam.categoryId, "");
            }
        }
    }

    /**
     * Calls d(Gravity.RIGHT) on the drawer and closes the quick filter panel with true.
     */
    private void clickFilter() {
        mViewHolder.mDrawerLayout.d(Gravity.RIGHT);
        mViewHolder.mMoreFilterView.closeFilter(true);
    }

    /**
     * Hands the query back to the input page and finishes this one; the user's original word wins
     * over a correction, rewrite or split word, otherwise all chip words joined by SearchWordUtil
     * are sent.
     */
    private void clickInput() {
        Intent intent = new Intent(this, NewSearchActivity.class);
        if (!TextUtils.isEmpty(getOriginalWord())) {
            intent.putExtra("keyword", getOriginalWord());
        } else {
            String allWord = SearchWordUtil.getAllNewWord(mSearchList);
            intent.putExtra("keyword", allWord);
        }
        intent.putExtra("fromType", mFromType);
        startActivity(intent);
        finish();
    }

    public void onBackClick() {
        // An open quick filter panel is closed first, so the next back press finishes the page.
        if (mViewHolder.mMoreFilterView.getFilterOpen()) {
            mViewHolder.mMoreFilterView.closeFilter(false);
        } else {
            finish();
            }
    }

    /**
     * Builds sp as a comma list: overseasFlag "1" adds "hwg", the new-product toggle adds
     * "newPro". The trailing comma is cut, so both give "hwg,newPro" and neither gives "".
     */
    private String getSp() {
        StringBuilder sb = new StringBuilder();
        if (mParam != null && "1".equals(mParam.overseasFlag)) {
            sb.append("hwg");
            sb.append(",");
        }
        if (mSelectedNewProduct) {
            sb.append("newPro");
            sb.append(",");
        }
        return !TextUtils.isEmpty(sb) && sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }

    /**
     * Same pattern with promotion ids; a toggle only counts once its id was captured. Example: big
     * promotion on with id "A1", allowance on but its id empty, gives "A1".
     */
    private String getSpf() {
        StringBuilder sb = new StringBuilder();
        if (mSelectedBigPromotion && !TextUtils.isEmpty(activityId)) {
            sb.append(activityId);
            sb.append(",");
        }
        if (mSelectedShoppingAllowance && !TextUtils.isEmpty(shoppingAllowanceActivityId)) {
            sb.append(shoppingAllowanceActivityId);
            sb.append(",");
        }
        return !TextUtils.isEmpty(sb) && sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }

    public void onSuningEvent(SearchEvent event) {
        // Only event id 4099 is handled; it sets mClickClear, which later searches pass to the
        // adapter and the drawer.
        if (event != null && event.id == 4099) {
            mClickClear = true;
        }
    }

    /**
     * 分类筛选点击确定
     */
    public void clickFilterConfirm() {
        // 1.删除之前的临时选项
        deleteChooseToSeeWord();
        // 2.加入新的临时选项
        FilterUtil.swapValue(mTempValue, mCheckValue);
        // deleteChooseToSeeWord has already run while mTempValue held its values at confirm time,
        // so filter chips whose value is gone are dropped before the maps and params are swapped.
        FilterUtil.swapValue(mTempDesc, mCheckDesc);
        FilterUtil.swapSearchParam(mTempParam, mParam);
        // When the swapped params no longer contain a category chip's id, that chip is removed and
        // mClickCatWord cleared.
        if (SearchWordUtil.hasDeleteCi(mSearchList, mParam)) {
            mClickCatWord = false;
            mViewHolder.mHeadView.setAdapterData(SearchWordUtil.deleteCatWord(mSearchList, mParam));
        }
        // Keeps the quick bar's service toggle in step with the snService chosen in the drawer.
        mViewHolder.mMoreFilterView.setServiceType(mParam.snService);

        doSearchAndUpdate();
        // Set after the request starts; refreshPrice reads it when prices arrive and jumps back to
        // the top.
        isFilterClick = true;
        // e(Gravity.RIGHT) is called on the drawer after the search is issued; chooseFilter then
        // updates the tab's filter marker.
        mViewHolder.mDrawerLayout.e(Gravity.RIGHT);
        chooseFilter();
    }

    /**
     * Marks the filter tab active when anything is applied: checked values, inventory "1",
     * snService "2", overseas "1", promotion "1", extra "1", a drawer category other than the
     * "all" entry, a category chosen in the drawer, or a filter chip. The flags are compared with
     * equals on mParam's fields, so those must be non-null.
     */
    public void chooseFilter() {
        //筛选器有条件
        String mCatName = mFilterFragment.getCatName();
        boolean mCategoryChoose = mFilterFragment.getCategoryChoose();
        boolean hasChooseToSeeWord = SearchWordUtil.hasChooseToSeeWord(mSearchList);
        if ((mCheckValue != null && mCheckValue.size() > 0) || mParam.inventoryFlag.equals("1") || mParam.snService.equals("2") || mParam.overseasFlag.equals("1") || mParam.promotionFlag.equals("1") || "1".equals(mParam.extraFlag) ||
                (!TextUtils.isEmpty(mParam.categoryId) && !TextUtils.isEmpty(mCatName) && !mCatName.equals(this.getResources().getString(R.string.act_search_all))) ||
                (!TextUtils.isEmpty(mParam.categoryId) && mCategoryChoose) || hasChooseToSeeWord) {
            mViewHolder.mSearchTab.setFilter(true);
        } else {
            mViewHolder.mSearchTab.setFilter(false);
        }
    }

    /**
     * 四大筛选点击确定
     */
    public void clickFourFilterConfirm() {
        // 1.删除之前的临时选项
        deleteChooseToSeeWord();
        // 2.加入新的临时选项
        FilterUtil.swapValue(mTempValue, mCheckValue);
        FilterUtil.swapValue(mTempDesc, mCheckDesc);
        // Unlike clickFilterConfirm, mParam and mTempParam are not exchanged here, only the value
        // and label maps.
        isFilterClick = true;
        doSearchAndUpdate();
    }

    /**
     * Walks with an Iterator so items can be removed in place; only chips with defaultValue "1"
     * whose desc is absent from mTempValue go, plain keyword chips always stay.
     */
    private void deleteChooseToSeeWord() {
        if (mSearchList != null && mSearchList.size() > 0) {
            Iterator<SearchTextItem> it = mSearchList.iterator();
            while (it.hasNext()) {
                SearchTextItem item = it.next();
                if ("1".equals(item.defaultValue) && !FilterUtil.hasValue(item.desc, mTempValue)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * A new area drops filters: filter chips and both map pairs are cleared and the flags reset to
     * their unselected values ("-1", promotion "0"). The category id is cleared only for keyword
     * searches, so a category page keeps its category; a new search follows.
     */
    public void cityChange(String cityId) {
        mCityId = cityId;
        // 转变大区同时也需要删除分类词
        SearchWordUtil.clearChooseToSeeWord(mSearchList);
        FilterUtil.clearFilter(mCheckValue, mCheckDesc);
        FilterUtil.clearFilter(mTempValue, mTempDesc);
        if (mParam != null) {
            mParam.snService = "-1";
            mParam.inventoryFlag = "-1";
            mParam.overseasFlag = "-1";
            mParam.promotionFlag = "0";
            if (!TextUtils.isEmpty(mParam.keyword)) {
                mParam.categoryId = "";
            }
            mParam.brandId = "";
            mParam.sp = "";
            mParam.extraFlag = "-1";
        }
        doSearchAndUpdate();
    }

    private void resumecityChange(String lesCityCode) {
        // Acts only on a non-empty code that differs from the current one, so resuming in the same
        // area does not search again.
        if (!TextUtils.isEmpty(lesCityCode) && !lesCityCode.equals(mCityId)) {
            cityChange(lesCityCode);
        }
    }

    /**
     * If NewUrlDirectUtil has a direct model for the word, the app navigates to its url and the
     * results stay. Otherwise the word becomes a chip, all filters reset, mResultModel is dropped
     * so no old tip comes back, the word is saved to history under the user's customer number and
     * the sort tab is reset.
     */
    public void relateWordSearch(String word) {
        if (NewUrlDirectUtil.getDirectModel(word) != null){
            SearchModule.homeBtnForward(SearchModule.getApplication(), NewUrlDirectUtil.getDirectModel(word).url);
        }else {
            mResultModel=null;
            mSearchType = "ds";
            SearchWordUtil.addTipSearchWord(mSearchList, word);
            clearAllFilter();
            mParam.keyword = SearchWordUtil.getNewWord(mSearchList);
            mViewHolder.mHeadView.setAdapterData(mSearchList);
            mReleatedWordHelp.clearRelatedWords();

            mViewHolder.mSearchTab.reset();
            SearchUtil.addToHistory(mParam.keyword, getUserService().getCustNum());
            chooseFilter();
        }
    }

    /**
     * Returns to first-search mode, so the next response re-applies server defaults and the drawer
     * refetches its data; both filter sets and both param objects are cleared and the quick bar is
     * redrawn.
     */
    private void clearAllFilter() {
        mFirstSearch = true;
        mRequestFilter = true;
        mFirstRequest = true;
        mSelectedBigPromotion = false;
        mSelectedShoppingAllowance = false;
        mSelectedNewProduct = false;
        FilterUtil.clearAllFilter(mCheckValue, mCheckDesc, mParam);
        FilterUtil.clearAllFilter(mTempValue, mTempDesc, mTempParam);
        //重置快筛样式
        if (mParam != null) {
            mViewHolder.mMoreFilterView.setServiceType(mParam.snService);
            mViewHolder.mMoreFilterView.refreshFilterList();
            mViewHolder.mMoreFilterView.resetBabySelection();
        }
    }

    /**
     * Acts on the tip row of the last result; isExpand is checked before resultType, so an
     * expanded result always searches expandSearchResult. Then "1" correction, "2" split word, "3"
     * repeats the search with searchAllFlag "0", "4" sensitive word, "5" returns to originalWord;
     * anything else uses a pending suggestion word once.
     */
    public void startTipSearch() {
        if (mResultModel != null) {
            String resultType = mResultModel.resultType;
            if (mResultModel.isExpand) {
                mSelectedBigPromotion = false;
                mSelectedShoppingAllowance = false;
                mSearchType = "exte";
                tipSearch(mResultModel.expandSearchResult);
                SearchStatisticsTools.setClickEvent("820804", mParam, "tzword_" + mResultModel.expandSearchResult);
                if (!TextUtils.isEmpty(mParam.keyword)) {
                    SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_tzword_tzword), mParam.spmPageId, "tzword", "tzword", mParam.keyword, "");
                } else {
                    SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_tzword_tzword), mParam.spmPageId, "tzword", "tzword", mParam.categoryId, "");
                }
            } else if ("1".equals(resultType)) {
            // 纠错搜索
                mSelectedBigPromotion = false;
                mSelectedShoppingAllowance = false;
                mSearchType = "repl";
                tipSearch(mResultModel.corrections);
                SearchStatisticsTools.setClickEvent("820801", mParam, "jcword_" + mResultModel.corrections);
                if (!TextUtils.isEmpty(mParam.keyword)) {
                    SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_jcword_jcword), mParam.spmPageId, "jcword", "jcword", mParam.keyword, "");
                } else {
                    SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_jcword_jcword), mParam.spmPageId, "jcword", "jcword", mParam.categoryId, "");
                }
            } else if ("2".equals(resultType)) {
            // 切词搜索
                mSelectedBigPromotion = false;
                mSelectedShoppingAllowance = false;
                mSearchType = "subt";
                tipSearch(mResultModel.subkeyWord);
            } else if ("3".equals(resultType)) {
                // Type "3" keeps words and filters and only changes searchAllFlag before searching
                // again.
                mParam.searchAllFlag = "0";
                doSearchAndUpdate();
                StatisticsTools.setClickEvent("820802");
                if (!TextUtils.isEmpty(mParam.keyword)) {
                    SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_all), mParam.spmPageId, "handle", "all", mParam.keyword, "");
                } else {
                    SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_all), mParam.spmPageId, "handle", "all", mParam.categoryId, "");
                }
            } else if ("4".equals(resultType)) {
            // 敏感词搜索--模拟点击
                mSelectedBigPromotion = false;
                mSelectedShoppingAllowance = false;
                mSearchType = "sens";
                tipSearch(mResultModel.subkeyWord);
                SearchStatisticsTools.setClickEvent("820805", mParam, "mgword_" + mResultModel.subkeyWord);
                if (!TextUtils.isEmpty(mParam.keyword)) {
                    SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_mgword_mgword), mParam.spmPageId, "mgword", "mgword", mParam.keyword, "");
                } else {
                    SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_mgword_mgword), mParam.spmPageId, "mgword", "mgword", mParam.categoryId, "");
                }
            } else if ("5".equals(resultType)) {
            // 改写词语搜索--模拟点击
                mSelectedBigPromotion = false;
                mSelectedShoppingAllowance = false;
                mSearchType = "rewr";
                // rewriteFlag is set before tipSearch so the request carries it; originalWord is
                // the word parseFilterData saved before the rewrite.
                mParam.rewriteFlag = "1";
                tipSearch(mParam.originalWord);
                SearchStatisticsTools.setClickEvent("820803", mParam, "gxword_" + mResultModel.subkeyWord);
                if (!TextUtils.isEmpty(mParam.keyword)) {
                    SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_gxword_gxword), mParam.spmPageId, "gxword", "gxword", mParam.keyword, "");
                } else {
                    SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_gxword_gxword), mParam.spmPageId, "gxword", "gxword", mParam.categoryId, "");
                }
            } else {
                if (!TextUtils.isEmpty(suggtionKeyword)) {
                // 点击建议词query
                    mSelectedBigPromotion = false;
                    mSelectedShoppingAllowance = false;
                    mSearchType = "dsjy";
                    SearchStatisticsTools.setClickEvent("", mParam, "jyclook_" + suggtionKeyword);
                    tipSearch(suggtionKeyword);
                    // Cleared so a later tip click without a new type "7" result does nothing.
                    suggtionKeyword = "";
                }
            }
        }
    }

    /**
     * Replaces the query with a tip word and clears every filter; it calls searchhAndUpdate
     * directly, skipping showInputWord, because the chips were just set here.
     */
    public void tipSearch(String word) {
        mFirstSearch = true;
        mRequestFilter = true;
        mFirstRequest = true;
        SearchWordUtil.addTipSearchWord(mSearchList, word);
        mParam.keyword = SearchWordUtil.getNewWord(mSearchList);
        mViewHolder.mHeadView.setAdapterData(mSearchList);
        FilterUtil.clearAllFilter(mCheckValue, mCheckDesc, mParam);
        FilterUtil.clearAllFilter(mTempValue, mTempDesc, mTempParam);
        searchhAndUpdate();
    }

    /**
     * Joins the desc of each filter chip (defaultValue "1") with commas, e.g. "x" and "y" give
     * "x,y". A lone empty desc leaves ",", whose length 1 fails the test and yields "".
     */
    private String getCfByWord() {
        StringBuffer sb = new StringBuffer();
        if (mSearchList != null && mSearchList.size() > 0) {
            for (SearchTextItem item : mSearchList) {
                if ("1".equals(item.defaultValue)) {
                    sb.append(item.desc);
                    sb.append(",");
                }
            }
        }
        return sb.length() > 1 ? sb.substring(0, sb.length() - 1) : "";
    }

    /**
     * Returns the analysed directory only when it is a single id: "c1" comes back, "c1,c2" gives
     * "", as does a missing result.
     */
    private String getAnalysisedCi() {
        if (mResultModel != null && !TextUtils.isEmpty(mResultModel.analysisedDirectory)) {
            String analysisedDirectory = mResultModel.analysisedDirectory;
            if (!analysisedDirectory.contains(",")) {
                // 有且只有一条数据的时候返回该ci
                return analysisedDirectory;
        }
    }

        return "";
    }

    public String getSearchWord() {
        return mParam != null && !TextUtils.isEmpty(mParam.keyword) ? mParam.keyword : "";
            }

    /**
     * Non-empty only when the last result replaced the query (correction, rewrite or split word),
     * in which case parseFilterData stored the typed word in originalWord.
     */
    public String getOriginalWord() {
        if (mResultModel != null && (!TextUtils.isEmpty(mResultModel.corrections) || !TextUtils.isEmpty(mResultModel.rewriteWord) || mResultModel.isSub)) {
            if (mParam != null) {
                return mParam.originalWord;
                }
            }
        return "";
    }

    public String getCurrentCityCode() {
        return mCityId;
            }

    /**
     * Turns an item count into a page number at 10 items per page, rounding up: 23 is 2 remainder
     * 3, so page 3; 20 gives page 2; 0 gives page 0. The scroll listener passes the visible count.
     */
    public void showPageView(int firstVisableItem) {
        int remainder = firstVisableItem % 10;
        int currentPage = firstVisableItem / 10;
        currentPage = remainder != 0 ? currentPage + 1 : currentPage;
        mViewHolder.mShowPageView.showPage(currentPage, mResultModel, mAdapter);
        mViewHolder.mShowPageView.setVisibility(View.VISIBLE);
    }

    public void hidePageView() {
        mViewHolder.mShowPageView.setVisibility(View.GONE);
    }

    public void showBackTop() {
        mViewHolder.mIvBcakTop.setVisibility(View.VISIBLE);
    }

    public void hideBackTop() {
        mViewHolder.mIvBcakTop.setVisibility(View.GONE);
    }

    /**
     * 搜索请求后回调处理
     */
    SuningNetTask.OnResultListener mResultListener = new SuningNetTask.OnResultListener() {
        // Shared by the adapter's search task and the price requests and told apart by task id.
        // Results that arrive once the activity is finishing are dropped; hideLoadingView runs for
        // every other id, even one no case matches.
        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if(isFinishing()){
                return;
            }
            switch (task.getId()) {
                case 3145728:
                    // Module view timing starts only for the page's first response.
                    if(isFirstEnter){
                        ModuleStatistic.getInstance().setMoudleName(mPageName, task);
                        ModuleStatistic.getInstance().viewStart(mPageName);
                    }
                    CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) mViewHolder.mHeadView.getLayoutParams();
                    layoutParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
                    if(result.isSuccess() && result.getData() != null){
                        searchResultModel = (SearchResultData) result.getData();
                        SearchResultData resultModel = (SearchResultData) result.getData();
                        searchSuccess(resultModel);
                    }else{
                        searchFailer();
                    }
                    // Cleared after the first response, failed or not, so later adapter requests
                    // are not treated as the first one.
                    mFirstRequest = false;
                    break;
                case 3145748:
                    // Price response from getAllPrice; a failed or empty price result changes
                    // nothing.
                    if(result.isSuccess() && result.getData() != null){
                        List<ProductModel> mPriceList = (List<ProductModel>)result.getData();
                        refreshPrice(mPriceList);
                    }
                    break;
            }
            hideLoadingView();
        }
    };
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        task.getId();
    }

    /**
     * Marks the adapter's load as failed; only a failure at page 0 replaces the list with the
     * no-result layout, later pages keep what is shown.
     */
    private void searchFailer(){
        if(mAdapter != null){
            mAdapter.setLoadFailed();
            if (mAdapter.getPage() == 0) {
                showNoResultActivity();
            }
        }
    }

    /**
     * Merges prices into mPriceMap keyed by skuCode + vendorCode, so a newer price for the same
     * pair replaces the old one and earlier pages' entries stay. After a sort or filter action the
     * bar expands and the list scrolls to top when prices land; scrolling to idle clears the flag.
     */
    private void refreshPrice(List<ProductModel> items) {
        if (items == null || items.isEmpty()) {
            return;
    }
        for (ProductModel item : items) {
            mPriceMap.put(item.skuCode + item.vendorCode, item);
    }
        if (mAdapter != null) {
            mAdapter.setPriceMap(mPriceMap);
        }
        if (isFilterClick) {
            //滑动到顶
            mViewHolder.mAppBarLayout.setExpanded(true, false);
        mViewHolder.mRecycleView.scrollToTop();
    }
    }

    /**
     * Applies one search page: shows the list, stores the result and page count, runs first-page
     * setup, then appends items and requests their prices, or falls back to the no-result layout.
     * First-entry module timing ends here.
     */
    private void searchSuccess(SearchResultData result) {
        if (mAdapter != null && result != null) {
            int preResultCount = 0;
            mViewHolder.mSearchTab.setVisibility(View.VISIBLE);
            mViewHolder.mRecycleView.setVisibility(View.VISIBLE);
            mViewHolder.mNoResultLayout.setVisibility(View.GONE);
            mViewHolder.mNetErrorView.setVisibility(View.GONE);

            mResultModel = result;
            mAdapter.setResultInfo(mResultModel);
            mAdapter.calcPageCount(mResultModel.goodsCount);
            // Read before appendItems; a value of 0 gates the first-page setup below.
            preResultCount = mAdapter.getPage();
            if (preResultCount == 0) {
                mParam.preciseFound = String.valueOf(mResultModel.preciseFound);
                setAppBarScroll(true);
                setAppBarDragging(true);
                parseFilterData();
                // Promotion ids are taken only while still empty; each find* call is made twice,
                // once to test and once to read the id.
                if (mViewHolder.mMoreFilterView != null
                        && mViewHolder.mMoreFilterView.findBigPromotionModel(mResultModel.promotionList) != null
                        && TextUtils.isEmpty(activityId)) {
                    activityId = mViewHolder.mMoreFilterView.findBigPromotionModel(mResultModel.promotionList).activityId;
                }
                if (mViewHolder.mMoreFilterView != null
                        && mViewHolder.mMoreFilterView.findAllowanceModel(mResultModel.promotionList) != null
                        && TextUtils.isEmpty(shoppingAllowanceActivityId)) {
                    shoppingAllowanceActivityId = mViewHolder.mMoreFilterView.findAllowanceModel(mResultModel.promotionList).activityId;
                }
                if (mViewHolder.mMoreFilterView != null) {
                    mViewHolder.mMoreFilterView.adjustRecycleViewPadding(mResultModel, mViewHolder);
                }
            }
            List<GoodsInfo> items = mResultModel.productList;
            // An empty product list ends paging; on the first page the quick filter still shows
            // and the no-result layout replaces the list.
            if (items == null || items.isEmpty()) {
                mAdapter.setLoadFailed();
            if (preResultCount == 0) {
                    mFourFilterList = mResultModel.mFilterList;
            showFourFilterData();
            showNoResultActivity();
                }
            } else {
                mAdapter.appendItems(items);
                // After appending, page 1 marks the first batch: related words are requested and
                // scrolling re-enabled.
                if (mAdapter.getPage() == 1) {
                    showReleatedWords(items);
                    setAppBarScroll(true);
                }
                // Prices are requested only for the items just appended, not the whole list.
                getAllPrice(items, false);
            }
        }
        // Cleared even for a null result, so dealFirstSearch runs only for the first response
        // after a reset.
        mFirstSearch = false;
        if (isFirstEnter) {
            ModuleStatistic.getInstance().viewEnd(mPageName);
            ModuleStatistic.getInstance().moduleEnd(mPageName);
            isFirstEnter = false;
    }
    }

    /**
     * Builds a user key custNum_type_pay: type is "0" or "1" from orgUserType, else empty, and pay
     * is "1" for a pay member, else "0". Example: custNum "88", orgUserType "1", member gives
     * "88_1_1". A logged-out user sends an empty key; nothing is sent when the products assemble
     * to an empty string.
     */
    private void getAllPrice(List<GoodsInfo> goodsList, boolean isAddApp) {
        String assembleProducts = SearchPriceUtil.getNewAssemble(goodsList);
        UserInfo userInfo = SearchModule.getUserService().getUserInfo();
        StringBuffer cityCode = new StringBuffer();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.custNum)) {
            // 是否是易付宝会员
            boolean isEBImember = userInfo.isPayMember();
            String eBPay = "1";
            if (isEBImember) {
                eBPay = "1";
            } else {
                eBPay = "0";
            }
            // 0企业,1个人
            String type = "";
            if ("0".equals(userInfo.orgUserType)) {
                type = "0";
            } else if ("1".equals(userInfo.orgUserType)) {
                type = "1";
            } else {
                type = "";
            }
            cityCode.append(userInfo.custNum);
            cityCode.append("_");
            cityCode.append(type);
            cityCode.append("_");
            cityCode.append(eBPay);
        }
        if (!TextUtils.isEmpty(assembleProducts)) {
            SpeedGeneralRequest priceRequest = new SpeedGeneralRequest();
            priceRequest.setLoadingType(0);
            // isAddApp chooses task id 3145749 instead of 3145748; mResultListener dispatches on
            // this id.
            if (isAddApp) {
                priceRequest.setId(3145749);
            } else {
                priceRequest.setId(3145748);
            }
            priceRequest.setParams(assembleProducts, mCityId, cityCode.toString());
            priceRequest.setOnResultListener(mResultListener);
            priceRequest.execute();
            CustomLogManager.get(this).collect(priceRequest, getString(R.string.act_search_result_page_title),"");
        }
    }

    private void showReleatedWords(List<GoodsInfo> goodsList) {
        // Related words are fetched only when the first page holds 1 to 8 items; a failure is
        // ignored, and an empty list or missing adapter changes nothing.
        if (goodsList.size() > 0 && goodsList.size() <= 8) {
            mReleatedWordHelp.loadRelatedWords(mParam.keyword, new RelatedWordsPresenter.RelatedWordsCallback() {
                @Override
                public void getReleatedSuccess(final List<RelatedWord> words) {
                    if (words != null && !words.isEmpty() && mAdapter != null) {
                        mAdapter.setRelatedWords(words);
                }
        }

                @Override
                public void getRelatedFailer() {

                }
            });
        }
    }

    /**
     * Sets the first layout of a new query unless the user already switched, then marks it done.
     * Grid (two spans, mode 1) when bigPicture or bigPictureSwitch is "1", or both are empty; list
     * otherwise. Example: bigPicture "0" and bigPictureSwitch "" gives a list.
     */
    private void changeListType() {
        if (mFirstSearch) {
            if (!mHasChangeList) {
                mHasChangeList = true;
                if ("1".equals(mResultModel.bigPicture) || "1".equals(mResultModel.bigPictureSwitch)) {
                    mAdapter.setViewModeSilently(1);
                    mViewHolder.mRecycleView.setSpanCount(2);
                    mViewHolder.mHeadView.setSwitchSelected(true);
                    mViewHolder.mHeadView.setContentDescription(true);
                } else {
                    if (TextUtils.isEmpty(mResultModel.bigPicture) && TextUtils.isEmpty(mResultModel.bigPictureSwitch)) {
                        mAdapter.setViewModeSilently(1);
                        mViewHolder.mRecycleView.setSpanCount(2);
                        mViewHolder.mHeadView.setSwitchSelected(true);
                        mViewHolder.mHeadView.setContentDescription(true);
                    } else {
                        mAdapter.setViewModeSilently(0);
                        mViewHolder.mRecycleView.setSpanCount(1);
                        mViewHolder.mHeadView.setSwitchSelected(false);
                        mViewHolder.mHeadView.setContentDescription(false);
                    }
                }
            }
        }
    }

    /**
     * Installs a new SearchFixAppBarLayoutBehavior whose drag callback returns the given value;
     * each call replaces the behavior. setAppBarScroll(true) also installs a callback-free
     * behavior when flags were 0, which would replace this one if called after it.
     */
    private void setAppBarDragging(final boolean dragging) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mViewHolder.mAppBarLayout.getLayoutParams();
        SearchFixAppBarLayoutBehavior behavior = new SearchFixAppBarLayoutBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return dragging;
            }
        });
        params.setBehavior(behavior);
    }

    /**
     * Enabling acts only when the collapsing toolbar has no scroll flags: it sets 15 (bits 1, 2, 4
     * and 8, AppBarLayout's scroll, exit-until-collapsed, enter-always and enter-always-collapsed
     * flags) and a fresh behavior. Disabling sets flags to 0, which pins the header.
     */
    public void setAppBarScroll(boolean isScroll) {
        if (isScroll) {
            if (((AppBarLayout.LayoutParams) mViewHolder.mCollapsingToolbarLayout.getLayoutParams()).getScrollFlags() == 0) {
                AppBarLayout.LayoutParams barParams = (AppBarLayout.LayoutParams) mViewHolder.mCollapsingToolbarLayout.getLayoutParams();
                barParams.setScrollFlags(15);
                mViewHolder.mCollapsingToolbarLayout.setLayoutParams(barParams);

                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mViewHolder.mAppBarLayout.getLayoutParams();
                SearchFixAppBarLayoutBehavior behavior = new SearchFixAppBarLayoutBehavior();
                params.setBehavior(behavior);
                mViewHolder.mAppBarLayout.setLayoutParams(params);
        }
        } else {
            AppBarLayout.LayoutParams barParams = (AppBarLayout.LayoutParams) mViewHolder.mCollapsingToolbarLayout.getLayoutParams();
            barParams.setScrollFlags(0);
            mViewHolder.mCollapsingToolbarLayout.setLayoutParams(barParams);
        }
    }

    private void showNoResultActivity() {
        // A missing result gives an empty sensitive title rather than null.
        String sensitiveWords = mResultModel != null ? mResultModel.sensitiveTitle : "";
        mViewHolder.mRecycleView.setVisibility(View.GONE);
        mViewHolder.mNoResultLayout.setVisibility(View.VISIBLE);
        mViewHolder.mNoResultLayout.setData(isSenstive(), sensitiveWords, mParam, mReleatedWordHelp);
        mViewHolder.mNoResultLayout.setOnNoResultClickListener(new SearchNoResultLayout.OnNoResultClickListener() {
            @Override
            public void onRelatedItemClick(String word, int index) {
                relateWordSearch(word);
                SearchStatisticsTools.setClickEvent("", "", mParam, "changeword_" + word + "-" + index);
                if (!TextUtils.isEmpty(mParam.keyword)) {
                    // Names and values are joined with "$@$"; the empty slots keep positions
                    // aligned so the word is the 12th value and the keyword the 13th. The element
                    // index here is 1-based, while clickSPM below uses the raw index.
                    SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$salestatus$@$contentid$@$adid$@$brandid$@$text$@$searchvalue",
                            mParam.spmPageId + "$@$changeword$@$word" + (index + 1) + "$@$$@$$@$$@$$@$$@$$@$$@$$@$" + word + "$@$" + mParam.keyword);
                    SearchStatisticsTools.clickSPM(word, mParam.spmPageId, "changeword", "word" + index, mParam.keyword, "");
                } else {
                    SearchStatisticsTools.clickSPM(word, mParam.spmPageId, "changeword", "word" + index, mParam.categoryId, "");
            }
        }

            @Override
            public void onOpenFilter() {
                clickFilter();
                SearchStatisticsTools.setClickEvent("", "", mParam, "handle_changefilt");
                if (!TextUtils.isEmpty(mParam.keyword)) {
                    SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_changefilt), mParam.spmPageId, "handle", "changefilt", mParam.keyword, "");
                } else {
                    SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_changefilt), mParam.spmPageId, "handle", "changefilt", mParam.categoryId, "");
                }
            }
        });
        // The bar is expanded and both dragging and scrolling turned off, so the no-result layout
        // stays fully visible; titles are rebuilt with the no-result flag true.
        mViewHolder.mAppBarLayout.setExpanded(true, false);
        mPageTitle = SearchStatisticsTools.getResultPageTitle(this, mResultModel, mCategoryName, mParam, true);
        mNewPageTile = SearchStatisticsTools.getSearchPageTitle(mResultModel, mCategoryName, mParam, true);
        setAppBarDragging(false);
        setAppBarScroll(false);
        updatePageStatisticData();
    }

    /**
     * First-page processing: the analysed directory becomes categoryId. When the server corrected,
     * rewrote or split the query, the typed word moves to originalWord and keyword takes the
     * replacement; a split word is not applied for a sensitive result with a title. Type "7" only
     * stores the suggestion. First-search defaults and the quick bar follow.
     */
    private void parseFilterData() {
        mFourFilterList = mResultModel.mFilterList;
        if (!TextUtils.isEmpty(mResultModel.analysisedDirectory)) {
            mParam.categoryId = mResultModel.analysisedDirectory;
        }
        if (!TextUtils.isEmpty(mResultModel.corrections)) {
            // 纠错是选择了tips中的词重新搜索，不应再显示原搜索词tips(映射新词的时候保留原词至mParam.originalWord)
            mParam.originalWord = mParam.keyword;
            mParam.keyword = mResultModel.corrections;
            // 更改原词
        } else if (!TextUtils.isEmpty(mResultModel.rewriteWord)) {
            // 改写是选择了tips中的词重新搜索，不应再显示原搜索词tips(映射新词的时候保留原词至mParam.originalWord)
            mParam.originalWord = mParam.keyword;
            mParam.keyword = mResultModel.rewriteWord;
            mParam.rewriteFlag = "1";
            // 更改原词
        } else if (mResultModel.isSub) {
            // 切词是选择了tips中的词重新搜索，不应再显示原搜索词tips(映射新词的时候保留原词至mParam.originalWord)
            mParam.originalWord = mParam.keyword;
            // 敏感词的时候显示上面的敏感词提示语
            if (!isSenstive() || TextUtils.isEmpty(mResultModel.sensitiveTitle)) {
                mParam.keyword = mResultModel.subkeyWord;
                // 更改原词
            }
        } else if ("7".equals(mResultModel.resultType)){
            // 相关搜索
            suggtionKeyword = mResultModel.suggestWord;
        }
        dealFirstSearch();
        showFourFilterData();
    }

    /**
     * Runs only for the first response after a reset. Server defaults can preselect snService "2"
     * and inventoryFlag "1"; span reassignment is turned off for an expanded result with at most
     * one item; checked filters are matched to the new groups and titles and search statistics
     * recorded once per query.
     */
    private void dealFirstSearch() {
        if (mFirstSearch) {
            // 首次搜索处理
            changeListType();
            if (mResultModel.defSelCt) {
                mParam.snService = "2";
            }
            if (mResultModel.defSelIv) {
                mParam.inventoryFlag = "1";
            }
            if (mResultModel.isExpand && mResultModel.goodsCount <= 1) {
                mViewHolder.mRecycleView.setInvalidateSpanAssignments(false);
            } else {
                mViewHolder.mRecycleView.setInvalidateSpanAssignments(true);
            }
            FilterUtil.matchAllCheckValue(mCheckDesc, mCheckValue, mFourFilterList);
            mPageTitle = SearchStatisticsTools.getResultPageTitle(this, mResultModel, mCategoryName, mParam, false);
            mNewPageTile = SearchStatisticsTools.getSearchPageTitle(mResultModel, mCategoryName, mParam, false);

            SearchStatisticsTools.search(mParam, mResultModel, mSearchType, mCategoryName);
            updatePageStatisticData();
            }
        }

    /**
     * The quick filter bar shows only when the result has a non-empty promotionList; otherwise, or
     * with no result, it is hidden.
     */
    private void showFourFilterData() {
        if (mResultModel != null) {
            // 显示4大筛选数据
            this.mFourFilterList = mResultModel.mFilterList;
            if (mResultModel.promotionList != null && !mResultModel.promotionList.isEmpty()) {
                mViewHolder.mMoreFilterView.setVisibility(View.VISIBLE);
                mViewHolder.mMoreFilterView.setQuickFilterData(mFourFilterList, mCheckValue, mCheckDesc, mTempValue, mTempDesc, mParam, mResultModel.bigPromotion, mSelectedBigPromotion, "0", false, false, false, false, mResultModel.promotionList, mSelectedShoppingAllowance, mFirstSearch, false, isFirstEnter);
            } else {
                mViewHolder.mMoreFilterView.setVisibility(View.GONE);
            }
        } else {
            mViewHolder.mMoreFilterView.setVisibility(View.GONE);
        }
        }

    /**
     * Swaps applied and pending sets, then gives the fragment the pending copies and context.
     * mRequestFilter is passed and then cleared, so the drawer is asked to fetch filter data again
     * only after a reset. The first-load flag is true when no adapter exists yet.
     */
    private void rightDrawerOpened() {
        FilterUtil.swapValue(mCheckValue, mTempValue);
        FilterUtil.swapValue(mCheckDesc, mTempDesc);
        FilterUtil.swapSearchParam(mParam, mTempParam);
        mFilterFragment.initData(mTempParam, mTempValue, mTempDesc, mClickCatWord, mRequestFilter, mCityId, mClickClear, mAdapter == null || mAdapter.isLastFirstLoad(), mResultModel != null ? mResultModel.isAnalysised : false, mSelectedBigPromotion, mSelectedNewProduct, mParam != null ? mParam.sortField : "0",mSearchList);
        mRequestFilter = false;
        }

    /**
     * Swaps the same pairs again on close, lets the fragment redraw from the pending copies and
     * hides the keyboard.
     */
    private void rightDrawerClosed() {
        FilterUtil.swapValue(mCheckValue, mTempValue);
        FilterUtil.swapValue(mCheckDesc, mTempDesc);
        FilterUtil.swapSearchParam(mParam, mTempParam);
        mFilterFragment.closeRefreshUI(mTempParam, mTempValue, mTempDesc);
        SearchUtil.hideKeyBoard(this, mViewHolder.mHeadView);
    }

    /**
     * Adapter item callbacks; those with bodies log statistics or start related-word and tip
     * searches, the rest do nothing.
     */
    SearchResultAdapter.OnResultClickListener mAdapterClickListener = new SearchResultAdapter.OnResultClickListener() {

        public void onAddShopCart(String str, boolean isFormSale, String detailUrl, GoodsInfo item, int mPosition, View view, String contractCode) {
            // Example: position 3, partnumber "P", salesCode "S" gives "pro_3_buy_P_S" plus the
            // sale suffix from SearchStatisticsTools.
            String statisticName = "pro_" + mPosition + "_buy_" + item.partnumber + "_" + item.salesCode + SearchStatisticsTools.getSuningSale(item);
            SearchStatisticsTools.setClickEventCart("820722", "820723", mParam, statisticName);
            if (!TextUtils.isEmpty(mParam.keyword)) {
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$searchvalue$@$salestatus$@$text",
                        mParam.spmPageId + "$@$pro$@$buy" + mPosition + "$@$addtocart$@$" + item.partnumber + "$@$" + item.salesCode + "$@$" + contractCode + "$@$" + mParam.keyword + "$@$" + "$@$" + getResources().getString(R.string.search_spm_pro_buy1));
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_pro_buy1), mParam.spmPageId, "pro", "buy" + mPosition, item.partnumber, item.salesCode, contractCode, "", "", mParam.keyword, "addtocart");
            } else {
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$searchvalue$@$salestatus$@$text",
                        mParam.spmPageId + "$@$pro$@$buy" + mPosition + "$@$addtocart$@$" + item.partnumber + "$@$" + item.salesCode + "$@$" + contractCode + "$@$" + mParam.keyword + "$@$" + "$@$" + getResources().getString(R.string.search_spm_pro_buy1));
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_pro_buy1), mParam.spmPageId, "pro", "buy" + mPosition, item.partnumber, item.salesCode, contractCode, "", "", mParam.categoryId, "addtocart");
            }
        }

        public void onAddDialogShopCart(String str, boolean isFormSale, String detailUrl, GoodsInfo item, int mPosition, View view, String contractCode) {
            String statisticName = "pro_" + mPosition + "_buy_" + item.partnumber + "_" + item.salesCode + SearchStatisticsTools.getSuningSale(item);
            SearchStatisticsTools.setClickEvent("", "", mParam, statisticName);
            // Unlike onAddShopCart, the exposure record is sent only when there is a keyword, and
            // the element ids use "qbuy".
            if (!TextUtils.isEmpty(mParam.keyword)) {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_pro_buy2), mParam.spmPageId, "pro", "qbuy" + mPosition, item.partnumber, item.salesCode, contractCode, "", "", mParam.keyword, "addtocart");
                SearchStatisticsTools.clickSPMBase("exposure", "pageid$@$modid$@$eleid$@$eletp$@$prdid$@$shopid$@$supid$@$searchvalue$@$salestatus$@$text",
                        mParam.spmPageId + "$@$pro$@$qbuy" + mPosition + "$@$addtocart$@$" + item.partnumber + "$@$" + item.salesCode + "$@$" + contractCode + "$@$" + mParam.keyword + "$@$" + "$@$" + getResources().getString(R.string.search_spm_pro_buy2));
            } else {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_pro_buy2), mParam.spmPageId, "pro", "qbuy" + mPosition, item.partnumber, item.salesCode, contractCode, "", "", mParam.categoryId, "addtocart");
            }
        }

        @Override
        public void onClickRelatedWord(String word, int index) {
            // Related words in the list are logged with a 1-based index, then searched the same
            // way as no-result related words.
            SearchStatisticsTools.setClickEvent("", "", mParam, "changeword_" + word + "-" + (index + 1));
            if (!TextUtils.isEmpty(mParam.keyword)) {
                SearchStatisticsTools.clickSPM(word, mParam.spmPageId, "changeword", "word" + (index + 1), mParam.keyword, "");
            } else {
                SearchStatisticsTools.clickSPM(word, mParam.spmPageId, "changeword", "word" + (index + 1), mParam.categoryId, "");
        }
                relateWordSearch(word);
            }

        public void onClickBrandWord(final DirectoryModel model, int positionInList) {

        }

        @Override
        public void onClickTip() {
            startTipSearch();
        }

        public void onClickLableWall(final LabelModel item, int position) {

        }

        public void onClickChooseToSee(FilterModel.FilterValueModel dataEntityMain, int clickPos, int childMainViewPos, String type) {

        }

        public void onAddCommonFavorite(GoodsInfo item, int mPosition, ProductModel mainHolder) {
            String statisticName = "pro_" + mPosition + "_collect_" + item.partnumber + "_" + item.salesCode + SearchStatisticsTools.getSuningSale(item);
            SearchStatisticsTools.setClickEvent("", "", mParam, statisticName);
            // Supplier code and stock status come from the price model when present, else empty
            // strings.
            String cubr = mainHolder != null ? mainHolder.supplierCode : "";
            String saleStatus = mainHolder != null ? mainHolder.invStatus : "";
            if (!TextUtils.isEmpty(mParam.keyword)) {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_pro_collect), mParam.spmPageId, "pro", "collect" + mPosition, item.partnumber, item.salesCode, cubr, saleStatus, item.contentId, mParam.keyword, "collect");
                } else {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_pro_collect), mParam.spmPageId, "pro", "collect" + mPosition, item.partnumber, item.salesCode, cubr, saleStatus, item.contentId, mParam.categoryId, "collect");
            }
            SearchStatisticsTools.exposeCommonProductNew(item, null, mParam, "pro", "collect" + mPosition, "collect", getResources().getString(R.string.search_spm_pro_collect), false);
        }

        public void onClickSNXDShop(final String url) {

        }

        public void onClickRecommend(String reason, int position) {

        }

    };

    PullLoadRecycleView.ScrollCallback mOutScrollListener = new PullLoadRecycleView.ScrollCallback() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy, int firstVisiableItem, int visibleCount) {
            // The back-to-top button appears once the first visible item is past index 10.
            if (firstVisiableItem > 10) {
                showBackTop();
            } else {
                hideBackTop();
    }
                // dy is summed on every scroll; while the header is collapsed, scrolling up with
                // more than 44 px in total restores the other bar style and restarts the count.
                // Example: three moves of -20 give -60, past 44.
                totalDy = totalDy + dy;
            if (dy < 0 && Math.abs(totalDy) > 44 && isCeilling) {
                StatusBarUtils.transparencyBar(NewSearchResultActivity.this, false);
                isCeilling = false;
                totalDy = 0;
        }
            }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState, int visibleCount) {
            // Idle clears isFilterClick and hides the page indicator; any other state shows it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isFilterClick = false;
                hidePageView();
            } else {
                showPageView(visibleCount);
            }
        }
    };
    /**
     * Shared by the offset listener, which zeroes it at full collapse, and the scroll listener.
     */
    private int totalDy = 0;
    NewSearchResultHeadView.HeadClickListener mHeadClickListener = new NewSearchResultHeadView.HeadClickListener() {
        @Override
        public void onClickInput() {
            clickInput();
            SearchStatisticsTools.setClickEvent("", "", mParam, "handle_ssk");
            if (!TextUtils.isEmpty(mParam.keyword)) {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_ssk), mParam.spmPageId, "handle", "ssk", mParam.keyword, "");
            } else {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_ssk), mParam.spmPageId, "handle", "ssk", mParam.categoryId, "");
            }
        }

        @Override
        public void onClickBack() {
            onBackClick();
            SearchStatisticsTools.setClickEvent("820809", "1230607", mParam, "handle_back");
            if (!TextUtils.isEmpty(mParam.keyword)) {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_back), mParam.spmPageId, "handle", "back", mParam.keyword, "");
            } else {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_back), mParam.spmPageId, "handle", "back", mParam.categoryId, "");
            }
            }

        @Override
        public void onChangeList() {
            mViewHolder.mMoreFilterView.closeFilter(true);
            switchListType();
            SearchStatisticsTools.setClickEvent("", "", mParam, "tool_switch");
            if (!TextUtils.isEmpty(mParam.keyword)) {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_tool_switch), mParam.spmPageId, "tool", "switch", mParam.keyword, "");
            } else {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_tool_switch), mParam.spmPageId, "tool", "switch", mParam.categoryId, "");
            }
            // Runs after switchListType, using the last result.
            mViewHolder.mMoreFilterView.adjustRecycleViewPadding(mResultModel, mViewHolder);
        }

        @Override
        public void onDeleteWord(boolean isSearch, boolean isCategory, SearchTextItem item) {
            if (isSearch) {
                Intent intent = new Intent(NewSearchResultActivity.this, NewSearchActivity.class);
                intent.putExtra("fromType", mFromType);
                startActivity(intent);
                finish();
            } else {
                deleteSearch(isCategory);
        }
        }
    };

    /**
     * 删除搜索词后重新搜索，参数为是否是分类词
     */
    public void deleteSearch(boolean isCategory) {
        // The query string is built from the chips first and assigned after deleteClear, which
        // reads the same chips for hasCi and getCfByWord.
        String allWord = SearchWordUtil.getNewWord(mSearchList);
        mFirstSearch = true;
        mRequestFilter = true;
        mFirstRequest = true;
        if (isCategory) {
            mClickCatWord = false;
        }
        deleteClear(isCategory);
        mParam.keyword = allWord;
        mViewHolder.mHeadView.setAdapterData(mSearchList);
        mReleatedWordHelp.clearRelatedWords();
        // Sorting goes back to "0" and the tab to its default while the chips stay as edited.
        mParam.sortField = "0";
        mViewHolder.mMoreFilterView.closeFilter(true);
        mViewHolder.mSearchTab.selectDefault();
        chooseFilter();

    }

    /**
     * Resets toggles and filters as cityChange does, but rebuilds brandId from the remaining
     * filter chips instead of emptying it, and keeps categoryId when the deleted chip was not a
     * category and a category chip is still present.
     */
    private void deleteClear(boolean isCategory) {
        mSelectedBigPromotion = false;
        mSelectedShoppingAllowance = false;
        mSelectedNewProduct = false;
        FilterUtil.clearFilter(mCheckValue, mCheckDesc);
        FilterUtil.clearFilter(mTempValue, mTempDesc);
        if (mParam != null) {
            mParam.snService = "-1";
            mParam.inventoryFlag = "-1";
            mParam.sp = "";
            // 有分翻词的时候不重置categoryCi这个参数
            if (isCategory || !SearchWordUtil.hasCi(mSearchList)) {
                mParam.categoryId = "";
            }
            mParam.brandId = getCfByWord();
            mParam.overseasFlag = "-1";
            mParam.promotionFlag = "0";
            mParam.babyId = "";
            mParam.extraFlag = "-1";
            mViewHolder.mMoreFilterView.setServiceType(mParam.snService);
            mViewHolder.mMoreFilterView.refreshFilterList();
            mViewHolder.mMoreFilterView.resetBabySelection();
        }
    }


    NewQuickFilterView.OnQuickFilterListener filterTabClickListener = new NewQuickFilterView.OnQuickFilterListener() {

        @Override
        public void onQuickFilterConfirm() {
            // Order: pending maps swapped and searched, back-top hidden, flag set, click logged,
            // tab marker refreshed.
            clickFourFilterConfirm();
            initFeedBackAndGoToTop();
            isFilterClick = true;
            SearchStatisticsTools.setClickEvent("", "", mParam, "handle_ok");
            if (!TextUtils.isEmpty(mParam.keyword)) {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_ok), mParam.spmPageId, "handle", "ok", mParam.keyword, "");
            } else {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_ok), mParam.spmPageId, "handle", "ok", mParam.categoryId, "");
            }
            chooseFilter();
        }

        @Override
        public void onQuickFilterItemClick(boolean b, String content, int index) {
            if (mParam != null) {
                StringBuffer pvParam = new StringBuffer();
                if (!TextUtils.isEmpty(mParam.keyword)) {
                    pvParam.append("searchPage_");
                    pvParam.append(mParam.keyword);
                } else {
                    pvParam.append("listPage_");
                    pvParam.append(mParam.categoryId);
                }
                if (isCeilling){
                    pvParam.append("_topattr_");
                } else {
                    pvParam.append("_attr_");
                }
                pvParam.append(content);
                StatisticsTools.customEvent("click" , "clickno$@$clickdetail" , "$@$" + pvParam.toString());

                if (!TextUtils.isEmpty(mParam.keyword)) {
                    if (isCeilling) {
                        if (b) {
                            // While collapsed the label gets the topattr suffix and the module id
                            // "topattr"; otherwise "attr".
                            SearchStatisticsTools.clickSPM(content.substring(0, content.indexOf("-")) + getResources().getString(R.string.search_spm_topattr_end), mParam.spmPageId, "topattr", "attrname" + index, mParam.keyword, "");
                        } else {
                            SearchStatisticsTools.clickSPM(content.substring(content.indexOf("_") + 1, content.indexOf("-")) + getResources().getString(R.string.search_spm_topattr_end), mParam.spmPageId, "topattr", "attrvalue" + index, mParam.keyword, "");
                        }
                    } else {
                        if (b) {
                            SearchStatisticsTools.clickSPM(content.substring(0, content.indexOf("-")), mParam.spmPageId, "attr", "attrname" + index, mParam.keyword, "");
                        } else {
                            SearchStatisticsTools.clickSPM(content.substring(content.indexOf("_") + 1, content.indexOf("-")), mParam.spmPageId, "attr", "attrvalue" + index, mParam.keyword, "");
                        }
                    }
                } else {
                    if (isCeilling) {
                        if (b) {
                            SearchStatisticsTools.clickSPM(content.substring(0, content.indexOf("-")) + getResources().getString(R.string.search_spm_topattr_end), mParam.spmPageId, "topattr", "attrname" + index, mParam.categoryId, "");
                        } else {
                            SearchStatisticsTools.clickSPM(content.substring(content.indexOf("_") + 1, content.indexOf("-")) + getResources().getString(R.string.search_spm_topattr_end), mParam.spmPageId, "topattr", "attrvalue" + index, mParam.categoryId, "");
                        }
                    } else {
                        if (b) {
                            SearchStatisticsTools.clickSPM(content.substring(0, content.indexOf("-")), mParam.spmPageId, "attr", "attrname" + index, mParam.categoryId, "");
                        } else {
                            SearchStatisticsTools.clickSPM(content.substring(content.indexOf("_") + 1, content.indexOf("-")), mParam.spmPageId, "attr", "attrvalue" + index, mParam.categoryId, "");
                        }
                    }
                }
            }
        }

        @Override
        public void onQuickFilterClick(int type) {

        }

        @Override
        public void onTabClick() {
        }

        @Override
        public void onSnServiceClick(String type) {
            // The type chosen in the bar goes straight into the request.
            mParam.snService = type;
            mViewHolder.mMoreFilterView.closeFilter(true);
            doSearchAndUpdate();
            initFeedBackAndGoToTop();
            isFilterClick = true;
            SearchStatisticsTools.setClickEvent("820775", "1230614", mParam, "handle_onlysn");
            if (!TextUtils.isEmpty(mParam.keyword)) {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_onlysn), mParam.spmPageId, "handle", "onlysn", mParam.keyword, "");
            } else {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_onlysn), mParam.spmPageId, "handle", "onlysn", mParam.categoryId, "");
            }
            chooseFilter();
        }

        @Override
        public void onNewProductClick(boolean show) {
            // Stored for getSp, which adds "newPro" on the next request.
            mSelectedNewProduct = show;
            doSearchAndUpdate();
            initFeedBackAndGoToTop();
            isFilterClick = true;
        }

        @Override
        public void onVisiableListener(int visableItemCount, int totalItemCount) {

        }

        @Override
        public void onBigPromotionClick(boolean isBigPromotion) {
            mViewHolder.mMoreFilterView.closeFilter(true);
            if (isBigPromotion) {
                mSelectedBigPromotion = true;
            } else {
                mSelectedBigPromotion = false;
            }
            doSearchAndUpdate();
            initFeedBackAndGoToTop();
            isFilterClick = true;
            SearchStatisticsTools.setClickEvent("820712", "1230603", mParam, "handle_dxrk");
            if (!TextUtils.isEmpty(mParam.keyword)) {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_dxrk), mParam.spmPageId, "handle", "dxrk", mParam.keyword, "");
            } else {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_dxrk), mParam.spmPageId, "handle", "dxrk", mParam.categoryId, "");
            }
        }

        @Override
        public void onClickMyBaby(String babyId) {
            // An empty id clears babyId; the search skips showInputWord and goes straight to
            // searchhAndUpdate.
            if (mParam != null) {
                if (!TextUtils.isEmpty(babyId)) {
                    mParam.babyId = babyId;
                } else {
                    mParam.babyId = "";
                }
                initFeedBackAndGoToTop();
                searchhAndUpdate();
                isFilterClick = true;
        }
    }

        @Override
        public void onShoppingAllowanceClick(boolean isShoppingAllowance) {
            mViewHolder.mMoreFilterView.closeFilter(true);
            // Stored for getSpf, which uses the captured allowance id on the next request.
            mSelectedShoppingAllowance = isShoppingAllowance;
            doSearchAndUpdate();
            initFeedBackAndGoToTop();
            isFilterClick = true;
            SearchStatisticsTools.setClickEvent(mParam, "handle_gwjt");
        }
    };


    /**
     * Only hides the back-to-top button.
     */
    private void initFeedBackAndGoToTop() {
        mViewHolder.mIvBcakTop.setVisibility(View.GONE);
    }

    /**
     * Result type "4" marks a sensitive-word result.
     */
    private boolean isSenstive() {
        return mResultModel != null && "4".equals(mResultModel.resultType);
    }

    /**
     * Sort callbacks share one pattern: pin the head view, set sortField ("0" default, "8" sales,
     * "9" price up, "10" price down), close the quick filter, search, hide back-top and set
     * isFilterClick so prices bring the list to the top.
     */
    @Override
    public void onDefaultClick() {
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) mViewHolder.mHeadView.getLayoutParams();
        layoutParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        mParam.sortField = "0";
        mViewHolder.mMoreFilterView.closeFilter(true);
        doSearchAndUpdate();
        initFeedBackAndGoToTop();
        isFilterClick = true;
        SearchStatisticsTools.setClickEvent("820201", "1230301", mParam, "sort_mix");
        if (!TextUtils.isEmpty(mParam.keyword)) {
            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_sort_mix), mParam.spmPageId, "sort", "mix", mParam.keyword, null);
        } else {
            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_sort_mix), mParam.spmPageId, "sort", "mix", mParam.categoryId, null);
        }
    }

    @Override
    public void onResetDefault() {
        searchhAndUpdate();
        initFeedBackAndGoToTop();
        isFilterClick = true;
    }

    @Override
    public void onSalesClick() {
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) mViewHolder.mHeadView.getLayoutParams();
        layoutParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        mParam.sortField = "8";
        mViewHolder.mMoreFilterView.closeFilter(true);
        doSearchAndUpdate();
        initFeedBackAndGoToTop();
        isFilterClick = true;
        SearchStatisticsTools.setClickEvent("820202", "1230305", mParam, "sort_sales");
        if (!TextUtils.isEmpty(mParam.keyword)) {
            // Sales sorting also sends a plain click event with the search or list page id.
            StatisticsTools.customEvent("click", "pageid$@$modid$@$eleid", "searchPage$@$sort$@$sales");
            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_sort_sales), mParam.spmPageId, "sort", "sales", mParam.keyword, null);
        } else {
            StatisticsTools.customEvent("click", "pageid$@$modid$@$eleid", "listPage$@$sort$@$sales");
            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_sort_sales), mParam.spmPageId, "sort", "sales", mParam.categoryId, null);
        }
    }

    @Override
    public void onPriceUpClick() {
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) mViewHolder.mHeadView.getLayoutParams();
        layoutParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        mViewHolder.mMoreFilterView.closeFilter(true);
        mParam.sortField = "9";
        doSearchAndUpdate();
        initFeedBackAndGoToTop();
        isFilterClick = true;
        SearchStatisticsTools.setClickEvent("820203", "1230303", mParam, "sort_priceup");
        if (!TextUtils.isEmpty(mParam.keyword)) {
            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_sort_priceup), mParam.spmPageId, "sort", "priceup", mParam.keyword, null);
        } else {
            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_sort_priceup), mParam.spmPageId, "sort", "priceup", mParam.categoryId, null);
        }
    }

    @Override
    public void onPriceDownClick() {
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) mViewHolder.mHeadView.getLayoutParams();
        layoutParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        mViewHolder.mMoreFilterView.closeFilter(true);
        mParam.sortField = "10";
        doSearchAndUpdate();
        initFeedBackAndGoToTop();
        isFilterClick = true;
        SearchStatisticsTools.setClickEvent("820204", "1230304", mParam, "sort_pricedown");
        if (!TextUtils.isEmpty(mParam.keyword)) {
            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_sort_pricedown), mParam.spmPageId, "sort", "pricedown", mParam.keyword, null);
        } else {
            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_sort_pricedown), mParam.spmPageId, "sort", "pricedown", mParam.categoryId, null);
        }
    }

    /**
     * Opens the drawer through clickFilter; the filter sets are exchanged by the drawer listener,
     * not here.
     */
    @Override
    public void onFilterClick() {
        mViewHolder.mMoreFilterView.closeFilter(true);
        clickFilter();
        initFeedBackAndGoToTop();
        isFilterClick = true;
        SearchStatisticsTools.setClickEvent("820401", "1230401", mParam, "handle_filt");
        if (!TextUtils.isEmpty(mParam.keyword)) {
            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_filter), mParam.spmPageId, "handle", "filt", mParam.keyword, null);
        } else {
            SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_handle_filter), mParam.spmPageId, "handle", "filt", mParam.categoryId, null);
        }
    }

    /**
     * Drawer listener of type DrawerLayout.h: opening and closing drive the filter exchange, and
     * closing also logs a back click against filterSpmPageId.
     */
    DrawerLayout.h mDrawerListener = new DrawerLayout.h() {
        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            rightDrawerOpened();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            rightDrawerClosed();
            if (mParam != null && !TextUtils.isEmpty(mParam.keyword)) {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_filter_handle_back), mParam.filterSpmPageId, "handle", "back", mParam.keyword, "");
            } else {
                SearchStatisticsTools.clickSPM(getResources().getString(R.string.search_spm_filter_handle_back), mParam.filterSpmPageId, "handle", "back", mParam.categoryId, "");
            }
        }
        };

    public void hideFunLoadingView() {

    }

    @Override
    public String getStatisticsTitle() {
        // A null title is reported as "".
        return mPageTitle != null ? mPageTitle : "";
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        return getSearchStatisticsData();
    }

    private StatisticsData getSearchStatisticsData() {
        StatisticsData statisticsData = new StatisticsData();
        statisticsData.setPageName(mPageTitle);
        return statisticsData;
    }

    /**
     * Checks the area on every resume; a change clears filters and searches again. Baby data is
     * refreshed only when its layout is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumecityChange(SearchUtil.getLesCityCode());
        if(mViewHolder.mMainLayoutShowBaby.getVisibility() == View.VISIBLE){
            mViewHolder.mMoreFilterView.getMyBabyData();
        }
    }

    /**
     * Keyword pages use layer 1 "10007" with the single analysed category as layer 2; category
     * pages use "10006" with categoryId. Layer 4 is the newer page title.
     */
    private void updatePageStatisticData() {
        StatisticsData statisticsData = getPageStatisticsData();
        statisticsData.setPageName(mPageTitle);
        statisticsData.setTestCode(SearchAbUtil.getNewAbPageNumber(mParam));
        if (mParam != null) {
            if (!TextUtils.isEmpty(mParam.keyword)) {
                statisticsData.setLayer1("10007");
                if (!TextUtils.isEmpty(getAnalysisedCi())) {
                    statisticsData.setLayer2(getAnalysisedCi());
                }
            } else {
                statisticsData.setLayer1("10006");
                if (!TextUtils.isEmpty(mParam.categoryId)) {
                    statisticsData.setLayer2(mParam.categoryId);
        }
    }
            statisticsData.setLayer4(mNewPageTile);
        }
        setPageStatisticsData(statisticsData);
    }

    /**
     * Sum of the app bar and quick filter bar heights in pixels; both are 0 before layout.
     */
    public int getViewLocation() {
        return mViewHolder.mAppBarLayout.getHeight() + mViewHolder.mMoreFilterView.getHeight();
    }

    public NewSearchFilterFragment getFilterFragment() {
        return mFilterFragment;
    }
}
