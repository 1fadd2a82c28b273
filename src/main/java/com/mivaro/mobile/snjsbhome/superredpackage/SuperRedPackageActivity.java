/*
 * Shows a paged list of red-package enrollments under CMS-driven header floors, with a fading
 * title bar, a back-to-top button and rotating poll tips. A list request (id 2435) brings the
 * first page together with CMS modules. handleListData fills the adapter, applies the CMS floors
 * and starts a detail request (id 2436), whose success gathers poll infos for the tips view.
 * Further pages come from a separate request (id 2437) driven by currentPage, which each load
 * advances before sending and steps back on failure. All three tasks report to onResult, which
 * routes by task id, and the cityCode read on the first load is reused by the later requests.
 */
package com.mivaro.mobile.snjsbhome.superredpackage;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.home.task.EnrollDetailTask;
import com.mivaro.mobile.snjsbhome.home.task.EnrollListTask;
import com.mivaro.mobile.snjsbhome.home.view.JsbHomeRecyclerView;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.snjsbhome.superredpackage.adapter.SuperRedPackageAdapter;
import com.mivaro.mobile.snjsbhome.superredpackage.task.SuperRedPackageTask;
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
 * Registers itself as the listener of every network task it starts, so each reply comes back
 * through onResult.
 */
public class SuperRedPackageActivity extends SuningBaseActivity implements SuningNetTask.OnResultListener {


    private ImageView shareButton;
    private ImageView backButton;
    private JsbHomeRecyclerView pullRecyclerView;
    private RecyclerView contentRecyclerView;
    private JsbHomeEmptyView emptyView;
    private SuperRedPackageAdapter adapter;
    /**
     * Kept so failure statistics can report the URL of the latest first-page list request; each
     * loadRedPackList call replaces it.
     */
    private SuperRedPackageTask listRequest;
    private RelativeLayout titleLayout;
    /**
     * Floor from the CMS module with code 4003; as a field it keeps its last value when a later
     * CMS response lacks that module.
     */
    private FloorData secondFloor;
    /**
     * Model id built from the 4003 floor and handed to the adapter as its page code.
     */
    private String floorModelId;
    /**
     * Model id of the 4005 floor, used when reporting exposure of each poll tip.
     */
    private String pollModelId;
    /**
     * Read once per first-page load and reused by the page and detail requests.
     */
    private String cityCode;
    /**
     * Page number starting at 1; raised before a page request, lowered when that request fails,
     * and set to 0 when the first page comes back empty.
     */
    private int currentPage = 1;

    private JsbHomeTipsOrdersView pollTipsView;
    /**
     * Set whenever a 4005 module appears in CMS data; the tips view can only be shown while it is
     * true.
     */
    private boolean hasPollInfo = false;
    /**
     * Holds only the enrollments of the latest non-empty page, and is the source for poll infos.
     */
    private List<JsbHomeEnrolls.EnrollsBean> enrollsList;
    private LinearLayoutManager layoutManager;
    private ImageView backToTopButton;
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    /**
     * Last visible position seen at the first scroll after a load, used as the threshold for the
     * back-to-top button.
     */
    private int initialLastPosition;
    /**
     * Cleared once the first scroll records initialLastPosition; refreshData sets it again so the
     * threshold is measured anew.
     */
    boolean firstScrollFlag = true;
    private int mScorollY = 0;//列表总的滑动距离

