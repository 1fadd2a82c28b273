/*
 * Runs a paged list screen, fading its title bar as the list scrolls. On create it requests the
 * page data: a first batch of entries plus CMS floor settings. Each batch is added to
 * FullWithdrawalAdapter, and a detail request for that batch follows, whose success refreshes the
 * list and fills a rotating tips view. All three request types call back into onResult, which
 * routes them by task id. Paging lives in currentPage: loadMore raises it, refresh and retry reset
 * it to one, and failures roll it back. Every method first asks PatchProxy whether its body is
 * replaced.
 */
package com.mivaro.mobile.snjsbhome.fullwithdrawal;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.fullwithdrawal.adapter.FullWithdrawalAdapter;
import com.mivaro.mobile.snjsbhome.fullwithdrawal.task.NewerVipPageTask;
import com.mivaro.mobile.snjsbhome.home.task.EnrollDetailTask;
import com.mivaro.mobile.snjsbhome.home.task.EnrollListTask;
import com.mivaro.mobile.snjsbhome.home.view.JsbHomeRecyclerView;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.snjsbhome.superredpackage.model.CmsInfo;
import com.mivaro.mobile.snjsbhome.superredpackage.model.CmsInfoData;
import com.mivaro.mobile.snjsbhome.superredpackage.model.FloorData;
import com.mivaro.mobile.snjsbhome.superredpackage.model.SuperRedPackageListBean;
import com.mivaro.mobile.snjsbhome.util.CMSUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeCommonUtils;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatusBarUtil;
import com.mivaro.mobile.snjsbhome.util.JsbShareUtils;
import com.mivaro.mobile.snjsbhome.view.JsbHomeEmptyView;
import com.mivaro.mobile.snjsbhome.view.JsbHomeTipsOrdersView;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 全额返界面
 */
public class FullWithdrawalActivity extends SuningBaseActivity implements SuningNetTask.OnResultListener{
    /**
     * Hook handed to every PatchProxy.proxy call; when the returned result reports isSupported,
     * the method returns that result (or nothing) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private NewerVipPageTask enrollRequest;
    private RecyclerView recyclerView;
    private JsbHomeRecyclerView contentRecyclerView;
    private LinearLayoutManager layoutManager;
    private JsbHomeEmptyView emptyView;
    private RelativeLayout titleLayout;
    /**
     * One-based page number of the most recent request; page 1 clears the adapter and shows the
     * content, later pages append, and a failed request steps it back so the next load asks for
     * the same page again.
     */
    private int currentPage = 1;
    private ImageView titleBackView;
    private ImageView titleShareView;
    private Context context;
    private FullWithdrawalAdapter adapter;
    private JsbHomeTipsOrdersView tipsOrdersView;
    private String cityCode;
    /**
     * Tips shown in tipsOrdersView, rebuilt from enrollsList each time a detail request succeeds.
     */
    private List<JsbHomeEnrolls.PollInfo> pollInfos;
    /**
     * Set to true only when the CMS data contains a model with code "4005"; showPollInfoView shows
     * the tips view only while it is true.
     */
    private boolean hasPollFloor = false;
    private String bgTitleUpUrl;
    /**
     * Holds only the batch most recently returned, since handleEnrollsData replaces it rather than
     * appending, so the tips are built from that batch alone.
     */
    private List<JsbHomeEnrolls.EnrollsBean> enrollsList;
    private ImageView backToTopView;
    /**
     * First and last visible adapter positions, refreshed on every onScrolled callback.
     */
    private int firstPosition;
    private int lastPosition;
    /**
     * Last visible position captured on the first scroll after creation or refresh; the
     * back-to-top button appears once the first visible position reaches it.
     */
    private int currentPageLastPosition;
    private String modelId;
    /**
     * First floor of CMS model "4004"; it feeds the share button, and modelId is derived from it
     * for click and exposure statistics.
     */
    private FloorData shareFloor;
    private FloorData secondFloor ;
    /**
     * Concatenation of the "4002" floor's id and model full id, passed to the adapter as its page
     * code.
     */
    private String secondFloorCode;
    /**
     * Same concatenation for the "4005" floor, used as the floor code in tips exposure statistics.
     */
    private String firstFloorCode;

