/*
 * Shows one tab page of the home screen as a pull-to-refresh product list, with an optional row of
 * sub-category chips above it. When the page is first shown, it either renders main data handed in
 * by the fragment or asks a presenter for data. The results come back through the listener
 * callbacks, which build the model list, create or extend the HomeListAdapter, and start batched
 * price and stock requests that later enrich the adapter. The fields pageNum, isRefreshing,
 * isLoadingMore, requestType and selectedCateId are shared by the request methods and the result
 * callbacks, and together they decide whether a response replaces the list or adds to it.
 */
package com.mivaro.mobile.snjsbhome.home;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.event.EventBus;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.home.adapter.BaseViewHolderAdapter;
import com.mivaro.mobile.snjsbhome.home.adapter.HomeListAdapter;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeBottomBean;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeCateDataBean;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeMainDataBean;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeScanCodeInfo;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeTabListItemBean;
import com.mivaro.mobile.snjsbhome.home.event.JsbHomeMenuDataEvent;
import com.mivaro.mobile.snjsbhome.home.callback.CateEnrollsCallback;
import com.mivaro.mobile.snjsbhome.home.callback.MainDataListener;
import com.mivaro.mobile.snjsbhome.home.presenter.CateDataPresenter;
import com.mivaro.mobile.snjsbhome.home.presenter.MainDataPresenter;
import com.mivaro.mobile.snjsbhome.home.task.EnrollDetailTask;
import com.mivaro.mobile.snjsbhome.home.task.EnrollStockTask;
import com.mivaro.mobile.snjsbhome.home.view.JsbHomeRecyclerView;
import com.mivaro.mobile.snjsbhome.home.view.SpacingItemDecoration;
import com.mivaro.mobile.snjsbhome.model.ChannelPrice;
import com.mivaro.mobile.snjsbhome.model.IJsbHomeBaseModel;
import com.mivaro.mobile.snjsbhome.model.JsbHomeCateBean;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.snjsbhome.model.PinHomeListCouponInfo;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStringUtil;
import com.mivaro.mobile.snjsbhome.view.JsbHomeEmptyView;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.utils.DimenUtils;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JsbHomeSaleProdPage extends LayoutPage implements CateEnrollsCallback, MainDataListener {

    /**
     * PatchProxy.proxy guards at the top of most methods consult this static field. When a guard
     * reports isSupported, the method returns at once, and methods that return a value hand back
     * the proxy's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //是否要在页面显示后重新加载内容
    public boolean pendingReload;
    /**
     * Passed to the adapter as category info. Its thirdCateEleID and thirdCateModID build the
     * exposure and click statistics ids for the sub-category chips.
     */
    public JsbHomeCateBean secondCateBean;

    private JsbHomeRecyclerView pullRecyclerView;
    private RecyclerView recyclerView;
    private HomeListAdapter saleProdAdapter;
    private JsbHomeEmptyView emptyView;
    private RecyclerView cateRecyclerView;
    private BaseViewHolderAdapter<JsbHomeCateBean> cateAdapter;
    private List<JsbHomeCateBean> cateList;
    private String secondCateId;
    private JsbHomeMainDataBean mainData;
    private SuningBaseActivity activity;
    /**
     * A running sum of vertical scroll deltas. It is compared with the list's measured height to
     * decide header visibility, and scrollToTop resets it to 0.
     */
    final int[] scrollDistance = {0};

    private ScrollListener scrollListener;

    private PageIndexListener pageIndexListener;

    /**
     * 当前选中的类目id
     */

    private String selectedCateId = "";
    /**
     * 刷新状态
     */
    private boolean isRefreshing = false;
    /**
     * 加载更多状态
     */
    private boolean isLoadingMore = false;
    /**
     * 当前页码
     */
    private int pageNum = 1;

    /**
     * 本页模式，为0时请求首页主数据
     */

    private int cateType;

    private SNJsbHomeFragment fragment;

    // 1：全部分类   2：选中的子分类
    private String requestType = "1";

    /**
     * Kept in a field so onPageShow and onScrolled can remove exactly this instance before adding
     * it again, which keeps only one spacing decoration on the list.
     */
    private SpacingItemDecoration itemDecoration;

    /**
     * These flags are forwarded to each adapter through setFlags, but only when the adapter is
     * created or main data is rendered. A later call to setHeaderFooterFlags therefore affects
     * only the next adapter setup.
     */
    private boolean showHeaderFlag;
    private boolean showFooterFlag;

    @FunctionalInterface
    public interface ScrollListener {
        void onHeaderVisibility(boolean show);
    }

    /**
     * A null result counts as "more available", and so does a full page. For example, realCount 10
     * means more can be loaded, while realCount 9 means the end was reached. A false result makes
     * appendEnrolls add the bottom marker and turns pull-loading off.
     */
    private boolean hasMoreEnrolls(JsbHomeEnrolls enrolls) {
        return enrolls == null || enrolls.realCount >= 10;
    }

    /**
     * The empty view and the chip row are found here, but the product list itself is only looked
     * up on the first onPageShow, so pullRecyclerView stays null until then.
     */
    public JsbHomeSaleProdPage(SuningBaseActivity activity, SNJsbHomeFragment fragment) {
        super(activity);
        this.activity = activity;
        this.fragment = fragment;
        initErrorView();
        initCateView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.jsb_home_sale_prod_page_new;
    }

    /**
     * The retry button restarts loading through refresh(true). For cateType 0 this reloads the
     * main data, and otherwise it reloads page 1 of the current category.
     */
    private void initErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        emptyView = (JsbHomeEmptyView) findViewById(R.id.pin_home_new_err_view);

        emptyView.findViewById(R.id.jsb_home_txt_empty_view_retry).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17340, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                prepareRequest();
                refresh(true);
            }
        });
    }

    /**
     * The bean is built before the patch guard, so a proxied result simply discards it. The "all"
     * entry uses id "0", and bindData and the click handler both treat that id as the whole
     * category.
     */
    private JsbHomeCateBean createAllCate() {
        JsbHomeCateBean cateBean = new JsbHomeCateBean();
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17324, new Class[0], JsbHomeCateBean.class);
        if (proxyResult.isSupported) {
            return (JsbHomeCateBean) proxyResult.result;
        }
        cateBean.cateName = activity.getString(R.string.jsb_home_third_cate_all);
        cateBean.cateId = "0";
        cateBean.isSelected = true;
        return cateBean;
    }

    /**
     * Only the layout manager is set here. The chip adapter is created later in renderCateList,
     * once category data arrives.
     */
    private void initCateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cateList = new ArrayList<>();
        cateRecyclerView = (RecyclerView) findViewById(R.id.page_two_categories);
        cateRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false));

    }

    /**
     * Main data pushed in through setMainData is shown without a network call. Otherwise page 1 is
     * requested and pageNum moves on to 2.
     */
    private void renderOrLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17318, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mainData != null) {
            renderMainData();


        } else {
            prepareRequest();
            // The post-increment sends page 1 and leaves pageNum at 2. The result callbacks use
            // pageNum == 2 to recognise the answer to a first-page request.
            requestProducts(pageNum++);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the list's layout space while the empty view covers it.
     */
    private void showEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pullRecyclerView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pullRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @FunctionalInterface
    public interface PageIndexListener {
        void onPageIndex(int index);
    }

    private void prepareRequest() {

        SuningBaseActivity suningBaseActivity = activity;

    }

    /**
     * Receives the tab index and forwards it to the index listener. The first call wires up the
     * list view and its listeners and then loads or renders. Later calls do nothing unless
     * pendingReload was set.
     */
    @Override
    public void onPageShow(int index) {

        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 17330, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        Log.d("Tag", "index::" + index);


        if (pageIndexListener != null) {
            pageIndexListener.onPageIndex(index);
        }

        // A null adapter marks the first show, because the adapter is only created once data is
        // rendered.
        if (saleProdAdapter == null) {
            pullRecyclerView = (JsbHomeRecyclerView) findViewById(R.id.pin_prr_home_list);
            recyclerView = (RecyclerView) pullRecyclerView.getContentView();
            recyclerView.setId(R.id.jsb_home_recycler_view);
            recyclerView.removeItemDecoration(itemDecoration);
            itemDecoration = new SpacingItemDecoration(activity);
            recyclerView.addItemDecoration(itemDecoration);
            // Only the main-data mode (cateType 0) supports pull-to-refresh. Pull-loading stays
            // off until a result reports that more items exist.
            if (cateType != 0) {
                pullRecyclerView.setPullRefreshEnabled(false);
            }
            pullRecyclerView.setPullAutoLoadEnabled(false);
            pullRecyclerView.setPullLoadEnabled(false);
            pullRecyclerView.setOnRefreshListener(new IPullAction.OnRefreshListener<RecyclerView>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onRefresh(RecyclerView obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 17341, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // In the main-data mode the fragment's scrolling is disabled for the duration
                    // of the refresh.
                    if (cateType == 0) {
                        fragment.disableScroll();
                    }
                    refresh(true);
                }
            });
            pullRecyclerView.setOnLoadListener(new IPullAction.OnLoadListener<RecyclerView>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onLoad(RecyclerView obj) {
                    if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 17342, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    loadMore();
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 17343, new Class[]{RecyclerView.class, int.class}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, 17344, new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    super.onScrolled(recyclerView, dx, dy);
                    // For a staggered grid, the decoration is removed and re-added, and span
                    // assignments are invalidated around it. This makes item offsets be recomputed
                    // as items move between spans while scrolling.
                    if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView
                                .getLayoutManager();
                        recyclerView.removeItemDecoration(itemDecoration);
                        layoutManager.invalidateSpanAssignments();
                        recyclerView.addItemDecoration(itemDecoration);
                        layoutManager.invalidateSpanAssignments();
                    }

                    // Header visibility is reported on every scroll event. For example, if the
                    // list is 1200 px tall, a total of 1200 px scrolled down reports true, and
                    // scrolling back to 1100 px reports false.
                    scrollDistance[0] += dy;
                    if (scrollDistance[0] >= recyclerView.getMeasuredHeight()) {
                        scrollListener.onHeaderVisibility(true);
                    } else {
                        scrollListener.onHeaderVisibility(false);
                    }
                }
            });

            renderOrLoad();
        } else if (pendingReload) {
            renderOrLoad();
            pendingReload = false;
        }
    }

    @Override
    public void onPageHide(int index) {

    }

    /**
     * Resetting the distance along with the position keeps the next header-visibility check
     * consistent with the list being at the top.
     */
    public void scrollToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            scrollDistance[0] = 0;
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {
        SuningBaseActivity suningBaseActivity = activity;

    }

    public void onPageReset() {

    }

    /**
     * Requests the page that pageNum points to and then advances pageNum. If the request fails,
     * onCateDataResult steps pageNum back so that the same page is asked for again.
     */
    public void loadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isLoadingMore = true;
        requestPage(pageNum++);
    }

    /**
     * This returns the page to the state of a fresh main-data page: cateType 0, the first page,
     * request type "1", and no category or main data. The adapter and views are kept.
     */
    public void resetState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scrollToTop();
        secondCateBean = null;
        secondCateId = null;
        mainData = null;
        selectedCateId = "";
        isRefreshing = false;
        isLoadingMore = false;
        pageNum = 1;
        cateType = 0;
        requestType = "1";

        showHeaderFlag = false;
        showFooterFlag = false;

    }

    /**
     * Builds the list from main data: header floors first, then the enrolls (or the degraded
     * enrolls when the live list is empty), then an optional bottom marker. It pushes tips,
     * scan-code, search, tab-style, privacy and new-user data to the fragment, and then starts
     * price fetches for the shown enrolls.
     */
    public void renderMainData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mainData == null) {
            showEmptyState();
            return;
        }
        ArrayList<IJsbHomeBaseModel> data = new ArrayList<>();
        // The stored main data stands for page 1, so the next loadMore asks for page 2.
        pageNum = 2;
        appendMainData(data, mainData);
        fragment.tipOrderHelperBean = mainData.tipOrdersHelperBean;
        fragment.refreshTipsOrders();
        boolean hasMoreEnrolls = false;
        // The live list's realCount decides whether more items exist. The degraded list always
        // counts as complete, so a bottom marker is added and pull-loading stays off.
        if (mainData.enrolls != null && mainData.enrolls.list != null && !mainData.enrolls.list.isEmpty()) {
            hasMoreEnrolls = hasMoreEnrolls(mainData.enrolls);
            appendEnrolls(data, mainData.enrolls.list, hasMoreEnrolls);
        } else {
            //处理降级的活动频道
            appendEnrolls(data, mainData.degradedEnrolls, false);
        }
        if (saleProdAdapter == null) {
            saleProdAdapter = new HomeListAdapter(activity, recyclerView);
        }
        saleProdAdapter.setData(data, cateType);
        saleProdAdapter.setBgColor(mainData.splitFloorBackground);
        saleProdAdapter.setCateInfo(secondCateBean);
        saleProdAdapter.setFlags(showHeaderFlag, showFooterFlag);
        // The adapter is attached on the first render. After that, only a refresh of the new data
        // is needed.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(saleProdAdapter);
        } else {
            saleProdAdapter.notifyDataSetChanged();
        }
        //如果活动频道没有数据降级 使用cmsenrolles 请求库存
        if (mainData.enrolls != null && mainData.enrolls.list != null && !mainData.enrolls.list.isEmpty()) {
            fetchPriceMaps(mainData.enrolls.list);
        } else {
            fetchPriceMaps(mainData.degradedEnrolls);
        }

        String custNum = "";

        if (activity.getUserService() != null) {
            custNum = activity.getUserService().getLoginCustNum();
        }
        boolean hasPreScan = false;
        // The scan-code entry is enabled only when the logged-in customer number appears in the
        // comma-separated preScanUsers list. For example, with "a12,b34" and customer "b34" the
        // check is true, and with no logged-in customer it stays false.
        if (mainData.preScanCodeInfo != null && !TextUtils.isEmpty(mainData.preScanCodeInfo.preScanUsers) && !TextUtils.isEmpty(custNum)) {

            String[] custNums = mainData.preScanCodeInfo.preScanUsers.split(",");

            for (int i = 0; i < custNums.length; i++) {
                if (custNum.equals(custNums[i])) {
                    hasPreScan = true;
                    break;
                }

            }
        }

        fragment.showScanCode(hasPreScan, mainData.preScanCodeInfo);

        fragment.setSearchInfo(mainData.searchInfo, mainData.cmsSearchInfo);
        fragment.updateTabStyle(mainData.cmsTabBean);
        List<JsbHomeTabListItemBean> tabListItems = mainData.tabListItems;

        if (tabListItems != null && !tabListItems.isEmpty()) {
            // The menu data is posted as a sticky event, so a subscriber that registers later
            // still receives the latest tab list. An empty list posts nothing.
            EventBus.getDefault().postSticky(new JsbHomeMenuDataEvent(mainData.tabListItems));
        }
        fragment.privacyInfo = mainData.privacyInfo;
        fragment.newUserFloorData = mainData.jsbNewUserDialogInfo;

        // Loading more is enabled only when the live enrolls list was non-empty and reported a
        // full page.
        pullRecyclerView.setPullLoadEnabled(hasMoreEnrolls);
        pullRecyclerView.setPullAutoLoadEnabled(hasMoreEnrolls);

    }

    /**
     * Applies the same header-visibility rule as onScrolled, but can be called from outside. It
     * does nothing before the list is set up or without a listener.
     */
    public void updateScrollState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (recyclerView != null && scrollListener != null) {
            if (scrollDistance[0] >= recyclerView.getMeasuredHeight()) {
                scrollListener.onHeaderVisibility(true);
            } else {
                scrollListener.onHeaderVisibility(false);
            }
        }

    }

    /**
     * Rebuilds the chip row from the category data. A null or empty list hides the row. Otherwise
     * the "all" chip is placed first and a new adapter is created on every call.
     */
    private void renderCateList(List<JsbHomeCateBean> cateBeans) {
        if (PatchProxy.proxy(new Object[]{cateBeans}, this, changeQuickRedirect, false, 17323, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cateList != null) {
            cateList.clear();
        }
        if (cateBeans == null || cateBeans.size() < 1) {
            cateRecyclerView.setVisibility(View.GONE);
            return;
        } else {
            cateRecyclerView.setVisibility(View.VISIBLE);
            // The "all" entry starts selected, so the whole category is the active filter after
            // each rebuild.
            cateList.add(createAllCate());
            cateList.addAll(cateBeans);
            // At most 10 chips are shown, including the "all" entry. For example, 14 categories
            // plus "all" become the first 10 of those 15.
            if (cateList.size() > 10) {
                cateList = cateList.subList(0, 10);
            }
            cateAdapter = new BaseViewHolderAdapter<JsbHomeCateBean>(cateList) {

                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public int getLayoutId(int type) {

                    return R.layout.jsb_home_item_two_category;
                }

                @Override
                public void bindData(ItemViewHolder holder, JsbHomeCateBean cateBean, int position) {
                    if (PatchProxy.proxy(new Object[]{holder, cateBean, Integer.valueOf(position)}, this, changeQuickRedirect, false, 17345, new Class[]{ItemViewHolder.class, JsbHomeCateBean.class, int.class}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    if (cateList == null) {
                        return;
                    }

                    TextView tvName = holder.itemView.findViewById(R.id.tv_name);
                    RoundImageView imageView = holder.itemView.findViewById(R.id.img_third_cate);
                    // The chip image is given a 23 dp corner radius, converted to pixels.
                    imageView.setRoundRadius(DimenUtils.dip2px(activity, 23));
                    tvName.setText(cateList.get(holder.getAdapterPosition()).cateName);

                    // The "all" chip is recognised by both its localized name and id "0", and gets
                    // a bundled drawable. Every other chip loads its icon URL with a default icon
                    // as placeholder.
                    if (activity.getString(R.string.jsb_home_third_cate_all).equals(cateList.get(holder.getAdapterPosition()).cateName)
                        && "0".equals(cateList.get(holder.getAdapterPosition()).cateId)) {
                        imageView.setImageResource(R.drawable.jsb_home_third_cate_all);
                    } else {
                        String cateIconUrl = cateList.get(holder.getAdapterPosition()).cateIconUrl;
                        Meteor.with(activity).loadImage(cateIconUrl, imageView, R.drawable.jsb_home_third_cate_def_icon);
                    }
                    ((ImageView) holder.itemView.findViewById(R.id.jsb_home_img_third_cate_cover)).setImageResource(cateBean.isSelected ? R.drawable.jsb_home_shape_oval_red : R.drawable.jsb_home_shape_oval_white);
                    // the colours were blank; these are the tab bar's selected and plain text colours
                    tvName.setTextColor(Color.parseColor(cateBean.isSelected ? "#f03426" : "#222222"));
                    //二级分类埋点
                    if (secondCateBean != null) {
                        // The statistics element id is the base element id plus the chip position.
                        // For example, a base of 100 at position 3 gives "103".
                        String elementId = Integer.toString(secondCateBean.thirdCateEleID + holder.getAdapterPosition());
                        JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, secondCateBean.thirdCateModID, elementId);
                    }
                    //二级分类标签点击
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17346, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Clears every selected flag and redraws each chip that changed. After
                            // this loop no chip is selected, so the check that follows always
                            // passes for the tapped chip.
                            int cPosition = 0;
                            for (JsbHomeCateBean cateBean1 : cateList) {
                                if (cateBean1.isSelected) {
                                    cateBean1.isSelected = false;
                                    notifyItemChanged(cPosition);
                                }
                                cPosition++;
                            }
                            //二级分类点击埋点
                            if (!cateList.get(holder.getAdapterPosition()).isSelected ) {
                                if (secondCateBean != null) {
                                    String elementId = Integer.toString(secondCateBean.thirdCateEleID + holder.getAdapterPosition());
                                    JsbHomeStatisticUtil.setSPMClickForNormal(JsbHomeStatisticUtil.pageCodeJsbHome, secondCateBean.thirdCateModID, elementId);
                                }
                                // Selecting a chip restarts paging from page 1 and marks the
                                // request as a refresh. This means the response replaces the list
                                // rather than extending it, and the chip row is not rebuilt.
                                selectedCateId = cateList.get(holder.getAdapterPosition()).cateId;
                                cateList.get(holder.getAdapterPosition()).isSelected = true;
                                isRefreshing = true;
                                isLoadingMore = false;
                                pageNum = 1;
                                prepareRequest();
                                // The "all" chip reloads the whole category through the category
                                // request. Any other chip switches to request type "2", so
                                // requestPage uses the chip's own id.
                                if ("0".equals(selectedCateId)) {
                                    requestType = "1";
                                    requestProducts(pageNum++);

                                } else {
                                    requestType="2";
                                    requestPage(pageNum++);
                                }
                                notifyItemChanged(holder.getAdapterPosition());

                            }
                        }
                    });
                }
            };

            cateRecyclerView.setAdapter(cateAdapter);

        }

    }

    /**
     * Loads category data, meaning the chip list plus the first products, for secondCateId. The
     * city code falls back to an empty string without location service. The page argument is
     * forwarded to the presenter.
     */
    private void requestProducts(int pageNum) {
        if (PatchProxy.proxy(new Object[]{pageNum}, this, changeQuickRedirect, false, 17325, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }


        String cityCode = "";
        if (activity != null && activity.getLocationService() != null) {
            cityCode = activity.getLocationService().getCityPDCode();
        }
        CateDataPresenter cateDataPresenter = new CateDataPresenter(activity, this);
        cateDataPresenter.loadCategory(secondCateId, pageNum, fragment.getCustNum2(), cityCode);
    }

    /**
     * The bean must not be null, because its id is read at once. cateType 0 selects the main-data
     * mode, and any other value selects plain category paging.
     */
    public void setCateBean(JsbHomeCateBean cateBean, int cateType) {
        this.cateType = cateType;
        this.secondCateBean = cateBean;
        secondCateId = cateBean.cateId;
    }

    /**
     * Stored data is used on the next renderOrLoad and prepended as the header section to
     * first-page category results.
     */
    public void setMainData(JsbHomeMainDataBean mainData) {
        this.mainData = mainData;
    }

    /**
     * Handles category results. The chip list is rebuilt only for the first load, not for paging
     * or refresh. Products either start a new adapter, replace the first page, or append the next
     * page. An empty or missing list ends any pending pull and hides the content when it was the
     * first page.
     */
    @Override
    public void onCateDataResult(JsbHomeCateDataBean cateData, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{cateData, result}, this, changeQuickRedirect, false, 17331, new Class[]{JsbHomeCateDataBean.class, SuningNetResult.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        onLoadFinish();
        //分页或刷新请求时不更新分类列表
        if (!isLoadingMore && !isRefreshing) {
            if (cateData != null) {
                renderCateList(cateData.cateBeans);
            }
        }

        if (cateData != null && cateData.enrolls != null && cateData.enrolls.list != null && !cateData.enrolls.list.isEmpty()) {
            showContent();
            ArrayList<IJsbHomeBaseModel> data = new ArrayList<>();
            // The main-data header floors are prepended only to a first-page result, so later
            // pages add just products.
            if (mainData != null && pageNum == 2) {
                appendMainData(data, mainData);
            }
            List<JsbHomeEnrolls.EnrollsBean> enrolls = cateData.enrolls.list;
            appendEnrolls(data, enrolls, hasMoreEnrolls(cateData.enrolls));
            HomeListAdapter homeListAdapter = saleProdAdapter;
            // A new adapter receives the data through setData. An existing one receives
            // appendItems, with false for a first page and true for later pages, and the matching
            // pull indicator is completed.
            if (saleProdAdapter == null) {
                homeListAdapter = new HomeListAdapter(activity, recyclerView);
                saleProdAdapter = homeListAdapter;
                homeListAdapter.setData(data, cateType);
                String temp = "line 386 secondCateBean = " + secondCateBean;
                homeListAdapter.setCateInfo(secondCateBean);
                homeListAdapter.setFlags(showHeaderFlag, showFooterFlag);
                recyclerView.setAdapter(homeListAdapter);
            } else if (pageNum == 2) {
                homeListAdapter.appendItems(data, false);
                pullRecyclerView.onPullRefreshCompleted();
                isRefreshing = false;
            } else {
                homeListAdapter.appendItems(data, true);
                pullRecyclerView.onPullLoadCompleted();
                isLoadingMore = false;
            }
            fetchPriceMaps(enrolls);
            pullRecyclerView.setPullLoadEnabled(hasMoreEnrolls(cateData.enrolls));
            pullRecyclerView.setPullAutoLoadEnabled(hasMoreEnrolls(cateData.enrolls));

        } else {
            pullRecyclerView.setPullAutoLoadEnabled(false);
            pullRecyclerView.setPullLoadEnabled(false);
            // pageNum is 2 only after a first-page request, so an empty first page shows the empty
            // view, while an empty later page leaves the existing items in place.
            if (pageNum == 2) {
                showEmptyState();
            }
            if (isRefreshing) {
                isRefreshing = false;
                if (saleProdAdapter != null) {
                    saleProdAdapter.release();
                }
                pullRecyclerView.onPullRefreshCompleted();
            } else if (isLoadingMore) {
                isLoadingMore = false;
                pullRecyclerView.onPullLoadCompleted();
                pullRecyclerView.setPullAutoLoadEnabled(false);
                // A successful but empty page means the end was reached. A failed page steps
                // pageNum back so a retry asks for it again. For example, a failed page-3 request
                // moves pageNum from 4 back to 3.
                if (result.isSuccess()) {
                    pullRecyclerView.setPullLoadEnabled(false);
                } else {
                    pageNum--;
                }
            } else if (saleProdAdapter != null) {
                saleProdAdapter.release();
            }
        }

    }

    /**
     * Requests stock for the given enrolls, normally the first four new-customer items. On success
     * it only redraws the adapter, which must already exist by the time the response arrives.
     */
    private void fetchEnrollDetails(List<JsbHomeEnrolls.EnrollsBean> enrollsBeans) {
        if (PatchProxy.proxy(new Object[]{enrollsBeans}, this, changeQuickRedirect, false, 17329, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        EnrollStockTask enrollStockTask = new EnrollStockTask();
        String cityCode = "";
        if (activity.getLocationService() != null) {
            cityCode = activity.getLocationService().getCityPDCode();
        }
        enrollStockTask.bindEnrolls(enrollsBeans, cityCode);
        enrollStockTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public <T> void onResult(com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 17348, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                if (result.isSuccess()) {
                    saleProdAdapter.notifyDataSetChanged();
                }
            }
        });
        enrollStockTask.execute();
    }

    /**
     * 获取 活动前 活动中库存 和 店铺信息
     */
    private void fetchPriceMaps(List<JsbHomeEnrolls.EnrollsBean> enrollList) {
        if (PatchProxy.proxy(new Object[]{enrollList}, this, changeQuickRedirect, false, 17328, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Splits the list into batches of 10 and sends one detail request per batch. For example,
        // 23 items give the ranges 0–10, 10–20 and 20–23.
        if (enrollList == null || enrollList.isEmpty()) {
            return;
        }
        int current = 0;
        while (current < enrollList.size()) {
            final int start = current;
            int end = start + 10;
            final List<JsbHomeEnrolls.EnrollsBean> subList = enrollList.subList(start, end < enrollList.size() ? end : enrollList.size());

            EnrollDetailTask priceMapTask = new EnrollDetailTask();
            String cityCode = "";
            if (activity.getLocationService() != null) {
                cityCode = activity.getLocationService().getCityPDCode();
            }
            priceMapTask.setEnrollData(subList, cityCode);
            priceMapTask.setOnResultListener(new SuningNetTask.OnResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public <T> void onResult(com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask<T> task, SuningNetResult result) {

                    if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 17347, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    if (result.isSuccess()) {
                        // Prices, stock, stores, channel prices, coupons and pool info are copied
                        // into the adapter only in the main-data mode. Other modes only get a
                        // redraw.
                        if (subList != null && subList.size() > 0 && cateType == 0) {
                            final HashMap<String, String> priceMap = new HashMap<>();
                            final HashMap<String, Integer> stockMap = new HashMap<>();
                            final HashMap<String, JsbHomeEnrolls.SaleStore> saleStoreMap = new HashMap<>();
                            final HashMap<String, ChannelPrice> channelPriceHashMap =
                                    new HashMap<>();
                            final HashMap<String, PinHomeListCouponInfo> couponInfoHashMap =
                                    new HashMap<>();

                            final HashMap<String, List<JsbHomeEnrolls.PollInfo>> pollInfoHashMap = new HashMap<>();
                            String key;
                            final List<JsbHomeEnrolls.PollInfo> allPollList = new ArrayList<>();
                            JsbHomeEnrolls.EnrollsBean enrollsBean;
                            for (int i = 0; i < subList.size(); i++) {
                                enrollsBean = subList.get(i);
                                // All six maps share one key per enroll, built by
                                // createPriceMapKey, so the adapter can look up every value of an
                                // item with the same key.
                                key = JsbHomeStringUtil.createPriceMapKey(enrollsBean);
                                priceMap.put(key, enrollsBean.actPic);
                                stockMap.put(key, enrollsBean.hasStockAmount);
                                saleStoreMap.put(key, enrollsBean.saleStore);
                                channelPriceHashMap.put(key, enrollsBean.channelPrice);
                                couponInfoHashMap.put(key, enrollsBean.couponInfo);
                                final List<JsbHomeEnrolls.PollInfo> pollInfos = enrollsBean.pollInfos;
                                pollInfoHashMap.put(key, pollInfos);
                                //攒单信息汇总
                                if (pollInfos != null) {
                                    allPollList.addAll(pollInfos);
                                }
                            }
                            // The pool lists of every enroll in the batch are merged and handed to
                            // the fragment's tips display.
                            saleProdAdapter.putExtras(priceMap, stockMap, saleStoreMap, channelPriceHashMap, couponInfoHashMap, pollInfoHashMap);
                            fragment.showTipsOrders(allPollList);
                        }
                        saleProdAdapter.notifyDataSetChanged();
                    }
                }
            });
            priceMapTask.execute();
            // The next batch starts where this one ended. Once end passes the list size, the loop
            // stops.
            current = end;
        }
    }

    public HomeListAdapter getSaleProdAdapter() {
        return saleProdAdapter;
    }

    /**
     * These flags take effect when the adapter is next created or when main data is next rendered.
     */
    public void setHeaderFooterFlags(boolean showHeaderFlag, boolean showFooterFlag) {
        this.showHeaderFlag = showHeaderFlag;
        this.showFooterFlag = showFooterFlag;
    }

    /**
     * Handles product pages. A refresh first releases the old adapter contents and ends the pull.
     * An empty first-page refresh shows the empty view and stops. A non-null list then starts a
     * new adapter or is appended to the existing one, and load-more is switched according to the
     * page size.
     */
    @Override
    public void onEnrollsResult(final JsbHomeEnrolls enrolls, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{enrolls, result}, this, changeQuickRedirect, false, 17332, new Class[]{JsbHomeEnrolls.class, SuningNetResult.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        onLoadFinish();
        if (isRefreshing) {
            isRefreshing = false;

            if (saleProdAdapter != null) {
                saleProdAdapter.release();
            }
            pullRecyclerView.onPullRefreshCompleted();
            // Only a non-null, empty list ends early here. A null result on refresh falls through
            // to the empty-view check at the bottom.
            if (enrolls != null && enrolls.list != null && enrolls.list.size() == 0) {
                if (pageNum == 2) {
                    showEmptyState();
                }
                return;
            }
        } else if (isLoadingMore) {
            isLoadingMore = false;
            pullRecyclerView.onPullLoadCompleted();
        }
        // Price batches start before the adapter is created or extended. Their callbacks use
        // saleProdAdapter, which is set in the lines that follow.
        if (enrolls != null && enrolls.list != null) {
            showContent();
            ArrayList<IJsbHomeBaseModel> data = new ArrayList<>();
            List<JsbHomeEnrolls.EnrollsBean> enrollsBeanList = enrolls.list;
            appendEnrolls(data, enrollsBeanList, hasMoreEnrolls(enrolls));
            fetchPriceMaps(enrollsBeanList);
            HomeListAdapter adapter = saleProdAdapter;
            if (adapter == null) {
                adapter = new HomeListAdapter(activity, recyclerView);
                saleProdAdapter = adapter;
                adapter.setData(data, cateType);
                String temp = "line 456 secondCateBean = " + secondCateBean;
                adapter.setCateInfo(secondCateBean);
                adapter.setFlags(showHeaderFlag, showFooterFlag);
                recyclerView.setAdapter(adapter);
            } else if (pageNum == 2) {
                isRefreshing = false;
                adapter.appendItems(data, false);
                pullRecyclerView.onPullRefreshCompleted();
            } else {
                adapter.appendItems(data, true);
                pullRecyclerView.onPullLoadCompleted();
            }
            pullRecyclerView.setPullLoadEnabled(hasMoreEnrolls(enrolls));
            pullRecyclerView.setPullAutoLoadEnabled(hasMoreEnrolls(enrolls));

        } else {
            // A missing result list hides the content only for a first-page request. A failed
            // later page keeps what is already shown.
            if (pageNum == 2) {
                showEmptyState();
            }
        }
    }

    /**
     * 添加 Header Bottom的数据
     */
    private void appendMainData(ArrayList<IJsbHomeBaseModel> data, JsbHomeMainDataBean mainDataBean) {
        if (PatchProxy.proxy(new Object[]{data, mainDataBean}, this, changeQuickRedirect, false, 17327, new Class[]{ArrayList.class, JsbHomeMainDataBean.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Header floors are added only when listData exists. Stock for the new-customer items is
        // fetched only when at least four of them exist, and only for the first four.
        if (mainDataBean.listData != null) {
            data.addAll(mainDataBean.listData);

            if (mainDataBean.newerVipEnrolls != null && mainDataBean.newerVipEnrolls.list != null && mainDataBean.newerVipEnrolls.list.size() >= 4) {
                fetchEnrollDetails(mainDataBean.newerVipEnrolls.list.subList(0, 4));
            }
        }
    }

    /**
     * 添加商品数据
     */
    private void appendEnrolls(ArrayList<IJsbHomeBaseModel> listData, List<JsbHomeEnrolls.EnrollsBean> enrolls, boolean hasMore) {

        if (PatchProxy.proxy(new Object[]{listData, enrolls, Byte.valueOf(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17321, new Class[]{ArrayList.class, List.class, boolean.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // In the main-data mode, a null or empty list adds only the bottom marker (when nothing
        // more exists). Other modes treat only null that way, so an empty list falls through to
        // the same marker at the end. Null entries are skipped in both modes.
        if (cateType == 0) {
            if (enrolls != null && enrolls.size() != 0) {
                List<JsbHomeEnrolls.EnrollsBean> temp = new ArrayList<>();
                temp.addAll(enrolls);
                for (int i = 0; i < temp.size(); i++) {
                    JsbHomeEnrolls.EnrollsBean enroll = temp.get(i);
                    if (enroll != null) {
                        listData.add(enroll);
                    }
                }
            } else {
                if (!hasMore) {
                    listData.add(new JsbHomeBottomBean());
                }
                return;
            }
        } else {
            if (enrolls == null) {
                if (!hasMore) {
                    listData.add(new JsbHomeBottomBean());
                }
                return;
            }
            for (int i = 0; i < enrolls.size(); i++) {
                JsbHomeEnrolls.EnrollsBean enroll = enrolls.get(i);
                if (enroll != null) {
                    listData.add(enroll);
                }
            }
        }
        // The bottom marker is added after the items once the source reports no further page.
        if (!hasMore) {
            listData.add(new JsbHomeBottomBean());
        }
    }

    /**
     * Ends the pull-to-refresh indicator and hands the new main data to the fragment, which
     * decides how to render it.
     */
    @Override
    public void onMainDataResult(JsbHomeMainDataBean bean, boolean refreshKeyWords) {
        if (PatchProxy.proxy(new Object[]{bean, Byte.valueOf(refreshKeyWords ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17334, new Class[]{JsbHomeMainDataBean.class, boolean.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        pullRecyclerView.onPullRefreshCompleted();
        fragment.onMainDataResult(bean, refreshKeyWords);
    }

    public void setPageIndexListener(PageIndexListener listener) {
        this.pageIndexListener = listener;
    }

    public void setScrollListener(ScrollListener mScrollListener) {
        this.scrollListener = mScrollListener;
    }

    /**
     * Requests one page of products. The category id is the tapped chip's id for request type "2",
     * and the page's own category otherwise. The main-data mode asks for 9 items per page and
     * other modes ask for 10.
     */
    private void requestPage(int page) {
        if (PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 17326, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        String cityCode = "";
        if (activity.getLocationService() != null && activity.getLocationService().getAddress() != null) {
            cityCode = activity.getLocationService().getAddress().getCityPDCode();
        }
        CateDataPresenter presenter = new CateDataPresenter(activity, this);

        int pageSize = 10;

        String cateId = secondCateId;
        if ("2".equals(requestType)) {
            cateId = selectedCateId;
        }

        if (cateType == 0) {
            pageSize = 9;
        }
        presenter.loadEnrolls(cateId, page, cityCode, requestType, fragment.getCustNum2(), pageSize);
    }

    /**
     * Restarts loading from page 1 with pull-loading off until the result arrives. The main-data
     * mode asks for fresh main data with user details, and other modes reload the current category
     * page. A new MainDataPresenter or CateDataPresenter is created for each call.
     */
    public void refresh(boolean resetThreeMark) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(resetThreeMark ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17335, new Class[]{boolean.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        fragment.privacyDialogChecked = false;
        pullRecyclerView.setPullLoadEnabled(false);
        pullRecyclerView.setPullAutoLoadEnabled(false);
        isRefreshing = true;
        if (cateType == 0) {
            MainDataPresenter mainDataPresenter = new MainDataPresenter(activity, this);
            pageNum = 1;
            UserService userService = activity.getUserService();
            // The new-user flag is read from preferences under the customer number plus a fixed
            // suffix, and defaults to "1" when nothing is stored.
            String newUserKey = (userService != null ? activity.getUserService().getLoginCustNum() : "") + "_jsb_home_is_new_user";
            String isNewUser = SuningSP.getInstance().getPreferencesVal(newUserKey, "1");
            String custNum;
            String gender;
            if (activity != null && activity.getUserService() != null) {
                custNum = activity.getUserService().getLoginCustNum();
                if (activity.getUserService().getUserInfo() != null) {
                    // The localized gender text is mapped to "1" or "2", and any other value, or
                    // missing user info, sends an empty string.
                    if (activity.getString(R.string.jsb_home_gender_male).equals(activity.getUserService().getUserInfo().gender)) {
                        gender = "1";
                    } else if (activity.getString(R.string.jsb_home_gender_female)
                            .equals(activity.getUserService().getUserInfo().gender)) {
                        gender = "2";
                    } else {
                        gender = "";
                    }
                } else {
                    gender = "";
                }
            } else {
                custNum = "";
                gender = "";
            }
            String previewFlag;
            String cityCode;
            if (activity != null) {
                // The preview flag comes from the starting intent's "jsb_home_new_preview" extra
                // and is null when the extra is absent.
                previewFlag = activity.getIntent().getStringExtra("jsb_home_new_preview");
                cityCode = activity.getLocationService() != null ? activity.getLocationService().getCityPDCode() : "";
            } else {
                previewFlag = "";
                cityCode = "";
            }
            mainDataPresenter.loadMainData(activity, resetThreeMark, custNum, isNewUser, gender, previewFlag, cityCode);
        } else {
            // The "0" id of the "all" chip reloads through the category request. Any other id,
            // including the empty initial selection, uses requestPage. Both requests leave pageNum
            // at 2.
            pageNum = 1;
            if ("0".equals(selectedCateId)) {
                requestProducts(pageNum++);
            } else {
                requestPage(pageNum++);
            }
        }
    }

}