    private TextView titleText;
    private Context context;
    private String shareModelId;
    /**
     * Floor from the CMS module with code 4004, read by the share button.
     */
    private FloorData shareFloor;
    private List<JsbHomeEnrolls.PollInfo> pollInfoList;
    /**
     * Background image URL from the first 4001 floor; kept across responses and loaded into the
     * title bar.
     */
    private String cmsBgUrl;

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Uses positions recorded in onScrolled. Example: if items 0 to 5 were visible at the
            // first scroll, the button appears once item 5 or later is the first visible one.
            if (firstVisiblePosition >= initialLastPosition) {
                backToTopButton.setVisibility(View.VISIBLE);
            } else {
                backToTopButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Adds signed deltas, so scrolling back up lowers the total that drives the title
            // fade.
            mScorollY += dy;
            LinearLayoutManager layoutManager = (LinearLayoutManager) contentRecyclerView.getLayoutManager();
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            // Only the first scroll after a load records the threshold.
            if (firstScrollFlag) {
                initialLastPosition = lastVisiblePosition;
                firstScrollFlag = false;
            }
            updateTitleAlpha(mScorollY);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JsbHomeStatusBarUtil.setRootViewFitsSystemWindows(this, false);
        JsbHomeStatusBarUtil.setTranslucentStatus(this);
        JsbHomeStatusBarUtil.setStatusBarDarkTheme(this, true);
        setContentView(R.layout.jsb_home_activity_super_red_package);

        context = this;
        initViews();
        // Resets the shared page code used by every statistics call on this page before the first
        // request.
        JsbHomeStatisticUtil.pageCodeSuperRedPack = "";
        loadRedPackList();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tips view's polling when the activity is destroyed; hidePollTips null-checks
        // the view.
        hidePollTips();
    }

    private void showEmptyState() {
        pullRecyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        hidePollTips();
        // The list is hidden, so a fixed title background and a fixed scroll distance of 400 are
        // used instead of the list's real offset.
        titleLayout.setBackgroundResource(R.drawable.jsb_home_bg_red_package_title_up_pull);
        updateTitleAlpha(400);
    }

    private void updateTitleAlpha(int scrollY) {
        // The title layout and its text always get the same alpha, which the helper derives from
        // the given offset.
        float alpha = JsbHomeCommonUtils.getAalphaByScrollY(scrollY);
        titleLayout.setAlpha(alpha);
        titleText.setAlpha(alpha);
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // Routes by task id: 2435 is the first-page list with CMS data, 2436 the enrollment detail
        // request, 2437 a follow-up page.
        if (2435 == task.getId()) {
            handleListResult(result);
        } else if (2436 == task.getId()) {
            // The detail reply's data is not read here; success redraws the list and rebuilds the
            // poll tips, while failure leaves both unchanged.
            if (result.isSuccess()) {
                adapter.notifyDataSetChanged();

                collectPollInfos();
            }
        } else if (2437 == task.getId()) {
            handlePageResult(result);

        }
    }

    private void handlePageResult(SuningNetResult result) {
        // A failed page request steps currentPage back and completes the loader so it can retry.
        if (result.isSuccess()) {
            JsbHomeEnrolls data = (JsbHomeEnrolls) result.getData();
            // Passes isRefresh false and no CMS info, so follow-up pages neither re-apply floors
            // nor send first-page failure statistics; a null body shows the empty state even on
            // later pages.
            if (data != null) {
                handleListData(result.isSuccess(), false, data, null);
            } else {
                showEmptyState();
            }
        } else {
            currentPage--;
            pullRecyclerView.completeLoad(true);
        }
    }

    private void refreshData() {
        // Pull-to-refresh restarts from page 1, re-arms threshold capture and stops the poll tips
        // until new detail data rebuilds them.
        currentPage = 1;
        firstScrollFlag = true;
        hidePollTips();
        loadRedPackList();
    }

    private void loadNextPage() {
        // Raised before the request so requestPageData sends the new number; handlePageResult
        // steps it back on failure.
        currentPage++;
        requestPageData();
    }

