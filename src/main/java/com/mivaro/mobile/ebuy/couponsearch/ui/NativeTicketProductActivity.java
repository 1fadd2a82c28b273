/*
 * Shows the products that one coupon applies to, with a keyword box, a sort bar, category tabs, a
 * right-hand filter drawer and a list that loads more pages as it scrolls. onCreate binds the
 * views and reads the intent extras into the DeliveryAddress mParam. It then builds the adapters
 * and asks the presenter for the coupon. getCouponSucess issues the first product query, and
 * getCouponProductSucess fills the list, filters, categories and statistics page names. Each later
 * action (sort, filter confirm, category tab, keyword, city change, retry, load more) resets or
 * advances currpage and repeats the same presenter.queryCouponProducts call built from mParam,
 * couponBean, cgMD5Key, tsssb and shopOneHourBean. Applied filter choices live in mParam,
 * mCheckValue and mCheckDesc, while the drawer edits the mTemp* copies until they are confirmed.
 */
package com.mivaro.mobile.ebuy.couponsearch.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.bean.shop.ShopOneHourEvent;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.components.view.header.SatelliteMenuActor;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.couponsearch.adapter.loadmore.AutoLoadMoreAdapter;
import com.mivaro.mobile.ebuy.couponsearch.adapter.ProductAdapter;
import com.mivaro.mobile.ebuy.couponsearch.contract.CouponSearchContract;
import com.mivaro.mobile.ebuy.couponsearch.contract.CouponSearchPresenter;
import com.mivaro.mobile.ebuy.couponsearch.model.BrandFilter;
import com.mivaro.mobile.ebuy.couponsearch.model.CategoryBean;
import com.mivaro.mobile.ebuy.couponsearch.model.CouponActivity;
import com.mivaro.mobile.ebuy.couponsearch.model.Coupon;
import com.mivaro.mobile.ebuy.couponsearch.model.DeliveryAddress;
import com.mivaro.mobile.ebuy.couponsearch.model.FilterGroup;
import com.mivaro.mobile.ebuy.couponsearch.model.Product;
import com.mivaro.mobile.ebuy.couponsearch.model.SearchProduct;
import com.mivaro.mobile.ebuy.couponsearch.model.SearchResult;
import com.mivaro.mobile.ebuy.couponsearch.custom.CouponCategoryPop;
import com.mivaro.mobile.ebuy.couponsearch.custom.CouponNoDataViewLayout;
import com.mivaro.mobile.ebuy.couponsearch.custom.CouponOtherFunctionViewLayout;
import com.mivaro.mobile.ebuy.couponsearch.custom.CouponSearchViewLayout;
import com.mivaro.mobile.ebuy.couponsearch.custom.CouponSortViewLayout;
import com.mivaro.mobile.ebuy.couponsearch.custom.CouponTabCategotyViewLayout;
import com.mivaro.mobile.ebuy.couponsearch.custom.CouponViewLayout;
import android.support.v4.widget.DrawerLayout;
import com.mivaro.mobile.ebuy.couponsearch.custom.ProductPageNumLayout;
import com.mivaro.mobile.ebuy.couponsearch.statistics.BrandUrlBuilder;
import com.mivaro.mobile.ebuy.couponsearch.statistics.CouponFilterHelper;
import com.mivaro.mobile.ebuy.couponsearch.statistics.SearchUtils;
import com.mivaro.mobile.ebuy.couponsearch.statistics.StatisticsReporter;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.custom.SearchLinearLayoutManagerWraper;
import com.mivaro.mobile.ebuy.search.util.SearchImgUtil;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.category.util.StatusBarUtils;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the MVP view. The presenter field is assigned only in setPresenter, and the presenter's
 * results come back through the getCoupon...Sucess and get...Success callbacks. Most query paths
 * dereference couponBean, so they must not run before a coupon has arrived.
 */
public class NativeTicketProductActivity extends CouponBaseActivity implements View.OnClickListener, CouponSearchContract.CouponView2 {
    //==============================presenter===============================
    private CouponSearchContract.CouponPresenter presenter;
    //============================= UI ===================================

    private RecyclerView mRecyclerView;
    private TextView tv_activity_tip, mTvStatusBar, tv_small_coupon, tv_small_couponCopy, mTvCouponBg;
    private TextView tv_lookproduct, tv_noproduct, tv_kewords_tip, tv_activity_kuaitip, tv_fq;
    private CouponSearchFilterFragment mFilterFragment;
    private DrawerLayout mDrawerLayout;
    private AutoLoadMoreAdapter autoLoadMoreAdapter;
    private ProductAdapter adapter;
    //==============================data===============================
    private CouponViewLayout couponViewLayout;
    private ProductPageNumLayout productPageNumLayout;
    private CouponSortViewLayout cs_sort;
    private CouponSearchViewLayout csv_search;
    private CouponOtherFunctionViewLayout cfv_function;
    private NestedScrollView nestedScrollView;
    private RelativeLayout mRootRl;
    private LinearLayout ll_activitytip, ll_keywords;
    private LinearLayout mLLSmallCoupon, mLLSmallCouponCopy, ll_smallcoupon_in, ll_smallcoupon_in_copy;
    private LinearLayout ll_smallcoupon_all;
    private CouponCategoryPop couponCategoryPop;
    CustomDialog customDialog;

    private CouponNoDataViewLayout cv_nodata;
    /**
     * The one product list given to ProductAdapter. It is cleared when page 0 arrives and appended
     * to for later pages, always before the adapter is notified.
     */
    private List<SearchProduct> goodsListAll = new ArrayList<>();
    private Coupon couponBean;
    private SearchProduct selectGoodsBean;
    /**
     * Set in setGoodsLayoutData. onLoadMore requests the next page only while this is true.
     */
    private boolean hasMore = false;
    private boolean isTop;
    /**
     * currpage is the zero-based page index sent with each query. showcurrpage is the one-based
     * page number shown in the page indicator. pagesize is sent as the string "10".
     */
    private int currpage = 0, showcurrpage = 0, pagesize = 10;
    /**
     * isFromKeyWords is true when the activity opened with a non-empty keywords extra.
     * isRouterkeywordsClick becomes true once the user clears the keywords or taps view-all, and
     * after that the keyword tip is no longer shown for results.
     */
    private boolean isRouterkeywordsClick = false, isFromKeyWords = false;
    /**
     * Cached from the first result whose filter list is non-empty. setThreeCategorySelect sets it
     * back to null so the next result supplies fresh groups.
     */
    private List<FilterGroup> filters;
    /**
     * Kept from the first result that carries filters. Unlike filters, nothing in this class
     * clears it.
     */
    private BrandFilter letterFilterModel;
    private String mTprice;
    /**
     * True while the activity tip band shows coupon rule text, as set by setCouponInfoLayout.
     * Paths that would otherwise hide the band leave it visible in that case.
     */
    private boolean isLimitNum = false;
    private String couponId = "";
    private String sortKey, sortId, shopId;
    private SNReceiver selectReceiver;
    /**
     * mParam holds the applied query parameters, and several of its fields carry query values
     * rather than address data: address holds the keywords, addressType the sort code and
     * streetName the built filter string. mTempParam is the drawer's working copy.
     */
    private DeliveryAddress mParam, mTempParam;
    /**
     * The applied filter values and their descriptions, keyed by filter group. The mTemp maps
     * below are the drawer's editable copies.
     */
    private Map<String, List<String>> mCheckValue = new HashMap(), mCheckDesc = new HashMap();
    private Map<String, List<String>> mTempValue = new HashMap(), mTempDesc = new HashMap();
    /**
     * The page names currently reported to statistics, as layer 4 and as the page name.
     * setstaticPage compares a new layer 4 name against mStaticPageThree before replacing both.
     */
    private String mStaticPageThree = "", mStaticPageOld = "";
    /**
     * Scratch names that getCouponProductSucess fills in before handing them to setstaticPage.
     */
    String staticPageOld;
    String staticPageThree;
    /**
     * True until the first product result has been handled. Full categories and tab categories are
     * taken only from that first result.
     */
    private boolean isFirstRequest = true;
    private boolean changeCity = false;
    /**
     * Becomes "1" through setThreeCategorySelect. While it is "1", results are treated as a single
     * page and the page indicator always shows 1. Keyword, view-all, city and filter actions set
     * it back to "0".
     */
    private String type = "0";
    private String minimumSale;
    private boolean isChangeShop = false;
    /**
     * The character at position 2 of tsssb, or "A" when that lookup gives an empty string.
     */
    private String isNewCart = "A";
    /**
     * The point array from SearchUtil.getShopOneHourPoint. It is refreshed on every city change
     * and sent with every product query.
     */
    private String[] shopOneHourBean;
    private String tsssb;
    /**
     * Taken from the coupon's extend infos in setCouponInfoLayout and sent with each product
     * query. Because of this, setCouponInfoLayout must run before the first query.
     */
    private String cgMD5Key;

