/*
 * Shows a paged list of received red-packet share records, with an empty-state view and a link
 * that routes to another page. Each request goes out through CustReceiveTokenTask with the next
 * page number, and this fragment receives the reply in onResult. handleResult then fills the
 * adapter, switches between the list and the empty view, and stores the route target in shareItem.
 * Pull-to-refresh resets paging and also asks the host activity to reload. Loading more continues
 * from the current page.
 */
package com.mivaro.mobile.redpacket.redpacketshared.received;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.redpacket.R;
import com.mivaro.mobile.redpacket.redpacketshared.ClickTracker;
import com.mivaro.mobile.redpacket.redpacketshared.RedPacketListAdapter;
import com.mivaro.mobile.redpacket.redpacketshared.RedPacketWaitSharedActivity;
import com.mivaro.mobile.redpacket.redpacketshared.model.ShareInfoResponse;
import com.mivaro.mobile.redpacket.redpacketshared.task.CustReceiveTokenTask;
import com.mivaro.mobile.redpacket.redpacketshared.view.JsbRedPacketEmptyView;
import com.mivaro.mobile.redpacket.redpacketshared.view.JsbRedPacketRecyclerView;

/**
 * 已领取红包分享
 */
public class ReceivedRedPacketFragment extends Fragment implements SuningNetTask.OnResultListener {
    private JsbRedPacketRecyclerView pullRecycler;
    private JsbRedPacketEmptyView emptyView;
    private RedPacketWaitSharedActivity activity;
    private RecyclerView recyclerView;
    private RedPacketListAdapter adapter;
    /**
     * Holds the last page requested. Each request raises it first, so it is 0 before any request
     * and 1 for the first page.
     */
    private int pageIndex;
    private TextView gotoText;
    /**
     * Created up front so the click handler can read url before any response arrives. It keeps the
     * last non-empty link url received.
     */
    private ShareInfoResponse.ShareInfoData.ShareInfoDetail.ShareLink shareItem = new ShareInfoResponse.ShareInfoData.ShareInfoDetail.ShareLink();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jsb_red_packet_received_fragment, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        gotoText = (TextView) view.findViewById(R.id.jsb_home_txt_goto);
        gotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // falls back to page 1001 when no usable page id was delivered
                int skipId = 1001;
                if (!TextUtils.isEmpty(shareItem.url)) {
                    try {
                        // A url such as "12" routes to page 12. A non-numeric url throws here, and
                        // skipId stays at its default.
                        skipId = Integer.parseInt(shareItem.url);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    BaseModule.pageRouter(getActivity(), 0, skipId, null);
                } else {
                    BaseModule.pageRouter(getActivity(), 0, skipId, null);
                }
                ClickTracker.trackClick("aQH3PkAaAA", "share", "8");
            }
        });
        // The host must be a RedPacketWaitSharedActivity or this cast throws. refresh later calls
        // its loadData.
        activity = (RedPacketWaitSharedActivity) getActivity();
        pullRecycler = (JsbRedPacketRecyclerView) view.findViewById(R.id.jsb_home_wait_red_packet_share);
        emptyView = (JsbRedPacketEmptyView) view.findViewById(R.id.jsb_home_empty_view_wait_packet_share);
        emptyView.setOnClickMyRedPacketListener(new JsbRedPacketEmptyView.OnClickMyRedPacketListener() {
        });
        recyclerView = pullRecycler.getContentView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RedPacketListAdapter(activity);
        recyclerView.setAdapter(adapter);
        pullRecycler.setPullAutoLoadEnabled(false);
        pullRecycler.setPullLoadEnabled(false);
        pullRecycler.setOnRefreshListener(new IPullAction.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(RecyclerView refreshView) {
                refresh();
            }
        });
        // Both pull-load flags are set to false above, but this listener is still registered and
        // forwards to loadMore.
        pullRecycler.setOnLoadListener(new IPullAction.OnLoadListener<RecyclerView>() {
            @Override
            public void onLoad(RecyclerView refreshView) {
                loadMore();
            }
        });
        // The first page is requested as soon as the views exist.
        requestData();
    }

    private void requestData() {
        // The page number is raised before the request is sent. The failure and empty-first-page
        // branches in handleResult lower it again, so a retry asks for the same page.
        pageIndex++;
        CustReceiveTokenTask task = new CustReceiveTokenTask();
        task.setPageNum(pageIndex);
        task.setId(3001);
        task.setOnResultListener(this);
        task.execute();
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult suningNetResult) {
        // Only replies with the id set in requestData are handled. Other tasks reporting to this
        // listener are ignored.
        if (null != task && null != suningNetResult && task.getId() == 3001) {
            boolean result = suningNetResult.isSuccess();
            // The payload is cast only on success. On failure info is null, and the failure branch
            // never reads it.
            ShareInfoResponse info = result ? (ShareInfoResponse) suningNetResult.getData() : null;
            handleResult(result, info);
        }
    }

    private void handleResult(boolean result, ShareInfoResponse info) {
        if (result) {
            if (null != info.data) {
                // On the first page the adapter is cleared, so a refresh replaces the old rows
                // instead of adding to them.
                if (pageIndex == 1) {
                    adapter.clear();
                    pullRecycler.completeRefresh(true);
                }
                if (null != info.data.info && null != info.data.info.link && !TextUtils.isEmpty(info.data.info.link.url)) {
                    shareItem.url = info.data.info.link.url;
                }
                // This call is made before items are checked. The branches below call completeLoad
                // again with the final state.
                pullRecycler.completeLoad(true);
                if (null != info.data.info && null != info.data.info.items) {
                    adapter.addItems(info.data.info.items);
                    if (pageIndex == 1) {
                        showRecyclerView();
                        gotoText.setVisibility(View.VISIBLE);
                    }
                    // If code is greater than the number of items on this page, completeLoad gets
                    // false and a footer is appended. For example, code 20 with 10 items takes
                    // this branch; code 10 with 10 items takes the else branch.
                    if (info.data.info.code > info.data.info.items.size()) {
                        pullRecycler.completeLoad(false);
                        adapter.addFooter();
                    } else {
                        pullRecycler.completeLoad(true);
                    }
                } else {
                    pullRecycler.completeLoad(false);
                    if (pageIndex == 1) {
                        // An empty first page sets pageIndex back to 0, so the next refresh or
                        // load asks for page 1 again.
                        pageIndex--;
                        showEmptyView();
                        gotoText.setVisibility(View.GONE);
                    } else {
                        adapter.addFooter();
                    }
                }
            }
        } else {
            // This undoes the increment from requestData. If the failed request was page 1,
            // pageIndex becomes 0 and the empty view is shown.
            pageIndex--;
            pullRecycler.completeRefresh(true);
            pullRecycler.completeLoad(true);
            if (pageIndex == 0) {
                showEmptyView();
                gotoText.setVisibility(View.GONE);
            }
        }
    }

    public void refresh() {
        // Setting the page to 0 makes requestData fetch page 1, and handleResult then clears the
        // adapter.
        pageIndex = 0;
        requestData();
        activity.loadData();
    }

    public void loadMore() {
        requestData();
    }

    private void showEmptyView() {
        pullRecycler.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showRecyclerView() {
        pullRecycler.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Sends a tracking event each time the fragment becomes visible to the user.
            ClickTracker.trackClick("aQH3PkAaAA", "share", "7");
        }
    }
}