    private void hidePollTips() {
        if (pollTipsView != null) {
            pollTipsView.stopPolling();
            pollTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取列表数据
     */
    private void loadRedPackList() {
        listRequest = new SuperRedPackageTask();
        // Without a location service the city code is empty; the value is stored for the page and
        // detail requests.
        cityCode = getLocationService() != null ? getLocationService().getCityPDCode() : "";
        listRequest.setParams("tjbcj", cityCode);
        listRequest.setId(2435);
        listRequest.setOnResultListener(this);
        listRequest.execute();
    }


    private void requestPageData() {
        // Asks for page currentPage using the cached cityCode.
        SuningJsonTask queryTask = new EnrollListTask("8001", currentPage, cityCode, "1");
        queryTask.setId(2437);
        queryTask.setOnResultListener(this);
        queryTask.execute();
    }

    void initViews() {
        pullRecyclerView = findViewById(R.id.super_red_package_recylerview);
        emptyView = findViewById(R.id.super_red_package_empty_view);
        titleLayout = findViewById(R.id.super_red_package_common_title_lay);
        backButton = findViewById(R.id.red_package_title_back);
        shareButton = findViewById(R.id.red_package_title_share);
        pollTipsView = findViewById(R.id.red_package_polloinfo_view);
        backToTopButton = findViewById(R.id.im_back_to_top);
        titleText = findViewById(R.id.jsb_home_red_package_title);

        // The pull view wraps an inner RecyclerView; scroll tracking, layout manager and adapter
        // all attach to that inner view.
        contentRecyclerView = pullRecyclerView.getContentView();
        contentRecyclerView.setId(R.id.jsb_home_recycler_view);
        contentRecyclerView.addOnScrollListener(scrollListener);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        contentRecyclerView.setLayoutManager(layoutManager);
        // Load-more starts off; handleListData turns auto-load on once a page reports at least 10
        // items.
        pullRecyclerView.setPullAutoLoadEnabled(false);
        pullRecyclerView.setPullLoadEnabled(false);
        pullRecyclerView.setOnRefreshListener(new IPullAction.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(RecyclerView recyclerView) {
                JsbHomeStatisticUtil.pageCodeSuperRedPack = "";
                refreshData();
            }
        });
        pullRecyclerView.setOnLoadListener(new IPullAction.OnLoadListener<RecyclerView>() {
            @Override
            public void onLoad(RecyclerView recyclerView) {
                loadNextPage();
            }
        });

        adapter = new SuperRedPackageAdapter(this);
        contentRecyclerView.setAdapter(adapter);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the floor and model id captured from the 4004 CMS module.
                JsbShareUtils.toShare(context, shareFloor);
                JsbHomeStatisticUtil.setSPMClickForNormal(JsbHomeStatisticUtil.pageCodeSuperRedPack, shareModelId,
                        String.valueOf(shareFloor.getSequence()));
            }
        });
        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentRecyclerView.smoothScrollToPosition(0);
            }
        });
        emptyView.setOnClickRetryListener(new JsbHomeEmptyView.OnRetryClickListener() {
            @Override
            public void onRetry() {
                // Resets the page and reloads, but unlike refreshData it does not reset
                // firstScrollFlag.
                showLoadingView();
                currentPage = 1;
                loadRedPackList();
            }
        });
    }


    private void handleListResult(SuningNetResult result) {
        // The loading view is hidden on both success and failure.
        hideLoadingView();
        if (result.isSuccess()) {
            SuperRedPackageListBean data = (SuperRedPackageListBean) result.getData();
            // The list response carries both the first page of enrollments and the CMS modules.
            JsbHomeEnrolls enrolls = data.enrolls;
            CmsInfo cmsInfo = data.cmsInfo;
            handleListData(result.isSuccess(), true, enrolls, cmsInfo);

        } else {
            showEmptyState();
            // A failed first load shows the empty state and reports failure code 370002 with the
            // list request's URL and the user parameter.
            JsbHomeStatisticUtil.busyStatisticFail(this,
                    listRequest.getUrl(),
                    370002,
                    "cjf-cjfhbjk-2sjyc",
                    getStatisticsParams(), listRequest);
        }
    }

    public String getCustNum() {
        return getUserService() != null ? getUserService().getLoginCustNum() : "";
    }

    public String getStatisticsParams() {
        // Builds the statistics parameter, e.g. "u=12345" for customer number 12345.
        return "u=" + getCustNum();
    }


    private void handleCmsInfo(CmsInfo cmsInfo) {
        // Without CMS data the floors and title background stay as they are.
        if (cmsInfo == null) {
            return;
        }
        List<CmsInfoData> cmsInfoData = cmsInfo.getData();
        //4001 red-package-background  4004 =red-tjbfx   4005 =red-polloinfo
        FloorData firstFloor = new FloorData();
        if (cmsInfoData != null && cmsInfoData.size() > 0) {
            // Each module is matched by its full code and only its first floor is used; a later
            // module with the same code overwrites values set by an earlier one.
            for (CmsInfoData infoData : cmsInfoData) {
                if (!TextUtils.isEmpty(infoData.getModelFullCode())) {
                    if (TextUtils.equals("4001", infoData.getModelFullCode())) {
                        List<FloorData> floorData = infoData.getFloorData();
                        if (floorData != null && floorData.size() > 0) {
                            firstFloor = floorData.get(0);
                            cmsBgUrl = CMSUtil.getCMSUrl(firstFloor.getImageUrls());
                        }


                    } else if (TextUtils.equals("4004", infoData.getModelFullCode())) {
                        List<FloorData> floorData = infoData.getFloorData();
                        if (floorData != null && floorData.size() > 0) {
                            shareFloor = floorData.get(0);
                            shareModelId = JsbHomeCommonUtils.createModelId(shareFloor);
                            // The share button shows only when the floor has a tjbfx value, and
                            // only then is its exposure reported.
                            if (TextUtils.isEmpty(shareFloor.getTjbfx())) {
                                shareButton.setVisibility(View.GONE);
                            } else {
                                shareButton.setVisibility(View.VISIBLE);
                                JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeSuperRedPack, shareModelId,
                                        String.valueOf(shareFloor.getSequence()));
                            }
                        }
                    } else if (TextUtils.equals("4005", infoData.getModelFullCode())) {
                        // Set even when the module has no floors, in which case pollModelId keeps
                        // any earlier value.
                        hasPollInfo = true;
                        List<FloorData> floorData = infoData.getFloorData();
                        if (floorData != null && floorData.size() > 0) {
                            pollModelId = JsbHomeCommonUtils.createModelId(floorData.get(0));
                        }
                    } else if (TextUtils.equals("4003", infoData.getModelFullCode())) {
                        List<FloorData> floorData = infoData.getFloorData();
                        if (floorData != null && floorData.size() > 0) {
                            secondFloor = floorData.get(0);
                            floorModelId = JsbHomeCommonUtils.createModelId(secondFloor);
                        }
                    }
                }
            }
        }
        // The adapter gets the background floor and the 4003 floor; secondFloor may still be null
        // or left over from an earlier response.
        adapter.addFloor(firstFloor, secondFloor);
        // Loads the background URL into the title bar, with the default title drawable as the
        // placeholder.
        Meteor.with(context).loadImage(cmsBgUrl, titleLayout, R.drawable.jsb_home_bg_red_package_title_up_pull);
    }

    private void handleListData(boolean isSuccess, boolean isRefresh, JsbHomeEnrolls enrolls, CmsInfo cmsInfo) {
        if (isSuccess) {
            // Failure statistics for empty enrollments or empty CMS data are sent only for the
            // first-page response and do not stop the data from being shown.
            if (isRefresh) {
                if (enrolls == null || enrolls.list == null || enrolls.list.isEmpty()) {
                    JsbHomeStatisticUtil.busyStatisticFail(SuperRedPackageActivity.this,
                            listRequest.getUrl(),
                            370002,
                            "cjf-cjf-2spyc",
                            getStatisticsParams(), listRequest);
                }
                if (cmsInfo == null || cmsInfo.getData() == null || cmsInfo.getData().isEmpty()) {
                    JsbHomeStatisticUtil.busyStatisticFail(SuperRedPackageActivity.this,
                            listRequest.getUrl(),
                            370002,
                            "cjf-cjfcms-2sjyc",
                            getStatisticsParams(), listRequest);
                }
            }
            if (enrolls != null) {
                // Fewer than 10 rows means no further pages. Example: realCount 7 gives false, so
                // the last item is flagged and a bottom row is added.
                boolean canLoadMore = enrolls.realCount >= 10;
                // On page 1 the old items are cleared and the refresh indicator finished before
                // new rows are appended.
                if (currentPage == 1) {
                    adapter.clearItems();
                    pullRecyclerView.completeRefresh(canLoadMore);
                }
                pullRecyclerView.completeLoad(canLoadMore);
                pullRecyclerView.setPullAutoLoadEnabled(canLoadMore);
                // An empty page overrides the load flags just set: on page 1 currentPage drops to
                // 0 and the empty state shows, while on later pages a bottom row ends the list.
                if (enrolls.list == null || enrolls.list.isEmpty()) {
                    pullRecyclerView.completeLoad(false);
                    pullRecyclerView.setPullAutoLoadEnabled(false);
                    if (currentPage == 1) {
                        currentPage = currentPage - 1;
                        showEmptyState();
                    } else {
                        adapter.addBottom();
                    }
                } else {
                    // CMS floors are applied before the enrollments are appended, and only when
                    // the page has rows.
                    if (cmsInfo != null) {
                        handleCmsInfo(cmsInfo);
                    }
                    enrollsList = enrolls.list;
                    adapter.setPageCode(floorModelId);
                    adapter.appendEnrolls(enrolls.list);
                    // Starts the detail request; its success (id 2436) is what fills the poll
                    // tips.
                    requestEnrollProducts(enrolls.list);
                    if (!canLoadMore) {
                        // Flags the final enrollment before the bottom row is added.
                        enrolls.list.get(enrolls.list.size() - 1).isLastJXProd = true;
                        adapter.addBottom();
                    }
                    if (currentPage == 1) {
                        showContent();
                    }
                }
            } else {
                // A null enrollment object is handled like an empty page.
                pullRecyclerView.completeLoad(false);
                pullRecyclerView.setPullAutoLoadEnabled(false);
                if (currentPage == 1) {
                    currentPage = currentPage - 1;
                    showEmptyState();
                } else {
                    adapter.addBottom();
                }
            }
        } else {
            currentPage--;
            pullRecyclerView.completeRefresh(true);
            pullRecyclerView.completeLoad(true);
            pullRecyclerView.setPullAutoLoadEnabled(true);
            if (currentPage == 1) {
                showEmptyState();
            }
        }
    }

    private void showContent() {
        // Sets the title to the alpha for a zero offset, matching a list that has not been
        // scrolled.
        updateTitleAlpha(0);
        pullRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }


    private void showPollTips() {
        // Tips appear only when a 4005 module was seen and the latest page yielded poll infos;
        // otherwise the view is hidden.
        if (hasPollInfo) {
            if (pollInfoList != null && pollInfoList.size() > 0) {
                pollTipsView.setmPollInfoList(pollInfoList);
                pollTipsView.setShowIndex(0);
                pollTipsView.setVisibility(View.VISIBLE);
                pollTipsView.showCurrentInfo();

                pollTipsView.setViewShowIndex(new JsbHomeTipsOrdersView.OnShowIndexListener() {
                    @Override
                    public void onIndexChanged(int index) {
                        // Turns the tip index into a running position at 10 per page. Example:
                        // page 2, index 3 gives 10 + 3 + 1 = 14.
                        int finalIndex = (currentPage - 1) * 10 + index + 1;
                        JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeSuperRedPack, pollModelId,
                                String.valueOf(finalIndex));
                    }
                });
            } else {
                pollTipsView.setVisibility(View.GONE);
            }
        } else {
            pollTipsView.setVisibility(View.GONE);
        }

    }


    private void requestEnrollProducts(List<JsbHomeEnrolls.EnrollsBean> enrollsBeans) {
        EnrollDetailTask enrollTask = new EnrollDetailTask();
        enrollTask.setEnrollData(enrollsBeans, cityCode);
        enrollTask.setId(2436);
        enrollTask.setOnResultListener(SuperRedPackageActivity.this);
        enrollTask.execute();
    }


    private void collectPollInfos() {
        // Runs after a successful detail request; with no enrollments, the previous poll list and
        // tips are left as they are.
        if (enrollsList != null && enrollsList.size() > 0) {
            // A new list is built each time, so tips never combine poll infos from earlier pages.
            pollInfoList = new ArrayList<>();
            for (JsbHomeEnrolls.EnrollsBean enrollsBean : enrollsList) {
                List<JsbHomeEnrolls.PollInfo> pollInfos = enrollsBean.pollInfos;
                if (pollInfos != null) {
                    pollInfoList.addAll(pollInfos);
                }
            }
            showPollTips();
        }
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        // Adds this page's name and tag to the base activity's page statistics.
        statisticsData.setLayerPageName("pgcate=10004;pgtitle=超级红包;tag=100038");
        return statisticsData;
    }

    @Override
    public String getStatisticsTitle() {
        return null;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