    //================================================================
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private LinearLayout mLLHead;

    private CouponTabCategotyViewLayout ctv_tabview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must come first because initData uses the views and the filter fragment.
        // initData creates the adapter that initLister registers a listener on, so it must come
        // before initLister.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_product);

        StatusBarUtils.transparencyBar(this, false);
        initView();
        initData();
        initLister();
    }

    private void initView() {
        // The filter drawer content is a fragment declared in the layout. It is looked up through
        // the platform FragmentManager.
        mFilterFragment = (CouponSearchFilterFragment) getFragmentManager().findFragmentById(R.id.couponsearch_filter_fragment);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.couponsearch_drawer_layout);
        // Opening or closing the drawer re-syncs the drawer's working copies from the applied
        // filter state.
        mDrawerLayout.setDrawerListener(mDrawerListener);

        mRecyclerView = (RecyclerView) findViewById(R.id.id_recycleview);
        couponViewLayout = (CouponViewLayout) findViewById(R.id.id_top_coupon_item);

        tv_small_coupon = (TextView) findViewById(R.id.tv_small_coupon);//两个tv_small_couponCopy、tv_small_coupon 不要改掉谁还在用

        productPageNumLayout = (ProductPageNumLayout) findViewById(R.id.id_pagenum);
        cs_sort = (CouponSortViewLayout) findViewById(R.id.cs_sort);
        csv_search = (CouponSearchViewLayout) findViewById(R.id.id_top_search_item);

        tv_activity_tip = (TextView) findViewById(R.id.tv_activity_tip);
        tv_kewords_tip = (TextView) findViewById(R.id.tv_kewords_tip);
        tv_lookproduct = (TextView) findViewById(R.id.tv_lookproduct);
        tv_lookproduct.setOnClickListener(this);
        ll_activitytip = (LinearLayout) findViewById(R.id.id_top_activity_itme);
        ll_keywords = (LinearLayout) findViewById(R.id.ll_keywords_tip);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nsl_view);
        tv_noproduct = (TextView) findViewById(R.id.tv_noproduct);

        cv_nodata = (CouponNoDataViewLayout) findViewById(R.id.cv_nodata);
        cfv_function = (CouponOtherFunctionViewLayout) findViewById(R.id.cfv_function);

        mAppBarLayout = (AppBarLayout) findViewById(R.id.mAppBarLayout);
        mRootRl = (RelativeLayout) findViewById(R.id.rl_coupon_product);

        tv_activity_kuaitip = (TextView) findViewById(R.id.tv_activity_kuaitip);
        tv_fq = (TextView) findViewById(R.id.tv_fq);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.ctl_layout);
        mLLHead = (LinearLayout) findViewById(R.id.ll_couponhead);
        mTvStatusBar = (TextView) findViewById(R.id.tv_statusbar);
        mLLSmallCoupon = (LinearLayout) findViewById(R.id.ll_smallcoupon);
        mLLSmallCouponCopy = (LinearLayout) findViewById(R.id.ll_smallcouponCopy);
        ll_smallcoupon_in = (LinearLayout) findViewById(R.id.ll_smallcoupon_in);
        ll_smallcoupon_in_copy = (LinearLayout) findViewById(R.id.ll_smallcoupon_in_Copy);
        tv_small_couponCopy = (TextView) findViewById(R.id.tv_small_couponCopy);
        ctv_tabview = (CouponTabCategotyViewLayout) findViewById(R.id.ctv_tabview);
        mTvCouponBg = (TextView) findViewById(R.id.tv_couponbg);
        ll_smallcoupon_all = (LinearLayout) findViewById(R.id.ll_smallcoupon_all);

        // Sizes the status-bar placeholder to the status bar offset, so the header starts below
        // the bar after transparencyBar. The collapsing toolbar gets the same minimum height, so
        // that strip stays when the header is collapsed.
        mTvStatusBar.getLayoutParams().height = StatusBarUtils.getStatusBarOffsetPx(this);
        mCollapsingToolbarLayout.setMinimumHeight(StatusBarUtils.getStatusBarOffsetPx(this));

        tv_fq.setOnClickListener(this);
        // An offset of 0 means the header is fully expanded, so both small coupon strips are
        // hidden. An absolute offset that reaches the total scroll range means fully collapsed:
        // the head is pinned and the strip shown. For example, with a range of 300 an offset of
        // -300 shows the strip, while -150 changes nothing.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    mLLSmallCoupon.setVisibility(View.GONE);
                    mLLSmallCouponCopy.setVisibility(View.GONE);
                } else {
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mLLHead.getLayoutParams();
                        lp.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
                        if (mLLSmallCoupon.getVisibility() == View.GONE) {
                            mLLSmallCoupon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the applied state into the working copies, so the drawer always opens from what is
     * applied and any earlier unconfirmed edits are dropped. It also hides the keyboard over the
     * search box.
     */
    private void rightDrawerOpened() {
        CouponFilterHelper.copyMap(mCheckValue, mTempValue);
        CouponFilterHelper.copyMap(mCheckDesc, mTempDesc);
        CouponFilterHelper.copyParam(mParam, mTempParam);
        mFilterFragment.initData(mTempParam, mTempValue, mTempDesc, true);
        SearchUtils.hideKeyboard(this, csv_search);
    }

    /**
     * Overwrites the working copies with the applied state again, so edits made without confirming
     * are discarded. clickFilterConfirm copies the working state into the applied state before
     * closing the drawer, so a confirmed choice survives this copy.
     */
    private void rightDrawerClosed() {
        // Reset checks and fragments
        CouponFilterHelper.copyMap(mCheckValue, mTempValue);
        CouponFilterHelper.copyMap(mCheckDesc, mTempDesc);
        CouponFilterHelper.copyParam(mParam, mTempParam);
        mFilterFragment.closeRefreshUI(mTempParam, mTempValue, mTempDesc);
    }

    DrawerLayout.SimpleDrawerListener mDrawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View view) {
            super.onDrawerOpened(view);
            rightDrawerOpened();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            rightDrawerClosed();
            // Reports the back event on every close, including closes that follow a confirm.
            // mParam.receiverName is passed as the first reportEvent argument.
            StatisticsReporter.reportClickDetail("filterPaget_" + getCoupnId() + "_handle_back");
            StatisticsReporter.reportEvent(mParam.receiverName, "handle", "back", "", getResources().getString(R.string.coupon_search_spm_handle_back), getCoupnId());
        }
    };

    /**
     * 接受搜索入参数
     */
    private void initData() {
        // Both parameter objects are created here. Every later method assumes they are non-null.
        mParam = new DeliveryAddress();
        mTempParam = new DeliveryAddress();

        couponId = getIntent().getStringExtra("couponId");
        sortKey = getIntent().getStringExtra("sortKey");
        sortId = getIntent().getStringExtra("sortId");
        shopId = getIntent().getStringExtra("shopId");
        // The search keywords travel in mParam.address from here on.
        mParam.address = getIntent().getStringExtra("keywords");

        selectReceiver = SearchUtils.getSelectedReceiver();
        // The selected receiver's full address is used only when one exists, is not illegal and is
        // not self-pick. Otherwise the city name is the location service's province name joined
        // with its city name.
        if (selectReceiver != null && !selectReceiver.isIllegal() && !selectReceiver.isSelfPick()) {
            mParam.cityName = selectReceiver.getTotalAddress();
            mTempParam.cityName = selectReceiver.getTotalAddress();
            mFilterFragment.updateSelectAddress(selectReceiver);
        } else {
            mParam.cityName = getLocationService().getProvinceName() + getLocationService().getCityName();
            mTempParam.cityName = getLocationService().getProvinceName() + getLocationService().getCityName();
        }
        // The area code always comes from SearchUtils.getCityCode, whichever branch set the city
        // name.
        mParam.areaCode = SearchUtils.getCityCode();
        mTempParam.areaCode = SearchUtils.getCityCode();
        // A keywords extra fills the search box and marks the session as keyword-driven.
        // isFromKeyWords then selects the has-data statistics names and the keyword tip.
        if (!TextUtils.isEmpty(mParam.address)) {
            csv_search.setProductKeyWords(mParam.address);
            isFromKeyWords = true;
        } else {
            isFromKeyWords = false;
        }
        adapter = new ProductAdapter(this, goodsListAll, mParam);
        // The wrapper adds the load-more footer and scroll callbacks around ProductAdapter. The
        // RecyclerView is given this wrapper, not the inner adapter.
        autoLoadMoreAdapter = new AutoLoadMoreAdapter(this, adapter);
        autoLoadMoreAdapter.setLoadListener(new AutoLoadMoreAdapter.LoadListener() {
            @Override
            public void onRetry() {
                // Retries with the current currpage. After a failed load-more, currpage has
                // already been advanced, so the retry asks for that same page again.
                presenter.queryCouponProducts(NativeTicketProductActivity.this, "0", cgMD5Key, mParam.areaCode, couponBean.getId(), couponBean.getActiveType(), mParam.address, mParam.contactName, "" + pagesize,
                        "" + currpage, mParam.addressType, mParam.defaultFlag, mParam.isDefault, mParam.streetName, sortKey, sortId, type, "1", shopId, mParam.detailAddress, mParam.postalCode, couponBean.getExtendInfos().getCouponType(), shopOneHourBean, tsssb);
            }

            @Override
            public void onLoadMore() {
                // currpage is advanced before the request. A later empty response with currpage of
                // 1 or more shows the footer's failure state instead of the empty page.
                if (hasMore) {
                    currpage++;
                    presenter.queryCouponProducts(NativeTicketProductActivity.this, "0", cgMD5Key, mParam.areaCode, couponBean.getId(), couponBean.getActiveType(), mParam.address, mParam.contactName, "" + pagesize,
                            "" + currpage, mParam.addressType, mParam.defaultFlag, mParam.isDefault, mParam.streetName, sortKey, sortId, type, "1", shopId, mParam.detailAddress, mParam.postalCode, couponBean.getExtendInfos().getCouponType(), shopOneHourBean, tsssb);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy, int mLastPosition, int visibleItemCount) {
                // Past item 10 the back-to-top button appears, and past item 20 the feedback
                // button appears as well. For example, position 15 shows back-to-top and hides
                // feedback, while position 5 hides both.
                if (mLastPosition > 10) {
                    cfv_function.showhideBackTop(true);
                    if (mLastPosition > 20) {
                        cfv_function.showhideFeedBack(true);
                    } else {
                        cfv_function.showhideFeedBack(false);
                    }
                } else {
                    cfv_function.showhideBackTop(false);
                    cfv_function.showhideFeedBack(false);
                }
                // Scrolling up (negative dy) hides the copy strip.
                if (dy < 0) {
                    mLLSmallCouponCopy.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state, int mMlayoutManager) {
                //向上滑动中显示页面页码控件
                //将页面页码控件隐藏
                if (state == RecyclerView.SCROLL_STATE_IDLE) {//RecyclerView滑动之后的状态。
                    productPageNumLayout.setVisibility(View.GONE);
                } else {
                    showPageView(mMlayoutManager);//RecyclerView滑动开始的状态
                    csv_search.cleanEtFource();
                }
            }
        });

        mRecyclerView.setLayoutManager(new SearchLinearLayoutManagerWraper(this));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setAdapter(autoLoadMoreAdapter);

        // The constructed presenter is not kept here; the presenter field is set only through
        // setPresenter.
        new CouponSearchPresenter(this, mTaskLifecycleCallbacks);

        // The point array must be loaded before queryCoupon because it is passed to it.
        shopOneHourBean = SearchUtil.getShopOneHourPoint();
        // The only request made at startup. Products are requested only after the coupon arrives
        // in getCouponSucess.
        presenter.queryCoupon(couponId, shopOneHourBean);

        // Default statistics names used until a result replaces them.
        mStaticPageOld = getString(R.string.coupon_static_oldpage_hasdata) + couponId;
        mStaticPageThree = getString(R.string.coupon_static_page_hasdata) + couponId;

        // Fixed values are written into phone and receiverName. They are later passed as the first
        // argument of StatisticsReporter.reportEvent.
        mParam.phone = "aqgyLmAAAa";
        mParam.receiverName = "AQgZlTaaaa";
        // The sort bar and the floating function view receive the same mParam object.
        cs_sort.setParam(mParam);
        cfv_function.setParam(mParam);
    }

    /**
     * 根据滑动的高度展示页面页码
     */
    private void showPageView(int mMlayoutManager) {
        // With the single-page type the indicator always shows 1. Otherwise the count is rounded
        // up to pages of ten: 23 gives 2 plus 1, which is 3, and 20 gives exactly 2.
        if ("1".equals(type)) {
            showcurrpage = 1;
        } else {
            showcurrpage = (mMlayoutManager % 10 == 0) ? mMlayoutManager / 10 : mMlayoutManager / 10 + 1;//+-10 一页的商品数量
        }
        productPageNumLayout.updatePage(showcurrpage, adapter);
        productPageNumLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 顶部排序事件监听
     */
    private void initLister() {
        // Every sort callback makes the small coupon strip INVISIBLE, which keeps its space, and
        // pins the head before querying.
        cs_sort.setOnClickLitener(new CouponSortViewLayout.OnClickLitener() {
            @Override
            public void onZonHeClick() {
                mLLSmallCoupon.setVisibility(View.INVISIBLE);
                CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mLLHead.getLayoutParams();
                lp.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
                // Overall ordering sends sort code "0" in addressType, and the sales button below
                // sends "8".
                setZongHeSort("0");
                StatisticsReporter.reportClickDetail("ticketPage_" + getCoupnId() + "_ks_zh");
                StatisticsReporter.reportEvent(mParam.phone, "ks", "zh", "", getResources().getString(R.string.coupon_search_spm_ks_zh), getCoupnId());
            }

            @Override
            public void onSaleClick() {
                mLLSmallCoupon.setVisibility(View.INVISIBLE);
                CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mLLHead.getLayoutParams();
                lp.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
                setZongHeSort("8");
                StatisticsReporter.reportClickDetail("ticketPage_" + getCoupnId() + "_ks_sales");
                StatisticsReporter.reportEvent(mParam.phone, "ks", "sales", "", getResources().getString(R.string.coupon_search_spm_ks_sales), getCoupnId());
            }

            @Override
            public void onPriceClick(int isPrice) {
                mLLSmallCoupon.setVisibility(View.INVISIBLE);
                CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mLLHead.getLayoutParams();
                lp.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
                // A price flag of 0 maps to sort code "9", and any other value maps to "10".
                if (isPrice == 0) {
                    mParam.addressType = "9";
                } else {
                    mParam.addressType = "10";
                }
                // Page and footer state are reset before the query, so the response replaces the
                // list rather than appending to it.
                currpage = 0;
                autoLoadMoreAdapter.resetLoadState();
                presenter.queryCouponProducts(NativeTicketProductActivity.this, "0", cgMD5Key, mParam.areaCode, couponBean.getId(), couponBean.getActiveType(), mParam.address, mParam.contactName, "" + pagesize,
                        "" + currpage, mParam.addressType, mParam.defaultFlag, mParam.isDefault, mParam.streetName, sortKey, sortId, type, "1", shopId, mParam.detailAddress, mParam.postalCode, couponBean.getExtendInfos().getCouponType(), shopOneHourBean, tsssb);
                csv_search.cleanEtFource();
                // Expands the header without animation so the reset list is shown from the top.
                mAppBarLayout.setExpanded(true, false);
            }

            @Override
            public void onFilterClick() {
                couponSearchfilter();
                StatisticsReporter.reportClickDetail("ticketPage_" + getCoupnId() + "_ss_gsbutton");
                StatisticsReporter.reportEvent(mParam.phone, "ss", "gsbutton", "", getResources().getString(R.string.coupon_search_spm_ss_gsbutton), getCoupnId());
            }

            @Override
            public void onCateGoryClick() {
                csv_search.cleanEtFource();
            }
        });
        adapter.setProductListener(new ProductAdapter.ProductListener() {
            @Override
            public void onItemClick(int position) {
                csv_search.cleanEtFource();
            }
        });
        // Only clears the search box focus. Returning false lets the touch reach the coupon view
        // as usual.
        couponViewLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                csv_search.cleanEtFource();
                return false;
            }
        });

    }

    /**
     * mvp当前页面view
     *
     * @param presenter
     */
    @Override
    public void setPresenter(CouponSearchContract.CouponPresenter presenter) {
        // A null presenter is ignored and the previous one is kept.
        if (presenter != null)
            this.presenter = presenter;
    }

    /**
     * 获取小票操作成功
     */
    @Override
    public void getCouponSucess(Coupon couponBean) {
        // The coupon is stored and handed to the search view and filter fragment before the null
        // check, so they also receive null.
        this.couponBean = couponBean;
        csv_search.setCouponInfo(couponBean, mParam);
        mFilterFragment.setCouponInfo(couponBean);
        if (couponBean != null) {
            tsssb = couponBean.getTsssb();
            // Takes the character at position 2 of tsssb and falls back to "A" when that gives an
            // empty string.
            isNewCart = SearchUtils.getCharAtPosition(tsssb, 2);
            if (TextUtils.isEmpty(isNewCart)) {
                isNewCart = "A";
            }
            setCouponStytle(couponBean.getExtendInfos().getCouponType());
            // Must run before the query below because it sets cgMD5Key.
            setCouponInfoLayout(couponBean);
            // Products are queried only when the coupon has a non-empty id and no channel error
            // message. With a channel error, the error text is shown instead and the loading view
            // is hidden.
            if (!TextUtils.isEmpty(couponBean.getId())) {
                if (!TextUtils.isEmpty(couponBean.getExtendInfos().getErrChannelMsg())) {
                    showCouponChannelNoLayout(couponBean.getExtendInfos().getErrChannelMsg());
                    hideLoadingView();
                } else {
                    cv_nodata.setVisibility(View.GONE);
                    // The first query passes "1" as its second argument and "0" in the position
                    // where user-triggered queries pass "1".
                    presenter.queryCouponProducts(this, "1", cgMD5Key, mParam.areaCode, couponBean.getId(), couponBean.getActiveType(), mParam.address, mParam.contactName, "" + pagesize, "" + currpage,
                            mParam.addressType, mParam.defaultFlag, mParam.isDefault, mParam.streetName, sortKey, sortId, type, "0", shopId, mParam.detailAddress, mParam.postalCode, couponBean.getExtendInfos().getCouponType(), shopOneHourBean, tsssb);
                }
            }
            // Each of tsssb and tsssbv is stored as a public cookie for the TSS domain constant,
            // but only when it is non-empty.
            String cookKey1 = "tsssb";
            if (!TextUtils.isEmpty(couponBean.getTsssb())) {
                String cookValue = couponBean.getTsssb();
                SuningCaller.getInstance().addPublicCookie(cookKey1, cookValue, SuningUrl.TSS_SUNING_COM);
            }
            String cookKey2 = "tsssbv";
            if (!TextUtils.isEmpty(couponBean.getTsssbv())) {
                String cookValue = couponBean.getTsssbv();
                SuningCaller.getInstance().addPublicCookie(cookKey2, cookValue, SuningUrl.TSS_SUNING_COM);
            }
        } else {
            // A null coupon shows the no-coupon page and hides the loading view.
            showNoCouponDataLayout();
            hideLoadingView();
        }
    }

    /**
     * 下面是空白页
     *
     * @param channelText
     */
    private void showCouponChannelNoLayout(String channelText) {
        // Names are changed through setstaticPage, so a different layer 4 name triggers the
        // statistics pause and resume hooks.
        cv_nodata.showInfo(true);
        cv_nodata.setNoData(channelText);
        String staticOld = getString(R.string.coupon_static_oldpage_type_error) + couponId;
        setstaticPage(getString(R.string.coupon_static_pagenew_nodata) + couponId + getString(R.string.act_search_line_type_error), staticOld);
    }


    @Override
    public void getCouponProductSucess(SearchResult searchResult) {
        // Each result pins the head first, whichever branch follows.
        CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mLLHead.getLayoutParams();
        lp.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        // Only a page-0 result updates the search header.
        if (currpage == 0) csv_search.setCouponProduct(searchResult);
        // Once cached, filters and letterFilterModel are not replaced by later responses. Each
        // later non-empty response still re-sends the cached pair and re-syncs the drawer's
        // working state.
        if (searchResult != null && searchResult.getFilters() != null && searchResult.getFilters().size() > 0) {
            if (filters == null) {
                filters = searchResult.getFilters();
            }
            if (letterFilterModel == null) {
                letterFilterModel = searchResult.getLetterFilter();
            }
            setFilterLayoutData(filters, letterFilterModel, couponBean);
        }

        if (searchResult != null && isFirstRequest) {
            setCategoryLayoutData(searchResult.getCategories());
        }

        // Recommended categories take priority over store categories. Store categories are always
        // shown with the recommend flag false.
        if (searchResult != null && isFirstRequest) {
            if (searchResult.getRecCategories() != null && searchResult.getRecCategories().size() > 0) {
                setTabCategoryLayoutData(searchResult.getRecCategories(), searchResult.isRecommend());
            } else if (searchResult.getStoreCategories() != null && searchResult.getStoreCategories().size() > 0) {
                setTabCategoryLayoutData(searchResult.getStoreCategories(), false);
            }
        }

        // The page count is updated only when the server gives a positive value. Otherwise the
        // adapter keeps its previous count.
        if (searchResult != null && searchResult.getPageCount() > 0) {
            adapter.updatePageCount(searchResult.getPageCount());
        }

        // There are three outcomes: a server no-data tip gives the empty page with that tip, a
        // non-empty product list fills the list, and anything else gives either a footer failure
        // or the empty page.
        if (searchResult != null && !TextUtils.isEmpty(searchResult.getNoDataTip())) {
            showNoCouponProductDataLayout(searchResult.getNoDataTip());
            if (isFirstRequest) {
                if (isFromKeyWords) {//第一次搜索 + 关键字不空 = hasdata
                    staticPageOld = getString(R.string.coupon_static_oldpage_hasdata) + couponId;
                    staticPageThree = getString(R.string.coupon_static_page_hasdata) + couponId;
                } else {// 第一次 + 无关键字 = nodata
                    staticPageThree = getString(R.string.coupon_static_page_nodata) + couponId;
                    staticPageOld = getString(R.string.coupon_static_oldpage_nodata) + couponId;
                }
            } else {
                // On later requests, isDefault and defaultFlag are compared with equals. Both must
                // therefore be non-null by the time a non-first result arrives.
                if (mParam.isDefault.equals("1")) {//库存相关
                    staticPageThree = getString(R.string.coupon_static_pagenew_nodata) + couponId + getString(R.string.act_search_line_storage);
                    staticPageOld = getString(R.string.coupon_static_oldpage_you) + couponId;
                } else if (mParam.defaultFlag.equals("1")) {//苏宁配送
                    staticPageThree = getString(R.string.coupon_static_pagenew_nodata) + couponId + getString(R.string.act_search_line_snsale);
                    staticPageOld = getString(R.string.coupon_static_oldpage_snserivice) + couponId;
                } else {// 其他 = hasdata
                    staticPageOld = getString(R.string.coupon_static_oldpage_hasdata) + couponId;
                    staticPageThree = getString(R.string.coupon_static_page_hasdata) + couponId;
                }
            }
        } else if (searchResult != null && searchResult.getProducts() != null && searchResult.getProducts().size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
            setGoodsLayoutData(searchResult.getProducts());
            if (isFromKeyWords) {
                // The keyword tip reappears only if the user has not cleared the keywords or
                // tapped view-all.
                if (!isRouterkeywordsClick && !TextUtils.isEmpty(mParam.address)) {
                    ll_activitytip.setVisibility(View.VISIBLE);
                    String keyworlds;
                    // Keywords longer than five characters are cut to five plus an ellipsis, so
                    // "abcdefgh" becomes "abcde...".
                    if (mParam.address.length() > 5) {
                        keyworlds = mParam.address.substring(0, 5) + "...";
                    } else {
                        keyworlds = mParam.address;
                    }
                    String tip = String.format(getString(R.string.coupon_keywords_tip), keyworlds);
                    SpannableStringBuilder styledText = new SpannableStringBuilder(tip);
                    // Colours the characters from index 7 up to five before the end. The fixed
                    // text of the coupon_keywords_tip resource must keep those lengths for the
                    // inserted keyword to be the coloured part.
                    styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#2a2a2a")), 7, tip.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_kewords_tip.setText(styledText);
                }
            } else {
                // Without keywords, the band stays visible only when it holds coupon rule text.
                if (!isLimitNum) {
                    ll_activitytip.setVisibility(View.GONE);
                } else {
                    ll_activitytip.setVisibility(View.VISIBLE);
                }
            }
            staticPageOld = getString(R.string.coupon_static_oldpage_hasdata) + couponId;
            staticPageThree = getString(R.string.coupon_static_page_hasdata) + couponId;
        } else {
            // An empty page after the first one counts as a load-more failure shown in the footer.
            // An empty first page replaces the list with the empty view.
            if (currpage >= 1) {
                autoLoadMoreAdapter.showLoadFailed();
            } else {
                showNoCouponProductDataLayout(null);
            }
            if (isFirstRequest) {// 第一次 + 无关键字 = nodata
                if (isFromKeyWords) {
                    staticPageOld = getString(R.string.coupon_static_oldpage_hasdata) + couponId;
                    staticPageThree = getString(R.string.coupon_static_page_hasdata) + couponId;
                } else {
                    staticPageThree = getString(R.string.coupon_static_page_nodata) + couponId;
                    staticPageOld = getString(R.string.coupon_static_oldpage_nodata) + couponId;
                }
            } else {
                if (mParam.isDefault.equals("1")) {//库存相关
                    staticPageThree = getString(R.string.coupon_static_pagenew_nodata) + couponId + getString(R.string.act_search_line_storage);
                    staticPageOld = getString(R.string.coupon_static_oldpage_you) + couponId;
                } else if (mParam.defaultFlag.equals("1")) {//苏宁配送
                    staticPageThree = getString(R.string.coupon_static_pagenew_nodata) + couponId + getString(R.string.act_search_line_snsale);
                    staticPageOld = getString(R.string.coupon_static_oldpage_snserivice) + couponId;
                } else {
                    staticPageOld = getString(R.string.coupon_static_oldpage_hasdata) + couponId;
                    staticPageThree = getString(R.string.coupon_static_page_hasdata) + couponId;
                }
            }
        }
        // Cleared after every result, so the category and tab data are loaded only once.
        isFirstRequest = false;
        setstaticPage(staticPageThree, staticPageOld);
        changeCity = false;
    }

    private void setstaticPage(String staticThree, String staticOld) {//发送static
        // When the current layer 4 name is non-empty and differs from the new one, the pause and
        // resume statistics hooks are called while the old names are still set. The names are
        // swapped only afterwards.
        if (!TextUtils.isEmpty(mStaticPageThree) && !mStaticPageThree.equals(staticThree)) {
            pagerStatisticsOnPause();
            pagerStatisticsOnResume();
        }
        mStaticPageThree = staticThree;
        mStaticPageOld = staticOld;
        // Pushes the new names to the base activity's page statistics.
        updatePageStatisticsData();
    }

    /**
     * 获取代销商品 商品信息
     */
    @Override
    public void getCouponDsProductSucess(Map<String, Product> dsProductMap) {
        // A null or empty map is ignored. The notify goes through the wrapper adapter so the
        // footer stays in sync.
        if (dsProductMap != null && dsProductMap.size() > 0) {
            adapter.setProductMap(dsProductMap);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 获取filter数量提示
     */

    @Override
    public void getFilterGoodsNumberSuccess(boolean isSuccess, String numText) {
        // Forwards the count text only when the request succeeded and the text is non-empty.
        if (isSuccess && !TextUtils.isEmpty(numText)) mFilterFragment.showGoodsNumber(numText);
    }


    /**
     * 获取领取进度
     */
    @Override
    public void getCouponReceiveProgressSuccess(boolean isSuccess, CouponActivity mactivity) {
        couponViewLayout.showProgressInfo(isSuccess, mactivity);
    }

    private void setCouponStytle(String syt) {
        // The search view gets the style for every coupon type. Only type "9" also swaps the
        // backgrounds and text colours below.
        csv_search.setCouponSearchStyle(syt);
        if ("9".equals(syt)) {
            mTvCouponBg.setBackgroundResource(R.drawable.bg_coupon_shape_subvention);
            mLLSmallCoupon.setBackgroundResource(R.drawable.bg_coupon_shape_subvention);
            tv_small_coupon.setTextColor(getResources().getColor(R.color.color_e52125));
            mLLSmallCouponCopy.setBackgroundResource(R.drawable.bg_coupon_shape_subvention);
            tv_small_couponCopy.setTextColor(getResources().getColor(R.color.color_e52125));
            mTvStatusBar.setBackgroundResource(R.drawable.bg_coupon_shape_subvention);
            ll_smallcoupon_in.setBackgroundResource(R.drawable.coupon_small_bg_subvention);
            ll_smallcoupon_in_copy.setBackgroundResource(R.drawable.coupon_small_bg_subvention);
        }
    }

    /**
     * 设置小票显示
     */
    private void setCouponInfoLayout(Coupon couponBean) {
        // The adapter's second flag is true only when the cart is not shown and the market use
        // type is "15".
        adapter.setSource(couponBean.getExtendInfos().getCouponType(), !couponBean.isCartShow() && "15".equals(couponBean.getExtendInfos().getMarketActUseType()));
        cgMD5Key = couponBean.getExtendInfos().getCgMD5Key();
        tv_small_coupon.setText(couponBean.getDesc());
        tv_small_couponCopy.setText(couponBean.getDesc());
        couponViewLayout.setCouponData(couponBean, mParam);
        // Only this call is guarded against a missing filter fragment. The other methods use
        // mFilterFragment directly.
        if (mFilterFragment != null) {
            mFilterFragment.refShowSnService(couponBean.getSnfwFlag());
            mFilterFragment.refShowSnHwg(couponBean.getExtendInfos().getCouponType());
        }
        // The tv_fq link is visible only when the coupon has an fq id, which is the value onClick
        // appends to its link.
        if (!TextUtils.isEmpty(couponBean.getFqId())) {
            tv_fq.setVisibility(View.VISIBLE);
        } else {
            tv_fq.setVisibility(View.GONE);
        }

        // The tip band is chosen by first match: the doc flag "1", then keywords, then activity
        // type "1" with both limits, the maximum only or the minimum only, and otherwise hidden.
        // For example, activity type "1" with a maximum of "100" and an empty minimum shows the
        // maximum tip.
        if (!TextUtils.isEmpty(couponBean.getDocShowFlag()) && "1".equals(couponBean.getDocShowFlag())) {
            ll_activitytip.setVisibility(View.VISIBLE);
            tv_activity_kuaitip.setVisibility(View.VISIBLE);
            ll_activitytip.setBackgroundColor(0xffffffff);
            isLimitNum = true;
        } else if (!TextUtils.isEmpty(mParam.address)) {
            ll_activitytip.setVisibility(View.VISIBLE);
            ll_keywords.setVisibility(View.VISIBLE);
            String keyworlds;
            if (mParam.address.length() > 5) {
                keyworlds = mParam.address.substring(0, 5) + "...";
            } else {
                keyworlds = mParam.address;
            }
            String tip = String.format(getString(R.string.coupon_keywords_tip), keyworlds);
            SpannableStringBuilder styledText = new SpannableStringBuilder(tip);
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#2a2a2a")), 7, tip.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_kewords_tip.setText(styledText);
        } else if (!TextUtils.isEmpty(couponBean.getActiveType()) && "1".equals(couponBean.getActiveType()) && !TextUtils.isEmpty(couponBean.getOrderGoodsMaxLimit()) && !TextUtils.isEmpty(couponBean.getOrderGoodsMinLimit())) {// 满多少 减多少
            ll_activitytip.setVisibility(View.VISIBLE);
            tv_activity_tip.setVisibility(View.VISIBLE);
            tv_activity_tip.setText(String.format(getString(R.string.coupon_activity_tip), couponBean.getOrderGoodsMinLimit(), couponBean.getOrderGoodsMaxLimit()));
            isLimitNum = true;
        } else if (!TextUtils.isEmpty(couponBean.getActiveType()) && "1".equals(couponBean.getActiveType()) && !TextUtils.isEmpty(couponBean.getOrderGoodsMaxLimit())) {// 最多减多少
            ll_activitytip.setVisibility(View.VISIBLE);
            tv_activity_tip.setVisibility(View.VISIBLE);
            tv_activity_tip.setText(String.format(getString(R.string.coupon_activity_maxtip), couponBean.getOrderGoodsMaxLimit()));
            isLimitNum = true;
        } else if (!TextUtils.isEmpty(couponBean.getActiveType()) && "1".equals(couponBean.getActiveType()) && !TextUtils.isEmpty(couponBean.getOrderGoodsMinLimit())) {// 满减,最少消费
            ll_activitytip.setVisibility(View.VISIBLE);
            tv_activity_tip.setVisibility(View.VISIBLE);
            tv_activity_tip.setText(String.format(getString(R.string.coupon_activity_mintip), couponBean.getOrderGoodsMinLimit()));
            isLimitNum = true;
        } else {
            ll_activitytip.setVisibility(View.GONE);
            isLimitNum = false;
        }
        // Bottom and other padding is removed when the cart is not shown or the coupon type is
        // "3". Otherwise the layout's padding stays.
        if (!couponBean.isCartShow() || "3".equals(couponBean.getExtendInfos().getCouponType())) {
            mRecyclerView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 设置filter数据显示
     */
    private void setFilterLayoutData(List<FilterGroup> filterGroups, BrandFilter letterFilterModel, Coupon couponBean) {
        // Re-syncs the working copies from the applied state before re-initialising the drawer,
        // here with the flag false, and then hands it the filter groups.
        CouponFilterHelper.copyMap(mCheckValue, mTempValue);
        CouponFilterHelper.copyMap(mCheckDesc, mTempDesc);
        CouponFilterHelper.copyParam(mParam, mTempParam);
        mFilterFragment.initData(mTempParam, mTempValue, mTempDesc, false);
        mFilterFragment.setBandFilter(filterGroups, letterFilterModel);
    }

    /**
     * 设置全部分类data
     */
    private void setCategoryLayoutData(List<CategoryBean> stoereCatagory) {
        // The category pop is created once and reused. Each call replaces its data and gives the
        // drawer its level-two items and map.
        if (couponCategoryPop == null) {
            couponCategoryPop = new CouponCategoryPop(this);
        }
        couponCategoryPop.setCategoryData(stoereCatagory);
        mFilterFragment.initFilterAllCategory(couponCategoryPop.getCategoryItemTwo(), couponCategoryPop.getMap());
    }

    public void setTabCategoryLayoutData(List<CategoryBean> stoereCatagory, boolean isRecommend) {
        // The tabs are shown when the list is non-null and the coupon scope type is "6", whatever
        // the list size, or when the list has at least three entries. For example, two categories
        // under scope type "1" hide the tabs.
        if ((stoereCatagory != null && couponBean != null && "6".equals(couponBean.getScopeType())) || stoereCatagory != null && stoereCatagory.size() >= 3) {
            ctv_tabview.setVisibility(View.VISIBLE);
            ctv_tabview.setrecCategories(stoereCatagory, isRecommend);
        } else {
            ctv_tabview.setVisibility(View.GONE);
        }
    }

    /**
     * 三级分类选择
     */
    public void setThreeCategorySelect(String typeA, String keyworldsA, String tabkey) {
        // Dropping the cached filters lets the next result supply the groups for the chosen
        // category.
        filters = null;
        type = typeA;
        // Under scope type "6" the category key goes into postalCode, otherwise into contactName.
        // The value "-1" clears it to an empty string.
        if (couponBean != null && "6".equals(couponBean.getScopeType())) {
            mParam.postalCode = keyworldsA.equals("-1") ? "" : keyworldsA;
            mTempParam.postalCode = keyworldsA.equals("-1") ? "" : keyworldsA;
        } else {
            mParam.contactName = keyworldsA.equals("-1") ? "" : keyworldsA;
            mTempParam.contactName = keyworldsA.equals("-1") ? "" : keyworldsA;
        }
        // Resets the drawer's working filters and clears the keywords in the box, mParam and
        // mTempParam, so the category query starts without earlier filters or keywords.
        mTempParam.isDefault = "0";
        mTempParam.defaultFlag = "0";
        mTempParam.streetName = "";
        mTempParam.addressType = "0";
        mTempParam.detailAddress = "";
        csv_search.setProductKeyWords("");
        mParam.address = "";
        mTempParam.address = "";
        onRestCouponParm();
        currpage = 0;
        autoLoadMoreAdapter.resetLoadState();
        // The scope check above tolerates a null coupon, but this query dereferences it, so a
        // coupon must already be loaded.
        presenter.queryCouponProducts(this, "0", cgMD5Key, mParam.areaCode, couponBean.getId(), couponBean.getActiveType(), mParam.address, mParam.contactName, "" + pagesize,
                "" + currpage, mParam.addressType, mParam.defaultFlag, mParam.isDefault, mParam.streetName, sortKey, sortId, type, "1", shopId, mParam.detailAddress, mParam.postalCode, couponBean.getExtendInfos().getCouponType(), shopOneHourBean, tsssb);
        mFilterFragment.setFilterCategotryName(tabkey);
        mAppBarLayout.setExpanded(true, false);
        cs_sort.setFilter(false);
    }

    /**
     * 更新filter的侧拉栏item position
     */
    public void updateFilterCategoryPostion(String category) {
        // The drawer's category position is updated unless the coupon exists with scope type "6".
        if (couponBean == null || !"6".equals(couponBean.getScopeType()))
            mFilterFragment.setClickCategortyPostion(category);
    }

    /**
     * 更新分类条
     */
    public void updatePopCategoryPostion(int momPostion, String key) {
        // Only the key is used to select the tab.
        ctv_tabview.updateTab(key);
    }

    /**
     * 综合排序
     */
    public void setZongHeSort(String addressTypeA) {
        // Stores the sort code, restarts from page 0 with a fresh footer and expands the header.
        mParam.addressType = addressTypeA;
        currpage = 0;
        autoLoadMoreAdapter.resetLoadState();
        presenter.queryCouponProducts(this, "0", cgMD5Key, mParam.areaCode, couponBean.getId(), couponBean.getActiveType(), mParam.address, mParam.contactName, "" + pagesize, "" + currpage,
                mParam.addressType, mParam.defaultFlag, mParam.isDefault, mParam.streetName, sortKey, sortId, type, "1", shopId, mParam.detailAddress, mParam.postalCode, couponBean.getExtendInfos().getCouponType(), shopOneHourBean, tsssb);
        mAppBarLayout.setExpanded(true, false);
    }

    /**
     * filter选择关键字后数据查询.
     */
    public void setSearchData(String keycontactName) {
        // Runs a new keyword search that drops sort and filter choices through onRestCouponParm.
        // The drawer is refreshed from mParam and the cleared working maps.
        CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mLLHead.getLayoutParams();
        lp.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        mLLSmallCoupon.setVisibility(View.INVISIBLE);
        mParam.address = keycontactName;
        onRestCouponParm();
        mFilterFragment.closeRefreshUI(mParam, mTempValue, mTempDesc);
        chooseFilter();
        currpage = 0;
        // A keyword search leaves single-page category mode. If that mode was active, the tab bar
        // is reset with "-1".
        if ("1".equals(type)) {
            type = "0";
            ctv_tabview.updateTab("-1");
        } else {
            type = "0";
            //无select
        }
        autoLoadMoreAdapter.resetLoadState();
        presenter.queryCouponProducts(this, "0", cgMD5Key, mParam.areaCode, couponBean.getId(), couponBean.getActiveType(), mParam.address, mParam.contactName, "" + pagesize, "" + currpage,
                mParam.addressType, mParam.defaultFlag, mParam.isDefault, mParam.streetName, sortKey, sortId, type, "1", shopId, mParam.detailAddress, mParam.postalCode, couponBean.getExtendInfos().getCouponType(), shopOneHourBean, tsssb);
        // An empty keyword, when no rule text is shown, counts as the user clearing keywords, so
        // the tip band is hidden and stays suppressed.
        if (TextUtils.isEmpty(keycontactName) && !isLimitNum) {
            isRouterkeywordsClick = true;
            ll_activitytip.setVisibility(View.GONE);
        }
        mAppBarLayout.setExpanded(true, false);
    }

    /**
     * 商品查询数据
     */
    private void setGoodsLayoutData(List<SearchProduct> listProducts) {
        // Page 0 replaces the list and jumps to the top, and later pages append.
        if (currpage == 0) {
            goodsListAll.clear();
            mRecyclerView.scrollToPosition(0);
        }
        goodsListAll.addAll(listProducts);
        // Single-page mode always ends paging. Otherwise the last page is reached when currpage
        // plus one equals the page count: with 3 pages, pages 0 and 1 leave hasMore true and page
        // 2 shows no more.
        if ("1".equals(type)) {
            adapter.updatePageCount(1);
            hasMore = false;
            autoLoadMoreAdapter.showNoMore();
        } else if (currpage + 1 == adapter.getPageCount()) {
            hasMore = false;
            autoLoadMoreAdapter.showNoMore();
        } else {
            hasMore = true;
        }
        // Ends the footer's loading state before notifying, so it redraws with the new state.
        autoLoadMoreAdapter.finishLoading();
        mRecyclerView.getAdapter().notifyDataSetChanged();
        // Requests extra product details for just this page. The answer arrives in
        // getCouponDsProductSucess.
        presenter.queryDsProducts(listProducts, couponBean.getExtendInfos().getCouponType(), couponBean.getId(), couponBean.getExtendInfos().getDsInterface(), shopOneHourBean);
    }

    /**
     * 下面是空白页
     */
    private void showNoCouponDataLayout() {
        cv_nodata.showInfo(true);
        cv_nodata.setNoData(getResources().getString(R.string.coupon_product_nocoupon));
        // Sets the names directly rather than through setstaticPage, so the pause and resume hooks
        // are not called here.
        mStaticPageOld = getString(R.string.coupon_static_oldpage_type_error) + couponId;
        mStaticPageThree = getString(R.string.coupon_static_pagenew_nodata) + couponId + getString(R.string.act_search_line_type_error);
        updatePageStatisticsData();
    }

    /**
     * 商品为空页面
     */
    private void showNoCouponProductDataLayout(String tip) {
        // Swaps the list for the scroll view that holds the empty message. The server tip is used
        // when present, otherwise the default no-data text.
        mRecyclerView.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(tip)) {
            tv_noproduct.setText(tip);
        } else {
            tv_noproduct.setText(getResources().getString(R.string.coupon_product_nodata));
        }
        // The shared product list is cleared so a later page 0 or share does not use stale
        // products.
        if (goodsListAll != null) {
            goodsListAll.clear();
        }
        if (!isLimitNum) {
            ll_activitytip.setVisibility(View.GONE);
        }
        cfv_function.showhideBackTop(false);
        cfv_function.showhideFeedBack(false);
    }

    @Override
    public void onDestroy() {
        // Lets the coupon view release its resources before the activity's own teardown.
        couponViewLayout.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == tv_lookproduct) {
            // View-all clears only the keywords and single-page mode. Sort and filter choices stay
            // applied.
            currpage = 0;
            //没结果 点击查看全部商品
            mParam.address = "";
            type = "0";
            autoLoadMoreAdapter.resetLoadState();
            presenter.queryCouponProducts(this, "0", cgMD5Key, mParam.areaCode, couponBean.getId(), couponBean.getActiveType(), mParam.address, mParam.contactName, "" + pagesize, "" + currpage,
                    mParam.addressType, mParam.defaultFlag, mParam.isDefault, mParam.streetName, sortKey, sortId, type, "1", shopId, mParam.detailAddress, mParam.postalCode, couponBean.getExtendInfos().getCouponType(), shopOneHourBean, tsssb);
            ll_activitytip.setVisibility(View.GONE);
            // Stops the keyword tip from reappearing on later results.
            isRouterkeywordsClick = true;
            StatisticsReporter.reportClickDetail("ticketPage_" + getCoupnId() + "_sword_full");
            StatisticsReporter.reportEvent(mParam.phone, "sword", "full", "", getResources().getString(R.string.coupon_search_spm_sword_full), getCoupnId());
        } else if (view == tv_fq) {
            // Opens the fq link with the coupon's fq id appended. tv_fq is visible only when that
            // id is non-empty.
            SearchModule.homeBtnForward(this, "https://m.mivaro.com?adTypeCode=340005&adId=" + couponBean.getFqId());
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first and leaves the activity only when the drawer is
        // closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 商品侧拉框
     */
    public void couponSearchfilter() {
        mDrawerLayout.openDrawer(Gravity.RIGHT);
    }

    public void onChangeCity(String cityCode) {
        //清空所有筛选条件
        shopOneHourBean = SearchUtil.getShopOneHourPoint();
        changeCity = true;
        mParam.areaCode = cityCode;
        mTempParam.areaCode = cityCode;
        currpage = 0;
        if ("1".equals(type)) {
            type = "0";
            ctv_tabview.updateTab("-1");
        } else {
            type = "0";
            //无select
        }
        autoLoadMoreAdapter.resetLoadState();
        // The filter string is cleared before the query is built, and the filter maps are cleared
        // after it. Sort, keyword and the isDefault and defaultFlag values are kept.
        mParam.streetName = "";
        presenter.queryCouponProducts(this, "1", cgMD5Key, mParam.areaCode, couponBean.getId(), couponBean.getActiveType(), mParam.address, mParam.contactName, "" + pagesize, "" + currpage,
                mParam.addressType, mParam.defaultFlag, mParam.isDefault, mParam.streetName, sortKey, sortId, type, "1", shopId, mParam.detailAddress, mParam.postalCode, couponBean.getExtendInfos().getCouponType(), shopOneHourBean, tsssb);
        CouponFilterHelper.clearMaps(mCheckValue, mCheckDesc);
        CouponFilterHelper.clearMaps(mTempValue, mTempDesc);
    }

    /**
     * 点击确定选择
     */
    public void clickFilterConfirm() {
        // Applies the drawer's choices: the working state becomes the applied state and streetName
        // is rebuilt from the applied values.
        mLLSmallCoupon.setVisibility(View.INVISIBLE);
        CouponFilterHelper.copyMap(mTempValue, mCheckValue);
        CouponFilterHelper.copyMap(mTempDesc, mCheckDesc);
        CouponFilterHelper.copyParam(mTempParam, mParam);
        mParam.streetName = CouponFilterHelper.buildFilterValue(mCheckValue);
        currpage = 0;
        if ("1".equals(type)) {
            type = "0";
            ctv_tabview.updateTab("-1");
        } else {
            type = "0";
            //无select
        }
        autoLoadMoreAdapter.resetLoadState();
        presenter.queryCouponProducts(this, "0", cgMD5Key, mParam.areaCode, couponBean.getId(), couponBean.getActiveType(), mParam.address, mParam.contactName, "" + pagesize, "" + currpage,
                mParam.addressType, mParam.defaultFlag, mParam.isDefault, mParam.streetName, sortKey, sortId, type, "1", shopId, mParam.detailAddress, mParam.postalCode, couponBean.getExtendInfos().getCouponType(), shopOneHourBean, tsssb);
        // Closing the drawer triggers rightDrawerClosed, which copies the now identical applied
        // state back into the working copies.
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
        // Updates the sort bar's filter indicator to match the newly applied state.
        chooseFilter();
        mAppBarLayout.setExpanded(true, false);
    }


    /**
     * 记录筛选状态
     */
    public void chooseFilter() {
        // The filter indicator is on when any filter value is applied, isDefault or defaultFlag is
        // "1", or detailAddress is "1". mParam's isDefault and defaultFlag must be non-null.
        if ((mCheckValue != null && mCheckValue.size() > 0) || mParam.isDefault.equals("1") || mParam.defaultFlag.equals("1") || "1".equals(mParam.detailAddress)) {
            cs_sort.setFilter(true);
        } else {
            cs_sort.setFilter(false);
        }
    }

    /**
     * back to top
     */
    public void scrollToTop() {
        // Pins the head and expands the header before jumping so the list top is not hidden under
        // a collapsed header.
        CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mLLHead.getLayoutParams();
        lp.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        mAppBarLayout.setExpanded(true, false);
        mRecyclerView.scrollToPosition(0);
    }


    public String getCoupnId() {
        // Returns null before the coupon loads. In the statistics strings that build on it, this
        // becomes the text "null".
        if (couponBean != null)
            return couponBean.getId();
        return null;
    }

    public int getShowcurrpage() {
        return showcurrpage;
    }


    /**
     * Restores the default sort and filter parameters and clears both sets of filter maps and the
     * sort bar. Keywords, category and area are left unchanged.
     */
    public void onRestCouponParm() {
        mParam.streetName = "";
        mParam.defaultFlag = "0";
        mParam.isDefault = "0";
        mParam.addressType = "0";
        mParam.detailAddress = "";
        CouponFilterHelper.clearMaps(mCheckValue, mCheckDesc);
        CouponFilterHelper.clearMaps(mTempValue, mTempDesc);
        cs_sort.resetDefault();
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // The layer values are fixed. Only the page name and layer 4 follow the current names.
        StatisticsData data = super.getPageStatisticsData();
        data.setPageName(mStaticPageOld);
        data.setLayer1("10007");
        data.setLayer2("null");
        data.setLayer3("100086/null");
        data.setLayer4(mStaticPageThree);
        data.setLayer5("null");
        data.setLayer6("null");
        data.setLayer7("null");
        return data;
    }

    private void updatePageStatisticsData() {
        // Sends the current names to the base class through setPageStatisticsData.
        StatisticsData data = getPageStatisticsData();
        data.setPageName(mStaticPageOld);
        data.setLayer4(mStaticPageThree);
        setPageStatisticsData(data);
    }


    @Override
    public String getStatisticsTitle() {
        return null;
    }

    public void refreshAdapter(int position) {
        // The position is in the wrapper adapter, which is the one attached to the RecyclerView.
        mRecyclerView.getAdapter().notifyItemChanged(position);
    }

    public CouponSearchFilterFragment getFilterFragment() {
        return mFilterFragment;
    }

    public void requestFilterGoodsNumber(DeliveryAddress mTempParam) {
        // Ignored until both the presenter and the coupon exist.
        if (presenter != null && couponBean != null) {
            presenter.handleCouponDetail(mTempParam, couponBean, shopId);
        }
    }

    @Override
    public boolean isShowSatelliteMenuChannelRec() {
        return false;
    }

    @Override
    public List<SatelliteMenuActor> getSatelliteMenuActorList() {
        // The menu lists seven entries in this fixed order.
        List<SatelliteMenuActor> actorList = new ArrayList<SatelliteMenuActor>();
        actorList.add(getMessageMenu());
        actorList.add(getHomeMenu());
        actorList.add(getSearchMenu());
        actorList.add(getShareMenu());
        actorList.add(getTopHistoryMenu());
        actorList.add(getCategoryMenu());
        actorList.add(getFeedbackMenu());
        return actorList;
    }

    private SatelliteMenuActor getShareMenu(){
        return new SatelliteMenuActor(7, R.string.act_share_text, R.drawable.base_cpt_iv_share_tr, new SatelliteMenuActor.MenuClickListener() {
            @Override
            public void onMenuClick(MenuItem item) {
                // The hook below returns false here, so the coupon share runs unless a subclass
                // overrides it.
                if(!onSatelliteShareClick(item)){
                    toCouponShare();
                }
            }
        });
    }


    public boolean onSatelliteShareClick(MenuItem item) {
        return false;
    }
    /**
     * 分享
     */
    private void toCouponShare() {
        // Does nothing without a coupon. The image comes from the first product when the list is
        // non-empty, and stays empty otherwise.
        if (couponBean == null) return;
        String imgUrl = "";
        if (goodsListAll != null && goodsListAll.size() > 0) {
            SearchProduct s = goodsListAll.get(0);
            if (!TextUtils.isEmpty(s.getImageUrl())) {
                // A product image URL gets a size suffix and the webp ending. Without one, an
                // image URL is built from the product code, the store name (the shop info's store
                // name, else the shop name) and the vendor, if any.
                imgUrl = "http:" + s.getImageUrl() + "_" + SearchImgUtil.getPicSize(false, false) + "_4e_85Q.webp";
            } else {
                String vendor = "";
                String storeName;
                if (s.getShopInfo() != null && !TextUtils.isEmpty(s.getShopInfo().getVendor())) {
                    vendor = s.getShopInfo().getVendor();
                }
                if (s.getShopInfo() != null && !TextUtils.isEmpty(s.getShopInfo().getStoreName())) {
                    storeName = s.getShopInfo().getStoreName();
                } else {
                    storeName = s.getShopName();
                }
                imgUrl = BrandUrlBuilder.buildImageUrl(s.getProductCode(), storeName, vendor);
            }
        }
        String sTitle = "";
        // A title is built only for activity type "0", from the discount value when present and
        // otherwise from the par value. Other activity types share with an empty title.
        if ("0".equals(couponBean.getActiveType())) {
            if (!TextUtils.isEmpty(couponBean.getExtendInfos().getDiscountValue())) {
                sTitle = String.format(getResources().getString(R.string.coupon_search_share_title), couponBean.getExtendInfos().getDiscountValue() + "折") + couponBean.getDesc();
            } else {
                sTitle = String.format(getResources().getString(R.string.coupon_search_share_title), couponBean.getParValue() + "元") + couponBean.getDesc();
            }
        }

        new SuningBaseIntent(this).toShare(sTitle,
                getResources().getString(R.string.coupon_search_share_content),
                "",
                "http://tss.mivaro.com/ticket/tss/wap/" + (couponBean != null ? couponBean.getId() : "") + ".html", imgUrl);
    }

    public void requestCouponReceiveProgress() {
        // Asks for the progress of the coupon's activity. The result arrives in
        // getCouponReceiveProgressSuccess.
        if (presenter != null && couponBean != null) {
            presenter.queryReceiveProgress(couponBean.getExtendInfos().getActivityId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the city on every resume, because the city may have changed in another screen.
        String cityCode = SearchUtil.getLesCityCode();
        resumecityChange(cityCode);
    }

    private void resumecityChange(String cityCode) {
        // When the city differs, the names are updated. If a coupon is loaded, the products are
        // requeried. If not, only the area code is stored, so the first query uses it.
        if (mParam != null && !TextUtils.isEmpty(cityCode) && !cityCode.equals(mParam.areaCode)) {
            mParam.cityName = getLocationService().getProvinceName() + getLocationService().getCityName();
            mTempParam.cityName = getLocationService().getProvinceName() + getLocationService().getCityName();
            if (couponBean != null) {
                onChangeCity(cityCode);
            } else {
                mParam.areaCode = cityCode;
                mTempParam.areaCode = cityCode;
            }
        }
        // Hides the loading view left by a shop change from onSuningEvent and clears the flag.
        if (isChangeShop) {
            hideLoadingView();
            isChangeShop = false;
        }
        SNReceiver snReceiver = SearchUtils.getSelectedReceiver();
        // The filter fragment gets the new receiver only when one was already selected and it has
        // changed.
        if (selectReceiver != null && !selectReceiver.equals(snReceiver)) {
            selectReceiver = snReceiver;
            mFilterFragment.updateSelectAddress(selectReceiver);
        }
    }

    public Coupon getCouponBean() {
        return couponBean;
    }
    public String[] getShopOneHourBean() {
        return shopOneHourBean;
    }


    public void onSuningEvent(ShopOneHourEvent event) {
        // Reacts only to a successful event, a coupon of type "18" and a non-empty city code.
        if (event.isSuccess()) {
            if (couponBean != null && "18".equals(couponBean.getExtendInfos().getCouponType()) && !TextUtils.isEmpty(SearchUtil.getLesCityCode())) {
                isChangeShop = true;
                // This local array shadows the field and is used only for the check. onChangeCity
                // fetches the field again itself.
                String[] shopOneHourBean = SearchUtil.getShopOneHourPoint();
                // A point array with at least two entries and a non-empty second entry triggers a
                // full city requery. Otherwise only mParam's area code is updated, and mTempParam
                // keeps its old one.
                if (shopOneHourBean != null && shopOneHourBean.length >= 2 && !TextUtils.isEmpty(shopOneHourBean[1])) {
                    mParam.cityName = getLocationService().getProvinceName() + getLocationService().getCityName();
                    mTempParam.cityName = getLocationService().getProvinceName() + getLocationService().getCityName();
                    onChangeCity(SearchUtil.getLesCityCode());
                } else {
                    mParam.areaCode = SearchUtil.getLesCityCode();
                }
            }
        }
    }
}