    private TextView titleView ;

    /**
     * 获取页面独有的统计信息
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        // Unless patched, takes the base class statistics data and adds this page's layer name
        // before returning it.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17232, new Class[0], StatisticsData.class);
        if (result.isSupported) {
            return (StatisticsData) result.result;
        }
        StatisticsData pageStatisticsData = super.getPageStatisticsData();
        pageStatisticsData.setLayerPageName("pgcate=10004;pgtitle=全额返;tag=100038");
        return pageStatisticsData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17228, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Status bar setup runs before setContentView, and initViews runs before requestEnrolls
        // because the result handlers touch the views and the adapter that initViews creates.
        super.onCreate(savedInstanceState);
        JsbHomeStatusBarUtil.setRootViewFitsSystemWindows(this, false);
        JsbHomeStatusBarUtil.setTranslucentStatus(this);
        JsbHomeStatusBarUtil.setStatusBarDarkTheme(this, true);
        setContentView(R.layout.jsb_home_activity_full_withdrawal);
        context = this;
        initViews();
        // The shared static page code is cleared before any request or statistics call reads it;
        // the pull-to-refresh handler clears it the same way.
        JsbHomeStatisticUtil.pageCodeFullWithdrawal = "";
        requestEnrolls();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Stops the tips view's polling after the base teardown so it does not keep rotating once
        // the screen is gone.
        hideTipsOrdersView();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 获取统计标题
     */
    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 17230, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The ids are the ones set when each task is built: 38947 in requestEnrolls, 38948 in
        // requestEnrollProducts and 38949 in requestPollInfo.
        if (38947 == task.getId()) {
            handleEnrollsResult(result);
        } else if (38948 == task.getId()) {
            // A failed detail request changes nothing; the entries already added stay as they are
            // and the tips are not rebuilt.
            if (result.isSuccess()) {
                adapter.notifyDataSetChanged();
                buildPollInfoList();
            }
        } else if (38949 == task.getId()) {
            handleTipsResult(result);
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String TAG = "onLoadMore mCurrentPage= " + currentPage;
        // The page is raised before the request is sent, so requestPollInfo asks for the new page;
        // handleTipsResult steps it back if the request fails.
        currentPage++;
        requestPollInfo();
    }

