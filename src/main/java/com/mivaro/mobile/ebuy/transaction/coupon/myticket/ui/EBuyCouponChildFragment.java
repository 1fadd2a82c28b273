/*
 * Shows one tab of coupons, picked by a coupon state, in a pull-to-refresh list, and lets the user
 * select many of them in a batch mode. Pages come from a MyCouponPresenter taken from the hosting
 * MvpActivity. The first request starts from initScrollLoading or setUserVisibleHint, whichever
 * runs once the view exists and the tab is visible; later pages are requested from a scroll
 * listener. Each response reaches showCouponDetail, which appends to couponEntities, adds a foot
 * marker entity on the last page and advances page. The loading, requesting and loadingMore flags
 * stop duplicate requests, and selection counts go to the activity through CouponListView.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myticket.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.BaseFragment;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.adapter.MyCouponAdapter;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.adapter.MyCouponAdapter2;
import com.mivaro.mobile.ebuy.transaction.coupon.presenter.MyCouponPresenter;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketview.CouponListView;
import com.mivaro.mobile.ebuy.transaction.coupon.ticketview.MyTicketView;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.RedPacketBean;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.MvpActivity;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.CouponUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.ResourceUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.MyCouponBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.bean.MyCouponEntity;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.view.CouponPullToRefreshListView;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class EBuyCouponChildFragment extends BaseFragment implements View.OnClickListener, IPullAction.OnRefreshListener<View>, MyTicketView, MyCouponActivity.CouponStatusListener {
    /**
     * Robust patch hook: each method first asks PatchProxy whether a patch replaces it, and if so
     * returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so every instance of this fragment in the process shares it. Only showProgress
     * writes it, setting it false, so once one tab hides its tip no tab shows a tip again.
     */
    private static boolean tipEnabled = true;
    private LinearLayout emptyView;
    private LinearLayout netErrorView;
    private View rootView;
    private CouponPullToRefreshListView refreshListView;
    private ListView listView;
    private MyCouponAdapter couponAdapter;
    /**
     * True once the foot marker entity is in couponEntities. isSelectMode reports it, and
     * selection checks subtract one from the list size for it.
     */
    private boolean footAdded;
    /**
     * The list rendered by the adapter, which receives it in its constructor; every change to it
     * here is followed by notifyDataSetChanged or a fresh setAdapter.
     */
    private final List<MyCouponEntity> couponEntities = new ArrayList<>();
    private boolean viewCreated;
    private boolean userVisible;
    private String couponState = "";
    private MyCouponPresenter presenter;
    /**
     * Set whenever a request is sent and cleared by showCouponDetail, or by showError for pages
     * after the first; while set, no other scroll or visibility request is sent.
     */
    private boolean loading;
    /**
     * Set by the automatic first-page loads and never cleared in this class, so each instance
     * makes that automatic load at most once.
     */
    private boolean requesting;
    /**
     * Set by a bottom-of-list request; cleared when the last row scrolls out of view, on a
     * later-page error, or by resetPaging2.
     */
    private boolean loadingMore;
    /**
     * One-based number of the next page to request. showCouponDetail stores the page a response
     * was for and then adds one, so after page 3 arrives this holds 4.
     */
    private int page = 1;
    /**
     * Total page count as text from the last response, "" before any response. Loading stops when
     * it equals page - 1: with "3" and page 4, "3".equals("3") is true.
     */
    private String pageCount = "";
    /**
     * Starts at "-1", is replaced by the value each response carries, is sent back with every
     * request and is returned by getCouponType.
     */
    private String sortKey = "-1";

    private TextView emptyText;

    private View exclusiveHeaderView;

    private RelativeLayout tipLayout;
    private TextView tipText;
    private TextView tipActionText;
    private List<RedPacketBean> redPacketList;
    private boolean exclusiveHeaderAdded;


    private CouponListView callback;
    private CouponChangeReceiver receiver;
    /**
     * True once the 150-coupon limit dialog has been shown for the current select-all;
     * setButtonsEnabled clears it when edit mode ends.
     */
    private boolean maxTipShown;
    /**
     * The max-value tip and the finance tip each set their flag when shown; getTotalCount reports
     * a value from these two flags.
     */
    private boolean maxValueTipShown;
    private boolean financeTipShown;
    private MyCouponBean couponBean;
    /**
     * Emptied on every reload; this class only clears it.
     */
    private List<String> selectedIds = new ArrayList<>();

    private View emptyHeaderView;

    private String financeTipText;
    /**
     * Read once at construction from the "my_bag" switch (default "1"); "1" selects
     * MyCouponAdapter2 with the new item layout, anything else MyCouponAdapter.
     */
    private boolean newStyle = "1".equals(SwitchManager.getInstance(TransactionApplication.getApplication()).getSwitchValue("my_bag", "1"));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; rootView is kept because initViews finds every child view
        // through it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11949, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        rootView = inflater.inflate(R.layout.ts_fragment_my_coupon_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 11950, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Arguments give the coupon state shown by this tab, optional exclusive red-packet data
        // for a header, and optional finance tip text.
        Bundle arguments = getArguments();
        if (arguments != null) {
            couponState = arguments.getString("coupon_state");
            redPacketList = (List<RedPacketBean>) arguments.getSerializable("coupon_exclusive_data");
            financeTipText = arguments.getString("finance_tip_text");
            Activity activity = getActivity();
            // The presenter belongs to the activity and is shared; registerView is keyed by
            // couponState so responses for this state can reach this tab.
            if (activity instanceof MvpActivity && CouponUtils.isActivityAlive(activity)) {
                presenter = (MyCouponPresenter) ((MvpActivity) getActivity()).getPresenter();
                if (presenter != null) {
                    presenter.registerView(couponState, this);
                }
            }
            // For state "2", starts a module timing statistic tagged with the coupon list query
            // URL.
            if (couponState.equals("2")) {
                String url = SuningUrl.QUAN_SUNING_COM + "mobile/queryCouponList.do";
                ModuleStatistic.getInstance().moduleStart(ResourceUtils.getString(R.string.ts_my_coupon_first_page), url);
            }
        }
        Activity activity = getActivity();
        if (activity instanceof CouponListView) {
            callback = (CouponListView) activity;
        }
        // Lets the activity notify this tab through the CouponStatusListener methods, keyed by the
        // same coupon state.
        if (activity instanceof MyCouponActivity) {
            ((MyCouponActivity) activity).registerStatusListener(couponState, this);
        }
        // Order matters: initScrollLoading uses listView, which initViews sets, and viewCreated is
        // set last, so setUserVisibleHint calls made earlier send no request.
        registerReceiver();
        initViews();
        initScrollLoading();
        viewCreated = true;

    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only pull-to-refresh is enabled on the widget; loading further pages is done by the
        // scroll listener in initScrollLoading.
        refreshListView = (CouponPullToRefreshListView) rootView.findViewById(R.id.my_coupon_list);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setPullAutoLoadEnabled(false);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getContentView();
        emptyView = (LinearLayout) rootView.findViewById(R.id.coupon_list_empty_view);
        emptyText = (TextView) rootView.findViewById(R.id.tv_pul_up_empty);
        netErrorView = (LinearLayout) rootView.findViewById(R.id.coupon_list_net_error_view);
        tipText = (TextView) rootView.findViewById(R.id.txt_tip);
        tipActionText = (TextView) rootView.findViewById(R.id.tv_click_tip);
        tipLayout = (RelativeLayout) rootView.findViewById(R.id.rl_coupon_tip);
        ImageView imageClose = (ImageView) rootView.findViewById(R.id.image_close);



        // The exclusive header is built once, only when red packets were passed in. Its count is
        // capped at three: five packets show "3张", two show "2张".
        if (redPacketList != null && !redPacketList.isEmpty() && !exclusiveHeaderAdded) {
            exclusiveHeaderView = View.inflate(getActivity(), R.layout.ts_coupon_view_exclusive_headview, null);
            RelativeLayout exclusiveRl = (RelativeLayout) exclusiveHeaderView.findViewById(R.id.exclusive_rl);
            exclusiveRl.setOnClickListener(this);
            // addExclusiveHeader adds the view only when the list has no header yet.
            addExclusiveHeader();
            exclusiveHeaderAdded = true;
            TextView txtExclusiveCouponCount = (TextView) exclusiveHeaderView.findViewById(R.id.txt_exclusive_coupon_count);
            int showCouponNum = redPacketList.size() > 3 ? 3 : redPacketList.size();
            String text = showCouponNum + "张";
            txtExclusiveCouponCount.setText(CouponUtils.formatHighlightText(getActivity(), R.string.coupon_exclusive_coupon_count, text, R.color.coupon_color_fff67b));
        }
        Button photoButton = (Button) netErrorView.findViewById(R.id.btn_pul_up_load);
        photoButton.setOnClickListener(this);
        tipActionText.setOnClickListener(this);
        imageClose.setOnClickListener(this);
    }

    private void initScrollLoading() {
        // Sends the first-page request if the tab is already visible, then installs the scroll
        // listener that requests every later page.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getActivity() instanceof MvpActivity) {
            // Stops when all pages are loaded. Before any response pageCount is "" and page 1
            // gives "0", so the first request still goes out.
            if (pageCount.equals(String.valueOf(page - 1))) {
                return;
            }
            // If the tab is not yet visible, the first request waits for setUserVisibleHint.
            if (!loading && userVisible && !requesting && presenter != null) {
                loading = true;
                requesting = true;
                presenter.requestCouponList(couponState, sortKey, page, false, true);
            }
            if (userVisible && presenter != null) {
                presenter.setCurrentView(this);
            }
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)}, this, changeQuickRedirect, false, 11970, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Requests the next page when the last adapter row, which counts headers and the
                // foot entity, becomes visible. Nothing is sent until the first page has data or
                // after the last page.
                if (userVisible) {
                    if (viewCreated) {
                        if (page == 1 && couponEntities.isEmpty()) {
                            return;
                        }
                        if (pageCount.equals(String.valueOf(page - 1))) {
                            return;
                        }
                        if (view.getLastVisiblePosition() == (totalItemCount - 1)) {
                            // Both flags must be clear; loadingMore stays set while the list rests
                            // at the bottom, so repeated scroll callbacks there send nothing more.
                            if (!loadingMore && !loading) {
                                loading = true;
                                loadingMore = true;
                                if (presenter != null) {
                                    presenter.requestCouponList(couponState, sortKey, page, false, true);
                                }
                            }
                        } else {
                            loadingMore = false;
                        }
                    }
                }
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11951, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after the super call so userVisible matches the stored state; a
        // visible tab becomes the presenter's current view.
        userVisible = getUserVisibleHint();
        if (userVisible && presenter != null) {
            presenter.setCurrentView(this);
        }
        // Same end-of-pages check as the scroll listener.
        if (pageCount.equals(String.valueOf(page - 1))) {
            return;
        }
        // Requests only after onViewCreated has run. Together with initScrollLoading, the first
        // page loads whichever of visibility and view creation comes second.
        if (userVisible && viewCreated && !loading && !requesting && presenter != null) {
            requesting = true;
            loading = true;
            presenter.requestCouponList(couponState, sortKey, page, false, true);
        }



    }

    @Override
    public void resetPaging() {
        // Clears only the foot flag; unlike resetPaging2 it leaves page and loadingMore as they
        // are.
        footAdded = false;
    }

    @Override
    public void clearSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the adapter's selection, then reports load-more disabled and the now-current
        // selected ids to the activity.
        if (couponAdapter != null) {
            couponAdapter.cancelSelectAll();
            if (callback != null) {
                callback.setLoadMoreEnabled(false);
                callback.showCouponStatuses(couponAdapter.getSelectedIds());
            }
        }
    }

    @Override
    public void refreshList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The activity shows its loading state, then reloadData restarts from page 1.
        if (callback != null) {
            callback.showLoading();
        }
        if (listView != null) {
            reloadData(listView);
        }
    }

    @Override
    public boolean isSelectMode() {
        // Returns the foot flag, which is true once the last page has been reached and its foot
        // entity added.
        return footAdded;
    }

    @Override
    public void notifyDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With the error or empty view showing, edit mode is not entered.
        if (netErrorView != null && netErrorView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (couponAdapter != null) {
            // Switches the adapter to edit mode and reports the selected ids so the activity can
            // update its status display.
            couponAdapter.enterEditMode();
            if (callback != null) {
                callback.setLoadMoreEnabled(false);
                callback.showCouponStatuses(couponAdapter.getSelectedIds());
            }
        }
    }

    @Override
    public void loadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (couponAdapter != null) {
            // Selects everything, then enables load-more only when every real coupon is selected.
            // With 12 coupons plus the foot entity the list holds 13, so 12 selected gives 12 ==
            // 13 - 1, true.
            couponAdapter.selectAll();
            if (callback != null) {
                if (footAdded) {
                    callback.setLoadMoreEnabled(couponAdapter.getSelectedIds().size() == couponEntities.size() - 1);
                } else {
                    callback.setLoadMoreEnabled(couponAdapter.getSelectedIds().size() == couponEntities.size());
                }
                // With no next page, the 150-coupon limit dialog opens through hideProgress.
                if (!callback.hasNextPage()) {
                    maxTipShown = true;
                    hideProgress();
                }
                callback.showCouponStatuses(couponAdapter.getSelectedIds());
            }
        }
    }

    @Override
    public int getPageNo() {
        return page;
    }

    @Override
    public String getCouponType() {
        return sortKey;
    }

    @Override
    public void showEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (refreshListView != null) {
            refreshListView.onPullRefreshCompleted();
        }
    }

    @Override
    public int getTotalCount() {
        // Both branches need tips enabled and no exclusive header. Only the max-value tip shown
        // gives 1001, only the finance tip shown gives 1002, and anything else gives 0.
        if (tipEnabled && !exclusiveHeaderAdded && !financeTipShown && maxValueTipShown) {
            return 1001;
        } else if (tipEnabled && !exclusiveHeaderAdded && financeTipShown && !maxValueTipShown) {
            return 1002;
        }
        return 0;
    }

    @Override
    public void showCouponDetail(MyCouponBean couponBean, String sortKey, int page) {
        if (PatchProxy.proxy(new Object[]{couponBean, sortKey, new Integer(page)}, this, changeQuickRedirect, false, 11952, new Class[]{MyCouponBean.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A response can arrive after the fragment has left its activity; it is dropped then,
        // because getString and the views need a live fragment.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        this.sortKey = sortKey;
        this.couponBean = couponBean;
        this.page = page;
        pageCount = couponBean.getPageCount();
        List<MyCouponEntity> couponList = couponBean.getCouponList();
        // Clearing loading lets the scroll listener ask for the next page.
        loading = false;
        if (!isNetworkAvailable()) {
            showError(page, "");
        }
        // A response makes the list visible again and hides the error and empty views, even when
        // showError has just run for a missing network.
        refreshListView.setVisibility(View.VISIBLE);
        netErrorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);

        // The max-value tip applies only to state "2". It shows when the count is above 80% of the
        // maximum: maximum 500 and count 401 gives 401 > 400, so it shows; a count of 400 does
        // not. An empty or null maximum skips it.
        if (!exclusiveHeaderAdded && "2".equals(couponState) && !maxValueTipShown && tipEnabled) {
            String couponCount = couponBean.getCouponCount();
            String couponMaxValue = couponBean.getCouponMaxValue();
            if (!CouponUtils.isEmptyOrNull(couponMaxValue)) {
                double count = CouponUtils.parseDoubleSafe(couponCount);
                double maxValue = CouponUtils.parseDoubleSafe(couponMaxValue);
                if (count > 0.8 * maxValue) {
                    maxValueTipShown = true;
                    tipText.setText(String.format(getString(R.string.ts_coupon_coupon_max_value_tip), couponMaxValue));
                    tipActionText.setText(getString(R.string.ts_coupon_my_coupon_batch_delete));
                    showTipBar();
                }
            }
        }

        // The finance tip appears only if the max-value tip has not been shown, and at most once
        // per fragment.
        if (!exclusiveHeaderAdded && !maxValueTipShown && tipEnabled && !TextUtils.isEmpty(financeTipText) && !financeTipShown) {
            financeTipShown = true;
            tipText.setText(financeTipText);
            showTipBar();
        }

        // Page 1 replaces the list, so a pull-to-refresh or reload never duplicates entries; later
        // pages append.
        if (page == 1) {
            couponEntities.clear();
        }
        if (couponList != null) {
            couponEntities.addAll(couponList);
            // When the page just received is the last one, the foot marker entity is appended
            // after its coupons.
            if (pageCount.equals(String.valueOf(page))) {
                addFootEntity();
            }
            // The adapter is created on the first response with data and reused after that;
            // newStyle picks its class and layout.
            if (couponAdapter == null) {
                if (newStyle) {
                    couponAdapter = new MyCouponAdapter2(getActivity(), couponState, couponEntities, couponBean, R.layout.ts_coupon_item_coupon_list_ebuy_coupon_new);
                } else {
                    couponAdapter = new MyCouponAdapter(getActivity(), couponState, couponEntities, R.layout.ts_coupon_item_coupon_list_ebuy_coupon);
                }
                listView.setAdapter(couponAdapter);
            } else {
                couponAdapter.notifyDataSetChanged();
            }
            // While everything is selected, the coupons of each new page are selected as they
            // arrive.
            if (!couponList.isEmpty() && couponAdapter.isAllSelected()) {
                selectCoupons(couponList);
            }
        }
        if (page == 1) {
            // Posted so the jump to the top runs after the list has processed the new adapter
            // data.
            listView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11971, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    listView.setSelection(0);
                }
            });
        }
        // Points page at the next page to request.
        this.page++;
    }

    private void selectCoupons(List<MyCouponEntity> couponList) {
        if (PatchProxy.proxy(new Object[]{couponList}, this, changeQuickRedirect, false, 11946, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Appends to the lists returned by getSelectedIds and getDeleteIds, skipping the foot
        // entity and stopping at 150 ids: with 145 selected and a page of 12, only the first 5 new
        // coupons are added.
        List<String> idList = couponAdapter.getSelectedIds();
        List<String> deletedIds = couponAdapter.getDeleteIds();
        for (MyCouponEntity couponEntity : couponList) {
            if (couponEntity.isFoot()) {
                continue;
            }
            if (idList.size() >= 150) {
                break;
            } else {
                idList.add(couponEntity.getCouponId());
                deletedIds.add(couponEntity.getCouponId());
            }
        }
        if (callback != null) {
            if (footAdded) {
                callback.setLoadMoreEnabled(idList.size() == couponEntities.size() - 1);
            } else {
                callback.setLoadMoreEnabled((idList.size() == couponEntities.size()));
            }
            // With no next page, the limit dialog opens once per select-all; maxTipShown blocks a
            // repeat until setButtonsEnabled clears it.
            if (!callback.hasNextPage()) {
                if (!maxTipShown) {
                    maxTipShown = true;
                    hideProgress();
                }
            }
            callback.showCouponStatuses(idList);
        }
    }

    @Override
    public void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11960, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningToaster.showMessage(getActivity(), msg);
    }

    @Override
    public void hideProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog's confirm button records click and SPM statistics; the dialog states the
        // limit of 150, the same cap used in selectCoupons.
        View.OnClickListener onConfirmActive = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11972, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("1300744");
                StatisticsTools.setSPMClick("130", "7", "1300740", null, null);
            }
        };
        displayDialog(null, String.format(ResourceUtils.getString(R.string.ts_coupon_coupon_max_delete_count), String.valueOf(150)), null, null, ResourceUtils.getString(R.string.ts_coupon_coupon_max_count_btn), onConfirmActive);
    }

    @Override
    public void showMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11955, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A dead activity would make getResources fail, so the call is ignored.
        if (!CouponUtils.isActivityAlive(getActivity())) {
            return;
        }
        String content = getResources().getString(R.string.ticket_data_empty);
        // msg is compared as a whole string of codes, and each known group picks a coupon-type
        // word for the empty text. Any other value, including null, keeps the generic empty text.
        if ("10010,10011".equals(msg)) {
            content = String.format(getResources().getString(R.string.ticket_empty), getResources().getString(R.string.ts_coupon_ebuy_ticket_coupon_ship));
        } else if ("10009,10013".equals(msg)) {
            content = String.format(getResources().getString(R.string.ticket_empty), getResources().getString(R.string.ts_coupon_ebuy_ticket_coupon_wudi));
        } else if ("10001,10002,10003".equals(msg)) {
            content = String.format(getResources().getString(R.string.ticket_empty), getResources().getString(R.string.ts_coupon_ebuy_ticket_coupon_yun));
        } else if ("10004,10005,10006,10014".equals(msg)) {
            content = String.format(getResources().getString(R.string.ticket_empty), getResources().getString(R.string.ts_coupon_ebuy_ticket_coupon_yi));
        } else if ("10015".equals(msg)) {
            content = String.format(getResources().getString(R.string.ticket_empty), getResources().getString(R.string.ts_coupon_taxes));
        }

        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(content);

        // The empty view replaces the list and the error view.
        refreshListView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);

        CartConstants.getSwitchConfigValue("cpf5_switchname3");
    }

    @Override
    public void showError(int page, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(page), msg}, this, changeQuickRedirect, false, 11956, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failed first page replaces the list with the error view and its retry button. A failed
        // later page keeps the list and clears the loading flags so scrolling to the bottom
        // retries.
        if (page == 1) {
            refreshListView.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        } else {
            loading = false;
            loadingMore = false;
        }
        // An empty message gives the generic network-error toast; otherwise the server message is
        // shown as it is.
        if (TextUtils.isEmpty(msg)) {
            showNetworkErrorToast();
        } else {
            SuningToaster.showMessage(getActivity(), msg);
        }
    }

    @Override
    public void showProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11958, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Turns tips off for every instance through the static flag, hides the tip bar and removes
        // the spacer header that showTipBar added.
        tipEnabled = false;
        if (tipLayout != null) {
            tipLayout.setVisibility(View.GONE);
        }
        if (emptyHeaderView != null && listView != null) {
            listView.removeHeaderView(emptyHeaderView);
        }

    }

    @Override
    public void updateCouponInfo(MyCouponEntity deleteCouponEntity, MyCouponBean newCouponBean) {
        if (PatchProxy.proxy(new Object[]{deleteCouponEntity, newCouponBean}, this, changeQuickRedirect, false, 11959, new Class[]{MyCouponEntity.class, MyCouponBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Like showCouponDetail, drops updates that arrive after the fragment has left its
        // activity.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (couponEntities.contains(deleteCouponEntity)) {
            couponEntities.remove(deleteCouponEntity);
        }
        if (newCouponBean != null) {
            List<MyCouponEntity> couponList = newCouponBean.getCouponList();
            if (couponList != null) {
                couponEntities.addAll(couponList);
                // The foot entity is appended when the new total equals (page - 1) * 12: with page
                // 3, a coupon count of "24" adds it. addFootEntity adds nothing if a foot is
                // already there.
                if (String.valueOf((page - 1) * 12).equals(newCouponBean.getCouponCount())) {
                    addFootEntity();
                }
            }
        }
        if (couponAdapter != null) {
            couponAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCouponUpdated(MyCouponEntity couponEntity) {
        if (PatchProxy.proxy(new Object[]{couponEntity}, this, changeQuickRedirect, false, 11961, new Class[]{MyCouponEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Only coupons whose status equals this tab's state are passed to the presenter, with the
        // current sort key and page.
        if (couponState.equals(couponEntity.getCouponStatus())) {
            presenter.updateCoupon(couponEntity.getCouponStatus(), sortKey, page, couponEntity);
        }
    }

    @Override
    public void setButtonsEnabled(boolean isEnabled, boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEnabled ? (byte) 1 : (byte) 0), new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11966, new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Load-more is always reported disabled; the adapter is changed only while it is in edit
        // mode.
        if (callback != null) {
            callback.setLoadMoreEnabled(false);
        }
        if (couponAdapter != null && couponAdapter.isEditMode()) {
            // Clearing maxTipShown lets the limit dialog show again on the next select-all.
            maxTipShown = false;
            // isEnabled picks exitEditMode, otherwise resetAll; isVisible is passed to either one.
            if (isEnabled) {
                couponAdapter.exitEditMode(isVisible);
            } else {
                couponAdapter.resetAll(isVisible);
            }
        }
    }

    private void addFootEntity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The foot entity is a MyCouponEntity flagged as foot, added at most once until footAdded
        // is cleared; selectCoupons skips it.
        if (!footAdded) {
            footAdded = true;
            MyCouponEntity couponEntity = new MyCouponEntity();
            couponEntity.setFoot(true);
            couponEntities.add(couponEntity);
        }
    }

    private void addExclusiveHeader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Added only when the list has no headers yet, so the header is never added twice.
        if (exclusiveHeaderView != null && listView != null && listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(exclusiveHeaderView);
        }
    }


    @Override
    public void onRefresh(View pullView) {
        // Pull-to-refresh reloads from page 1 using the list view the widget passes in.
        reloadData((ListView) pullView);
    }

    public void reloadData(ListView listView) {
        if (PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 11954, new Class[]{ListView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Resets paging and leaves edit mode before asking again for page 1; showCouponDetail
        // clears the old entries when that page arrives. presenter must already be set here.
        resetPaging2();
        setButtonsEnabled(false, false);
        loading = true;
        presenter.requestCouponList(couponState, sortKey, page, true, true);
        // The new-style adapter gets the last response bean before the new data arrives.
        if (couponAdapter != null && couponAdapter instanceof MyCouponAdapter2) {
            ((MyCouponAdapter2) couponAdapter).setEffectiveType(couponBean);
        }
        selectedIds.clear();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11957, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clicks are ignored when the activity is not a CouponListView.
        if (callback == null) {
            return;
        }
        int id = v.getId();
        // The retry button on the error view does the same reload as reloadData, except that it
        // skips the adapter and selectedIds steps.
        if (id == R.id.btn_pul_up_load) {
            resetPaging2();
            setButtonsEnabled(false, false);
            loading = true;
            presenter.requestCouponList(couponState, sortKey, page, true, true);
        } else if (id == R.id.exclusive_rl) {
            // clicks on the exclusive header are consumed without further action
        } else if (id == R.id.tv_click_tip) {
            // The tip action does something only for the max-value tip: it enters batch edit mode,
            // then hides the tip bar and turns tips off.
            if (maxValueTipShown) {
                notifyDataChanged();
                showProgress();
            }
        } else if (id == R.id.image_close) {
            showProgress();
        }
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        // Only the new-style adapter is asked to release its timer, when the view goes away.
        if (couponAdapter != null && couponAdapter instanceof MyCouponAdapter2) {
            ((MyCouponAdapter2) couponAdapter).releaseTimer();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11963, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Undoes the registration made in registerReceiver from onViewCreated.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    /**
     * 注册领券广播
     */
    private void registerReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11948, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Listens for local "COUPON_RECEIVE" broadcasts, handled by CouponChangeReceiver.
        receiver = new CouponChangeReceiver();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("COUPON_RECEIVE");
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    /**
     * Handles "COUPON_RECEIVE" broadcasts: ends edit mode and, for state "2", reloads the list.
     */
    public class CouponChangeReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        CouponChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 11973, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // Ignored until initViews has set listView. Edit mode always ends. A reload from page
            // 1 follows only for state "2", and not when ACT_TYPE is "6"; it passes false as the
            // last request argument, unlike the other reloads.
            if (listView != null) {
                setButtonsEnabled(false, true);
                String actType = intent.getStringExtra("ACT_TYPE");
                if (couponState.equals("2") && !"6".equals(actType)) {
                    resetPaging2();
                    loading = true;
                    presenter.requestCouponList(couponState, sortKey, page, true, false);
                }
            }
        }
    }

    private void resetPaging2() {
        // Resets paging to page 1 but leaves couponEntities and pageCount; showCouponDetail clears
        // the entries when page 1 arrives.
        footAdded = false;
        page = 1;
        loadingMore = false;
    }

    /**
     * Shows the tip bar and reserves a 45dp spacer row at the top of the list.
     */
    private void showTipBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tipLayout.setVisibility(View.VISIBLE);
        if (emptyHeaderView == null) {
            emptyHeaderView = new View(getActivity());
        }
        emptyHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(getActivity(), 45.0F)));
        // The spacer is added only while the list has no adapter and no header, so after the first
        // page, or with the exclusive header present, it is not inserted.
        if (listView != null && listView.getAdapter() == null && listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(emptyHeaderView);
        }

    }
}