    /**
     * 刷新界面
     */
    private void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resetting firstScroll makes the next scroll recapture currentPageLastPosition, and
        // hiding the tips stops polling over data that is about to be replaced.
        currentPage = 1;
        String TAG = "onLoadMore mCurrentPage= " + currentPage;
        firstScroll = true;
        hideTipsOrdersView();
        requestEnrolls();
    }

    private void hideTipsOrdersView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tipsOrdersView != null) {
            tipsOrdersView.stopPolling();
            tipsOrdersView.setVisibility(View.GONE);
        }
    }

    /**
     * 请求活动信息、参与信息
     */
    private void requestEnrolls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        enrollRequest = new NewerVipPageTask();
        // An empty code is used when no location service is available; the value is kept in
        // cityCode so later page and detail requests reuse the city of the last full request.
        cityCode = getLocationService() != null ? getLocationService().getCityPDCode() : "";
        // Sends the fixed "tjbqf" key together with the city code; the result comes back through
        // onResult as id 38947.
        enrollRequest.setParams("tjbqf", cityCode);
        enrollRequest.setId(38947);
        enrollRequest.setOnResultListener(this);
        enrollRequest.execute();
    }

    /**
     * 请求下一页参与信息
     */
    private void requestPollInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requests the page held in currentPage, which loadMore has already raised, with the fixed
        // arguments shown and the stored city code.
        SuningJsonTask taskPoll = new EnrollListTask("8002",currentPage,cityCode,"1");
        taskPoll.setId(38949);
        taskPoll.setOnResultListener(this);
        taskPoll.execute();
    }

    private void showContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateTitleAlpha(0);
        contentRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showPollInfoView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tips appear only when CMS had a "4005" floor and at least one tip was collected;
        // otherwise the view is hidden but its polling is not stopped here.
        if (hasPollFloor && pollInfos != null && pollInfos.size() > 0) {
            String TAG = " list size is " + pollInfos.size();
            tipsOrdersView.setmPollInfoList(pollInfos);
            tipsOrdersView.setShowIndex(0);
            tipsOrdersView.setVisibility(View.VISIBLE);
            tipsOrdersView.setViewShowIndex(new JsbHomeTipsOrdersView.OnShowIndexListener() {
                @Override
                public void onIndexChanged(int index) {
                    if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 17243, new Class[]{int.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Maps the shown tip to a one-based position, assuming ten entries per page as
                    // the hasMore check does; on page 2 with index 3 this gives (2 - 1) * 10 + (3
                    // + 1) = 14.
                    int position = (currentPage - 1) * 10 + (index + 1);
                    JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeFullWithdrawal, firstFloorCode, String.valueOf(position));
                }
            });
            // The listener is attached before showCurrentInfo, so the first tip shown is also
            // reported.
            tipsOrdersView.showCurrentInfo();
        } else {
            tipsOrdersView.setVisibility(View.GONE);
        }
    }

    /**
     * 请求活动商品
     */
    private void requestEnrollProducts(List<JsbHomeEnrolls.EnrollsBean> enrollsBeans) {
        if (PatchProxy.proxy(new Object[]{enrollsBeans}, this, changeQuickRedirect, false, 17214, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        EnrollDetailTask task = new EnrollDetailTask();
        // Only the batch just received is sent, together with the stored city code; success
        // triggers notifyDataSetChanged and buildPollInfoList.
        task.setEnrollData(enrollsBeans, cityCode);
        task.setId(38948);
        task.setOnResultListener(this);
        task.execute();
    }

    /**
     * 处理分页参与数据结果
     */
    private void handleTipsResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17222, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Later pages carry no CMS data, so null is passed and isEnrolls is false, which skips the
        // empty-data reports that apply to the first request.
        if (result.isSuccess()) {
            JsbHomeEnrolls jsbHomeEnrolls = (JsbHomeEnrolls) result.getData();
            handleEnrollsData(result.isSuccess(), false, jsbHomeEnrolls, null);
        } else {
            // On failure the page increment is undone, and completeLoad(true) marks more data as
            // still available so loading can be tried again.
            currentPage--;
            contentRecyclerView.completeLoad(true);
        }
    }

    /**
     * 汇总走马灯信息
     */
    private void buildPollInfoList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no current batch the method returns early and leaves the previous tips and view
        // state untouched.
        if (enrollsList == null || enrollsList.size() <= 0) {
            return;
        }
        pollInfos = new ArrayList<>();
        for (JsbHomeEnrolls.EnrollsBean enroll : enrollsList) {
            List<JsbHomeEnrolls.PollInfo> pollInfo = enroll.pollInfos;
            if (pollInfo != null) {
                // Entries whose pollInfos is null are skipped; the rest are appended in list
                // order, so the tips follow the order of the entries.
                pollInfos.addAll(pollInfo);
            }
        }
        showPollInfoView();
    }

    /**
     * 显示加载失败界面
     */
    private void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17219, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Besides swapping the list for the error view, this stops the tips and restores the
        // bundled title background, because no CMS image may have loaded.
        contentRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        hideTipsOrdersView();
        titleLayout.setBackgroundResource(R.drawable.jsb_home_bg_full_withdrawal_title_bg_up_pull);
        // Uses the alpha for a scroll of 400 so the title bar looks the same as on a scrolled page
        // while the list is hidden.
        updateTitleAlpha(400);
    }

    /**
     * Starts true so the first onScrolled records currentPageLastPosition; refresh sets it back to
     * true.
     */
    boolean firstScroll = true;
    /**
     * Running sum of vertical scroll deltas from onScrolled; it stands in for the list's scroll
     * offset when setting the title alpha.
     */
    private int totalScrollY = 0 ;
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 17241, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);

            // Uses the positions saved by onScrolled, so the button is toggled only when the
            // scroll state changes, not on every frame.
            if (firstPosition >= currentPageLastPosition) {
                backToTopView.setVisibility(View.VISIBLE);
            } else {
                backToTopView.setVisibility(View.GONE);
            }

            String TAG = "mFirstPosition=" +firstPosition;
            String TAG1 = "mLastPosition=" + lastPosition;
            String TAG2 = "mCurrentPageLastPosition=" + currentPageLastPosition;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 17242, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);

            String TAG = "scorlly  dy= "+ dy ;
            // dy is negative when scrolling up, so the sum falls back toward zero as the list
            // returns to the top.
            totalScrollY += dy ;
            // Reads the activity's inner list rather than the callback parameter; both are the
            // same list, because the listener is attached only to that view in initViews.
            LinearLayoutManager layoutManager = (LinearLayoutManager) FullWithdrawalActivity.this.recyclerView.getLayoutManager();
            firstPosition = layoutManager.findFirstVisibleItemPosition();
            lastPosition = layoutManager.findLastVisibleItemPosition();
            if (firstScroll) {
                currentPageLastPosition = lastPosition;
                firstScroll = false;
            }
            // The title alpha follows the accumulated scroll on every scroll event, not only when
            // scrolling stops.
            updateTitleAlpha(totalScrollY);
        }
    } ;

    void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called once from onCreate; every view field is looked up here, so the result handlers
        // depend on this having run first.
        contentRecyclerView = findViewById(R.id.full_withdrawal_recylerview);

        emptyView = findViewById(R.id.full_withdrawal_empty_view);
        titleLayout = findViewById(R.id.full_withdrawal_common_title_lay);
        titleBackView = findViewById(R.id.full_withdrawal_title_back);
        titleShareView = findViewById(R.id.full_withdrawal_title_share);
        tipsOrdersView = findViewById(R.id.full_withdrawal_polloinfo_view);
        backToTopView = findViewById(R.id.im_back_to_top);
        titleView = findViewById(R.id.full_withdrawal_title) ;

        // The pull wrapper holds an inner RecyclerView; the scroll listener, layout manager and
        // adapter are all attached to that inner view, not to the wrapper.
        recyclerView = contentRecyclerView.getContentView();
        recyclerView.setId(R.id.jsb_home_recycler_view);
        recyclerView.addOnScrollListener(scrollListener);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // Loading more starts disabled; handleEnrollsData turns auto-load on only when a batch
        // reports ten or more entries.
        contentRecyclerView.setPullAutoLoadEnabled(false);
        contentRecyclerView.setPullLoadEnabled(false);
        contentRecyclerView.setOnRefreshListener(new IPullAction.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(RecyclerView view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17235, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clears the shared page code first so statistics sent during the refresh start
                // from an empty code, as in onCreate.
                JsbHomeStatisticUtil.pageCodeFullWithdrawal = "";
                refresh();
            }
        });
        contentRecyclerView.setOnLoadListener(new IPullAction.OnLoadListener<RecyclerView>() {
            @Override
            public void onLoad(RecyclerView view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17236, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadMore();
            }
        });
        adapter = new FullWithdrawalAdapter(this);
        recyclerView.setAdapter(adapter);
        titleBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17237, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        titleShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17238, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // shareFloor comes from CMS model "4004"; the button is made visible only when
                // that floor's tjbfx value is not empty.
                JsbShareUtils.toShare(context, shareFloor);
                JsbHomeStatisticUtil.setSPMClickForNormal(JsbHomeStatisticUtil.pageCodeFullWithdrawal, modelId, String.valueOf(shareFloor.getSequence()));
            }
        });
        backToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17239, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                recyclerView.smoothScrollToPosition(0);
            }
        });
        emptyView.setOnClickRetryListener(new JsbHomeEmptyView.OnRetryClickListener() {
            @Override
            public void onRetry() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17240, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only the first request is retried, starting again from page one.
                currentPage = 1;
                showLoadingView();
                requestEnrolls();
            }
        });

    }


    public String getCustNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17233, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns an empty string when no user service is available, so getStatisticsParams then
        // yields just "u=".
        return getUserService() != null ? getUserService().getLoginCustNum() : "";
    }

    /**
     * 处理商品参与数据结果
     */
    private void handleEnrollsResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 17220, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // The loading view is hidden whatever the outcome. A failure shows the error view and
        // sends a failure report; a success unwraps the entries and CMS data and passes them on
        // with isEnrolls set to true.
        hideLoadingView();
        if (result.isSuccess()) {
            SuperRedPackageListBean jsbHomeEnrolls = (SuperRedPackageListBean) result.getData();
            JsbHomeEnrolls enrolls = jsbHomeEnrolls.enrolls;
            handleEnrollsData(result.isSuccess(), true, enrolls, jsbHomeEnrolls.cmsInfo);

        } else {
            showEmptyView();
            JsbHomeStatisticUtil.busyStatisticFail(this, enrollRequest.getUrl(), 370001, "qf-qfhbjk-2sjyc", getStatisticsParams(), enrollRequest);

        }
    }

    /**
     * 处理CMS信息
     */
    private void handleCmsInfo(CmsInfo cmsInfo) {
        if (PatchProxy.proxy(new Object[]{cmsInfo}, this, changeQuickRedirect, false, 17221, new Class[]{CmsInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null cmsInfo changes nothing. Each recognised model code takes its first floor, and a
        // later model with the same code overwrites an earlier one. It is only reached for a
        // non-empty first batch, because later pages pass no CMS data.
        if (cmsInfo != null) {
            List<CmsInfoData> dataList = cmsInfo.getData();
            // Stays an empty FloorData when no "4001" floor arrives, so the adapter always
            // receives a non-null title floor.
            FloorData floorTitle = new FloorData() ;
            if (dataList != null && dataList.size() > 0) {
                for (CmsInfoData data : dataList) {
                    if (!TextUtils.isEmpty(data.getModelFullCode())) {
                        if (TextUtils.equals("4001", data.getModelFullCode())) {
                            List<FloorData> floors = data.getFloorData();
                            if (floors != null && floors.size() > 0) {
                                floorTitle = floors.get(0);
                                // The background URL is kept in a field, so if a later CMS
                                // response has no "4001" floor the previous image is loaded again.
                                bgTitleUpUrl = CMSUtil.getCMSUrl(floorTitle.getImageUrls());
                            }
                        } else if (TextUtils.equals("4004", data.getModelFullCode())) {
                            List<FloorData> floors = data.getFloorData();
                            if (floors != null && floors.size() > 0) {
                                shareFloor = floors.get(0);
                                modelId = JsbHomeCommonUtils.createModelId(shareFloor) ;
                                // The share button is shown and its exposure reported only when
                                // tjbfx has text; otherwise it is hidden.
                                if (TextUtils.isEmpty(shareFloor.getTjbfx())) {
                                    titleShareView.setVisibility(View.GONE);
                                } else {
                                    titleShareView.setVisibility(View.VISIBLE);
                                    JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeFullWithdrawal, modelId, String.valueOf(shareFloor.getSequence()));
                                }
                            }
                        } else if (TextUtils.equals("4005", data.getModelFullCode())) {
                            hasPollFloor = true;
                            List<FloorData> floors = data.getFloorData();
                            if (floors != null && floors.size() > 0) {
                                FloorData floorData = floors.get(0);
                                firstFloorCode = ""+floorData.getFloorId()+floorData.getModelFullId() ;

                            }
                        } else if (TextUtils.equals("4002", data.getModelFullCode())) {
                            List<FloorData> floors = data.getFloorData();
                            if (floors != null && floors.size() > 0) {
                                secondFloor = floors.get(0) ;

                                secondFloorCode = ""+secondFloor.getFloorId()+secondFloor.getModelFullId() ;

                            }
                        }
                    }
                }
            }
            // secondFloor can still be null or left over from an earlier response if no "4002"
            // model came back this time.
            adapter.addFloor(floorTitle,secondFloor) ;
            String TAG = "mBgTitleUpUrl=" + bgTitleUpUrl;
            // Loads the title background from the CMS URL into the title layout, passing the
            // bundled title drawable as the default resource.
            Meteor.with(context).loadImage(bgTitleUpUrl, titleLayout, R.drawable.jsb_home_bg_full_withdrawal_title_bg_up_pull);

        }
    }

    /**
     * 处理返回的数据
     *
     * @param isEnrolls 是否是商品参与接口信息
     */
    private void handleEnrollsData(boolean success, boolean isEnrolls, JsbHomeEnrolls enrolls, CmsInfo cmsInfo) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Byte(isEnrolls ? (byte) 1 : (byte) 0), enrolls, cmsInfo}, this, changeQuickRedirect, false, 17223, new Class[]{Boolean.TYPE, Boolean.TYPE, JsbHomeEnrolls.class, CmsInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The success path sorts each batch three ways: entries with more to come, a short last
        // page, or no entries at all.
        if (success) {
            // 商品参与接口返回空数据时上报
            if (isEnrolls) {
                // Only the first request reports an empty entry list or empty CMS data, each with
                // its own code, even though the rest of the handling continues.
                if (enrolls == null || enrolls.list == null || enrolls.list.isEmpty()) {
                    JsbHomeStatisticUtil.busyStatisticFail(this, enrollRequest.getUrl(), 370001, "qf-qf-2spyc", getStatisticsParams(), enrollRequest);
                }
                if (cmsInfo == null || cmsInfo.getData() == null || cmsInfo.getData().isEmpty()) {
                    JsbHomeStatisticUtil.busyStatisticFail(this, enrollRequest.getUrl(), 370001, "qf-qfcms-2sjyc", getStatisticsParams(), enrollRequest);

                }
            }
            if (enrolls != null) {
                // A page counts as full at ten or more entries; for example, a realCount of 10
                // keeps auto-load on, while 7 turns it off and closes the list.
                boolean hasMore = enrolls.realCount >= 10;
                if (currentPage == 1) {
                    // The first page replaces what was shown, so a refresh or retry never appends
                    // to an older list.
                    adapter.clear();
                    contentRecyclerView.completeRefresh(hasMore);
                }
                contentRecyclerView.completeLoad(hasMore);
                contentRecyclerView.setPullAutoLoadEnabled(hasMore);
                if (enrolls.list != null && !enrolls.list.isEmpty()) {
                    if (cmsInfo != null) {
                        handleCmsInfo(cmsInfo);
                    }
                    enrollsList = enrolls.list;
                    // The page code is set before the entries are added, so the new items use the
                    // code from this response's "4002" floor.
                    adapter.setPageCode(secondFloorCode);
                    adapter.addEnrolls(enrolls.list);
                    requestEnrollProducts(enrolls.list);
                    if (!hasMore) {
                        // On a short page the last entry is flagged and a bottom footer is added
                        // once, after the entries, to close the list.
                        enrolls.list.get(enrolls.list.size() - 1).isLastJXProd = true;
                        adapter.addBottom();
                    }
                    if (currentPage == 1) {
                        // Only the first page switches from the error view to the list and resets
                        // the title alpha; later pages just append.
                        showContent();
                    }
                    return;
                }
            }
            // Reached when enrolls is null or its list is empty; loading more is switched off in
            // both cases.
            contentRecyclerView.completeLoad(false);
            contentRecyclerView.setPullAutoLoadEnabled(false);
            if (currentPage == 1) {
                // An empty first page leaves currentPage at 0 and shows the error view; both retry
                // and refresh set the page back to one before asking again.
                currentPage--;
                showEmptyView();
            } else {
                // An empty later page just closes the list with the footer and keeps the entries
                // already shown.
                adapter.addBottom();
            }
        } else {
            currentPage--;
            contentRecyclerView.completeRefresh(true);
            contentRecyclerView.completeLoad(true);
            contentRecyclerView.setPullAutoLoadEnabled(true);
            if (currentPage == 1) {
                showEmptyView();
            }
        }
    }



    private void updateTitleAlpha(int scrollY) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollY)}, this, changeQuickRedirect, false, 17227, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The alpha comes from the utility's mapping of the scroll amount; showContent passes 0
        // and showEmptyView passes 400. The same value goes to both the layout and the title text
        // so they fade together.
        float alpha = JsbHomeCommonUtils.getAalphaByScrollY(scrollY);
        titleLayout.setAlpha(alpha);
        titleView.setAlpha(alpha);

    }

    public String getStatisticsParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17234, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Used as the parameter string in every failure report sent from this screen, built from
        // the logged-in customer number or from an empty string.
        return "u=" + getCustNum();
    }


}
